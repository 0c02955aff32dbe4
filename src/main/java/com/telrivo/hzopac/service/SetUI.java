/*
 * Callback for pushing event codes to a UI; request-result codes (-1, 0 to 2, 100) and UI-update
 * codes (20 to 24) share one int parameter.
 */
package com.telrivo.hzopac.service;

public interface SetUI {
    // 请求结果事件
    public static final int NOT_EVENT = -1;
    public static final int LOGIN_REQUEST_SUCCESS = 0;
    public static final int LOGIN_REQUEST_FAILURE = 1;
    public static final int LOGIN_REQUEST_ERROR = 2;
    
    public static final int INDEX_CHECK_SUCCESS = 100;

    // UI更新事件
    public static final int SUCCESS = 20;
    public static final int ERROR = 21;
    public static final int RETRY = 22;
    public static final int DISMISS = 23;
    public static final int CANCLE = 24;

    public void updateUI(int event);

}
