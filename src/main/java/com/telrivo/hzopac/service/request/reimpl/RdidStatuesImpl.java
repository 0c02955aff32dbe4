/*
 * Builds a plain HTTP call, not SOAP, that sends an rdid and an integer status to the
 * reader/setReceiveMobileNotifies path under the configured base URL. setHttpType picks the form:
 * 1 gives a form-encoded POST, and any other value gives a GET with the values in the query
 * string. getRequest returns null, so callers must use getHttpRequest or getUrlRequest.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.RdidStatuesRe;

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

public class RdidStatuesImpl implements RdidStatuesRe
{
	private String rdid = null;
	private int status = 0;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	/**
	 * 0 by default, which selects GET in getHttpRequest.
	 */
	private int HttpType = 0;

	public RdidStatuesImpl()
	{

	}

	public RdidStatuesImpl(String rdid, int status)
	{
		setRdid(rdid);
		setStatus(status);
	}

	@Override
	public String getServiceURL()
	{

		return URL;
	}

	@Override
	public void setURL(String URL)
	{
		this.URL = URL;
	}

	@Override
	public void setHttpType(int HttpType)
	{
		this.HttpType = HttpType;

	}

	@Override
	public HttpUriRequest getHttpRequest()
	{
		HttpUriRequest httpRequest;
		if (HttpType == 1)
		{
			// The path is appended straight onto URL, so the base must end with a slash; for
			// example, a base of "svc/" gives "svc/reader/setReceiveMobileNotifies".
			HttpPost httppost = new HttpPost(URL + "reader/setReceiveMobileNotifies");
			httpRequest = httppost;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try
			{
				params.add(new BasicNameValuePair("rdid", rdid));
				// status is sent as its decimal text, for example 1 becomes "1".
				params.add(new BasicNameValuePair("status", String.valueOf(status)));

				// Every Java runtime must support UTF-8, so the catch below is not expected to run
				// in practice.
				HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
				httppost.setEntity(httpEntity);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		else
		{

			// Any HttpType other than 1 lands here, reusing the same address and values as
			// getUrlRequest.
			httpRequest = new HttpGet(getUrlRequest());
		}

		return httpRequest;
	}

	@Override
	public String getUrlRequest()
	{
		StringBuilder builder = new StringBuilder();

		// Worked example: with a base of "svc/", rdid "R1" and status 0, the result is
		// "svc/reader/setReceiveMobileNotifies?rdid=R1&status=0".
		builder.append(URL).append("reader/setReceiveMobileNotifies").append("?rdid=").append(rdid).append("&status=").append(status);

		return builder.toString();
	}

	@Override
	public SoapObject getRequest()
	{
		return null;
	}

	@Override
	public void setNameSpace(String namespace)
	{
		this.namespace = namespace;
	}

	@Override
	public void setReQuestType(String ReQuestType)
	{
		this.ReQuestType = ReQuestType;

	}

	@Override
	public void setRdid(String rdid)
	{
		this.rdid = rdid;
	}

	@Override
	public void setStatus(int status)
	{
		this.status = status;
	}

	@Override
	public String getRdid()
	{
		return rdid;
	}

	@Override
	public int getStatus()
	{
		return status;
	}

}
