/*
 * Packs an rdid, password and barcode into a ksoap2 SOAP request for whichever method name and
 * namespace the caller configures. Construct it with the three values or set them one by one, then
 * set URL, namespace and request type, and call getRequest; getServiceURL returns the endpoint to
 * post to. The HTTP-style request methods return null, so only the SOAP path is used.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdidBarcodeRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class RdidBarcodeImpl implements RdidBarcodeRe {
	/**
	 * Log tag used when getRequest fails its null check.
	 */
	public String TAG = "RdidBarcodeImpl";
	
	private String rdid = null;
	private String password = null;
	private String barcode = null;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;

	public RdidBarcodeImpl() {

	}

	public RdidBarcodeImpl(String rdid, String password, String barcode) {
		setRe(rdid,password,barcode);
	}

	@Override
	public void setHttpType(int HttpType) {

	}

	@Override
	public HttpUriRequest getHttpRequest() {
		return null;
	}

	@Override
	public String getUrlRequest() {
		return null;
	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public SoapObject getRequest() {
		// Only rdid and barcode are checked; password goes into the request as it stands, even
		// when null, so a caller may leave it unset.
		if (rdid == null || barcode == null){
		NullPointerException e = new NullPointerException(
				"rdid or barcode can`t be null!");
		MyLog.e(TAG, "ERR:rdid == null  || barcode == null", e);
		throw e;
		}
		// Properties are added in the order rdid, password, barcode, and they appear in that order
		// as child elements of the SOAP body.
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("rdid", rdid);
		soap.addProperty("password", password);
		soap.addProperty("barcode", barcode);
		return soap;
	}
	@Override
	public void setURL(String URL) {
		this.URL = URL;
	}
	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}
	@Override
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}
	@Override
	public String getBarcode() {
		return barcode;
	}
	@Override
	public void setBarcode(String barcode) {
		this.barcode = barcode;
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
	public void setRe(String rdid, String password, String barcode)
	{
		setRdid(rdid);
		setPassword(password);
		setBarcode(barcode);
	}
	@Override
	public void setPassword(String password) {
		this.password = password;
	}
	@Override
	public String getPassword() {
		return password;
	}
}
