package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying a single library code.
 */
public interface LibcodeRe extends Request
{
    public String getLibcode();
    public void setLibcode(String libcode);
}
