/*
 * Request contract for a reader id, password and a Long book record number; setRe sets all three
 * in that order.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface BookrecnoRdidRe extends Request
{
    public String getRdid();
    public void setRdid(String rdid);
    
    public String getPassword();
    public void setPassword(String password);
    
    public Long getBookrecno();
    public void setBookrecno(Long bookrecno);

    public void setRe(String rdid , String password ,Long bookrecno);
}
