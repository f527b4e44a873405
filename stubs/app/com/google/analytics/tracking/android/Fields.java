package com.google.analytics.tracking.android;

// SKELETON: to be written (issue 6).
public class Fields
{
	public static final String SCREEN_NAME = "&cd";
	public static String customDimension(int index) { return "&cd" + index; }
}
