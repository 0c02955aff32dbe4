/*
 * Request contract carrying the platform name used to ask for app update info.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface GetAppUpdateInfoRe extends Request {


	public String getPlatform();

	public void setPlatform(String platform);

}
