package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;

// SKELETON: to be written (issue 4).
public class Main extends Activity
{
	// 起動インテントの会員フラグ(boolean)のキー。GoogleSubscriptionsがPlatformAdsへ渡す。
	static final String START_KEY = "START_MEMBER";
	static Main instance;
	static void trackEvent(String name) { }
	static void trackView(String name) { }
	static void startSubscriptions() { }
	static void startMoregames() { }
}
