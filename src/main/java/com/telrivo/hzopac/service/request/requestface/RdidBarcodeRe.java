package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for a reader id, password and barcode.
 */
public interface RdidBarcodeRe extends Request
{
    public String getRdid();
    public void setRdid(String rdid);
    
    public String getPassword();
    public void setPassword(String password);
    
    public String getBarcode();
    public void setBarcode(String barcode);
    
    /**
     * Order is rdid, barcode, password, so the password comes last.
     */
    public void setRe(String rdid,String barcode,String password);
}
