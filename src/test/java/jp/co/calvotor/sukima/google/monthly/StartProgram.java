/*
 * Reads a step file and starts the local web server as the JVM's HTTP proxy. It launches
 * GoogleSubscriptions in a GameDriver that prints to standard output, then runs each step through
 * step(). step() turns one line into a driver call and returns null or the reason it could not be
 * done. A step that fails is reported and counted but does not stop the run. The driver and server
 * are shut down in a finally block, and a summary of counts, started activities, trace lines and
 * analytics hits is printed.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.WebServer;

/**
 * 起動コマンド: Robolectric を宿主にしてアプリを動かす (既定のテスト実行には入らない)。
 *   mvn -B test -Dtest=StartProgram -Dsteps=start/steps-example.txt [-Dshots=target/shots]
 * ウェブサーバーの代役 (stubs/server) を立て、ランチャーの GoogleSubscriptions を起動して、
 * 起動されるアクティビティを追い、手順ファイルを一行ずつ行う。手順:
 *   tap X Y / longpress X Y [N] / fling up|down|left|right / fling X1 Y1 X2 Y2
 *   back / click ID / wait N / shot NAME / # コメント
 * X Y はゲーム画面の論理座標 (480x480、Y が 480 を越えると下の帯)、N はフレーム数。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartProgram
{
	@Test
	public void run() throws Exception {
		// Both paths come from the system properties steps and shots, with the defaults shown; the
		// screenshot folder is made absolute so the printed path is unambiguous.
		File steps = new File(System.getProperty("steps", "start/steps-example.txt"));
		File shots = new File(System.getProperty("shots", "target/shots")).getAbsoluteFile();
		List<String> lines = Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8);
		System.out.println("steps: " + steps.getAbsolutePath());
		System.out.println("shots: " + shots);

		WebServer server = new WebServer();
		server.setNews(0, "1", "http://www.example/news/1.png", "", "purchase");
		server.useAsProxy();
		// 音は鳴らせないので、Robolectric の MediaPlayer に長さを教えて再生中の状態にさせる。
		// Robolectric はループのたびに再生イベントを倍に増やすので、実行中に一周しない長さ (約24日) にする
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		System.out.println("web server stand-in on 127.0.0.1:" + server.port());

		GameDriver d = new GameDriver(System.out);
		int done = 0, failed = 0, saved = 0;
		try {
			d.launch(GoogleSubscriptions.class, null);
			// Lines are trimmed. Blank lines and lines starting with # are skipped and not
			// counted, and the rest are split on runs of whitespace.
			for (String line : lines) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) continue;
				System.out.println("> " + line);
				String err = step(d, line.split("\\s+"), shots);
				if (err == null) {
					done++;
					// A shot counts as a saved screenshot only when the step succeeded.
					if (line.startsWith("shot")) saved++;
				} else {
					failed++;
					System.out.println("! cannot: " + line + " (" + err + ")");
				}
			}
		} finally {
			d.finish();
			server.stop();
		}
		System.out.println("summary: " + done + " steps done, " + failed + " not done, " + saved + " screenshots in " + shots
				+ "; activities " + String.join(" -> ", d.started) + "; " + d.traces + " trace lines, " + d.hits + " analytics hits");
	}

	// 一つの手順を行う。できなければその理由を返す
	private static String step(GameDriver d, String[] w, File shots) throws Exception {
		// Any RuntimeException, such as ArrayIndexOutOfBoundsException for a missing argument or
		// NumberFormatException for a bad number, becomes the returned reason, so one bad line
		// cannot end the run.
		try {
			switch (w[0]) {
			case "tap":
				return d.tap(f(w[1]), f(w[2])) ? null : "no game screen";
			case "longpress":
				// The hold lasts 20 frames when no third number is given.
				return d.longPress(f(w[1]), f(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 20) ? null : "no game screen";
			case "fling":
				float[] p;
				switch (w[1]) {
				// Named flings drag 240 units through the centre (240, 240); up, for example, goes
				// from (240, 360) to (240, 120). Any other word is read as four coordinates.
				case "up":		p = new float[] { 240, 360, 240, 120 }; break;
				case "down":	p = new float[] { 240, 120, 240, 360 }; break;
				case "left":	p = new float[] { 360, 240, 120, 240 }; break;
				case "right":	p = new float[] { 120, 240, 360, 240 }; break;
				default:		p = new float[] { f(w[1]), f(w[2]), f(w[3]), f(w[4]) }; break;
				}
				return d.fling(p[0], p[1], p[2], p[3]) ? null : "no game screen";
			case "back":
				return d.back() ? null : "no activity";
			case "click":
				return d.click(w[1]) ? null : "no such view shown";
			case "wait":
				d.frames(Integer.parseInt(w[1]));
				return null;
			case "shot":
				// shot returns null when no activity is showing; otherwise the saved file is
				// printed along with the music playing.
				File f = d.shot(shots, w[1]);
				if (f == null) return "no activity";
				System.out.println("saved " + f + music());
				return null;
			default:
				return "unknown step";
			}
		} catch (RuntimeException e) {
			return e.toString();
		}
	}

	// 鳴っている BGM
	private static String music() {
		MediaPlayer m = GameSystem.m_bgm;
		// Builds the bracketed note for the shot line: "no music" when there is no player or it
		// has stopped, else the resource entry name of the player's source.
		if (m == null || !m.isPlaying()) return " (no music)";
		return " (music: " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(m).getSourceResId()) + ")";
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
