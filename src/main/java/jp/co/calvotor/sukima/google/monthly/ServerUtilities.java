/*
 * Posts a device registration id to the server's /register or /unregister path as a form body and
 * logs the outcome. Both entry points go through post, which throws IOException on any reply other
 * than 200. The callers catch that exception and only log it, so network and HTTP failures are not
 * rethrown to whoever called register or unregister.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.util.Log;

/**
 * Sends the GCM registration id of this device to the app's server.
 */
final class ServerUtilities
{
	private static final String TAG = "ServerUtilities";

	/**
	 * Registers this device with the server.
	 */
	static void register(Context context, String regId) {
		Log.i(TAG, context.getString(R.string.server_registering));
		try {
			post(CommonUtilities.SERVER_URL + "/register", regId);
			Log.i(TAG, context.getString(R.string.server_registered));
		} catch (IOException e) {
			Log.e(TAG, context.getString(R.string.server_register_error, e.getMessage()));
		}
	}

	/**
	 * Unregisters this device from the server.
	 */
	static void unregister(Context context, String regId) {
		try {
			post(CommonUtilities.SERVER_URL + "/unregister", regId);
			Log.i(TAG, context.getString(R.string.server_unregistered));
		} catch (IOException e) {
			Log.e(TAG, context.getString(R.string.server_unregister_error, e.getMessage()));
		}
	}

	// regId をフォームで POST する
	private static void post(String endpoint, String regId) throws IOException {
		// The id is URL-encoded so characters such as & or = cannot split the form field. The body
		// is built before connecting because fixed-length streaming needs its byte count up front.
		byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setFixedLengthStreamingMode(body.length);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			// Only exactly 200 counts as success; any other 2xx code is treated as a failure too.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// Runs on both the success and the failure path, so the connection is released either
			// way.
			conn.disconnect();
		}
	}
}
