/*
 * Request contract holding a reader id, password and barcode list; setRe fills all three at once.
 */
package com.telrivo.hzopac.service.request.requestface;

import java.util.List;

public interface BarcodeListRe extends Request
{
    public String getRdid();
    public void setRdid(String rdid);
    
    public String getPassword();
    public void setPassword(String password);

    public List<String> getBarcodeList();
    public void setBarcodeList(List<String> bl);
    
    /**
     * The argument order is list, rdid, password, not the order of the getters.
     */
    public void setRe(List<String> bl,String rdid, String password);
}
