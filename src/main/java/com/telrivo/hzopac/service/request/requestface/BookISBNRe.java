/*
 * Request contract carrying a single ISBN value.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface BookISBNRe extends Request
{
    public String getISBN();
    public void setISBN(String isbn);
}
