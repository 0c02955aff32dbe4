/*
 * Builds the HTTP request that submits a book recommendation, made of a Commend plus the reader's
 * password, to the jsonRecommend addCommend endpoint. Callers set the base address with setURL,
 * supply the Commend and password through the constructor or the setters, optionally pick GET or
 * POST with setHttpType, and then call getHttpRequest. A POST carries every Commend field as a
 * UTF-8 form body. A GET carries only the rdid in the query string. The SOAP side of the Request
 * contract returns null here.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.Commend;
import com.telrivo.hzopac.service.request.requestface.SendCommendRe;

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
import org.apache.http.protocol.HTTP;
import org.ksoap2.serialization.SoapObject;

public class SendCommendImpl implements SendCommendRe
{
    private String URL = null;
    private String namespace = null;
    private String ReQuestType = null;
    /**
     * Compared only against POST (1); any other value, GET (0) included, takes the GET branch of
     * getHttpRequest.
     */
    private int HttpType = POST;//默认为post方式
    /**
     * Both request branches dereference this, so it must be non-null before a request is built.
     */
    private Commend commend;
    private String password;
    
    public SendCommendImpl(){}
    
    /**
     * Fills both values that getHttpRequest reads; the base URL still has to be supplied through
     * setURL.
     */
    public SendCommendImpl(Commend commend , String password)
    {
        this.setCommend(commend);
        this.setPassword(password);
    }
    
    @Override
    public String getServiceURL()
    {
        return this.URL;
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

    /**
     * Chooses the request shape from HttpType and builds it fresh from the current URL, commend
     * and password on each call, so later setter changes show up in the next request.
     */
    @Override
    public HttpUriRequest getHttpRequest()
    {
        
        if(this.HttpType == POST)
        {
            // The POST and GET branches share this same endpoint path.
            String tURL = URL + "jsonRecommend/api/addCommend";
            HttpPost httpPost = new HttpPost(tURL);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Fields go into the form body in the order they are added here; each name is the form
            // key the service receives.
            params.add(new BasicNameValuePair("rdid", commend.getRdid()));
            params.add(new BasicNameValuePair("password", password));
            // Non-text Commend fields are turned into text with String.valueOf, so a value of 2 is
            // sent as "2".
            params.add(new BasicNameValuePair("bookType", String.valueOf(commend.getBookType())));
            params.add(new BasicNameValuePair("libcode", commend.getLibcode()));
            params.add(new BasicNameValuePair("title", commend.getTitle()));
            params.add(new BasicNameValuePair("author", commend.getAuthor()));
            params.add(new BasicNameValuePair("isbn", commend.getIsbn()));
            params.add(new BasicNameValuePair("publisher", commend.getPublisher()));
            params.add(new BasicNameValuePair("pubDate", commend.getPubDate()));
            params.add(new BasicNameValuePair("classNo", commend.getClassNo()));
            params.add(new BasicNameValuePair("subject", commend.getSubject()));
            params.add(new BasicNameValuePair("state", String.valueOf(commend.getState())));
            params.add(new BasicNameValuePair("processMan", commend.getProcessMan()));
            params.add(new BasicNameValuePair("count", String.valueOf(commend.getCount())));
            params.add(new BasicNameValuePair("commendCount", String.valueOf(commend.getCommendCount())));
            params.add(new BasicNameValuePair("vendorCode", commend.getVendorCode()));
            params.add(new BasicNameValuePair("isSendEmail", String.valueOf(commend.getIsSendEmail())));
            params.add(new BasicNameValuePair("price", commend.getPrice()));
            params.add(new BasicNameValuePair("isPrelend", String.valueOf(commend.getIsPrelend())));
            params.add(new BasicNameValuePair("rowid", commend.getRowid()));

                
            try
            {
                // Percent-encodes the pairs as UTF-8, so non-ASCII titles or authors are sent as
                // their UTF-8 bytes.
                HttpEntity entity = new UrlEncodedFormEntity(params,HTTP.UTF_8);
                httpPost.setEntity(entity);
            }
            catch (UnsupportedEncodingException e)
            {
                // If UTF-8 is rejected, the trace is printed and the request is still returned,
                // but with no body attached.
                e.printStackTrace();
            }

            return httpPost;
        }
        else
        {
            //Get方式
            return new HttpGet(this.getUrlRequest());
        }
    }
    
    public String getUrlRequest()
    {
        // Appends the rdid to the query without URL-encoding, and no other Commend field or
        // password is added.
        String tURL = URL + "jsonRecommend/api/addCommend" + "?rdid=" + commend.getRdid();
        return tURL;
    }

    @Override
    public SoapObject getRequest()
    {
        // Returns null because this request is built only over HTTP.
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

    public Commend getCommend() {
        return commend;
    }

    public String getPassword() {
        return password;
    }

    public void setCommend(Commend commend) {
        this.commend = commend;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
