/*
 * Activity that builds GameSystem and then runs Option and Game on their own daemon threads,
 * driven by a frame thread. Each frame, the frame thread applies size changes, updates the buttons
 * and hands the logic the back key and the soft button taps. It then sets GameSystem.m_runningMode
 * to 1, waits for the logic thread to reset it at its next YIELD, and renders. render scales the
 * 480x480 BrewCanvas into m_screen together with the strip and buttons, and the UI thread copies
 * m_screen in onDraw; both sides lock on the Main instance. Touches pass through a GestureDetector
 * into GameSystem.m_buttonManager as copied events.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ゲームのActivity。GameSystem を組み立て、Option と Game をそれぞれのスレッドで動かす。
 * フレームスレッドが GameSystem.FRAME_MSEC ごとにフレームを渡し、ロジックが YIELD に戻ったら
 * 480x480 の画面とソフトボタン帯を描いてビューに出す。
 */
public class Main extends Activity implements Runnable
{
	// 起動インテントの会員フラグ(boolean)のキー。GoogleSubscriptionsがPlatformAdsへ渡す。
	static final String START_KEY = "START_MEMBER";
	/**
	 * Set in onCreate; the static helpers at the end use it, so they throw if called before
	 * onCreate.
	 */
	static Main instance;

	GATracking		m_tracking;
	Option			m_option;
	Game			m_game;
	GameView		m_view;
	Thread			m_frameThread;
	volatile boolean	m_running;
	volatile boolean	m_paused;
	/**
	 * The UI thread sets it on Back, and each frame consumes it with getAndSet, so a press between
	 * frames is neither lost nor seen twice.
	 */
	AtomicBoolean	m_backPending = new AtomicBoolean();
	volatile int	m_viewWidth, m_viewHeight;	// UIスレッドが書き、フレームスレッドが反映する
	/**
	 * The size used by the last relayout; any mismatch starts a new one. Both start at 0, so the
	 * first frame always lays out.
	 */
	int				m_layoutWidth, m_layoutHeight;

	// ビュー全体の画面。フレームスレッドが描き、UIスレッドが表示する
	Bitmap			m_screen;
	Canvas			m_screenCanvas;
	/**
	 * Bitmap filtering smooths the scaling of the 480x480 buffer.
	 */
	Paint			m_filterPaint = new Paint( Paint.FILTER_BITMAP_FLAG );

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		instance = this;
		m_tracking = new GATracking( this );

		// 会員でなければ体験版
		GameSystem.m_demo = !getIntent().getBooleanExtra( START_KEY, false );

		// Must come before Option and Game are built and before touches reach the view, since both
		// use GameSystem state.
		GameSystem.initialize( this );
		DisplayMetrics dm = getResources().getDisplayMetrics();
		m_viewWidth		= dm.widthPixels;
		m_viewHeight	= dm.heightPixels;
		m_view = new GameView( this );
		setContentView( m_view );

		m_option	= new Option();
		m_game		= new Game();
		// The logic threads start before the frame thread, which is the only thing that hands them
		// frames.
		startThread( m_option );
		startThread( m_game );
		// Set before the frame thread starts so its loop does not exit at once.
		m_running = true;
		m_frameThread = startThread( this );
	}

	static Thread startThread( Runnable r )
	{
		Thread t = new Thread( r );
		// Daemon threads do not keep the process alive on their own.
		t.setDaemon( true );
		t.start();
		return t;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		m_tracking.start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		m_tracking.stop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// m_paused makes the frame thread skip frames while its loop keeps running.
		m_paused = true;
		GameSystem.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_paused = false;
		GameSystem.resume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// ゲームスレッドを終わらせる（m_resetState 0 で中断すると run() を抜ける）
		m_running = false;
		GameSystem.m_resetState = 0;
		m_game.interrupt();
		m_game.halt();
		m_option.halt();
		// Releases the players and cancels vibration.
		GameSystem.release();
	}

	// バックキーはゲームが自分で扱う（終了ダイアログなど）
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			m_backPending.set( true );
			// Returning true keeps the Activity from finishing on Back.
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	public void onBackPressed()
	{
		m_backPending.set( true );
	}

	//-------------------------------------------------------------
	// フレームスレッド
	//-------------------------------------------------------------
	public void run()
	{
		while( m_running ){
			long start = System.currentTimeMillis();
			if( !m_paused ) frame();
			// Sleeps for the rest of the frame, at least 1 ms: a 12 ms frame with FRAME_MSEC 50
			// sleeps 38 ms, and an overlong frame still sleeps 1 ms.
			long wait = GameSystem.FRAME_MSEC - ( System.currentTimeMillis() - start );
			try {
				Thread.sleep( wait > 0 ? wait : 1 );
			}
			catch( InterruptedException e ) {
				// An interrupt ends the frame thread.
				break;
			}
		}
	}

	// 1フレーム：入力を配り、ロジックに1フレーム渡して終わりを待ち、描く
	void frame()
	{
		// Runs here, while no logic thread holds a frame, so layout changes never overlap the
		// logic.
		if( m_viewWidth != m_layoutWidth || m_viewHeight != m_layoutHeight ) relayout();

		// Button state is updated before the taps below are read.
		GameSystem.m_buttonManager.update();
		GameSystem.m_pushBackButton = m_backPending.getAndSet( false );
		// オプション・セーブ・ロードのアイコン
		if( GameSystem.softButton[DefineList.BUTTON_OPTION].isSingleTap() ) Option.optionCallback( Option.OPTION_CONFIG );
		else if( GameSystem.softButton[DefineList.BUTTON_SAVE].isSingleTap() ) Option.optionCallback( Option.OPTION_SAVE );
		else if( GameSystem.softButton[DefineList.BUTTON_LOAD].isSingleTap() ) Option.optionCallback( Option.OPTION_LOAD );

		// フレームを受けたスレッドが次の YIELD で 0 に戻すまで待つ
		GameSystem.m_runningMode = 1;
		// Polls every 1 ms. Leaving on stop or on interrupt skips rendering for this frame.
		while( GameSystem.m_runningMode == 1 ){
			if( !m_running ) return;
			try {
				Thread.sleep( 1 );
			}
			catch( InterruptedException e ) {
				return;
			}
		}
		// The back flag stays visible only to the frame that has just run.
		GameSystem.m_pushBackButton = false;

		render();
		// Asks the UI thread to redraw; onDraw copies m_screen under the same lock.
		m_view.postInvalidate();
	}

	// ビューの大きさが変わったら配置と画面を作り直す（ロジックが止まっている間に）
	void relayout()
	{
		int w = m_viewWidth, h = m_viewHeight;
		GameSystem.layout( w, h );
		// The lock keeps onDraw from seeing a bitmap and canvas that are only half replaced.
		synchronized( this ){
			m_screen = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
			m_screenCanvas = new Canvas( m_screen );
		}
		m_layoutWidth	= w;
		m_layoutHeight	= h;
	}

	void render()
	{
		BrewCanvas cv = GameSystem.m_canvas;
		cv.setBackColor( GameSystem.m_rootBackColor );
		cv.lock();
		cv.clear();
		// Game root first, option root over it; both are advanced by FRAME_MSEC.
		GameSystem.m_pGameRoot.render( cv, (int)GameSystem.FRAME_MSEC );
		GameSystem.m_pOptionRoot.render( cv, (int)GameSystem.FRAME_MSEC );
		cv.unlock();

		synchronized( this ){
			Canvas c = m_screenCanvas;
			// Fills the margins outside the scaled game area and strip.
			c.drawColor( GameSystem.m_rootBackColor );
			c.drawBitmap( cv.getBackBuffer(), null, GameSystem.viewRect( 0, 0, 480, 480 ), m_filterPaint );
			Bitmap strip = GameSystem.GET_IMAGE( 318 );
			// The strip background is drawn only once m_drawLogo is set and image 318 is loaded.
			if( GameSystem.m_drawLogo && strip != null ){
				c.drawBitmap( strip, null, GameSystem.viewRect( 0, 480, 480, GameSystem.STRIP_HEIGHT ), m_filterPaint );
			}
			// The buttons draw over the strip in view pixels.
			GameSystem.m_buttonManager.draw( c );
			// ルートワイプは画面全体にかぶせる
			if( GameSystem.m_enableRootWipe ) c.drawColor( GameSystem.m_rootWipeColor );
		}
	}

	//-------------------------------------------------------------
	// ゲームの画面を出すビュー
	//-------------------------------------------------------------
	class GameView extends View implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
	{
		GestureDetector m_gesture;

		GameView( Context context )
		{
			super( context );
			m_gesture = new GestureDetector( context, this );
		}

		@Override
		protected void onSizeChanged( int w, int h, int oldw, int oldh )
		{
			// Only records the size; the frame thread applies it on its next frame.
			m_viewWidth		= w;
			m_viewHeight	= h;
		}

		@Override
		protected void onDraw( Canvas canvas )
		{
			synchronized( Main.this ){
				if( m_screen != null ) canvas.drawBitmap( m_screen, 0, 0, null );
			}
		}

		// イベントは他のスレッドが後で読むので複製して渡す
		@Override
		public boolean onTouchEvent( MotionEvent e )
		{
			// GestureDetector has no callback for the end of a touch, so ACTION_UP and
			// ACTION_CANCEL are passed to onUp directly below.
			m_gesture.onTouchEvent( e );
			int action = e.getActionMasked();
			if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ){
				GameSystem.m_buttonManager.onUp( MotionEvent.obtain( e ) );
			}
			return true;
		}

		MotionEvent copy( MotionEvent e )
		{
			// onScroll and onFling can receive a null first event, which is passed on as null.
			return e == null ? null : MotionEvent.obtain( e );
		}

		public boolean onDown( MotionEvent e )
		{
			GameSystem.m_buttonManager.onDown( copy( e ) );
			return true;
		}

		public void onShowPress( MotionEvent e )
		{
			GameSystem.m_buttonManager.onShowPress( copy( e ) );
		}

		public boolean onSingleTapUp( MotionEvent e )
		{
			GameSystem.m_buttonManager.onSingleTapUp( copy( e ) );
			return true;
		}

		public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
		{
			GameSystem.m_buttonManager.onScroll( copy( e1 ), copy( e2 ), distanceX, distanceY );
			return true;
		}

		public void onLongPress( MotionEvent e )
		{
			GameSystem.m_buttonManager.onLongPress( copy( e ) );
		}

		public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
		{
			GameSystem.m_buttonManager.onFling( copy( e1 ), copy( e2 ), velocityX, velocityY );
			return true;
		}

		public boolean onSingleTapConfirmed( MotionEvent e )
		{
			GameSystem.m_buttonManager.onSingleTapConfirmed( copy( e ) );
			return true;
		}

		public boolean onDoubleTap( MotionEvent e )
		{
			GameSystem.m_buttonManager.onDoubleTap( copy( e ) );
			return true;
		}

		public boolean onDoubleTapEvent( MotionEvent e )
		{
			GameSystem.m_buttonManager.onDoubleTapEvent( copy( e ) );
			return true;
		}
	}

	//-------------------------------------------------------------
	// ゲームから呼ばれる（ゲームスレッド）
	//-------------------------------------------------------------
	static void trackEvent( String name )
	{
		// Uses the current Activity, so onCreate must have run.
		instance.m_tracking.trackEvent( name );
	}

	static void trackView( String name )
	{
		instance.m_tracking.trackView( name );
	}

	// 購入の流れへ
	static void startSubscriptions()
	{
		// The PURCHASE extra makes GoogleSubscriptions run the purchase before its membership
		// check.
		Intent intent = new Intent( instance.getApplicationContext(), GoogleSubscriptions.class );
		intent.putExtra( "PURCHASE", true );
		instance.startActivity( intent );
	}

	// 他のゲームのページ（ストアの開発元の一覧）へ
	static void startMoregames()
	{
		// startActivity throws ActivityNotFoundException if no installed app handles this VIEW
		// intent.
		instance.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://search?q=pub:calvotor" ) ) );
	}
}
