/*
 * Holds the query fields for a paged lookup by libcode and turns them into a SOAP request; the
 * HTTP side of the interface does nothing, returning null and ignoring the type. Callers set the
 * URL, namespace and request type before calling getRequest, because the SoapObject is built from
 * whatever those fields hold at call time. getRequest rejects a null libcode and sends libcode,
 * bookrecno, toPage, pageSize and doPage as properties; getCount is stored and exposed but never
 * sent.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.LibcodePageRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 分页根据libcode查询
 */
public class LibcodePageImpl implements LibcodePageRe {
	public String TAG = "LibcodePageImpl";
	
	private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	
	private String libcode = null;//图书code
	/**
	 * Stays 0 with the no-arg constructor; the two-arg constructor may store null, which
	 * getRequest passes on unchanged.
	 */
	private Long bookrecno = 0l;//查询条件recno
	private int toPage = 0;//页码
	/**
	 * Sent as 10 unless setPageSize changes it.
	 */
	private int pageSize = 10;//每页行数
	private boolean doPage = true;//分页始否
	private boolean getCount = true;
	
	
	public LibcodePageImpl() {}
	
	public LibcodePageImpl(String libcode, Long bookrecno) {
		this.libcode = libcode;
		this.bookrecno = bookrecno;
	}

	@Override
	public void setHttpType(int HttpType) {}

	@Override
	public HttpUriRequest getHttpRequest() { return null;}

	@Override
	public String getUrlRequest() { return null;}

	@Override
	public String getServiceURL() { return URL;}

	@Override
	public SoapObject getRequest() {
		// Only libcode is checked: the exception is logged through MyLog and then thrown, so the
		// caller still receives it.
		if(this.libcode==null){
			NullPointerException error = new NullPointerException("libcode  can`t be null!");
			MyLog.e(TAG, "LibcodePageImpl"+" ERR:libcode == null" ,error);
			throw error;
		}
		// namespace and ReQuestType are still null if their setters were not called, and they
		// reach SoapObject that way.
		SoapObject s = new SoapObject(this.namespace, this.ReQuestType);
		s.addProperty("libcode", libcode);
		s.addProperty("bookrecno", bookrecno);
		s.addProperty("toPage", toPage);
		s.addProperty("pageSize", pageSize);
		s.addProperty("doPage", doPage);
		return s;
	}

	@Override
	public void setURL(String URL) { this.URL = URL;}

	@Override
	public void setNameSpace(String NS) { this.namespace = NS; }

	@Override
	public void setReQuestType(String RT) { this.ReQuestType = RT;}

	@Override
	public String getLibcode() { return libcode;}

	@Override
	public Long getBookrecno() { return bookrecno;}

	@Override
	public int getToPage() { return toPage;	}

	@Override
	public int getPageSize() {	return pageSize; }

	@Override
	public boolean isDoPage() { return doPage;	}

	@Override
	public void setLibcode(String libcode) { this.libcode = libcode; }

	@Override
	public void setBookrecno(Long bookrecno) { this.bookrecno = bookrecno;	}

	@Override
	public void setToPage(int toPage) { this.toPage = toPage;	}

	@Override
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }

	@Override
	public void setDoPage(boolean doPage) { this.doPage = doPage;	}

	@Override
	public boolean isGetCount() { return getCount;	}

	@Override
	public void setGetCount(boolean getCount) { this.getCount = getCount; }
	
	
}
