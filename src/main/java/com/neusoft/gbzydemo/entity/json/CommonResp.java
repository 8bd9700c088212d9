package com.neusoft.gbzydemo.entity.json;

import java.io.Serializable;

/**
 * Base of the server's JSON answers: status 0 means success, any other value a failure whose
 * reason is in errorMsg.
 */
public class CommonResp implements Serializable {

	public int status;
	public String errorMsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
