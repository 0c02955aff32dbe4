/*
 * Names of the two back-end services, common and global.
 */
package com.telrivo.hzopac.service;

public class ServiceStatic {
    // 服务
    public final static String SERVICE_COMMON = "CommonService";
    public final static String SERVICE_GLOBAL = "GlobalService";
}
