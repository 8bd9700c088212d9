/*
 * Holds two city lists beside the fields inherited from CommonResp: clist of Ccity names with its
 * count csize, and flist of Fcity names with its count fsize. The counts are separate ints, not
 * derived from the list lengths. Both element types are non-static inner classes, so each needs an
 * enclosing RouteCity instance to be created.
 */
package com.neusoft.gbzydemo.entity.json.route;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

public class RouteCity extends CommonResp {
	private int csize;
	private List<Ccity> clist;
	private int fsize;
	private List<Fcity> flist;

	public int getCsize() {
		return csize;
	}

	public void setCsize(int csize) {
		this.csize = csize;
	}

	public List<Ccity> getClist() {
		return clist;
	}

	public void setClist(List<Ccity> clist) {
		this.clist = clist;
	}

	public int getFsize() {
		return fsize;
	}

	public void setFsize(int fsize) {
		this.fsize = fsize;
	}

	public List<Fcity> getFlist() {
		return flist;
	}

	public void setFlist(List<Fcity> flist) {
		this.flist = flist;
	}
	
	public class Fcity {
		private String fCityName;

		public String getfCityName() {
			return fCityName;
		}

		public void setfCityName(String fCityName) {
			this.fCityName = fCityName;
		}
	}
	
	public class Ccity {
		private String cCityName;

		public String getcCityName() {
			return cCityName;
		}

		public void setcCityName(String cCityName) {
			this.cCityName = cCityName;
		}
	}

}
