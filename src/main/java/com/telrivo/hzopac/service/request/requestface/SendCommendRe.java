package com.telrivo.hzopac.service.request.requestface;

import com.telrivo.hzopac.data.domain.Commend;

/**
 * Request contract carrying a Commend domain object and the password sent with it.
 */
public interface SendCommendRe extends Request
{
    public String getPassword();
    public void setPassword(String password);
    
    public Commend getCommend();
    public void setCommend(Commend commend);
}
