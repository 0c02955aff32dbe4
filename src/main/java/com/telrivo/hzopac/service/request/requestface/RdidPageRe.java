package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for a paged query by reader id and password.
 */
public interface RdidPageRe extends Request
{
    public String getPassword();
    public void setPassword(String password);
    
    public String getRdid();
    public void setRdid(String rdid);
    
    public int getPageSize();
    public void setPageSize(int pageSize);
    
    public int getToPage();
    public void setToPage(int toPage);
    
    public boolean isDopage();
    public void setDopage(boolean dopage);
    
    public boolean isGetCount();
    public void setGetCount(boolean getCount);
    
    /**
     * Sets only the credentials and page position; dopage and getCount keep whatever they already
     * hold.
     */
    public void setRe(String rdid,String password,int pageSize,int toPage);
}
