package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying a reader id and an int status.
 */
public interface RdidStatuesRe extends Request {

    public String getRdid();

    public void setRdid(String rdid);

    public int getStatus();

    public void setStatus(int status);

}
