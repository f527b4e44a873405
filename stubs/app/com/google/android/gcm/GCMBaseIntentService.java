package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

// Stand-in for the GCM client library's GCMBaseIntentService (served by no registry): an
// IntentService that hands the intents of the GCM service to the app's callbacks.
public abstract class GCMBaseIntentService extends IntentService
{
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + TextUtils.join(",", senderIds));
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		// the registration id is kept here, as the unregistration intent doesn't carry it
		SharedPreferences pref = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (regId != null) {
				pref.edit().putString("regId", regId).commit();
				onRegistered(context, regId);
			} else if (intent.getStringExtra("unregistered") != null) {
				regId = pref.getString("regId", "");
				pref.edit().remove("regId").commit();
				onUnregistered(context, regId);
			} else if (error != null && (!"SERVICE_NOT_AVAILABLE".equals(error) || !onRecoverableError(context, error))) {
				onError(context, error);
			}
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				String total = intent.getStringExtra("total_deleted");
				onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
			} else {
				onMessage(context, intent);
			}
		}
	}

	protected abstract void onMessage(Context context, Intent intent);
	protected abstract void onError(Context context, String errorId);
	protected abstract void onRegistered(Context context, String registrationId);
	protected abstract void onUnregistered(Context context, String registrationId);
	protected void onDeletedMessages(Context context, int total) { }
	// a recoverable error goes to onError only when this returns false (the stand-in retries nothing)
	protected boolean onRecoverableError(Context context, String errorId) { return true; }
}
