/*
 * Request contract carrying a single ISBN value.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface ISBNGetDoubanRe extends Request
{
    public String getIsbn();
    public void setIsbn(String isbn);
}
