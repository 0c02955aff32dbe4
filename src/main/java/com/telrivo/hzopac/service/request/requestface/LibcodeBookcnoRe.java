/*
 * Request contract carrying a library code and a Long book record number.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface LibcodeBookcnoRe extends Request
{
    public String getLibcode();
    public void setLibcode(String libcode);
    
    public Long getBookrecno();
    public void setBookrecno(Long bookrecno);
}
