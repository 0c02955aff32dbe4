package com.telrivo.hzopac.service.request.requestface;

/**
 * Joins the HTTP and SOAP request contracts so one object can be sent either way. Both parents
 * declare setURL and getServiceURL, so one implementation of each satisfies both.
 */
public interface Request extends HttpClientRequest,WebServiceRequest
{
    
    /**
     * Action：修改服务器接口地址
     * */
    public void setURL(String URL);
    /**
     * Action：获得服务器接口地址
     * */
    public String getServiceURL();
}
