/*
 * Each test launches an activity through a GameDriver, taps logical screen points, and waits frame
 * by frame on GameSystem's static state or on which game method is running. tearDown finishes the
 * driver after every test and stops the web server only when the test started one. Driver output
 * goes into an in-memory log, so a test can look for lines the driver printed. Save results are
 * checked in memory and also by reading the save file back from app storage.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.WebServer;

// 遊んでいる最中のオプション (セーブ・コンフィグ・ロード)、体験版の購入ボタンと解析、体験版の「下巻へ」
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionTest {
	/**
	 * Collects everything the driver prints; the purchase test searches it for the line that
	 * records the started activity.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final GameDriver d = new GameDriver(new PrintStream(log, true));
	private WebServer server;

	@After
	public void tearDown() {
		d.finish();
		if (server != null) server.stop();
	}

	private static boolean running(String cls, String method) {
		return GameDriver.running(cls, method);
	}

	/**
	 * Taps (x, y) and runs 3 frames, up to 300 times, so at most 900 frames pass. It stops as soon
	 * as cond holds, and cond is checked once more for the assertion, which fails with the given
	 * message.
	 */
	private void tapUntil(float x, float y, String what, BooleanSupplier cond) {
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
			d.tap(x, y);
			d.frames(3);
		}
		assertTrue(what, cond.getAsBoolean());
	}

	// 台本が文章を出してタップを待っている (そこがセーブ位置)。ロード直後は台本が再開するまで
	// フィールドマップのセーブ可が残っているので、文章を出している最中 (print) であることも見る
	private static boolean atMessage() {
		return running("Game", "mainEvent") && running("ScriptPlayer", "print") && GameSystem.m_enableSave == 1 && GameSystem.m_runningState == 0;
	}

	/**
	 * This is the running script's offset, taken from the data the script player would save;
	 * comparing two readings tells whether the text has moved on.
	 */
	private static int offset() {
		return GameSystem.m_scriptPlayer.getScriptSaveData().offsetAddr;
	}

	/**
	 * Reads the save file from app-private storage into a new SaveData, so assertions see what
	 * reached disk rather than GameSystem's copy in memory.
	 */
	private static SaveData file() throws Exception {
		SaveData s = new SaveData();
		try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().openFileInput(GameSystem.SAVE_FILE))) {
			s.load(in);
		}
		return s;
	}

	/**
	 * Waits up to 600 frames for the title loop, then lets 20 more frames run before the caller
	 * taps.
	 */
	private void title(String what) {
		assertTrue(what, d.until(() -> running("Game", "title"), 600));
		d.frames(20);
	}

	@Test
	public void saveInTheOpeningConfigThenLoadOnTheMapResumesTheScript() throws Exception {
		d.launch(Main.class, null);
		title("title");
		// From here on each frame lasts 10 ms of real time; waits counted in frames below are
		// unchanged.
		GameSystem.FRAME_MSEC = 10;
		d.tap(238, 427);	// はじめから
		assertTrue("opening", d.until(OptionTest::atMessage, 200));
		int first = offset();
		// Tapping the top right corner moves the text on until a later message shows. The save
		// below is then made at that message, and its offset, kept in at, is what the slot must
		// hold.
		tapUntil(460, 20, "next message", () -> atMessage() && offset() != first);
		int at = offset();

		d.tap(144, 528);	// セーブ → 枠2 (空き枠は確認なしで書く) → OK
		assertTrue(d.until(() -> running("Option", "optionSave"), 50));
		d.frames(3);
		d.tap(240, 174);
		// gamedata[1] is the second slot; a nonzero time is the sign that it was written.
		assertTrue("written", d.until(() -> GameSystem.m_saveData.gamedata[1].time != 0, 50));
		tapUntil(240, 390, "saved", () -> !running("Option", "optionSave"));
		// The slot on disk must hold script mode 1 and the same offset, so the save recorded a
		// position inside the running opening script.
		SaveGameData slot = file().gamedata[1];
		assertNotEquals(0, slot.time);
		assertEquals(1, slot.script.mode);
		assertEquals(at, slot.script.offsetAddr);

		d.tap(48, 528);	// オプション → バイブレーション → 右矢印
		assertTrue(d.until(() -> running("Option", "optionConfig"), 50));
		// The old value is kept so the wait below notices a change whichever value the setting
		// started at.
		byte vib = GameSystem.m_vibrate;
		d.frames(3);
		d.tap(240, 138);
		d.frames(3);
		d.tap(441, 416);
		assertTrue("vibration", d.until(() -> GameSystem.m_vibrate != vib, 50));
		// The new value must already be in the in-memory save data and in the file, with no
		// separate save step.
		assertEquals(GameSystem.m_vibrate, GameSystem.m_saveData.vibrate);
		assertEquals(GameSystem.m_vibrate, file().vibrate);
		tapUntil(432, 528, "config closed", () -> !running("Option", "optionConfig"));

		// フィールドマップに入ってからオープニングの再開 (mainEvent) までの間も待ち続ける
		tapUntil(460, 20, "field map", () -> running("Game", "fieldMap") && !running("Game", "mainEvent")
				&& GameSystem.m_gameData.script.mode == 0);	// オープニングは終わった
		// The opening has ended (script mode 0) and the map waits for input. The load below
		// therefore starts from the map, not from inside a script.
		d.frames(10);
		d.tap(240, 528);	// ロード → 枠2 → はい → OK
		assertTrue(d.until(() -> running("Option", "optionLoad"), 50));
		d.frames(3);
		d.tap(240, 174);
		assertTrue(d.until(() -> running("Option", "optionDialog"), 50));
		d.frames(3);
		d.tap(130, 390);
		tapUntil(240, 390, "loaded", () -> !running("Option", "optionLoad"));
		// After the load, the opening script must run again from the saved label and offset,
		// although no script was running on the map.
		assertTrue("resumed", d.until(OptionTest::atMessage, 200));
		assertEquals(1, GameSystem.m_gameData.script.mode);
		assertEquals("TO00_00_000", new String(GameSystem.m_gameData.script.label, 0, 11));
		assertEquals(at, offset());
	}

	// セーブを押したフレームで効果音を鳴らしている間に、オプションスレッドが前のフレームの合図を見ても
	// セーブ画面が開く (効果音を止めておき、その合図を立てる)
	@Test
	public void saveOpensTheSaveListWhileItsSoundIsStillStarting() throws Exception {
		d.launch(Main.class, null);
		title("title");
		d.tap(238, 427);	// はじめから
		assertTrue("opening", d.until(OptionTest::atMessage, 200));
		// The block holds GameSystem's class lock while it watches and sets game state. Each wait
		// polls every 10 ms for at most 200 tries, about 2 s of real time.
		synchronized (GameSystem.class) {
			d.tap(144, 528);	// セーブ
			for (int i = 0; i < 200 && GameSystem.m_runningState != 1; i++) Thread.sleep(10);
			assertEquals(1, GameSystem.m_runningState);
			GameSystem.m_runningMode = 1;
			// The wait ends on either the save or the config screen, so opening the wrong one
			// fails at once instead of after the full wait.
			for (int i = 0; i < 200 && !running("Option", "optionSave") && !running("Option", "optionConfig"); i++) Thread.sleep(10);
			assertTrue("save list", running("Option", "optionSave"));
		}
	}

	@Test
	public void trialSubscribeButtonSendsTheEventWithDimensionsAndStartsThePurchase() throws Exception {
		// The server becomes the JVM's HTTP proxy and serves one news item with act purchase.
		server = new WebServer();
		server.useAsProxy();
		server.setNews(0, "n1", "http://www.example/img/n1.png", "", "purchase");
		// The recorded hit list is static and shared by all tests, so it is emptied before this
		// launch.
		EasyTracker.sentHits().clear();
		d.launch(GoogleSubscriptions.class, null);
		// The click is retried each frame, up to 200 frames, until the view imageButton3 is shown
		// and clicked.
		assertTrue(d.until(() -> d.click("imageButton3"), 200));	// 次へ
		title("trial title");
		assertTrue(GameSystem.m_demo);

		d.tap(408, 96);	// 購入ボタン
		// lastIndexOf above 0 passes only when GoogleSubscriptions appears in started after its
		// first entry, that is, it was started again.
		assertTrue("purchase", d.until(() -> d.started.lastIndexOf("GoogleSubscriptions") > 0, 100));
		assertTrue(log.toString().contains("start GoogleSubscriptions Bundle[{PURCHASE=true}]"));
		Map<String, String> hit = null;
		// Keeps the last hit whose event category matches.
		for (Map<String, String> h : EasyTracker.sentHits()) {
			if ("021_title_purchase".equals(h.get("&ec"))) hit = h;
		}
		assertNotNull(hit);
		assertEquals("nonmember", hit.get("&cd1"));
		// TitleCount must be 1 after this one title visit, and custom dimension 2 of the hit must
		// carry the same number as text.
		int count = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("TitleCount", 0);
		assertEquals(1, count);
		assertEquals(Integer.toString(count), hit.get("&cd2"));
	}

	@Test
	public void trialRefusesTheSecondHalfEvenWithTheFirstCleared() throws Exception {
		// The save file is written before launch, so the title reads it at start with the first
		// half marked as cleared.
		SaveData save = new SaveData();
		save.saved = 1;
		save.volume = 40;
		save.flag_ending = 1;	// 上巻クリア: タイトルに「下巻へ」が出る
		try (DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput(GameSystem.SAVE_FILE, Context.MODE_PRIVATE))) {
			save.save(out);
		}
		d.launch(Main.class, null);	// 体験版
		title("title");
		for (int i = 0; i < 3; i++) {	// はじめから→チャプター→ＣＧリスト→下巻へ
			d.tap(357, 427);
			d.frames(5);
		}
		d.tap(238, 427);
		assertTrue("notice", d.until(() -> GameSystem.m_softSlot[0] == null, 50));	// ダイアログの間は帯が空く
		assertTrue(!running("Game", "chapterList") && !running("Game", "cgList"));
		d.frames(5);
		d.tap(185, 390);	// お知らせの OK (切り替えの確認なら「はい」に当たる所)
		assertTrue("closed", d.until(() -> GameSystem.m_softSlot[0] != null, 50));
		d.frames(20);
		assertTrue(running("Game", "title"));
		// A refusal leaves everything as it was: both half fields stay 0 and the first half's
		// script package stays loaded.
		assertEquals(0, GameSystem.m_saveData.half);
		assertEquals(0, GameSystem.m_gameData.half);
		assertEquals(R.raw.script_1, GameSystem.m_scriptPack.m_pszPackageFileId);
	}
}
