// Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.RecognizerResult: the result JSON of one recognition.
package com.iflytek.cloud;

public class RecognizerResult {

	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
