/*
 * Each factory fills a fresh insertion-ordered map, and build() hands out a copy.
 */
package com.google.analytics.tracking.android;

// Stand-in for Google Analytics v3's MapBuilder: builds the parameters of one hit.

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder
{
	private final Map<String, String> map = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder b = new MapBuilder();
		b.map.put(Fields.HIT_TYPE, "event");
		b.map.put(Fields.EVENT_CATEGORY, category);
		b.map.put(Fields.EVENT_ACTION, action);
		b.map.put(Fields.EVENT_LABEL, label);
		if (value != null) {
			b.map.put(Fields.EVENT_VALUE, value.toString());
		}
		return b;
	}

	public static MapBuilder createAppView() {
		MapBuilder b = new MapBuilder();
		b.map.put(Fields.HIT_TYPE, "appview");
		return b;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(map);
	}
}
