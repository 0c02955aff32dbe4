/*
 * Static helpers that drive the library client's reader workflows: logging a reader in by reader
 * ID or registered name and then loading their profile, fetching overdue and soon-overdue loans,
 * choosing a library from the global list, and switching mobile notifications. Each remote call
 * goes through ConnEntrance with a ConnCallBack, and results are stored in the AppSetting
 * singleton before the caller's SetUI.updateUI receives a status code. In these paths 0 generally
 * means success, 1 rejected credentials or no reader, and 2 a connection or input error. The rest
 * are plain lookups over cached library and location lists, list edit helpers, and location and
 * map checks.
 */
package com.telrivo.hzopac.activity.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.LBSActivity;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.Local;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.service.request.reimpl.GlobalLibListImpl;
import com.telrivo.hzopac.service.request.reimpl.RdNamePasswordImpl;
import com.telrivo.hzopac.service.request.reimpl.RdidPasswordImpl;
import com.telrivo.hzopac.service.request.reimpl.RdidStatuesImpl;
import com.telrivo.hzopac.service.request.requestface.RdNamePasswordRe;
import com.telrivo.hzopac.service.request.requestface.RdidPasswordRe;
import com.telrivo.hzopac.service.request.requestface.RdidStatuesRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tool {
	
	/**
	 * Shows a progress dialog, then chooses one login path. A non-null rdid wins over RdName; a
	 * null password or two null identifiers end at once with updateUI(2). On success the dialog is
	 * handed to getReaderInfo, which dismisses it and sends the final code, so the caller sees 0
	 * only after the reader profile has loaded.
	 */
	public static void login(Context context,final String rdid,final String RdName,final String password,final SetUI setui){
		final ProgressDialog promptdialog=ProgressDialog.show(context,context.getResources().getString(R.string.waitprompt),context.getResources().getString(R.string.logining));
		if(password==null){
			promptdialog.dismiss();
			MyLog.Log(4, "login", "password is null!");
			setui.updateUI(2);
		}
		else{
			if(rdid!=null){
				RdidPasswordRe request=new RdidPasswordImpl(rdid, password);
				ConnEntrance.loginByRdid(2, request, new ConnSwitch.ConnCallBack<Boolean>() {
					
					@Override
					public void connretrun(Boolean request) {
						// The reader ID is saved before the profile request so that AppSetting
						// already holds it even if that request fails.
						if(request){//登陆成功
							AppSetting.getAppsetting().setID_CanUse(true, true);
							AppSetting.getAppsetting().setRDID(rdid, true);
							getReaderInfo(rdid, null, password, setui,promptdialog);
						}
						else{
							promptdialog.dismiss();
							AppSetting.getAppsetting().setID_CanUse(false, true);
							MyLog.Log(4, "login", "login false!");
							setui.updateUI(1);//帐号、密码错误
						}
					}

					@Override
					public void listcount(int request) {
					}

					@Override
					public void connError(String error) {
						AppSetting.getAppsetting().setID_CanUse(false, true);
						promptdialog.dismiss();
						setui.updateUI(2);
					}
				});
				
			}
			else if(RdName!=null){
				RdNamePasswordImpl request=new RdNamePasswordImpl(RdName, password);
				ConnEntrance.loginByRegisterName(2, request, new ConnSwitch.ConnCallBack<Boolean>() {
					
					@Override
					public void connretrun(Boolean request) {
						// The dialog is closed here before getReaderInfo runs, so that method's
						// isShowing check skips dismissing it again.
						promptdialog.dismiss();
						if(request){
							AppSetting.getAppsetting().setID_CanUse(true, true);
							getReaderInfo(null, RdName, password, setui,promptdialog);
						}
						else{
							promptdialog.dismiss();
							AppSetting.getAppsetting().setID_CanUse(false, true);
							MyLog.Log(2, "login", "login false!");
							setui.updateUI(1);//帐号、密码错误
						}
					}
					
					@Override
					public void listcount(int request) {
					}

					@Override
					public void connError(String error) {
						promptdialog.dismiss();
						AppSetting.getAppsetting().setID_CanUse(false, true);
						setui.updateUI(2);
					}
				});
			}else{
				promptdialog.dismiss();
				MyLog.Log(4, "login", "rdid and rdName is null!");
				setui.updateUI(2);
			} 
		}
	}

	/**
	 * Replaced with a new queue on every dhcLogin call, so only the latest queue is kept.
	 */
	private static RequestQueue mQueue;
	/**
	 * Sends one GET request to a fixed URL through Volley; the response is parsed as JSON and its
	 * cancelDate field is read, and a failure is only logged.
	 */
	public static void dhcLogin(Context context){
		mQueue=Volley.newRequestQueue(context);
		Response.Listener<String> ss1=new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				try {
					new JSONObject(response).getString("cancelDate");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}				
		};
		Response.ErrorListener sss1=new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				MyLog.Log(2, "login", "login false!");
			}
		};
		String url="http://opac.library.example/opac/reader/doLogin?rdid=demo_reader&rdPasswd=PASSWORD_HASH_PLACEHOLDER&returnUrl=http%3A%2F%2Fopac.library.example%2Fopac%2Freservation%2FcanReservationList%2F0000%2F2004167100%3Freturn_fmt%3Djson";
		StringRequest stringRequest2=new StringRequest(url, ss1, sss1){
			
		};
		mQueue.add(stringRequest2);
	}
	
	/**
	 * 取读者当前超期和即将超期的文献集合。
	 * 如果getNowOverdue为true，表示要取当前超期文献；
	 * 如果getWillOverdue为true，表示要取即将超期的文献
	 * 
	 * @param getNowOverdue
	 * @param getWillOverdue
	 * @param setui
	 */
	public static void getOverdue(final boolean getNowOverdue,final boolean getWillOverdue,final SetUI setui){
		// The stored reader ID and password are needed. If either is missing or empty, or the ID
		// is flagged unusable, the call returns updateUI(1) without any network request.
		AppSetting appsetting=AppSetting.getAppsetting();
		String rdid=appsetting.getRDID();
		String password=appsetting.getRDPassword();
		if(!appsetting.getID_CanUse()||rdid==null||rdid.equals("")||password==null||password.equals("")){
			setui.updateUI(1);
			return;
		}
		
		// Both requests can run at once, and each callback calls setOverdue, which holds back the
		// UI update until every requested list is present.
		if(getNowOverdue){
			RdidPasswordRe rdidre=new RdidPasswordImpl(rdid, password);
			ConnEntrance.getOverdueLoanList(0, rdidre, new ConnSwitch.ConnCallBack<List<Loan>>() {
				
				@Override
				public void listcount(int request) {					
				}
				
				@Override
				public void connretrun(List<Loan> request) {
					AppSetting.getAppsetting().setOverdueNow(request);
					setOverdue(getNowOverdue, getWillOverdue, setui);
				}

				@Override
				public void connError(String error) {
					// An empty list is stored on error so that setOverdue can still see this
					// request as finished. The caller may then get updateUI(0) from setOverdue
					// followed by updateUI(2).
					AppSetting.getAppsetting().setOverdueNow(new ArrayList<Loan>());
					setOverdue(getNowOverdue, getWillOverdue, setui);
					setui.updateUI(2);
				}
			});
		}
		if(getWillOverdue){
			RdidPasswordRe rdidre=new RdidPasswordImpl(rdid, password);
			ConnEntrance.getOverdueInAWeekLoanList(0, rdidre, new ConnSwitch.ConnCallBack<List<Loan>>() {
				
				@Override
				public void listcount(int request) {
				}
				
				@Override
				public void connretrun(List<Loan> request) {
					AppSetting.getAppsetting().setOverdueAWeek(request);
					setOverdue(getNowOverdue, getWillOverdue, setui);
				}

				@Override
				public void connError(String error) {
					AppSetting.getAppsetting().setOverdueAWeek(new ArrayList<Loan>());
					setOverdue(getNowOverdue, getWillOverdue, setui);
					setui.updateUI(2);
				}
			});
		}
	}
	
	/**
	 * 登录后的超期提醒：有已超期或即将超期的文献时，提示各自的册数。
	 */
	public static void showOverdue(Context context){
		AppSetting appsetting=AppSetting.getAppsetting();
		// A null list counts as zero. For example, 2 overdue and 1 due soon gives a long toast
		// showing 2 and 1; 0 and 0 shows nothing.
		int now=appsetting.getOverdueNow()==null?0:appsetting.getOverdueNow().size();
		int week=appsetting.getOverdueAWeek()==null?0:appsetting.getOverdueAWeek().size();
		if(now+week>0){
			Toast.makeText(context, context.getString(R.string.overduenow)+" "+now+"  "
					+context.getString(R.string.overdue4future)+" "+week, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Acts as a join for getOverdue's callbacks. For example, when both lists are requested and
	 * the current list arrives first, the week list is still null, so this returns; the second
	 * callback finds both set and sends updateUI(0).
	 */
	private static void setOverdue(boolean getOverdueNow,boolean getwillOverdue, SetUI setui){
		AppSetting appsetting=AppSetting.getAppsetting();
		if(getOverdueNow&&appsetting.getOverdueNow()==null
				||getwillOverdue&&appsetting.getOverdueAWeek()==null){
			return;			//条件1：取当前超期，但当前超期集合为空,即还没取成功
			//条件2：取即将超期，但即将超期集合为空，即还没取成功
			//任一条件满足就返回，等全部取完再更新界面
		}
		setui.updateUI(0);
	}
	
	/**
	 * @param rdid,rdname两个通常只取一个。优先取rdid。
	 * @param rdname
	 * @param Password(密码必须有值)
	 */
	public static void getReaderInfo(String rdid,String rdname,String Password,final SetUI setui,final ProgressDialog promptdialog){
		if(rdid!=null&&!"".equals(rdid)){//优先取rdid
			RdidPasswordRe request=new RdidPasswordImpl(rdid, Password);
			ConnEntrance.getReaderInfoByRdid(2, request, new ConnSwitch.ConnCallBack<Reader>(){

				@Override
				public void listcount(int request) {
				}
				
				@Override
				public void connretrun(Reader request) {
					if(promptdialog!=null&&promptdialog.isShowing())
						promptdialog.dismiss();
					String rdid=(request==null?null:request.getRdid());
					if(rdid==null){
						AppSetting.getAppsetting().setReader(null);
						setui.updateUI(1);
					}else{
						AppSetting.getAppsetting().setReader(request);
						AppSetting.getAppsetting().setRDID(rdid, true);
						AppSetting.getAppsetting().setRegistername(request.getRdRegisterName(), true);
						setui.updateUI(0);
					}
				}

				@Override
				public void connError(String error) {
					if(promptdialog!=null&&promptdialog.isShowing())
						promptdialog.dismiss();
					AppSetting.getAppsetting().setReader(null);
					setui.updateUI(1);
				}
			});
		}
		else{
			if(rdname!=null&&!"".equals(rdname)){
				RdNamePasswordRe request=new RdNamePasswordImpl(rdname, Password);
				ConnEntrance.getReaderInfoByRegisterName(2, request, new ConnSwitch.ConnCallBack<Reader>() {
					
					@Override
					public void listcount(int request) {
					}
					
					@Override
					public void connretrun(Reader request) {
						if(promptdialog!=null&&promptdialog.isShowing())
							promptdialog.dismiss();
						String rdid=(request==null?null:request.getRdid());
						if(rdid==null){
							AppSetting.getAppsetting().setReader(null);
							setui.updateUI(1);
						}else{
							AppSetting.getAppsetting().setReader(request);
							AppSetting.getAppsetting().setRDID(rdid, true);
							AppSetting.getAppsetting().setRegistername(request.getRdRegisterName(), true);
							setui.updateUI(0);
						}
					}
					
					@Override
					public void connError(String error) {
						if(promptdialog!=null&&promptdialog.isShowing())
							promptdialog.dismiss();
						AppSetting.getAppsetting().setReader(null);
						setui.updateUI(1);
					}
				});
			}else{
				if(promptdialog!=null&&promptdialog.isShowing())
					promptdialog.dismiss();
				// With neither identifier present, the dialog is closed and an unchecked exception
				// is logged and thrown to the caller instead of reaching SetUI.
				NullPointerException error=new NullPointerException("get readerinfo error : rdid and rdname is null .");
				MyLog.Log(6, "getReaderInfo", "rdid and rdname is null:", error);
				throw error;
			}
		}
	}
	
	/**
	 * 加载图书封面.<br/>
	 * chenkImageService为true时，仅在封面服务在线时才加载。
	 * @deprecated
	 */
	@Deprecated
	public static Boolean setImage(final ImageView imageview,String imageUrl, final int defaultcover,final int falseresid,boolean chenkImageService){
		if(imageview==null||imageUrl==null){
			return false;
		}
		Bitmap cover = null;
		if(imageUrl!=null){
			if(!chenkImageService||AppSetting.getAppsetting().getImageServiceonline()){
				cover = AsyncLoader.getAsyncImageloader().loadBitmap(imageUrl, null, false,new AsyncLoader.ImageCallback() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap, String tag) {
						imageview.setImageBitmap(imageBitmap);
					}

					@Override
					public void imageloadedfalse(String tag) {
						imageview.setImageResource(falseresid);
					}
				});
			}
		}		
		
		if(cover == null){
			imageview.setImageResource(defaultcover);
			return true;
		}
		imageview.setImageBitmap(cover);
		return true;
	}
	
	
	/**
	 * Linear search of the cached library codes. It returns the simple name of the first exact
	 * code match, and null when the code, the cache or a match is missing.
	 */
	public static String getLibName(String code){
		String libname=null;
		List<Libcode> libcodes=AppSetting.getAppsetting().getLibcodes();
		if(code!=null&&libcodes!=null){
			for(Libcode lib:libcodes){
				if(code.equals(lib.getLibcode())){
					libname=lib.getSimpleName();
					break;
				}
			}
		}
		return libname;
	}
	
	/**
	 * Same first-match search over the given locations, mapping a location code to its name; null
	 * if nothing matches.
	 */
	public static String getLocalName(List<Local> locals,String code){
		String libname=null;
		if(code!=null&&locals!=null){
			for(Local lib:locals){
				if(code.equals(lib.getLocalcode())){
					libname=lib.getName();
					break;
				}
			}
		}
		return libname;
	}

	/**
	 * @param name simplename or fullname
	 * @return a libcode 
	 */
	public static String getLibCode(String name){
		String libcode=null;
		List<Libcode> libcodes=AppSetting.getAppsetting().getLibcodes();
		if(name!=null&&libcodes!=null){
			for(Libcode lib:libcodes){
				if(name.equals(lib.getSimpleName())||name.equals(lib.getName())){
					libcode=lib.getLibcode();
					break;
				}
			}
		}
		return libcode;
	}
	
	public static String getLocalCode(List<Local> localList,String name){
		String localcode=null;
		if(name!=null&&localList!=null){
			for(Local local:localList){
				if(name.equals(local.getName())){
					localcode=local.getLocalcode();
					break;
				}
			}
		}
		return localcode;
	}
	
	/**
	 * Builds display names from the cached library codes into a new list; returns null when no
	 * codes are cached.
	 */
	public static List<String> getLibNameList(){
		List<Libcode> libcodes=AppSetting.getAppsetting().getLibcodes();
		return setLibNameList(libcodes, new ArrayList<String>());
	}
	
	/**
	 * Entries with a null or empty simple name show their library code instead, so the result has
	 * one entry per library in the same order. A null libcodes returns null, not the list that was
	 * passed in.
	 */
	public static List<String> setLibNameList(List<Libcode> libcodes,List<String> libname){
		if(libcodes!=null){
			for(Libcode lib:libcodes){
				String simpleName=lib.getSimpleName();
				if(simpleName==null||"".equals(simpleName))
					libname.add(lib.getLibcode());
				else
					libname.add(simpleName);
			}
		}else
			libname=null;
		return libname;
	}

	/**
	 * The code is parsed with Integer.valueOf, so a null or non-numeric string throws
	 * NumberFormatException before the map lookup; an unknown number returns null.
	 */
	public static String getHoldState(String code){
		String staticname=null;
		Map<Integer, String> map=AppStatic.getAppStatic().getHoldstate();
		staticname=map.get(Integer.valueOf(code));
		return staticname;
	}
	
	public static String getReservationState(int code){
		String staticname=null;
		Map<Integer, String> map=AppStatic.getAppStatic().getReservationstate();
		staticname=map.get(code);
		return staticname;
	}
	
	public static String getUsercfState(int code){
		String staticname=null;
		Map<Integer, String> map=AppStatic.getAppStatic().getRdcfstate();
		staticname=map.get(code);
		return staticname;
	}
	
	/**
	 * Loads the global library list from the server and opens the library picker. An empty or
	 * failed response falls back to the local copy through getGlobalByDataBase.
	 */
	public static void getAndLoadGlobal(final Activity activity, final boolean canCancleSelect, final SetUI setui){
		final ProgressDialog promptdialog=ProgressDialog.show(activity,activity.getResources().getString(R.string.waitprompt),activity.getResources().getString(R.string.loading));
		GlobalLibListImpl request=new GlobalLibListImpl();
		ConnEntrance.getGlobalLibraryList(1, request, new ConnSwitch.ConnCallBack<List<GlobalLibraryInfo>>() {
			
			@Override
			public void listcount(int request) {
			}
			
			@Override
			public void connretrun(List<GlobalLibraryInfo> request) {
				if(request==null||request.size()==0){
					getGlobalByDataBase(activity,canCancleSelect,promptdialog,setui);
				}else{
					// Each OPAC URL is made to end with a slash before saving. For example, a URL
					// ending in "/opac" becomes "/opac/" and one already ending in "/" is left as
					// is. A null URL here would throw.
					for(GlobalLibraryInfo info:request){
						String url=info.getOpacWebUrl();
						if(!url.endsWith("/"))
							info.setOpacWebUrl(url+"/");
					}
					AppSetting.getAppsetting().setGlobalLibList(request,true);
					promptdialog.dismiss();
					DialogShow.selectChileLib(activity,canCancleSelect, setui);
				}
			}
			
			@Override
			public void connError(String error) {
				getGlobalByDataBase(activity,canCancleSelect,promptdialog,setui);
			}
		});
	}
	
	/**
	 * 除掉字符换行、回车、TAB、空格。
	 * @param str
	 * @return
	 */
	public static String replaceString(String str){
		String news=null;
		if(str!=null){
			return str.replaceAll("\n|\t|\r| ","");
		}
		return news;
	}
	
	/**
	 * Reloads the global list from AppSetting's local store and closes the dialog. With nothing
	 * stored the caller gets updateUI(21); otherwise the picker opens.
	 */
	private static void getGlobalByDataBase(Activity activity,boolean canCancleSelect,ProgressDialog dialog,SetUI setui){
		AppSetting appsetting=AppSetting.getAppsetting();
		appsetting.setGlobalLibList();
		dialog.dismiss();
		if(appsetting.getGlobalLibList()==null||appsetting.getGlobalLibList().size()==0)
			setui.updateUI(21);
		else
			DialogShow.selectChileLib(activity,canCancleSelect, setui);
	}
	
	public static void userLogout(Context context,SetUI setui){
	}
	
	/**
	 * Sends the reader's choice as status 1 (on) or 0 (off). A reply of "1" sends updateUI(20) and
	 * saves the new setting; "0" sends updateUI(24); any other reply or an error sends
	 * updateUI(21). Each of these updates is skipped when setui is null.
	 */
	public static void setMessageNotifies(Context context,final boolean isGeNotifies,final SetUI setui){
		RdidStatuesRe request=new RdidStatuesImpl();
		request.setRdid(AppSetting.getAppsetting().getRDID());
		if(isGeNotifies)
			request.setStatus(1);
		else
			request.setStatus(0);
		ConnEntrance.setReceiveMobileNotifies(1, request, new ConnSwitch.ConnCallBack<String>() {
			
			@Override
			public void listcount(int request) {
			}
			
			@Override
			public void connretrun(String request) {
				if("1".equals(request)){
					if(setui!=null)
						setui.updateUI(20);
					AppSetting.getAppsetting().setMessageNotifies(isGeNotifies,true);
				}else if("0".equals(request)){
					if(setui!=null)
						setui.updateUI(24);
				}else{
					if(setui!=null)
						setui.updateUI(21);
				}
			}
			
			@Override
			public void connError(String error) {
				if(setui!=null)
					setui.updateUI(21);
			}
		});
	}

	/**
	 *	定义一个添加列表对象的方法。
	 * @param velue
	 * 		要添加到列表list中的对象
	 * @param list
	 * 		要添加到的列表
	 * @return	
	 * 		是否插入成功，插入成功返回true,否则返回false。<b>请注意</b>插入失败仅指已经有这个值，是指不能插入。
	 */
	public static <E> boolean addList(E velue,List<E> list) {
		boolean result=true;
		int size=list.size();
		E listObject;
		for(int i=0;i<size;i++){
			listObject=list.get(i);
			if(listObject.equals(velue)){
				result=false;
				break;
			}
		}
		if(result)
			list.add(velue);
		return result;
	}
	
	/**
	 *	定义一个取反添加列表对象的方法。
	 * @param velue
	 * 		要添加到列表list中的对象
	 * @param list
	 * 		要添加到的列表
	 * @return	
	 * 		是否插入成功，插入成功返回true,否则返回false。<b>请注意</b>插入失败仅指已经有这个值，是指进行了一次删除动作，此方法为一个取反操作。
	 */
	public static <E> boolean negatedList(E velue,List<E> list) {
		boolean result=true;
		E listObject;
		int size=list.size();
		for(int i=0;i<size;i++){
			listObject=list.get(i);
			if(listObject.equals(velue)){
				list.remove(i);
				result=false;
				break;
			}
		}
		if(result)
			list.add(velue);
		return result;
	}
	
	/**
	 *	定义一个移除列表对象的方法。
	 * @param value
	 * 		要从列表list中移除的对象
	 * @param list
	 * 		要操作的列表
	 * @return
	 * 		移除是否成功。
	 */
	public static <E> boolean removeList(E value,List<E> list){
		boolean result=false;
		E listObject;
		int size=list.size();
		for(int i=0;i<size;i++){
			listObject=list.get(i);
			if(listObject.equals(value)){
				list.remove(i);
				result=true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Thirty seconds in milliseconds, matched against the difference of Location.getTime values.
	 */
	private static final int CHECK_INTERVAL=30*1000;
	/**
	 * 判断是否比传入的location更精确
	 * @param location
	 * @param currentBestLocation
	 * @return
	 */
	public static boolean isBetterLocation(Location location, Location currentBestLocation) {
	    if (currentBestLocation == null) {
	        return true;// 当前最佳定位为空，就使用这个新的定位点
	    }

	    long timeDelta = location.getTime() - currentBestLocation.getTime(); // 检查上一次的定位距离时间

	    boolean isSignificantlyNewer = timeDelta > CHECK_INTERVAL;//比当前定位新30秒以上
	    boolean isSignificantlyOlder = timeDelta < -CHECK_INTERVAL;
	    boolean isNewer = timeDelta > 0;

	    if (isSignificantlyNewer) {
	        return true; // 传入的Location比当前定位新30秒以上
	    // 比当前定位旧30秒以上 就返回false
	    } else if (isSignificantlyOlder) {
	        return false;
	    }
	    
	    // The accuracy difference is cut to an int, so a gap below one meter counts as equal.
	    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
	    boolean isLessAccurate = accuracyDelta > 0;//比当前定位精度低
	    boolean isMoreAccurate = accuracyDelta < 0;//比当前定位精度高
	    boolean isSignificantlyLessAccurate = accuracyDelta > 200;
	   //判断新的定位与当前定位是否来自同一提供者
	    boolean isFromSameProvider = isSameProvider(location.getProvider(),
	            currentBestLocation.getProvider());
	    
	    // Checks in order: more accurate wins outright; otherwise a newer fix that is no less
	    // accurate wins; otherwise a newer fix wins only when at most 200 worse and from the same
	    // provider.
	    return isMoreAccurate
	    		? true 
	    		:(isNewer&&!isLessAccurate) 
	    		?true 
	    		:(isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
	}

	/**
	 * Two null providers count as the same; otherwise plain string equality.
	 */
	private static boolean isSameProvider(String provider1, String provider2) {
	    if (provider1 == null) {
	      return provider2 == null;
	    }
	    return provider1.equals(provider2);
	}
	
	/**
	 * 判断是否存在GoogleMap地图服务
	 * @param context
	 * @return
	 */
	public static boolean checkGoogleMap(Context context) {

		boolean isInstallGMap = false; // 是否存在GoogleMap服务

		// Scans every installed package for the Maps app package name. Packages with a null
		// versionName are skipped, and the scan stops at the first match.
		PackageManager pkgManager = context.getPackageManager();
		List<PackageInfo> pkgs = pkgManager.getInstalledPackages(0);
		for (int i = 0; i < pkgs.size(); i++) {
			PackageInfo p = pkgs.get(i);
			if (p.versionName == null) {
				continue;
			}
			String pkgName = p.packageName;
			if ("com.google.android.apps.maps".equals(pkgName)) {// 找到相应的GoogleMap服务

				isInstallGMap = true; // 是否存在GoogleMap标志
				break;
			}
		}
		return isInstallGMap;
	}

	/**
	 * @param activity 上下文
	 * @param requestCode 请求码
	 * @param loc 我的定位
	 * @param beans 本馆列表
	 */
	public static void checkAndShowMapList(Activity activity, int requestCode, Location loc, ArrayList<LocationBean> beans) {

		try {
			Intent it = new Intent();
			// Used only as a presence check. When the Google Maps library class is missing, the
			// catch block shows a toast and the local map dialog instead of starting LBSActivity.
			Class.forName("com.google.android.maps.MapActivity");// 检查是否存在MapActivity
			it.setClass(activity, LBSActivity.class);
			it.putExtra("localBeanArray", beans);
			activity.startActivityForResult(it, requestCode);
		} catch (ClassNotFoundException e) {
			MyLog.d("ShowGppgleMap", "ShowMap warnning : Device missing \"GoogleMap\" API! ");
			Toast.makeText(activity, R.string.deviceNoSupportMap, Toast.LENGTH_LONG).show();

			DialogShow.showMapLocalDialog(activity,loc,beans);// 当前手机不支持GoogleMap，改用本地地图对话框
		}

	}
}
