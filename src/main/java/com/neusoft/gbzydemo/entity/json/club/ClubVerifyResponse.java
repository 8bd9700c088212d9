/*
 * Returns a club's verification state as an int plus the verified item's name, the same pair of
 * fields ClubDetailResponse carries as verify and verifyItem.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 
 * @Description: 俱乐部认证JSON
 */
public class ClubVerifyResponse extends CommonResponse {

	private int verify;
	
	private String verifyItem;

	public int getVerify() {
		return verify;
	}

	public void setVerify(int verify) {
		this.verify = verify;
	}

	public String getVerifyItem() {
		return verifyItem;
	}

	public void setVerifyItem(String verifyItem) {
		this.verifyItem = verifyItem;
	}
	
	
}
