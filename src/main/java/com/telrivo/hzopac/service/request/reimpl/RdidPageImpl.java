/*
 * Builds a paged ksoap2 SOAP query for one reader: rdid, password, target page, page size and a
 * paging flag. The defaults give page 1 of 10 items with paging on, so a caller usually sets rdid
 * and perhaps the page, then URL, namespace and request type, and calls getRequest. Its rdid and
 * password can be handed on to RdidImpl or RdidPasswordImpl through their constructors.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class RdidPageImpl implements RdidPageRe {
	/**
	 * The tag differs from the class name, so log lines from this class appear under PageImpl.
	 */
	public String TAG = "PageImpl";

	/**
	 * Starts as an empty string rather than null, so the null check in getRequest only trips after
	 * setRdid(null) or setRe with a null rdid.
	 */
	private String rdid = "";
	private String password = null;
	/**
	 * Default page number and size; both go to the service as ints, with no range check made here.
	 */
	private int toPage = 1;
	private int pageSize = 10;
	private boolean doPage = true;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private boolean getCount = true;

	public RdidPageImpl() {

	}

	public RdidPageImpl(String rdid, String password, int toPage, int pageSize) {
		setRe(rdid, password, toPage, pageSize);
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
		// Only rdid is checked; password is added even when null, which it is by default.
		if (rdid == null) {
			NullPointerException e = new NullPointerException(
					"rdid  can`t be null!");
			MyLog.e(TAG, "PageImpl ERR:rdid == null", e);
			throw e;
		}
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("rdid", rdid);
		soap.addProperty("password", password);
		// toPage, pageSize and doPage are added as Integer and Boolean properties through
		// autoboxing.
		soap.addProperty("toPage", toPage);
		soap.addProperty("pageSize", pageSize);
		soap.addProperty("doPage", doPage);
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
	public String getRdid() {
		return rdid;
	}

	@Override
	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	@Override
	public int getToPage() {
		return toPage;
	}

	@Override
	public void setToPage(int toPage) {
		this.toPage = toPage;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void setRe(String rdid, String password, int toPage, int pageSize) {
		setRdid(rdid);
		setPassword(password);
		setToPage(toPage);
		setPageSize(pageSize);
	}

	@Override
	public boolean isDopage() {
		return doPage;
	}

	@Override
	public void setDopage(boolean dopage) {
		this.doPage = dopage;
	}

	@Override
	public boolean isGetCount() {
		return getCount;
	}

	@Override
	public void setGetCount(boolean getCount) {
		this.getCount = getCount;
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
