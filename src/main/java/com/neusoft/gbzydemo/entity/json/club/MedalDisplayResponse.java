/*
 * Wraps a single medal id, held in the inner ClubMedal class, as the response body.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 
 * @Description: 俱乐部勋章JSON
 */
public class MedalDisplayResponse extends CommonResponse{
	private ClubMedal body;

	public ClubMedal getBody() {
		return body;
	}

	public void setBody(ClubMedal body) {
		this.body = body;
	}

	/**
	 * Non-static inner class, so creating a ClubMedal needs an enclosing MedalDisplayResponse
	 * instance.
	 */
	public class ClubMedal {
		private String medalId;

		public String getMedalId() {
			return medalId;
		}

		public void setMedalId(String medalId) {
			this.medalId = medalId;
		}
	}
}
