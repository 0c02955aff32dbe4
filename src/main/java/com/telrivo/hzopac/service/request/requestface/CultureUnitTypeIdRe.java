/*
 * Request contract carrying one int culture unit type id.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface CultureUnitTypeIdRe extends Request {

    public int getCultureUnitTypeId();

    public void setCultureUnitTypeId(int cultureUnitTypeId);

}
