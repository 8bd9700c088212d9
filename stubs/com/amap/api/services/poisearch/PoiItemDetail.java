// Stand-in for the AMap search SDK's PoiItemDetail (a server's answer): the detail-search answer type; the stand-in never sends one.
package com.amap.api.services.poisearch;

/**
 * Only named by OnPoiSearchListener; no detail search is ever made.
 */
public class PoiItemDetail {
}
