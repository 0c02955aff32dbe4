/*
 * Wraps a single rdid as a ksoap2 SOAP request, with the endpoint, namespace and method name
 * supplied through setters before getRequest is called. It can also be built from a paged request,
 * taking over just its rdid so the same reader can be queried without the paging fields.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.service.request.requestface.RdidRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class RdidImpl implements RdidRe {
	public String TAG = "RdidImpl";

	private String rdid = null;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;

	public RdidImpl() {

	}

	/**
	 * Copies only rdid from the paged request, skipping setRe; password and paging values are
	 * dropped, and a null rdid there makes getRequest throw.
	 */
	public RdidImpl(RdidPageRe pageImpl) {
		this.rdid = pageImpl.getRdid();
	}

	public RdidImpl(String rdid) {
		setRe(rdid);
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
		// rdid is the only required value; a null one is logged and then rethrown.
		if (rdid == null) {
			NullPointerException e = new NullPointerException(
					"rdid can`t be null!");
			MyLog.e(TAG, "RdidImpl ERR:rdid == null", e);
			throw e;
		}
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("rdid", rdid);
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
	public void setRe(String rdid) {
		setRdid(rdid);
	}
}
