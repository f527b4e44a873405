/*
 * Downloads an image in the background: doInBackground reads the whole stream from the first URL
 * into memory and decodes it with BitmapFactory. It returns null when no URL is given, when the
 * URL is null, or when reading fails; on a failure it closes the stream first.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapDownloaderTask extends AsyncTask<URL, Void, Bitmap> {
	static final String TAG = "BitmapDownloaderTask";
	
	Activity activity = null;
	
	public BitmapDownloaderTask(Activity act) {
		activity = act;
	}
	
	@Override
	protected Bitmap doInBackground(URL... params) {
		
		InputStream is      = null; 
		int    totalsize = 0;
		// パラメータの確認
		if (params.length > 0) {
			URL url = params[0];
			
			if (url != null) {
				try {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
					int fileSize = -1;
					if(fileSize > 0){
						byte[] w = new byte[fileSize];
						return BitmapFactory.decodeByteArray(w, 0, w.length, opt);
					} else {
						int size;
						is = url.openStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						Log.d( "BmpLoad end ", "fs.available="+is.available() );
						byte[] w = new byte[10240];						
						// Reads 10240-byte chunks until read returns -1 or 0. totalsize counts the
						// bytes written to out, so it equals the buffered length passed to the
						// decoder.
						while(true){
							size = is.read( w );
							if (size != -1) {
								totalsize+=size;
							}
							if(size <= 0) break;
							out.write(w, 0, size);
							Log.d( "BmpLoad", "size="+size+"   totalsize="+totalsize );			
						}
						out.close();						
						Log.d( "BmpLoad end ", "size="+size+"   totalsize="+totalsize );
						try {
							is.close();
						} catch (Exception e) {
						}
						
						// decodeByteArray returns null when the bytes are not a decodable image,
						// so that also reaches the caller as null.
						return BitmapFactory.decodeByteArray(out.toByteArray(), 0, totalsize, opt);
					}
				}
				catch (IOException e) {
					e.printStackTrace();
					try {
						if (is != null) is.close();
					} catch (Exception e2) {
					}
				}
			} else {
				Log.e(TAG, "Provided URL was null!");
			}
		} else {
			Log.e(TAG, "No URLs provided!");
		}
		return null;
	}
}
