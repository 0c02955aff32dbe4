/*
 * Serves as both request and reply for a password change: the account and the old and new
 * passwords go out, and the response code and description are written back into the same object.
 * respCode and respDesc also have getters, so they are part of the outgoing element list too,
 * carrying whatever they hold when the request is sent. Reusing one instance for a second call
 * therefore sends the previous reply's values.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

import org.ksoap2.serialization.ReflectionSerializable;

/**
 * 读者证服务请求与应答 (request: one element per getter; response: filled by setter name)
 */
public class ReqUpdPwd implements Serializable, ReflectionSerializable {

	private static final long serialVersionUID = 1L;

	private String loginAccount;
	private String oldPwd;
	private String newPwd;
	private String respCode;
	private String respDesc;

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
