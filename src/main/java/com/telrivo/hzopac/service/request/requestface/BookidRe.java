/*
 * Request contract carrying a single book id.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface BookidRe extends Request
{
    public String getBookid();
    public void setBookid(String bookid);
}
