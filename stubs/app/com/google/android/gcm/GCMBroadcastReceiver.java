package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Stand-in for the GCM client library's GCMBroadcastReceiver (served by no registry): hands the
// intents of the GCM service to the app's GCMIntentService.
public class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
