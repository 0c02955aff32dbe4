package com.telrivo.hzopac.service.request.requestface;

/**
 * Marker request with no parameters beyond the base Request contract.
 */
public interface NullRe extends Request
{
}
