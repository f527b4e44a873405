/*
 * Shows a news or advertising screen before the game starts. onCreate reads the member state and a
 * start key from its intent and starts a thread running run(), a loop that every 50 ms advances
 * mode through loading, sending a request via GoogleHttpConnection, waiting for the reply, then
 * either showing the news item or going straight on. View changes go as messages to handler or as
 * posts to mHandler, both bound to the main thread. Per-news flags in SharedPreferences decide
 * whether an item is shown again, and each exit starts Main or GoogleSubscriptions and finishes
 * this activity.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;

import org.json.JSONObject;

public class PlatformAds  extends Activity implements GeneralPurposeConstant, Runnable {
	/**
	 * Values of the connection thread's conStatus; recvData acts only once it reads CONSTS_RECV.
	 */
	public static final int CONSTS_READY	= 0;
	public static final int CONSTS_SEND		= 1;
	public static final int CONSTS_RECV		= 2;

	private static final int MES_LOADING		= 0;	/* 電文待ち中表示	*/
	private static final int MES_BMP_LOADING	= 1;	/* ニュース画像ダウンロード中表示	*/
	/**
	 * Only MEMBER_MONTHLY is tested; any other state is handled as a non-member.
	 */
	private static final int MEMBER_TRIAL		= 0;
	private static final int MEMBER_MONTHLY		= 1;
	private static final int MEMBER_EXPIRATION	= 2;

	/**
	 * States of run(); the main path goes 70 through 76, with 73 repeating until the reply
	 * arrives.
	 */
	private static final int MODE_NON					= -1;
	private static final int MODE_ADVERTISING_START		= 70;
	private static final int MODE_ADVERTISING_CONN_INIT	= 71;
	private static final int MODE_ADVERTISING_CONN_SEND	= 72;
	private static final int MODE_ADVERTISING_CONN_RECV	= 73;
	private static final int MODE_ADVERTISING_DISP_BEFORE	= 74;
	private static final int MODE_ADVERTISING_DISP_INIT	= 75;
	private static final int MODE_ADVERTISING_DISP		= 76;
	private static final int MES_ADVERTISING	= 5;	/* 広告ダイアログ		*/
	/**
	 * Set in onCreate and cleared by each exit method after it finishes the activity.
	 */
	private static PlatformAds mPlatformAds = null;
    private static final String SEGA_SEVERURL_DEB = "http://staging.example"; /* デバック先 */
    private static final String SEGA_SEVERURL_REL = "http://www.example"; /* リリース先 */
	Class<?> cls = Main.class;
	Class<?> subs_cls = GoogleSubscriptions.class;
	protected byte[]	serverResponse;		// サーバーから受け取ったデータ
	protected String	servletName;		// サーバーに送るサーブレット名
	protected GoogleHttpConnection	sendThread = null;	// スレッド

	private GATracking easyTracker;

	private int mode;
	private int memberState;
	private int news_ret;
	private String news_id;
	private String news_url;
	private String news_image;
	private String news_act;
	private boolean adsImageFlag;
	private Bitmap adsImage;
	private int width, height;

	private Thread thread;

	/**
	 * Intent extra name supplied by the caller, under which startGame stores whether the player is
	 * a member.
	 */
	private String START_KEY;
	private static final String PURCHASE_KEY = "PURCHASE";
	/**
	 * Set only after a request thread starts, so each GoogleHttpConnection receives the previous
	 * request's start time, 0 for the first.
	 */
	private long waitStartTime;	// ダウンロード開始時間

	/**
	 * Keeps run() looping; onDestroy and the three exit methods clear it.
	 */
	boolean mainLoop = false;
	private Handler mHandler = new Handler();

	private String save_news_id;
	private String save_news_url;
	private String save_news_time;
	private String save_image_name;
	private boolean save_view_flag;
	SharedPreferences sp;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPlatformAds = this;

        mode = MODE_ADVERTISING_START;
		/* 画面サイズ取得	*/
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		width = disp.getWidth();
		height = disp.getHeight();

		Intent intent = getIntent();
		// A missing extra counts as a trial member.
		memberState = intent.getIntExtra("MEMBER", MEMBER_TRIAL);
		START_KEY = intent.getStringExtra("START_KEY");

		easyTracker = new GATracking(mPlatformAds);

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onStart() {
		super.onStart();

		easyTracker.start();
	}

	@Override
	protected void onStop() {
		super.onStop();

		easyTracker.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mainLoop = false;
	}

	/**
	 * Starts Main with the member flag, records member or non-member analytics and bumps the
	 * stored launch count, then finishes this activity.
	 */
	private void startGame(boolean mode) {
		Intent intent = new Intent(getApplicationContext(), cls);
		intent.putExtra(START_KEY, mode);

		if (mode) {
			easyTracker.trackEvent("007_top_member");
			easyTracker.setCustomDimension(GATracking.ID_USER, "member");
		} else {
			easyTracker.trackEvent("007_top_nomember");
			easyTracker.setCustomDimension(GATracking.ID_USER, "nonmember");
		}

		// getTitleCount returns -1 only when the stored value cannot be read, which skips
		// counting; otherwise e.g. 4 becomes 5 and is saved and sent.
		int count = getTitleCount();
		if (count >= 0) {
			count++;
			saveTitleCount(count);
			easyTracker.setCustomDimension(GATracking.ID_TITLECOUNT, Integer.toString(count));
		}

		startActivity(intent);
		// Stops run() so no further state steps happen after leaving.
		if (mainLoop) {
			mainLoop = false;
		}
		if (mPlatformAds != null)
			mPlatformAds.finish();

		mPlatformAds = null;
	}

	/**
	 * Opens the subscription screen with PURCHASE set, then leaves like startGame but without
	 * analytics.
	 */
	private void startPurchase() {
		Intent intent = new Intent(getApplicationContext(), subs_cls);
		intent.putExtra(PURCHASE_KEY, true);
		startActivity(intent);
		if (mainLoop) {
			mainLoop = false;
		}
		if (mPlatformAds != null)
			mPlatformAds.finish();

		mPlatformAds = null;
	}

	private void startSubscription() {
		Intent intent = new Intent(getApplicationContext(), subs_cls);
		startActivity(intent);
		if (mainLoop) {
			mainLoop = false;
		}
		if (mPlatformAds != null)
			mPlatformAds.finish();

		mPlatformAds = null;
	}

	/**
	 * Exceptions from a step are swallowed, and the loop sleeps 50 ms each pass until mainLoop is
	 * cleared.
	 */
	public void run() {
		mainLoop = true;
		while (mainLoop) {
			try {
				switch (mode) {
				/* 初期読み込み画面	*/
				case MODE_ADVERTISING_START:
					mode = MODE_ADVERTISING_CONN_INIT;
					handler.sendEmptyMessage(MES_LOADING);
					break;
				/* 通信のための処理	*/
				case MODE_ADVERTISING_CONN_INIT:
					mode = MODE_ADVERTISING_CONN_SEND;
					break;
				/* 通信処理		*/
				case MODE_ADVERTISING_CONN_SEND:
					platform_news_connect();
					mode = MODE_ADVERTISING_CONN_RECV;
					break;
				/* 受信待ち処理	*/
				case MODE_ADVERTISING_CONN_RECV:
					recvData();
					break;
				/* 告知ページの表示可否を確認	*/
				case MODE_ADVERTISING_DISP_BEFORE:
					// Unknown news ids default to visible, so an item shows until a member
					// dismisses it with the close button.
					if (checkViewFlag(news_id)) {
						handler.sendEmptyMessage(MES_BMP_LOADING);
						mode = MODE_ADVERTISING_DISP_INIT;
					} else {
						if (memberState == MEMBER_MONTHLY) {
							startGame(true);
						} else {
							startGame(false);
						}
					}
					break;
				/* 広告画面表示に必要な情報読み込み		*/
				case MODE_ADVERTISING_DISP_INIT:
					handler.sendEmptyMessage(MES_ADVERTISING);

					if (memberState == MEMBER_MONTHLY) {
						easyTracker.trackView("006_member_news_" + news_id);
					} else {
						easyTracker.trackView("006_nomember_news_" + news_id);
					}

					mode = MODE_ADVERTISING_DISP;
					break;
				/* 広告画面表示					*/
				case MODE_ADVERTISING_DISP:
					// adsImageFlag is set when the download finishes; clearing it here applies the
					// image to the button once.
					if ((adsImage != null) && (adsImageFlag == true)) {
						/* ビューは UI スレッドで更新	*/
						mHandler.post(new Runnable() {
							public void run() {
								ImageButton ib1 = (ImageButton)findViewById(R.id.imageButton1);
								ib1.setImageBitmap(adsImage);
							}
						});
						adsImageFlag = false;
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {}
			/* スリープ			*/
			try {
				Thread.sleep( 50 );
			} catch (Exception e) {}
		}
	}
	/****************************************************************************
 	*	内容：　初期読み込み画面表示
 	*  	引数：　なし
 	*	戻値：　なし
 	****************************************************************************/
	public void platform_ads_loading () {
		setContentView(R.layout.gsub_load);
	}
	/****************************************************************************
 	*	内容：　広告画面表示
 	*  	引数：　なし
 	*	戻値：　なし
 	****************************************************************************/
	public void platform_advertising_dialog () {
		setContentView(R.layout.gsub_ad);

		// imageButton1 shows the ad, imageButton2 is close for members and purchase for others,
		// imageButton3 continues to the game.
		ImageButton ib1 = (ImageButton)findViewById(R.id.imageButton1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.imageButton2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.imageButton3);

		ib1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An act of purchase opens the purchase screen for non-members and does nothing
				// for members; otherwise a non-empty url is opened in a viewer, with failures
				// ignored.
				if (news_act.equals("purchase")) {
					if (memberState != MEMBER_MONTHLY) {
						easyTracker.trackEvent("006_nonmember_news_purchase_" + news_id);
						startPurchase();
					}
				} else {
					if (!news_url.equals("")) {
						try {
							Uri url = Uri.parse(news_url);
							Intent it = new Intent();
							it.setAction(Intent.ACTION_VIEW);
							it.setData(url);
							startActivity(it);
						} catch (Exception e) {}
					}
				}
			}
		});

		ib3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (memberState == MEMBER_MONTHLY) {
					easyTracker.trackEvent("006_member_news_next_" + news_id);
					startGame(true);
				} else {
					easyTracker.trackEvent("006_nomember_news_next_" + news_id);
					startGame(false);
				}
			}
		});

		ib2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (memberState == MEMBER_MONTHLY) {
					easyTracker.trackEvent("006_member_news_close_" + news_id);
					// Turning the view flag off keeps this news id from being shown on later
					// launches.
					saveViewOff(news_id);
					ImageButton ib2 = (ImageButton)findViewById(R.id.imageButton2);
					ib2.setVisibility(View.INVISIBLE);
					startGame(true);
				} else {
					easyTracker.trackEvent("006_nonmember_news_purchase_" + news_id);
					startPurchase();
				}
			}
		});

		Resources resources = getResources();

		// Without an image the button is sized as if the image were 480 by 480; e.g. on a 720-wide
		// screen a 480 by 320 image gives comp 1.5 and max height 480.
		int iw = 480;
		int ih = 480;
		if (adsImage != null) {
			ib1.setImageBitmap(adsImage);
			iw = adsImage.getWidth();
			ih = adsImage.getHeight();
		}

		float comp = (float)width / iw;
		int ihm = (int) (ih * comp);
		if (iw > 0) {
			ib1.setMaxWidth(width);
			ib1.setMaxHeight(ihm);
		}
		ib1.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Members get a different image for the second button.
		if (memberState == MEMBER_MONTHLY) {
			Bitmap bmp2 = BitmapFactory.decodeResource(resources, R.drawable.zzzzzz_trybtn_09);
			ib2.setImageBitmap(bmp2);
		}
	}
	/****************************************************************************
 	*	内容：　ニュース情報取得通信
 	*  	引数：　なし
 	*	戻値：　なし
 	****************************************************************************/
	private void platform_news_connect() {
        String servlet = "comm/news.php";

		// Query parameters; mem is 2 for monthly members and 1 otherwise.
		String param = "pcd=03&";								/*	プラットフォームコード	*/
		param += ("gcd=" + "0012" + "&");						/*	ゲームコード 0012固定		*/
		param += ("mem=" + ((memberState == MEMBER_MONTHLY) ? "2" : "1"));	/*	会員種別 1:無料、2:有料	*/

        String serverUrl = SEGA_SEVERURL_REL;			/*	サーバーアドレス				*/

		// Type 0 leaves the parameters without a leading question mark.
		sendRequest(serverUrl, servlet, param ,0);
	}

	private void sendRequest(String url, String servlet, String data, int type) {
		sendRequest(url,  servlet, data, type, 1);
	}

	/**
	 * Clears serverResponse, prefixes ? for type 1, installs a process-wide Authenticator and
	 * starts the connection thread; any exception is swallowed.
	 */
	private void sendRequest(String url, String servlet, String data, int type, int mode) {
		serverResponse = null;

		if(type == 1 && !data.startsWith("?")) {
			data = "?" + data;
		}

		try {
			/* 認証情報を設定.										*/
			Authenticator.setDefault(new Authenticator(){ 
				protected PasswordAuthentication getPasswordAuthentication(){ 
					/* 送り先のサーバーにだけ答える						*/
					if (getRequestorType() != RequestorType.SERVER || !Uri.parse(url).getHost().equals(getRequestingHost())) return null;
					return new PasswordAuthentication( "USERNAME", "PASSWORD".toCharArray()); 
				} 
			} 
			);

			/* 通信スレッド開始								*/
			sendThread = new GoogleHttpConnection(0L, url, servlet, data, type, mode, waitStartTime);
			sendThread.setPriority(Thread.MIN_PRIORITY);
			// Set to CONSTS_READY before start, so recvData keeps waiting until the thread reports
			// CONSTS_RECV.
			sendThread.conStatus = CONSTS_READY;
			sendThread.start();
			waitStartTime = System.currentTimeMillis();
		} catch(Exception e) {
		}
	}

	/**
	 * Asks the thread to close and waits for it to end before dropping the reference.
	 */
	private void closeConnection() {
		if (sendThread == null) {
		} else {
			/* スレッド停止						*/
			sendThread.connectClose();
			try {
				sendThread.join();
			} catch (Exception e) {};
			sendThread = null;
		}
	}

	/**
	 * Polled from run() on each pass; does nothing until the connection reports CONSTS_RECV.
	 */
	private void recvData() {
		if (sendThread != null) {
			if (sendThread.conStatus == CONSTS_RECV) {
				serverResponse = sendThread.getServerResponse();
				String sResponse = null;

				try {
					sResponse = new String(serverResponse);
				} catch (Exception e1) {}

				boolean saveFlag = false;
				try {
					// ret, news_id and news_img are required, so a missing key or an unparsable
					// reply throws into the fallback below, while url and act default to empty.
					JSONObject object = new JSONObject(sResponse);
					news_ret = object.getInt("ret");
					news_id = object.getString("news_id");
					news_image = object.getString("news_img");

					news_act = "";
					news_url = "";

					try {
						news_url = object.getString("url");
					} catch (Exception e) {}

					try {
						news_act = object.getString("act");
					} catch (Exception e) {}

					// A news id seen for the first time is stored with its view flag on.
					saveFlag = checkNewsData(news_id);

					if (!saveFlag) {
						saveNewsData(news_id);
					}
				} catch (Exception e) {
					// startGame clears mainLoop, so the mode set below is not acted on after this
					// pass.
					if (memberState == MEMBER_MONTHLY) {
						startGame(true);
					} else {
						startGame(false);
					}
				}

				closeConnection();
				mode = MODE_ADVERTISING_DISP_BEFORE;
			}
		}
	}
	// 画面表示・画像取得
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread: MES_LOADING shows the loading layout, MES_BMP_LOADING
			// fetches the ad image and MES_ADVERTISING builds the ad screen.
			switch (msg.what) {
			/* ダウンロード中表示				*/
			case MES_LOADING:
				platform_ads_loading();		// ロード画面表示
				break;
			case MES_BMP_LOADING:
				try {
					Thread thr = new Thread(new Runnable() { 
						public void run() { 
							// The new thread only posts back to mHandler, so the URL parse and
							// download run on the main thread; a malformed URL leaves adsImage
							// null.
							mHandler.post(new Runnable() { 
								public void run() {
									try {
										/* Bitmap画像取得					*/
										URL url = new URL(news_image);
										BitmapDownloaderTask bmt = new BitmapDownloaderTask(mPlatformAds);


										adsImage = bmt.doInBackground(url);
										adsImageFlag = true;
									} catch(MalformedURLException e) {}
								} 
							}); 
						} 
					});
					thr.start();
				} catch (Exception e) {
				}
				break;
			case MES_ADVERTISING:
				platform_advertising_dialog();
				break;
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During the ad screen a back press opens the subscription screen.
		if (mode == MODE_ADVERTISING_DISP_INIT || mode == MODE_ADVERTISING_DISP) {
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				startSubscription();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consuming the back key's release stops the default back handling, while the press still
		// reaches onKeyDown.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Keys are prefixed with the news id; each value is committed separately.
	 */
	private void saveNewsData(String newsid) {
		long nowTime = System.currentTimeMillis();

		sp.edit().putString(newsid + "_news_url", news_url).commit();
		sp.edit().putString(newsid + "_news_img", news_image).commit();
		sp.edit().putLong(newsid + "_news_time", nowTime).commit();
		sp.edit().putBoolean(newsid + "_news_view", true).commit();
	}

	private boolean checkNewsData(String newsid) {
		boolean ret;

		// A time of -1, the default when nothing is stored, marks the id as new.
		Long time = sp.getLong(newsid + "_news_time", -1);
		if(time == -1){
			ret = false;
		}else{
			ret = true;
		}

		return ret;
	}

	private void saveViewOff(String id) {
		sp.edit().putBoolean(id + "_news_view", false).commit();
	}

	private boolean checkViewFlag(String id) {
		return sp.getBoolean(id + "_news_view", true);
	}

	private void saveTitleCount(int cnt) {
		sp.edit().putInt("TitleCount", cnt).commit();
	}

	/**
	 * Returns 0 when nothing is stored and -1 only if the read throws, such as when the key holds
	 * another type.
	 */
	private int getTitleCount() {
		int ret = -1;
		try{
			ret = sp.getInt("TitleCount", 0);
		}catch(Exception e){
		}
		return ret;
	}
}
