/*
 * Activity that first runs a purchase if asked, then checks whether the user is subscribed. It
 * opens PlatformAds with the resulting MEMBER value and finishes itself.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 起動画面: 月額会員かを課金サービスに問い合わせ、お知らせ画面 (PlatformAds) へ渡す。
 * PURCHASE 付きで起動されたときは先に購入を行う。
 */
public class GoogleSubscriptions extends Activity implements GeneralPurposeConstant {
	private static final String PURCHASE_KEY = "PURCHASE";
	Class<?> cls = PlatformAds.class;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Main.startSubscriptions sets this extra to request a purchase before the check.
		if (getIntent().getBooleanExtra(PURCHASE_KEY, false)) {
			BillingStandIn.purchase(this);
		}
		int member = BillingStandIn.isSubscribed(this) ? MEMBER_MONTHLY : MEMBER_TRIAL;

		Intent intent = new Intent(getApplicationContext(), cls);
		intent.putExtra("MEMBER", member);
		// Passes the string Main.START_KEY as the value of the key "START_KEY".
		intent.putExtra("START_KEY", Main.START_KEY);
		startActivity(intent);
		finish();
	}
}
