package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import java.util.Map;

// SKELETON: to be written (issue 6).
public class EasyTracker
{
	public static EasyTracker getInstance(Context context) { return new EasyTracker(); }
	public void activityStart(Activity activity) { }
	public void activityStop(Activity activity) { }
	public void set(String key, String value) { }
	public void send(Map<String, String> params) { }
}
