package com.telrivo.hzopac.service.request.requestface;

import com.telrivo.hzopac.data.domain.Reader;

/**
 * Request contract carrying a Reader domain object plus a password; setRe sets both.
 */
public interface ReaderRe extends Request
{
    public String getPassword();
    public void setPassword(String rdpassword);
    
    public Reader getReader();
    public void setReader(Reader rd);
    
    public void setRe(Reader rd , String password);
}
