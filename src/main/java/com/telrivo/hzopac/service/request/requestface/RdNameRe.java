package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying a registered reader name; setRe is a one-argument shortcut.
 */
public interface RdNameRe extends Request
{

    public String getRdRegisterName();
    public void setRdRegisterName(String rdRegisterName);
    
    public void setRe(String rdRegisterName);
}
