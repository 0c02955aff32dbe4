package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying a global library code and a nullable Integer service type.
 */
public interface GlobalLibraryCodeRe extends Request
{
    public String getGlobalLibraryCode();
    public void setGlobalLibraryCode(String gbalLibraryCode);
    
    public Integer getServiceType() ;

	public void setServiceType(Integer serviceType);
}
