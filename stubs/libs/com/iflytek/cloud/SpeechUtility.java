// Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechUtility (registration with the app id; nothing
// to register without the cloud service).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
