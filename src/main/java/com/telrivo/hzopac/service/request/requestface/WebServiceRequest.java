/*
 * SOAP half of the request contract: namespace and request type are set first, then getRequest
 * builds the SoapObject to send.
 */
package com.telrivo.hzopac.service.request.requestface;

import org.ksoap2.serialization.SoapObject;

/**
 * 获得Soap消息请求
 * */
public interface WebServiceRequest
{
    /**
     * Builds the SOAP message; HTTP-only implementations return null.
     */
    public SoapObject getRequest();
    
    public void setNameSpace(String namespace);
    public void setReQuestType(String ReQuestType);
    public String getServiceURL();
    /**
     * Action：修改服务器接口地址
     * */
    public void setURL(String URL);
}
