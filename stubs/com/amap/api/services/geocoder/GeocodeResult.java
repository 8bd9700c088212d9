// Stand-in for the AMap search SDK's GeocodeResult (a server's answer): the address-to-point answer type; the stand-in never sends one.
package com.amap.api.services.geocoder;

/**
 * Only named by OnGeocodeSearchListener; no address-to-point search is ever made.
 */
public class GeocodeResult {
}
