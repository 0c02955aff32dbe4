package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for a reader id and password; setRe takes the rdid first.
 */
public interface RdidPasswordRe extends Request
{
    public String getPassword();
    public void setPassword(String password);
    
    public String getRdid();
    public void setRdid(String rdid);
    
    public void setRe(String rdid,String password);
}
