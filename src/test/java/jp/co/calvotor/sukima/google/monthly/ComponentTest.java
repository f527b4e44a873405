/*
 * Robolectric tests that draw into a BrewCanvas back buffer and check single pixels after image
 * filters, a flip box, a selector and tagged novel text. Native graphics mode makes those pixels
 * real. Each test builds its own canvas, and the red-square helper gives the filters a known
 * input.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentTest {
	private static BrewCanvas canvasWithRedSquare() {
		BrewCanvas cv = new BrewCanvas(0, 0, 480, 480, BrewCanvas.MD_BACKBUFFER);
		// The square covers x and y from 100 to 149, so the pixel (120, 120) sampled by the filter
		// tests lies inside it.
		cv.fillRect(100, 100, 50, 50, 0xFF0000);
		return cv;
	}

	@Test
	public void outermostUnlockCopiesATallBufferUnscaled() {
		// The buffer is twice as tall as it is wide, and its red lower half must reach screen y
		// 60. That holds only if unlock copies the buffer without scaling it.
		BrewCanvas cv = new BrewCanvas(0, 0, 40, 80, BrewCanvas.MD_BACKBUFFER);
		Bitmap screen = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
		cv.setCanvas(new Canvas(screen));
		cv.lock();
		cv.fillRect(0, 40, 40, 40, 0xFF0000);
		cv.unlock();
		assertEquals(Color.RED, screen.getPixel(20, 60));
	}

	@Test
	public void monotonizeTintsItsOwnRegion() {
		BrewCanvas cv = canvasWithRedSquare();
		DIBUtility.DIBMonotonize(cv, 100, 100, 50, 50, 0, 0);
		int p = cv.getBackBuffer().getPixel(120, 120);
		// Only the channel balance is checked: a tinted red pixel must have equal red and green,
		// whatever the exact tint.
		assertEquals(Color.red(p), Color.green(p));
	}

	@Test
	public void negativeInvertsItsOwnRegion() {
		BrewCanvas cv = canvasWithRedSquare();
		DIBUtility.DIBNegative(cv, 100, 100, 50, 50);
		// Inverting pure red 0xFF0000 gives 0x00FFFF, which is cyan.
		assertEquals(Color.CYAN, cv.getBackBuffer().getPixel(120, 120));
	}

	@Test
	public void binarizeWhitensItsOwnRegion() {
		BrewCanvas cv = canvasWithRedSquare();
		DIBUtility.DIBBinarize(cv, 100, 100, 50, 50, 150, 0xFFFFFF, 0);
		assertEquals(Color.WHITE, cv.getBackBuffer().getPixel(120, 120));
	}

	@Test
	public void flipBoxSetAgainStillMirrorsOnce() {
		BrewCanvas cv = new BrewCanvas(0, 0, 480, 480, BrewCanvas.MD_BACKBUFFER);
		cv.fillRect(0, 0, 20, 20, 0xFF0000);
		// The box spans x 0 to 39 with the red block in its left half. A single horizontal mirror
		// puts red at x 30; mirroring twice would put it back and leave x 30 empty.
		TFlipBox box = new TFlipBox(null, new Rect(0, 0, 40, 20), TFlipBox.FLIP_H);
		box.setFlag(TFlipBox.FLIP_H);
		box.draw(cv);
		assertEquals(Color.RED, cv.getBackBuffer().getPixel(30, 10));
	}

	@Test
	public void cursorOfAnEmptySelectorStaysAtTheTop() {
		TSelector sel = new TSelector(null, new Rect(0, 0, 100, 100), 24);
		assertEquals(0, sel.moveCursor(TSelector.MOVE_UP));
	}

	@Test
	public void selectorOfCapacityOneGrows() {
		TSelector sel = new TSelector(null, new Rect(0, 0, 100, 100), 24, 0, 1);
		sel.addChoice("a", 0);
		// The last argument gives a capacity of one, so the second choice forces the list to grow;
		// the returned index 1 shows it was added.
		assertEquals(1, sel.addChoice("b", 0));
	}

	@Test
	public void novelColourTagAfterAnEmptyLineColoursItsLetter() {
		GameSystem.initialize(RuntimeEnvironment.getApplication());
		GameSystem.m_gameData = new GameData();
		BrewCanvas cv = new BrewCanvas(0, 0, 480, 480, BrewCanvas.MD_BACKBUFFER);
		cv.setFontSize(24);
		TNovelMessage msg = new TNovelMessage(null);
		msg.hideWaitSymbol();
		// The empty line between あ and い is the case under test; the colour tag must still turn う
		// red.
		msg.setMessage("あ\n\nい<col:0xff0000>う</col>", true);
		msg.draw(cv);
		boolean red = false;
		// The whole 480x480 buffer is scanned because the test does not fix the glyph's position.
		// The loose red-above-150, green-below-80 test tolerates antialiased edges.
		for (int x = 0; x < 480; x++) {
			for (int y = 0; y < 480; y++) {
				int p = cv.getBackBuffer().getPixel(x, y);
				red |= Color.red(p) > 150 && Color.green(p) < 80;
			}
		}
		assertTrue(red);
	}
}
