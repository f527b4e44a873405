package jp.co.calvotor.sukima.google.monthly;

// Stand-in for Google Play billing (the monthly subscription); billing services are not rebuilt.
// It answers unpaid and refuses every purchase. Nothing here makes it paid; only a test may set paid.

import android.app.Activity;
import android.util.Log;

final class BillingStandIn
{
	static boolean paid = false;

	static boolean isSubscribed(Activity act) {
		return paid;
	}

	static boolean purchase(Activity act) {
		Log.i("Billing", "purchase refused (billing stand-in)");
		return false;
	}
}
