package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written (issue 7).
public abstract class GCMBaseIntentService extends IntentService
{
	protected GCMBaseIntentService(String... senderIds) { super("GCMIntentService"); }
	@Override protected final void onHandleIntent(Intent intent) { }
	protected abstract void onMessage(Context context, Intent intent);
	protected abstract void onError(Context context, String errorId);
	protected abstract void onRegistered(Context context, String registrationId);
	protected abstract void onUnregistered(Context context, String registrationId);
	protected void onDeletedMessages(Context context, int total) { }
	protected boolean onRecoverableError(Context context, String errorId) { return true; }
}
