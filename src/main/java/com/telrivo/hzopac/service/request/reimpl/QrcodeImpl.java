/*
 * Sends a reader's QR-code unlock data to the qrcodeUser put endpoint: unlock key, reader id and
 * password, library code, nonce and the current time. The fields can be filled one by one or
 * copied from a QrcodeUser through the constructor or setQrcodeUser. With HttpType 1, the default,
 * getHttpRequest posts them as a UTF-8 form; any other value gives a GET on the query string from
 * getUrlRequest. The timestamp is taken each time a request is built, not when the fields are set,
 * so every build gets a new one.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.QrcodeUser;
import com.telrivo.hzopac.service.request.requestface.QrcodeRe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class QrcodeImpl implements QrcodeRe {
	public String TAG = "QrcodeImpl";
	
    private String unlockKey;
    private String rdid;
	private String rdPassword;
    private String globalLibraryCode;
    /**
     * Integer, so it may be null; both request forms then send the text "null".
     */
    private Integer nonce;
    
    private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	private int HttpType = 1;
	
	public QrcodeImpl(){
	}
	
	public QrcodeImpl(QrcodeUser _qrcodeUser) {
		setQrcodeUser(_qrcodeUser);
	}
	
	/**
	 * Copies each field through its setter, replacing every value an instance already holds. A
	 * null QrcodeUser throws NullPointerException at the first getter call.
	 */
	public void setQrcodeUser(QrcodeUser _qrcodeUser){
		this.setUnlockKey(_qrcodeUser.getUnlockKey());
		this.setRdid(_qrcodeUser.getRdid());
		this.setRdPassword(_qrcodeUser.getRdPassword());
		this.setGlobalLibraryCode(_qrcodeUser.getGlobalLibraryCode());
		this.setNonce(_qrcodeUser.getNonce());
	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public void setURL(String URL) {
		this.URL = URL;
	}

	@Override
	public void setHttpType(int HttpType) {
		this.HttpType = HttpType;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		HttpUriRequest hg;
		if(this.HttpType==1){
			// URL is appended with no slash, so it should end with one. String.valueOf turns a
			// null URL into the text "null" instead of throwing.
			StringBuilder s = new StringBuilder(String.valueOf(URL)).append("InterlibCommonService/api/qrcodeUser/put");
			HttpPost hp = new HttpPost(s.toString());
			hg = hp;
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("unlockKey", unlockKey));
			param.add(new BasicNameValuePair("rdid", rdid));
			param.add(new BasicNameValuePair("rdPassword", rdPassword));
			param.add(new BasicNameValuePair("globalLibraryCode", globalLibraryCode));
			// Milliseconds since the epoch, taken when the request is built.
			param.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
			param.add(new BasicNameValuePair("nonce", String.valueOf(nonce)));
			try {
				HttpEntity e = new UrlEncodedFormEntity(param, "UTF-8");
				hp.setEntity(e);
			} catch (UnsupportedEncodingException x) {
				x.printStackTrace();
			}
		}else {
			hg = new HttpGet(getUrlRequest());
		}
		return hg;
	}

	/**
	 * Same endpoint and fields as the POST, but placed in the query string. The strings are
	 * URL-encoded, while timestamp and nonce are numbers and are appended raw. Example: base "B/",
	 * unlockKey "k", rdid "R1", rdPassword "p", globalLibraryCode "G" and nonce 7 give
	 * B/InterlibCommonService/api/qrcodeUser/put?unlockKey=k&rdid=R1&rdPassword=p&globalLibraryCode=G&timestamp=
	 * followed by the current millis and &nonce=7.
	 */
	@Override
	public String getUrlRequest() {
		StringBuilder s = new StringBuilder(String.valueOf(URL));
		s.append("InterlibCommonService/api").append("/qrcodeUser/put");
		s.append("?unlockKey=").append(encode(unlockKey));
		s.append("&rdid=").append(encode(rdid));
		s.append("&rdPassword=").append(encode(rdPassword));
		s.append("&globalLibraryCode=").append(encode(globalLibraryCode));
		s.append("&timestamp=").append(System.currentTimeMillis());
		s.append("&nonce=").append(nonce);
		return s.toString();
	}

	/**
	 * UTF-8 form encoding for query values; null becomes the text "null", and the catch only wraps
	 * the checked exception.
	 */
	private static String encode(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	@Override
	public void setNameSpace(String NS) { }

	@Override
	public void setReQuestType(String RT) {
		this.ReQuestType = RT;
	}

	@Override
	public String getUnlockKey() {
		
		return unlockKey;
	}

	@Override
	public void setUnlockKey(String unlockKey) {
		this.unlockKey = unlockKey;
	}

	@Override
	public String getRdid() {
		
		return rdid;
	}

	@Override
	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	@Override
	public String getRdPassword() {
		
		return rdPassword;
	}

	@Override
	public void setRdPassword(String rdPassword) {
		this.rdPassword = rdPassword;
	}

	@Override
	public String getGlobalLibraryCode() {
		
		return globalLibraryCode;
	}

	@Override
	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	@Override
	public Integer getNonce() {
		
		return nonce;
	}

	@Override
	public void setNonce(Integer nonce) {
		this.nonce = nonce;
	}

	

	
}
