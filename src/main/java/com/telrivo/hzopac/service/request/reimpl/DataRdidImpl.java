/*
 * Holds the inputs of one SOAP call (cancel date, rdid, password and barcode) plus a namespace and
 * method name, and turns them into a ksoap2 SoapObject in getRequest. Callers set the namespace
 * and request type before calling getRequest, because both go straight into the SoapObject
 * constructor. The HTTP-facing methods return null or do nothing here, so this class is only used
 * through its SOAP path.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.DataRdidRe;

import java.util.Date;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class DataRdidImpl implements DataRdidRe {
	public String TAG="DataRdidImpl";
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private String rdid = null;
	private Date cancelDate = null;
	private String barcode = null;
	private String password = null;

	public DataRdidImpl() {

	}

	/**
	 * Fills all four call values through setRe; the namespace and request type still need their
	 * own setters.
	 */
	public DataRdidImpl(Date date, String rdid, String password, String barcode) {
		setRe(date, rdid, password, barcode);
	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public void setURL(String u) {
		URL = u;
	}

	@Override
	public void setHttpType(int type) {
		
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
	public SoapObject getRequest() {
		// Stops before any SoapObject is built when rdid, cancelDate or barcode is missing; the
		// exception is logged under TAG first and then rethrown to the caller.
		if (rdid == null || cancelDate == null || barcode == null) {
			NullPointerException ex = new NullPointerException("rdid \ufffd\ufffdbarcode or cancelDate can`t be null!");
			MyLog.e(TAG, "DataRdidImpl ERR:rdid == null || cancelDate == null || barcode == null ", ex);
			throw ex;
		}
		SoapObject request = new SoapObject(namespace, ReQuestType);
		// The properties are added in this order, and the Date object is passed as is rather than
		// as formatted text.
		request.addProperty("cancelDate", cancelDate);
		request.addProperty("rdid", rdid);
		request.addProperty("password", password);
		request.addProperty("barcode", barcode);
		return request;
	}

	@Override
	public void setNameSpace(String n) {
		namespace = n;
	}

	@Override
	public void setReQuestType(String r) {
		ReQuestType = r;
	}

	@Override
	public String getRdid() {
		return rdid;
	}

	@Override
	public void setRdid(String s) {
		rdid = s;
	}

	@Override
	public Date getCancelDate() {

		return cancelDate;
	}

	@Override
	public void setCancelDate(Date da) {
		cancelDate = da;
	}

	@Override
	public String getBarcode() {

		return barcode;
	}

	@Override
	public void setBarcode(String s) {
		barcode = s;
	}

	@Override
	public void setRe(Date date, String rdid, String password, String barcode) {
		setCancelDate(date);
		setBarcode(barcode);
		setRdid(rdid);
		setPassword(password);
	}

	@Override
	public void setPassword(String s) {
		password = s;
	}

	@Override
	public String getPassword() {
		return password;
	}

}
