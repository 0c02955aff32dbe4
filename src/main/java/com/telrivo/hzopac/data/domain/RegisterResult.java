/*
 * Reports the outcome of a push registration as a numeric success value and a message. success is
 * boxed, so check it for null before unboxing it.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 推送注册结果 (JSON)
 */
public class RegisterResult {

	private Integer success;
	private String message;

	public Integer getSuccess() {
		return success;
	}

	public void setSuccess(Integer success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
