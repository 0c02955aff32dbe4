package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying a single reader id.
 */
public interface RdidRe extends Request
{
    public String getRdid();
    public void setRdid(String rdid);
    
    public void setRe(String rdid);
}
