/*
 * Fills a domain object from a SoapObject by calling its setters through reflection. Soap2Object
 * turns the SOAP properties into a map keyed by lowercased name. reflection then calls each
 * declared method whose name contains "set", feeding it the map value for the rest of its name.
 * getparameter converts each value to the parameter's type, and Biblios and Holding values are
 * filled recursively the same way. The one date parser is shared, and every date parse locks it.
 */
package com.telrivo.hzopac.data.type;

import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.setting.AppStatic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * SOAP实体操作
 */
public class Soap2Domain{
	/**
	 * This format object is shared by all callers, so the threads that parse in parallel take turns
	 * on it.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(AppStatic.getAppStatic().getDefaultdateformat(), Locale.ENGLISH); 
	/**
	 * A null SoapObject leaves obj untouched; otherwise obj must be non-null.
	 */
	public static void Soap2Object(SoapObject soapobjcet, Object obj) {
		Map<String, Object> map=DataChange.Soap2MapObject(soapobjcet);
		if(map!=null){
			Class<?> clazz = obj.getClass();
			reflection(clazz, obj, map);
		}
	}

	private static void reflection(Class<?> clazz, Object objcet, Map<?, ?> datamap) {
		// getDeclaredMethods lists only the class's own methods, so inherited setters are not
		// called.
		Method[]  methods =  clazz.getDeclaredMethods();
		try {
			for(Method method:methods){
				String methodName = method.getName();
				// Any name containing "set" passes, and the key is everything after the first
				// three characters lowercased, so setTitle reads "title".
				if(methodName.indexOf("set")==-1){
					continue;
				}
				Class<?>[] parameterType = method.getParameterTypes();
				Object[] args = new Object[parameterType.length];
				for(int i=0;i<parameterType.length;i++){
					// Every parameter of a setter gets the same map value; a missing key gives the
					// type's default (0, false or null).
					args[i] = getparameter(datamap.get(methodName.substring(3).toLowerCase()), parameterType[i].getName());
				}
				// The catches sit outside the loop, so the first failure stops the remaining
				// setters and is only printed. Integer.valueOf("abc") throws
				// NumberFormatException, an IllegalArgumentException, and lands here.
				method.invoke(objcet, args);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	private static Object getparameter(Object objcet, String className) throws ParseException {
		Object value = null;
		// True when a value is present; false selects the defaults below.
		Boolean todefaule = true;
		if(objcet==null){
			todefaule = false;
		}
		// Primitive and wrapper names are both matched, so "12" gives 12L and a missing value
		// gives 0L. Unlisted types get null.
		if("java.lang.Long".equals(className)||"long".equals(className)){
			value = todefaule?Long.valueOf(objcet.toString()):Long.valueOf(0);
		}else if("java.lang.Float".equals(className)||"float".equals(className)){
			value = todefaule?Float.valueOf(objcet.toString()):Float.valueOf(0);
		}else if("java.lang.String".equals(className)||"string".equals(className)){
			value = todefaule?objcet.toString():null;
		}else if("java.lang.Double".equals(className)||"double".equals(className)){
			value = todefaule?Double.valueOf(objcet.toString()):Double.valueOf(0);
		}else if("java.lang.Integer".equals(className)||"int".equals(className)){
			value = todefaule?Integer.valueOf(objcet.toString()):Integer.valueOf(0);
		}else if("java.util.Date".equals(className)){
			// The lock serializes use of the shared SimpleDateFormat, which keeps parsing state; a
			// missing date gives null.
			synchronized (sdf) {
				value = todefaule?sdf.parse(objcet.toString()):null;
			}
		}else if("java.lang.Boolean".equals(className)||"boolean".equals(className)){
			value = todefaule?Boolean.valueOf(objcet.toString()):Boolean.valueOf(false);
		}else if(Biblios.class.getName().equals(className)){
			value = null;
			if(todefaule){
				value = new Biblios();
				// The value must be a nested SoapObject; it fills the new Biblios through the same
				// reflection path.
				Soap2Object((SoapObject)objcet, value);
			}
		}else if(Holding.class.getName().equals(className)){
			value =null;
			if(todefaule){
				value = new Holding();
				Soap2Object((SoapObject)objcet, value);
			}
		}
		return value;
	}
}
