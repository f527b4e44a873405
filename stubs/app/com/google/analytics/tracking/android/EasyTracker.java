package com.google.analytics.tracking.android;

// Stand-in for Google Analytics v3's EasyTracker (not served by any registry): it keeps the fields
// set on it, builds each hit from them and the hit's own parameters, logs the hit
// (Log.i("EasyTracker", ...)) and records it in a list that tests can read. Nothing is sent anywhere.

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker
{
	private static EasyTracker instance;
	private static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	// 送ったヒット (テスト用)
	public static List<Map<String, String>> sentHits() {
		return hits;
	}

	public void activityStart(Activity activity) { }

	public void activityStop(Activity activity) { }

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
		Log.i("EasyTracker", hit.toString());
	}
}
