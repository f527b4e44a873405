/*
 * Robolectric tests of GameSystem's static state. They cover saving and loading a slot through
 * storage, switching between the two script halves, running no-wipe script calls on both player
 * types, and darkening a picture through the palette filter. setUp reinitializes GameSystem and
 * replaces the save and play data before each test, since that static state would otherwise carry
 * over.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GameSystemTest {
	@Before
	public void setUp() {
		GameSystem.initialize(RuntimeEnvironment.getApplication());
		GameSystem.m_saveData = new SaveData();
		GameSystem.m_gameData = new GameData();
	}

	@Test
	public void slotSurvivesSaveAndLoadThroughTheStorage() {
		GameSystem.gameInit();
		GameData play = GameSystem.m_gameData;
		play.flagL = 3;
		play.love[6] = 9;
		play.position = 8;
		play.sukimalabel[1] = "TE20_00_000";
		play.script.label[0] = 'T';
		// Copies the play data into slot 2, the only slot expected to get a nonzero time.
		GameSystem.reflect_Playdata_to_Package(2, play);
		GameSystem.m_saveData.volume = 55;
		GameSystem.gameSave();

		// A fresh SaveData proves the values come back from storage and not from memory.
		GameSystem.m_saveData = new SaveData();
		GameSystem.gameLoad();
		assertEquals(1, GameSystem.m_saveData.saved);
		assertEquals(55, GameSystem.m_saveData.volume);
		assertTrue(GameSystem.m_saveData.gamedata[2].time != 0);
		assertEquals(0, GameSystem.m_saveData.gamedata[0].time);

		// gameInit resets position to PLACE_TOWN, so the restored 8 can only come from the slot.
		GameSystem.gameInit();
		assertEquals(GameSystem.PLACE_TOWN, GameSystem.m_gameData.position);
		GameSystem.reflect_Package_to_Playdata(2);
		assertEquals(3, GameSystem.m_gameData.flagL);
		assertEquals(9, GameSystem.m_gameData.love[6]);
		assertEquals(8, GameSystem.m_gameData.position);
		assertEquals("TE20_00_000", GameSystem.m_gameData.sukimalabel[1]);
		// A preface string that was never set comes back as an empty string.
		assertEquals("", GameSystem.m_gameData.sukimabefore[0]);
		assertEquals('T', GameSystem.m_gameData.script.label[0]);
	}

	@Test
	public void switchingHalfOpensTheOtherScriptsAndKeepsIt() {
		// With fresh save data, the first half's script_1 pack is the one opened.
		GameSystem.m_gameData.half = GameSystem.checkGameHalf(true);
		assertEquals(R.raw.script_1, GameSystem.m_scriptPack.m_pszPackageFileId);

		GameSystem.changeGameHalf();
		assertEquals(R.raw.script_2, GameSystem.m_scriptPack.m_pszPackageFileId);
		assertTrue(GameSystem.m_scriptPack.m_fileNum > 0);
		// title() draws logo 6 for half 1, and gameInit keeps the half
		GameSystem.gameInit();
		assertEquals(1, GameSystem.m_gameData.half);

		GameSystem.m_saveData = new SaveData();
		GameSystem.gameLoad();
		assertEquals(1, GameSystem.checkGameHalf(false));
	}

	// 台本の再生 (ScriptPlayer と、その関数を置き換える NovelPlayer): ワイプ 17 (ワイプなし) の覆い・開け・
	// 背景の出入りは、ワイプを作らずに台本の終わりまで進む
	@Test
	public void scriptWithTheNoWipeTypeRunsToTheEnd() {
		final int B = TinyVM.PUSH_BYTE, C = TinyVM.CALL;
		byte[] code = {B, 17, C, 2, 0, 1,	// WIPEOUT 17
			B, 17, C, 1, 0, 1,	// WIPEIN 17
			TinyVM.PUSH_INT, 0, 0, (byte) 255, 1, B, 17, C, 5, 0, 2,	// BACKIN 赤一色, 17
			B, 17, C, 6, 0, 1};	// BACKOUT 17
		// The thread is never started, and YIELD just returns true.
		GameThread th = new GameThread() {
			boolean YIELD() { return true; }
		};
		for (ScriptPlayer p : new ScriptPlayer[] {new ScriptPlayer(th), new NovelPlayer(th)}) {
			p.m_label = "TA00_00_000";
			p.init(new TComposite(null, new Rect(0, 0, 480, 480)));
			p.setByteCode(code, 0, code.length);
			p.setStartAddress(0);
			while (p.step()) ;
			// A PC equal to the code length means every call in the code ran.
			assertEquals(code.length, p.getPC());
			p.delete();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colourFilterDarkensAPicture() {
		MyPalette night = new MyPalette();
		night.r = 50;
		night.g = 50;
		night.b = 50;
		// Only palette type 1 is read below, so entry 0 can stay null. Its pal[1] is replaced by
		// the 50% tint.
		GameSystem.m_pPalette = new StaticPalette[] { null, new StaticPalette(new byte[36], 0) };
		GameSystem.m_pPalette[1].pal[1] = night;

		// The same picture is built twice, first with palette type 0 and then with type 1, and the
		// pixel at (240, 160) is compared.
		Bitmap plain = GameSystem.PaletteChange(0, 8, 0, 1);
		Bitmap dark = GameSystem.PaletteChange(1, 8, 0, 1);
		int before = plain.getPixel(240, 160), after = dark.getPixel(240, 160);
		assertNotEquals(before, after);
		// At 50%, a red of 200 is expected to become 100; integer division rounds down.
		assertEquals(Color.red(before) * 50 / 100, Color.red(after));
		assertEquals(Color.blue(before) * 50 / 100, Color.blue(after));
	}
}
