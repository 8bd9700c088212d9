// Stand-in for the AMap search SDK's PoiSearch (a server): answers from the places a run or a test puts in POIS.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A search keeps the places of {@link #POIS} whose title or snippet holds the keyword (any, for
 * an empty keyword), whose city name or code is the query's city (any, for an empty city) and,
 * with a bound, that lie within its radius (nearest first when the bound sorts by distance). The
 * category is not matched: the places carry none. The page asked for goes to the listener on the
 * main thread with code 0.
 */
public class PoiSearch {

	/** The places searches answer from; a run or a test fills it. */
	public static final List<PoiItem> POIS = new CopyOnWriteArrayList<PoiItem>();

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/** Searches the page the query names now, and answers later on the main thread. */
	public void searchPOIAsyn() {
		final PoiResult result = new PoiResult(query, page(match()));
		final OnPoiSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onPoiSearched(result, 0);
				}
			}
		});
	}

	private List<PoiItem> match() {
		String key = query.getQueryString() == null ? "" : query.getQueryString().trim().toLowerCase(Locale.ROOT);
		String city = query.getCity() == null ? "" : query.getCity().trim();
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem item : POIS) {
			if (key.length() > 0 && !contains(item.getTitle(), key) && !contains(item.getSnippet(), key)) {
				continue;
			}
			if (city.length() > 0 && !city.equals(item.getCityCode()) && !city.equals(item.getCityName())) {
				continue;
			}
			if (bound != null && distance(bound.getCenter(), item.getLatLonPoint()) > bound.getRange()) {
				continue;
			}
			found.add(item);
		}
		if (bound != null && bound.isDistanceSort()) {
			final LatLonPoint center = bound.getCenter();
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Float.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint()));
				}
			});
		}
		return found;
	}

	private ArrayList<PoiItem> page(List<PoiItem> found) {
		int from = query.getPageNum() * query.getPageSize();
		int to = Math.min(found.size(), from + query.getPageSize());
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = Math.max(0, from); i < to; i++) {
			page.add(found.get(i));
		}
		return page;
	}

	private static boolean contains(String text, String key) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(key);
	}

	private static float distance(LatLonPoint a, LatLonPoint b) {
		float[] result = new float[1];
		Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
		return result[0];
	}

	/**
	 * What to search: a keyword, a category and a city (name or code), paged from page 0.
	 */
	public static class Query {

		private final String queryString;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String queryString, String category, String city) {
			this.queryString = queryString;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public String getQueryString() {
			return queryString;
		}

		public String getCategory() {
			return category;
		}

		public String getCity() {
			return city;
		}

		public int getPageSize() {
			return pageSize;
		}

		public int getPageNum() {
			return pageNum;
		}
	}

	/**
	 * A circle around a point, its radius in metres.
	 */
	public static class SearchBound {

		private final LatLonPoint center;
		private final int range;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
			this.center = center;
			this.range = range;
			this.distanceSort = distanceSort;
		}

		public LatLonPoint getCenter() {
			return center;
		}

		public int getRange() {
			return range;
		}

		public boolean isDistanceSort() {
			return distanceSort;
		}
	}
}
