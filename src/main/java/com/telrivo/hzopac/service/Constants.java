/*
 * Shared constants: XML and content-type headers, result strings, integer request status codes, a
 * view path, key names, byte size units, and the platform file separator and temp directory.
 */
package com.telrivo.hzopac.service;

import java.io.File;

public class Constants {

    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    public static final String CONTENTTYPE_HTML = "text/html; charset=UTF-8";
    public static final String CONTENTTYPE_XML = "text/xml; charset=UTF-8";

    public static final String FAIL ="fail";
    public static final String SUCC ="succ";
    public static final String BINDING_ERROR = "BR";
    public static final String DB_ERROR = "DR";
    public static final String EXIST = "EXIST";
    public static final String NOT_EXIST = "NOT_EXIST";
    public static final String ERROR = "ERROR";

    //请求状态:
    public static final int ICS_SUCC = 0 ;
    /**
     * Status codes are consecutive ints 0 to 12; each value is distinct, so a code maps back to
     * exactly one meaning.
     */
    public static final int ICS_FAIL = 1 ;
    public static final int ICS_BDING_ERROR = 2 ;
    public static final int ICS_DB_EXCEPTION = 3 ;
    public static final int ICS_EXCEPTION = 4 ;
    public static final int ICS_NO_LOGIN = 5 ;
    public static final int ICS_PARAMETER_NULL = 6 ;
    public static final int ICS_PARAMETER_ERROR = 7 ;
    public static final int ICS_EXIST = 8 ;
    public static final int ICS_NOT_EXIST = 9 ;
    public static final int ICS_ACOUNT_ERROR= 10 ;//帐号不对
    public static final int ICS_REPEAT = 11 ;
    public static final int ICS_EMAIL_ERROR= 12 ;//邮箱错误
    
    //拒绝操作错误
    public static final String HAVE_NOT_PRI_VIEW="error/havNotPrivilege";

    public static final String ACTIVE_MENU_KEY ="ACTIVE_MENU";
    public static final String RSS_FEED_METADATA = "RSS_FEED_METADATA";
    public static final String RSS_FEED_ITEMS = "RSS_FEED_ITEMS";

    /**
     * KB and MB are longs so byte counts multiplied by them do not overflow int; the _INT forms
     * suit int-sized buffers.
     */
    public static final long KB = 1024L;
    public static final long MB = 1024L * 1024L;
    public static final int KB_INT = 1024;
    public static final int MB_INT = 1024 * 1024;

    public static final String SEP = File.separator;//系统默认的文件路径分隔符
    /**
     * Read once when the class initialises; System.getProperty returns null if the property is not
     * set.
     */
    public static final String TMP_DIR = System.getProperty("java.io.tmpdir");
}
