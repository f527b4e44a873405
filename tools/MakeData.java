// Writes the game's placeholder data into src/main/res/raw: data, script_1, script_2,
// sintbl, every picture (.png, 8-bit indexed, PLTE right after IHDR) and every sound (.wav).
// The names are the files already in res/raw (public.xml pins them). No network.
// Run from the project root: java tools/MakeData.java
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Builds every resource by pure computation and writes each one under RAW; the files are written
 * in a fixed order by main. data() lays out four blob regions at fixed offsets, and each region is
 * checked by put. scripts() runs one assembler pass over generated source text and fills two
 * name-sorted maps, one per package; pack then turns each map into an index followed by blobs.
 * Pictures are drawn with Java2D and then encoded by hand as palette PNGs, and sounds are
 * synthesized tones, both chosen by file name.
 */
public class MakeData {
	static final String RAW = "src/main/res/raw/";
	static final Charset SJIS = Charset.forName("Shift_JIS");

	public static void main(String[] args) throws Exception {
		write("data", data());
		Map<String, byte[]>[] packs = scripts();
		write("script_1", pack(packs[0]));
		write("script_2", pack(packs[1]));
		ByteArrayOutputStream sin = new ByteArrayOutputStream();
		// 4096 signed 16-bit little-endian samples of one sine period, scaled by 4096; for example
		// i=1024 gives 4096 and i=3072 gives -4096, which le writes as its two's-complement low
		// bytes.
		for (int i = 0; i < 4096; i++) le(sin, (int) Math.round(4096 * Math.sin(2 * Math.PI * i / 4096)), 2);
		write("sintbl", sin.toByteArray());
		// The TreeSet makes the write order alphabetical; RAW must already exist and list files,
		// or the list call yields no array to sort.
		for (String f : new TreeSet<>(Arrays.asList(new File(RAW).list()))) {
			// Strips everything from the first dot, so "se_03.wav" becomes "se_03".
			String n = f.replaceAll("\\..*", "");
			if (f.endsWith(".png")) write(f, picture(n));
			// Background music lasts 0.4 s and other sounds 0.12 s; the pitch comes from every
			// digit in the name, e.g. "se_03" gives 220+20*3 = 280 Hz. A name without digits fails
			// in parseInt.
			if (f.endsWith(".wav")) write(f, wav(n.startsWith("bgm") ? 0.4 : 0.12, 220 + 20 * Integer.parseInt(n.replaceAll("\\D", ""))));
		}
	}

	/**
	 * Files.write creates or truncates, so each run replaces the previous output.
	 */
	static void write(String name, byte[] b) throws IOException { Files.write(Paths.get(RAW + name), b); }

	/**
	 * Writes the low n bytes, least significant first; ByteArrayOutputStream.write keeps only the
	 * low 8 bits, e.g. le(o, 0x1234, 2) gives 34 12.
	 */
	static void le(ByteArrayOutputStream o, int v, int n) { for (int i = 0; i < n; i++) o.write(v >> (8 * i)); }

	// ---------------------------------------------------------------- data (Game.resourceLoad)
	// Blob: attr, cmpsize, orgsize, bytes (attr 0 = plain).
	static byte[] blob(int attr, byte[] d, int org) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// The header is 12 bytes, so a blob takes 12 + d.length bytes; cmpsize is always the
		// stored length and org is supplied by the caller.
		le(o, attr, 4); le(o, d.length, 4); le(o, org, 4); o.writeBytes(d);
		return o.toByteArray();
	}

	/**
	 * Four regions start at 0, 172, 244 and 3200; the first 3200 bytes are fixed and zero-filled,
	 * and the second event table is appended after them.
	 */
	static byte[] data() {
		byte[] out = new byte[3200];
		ByteArrayOutputStream pal = new ByteArrayOutputStream();	// PCTYPE chara, bg, sbg, event: none, night, dark (%)
		// 4 rows of 9 ints, each 4 bytes, make the 144 bytes declared as orgsize.
		for (int r = 0; r < 4; r++) for (int v : new int[] {100, 100, 100, 70, 70, 100, 50, 50, 50}) le(pal, v, 4);
		put(out, 0, blob(0, pal.toByteArray(), 144));
		// Place icons 1..12 (half pixels). 12 records do not fit plain in 60 bytes: BPE with the
		// pair table FE -> 00 00, FF -> FE 00, so "v FF" is the int v.
		int[] xy = {30, 40, 90, 30, 150, 40, 60, 100, 120, 100, 200, 130, 30, 40, 90, 30, 150, 40, 60, 100, 120, 100, 10, 130};
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		// The last header byte equals the byte count the loop below writes: 2 per value, so 24
		// values give 48.
		p.writeBytes(new byte[] {(byte) 0xFF, (byte) 0x80, (byte) 0xFC, 0, 0, 0, (byte) 0xFE, 0, 0, (byte) (xy.length * 2)});
		// Each value fits one byte and is followed by 0xFF, which the pair table expands to 4
		// bytes, hence orgsize xy.length*4 = 96.
		for (int v : xy) { p.write(v); p.write(0xFF); }
		// The blob is 12 + 10 + 48 = 70 bytes, which fits the 72 bytes between 172 and 244.
		put(out, 172, blob(0x90000000, p.toByteArray(), xy.length * 4));
		// 4 rows of 172 bytes give 688, plus a 12-byte header, which ends at 944, inside the 3200
		// limit.
		put(out, 244, blob(0, table(TABLE_A), TABLE_A.length * 172));
		byte[] b = blob(0, table(TABLE_B), TABLE_B.length * 172);
		// The array grows so put's fourth limit, the array length, lets this table fit exactly.
		out = Arrays.copyOf(out, 3200 + b.length);
		put(out, 3200, b);
		return out;
	}

	static void put(byte[] out, int at, byte[] b) {
		// Each known offset is bounded by the next region's start; any other offset is bounded by
		// the array end, so an oversized blob stops the run instead of overlapping its neighbour.
		if (at + b.length > (at == 0 ? 172 : at == 172 ? 244 : at == 244 ? 3200 : out.length)) throw new IllegalStateException("blob too big at " + at);
		System.arraycopy(b, 0, out, at, b.length);
	}

	// ScriptTable rows: label, type, place(script id), flag_l, flag_s, after_l, after_s, message,
	// noise type/percent/length, wipe type/colour, subtitle a/b. Other conditions and afters are
	// 255 (any/keep). Row 0 is the opening's row and never an event.
	static final Object[][] TABLE_A = {
		{"TO00_00_000", 255, 255, 255, 255, 255, 255, 0, 0, 0, 0, 1, 0, 2, 3},
		{"TB00_00_010", 0, 1, 1, 255, 2, 255, 1, 0, 0, 0, 2, 0, 255, 4},	// 病院の丘
		{"TB00_00_020", 1, 255, 2, 0, 255, 1, 0, 0, 0, 0, 1, 0, 255, 15},	// straight after it
		{"TB00_00_030", 0, 0, 3, 255, 4, 255, 4, 1, 10, 4, 4, 0xFFFFFF, 255, 255},	// 街角: ending
	};
	/**
	 * Same column layout as TABLE_A; row 0 is identical in both.
	 */
	static final Object[][] TABLE_B = {
		{"TO00_00_000", 255, 255, 255, 255, 255, 255, 0, 0, 0, 0, 1, 0, 2, 3},
		{"TB20_00_010", 0, 5, 1, 255, 2, 255, 1, 0, 0, 0, 5, 0, 255, 9},	// 公園
		{"TB20_00_020", 1, 255, 2, 0, 255, 1, 0, 0, 0, 0, 1, 0, 255, 255},
		{"TB20_00_030", 0, 7, 3, 255, 4, 255, 4, 2, 0, 4, 9, 0, 255, 255},	// 河原: ending
	};

	/**
	 * Each row is a 16-byte label followed by 39 ints (156 bytes), 172 bytes in all, which matches
	 * the orgsize used in data().
	 */
	static byte[] table(Object[][] rows) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (Object[] r : rows) {
			// copyOf pads the label with zero bytes to 16 or cuts it off; the labels are ASCII, so
			// the default charset gives one byte per character.
			o.writeBytes(Arrays.copyOf(((String) r[0]).getBytes(), 16));
			int[] v = new int[39];
			// Every slot that no column maps to stays 255.
			Arrays.fill(v, 255);
			v[0] = (int) r[1]; v[1] = (int) r[2]; v[4] = (int) r[3]; v[5] = (int) r[4];
			v[18] = (int) r[5]; v[19] = (int) r[6];
			v[30] = 0; v[31] = (int) r[7];
			// The last seven columns (noise, wipe and subtitle values) go to slots 32..38.
			for (int i = 0; i < 7; i++) v[32 + i] = (int) r[8 + i];
			for (int x : v) le(o, x, 4);
		}
		return o.toByteArray();
	}

	// ---------------------------------------------------------------- script packages
	// A package: file count, 0, then {offset, lowercase name, NUL} sorted by name, then plain blobs.
	static byte[] pack(Map<String, byte[]> files) {
		// The index is 8 header bytes plus, for each entry, a 4-byte offset, the name and a NUL;
		// the names are ASCII, so 5 + length gives each entry's byte size. Offsets count from the
		// start of the package.
		int off = 8;
		for (String n : files.keySet()) off += 5 + n.length();
		ByteArrayOutputStream idx = new ByteArrayOutputStream(), body = new ByteArrayOutputStream();
		le(idx, files.size(), 4); le(idx, 0, 4);
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			// The offset points at the entry's blob header in the body; for a single file "a.tsx"
			// the body starts at 8 + 5 + 5 = 18.
			le(idx, off + body.size(), 4); idx.writeBytes(e.getKey().getBytes()); idx.write(0);
			body.writeBytes(blob(0, e.getValue(), e.getValue().length));
		}
		idx.writeBytes(body.toByteArray());
		return idx.toByteArray();
	}

	/**
	 * The position in this array is the call id emitted after opcode 0x21, so reordering it
	 * changes every compiled call; "end" is id 0.
	 */
	static final String[] CALLS = {"end", "wipein", "wipeout", "standin", "standout", "backin", "backout", "wait", "quake", "flash",
		"bgm", "se", "clear", "blackin", "blackout", "load", "effect", "ghostin", "cutin", "cutout", "shadowin", "shadowout",
		"vibrate", "colfilter", "alpharate", "noise", "afterbgm", "chapter", "afternovel", "nextpage", "uncl", "wipetime",
		"vibloop", "afterscript", "sukima", "hideplate", "textframe"};
	/**
	 * Indexed by place script number 0..8 in scripts().
	 */
	static final String[] PLACE = {"街角", "病院の丘", "神社跡", "学校", "？", "公園", "廃屋", "河原", "？"};

	// Assembles SRC: "== file packs" starts a file (packs: 1 script_1, 2 script_2, 3 both), ":LABEL"
	// marks a label (.info line), "@x" a jump target. Statements: say/name k/print n TEXT (PRINT 0,
	// 64+k, n; "\n" breaks lines), set KEY V (STORE), or KEY V (LOAD|V, STORE), select "a" "b" (CALL -1,
	// result in local 0x1000), if KEY V @x (IF_EQ), goto @x; anything else is CALL name args + POP.
	@SuppressWarnings("unchecked")
	static Map<String, byte[]>[] scripts() {
		// Hand-written files come first, then generated ones; the output maps are sorted anyway,
		// so only the order within one file matters.
		StringBuilder src = new StringBuilder(SRC);
		// Nine files ta00_00..ta00_08 go into both packages (mask 3); places 2 and 6 get the gap
		// text and the rest get the empty text.
		for (int i = 0; i < 9; i++)	// default place scripts
			src.append("== ta00_0" + i + " 3\n:TA00_0" + i + "_000\nbackin " + i + " 9\nsay " + PLACE[i] + "。\\n"
				+ (i == 2 || i == 6 ? "空気のゆがんだ「隙間」がある。\\nタップで中へ。" : "ここには何もないようだ。") + "\nafterbgm 1\nend\n");
		src.append("== td00_00 3\n");	// CG list entries 0..11
		// Entry i shows background 40+i, except entry 7, which shows 48, and entry 8, which shows
		// 116; e.g. i=3 shows 43.
		for (int i = 0; i < 12; i++) src.append(":TD00_00_" + String.format("%02d", i) + "0\nbackin " + (i == 7 ? 48 : i == 8 ? 116 : 40 + i) + " 0\nsay ＣＧ " + (i + 1) + "\nend\n");
		String[][] chapters = {{"00", "01", "02", "03", "05", "07", "08"}, {"20", "21", "23", "24", "25", "27", "29", "30", "99"}};
		// Half 0 goes only to script_1 (mask 1) and half 1 only to script_2 (mask 2).
		for (int h = 0; h < 2; h++) for (String c : chapters[h]) {
			src.append("== te" + c + "_00 " + (h + 1) + "\n");
			// Chapters 05 and 29 get four labels, 02 gets two and the others get one.
			for (String s : c.equals("05") || c.equals("29") ? new String[] {"000", "010", "020", "030"} : c.equals("02") ? new String[] {"000", "001"} : new String[] {"000"}) {
				String l = "TE" + c + "_00_" + s;
				src.append(":" + l + "\n");
				// Only the first label of chapters 00 and 20 holds a real novel; the others get
				// filler text.
				if (l.equals("TE00_00_000") || l.equals("TE20_00_000")) src.append(h == 0 ? NOVEL_A : NOVEL_B);
				else src.append("backin 0x01203040 9\nsay 章 " + l + "\nsay 隙間の向こうの物語。\nnextpage\nsay （この章はここまで）\nend\n");
			}
		}
		// The name already ends in .tsx, so the flush keeps it as is, and with no label no .info
		// is written.
		src.append("== tz00_00.tsx 1\n");	// half-0 clear: 11 scenes for EndingScript
		for (int i = 0; i < 11; i++) src.append("say 上巻　完\\n\\nシーン " + (i + 1) + "\n");
		src.append("== tz00_01.tsx 2\nsay 下巻　完\\n\\nスタッフ\\n\\nシナリオ\\nグラフィック\\nサウンド\\nプログラム\\n\\nおしまい\n");

		// TreeMaps keep the names sorted, which pack's index relies on.
		Map<String, byte[]>[] packs = new Map[] {new TreeMap<>(), new TreeMap<>()};
		// A token is either a quoted string with its quotes kept or any run of non-space
		// characters.
		Matcher tok = Pattern.compile("\"[^\"]*\"|\\S+").matcher("");
		String file = null; int mask = 0;
		ByteArrayOutputStream code = null; StringBuilder info = null;
		// marks maps "@x" to its code offset; fix maps the offset of each jump opcode to the mark
		// it needs. Both are resolved only when the file ends, so forward jumps work.
		Map<String, Integer> marks = new HashMap<>(); Map<Integer, String> fix = new HashMap<>();
		// The trailing "== end 0" header flushes the last real file; its mask 0 means it is never
		// stored.
		for (String line : (src + "== end 0\n").split("\n")) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			// At most three pieces, so text after the second space keeps its spaces.
			String[] w = line.split(" ", 3);
			if (w[0].equals("==")) {
				if (file != null) {
					byte[] c = code.toByteArray();
					for (Map.Entry<Integer, String> f : fix.entrySet()) {
						// The displacement is measured from the jump opcode itself: a goto at 10
						// to a mark at 30 stores 20 in bytes 11..14. A mark that was never defined
						// makes the get return null and stop the run.
						int rel = marks.get(f.getValue()) - f.getKey();
						for (int i = 0; i < 4; i++) c[f.getKey() + 1 + i] = (byte) (rel >> (8 * i));
					}
					// Bit 0 selects script_1 and bit 1 selects script_2.
					for (int h = 0; h < 2; h++) if ((mask & (1 << h)) != 0) {
						if (info.length() > 0) packs[h].put(file + ".info", info.toString().getBytes());
						packs[h].put(file.endsWith(".tsx") ? file : file + ".tsx", c);
					}
				}
				file = w[1]; mask = Integer.parseInt(w[2]);
				// The state is per file, so marks such as @on can repeat across files. Each
				// ":LABEL" later adds "LABEL,offset" with CRLF to info.
				code = new ByteArrayOutputStream(); info = new StringBuilder(); marks.clear(); fix.clear();
			} else if (line.startsWith(":")) info.append(line.substring(1)).append(',').append(code.size()).append("\r\n");
			else if (line.startsWith("@")) marks.put(line, code.size());
			else if (w[0].equals("say") || w[0].equals("name") || w[0].equals("print")) {
				// say always targets 0, name k targets 64+k and print n targets n.
				int target = w[0].equals("say") ? 0 : Integer.parseInt(w[1]) + (w[0].equals("name") ? 64 : 0);
				code.write(0x20); code.write(target);
				// say keeps everything after the first space as text, while name and print keep
				// everything after the second; the text is Shift_JIS with a NUL terminator, and a
				// written "\n" becomes a real newline.
				code.writeBytes(line.split(" ", w[0].equals("say") ? 2 : 3)[w[0].equals("say") ? 1 : 2].replace("\\n", "\n").getBytes(SJIS)); code.write(0);
			} else if (w[0].equals("set")) { push(code, num(w[2])); code.write(0x17); le(code, num(w[1]), 2); }
			else if (w[0].equals("or")) {
				// Loads the key, pushes V, applies opcode 0x09 and stores the result back into the
				// same key.
				code.write(0x18); le(code, num(w[1]), 2); push(code, num(w[2])); code.write(0x09); code.write(0x17); le(code, num(w[1]), 2);
			} else if (w[0].equals("goto")) { fix.put(code.size(), w[1]); code.write(0x1F); le(code, 0, 4); }
			else if (w[0].equals("if")) {
				// Split fully, so the fields are if, KEY, V and @x.
				String[] a = line.split(" ");
				code.write(0x18); le(code, num(a[1]), 2); push(code, num(a[2]));
				// The fix entry records the 0x19 opcode's offset, so the patch fills its 4-byte
				// operand.
				fix.put(code.size(), a[3]); code.write(0x19); le(code, 0, 4);
			} else {
				// Arguments are pushed left to right: quoted strings as 0x13 + Shift_JIS + NUL,
				// and anything else as a number.
				List<String> a = new ArrayList<>();
				tok.reset(line);
				while (tok.find()) a.add(tok.group());
				for (String s : a.subList(1, a.size())) {
					if (s.startsWith("\"")) { code.write(0x13); code.writeBytes(s.substring(1, s.length() - 1).getBytes(SJIS)); code.write(0); }
					else push(code, num(s));
				}
				// select compiles to id -1, which le writes as FF FF.
				int id = w[0].equals("select") ? -1 : Arrays.asList(CALLS).indexOf(w[0]);
				// Any other name missing from CALLS is rejected.
				if (id == -1 && !w[0].equals("select")) throw new IllegalArgumentException(line);
				// The count byte is the number of tokens after the name.
				code.write(0x21); le(code, id, 2); code.write(a.size() - 1);
				if (id == -1) { code.write(0x17); le(code, 0x1000, 2); }	// choice index -> local 0
				else code.write(0x14);
			}
		}
		return packs;
	}

	/**
	 * Hex is parsed as a long so values up to 0xFFFFFFFF are accepted and wrap into an int; e.g.
	 * "0xFFFFFF" gives 16777215.
	 */
	static int num(String s) { return s.startsWith("0x") ? (int) Long.parseLong(s.substring(2), 16) : Integer.parseInt(s); }

	static void push(ByteArrayOutputStream o, int v) {
		// Chooses the shortest form: 0 is the single byte 0F, 100 gives 10 64, 0x113 gives 11 13
		// 01, and 0x10000 gives 12 00 00 01 00.
		if (v == 0) o.write(0x0F);
		else if (v >= -128 && v < 128) { o.write(0x10); o.write(v); }
		else if (v >= -32768 && v < 32768) { o.write(0x11); le(o, v, 2); }
		else { o.write(0x12); le(o, v, 4); }
	}

	// Opening (both halves), the event rows of each half, and the two sukima novels.
	static final String OPENING =
		"set 0x113 1\nset 0x117 0x0FFF\nset 0x11B 1\nset 0x11C 4\nset 0x11D 10\nset 0x100 1\nset 0x101 0\n"
		+ "bgm 0\nbackin 0 9\n";
	/**
	 * to00_00 appears twice with masks 1 and 2, so each copy lands in a different package without
	 * a name clash.
	 */
	static final String SRC = "== to00_00 1\n:TO00_00_000\n:TO00_00_900\n" + OPENING
		+ "say 上巻　オープニング\\n町の「隙間」の噂を調べることにした。\n"
		+ "standin 0 1\nname 0 加奈\nsay 聞いた？　病院の丘に\\n何かあるらしいよ。\nstandout 4\n"
		+ "say マップで場所を選び、\\n「調べる」で進もう。\nafterbgm 1\nend\n"
		+ "== to00_00 2\n:TO00_00_000\n:TO00_00_900\n" + OPENING
		+ "say 下巻　オープニング\\n噂の続きを追いかける。\n"
		+ "standin 12 2\nname 3 少年\nsay 公園で待ってる。\nstandout 4\n"
		+ "say 「マップ右へ」で町の反対側へ行ける。\nafterbgm 1\nend\n"
		+ "== tb00_00 1\n:TB00_00_010\nbackin 1 9\nbgm 2\nse 3\nstandin 4 4\nname 1 少女\n"
		+ "say 病院の丘で、見知らぬ少女に会った。\ncutin 0 0 9\nwait 20\ncutout 0 9\nquake 8 10\n"
		+ "name 1 少女\nsay 神社跡に「隙間」があるって噂だよ。\nstandout 4\nor 0x118 1\n"
		+ "say 噂「隙間」を手に入れた。\\n噂は「噂」ボタンで読める。\n"
		+ "sukima 3 \"TE00_00_000\" \"TA00_02_000\" 0\nend\n"
		+ ":TB00_00_020\nbackin 2 9\nprint 2 神社跡へ行く？\nselect \"行く\" \"やめておく\"\nif 0x1000 0 @go\n"
		+ "say 気は進まないが‥‥\ngoto @on\n@go\nsay よし、行ってみよう。\n@on\n"
		+ "effect 1\nwait 10\nsay 一瞬、景色が色あせた。\neffect 0\nbackin 41 9\nor 0x114 2\nsay 不思議な光景だった。\nafterbgm 1\nend\n"
		+ ":TB00_00_030\nbackin 0 9\nbgm 5\nstandin 0 4\nname 0 加奈\nsay 隙間の向こうで見たことを話した。\n"
		+ "flash 0xFFFFFF\nstandout 0\nbackin 40 9\nor 0x114 1\nor 0x118 4\nsay こうして上巻の物語は終わる。\n"
		+ "or 0x115 1\nset 0x116 1\nend\n"
		+ "== tb20_00 2\n:TB20_00_010\nbackin 5 9\nbgm 6\nstandin 12 3\nname 3 少年\nsay 公園で少年が待っていた。\n"
		+ "cutin 2 0 0\nwait 20\ncutout 2 0\nstandout 0\nshadowin 0 160 20 9\nsay 黒い影が廃屋のほうへ消えた。\nshadowout 9\n"
		+ "colfilter 1\nbackin 5 0\nsay 日が暮れてきた。\ncolfilter 0\nor 0x119 1\n"
		+ "say 噂「黒い影」を手に入れた。\nsukima 9 \"TE20_00_000\" \"TA00_06_000\" 0\nend\n"
		+ ":TB20_00_020\nbackin 6 9\nprint 2 影を追う？\nselect \"追う\" \"待つ\"\nif 0x1000 1 @wait\nsay 急いで追いかけた。\ngoto @on\n"
		+ "@wait\nsay しばらく待ってから追った。\n@on\nvibrate 200\nbackin 48 9\nor 0x114 0x100\nsay 廃屋の前に出た。\nafterbgm 1\nend\n"
		+ ":TB20_00_030\nbackin 7 9\nbgm 7\nse 5\nsay 河原で、すべての噂がつながった。\ncutin 3 0 9\nwait 20\ncutout 3 9\n"
		+ "backin 49 9\nor 0x114 0x10000\nor 0x118 8\nsay こうして下巻の物語は終わる。\nor 0x115 0x10\nset 0x116 0x10\nend\n";
	/**
	 * Inserted by scripts() under TE00_00_000 in script_1.
	 */
	static final String NOVEL_A = "backin 0x01000000 9\nchapter 0 0\nbgm 4\nsay 隙間の中は、音のない町だった。\n"
		+ "say 足元に、自分の影が二つある。\ncutin 1 1 9\nsay 誰かの記憶が流れこんでくる。\ncutout 0 9\nnextpage\n"
		+ "say 気がつくと、神社跡に立っていた。\nor 0x118 2\nset 0x100 3\nsukima 0 \"\" \"\" 0\nafterbgm 1\nend\n";
	/**
	 * Inserted under TE20_00_000 in script_2.
	 */
	static final String NOVEL_B = "backin 0x01000000 9\nchapter 20 0\nbgm 4\nsay 廃屋の隙間は、五十年前の町につながっていた。\n"
		+ "say 古い家並みに、人の気配はない。\nnextpage\nsay 影は河原へ向かったようだ。\nor 0x119 2\nset 0x100 3\n"
		+ "sukima 0 \"\" \"\" 0\nafterbgm 1\nend\n";

	// ---------------------------------------------------------------- pictures
	interface Draw { void on(Graphics2D g); }

	static byte[] picture(String n) throws IOException {
		// no is the trailing number (0 if there is none); key joins all digits after a leading "0"
		// so a digitless name parses as 0. For example, "st03_02" gives no=2 and key=302.
		int no = n.matches(".*\\d") ? Integer.parseInt(n.replaceAll(".*?(\\d+)$", "$1")) : 0, key = Integer.parseInt("0" + n.replaceAll("\\D", ""));
		// Exact names are matched first, then the prefix families, and anything left is drawn as a
		// standing figure.
		switch (n) {
			// Eight slots 28 pixels high fill the 224-pixel height; an empty label leaves its slot
			// transparent.
			case "sys_00": return png(127, 224, g -> {	// title menu entries at their y offsets
				String[] w = {"はじめから", "", "チャプター", "", "上巻へ", "下巻へ", "エンディング", "ＣＧリスト"};
				for (int i = 0; i < 8; i++) if (!w[i].isEmpty()) box(g, 0, i * 28, 127, 28, hue(i), w[i], 0xFFFFFF);
			});
			case "sys_01": return png(480, 256, g -> {	// HUD sheet
				box(g, 0, 0, 480, 32, 0x303848, null, 0);
				box(g, 0, 32, 160, 32, 0x6A4A2A, null, 0);
				box(g, 160, 32, 160, 32, 0x2A5A3A, null, 0);
				// The nonzero top byte C0 makes box draw this panel translucent.
				box(g, 0, 64, 480, 128, 0xC0182040, null, 0);
				box(g, 0, 64, 480, 4, 0x9090C0, null, 0);
				box(g, 0, 192, 160, 32, 0x5A2A6A, null, 0);
				ring(g, 160, 192, 48, 0xFFE040); ring(g, 208, 192, 48, 0xFF8020);
				box(g, 256, 192, 32, 16, 0xE02020, "隙", 0xFFFFFF);
				box(g, 288, 192, 32, 16, 0x20A040, "→", 0xFFFFFF);
				// Four circles of rising brightness, 32 pixels apart.
				for (int i = 0; i < 4; i++) { g.setColor(new Color(hsb(0.5f, 0.9f, 0.6f + 0.1f * i))); g.fillOval(320 + 32 * i + 2, 194, 28, 28); }
				for (int i = 0; i < 4; i++) { g.setColor(new Color(hsb(0.15f, 0.2f + 0.2f * i, 1f))); g.fillPolygon(new int[] {4 + 24 * i, 20 + 24 * i, 12 + 24 * i}, new int[] {230, 230, 242}, 3); }
			});
			case "sys_02": return png(412, 372, g -> {	// window frame, rumour arrows, choice back
				box(g, 0, 162, 144, 144, 0x3050A0, null, 0);
				g.setColor(new Color(0xE0E8FF)); g.setStroke(new BasicStroke(4)); g.drawRect(2, 164, 139, 139);
				arrow(g, 292, 0, 38, 180, 0xFFD040, false); arrow(g, 330, 0, 38, 180, 0xFFD040, true);
				box(g, 0, 308, 412, 64, 0x404860, null, 0);
			});
			case "sys_03": return png(32, 32, g -> box(g, 0, 0, 32, 32, 0x808080, null, 0));
			case "sys_04": return png(240, 240, g -> box(g, 0, 0, 240, 240, 0x283450, null, 0));
			case "sys_05": return png(54, 29, g -> { arrow(g, 0, 0, 27, 29, 0xFFFFFF, false); arrow(g, 27, 0, 27, 29, 0xFFFFFF, true); });
			case "sys_06": return png(134, 84, g -> {	// up on, up off, down off, down on
				int[] c = {0xFFD040, 0x606060, 0x606060, 0xFFD040};
				// Rows are 21 pixels apart; the first two triangles point up and the last two
				// point down.
				for (int i = 0; i < 4; i++) { g.setColor(new Color(c[i])); int t = 21 * i, d = i < 2 ? 1 : -1, y0 = i < 2 ? t + 19 : t + 2;
					g.fillPolygon(new int[] {47, 87, 67}, new int[] {y0, y0, y0 - d * 17}, 3); }
			});
			case "sys_07": return png(72, 72, g -> { g.setColor(new Color(0x506080)); g.fillRoundRect(0, 0, 72, 72, 20, 20); });
			case "sys_09": return png(23, 43, g -> box(g, 0, 0, 23, 43, 0xFFD040, null, 0));
			case "sys_10": return png(366, 15, g -> box(g, 0, 0, 366, 15, 0xF08020, null, 0));
			case "sys_11": return png(364, 15, g -> box(g, 0, 0, 364, 15, 0x505050, null, 0));
			case "sys_12": return png(384, 192, g -> {	// soft buttons: column = kind, row = pushed/active/sleep
				String[] w = {"オプション", "セーブ", "噂", "リレキ", "ロード", "戻る"};
				int[][] c = {{0xFFB020, 0x202020}, {0x2060C0, 0xFFFFFF}, {0x404040, 0x909090}};
				for (int r = 0; r < 3; r++) for (int k = 0; k < 6; k++) box(g, k * 64 + 2, r * 64 + 2, 60, 60, c[r][0], w[k], c[r][1]);
			});
			case "sys_13": case "sys02_00": return png(480, 80, g -> box(g, 0, 0, 480, 80, 0x181C28, null, 0));
			// no is 0 for icon_240_00 and 1 for icon_240_01, which selects the colour and label.
			case "icon_240_00": case "icon_240_01": return png(480, 380, g -> box(g, 40, 60, 400, 260, no == 0 ? 0x3060A0 : 0x803050, no == 0 ? "上巻" : "下巻", 0xFFFFFF));
			case "icon_trial": return png(248, 64, g -> box(g, 0, 0, 248, 64, 0xD02020, "体験版", 0xFFFFFF));
			case "sega": return png(200, 100, g -> box(g, 0, 0, 200, 100, 0x1040C0, "LOGO", 0xFFFFFF));
			case "subscription_button": return png(144, 68, g -> box(g, 0, 0, 144, 68, 0xE07000, "月額登録", 0xFFFFFF));
			case "moregames_button": return png(144, 54, g -> box(g, 0, 0, 144, 54, 0x208040, "他のゲーム", 0xFFFFFF));
			case "ct_20": return png(440, 360, g -> { box(g, 0, 0, 440, 360, 0x203040, null, 0);
				g.setColor(new Color(0xC0D0F0)); g.setStroke(new BasicStroke(4)); g.drawRect(2, 2, 435, 355); });
		}
		// The family is the text before the first underscore; the tag uppercases the name and
		// turns underscores into spaces.
		String p = n.startsWith("icon") ? "icon" : n.replaceAll("_.*", ""), tag = n.toUpperCase().replace('_', ' ');
		switch (p) {
			// Each family offsets the hue so the same number differs between bg, sbg and ev.
			case "bg": case "sbg": case "ev": return png(480, 320, g -> box(g, 0, 0, 480, 320,
				hue(key + (p.equals("sbg") ? 17 : p.equals("ev") ? 40 : 0)), n.equals("bg_15") ? "マップ（左）" : n.equals("bg_16") ? "マップ（右）" : tag, 0xFFFFFF));
			case "ct": return png(320, 240, g -> box(g, 0, 0, 320, 240, hue(no + 60), tag, 0xFFFFFF));
			case "maincut": return png(200, 148, g -> box(g, 0, 0, 200, 148, hue(no + 110), tag, 0xFFFFFF));
			case "mobcut": return png(480, 96, g -> box(g, 0, 0, 480, 96, hue(no + 120), tag, 0xFFFFFF));
			case "shadow": return png(160, 240, g -> { g.setColor(new Color(0x80101018, true)); g.fillOval(20, 0, 120, 240); });
			// The size comes from the trailing number, so a name ending in 48 gives a 48×48 icon.
			case "icon": return png(no, no, g -> box(g, 0, 0, no, no, 0x3060A0, "S", 0xFFFFFF));
		}
		// Remaining names must follow stRR_FF; shorter or non-numeric names fail here.
		int row = Integer.parseInt(n.substring(2, 4));	// stRR_FF: body 480x320 (figure), faces 96x96
		// Frame 0 is the body; any other frame is a face.
		if (no == 0) return png(480, 320, g -> { g.setColor(new Color(hue(row * 3))); g.fillRoundRect(160, 40, 160, 280, 80, 80);
			word(g, "ST" + row, 160, 60, 160, 40, 0xFFFFFF); });
		return png(96, 96, g -> { g.setColor(new Color(hsb(row * 0.137f, 0.4f, 0.9f))); g.fillOval(0, 0, 96, 96);
			word(g, "顔" + no, 8, 28, 80, 40, 0x202020); });
	}

	/**
	 * h % 1 wraps the hue, and the alpha byte is dropped so box treats the colour as opaque.
	 */
	static int hsb(float h, float s, float b) { return Color.HSBtoRGB(h % 1f, s, b) & 0xFFFFFF; }

	/**
	 * The hue steps by 0.137 per index, and the brightness cycles 0.55, 0.65, 0.75 with i % 3.
	 */
	static int hue(int i) { return hsb(i * 0.137f, 0.55f, 0.55f + 0.1f * (i % 3)); }

	static void box(Graphics2D g, int x, int y, int w, int h, int argb, String word, int text) {
		// The alpha is used only when the top byte is nonzero, so plain 0xRRGGBB values are
		// opaque.
		g.setColor(new Color(argb, argb >>> 24 != 0));
		g.fillRect(x, y, w, h);
		if (word != null) word(g, word, x, y, w, h, text);
	}

	static void word(Graphics2D g, String s, int x, int y, int w, int h, int rgb) {
		// The loop decrements before the first try, so the first size is min(h*3/5, 64); h=28
		// starts at 16.
		int size = Math.min(h * 3 / 5, 64) + 1;
		FontMetrics m;
		// The font shrinks until the text fits 90% of the width or the size reaches 8.
		do g.setFont(new Font("IPAGothic", Font.PLAIN, --size)); while ((m = g.getFontMetrics()).stringWidth(s) > w * 9 / 10 && size > 8);
		g.setColor(new Color(rgb));
		// Centres the text horizontally by its width and vertically by its line height, then moves
		// down to the baseline.
		g.drawString(s, x + (w - m.stringWidth(s)) / 2, y + (h - m.getHeight()) / 2 + m.getAscent());
	}

	static void ring(Graphics2D g, int x, int y, int s, int rgb) {
		// Inset by 4 pixels so the 5-pixel stroke stays inside the s×s cell.
		g.setColor(new Color(rgb)); g.setStroke(new BasicStroke(5)); g.drawOval(x + 4, y + 4, s - 8, s - 8);
	}

	static void arrow(Graphics2D g, int x, int y, int w, int h, int rgb, boolean right) {
		g.setColor(new Color(rgb));
		// a is the base x and b is the tip x; d is half the base, e.g. a 27×29 cell gives 11.
		int a = right ? x + 3 : x + w - 3, b = right ? x + w - 3 : x + 3, m = y + h / 2, d = Math.min(w, h) / 2 - 2;
		g.fillPolygon(new int[] {a, b, a}, new int[] {m - d, m, m + d}, 3);
	}

	// Draws without antialiasing, so only the few colours used appear; they become the palette.
	static byte[] png(int w, int h, Draw d) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		d.on(g);
		// LinkedHashMap hands out palette indices in first-seen order, so index 0 is the top-left
		// pixel's colour.
		Map<Integer, Integer> pal = new LinkedHashMap<>();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			// Filter type 0 (none) starts each scanline.
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int c = img.getRGB(x, y);
				// Every fully transparent pixel becomes 0, so they all share one entry.
				if (c >>> 24 == 0) c = 0;
				Integer i = pal.get(c);
				// The new index is the size before insertion.
				if (i == null) pal.put(c, i = pal.size());
				raw.write(i);
			}
		}
		if (pal.size() > 256) throw new IllegalStateException("too many colours");
		ByteArrayOutputStream plte = new ByteArrayOutputStream(), trns = new ByteArrayOutputStream();
		// PLTE gets the RGB of each entry and tRNS its alpha, in the same order.
		for (int c : pal.keySet()) { plte.write(c >> 16); plte.write(c >> 8); plte.write(c); trns.write(c >>> 24); }
		ByteArrayOutputStream o = new ByteArrayOutputStream(), ihdr = new ByteArrayOutputStream();
		o.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		// Bit depth 8 and colour type 3 (indexed); compression, filter and interlace are 0.
		be(ihdr, w); be(ihdr, h); ihdr.writeBytes(new byte[] {8, 3, 0, 0, 0});
		chunk(o, "IHDR", ihdr.toByteArray());
		chunk(o, "PLTE", plte.toByteArray());
		// tRNS is written only if some entry is not fully opaque.
		if (pal.keySet().stream().anyMatch(c -> c >>> 24 != 255)) chunk(o, "tRNS", trns.toByteArray());
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		// DeflaterOutputStream writes the zlib stream PNG expects; closing it in
		// try-with-resources finishes the stream before the bytes are read.
		try (DeflaterOutputStream dz = new DeflaterOutputStream(z, new Deflater(9))) { raw.writeTo(dz); }
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return o.toByteArray();
	}

	static void be(ByteArrayOutputStream o, int v) { for (int i = 3; i >= 0; i--) o.write(v >> (8 * i)); }

	static void chunk(ByteArrayOutputStream o, String type, byte[] d) {
		CRC32 crc = new CRC32();
		// PNG's CRC covers the type and the data but not the length.
		crc.update(type.getBytes()); crc.update(d);
		be(o, d.length); o.writeBytes(type.getBytes()); o.writeBytes(d); be(o, (int) crc.getValue());
	}

	// ---------------------------------------------------------------- sounds
	// 16-bit PCM mono 22050 Hz: a quiet tone with short fades.
	static byte[] wav(double sec, double hz) {
		// The sample count is rounded down: 0.12 s gives 2646 samples.
		int n = (int) (22050 * sec);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// The RIFF size is the 36 header bytes after it plus 2 bytes per sample.
		o.writeBytes("RIFF".getBytes()); le(o, 36 + n * 2, 4); o.writeBytes("WAVEfmt ".getBytes());
		// fmt values: chunk size 16, PCM 1, mono, 22050 Hz, 44100 bytes per second (22050×2),
		// block align 2 and 16 bits.
		le(o, 16, 4); le(o, 1, 2); le(o, 1, 2); le(o, 22050, 4); le(o, 44100, 4); le(o, 2, 2); le(o, 16, 2);
		o.writeBytes("data".getBytes()); le(o, n * 2, 4);
		// Amplitude 1500, with linear fades over 500 samples at each end; sample 250 plays at half
		// level.
		for (int i = 0; i < n; i++) le(o, (int) (1500 * Math.sin(2 * Math.PI * hz * i / 22050) * Math.min(1, Math.min(i, n - i) / 500.0)), 2);
		return o.toByteArray();
	}
}
