package jp.co.calvotor.sukima.google.monthly;

import android.content.Context;

// SKELETON: to be written (issue 7).
final class ServerUtilities
{
	static void register(Context context, String regId) { }
	static void unregister(Context context, String regId) { }
}
