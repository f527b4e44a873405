/*
 * Plays the whole game in one test. First the trial plays through the first half's ending. Then
 * BillingStandIn.paid is set, the game is relaunched through GoogleSubscriptions, and the member
 * plays the second half to its ending. Text is advanced by tapping the top right corner, the top
 * option is chosen whenever a choice shows, and check() visits map spots. After each step the test
 * asserts the flags, counters and bitmasks the script left in GameSystem's game and save data.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.WebServer;

// res/raw のデータで両巻を遊びきる: 体験版の上巻はオープニング→マップ→出来事→隙間の小説→エンディング→
// クリアデータ保存→体験版の終わり。会員 (テストが課金の代わりを支払い済みにする) は引き継いで下巻を終わりまで
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayThroughTest {
	private final GameDriver d = new GameDriver(null);
	private WebServer server;

	/**
	 * paid is static and would carry into later tests, so it is cleared after every test, even a
	 * failed one.
	 */
	@After
	public void tearDown() {
		d.finish();
		BillingStandIn.paid = false;
		if (server != null) server.stop();
	}

	private static boolean running(String method) {
		return GameDriver.running("Game", method);
	}

	// 条件が成り立つまで (x, y) を数フレームおきにタップする (文章送り)。選択肢が出ていれば上のものを選ぶ
	private void tapUntil(float x, float y, String what, BooleanSupplier cond) {
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
			if (GameDriver.running("ScriptPlayer", "do_select")) d.tap(240, 144);
			else d.tap(x, y);
			d.frames(3);
		}
		assertTrue(what, cond.getAsBoolean());
	}

	/**
	 * True only while the field map waits for input, with no event script running and no screen
	 * wipe under way.
	 */
	private static boolean onField() {
		return running("fieldMap") && !running("mainEvent") && !GameDriver.running("TWipe", "wait");
	}

	// マップで場所を選び「調べる」、台本が終わってマップに戻るまで文章を送る
	private void check(int x, int y, String what, BooleanSupplier after) {
		// Each visit waits up to 200 frames for the map to take input, then at most 100 frames for
		// the event script to start after the check button.
		assertTrue(what, d.until(PlayThroughTest::onField, 200));
		d.tap(x, y);
		d.frames(5);
		d.tap(240, 435);
		assertTrue(what, d.until(() -> running("mainEvent"), 100));
		tapUntil(460, 20, what, after);
	}

	@Test
	public void trialFirstHalfThenMemberSecondHalfPlayToTheirEndings() throws Exception {
		d.launch(Main.class, null);	// 体験版
		assertTrue("title", d.until(() -> running("title"), 600));
		GameSystem.FRAME_MSEC = 10;	// 実時間のフレームを速める (フレーム数で進む動きは変わらない)
		d.frames(10);
		d.tap(238, 427);	// はじめから
		assertTrue(d.until(() -> running("mainEvent"), 200));
		tapUntil(460, 20, "opening", PlayThroughTest::onField);
		// The opening leaves flagL at 1.
		assertEquals(1, GameSystem.m_gameData.flagL);

		check(196, 100, "病院の丘", PlayThroughTest::onField);	// TB00_00_010, 続けて選択肢の TB00_00_020
		// The hill visit and its follow-up choice leave sukima[0] at 3 and flagS at 1.
		assertEquals(3, GameSystem.m_gameData.sukima[0]);
		assertEquals(1, GameSystem.m_gameData.flagS);
		check(316, 120, "神社跡の隙間", PlayThroughTest::onField);	// TA00_02_000 から小説 TE00_00_000
		assertEquals(3, GameSystem.m_gameData.flagL);
		// Bit 0 of chapter must be set once the novel has been shown.
		assertEquals(1, GameSystem.m_gameData.chapter & 1);
		check(76, 120, "街角", () -> running("ending"));	// TB00_00_030 がクリアを置き、エンディングへ
		// The ending may run long, so up to 3000 frames are allowed before the ending save prompt.
		assertTrue("ending save", d.until(() -> running("endingSave"), 3000));

		// The test confirms saving with the left dialog button, then picks the top slot (index 0)
		// until it records a clear. It closes the list and passes the prompts at 350,390 until the
		// trial's end screen.
		tapUntil(130, 390, "save screen", () -> GameDriver.running("Option", "optionSave"));
		tapUntil(240, 94, "slot 0", () -> GameSystem.m_saveData.gamedata[0].gameclear == 1);
		tapUntil(240, 390, "saved", () -> !GameDriver.running("Option", "optionSave"));
		tapUntil(350, 390, "trial end", () -> running("demoEnd"));
		// The masks check only the bits the first half sets: bit 0 of flag_ending, bits 0-1 of
		// flag_cg and bits 0-2 of rumor[0].
		assertEquals(1, GameSystem.m_saveData.flag_ending & 1);
		assertEquals(3, GameSystem.m_saveData.flag_cg & 3);
		assertEquals(7, GameSystem.m_saveData.rumor[0] & 7);
		tapUntil(350, 390, "back to title", () -> running("title"));
		// Finishing the driver ends the trial run. The save file stays in app storage, and the
		// member run reads it back below.
		d.finish();

		// 会員: 課金の代わりを支払い済みにして、起動の確認から入る
		BillingStandIn.paid = true;
		server = new WebServer();
		server.useAsProxy();
		server.setNews(0, "n1", "http://www.example/img/n1.png", "", "purchase");
		d.launch(GoogleSubscriptions.class, null);
		// imageButton2 is clicked as soon as it is shown, trying each frame for up to 200 frames.
		assertTrue(d.until(() -> d.click("imageButton2"), 200));
		assertTrue("member title", d.until(() -> running("title"), 600));
		assertTrue(!GameSystem.m_demo);
		assertEquals(1, GameSystem.m_saveData.flag_ending & 1);	// 上巻クリアで「下巻へ」が開く
		d.frames(40);
		for (int i = 0; i < 3; i++) {	// はじめから→チャプター→ＣＧリスト→下巻へ
			d.tap(357, 427);
			d.frames(5);
		}
		d.tap(238, 427);
		// The left dialog button is tapped until half becomes 1 and the title loop is running
		// again.
		tapUntil(130, 390, "second half", () -> GameSystem.m_gameData.half == 1 && running("title"));
		d.frames(10);
		// One back-buffer pixel at (60, 200) must equal the same pixel of image 6 and differ from
		// that of image 5.
		int logo = GameSystem.m_canvas.getBackBuffer().getPixel(60, 200);	// タイトルのロゴは下巻のもの
		assertEquals(GameSystem.LOAD_IMAGE(6).getPixel(60, 200), logo);
		assertTrue(GameSystem.LOAD_IMAGE(5).getPixel(60, 200) != logo);
		d.tap(238, 427);	// はじめから: 上巻のクリアデータを引き継ぐ
		// Slot 0 is picked as the save to carry over, then the left dialog button is tapped until
		// the opening script runs.
		tapUntil(130, 390, "carry over", () -> GameDriver.running("Option", "choiceHikitugiData"));
		tapUntil(240, 94, "slot 0", () -> GameDriver.running("Option", "optionDialog"));
		tapUntil(130, 390, "opening", () -> running("mainEvent"));
		// The low three bits of rumor[0] came over from the first half's save.
		assertEquals(7, GameSystem.m_gameData.rumor[0] & 7);
		tapUntil(460, 20, "opening 2", PlayThroughTest::onField);

		d.tap(416, 300);	// マップ右へ
		// The wait needs both position 12 and the map taking input again after the move.
		assertTrue("right side", d.until(() -> GameSystem.m_gameData.position == 12 && onField(), 200));
		check(196, 100, "公園", PlayThroughTest::onField);	// TB20_00_010, TB20_00_020
		assertEquals(9, GameSystem.m_gameData.sukima[0]);
		check(316, 120, "廃屋の隙間", PlayThroughTest::onField);	// TA00_06_000 から TE20_00_000
		// Bit 10 of chapter is set by this half's novel.
		assertEquals(1 << 10, GameSystem.m_gameData.chapter & (1 << 10));
		check(136, 240, "河原", () -> running("ending"));	// TB20_00_030: 下巻のエンディング
		// After the second ending the rating screen comes instead of the ending save.
		assertTrue("review prompt", d.until(() -> running("rating"), 3000));
		// The equalities are exact, so no other bits may be set. flag_ending 0x11 has bits 0 and
		// 4. chapter 1 | 1 << 10 = 1025 has bit 0 from the first novel and bit 10 from the second.
		// flag_cg 0x10103 has bits 0, 1, 8 and 16.
		assertEquals(0x11, GameSystem.m_saveData.flag_ending);
		assertEquals(1 | 1 << 10, GameSystem.m_saveData.chapter);
		assertEquals(0x10103, GameSystem.m_saveData.flag_cg);
		assertEquals(3, GameSystem.m_saveData.rumor[1]);
		tapUntil(350, 390, "title", () -> running("title"));
		d.frames(20);
		d.tap(240, 370);	// 「エンディングリストが閲覧可能になりました。」
		d.frames(10);
		d.tap(118, 427);	// はじめから→エンディング
		d.frames(5);
		d.tap(238, 427);
		assertTrue("ending list", d.until(() -> running("endingList"), 100));
	}
}
