// Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.InitListener (engine ready, code 0 = success).
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
