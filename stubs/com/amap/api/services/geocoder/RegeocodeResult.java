// Stand-in for the AMap search SDK's RegeocodeResult (a server's answer): the answer to a reverse geocode.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

	private final RegeocodeQuery query;
	private final RegeocodeAddress address;

	RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
		this.query = query;
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}

	public RegeocodeQuery getRegeocodeQuery() {
		return query;
	}
}
