/*
 * HTTP half of the request contract: the caller picks a method with setHttpType, then
 * getHttpRequest builds the request and getUrlRequest gives the query-string address.
 */
package com.telrivo.hzopac.service.request.requestface;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 获得HTTP请求
 * */
public interface HttpClientRequest
{
    /**
     * The values setHttpType expects; the implementations shown test only for POST and treat
     * anything else as GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    
    public HttpUriRequest getHttpRequest();
    public void setHttpType(int HttpType);//GET or POST
    public String getUrlRequest();
}
