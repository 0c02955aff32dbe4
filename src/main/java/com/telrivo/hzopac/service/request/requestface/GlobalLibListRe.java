/*
 * Request contract that adds no parameters beyond the base Request.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface GlobalLibListRe extends Request
{
}
