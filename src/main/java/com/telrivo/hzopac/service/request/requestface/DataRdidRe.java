/*
 * Request contract holding a reader id, password, barcode and cancel date.
 */
package com.telrivo.hzopac.service.request.requestface;

import java.util.Date;

public interface DataRdidRe extends Request
{
    public String getRdid();
    public void setRdid(String rdid);
    
    public String getPassword();
    public void setPassword(String password);

    public Date getCancelDate();
    public void setCancelDate(Date cancelDate);
    
    public String getBarcode();
    public void setBarcode(String barcode);
    
    /**
     * Takes the date and barcode first and the credentials last, so the call order differs from
     * the getters.
     */
    public void setRe(Date cancelDate , String barcode ,String rdid, String password);
}
