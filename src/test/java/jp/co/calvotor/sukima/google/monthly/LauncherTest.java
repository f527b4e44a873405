/*
 * Robolectric tests of the start flow. GoogleSubscriptions sends a PlatformAds intent carrying
 * START_KEY and a MEMBER flag, and PlatformAds shows news fetched through a local stub server. The
 * news buttons lead to Main, back to the launcher, or to purchase. The helpers wait for values
 * while pumping the main looper in real time. Each test starts a fresh stub server as proxy with
 * one news item and clears the recorded tracker hits; tearDown resets the paid flag and stops the
 * server.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;

import java.net.Authenticator;
import java.net.URL;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WebServer;

// 起動 → お知らせ画面 → ゲーム (Main には遷移先のインテントまでを確かめる)
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private WebServer server;

	@Before
	public void setUp() throws Exception {
		server = new WebServer();
		server.useAsProxy();
		// One news item with id n1 and action purchase; the id prefixes the preference keys
		// checked later.
		server.setNews(0, "n1", "http://www.example/img/n1.png", "", "purchase");
		EasyTracker.sentHits().clear();
	}

	@After
	public void tearDown() {
		BillingStandIn.paid = false;
		server.stop();
	}

	// 実時間を進めながらメインルーパーを回し、値が出るまで待つ
	private static <T> T await(Supplier<T> s) throws InterruptedException {
		// Gives up after 10 seconds of wall time, idling the looper and sleeping 20 ms between
		// tries.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = s.get();
			// Both null and Boolean.FALSE mean "not ready yet", so the helper works for boolean
			// conditions as well as objects.
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			Thread.sleep(20);
		}
		fail("timed out");
		return null;
	}

	private static Intent launch(Intent start) {
		// setup runs GoogleSubscriptions through resume, and the first intent it starts must
		// target PlatformAds.
		Activity subs = Robolectric.buildActivity(GoogleSubscriptions.class, start).setup().get();
		Intent next = shadowOf(subs).getNextStartedActivity();
		assertEquals(PlatformAds.class.getName(), next.getComponent().getClassName());
		assertEquals(Main.START_KEY, next.getStringExtra("START_KEY"));
		return next;
	}

	private static PlatformAds news(Intent intent) throws InterruptedException {
		PlatformAds ads = Robolectric.buildActivity(PlatformAds.class, intent).setup().get();
		// The appearance of imageButton3 is the sign that the news screen is ready.
		await(() -> ads.findViewById(R.id.imageButton3));
		return ads;
	}

	private static Intent next(Activity act) throws InterruptedException {
		return await(() -> shadowOf(act).getNextStartedActivity());
	}

	private static void assertMain(Intent intent, boolean member) {
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.hasExtra(Main.START_KEY));
		// The default is !member, so a missing extra can never match.
		assertEquals(member, intent.getBooleanExtra(Main.START_KEY, !member));
	}

	private static boolean sent(String key, String value) {
		for (Map<String, String> hit : EasyTracker.sentHits()) {
			if (value.equals(hit.get(key))) {
				return true;
			}
		}
		return false;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void launchShowsNewsThenNextStartsMainInTrial() throws Exception {
		Intent intent = launch(new Intent());
		// Without BillingStandIn.paid, the MEMBER extra is 0.
		assertEquals(0, intent.getIntExtra("MEMBER", -1));
		PlatformAds ads = news(intent);
		ImageButton image = ads.findViewById(R.id.imageButton1);
		BitmapDrawable shown = await(() -> image.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable)image.getDrawable() : null);
		assertEquals(480, shown.getBitmap().getWidth());
		assertTrue(sent("&cd", "006_nomember_news_n1"));

		ads.findViewById(R.id.imageButton3).performClick();
		assertMain(next(ads), false);
		assertTrue(ads.isFinishing());
		assertTrue(sent("&ec", "006_nomember_news_next_n1"));
		// Going on to Main counts one title and records when n1 was shown.
		assertEquals(1, prefs().getInt("TitleCount", 0));
		assertTrue(prefs().getLong("n1_news_time", -1) > 0);
	}

	@Test
	public void newsAccountGoesOnlyToTheNewsServer() throws Exception {
		news(launch(new Intent()));
		// Credentials are given only for the news host; any other host gets null.
		assertNotNull(Authenticator.requestPasswordAuthentication("www.example", null, 80, "http", "", "basic",
				new URL("http://www.example/comm/news.php"), Authenticator.RequestorType.SERVER));
		assertNull(Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "", "basic",
				new URL("http://other.example/img/n1.png"), Authenticator.RequestorType.SERVER));
	}

	@Test
	public void memberCloseHidesTheNewsFromThenOn() throws Exception {
		BillingStandIn.paid = true;
		Intent intent = launch(new Intent());
		assertEquals(1, intent.getIntExtra("MEMBER", -1));
		PlatformAds ads = news(intent);
		// For a member, imageButton2 closes the news and leads to Main.
		ads.findViewById(R.id.imageButton2).performClick();
		assertMain(next(ads), true);
		assertFalse(prefs().getBoolean("n1_news_view", true));

		// 閉じたお知らせは二度と出ず、そのままゲームへ
		PlatformAds again = Robolectric.buildActivity(PlatformAds.class, launch(new Intent())).setup().get();
		assertMain(next(again), true);
		assertNull(again.findViewById(R.id.imageButton3));
		assertEquals(2, prefs().getInt("TitleCount", 0));
	}

	@Test
	public void purchaseGoesToTheLauncherWhichStaysTrial() throws Exception {
		PlatformAds ads = news(launch(new Intent()));
		// For a trial user, the same imageButton2 opens purchase instead of closing the news.
		ads.findViewById(R.id.imageButton2).performClick();
		Intent purchase = next(ads);
		assertEquals(GoogleSubscriptions.class.getName(), purchase.getComponent().getClassName());
		assertTrue(purchase.getBooleanExtra("PURCHASE", false));
		// Relaunching with the purchase intent still reports MEMBER 0, since BillingStandIn.paid
		// stays false.
		assertEquals(0, launch(purchase).getIntExtra("MEMBER", -1));

		// act "purchase" のお知らせ画像も購入へ
		PlatformAds ads2 = news(launch(new Intent()));
		// The news image itself, whose action is purchase, also leads to purchase.
		ads2.findViewById(R.id.imageButton1).performClick();
		assertTrue(next(ads2).getBooleanExtra("PURCHASE", false));
	}

	@Test
	public void backKeyReturnsToTheLauncher() throws Exception {
		PlatformAds ads = news(launch(new Intent()));
		// Only the key-down event is sent, and it alone must start the launcher without a PURCHASE
		// extra.
		ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = next(ads);
		assertEquals(GoogleSubscriptions.class.getName(), back.getComponent().getClassName());
		assertFalse(back.hasExtra("PURCHASE"));
	}

	@Test
	public void serverStoppedGoesStraightToMain() throws Exception {
		// With the server stopped, PlatformAds goes on to Main in trial mode and never shows the
		// news buttons.
		server.stop();
		PlatformAds ads = Robolectric.buildActivity(PlatformAds.class, launch(new Intent())).setup().get();
		assertMain(next(ads), false);
		assertNull(ads.findViewById(R.id.imageButton3));
	}
}
