/*
 * Drives Robolectric activities the way a device would. launch builds an activity, runs it up to
 * resume, and pushes its controller. Every time step goes through idle, which advances the main
 * looper's clock, then calls follow and printLogs. follow turns started intents into new
 * controllers, pausing and stopping the one below, and it tears down finishing activities,
 * restarting the one underneath. The touch helpers map 480x480 game coordinates through
 * GameSystem's offset and scale into MotionEvents on Main's first content child. frames also
 * sleeps real time for each frame so the game's own threads move along with the looper.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric の上でアプリを動かす道具 (起動コマンド StartProgram とテストが使う)。
 * 起動されたアクティビティを追い、実時間とメインルーパーを進め、ゲーム画面(480x480の論理座標)を
 * タップし、画面を PNG に保存する。
 */
class GameDriver
{
	/**
	 * Controllers in start order; the last entry is the foreground activity.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	final List<String> started = new ArrayList<String>();	// 起動されたアクティビティの順
	PrintStream out;	// null でなければ、アクティビティの動きと trace / EasyTracker / エラーのログを出す
	/**
	 * traces counts "trace" log entries and hits counts EasyTracker entries, even when out is
	 * null.
	 */
	int traces, hits;
	/**
	 * Index of the next ShadowLog entry to report, so each log item is handled only once.
	 */
	private int logIndex;

	GameDriver(PrintStream out) {
		this.out = out;
	}

	// アクティビティを起動する (intent が null なら空のインテント)
	Activity launch(Class<? extends Activity> cls, Intent intent) {
		if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Only the first launch in a run resets the static data; later launches share it.
		if (stack.isEmpty()) {
			// 新しいプロセスと同じく、前のテストが static に残したセーブデータとプレイデータを持ち越さない
			GameSystem.m_saveData = new SaveData();
			GameSystem.m_gameData = new GameData();
		}
		say("start " + cls.getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
		started.add(cls.getSimpleName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		stack.add(c);
		return c.get();
	}

	Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	// frames フレームぶん実時間を進める。その間メインルーパーを回し、起動されたアクティビティを追う
	void frames(int frames) {
		for (int i = 0; i < frames; i++) {
			long ms = GameSystem.FRAME_MSEC;
			// The looper clock moves first, then the thread sleeps the same span so real-time game
			// threads can catch up.
			idle(ms);
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of swallowing it.
				Thread.currentThread().interrupt();
			}
		}
	}

	// cond が成り立つまで、最大 maxFrames フレーム進める
	boolean until(BooleanSupplier cond, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (cond.getAsBoolean()) return true;
			frames(1);
		}
		// Checked once more after the last frame, so a condition that turns true on frame
		// maxFrames still counts.
		return cond.getAsBoolean();
	}

	// いずれかのスレッドが cls.method を実行中か (例: "Game", "title")
	static boolean running(String cls, String method) {
		// Matches the fully qualified class name in this package and the method name across every
		// live thread stack, for example ("Game", "title").
		String name = GameDriver.class.getPackage().getName() + "." + cls;
		for (StackTraceElement[] st : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : st) {
				if (e.getClassName().equals(name) && e.getMethodName().equals(method)) return true;
			}
		}
		return false;
	}

	// ゲーム画面の論理座標 (x, y) をタップする。y が 480 を越えると画面下の帯に当たる
	boolean tap(float x, float y) {
		View v = gameView();
		if (v == null) return false;
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time t. Waiting past the double-tap timeout lets a delayed
		// single-tap message be delivered before the next gesture.
		touch(v, t, MotionEvent.ACTION_DOWN, x, y);
		idle(50);
		touch(v, t, MotionEvent.ACTION_UP, x, y);
		idle(ViewConfiguration.getDoubleTapTimeout() + 10);
		return true;
	}

	// 押したまま frames フレーム待ってから離す
	boolean longPress(float x, float y, int frames) {
		View v = gameView();
		if (v == null) return false;
		long t = SystemClock.uptimeMillis();
		touch(v, t, MotionEvent.ACTION_DOWN, x, y);
		// Waiting past the long-press timeout lets the long-press message fire before any frames
		// run.
		idle(ViewConfiguration.getLongPressTimeout() + 10);
		frames(frames);
		touch(v, t, MotionEvent.ACTION_UP, x, y);
		return true;
	}

	// (x1, y1) から (x2, y2) へ 50ms で払う
	boolean fling(float x1, float y1, float x2, float y2) {
		View v = gameView();
		if (v == null) return false;
		long t = SystemClock.uptimeMillis();
		touch(v, t, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			idle(10);
			// Moves in five 10 ms steps, with step i at i/5 of the way. For example, from x 0 to
			// 100 it moves through 20, 40, 60 and 80, then lifts at 100.
			touch(v, t, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		idle(ViewConfiguration.getDoubleTapTimeout() + 10);
		return true;
	}

	// 戻るキーを押して離す
	boolean back() {
		Activity a = current();
		if (a == null) return false;
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(10);
		return true;
	}

	// リソース名 idName のビューをクリックする
	boolean click(String idName) {
		Activity a = current();
		if (a == null) return false;
		// getIdentifier returns 0 for an unknown name, which is checked before calling
		// findViewById.
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		View v = id == 0 ? null : a.findViewById(id);
		// Hidden views are not clicked; false is returned so the caller can tell.
		if (v == null || !v.isShown()) return false;
		v.performClick();
		idle(10);
		return true;
	}

	// 今のアクティビティの画面を dir/name.png に保存する
	File shot(File dir, String name) throws Exception {
		Activity a = current();
		if (a == null) return null;
		View root = a.getWindow().getDecorView();
		int w = root.getWidth(), h = root.getHeight();
		// An activity that has not been laid out yet is measured and laid out at the display size
		// so the bitmap gets nonzero dimensions.
		if (w == 0 || h == 0) {
			w = a.getResources().getDisplayMetrics().widthPixels;
			h = a.getResources().getDisplayMetrics().heightPixels;
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		try (FileOutputStream os = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return f;
	}

	// 残っているアクティビティをすべて終える
	void finish() {
		boolean top = true;	// 一番上だけが動いている
		while (!stack.isEmpty()) {
			// Activities are finished from the top down, and the lower ones go straight to
			// destroy.
			ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
			c.get().finish();
			if (top) c.pause().stop();
			c.destroy();
			top = false;
		}
		idle(10);
	}

	// Main の画面のビュー (コードで作られ、ウィンドウ全体を覆う)
	private View gameView() {
		Activity a = current();
		// Returns null unless Main is on top, so the touch helpers return false on any other
		// screen.
		if (!(a instanceof Main)) return null;
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		return content.getChildCount() > 0 ? content.getChildAt(0) : null;
	}

	private void touch(View v, long downTime, int action, float x, float y) {
		// A logical coordinate becomes offset + coordinate × scale. For example, with scale 2 and
		// m_ofsX 0, x 240 lands at 480.
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				GameSystem.m_ofsX + x * GameSystem.m_scale, GameSystem.m_ofsY + y * GameSystem.m_scale, 0);
		v.dispatchTouchEvent(e);
		// The event is recycled after dispatch because obtain takes it from a shared pool.
		e.recycle();
	}

	// メインルーパーの時計だけを ms 進める (GestureDetector の遅延メッセージが届く)
	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		follow();
		printLogs();
	}

	// 起動されたアクティビティを作り、終えられたアクティビティを閉じる (端末がする順に)
	private void follow() {
		Intent next;
		// Drains every intent the application has started since the last call.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			Class<? extends Activity> cls = null;
			try {
				cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (Exception e) {
			}
			// Intents whose class cannot be loaded as an Activity are reported and dropped.
			if (cls == null) {
				say("not followed: " + next);
				continue;
			}
			ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			// Pauses before launching and stops after, the order a device uses when a new activity
			// covers the old one.
			if (prev != null) prev.pause();
			launch(cls, next);
			if (prev != null) prev.stop();
		}
		// Walks from the top down so that removing index i does not shift entries still to be
		// visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (!c.get().isFinishing()) continue;
			boolean wasTop = i == stack.size() - 1;
			if (wasTop) c.pause().stop();
			c.destroy();
			stack.remove(i);
			say("finished " + c.get().getClass().getSimpleName());
			// When the top activity finishes, the one now on top is restarted and resumed.
			if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
		}
	}

	private void printLogs() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logIndex < logs.size(); logIndex++) {
			ShadowLog.LogItem item = logs.get(logIndex);
			if ("trace".equals(item.tag)) traces++;
			else if ("EasyTracker".equals(item.tag)) hits++;
			else if (item.type < Log.ERROR && item.throwable == null) continue;
			say(item.tag + ": " + item.msg);
			if (item.throwable != null && out != null) item.throwable.printStackTrace(out);
		}
	}

	private void say(String msg) {
		if (out != null) out.println(msg);
	}
}
