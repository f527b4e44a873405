/*
 * Feeds GCM intents through the app's manifest receiver and its GCMIntentService under
 * Robolectric, then checks the results. A message must become notification 0, which opens
 * GoogleSubscriptions, and a deleted-messages notice must show the count. Registration ids must
 * reach the local web server, which acts as the HTTP proxy, and unregistration must remove them.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.WebServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	// as the GCM service does: a broadcast to the manifest's receiver, which starts GCMIntentService
	private void deliver(Intent gcm) throws Exception {
		app.sendBroadcast(gcm.addCategory(app.getPackageName()));
		// Idling the main looper delivers the broadcast, so the receiver has asked to start the
		// service before its intent is taken.
		shadowOf(Looper.getMainLooper()).idle();
		// The service is built from that started intent and run by hand: create, then
		// onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// IntentService handles intents on its own worker looper, so every looper is idled to let
		// onHandleIntent and anything it posts finish.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	/**
	 * Reads the notification posted with id 0, where each test expects its notification.
	 */
	private Notification posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void messageBecomesNotificationThatOpensSubscriptions() throws Exception {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "News").putExtra("message", "Hello"));
		Notification n = posted();
		assertEquals("News:Hello", n.tickerText.toString());
		assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Sending the content intent records the activity it starts, which must be
		// GoogleSubscriptions.
		n.contentIntent.send();
		assertEquals(GoogleSubscriptions.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletedMessagesBecomeNotificationWithCount() throws Exception {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		Notification n = posted();
		assertEquals("Sukima", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("3 件のメッセージが削除されました", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void registrationIdGoesToServerAndUnregistrationRemovesIt() throws Exception {
		WebServer server = new WebServer();
		try {
			server.useAsProxy();
			deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
			assertEquals(Collections.singleton("reg-1"), server.registrations());

			// The unregistration intent carries only the package name. The id removed on the
			// server is the one the GCM base service kept in preferences at registration.
			deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", app.getPackageName()));
			assertTrue(server.registrations().isEmpty());
		} finally {
			server.stop();
			// useAsProxy set JVM-wide system properties; clearing them keeps later tests from
			// being sent through a stopped server.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
