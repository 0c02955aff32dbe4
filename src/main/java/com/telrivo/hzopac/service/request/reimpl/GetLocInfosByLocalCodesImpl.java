/*
 * Builds the request that asks the locationBean getLocInfosByLocalCodes endpoint which locations
 * it can find, given one global library code and an array of location codes. HttpType starts at 1,
 * so a POST with form fields is the default, and any other value gives a GET from getUrlRequest.
 * The two forms name the codes differently: the POST indexes each code's key, while the GET
 * repeats a plain locCode key. Both setGlobalLibraryCode and setLocCode must be called before
 * building, since both forms loop over the array. getRequest returns null, so no SOAP request
 * comes from this class even though the namespace and request type can be stored.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.GetLocInfosByLocalCodesRe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

//根据馆的代码获得本地可以查到的馆
public class GetLocInfosByLocalCodesImpl implements GetLocInfosByLocalCodesRe {
	private int HttpType = 1;

	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private String globalLibraryCode;
	/**
	 * The array is held by reference, and getLocCode hands back that same array.
	 */
	private String []locCode;

	public String getServiceURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setHttpType(int httpType) {
		HttpType = httpType;
	}

	public HttpUriRequest getHttpRequest() {
		HttpUriRequest request;
		switch (HttpType) {
		// POST
		case 1: {
			request = new HttpPost(
					URL+
							"InterlibCommonService/admin/locationBean/api/getLocInfosByLocalCodes");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A null globalLibraryCode is still added as a pair rather than skipped.
			params.add(new BasicNameValuePair("globalLibraryCode",
					globalLibraryCode));
			for(int i=0;i<locCode.length;i++){
				// The index becomes part of the key. Example: codes {"A","B"} give the pairs
				// locCode[0]=A and locCode[1]=B.
				params.add(new BasicNameValuePair("locCode["+i+"]", locCode[i]));
			}

			HttpEntity httpEntity;
			try {
				httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
				((HttpPost) request).setEntity(httpEntity);
			} catch (UnsupportedEncodingException e) {
				// The exception is only printed, and the POST is returned without a form entity.
				e.printStackTrace();
			}

			break;
		}
		default:
			request = new HttpGet(getUrlRequest());
		}
		return request;
	}

	public String getUrlRequest() {
		String str = URL+"InterlibCommonService/admin/locationBean/api/getLocInfosByLocalCodes"+"?globalLibraryCode="+globalLibraryCode;
		for(String code : locCode){
			// Values are joined without URL encoding. Example: code G with codes A and B gives
			// ...?globalLibraryCode=G&locCode=A&locCode=B.
			str+="&locCode="+code;
		}
		return str;
	}

	public SoapObject getRequest() {
		return null;
	}

	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}

	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}

	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}

	public String[] getLocCode() {
		return locCode;
	}

	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	public void setLocCode(String[] locCode) {
		this.locCode = locCode;
	}

}
