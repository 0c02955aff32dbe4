/*
 * Holds a push message's numeric event type and its tip text, both null until set.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 推送消息内容 (JSON)
 */
public class MessagePayload {

	private Integer eventType;
	private String tips;

	public void setEventType(Integer eventType) {
		this.eventType = eventType;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
