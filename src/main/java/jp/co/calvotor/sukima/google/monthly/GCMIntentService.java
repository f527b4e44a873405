/*
 * Handles GCM callbacks. Registration and unregistration pass the id to ServerUtilities. An
 * incoming message's "title" and "message" extras become a status-bar notification that opens
 * GoogleSubscriptions. A deleted-messages notice posts a notification built from a counted string
 * resource. Both paths post with notification id 0, so each new notification replaces the previous
 * one.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * {@link IntentService} responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	static int iIcon = R.drawable.ic_launcher;
	static int pIcon = R.drawable.picon;

	public GCMIntentService() {
		// checkMode returns 0, so the first SENDER_ID entry is used.
		super(CommonUtilities.SENDER_ID[checkMode()]);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// メッセージの取得
		String msg = bundle.getString("message");

		// 受信したメッセージを通知領域に表示する
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		//通知メッセージの内容を作成する
		Notification notification = new Notification(iIcon, bundle.getString("title"), System.currentTimeMillis());
		notification.icon = iIcon;
		// With auto-cancel, tapping the notification removes it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		//通知の実際の処理を作成する
		final Intent mesintent = new Intent(context, GoogleSubscriptions.class);
		// A new task is required because the start comes from a service context. Clear-top brings
		// back an existing GoogleSubscriptions instance instead of stacking another.
		mesintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with no flags, so an existing PendingIntent for the same intent is
		// returned instead of a new one.
		final PendingIntent pending = PendingIntent.getActivity(context, 0, mesintent, 0);

		// ステータス行と通知ドロワーに表示される内容を設定する
		notification.setLatestEventInfo(context, bundle.getString("title"), msg, pending);
		notification.tickerText = bundle.getString("title") + ":" + msg;

		// 通知を発行する
		manager.notify(0, notification);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		// total is formatted into the gcm_deleted string resource.
		String message = getString(R.string.gcm_deleted, total);
		// notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = pIcon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		// The icon field is overwritten after construction, so the small icon shown is iIcon.
		notification.icon = iIcon;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, GoogleSubscriptions.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notificationManager.notify(0, notification);
	}

	private static int checkMode(){
		return 0;
	}
}
