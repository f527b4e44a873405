/*
 * Reads the packaged game data with the game's own readers and runs scripts on a recording TinyVM
 * subclass. It then checks counts, ranges and the flags the scripts store. Run executes until the
 * END call or 10000 steps, logging each CALL as its id plus numeric arguments and keeping every
 * STORE in a map. play looks up a label's start address in the matching .info CSV, runs the .tsx
 * code from there, and asserts that the script ends. Further tests cover CSVReader edge cases,
 * branches to the end of the code, and picture sizes and palette decoding.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// res/raw のゲームデータ (課題5) を、ゲーム自身の読み手 (PackageFile, ScriptTable, StaticPalette,
// StaticPlaceData, CSVReader, TinyVM, ImageOperation) で読む
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDataTest {
	// TinyVM を最後まで回し、CALL / STORE を記録する
	static class Run extends TinyVM {
		/**
		 * Each entry is the call id followed by its integer arguments, separated by spaces, for
		 * example "27 0 0".
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * Maps each STORE key to the last integer stored there; load returns 0 for keys that were
		 * never stored.
		 */
		final Map<Integer, Integer> stores = new HashMap<Integer, Integer>();
		String[] sukima;	// SUKIMA(place, novel, before) で置かれた小説と前置き
		boolean ended;

		Run(DataBlob tsx, int addr) {
			super(256);
			setByteCode(tsx.m_pRep.pData, tsx.data(), tsx.size());
			setStartAddress(addr);
			// Stops at END (call 0), when step returns false, or after 10000 steps. The cap keeps
			// a looping script from hanging the test.
			for (int n = 0; !ended && n < 10000 && step(); n++) ;
		}

		protected void error(String m) { throw new AssertionError(m); }
		protected Value load(int key) { return new Value(stores.containsKey(key) ? stores.get(key) : 0); }
		protected void store(int key, Value v) { stores.put(key, v.ival); }
		/**
		 * Printed text must be zero-terminated; only that last byte is checked.
		 */
		protected void print(int to, byte[] buf) { assertEquals(0, buf[buf.length - 1]); }
		protected Value call(int id, int argc, Value[] argv) {
			StringBuilder b = new StringBuilder().append(id);
			for (int i = 0; i < argc; i++) b.append(' ').append(argv[i].ival);	// 数の引数 (sval は前の値が残る)
			calls.add(b.toString());
			// Only a nonzero place is recorded, and a later call overwrites an earlier one.
			if (id == 34 && argv[0].ival != 0) sukima = new String[] {argv[1].sval, argv[2].sval};
			if (id == 0) ended = true;
			return new Value(0);
		}
	}

	// ScriptPlayer.play と同じ引き方: 先頭7文字のファイルの .info で番地を引く
	static Run play(PackageFile pack, String label) {
		// A label such as TE20_00_000 looks up TE20_00.info, built from its first seven
		// characters.
		DataBlob info = pack.load(label.substring(0, 7) + ".info");
		assertTrue(label, !info.empty());
		String text = new String(info.m_pRep.pData, info.data(), info.size(), java.nio.charset.Charset.forName("SJIS"));
		CSVReader csv = new CSVReader(text, info.size(), ",");
		int addr = -1;
		while (addr < 0 && csv.nextLine()) if (csv.getString(0).equals(label)) addr = csv.getInteger(1);
		assertTrue(label, addr >= 0);
		Run r = new Run(pack.load(label.substring(0, 7) + ".tsx"), addr);
		assertTrue(label + " reaches END", r.ended);
		return r;
	}

	@Test
	public void dataAndScriptPacksHoldWhatEachHalfPlays() {
		GameSystem.m_context = RuntimeEnvironment.getApplication();	// RAWDATA が読む (Main.onCreate と同じ)
		PackageFile data = new PackageFile(R.raw.data);
		// Resource 0 is read as palettes, 172 as places, and 244 and 3200 as the script tables of
		// the two halves.
		StaticPalette[] pal = StaticPalette.initStaticPalette(data.load(0).copy());
		assertEquals(4, pal.length);	// PCTYPE_CHARA, BG, SBG, EVENT
		assertEquals(100, pal[0].pal[0].r);
		StaticPlaceData[] places = StaticPlaceData.initStaticPlaceData(data.load(172).copy());
		assertEquals(12, places.length);
		for (StaticPlaceData p : places) assertTrue(p.xpos >= 0 && p.xpos <= 224 && p.ypos >= 20 && p.ypos <= 144);

		String[] chapters = {"TE00_00_000", "TE01_00_000", "TE02_00_000", "TE03_00_000", "TE05_00_000", "TE05_00_010", "TE05_00_020", "TE05_00_030",
			"TE07_00_000", "TE08_00_000", "TE20_00_000", "TE21_00_000", "TE23_00_000", "TE24_00_000", "TE25_00_000", "TE27_00_000", "TE29_00_000",
			"TE29_00_010", "TE29_00_020", "TE30_00_000", "TE99_00_000"};
		// Half 0 plays chapters[0..9] from script_1, and half 1 plays chapters[10..20] from
		// script_2.
		for (int half = 0; half < 2; half++) {
			ScriptTable[] table = ScriptTable.initScriptTable(data.load(half == 0 ? 244 : 3200).copy());
			PackageFile pack = new PackageFile(half == 0 ? R.raw.script_1 : R.raw.script_2, true);
			assertEquals("TO00_00_000", table[0].textlabel);
			assertEquals(255, table[0].type);	// 0行目は出来事にならない
			assertEquals(2, table[0].subtitle_a);

			Run opening = play(pack, "TO00_00_000");
			assertEquals(1, (int) opening.stores.get(0x113));	// position
			assertEquals(1, (int) opening.stores.get(0x100));	// flagL
			for (int i = 0; i < 9; i++) play(pack, "TA00_0" + i + "_000");
			for (int i = 0; i < 12; i++) play(pack, String.format("TD00_00_%02d0", i));
			for (int i = half * 10; i < (half == 0 ? 10 : 21); i++) play(pack, chapters[i]);
			assertTrue(pack.load(half == 0 ? "TZ00_00.tsx" : "TZ00_01.tsx").size() > 0);

			// 各行の台本が走り、隙間の小説は章を開いて次の行の条件へ進め、最後の行がクリアを置く
			int clear = 0;
			// Row 0 is skipped because its type 255 is not an event.
			for (int i = 1; i < table.length; i++) {
				Run ev = play(pack, table[i].textlabel);
				if (ev.sukima != null) {
					Run novel = play(pack, ev.sukima[0]);
					// In half 1 the expected CHAPTER call is "27 20 0".
					assertTrue(novel.calls.contains("27 " + (half * 20) + " 0"));	// CHAPTER
					// Every novel must store the last row's flag_l under key 0x100.
					assertEquals(table[table.length - 1].flag_l, (int) novel.stores.get(0x100));
					play(pack, ev.sukima[1]);
				}
				// Later rows overwrite earlier values, so the last script that stores 0x116
				// decides the result.
				if (ev.stores.containsKey(0x116)) clear = ev.stores.get(0x116);
			}
			assertEquals(half == 0 ? 1 : 0x10, clear);
		}
	}

	// CSVReader: 数の後の区切りと空白、0x の16進、閉じ引用符、前の長い行の後の LF だけの行、バッファちょうどの行、
	// 全角を含む行、読み終えた後の tell
	@Test
	public void csvReaderTypesEachFieldOfEachLine() {
		StringBuilder b = new StringBuilder("12,0x1F,\"ab\",7 \r\n9\n");
		for (int i = 0; i < 256; i++) b.append('x');
		String text = b.append("\n8,あ,5").toString();
		CSVReader csv = new CSVReader(text, text.getBytes().length, ",");
		assertTrue(csv.nextLine());
		assertEquals(12, csv.getInteger(0));
		assertEquals(31, csv.getInteger(1));
		assertEquals("ab", csv.getString(2));
		assertEquals(7, csv.getInteger(3));
		assertTrue(csv.nextLine());
		assertEquals(9, csv.getInteger(0));
		assertTrue(csv.nextLine());
		assertEquals(256, csv.getString(0).length());
		assertTrue(csv.nextLine());
		assertEquals(5, csv.getInteger(2));
		assertFalse(csv.nextLine());
		assertEquals(0, csv.tell());
	}

	// 行き先が台本の終わりの分岐 (else を飛び越す GOTO、成り立つ IF) で走りが終わる
	@Test
	public void branchToTheEndOfTheCodeEndsTheRun() {
		// Neither program calls END, so the check is on getPC: each branch must leave the PC equal
		// to the program's length.
		byte[][] codes = {{TinyVM.GOTO, 5, 0, 0, 0}, {TinyVM.PUSH_ZERO, TinyVM.PUSH_ZERO, TinyVM.IF_EQ, 5, 0, 0, 0}};
		for (byte[] code : codes) assertEquals(code.length, new Run(DataBlob.load(code, code.length), 0).getPC());
	}

	@Test
	public void picturesDecodeAtTheSizesTheCodeSlices() {
		GameSystem.m_context = RuntimeEnvironment.getApplication();
		// Each row holds a resource index, its expected width and its expected height.
		int[][] sizes = {{1, 127, 224}, {2, 480, 256}, {3, 412, 372}, {317, 384, 192}, {23, 480, 320}, {206, 440, 360}};
		for (int[] s : sizes) {
			Bitmap b = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getResources().openRawResource(ResourceTable.RESOURCE_ID[s[0]]));
			assertEquals(s[1], b.getWidth());
			assertEquals(s[2], b.getHeight());
		}
		MyPalette night = new MyPalette();
		night.r = 70; night.g = 70; night.b = 100;
		// Indices mapped to 0 are skipped. Indices 8 to 185, and 249 and above, go through
		// PaletteChange with a 70/70/100 tint; the rest are decoded directly.
		for (int id = 1; id < 258; id++) {
			if (ResourceTable.RESOURCE_ID[id] == 0) continue;
			// 背景・人物・CG は PaletteChange (PLTE が IHDR の直後) を通る
			assertNotNull("picture " + id, id >= 8 && id <= 185 || id >= 249 ? ImageOperation.PaletteChange(id, night)
				: BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getResources().openRawResource(ResourceTable.RESOURCE_ID[id])));
		}
	}
}
