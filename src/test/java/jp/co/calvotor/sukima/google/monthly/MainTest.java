/*
 * Checks the trial's start path. A launch of Main without the member flag must set the demo flag
 * and reach the title loop within 600 frames with bgm03 playing. A tap on the centre start button
 * must then put the script into mode 1 at label TO00_00_000 within 100 frames.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	@Test
	public void trialReachesTitleAndStartEntersOpening() {
		GameDriver d = new GameDriver(null);
		// Every media source reports a duration of Integer.MAX_VALUE ms and no preparation delay,
		// so the BGM player can be prepared and its source resource read back.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		try {
			d.launch(Main.class, null);	// 会員フラグなし = 体験版
			assertTrue(GameSystem.m_demo);
			assertTrue("title", d.until(() -> GameDriver.running("Game", "title"), 600));
			d.frames(20);
			assertEquals("title music", R.raw.bgm03, shadowOf(GameSystem.m_bgm).getSourceResId());

			d.tap(238, 427);	// 中央の「はじめから」
			assertTrue("opening", d.until(() -> GameSystem.m_gameData.script.mode == 1, 100));
			assertEquals("TO00_00_000", new String(GameSystem.m_gameData.script.label, 0, 11));
		} finally {
			// The driver is finished even when an assertion fails, so the launched activity does
			// not outlive the test.
			d.finish();
		}
	}
}
