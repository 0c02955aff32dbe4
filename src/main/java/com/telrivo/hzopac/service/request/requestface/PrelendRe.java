package com.telrivo.hzopac.service.request.requestface;

import com.telrivo.hzopac.data.domain.Prelend;

/**
 * Request contract carrying a Prelend domain object and the password sent with it.
 */
public interface PrelendRe extends Request
{
    public String getPassword();
    public void setPassword(String password);

    public Prelend getPrelend();
    public void setPrelend(Prelend prelend);
}
