/*
 * Builds a SOAP request that carries a reader id, a password and a list of barcodes. The address,
 * namespace and operation name come through setURL, setNameSpace and setReQuestType, and the data
 * through the constructor or setRe. getRequest then packs the three values as properties. There is
 * no HTTP form: the HTTP methods return null and setHttpType does nothing.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.BarcodeListRe;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class BarcodeListImpl implements BarcodeListRe {

	public String TAG = "BarcodeListImpl";
	
	private List<String> barcodeList = null ;
	private String rdid = null ;
	private String URL = null ;
	private String namespace = null ;
	private String ReQuestType  = null ;
	private String password = null ;
	
	public BarcodeListImpl(){
		
	}

	public BarcodeListImpl(List<String> barcodeList , String rdid ,String password){
		setRe(barcodeList, rdid, password) ;
	}
	
	@Override
	public void setRe(List<String> barcodeList, String rdid, String password) {
		setBarcodeList(barcodeList) ;
		setRdid(rdid) ;
		setPassword(password) ;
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
		return URL ;
	}

	@Override
	public SoapObject getRequest() {
		// Only rdid and barcodeList are checked, so a null password is still added. The exception
		// is logged through MyLog before it is thrown.
		if ( rdid == null || barcodeList == null ){
			NullPointerException error = new NullPointerException("rdid or barcodeList can`t be null!");
			MyLog.e(TAG, "BarcodeListImpl ERR:rdid == null || barcodeList == null", error);
			throw error ;
		}
		// If setNameSpace and setReQuestType were never called, both are null here. Properties are
		// added in the order rdid, password, barcodeList.
		SoapObject soap =  new SoapObject(namespace , ReQuestType) ;
		soap.addProperty("rdid", rdid);
		soap.addProperty("password" , password);
		soap.addProperty("barcodeList", barcodeList);
		return soap ;
	}

	@Override
	public void setURL(String URL) {
		 this.URL = URL ;
	}

	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace ;
	}

	@Override
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType ;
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
	public List<String> getBarcodeList() {
		return barcodeList;
	}

	@Override
	public void setBarcodeList(List<String> barcodeList) {
		this.barcodeList = barcodeList;
	}

	@Override
	public void setPassword(String password) {
		this.password = password ;
	}
 

	@Override
	public String getPassword() {
		return password;
	}

}
