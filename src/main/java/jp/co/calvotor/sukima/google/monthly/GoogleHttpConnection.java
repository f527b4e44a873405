/*
 * Thread that sends one request to url + "/" + servlet and keeps the body of an HTTP 200 reply.
 * The caller starts it, polls conStatus until it reaches PlatformAds.CONSTS_RECV, then reads
 * getServerResponse and calls connectClose.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * サーバー通信スレッド
 * type 0: data を POST の本文で送る、type 1: data ("?..." ) を URL に付けて GET で送る。
 * conStatus は 0:準備 1:送信中 2:受信完了。失敗しても 2 になり、応答は null のまま。
 */
public class GoogleHttpConnection extends Thread {
	/**
	 * volatile so that the polling thread sees the values run writes.
	 */
	volatile int conStatus;

	private String url;
	private String servlet;
	private String data;
	private int type;
	private byte[] serverResponse = null;		// サーバーから受け取ったデータ
	private HttpURLConnection con = null;

	public GoogleHttpConnection(long id, String url, String servlet, String data, int type, int mode, long waitStartTime) {
		this.url = url;
		this.servlet = servlet;
		this.data = data;
		this.type = type;
	}

	public void run() {
		conStatus = PlatformAds.CONSTS_SEND;
		try {
			String target = url + "/" + servlet;
			if (type == 1) {
				// For GET, data is appended unchanged, so it must begin with "?" and already be
				// encoded: url + "/" + servlet + data.
				target += data;
			}
			con = (HttpURLConnection)new URL(target).openConnection();
			// Connect and read each time out after 10 s; a timeout is caught below and leaves the
			// response null.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (type == 0) {
				/* 本文で送信						*/
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = con.getOutputStream();
				os.write(data.getBytes("UTF-8"));
				os.close();
			}
			// Any status other than 200 leaves serverResponse null.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = con.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] w = new byte[1024];
				int size;
				while ((size = is.read(w)) > 0) {
					out.write(w, 0, size);
				}
				is.close();
				serverResponse = out.toByteArray();
			}
		} catch (Exception e) {
		}
		// Set after a failure as well, so callers must check the response for null.
		conStatus = PlatformAds.CONSTS_RECV;
	}

	public byte[] getServerResponse() {
		return serverResponse;
	}

	public void connectClose() {
		if (con != null) {
			con.disconnect();
		}
	}
}
