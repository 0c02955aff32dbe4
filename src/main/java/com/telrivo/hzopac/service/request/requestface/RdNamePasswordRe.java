package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for a registered reader name and password; setRe takes them in that order.
 */
public interface RdNamePasswordRe extends Request
{

    public String getRdRegisterName();
    public void setRdRegisterName(String rdRegisterName);
    
    public String getPassword();
    public void setPassword(String password);
    
    public void setRe(String rdRegisterName,String password);
}
