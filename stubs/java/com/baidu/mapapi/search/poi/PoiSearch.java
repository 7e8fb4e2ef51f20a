// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): the POI search service, answering from stubs/places.json, not the real SDK.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers from a data file of places (a JSON array of {name, address, city, lat, lon}), read from
 * the path in the system property stub.places, default stubs/places.json (relative to the working
 * directory). A nearby search keeps the places whose name or address contains the keyword and that
 * lie within the radius of the centre (haversine distance), nearest first when asked, and hands one
 * page of them to the listener on the main thread. An unreadable data file answers NETWORK_ERROR,
 * as an unreachable search service does; nothing found answers RESULT_NOT_FOUND.
 */
public class PoiSearch {

	private static final String TAG = "PoiSearch";
	private static final double EARTH_RADIUS_M = 6371000.0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (option == null || option.location == null || option.keyword == null) {
			return false;
		}
		// The file is read and searched on the calling thread, and only the listener call waits
		// for the main thread; the SDK searches in the background.
		final PoiResult result = search(option);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static PoiResult search(PoiNearbySearchOption option) {
		PoiResult result = new PoiResult();
		List<PoiInfo> places;
		try {
			places = readPlaces();
		} catch (IOException | JSONException e) {
			Log.w(TAG, "places data not readable", e);
			result.error = SearchResult.ERRORNO.NETWORK_ERROR;
			return result;
		}
		final LatLng centre = option.location;
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : places) {
			if (matches(place, option.keyword) && distance(centre, place.location) <= option.radius) {
				found.add(place);
			}
		}
		if (option.sortType == PoiSortType.distance_from_near_to_far) {
			Collections.sort(found, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(distance(centre, a.location), distance(centre, b.location));
				}
			});
		}
		int capacity = Math.max(1, option.pageCapacity);
		int from = option.pageNum * capacity;
		result.totalPageNum = (found.size() + capacity - 1) / capacity;
		if (from < 0 || from >= found.size()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		result.allPoi = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + capacity)));
		return result;
	}

	private static boolean matches(PoiInfo place, String keyword) {
		String key = keyword.trim().toLowerCase();
		return key.length() == 0
				|| (place.name != null && place.name.toLowerCase().contains(key))
				|| (place.address != null && place.address.toLowerCase().contains(key));
	}

	/**
	 * Great-circle distance in metres.
	 */
	static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}

	private static List<PoiInfo> readPlaces() throws IOException, JSONException {
		File file = new File(System.getProperty("stub.places", "stubs/places.json"));
		JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			PoiInfo info = new PoiInfo();
			info.name = item.getString("name");
			info.address = item.optString("address");
			info.city = item.optString("city");
			info.location = new LatLng(item.getDouble("lat"), item.getDouble("lon"));
			places.add(info);
		}
		return places;
	}
}
