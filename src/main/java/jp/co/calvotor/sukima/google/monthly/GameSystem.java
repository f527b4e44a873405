/*
 * Holds the static state shared by the Activity, its frame thread and the Game and Option logic
 * threads: the frame handoff flags, the 480x480 render roots and canvas, the screen layout, and
 * the five-slot soft button strip under the game area. It also holds images, one BGM and one SE
 * MediaPlayer, vibration, the save data and the script pack. initialize must run before any
 * layout, button, sound or file call, because those use m_context, m_buttonManager and mainButton.
 * layout maps logical coordinates (a 480x576 area made of the game plus the strip) to view pixels,
 * and viewRect and putSoftButton use that mapping. The reflect methods copy between a save slot
 * and the live GameData, turning strings into fixed-length byte arrays and back.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * ゲーム全体で共有するシステム。フレームの受け渡し、描画ルート、入力ボタン、画像、サウンド、
 * バイブレーション、セーブデータ、スクリプトを静的に持つ。Main.onCreate で initialize() してから
 * Option と Game を作ること。
 */
final class GameSystem implements DefineList
{
	/**
	 * The private constructor keeps instances from being made; only the static members are used.
	 */
	private GameSystem() { }

	/**
	 * Set by initialize; resource, file and system service calls read it, so they fail if called
	 * earlier.
	 */
	static Context				m_context;

	//-------------------------------------------------------------
	// フレーム
	//-------------------------------------------------------------
	// フレームの受け渡し。Main のフレームスレッドが 1 にし、フレームを受けたスレッドが次の YIELD で 0 に戻す。
	static volatile int		m_runningMode	= 0;
	// フレームを受けるスレッド。0 = Game、1 = Option
	static volatile int		m_runningState	= 0;
	static final long		FRAME_RATE		= 20;					// 1秒あたりのフレーム数
	static long				FRAME_MSEC		= 1000 / FRAME_RATE;	// 1フレームのミリ秒（起動ロゴだけ変わる）
	static long				m_startTime;						// 合計プレイ時間の起点
	static int				m_resetState	= 0;				// 中断後の処理 0:終了 1:タイトルへ 2:ロードしたデータで再開
	static boolean			m_gamestart		= true;				// 起動ロゴとセーフティーネットを出す

	//-------------------------------------------------------------
	// 描画
	//-------------------------------------------------------------
	static TComposite		m_pGameRoot;
	static TComposite		m_pOptionRoot;
	static BrewCanvas		m_canvas;							// 480x480 の描画先
	static int				m_rootBackColor	= 0xFF000000;
	static int				m_rootWipeColor;					// m_enableRootWipe の間、画面全体にかぶせる色(ARGB)
	static boolean			m_enableRootWipe;
	static boolean			m_drawLogo;							// タイトル以降、ソフトボタン帯の背景(318)を描く
	static boolean			m_debugDraw;
	static final boolean	_DBGOPTION		= false;

	// ゲーム画面の配置（ビューのピクセル）。論理座標(x,y)は (m_ofsX + x*m_scale, m_ofsY + y*m_scale)
	static int				m_ofsX, m_ofsY;
	static float			m_scale;
	// ソフトボタン帯：ゲーム画面の下、論理座標で 480x96。幅96の枠が5つ
	static final int		STRIP_HEIGHT	= 96;
	static final int		SLOT_WIDTH		= 96;
	static final int		SLOT_NUM		= 5;

	//-------------------------------------------------------------
	// 入力
	//-------------------------------------------------------------
	static GameButtonManager	m_buttonManager;
	static GameButton			mainButton;						// ゲーム画面全体
	/**
	 * Indexed by button kind 0..BUTTON_NUM-1. The same objects move between slots, and
	 * putSoftButton keeps each kind in at most one slot.
	 */
	static ImageGameButton[]	softButton = new ImageGameButton[BUTTON_NUM];
	static ImageGameButton[]	m_softSlot = new ImageGameButton[SLOT_NUM];	// 枠ごとに置かれたボタン
	static volatile boolean		m_pushBackButton;				// バックキーが押されたフレームだけ true
	/**
	 * Only slots 0 and 1 exist; any other index passed to setLabelText throws.
	 */
	static String[]				m_labelText = { "", "" };

	// ソフトボタンの画像は sys_12 (317)：列 = ボタンの種類 0..5（オプション、セーブ、噂、リレキ、ロード、戻る）で幅64、
	// 行 = モード 0 押下 / 1 有効 / 2 無効 で高さ64、全体 384x192。ボタン名は画像の下に文字で描く。
	// sys_13 (318) はソフトボタン帯の背景で、帯(480x96)に引き伸ばして描く。
	static final String[]	SOFTBUTTON_TEXT = { m_str[9], m_str[73], m_str[10], "リレキ", m_str[74], m_str[8] };

	//-------------------------------------------------------------
	// 画像
	//-------------------------------------------------------------
	static Picture				m_picture = new Picture();
	static StaticPalette[]		m_pPalette;
	static StaticPlaceData[]	m_pPlaceData;

	// 立ち絵ごとの顔パーツの位置（立ち絵レイヤー内）。添字は (body-48)/5、x==0 は顔パーツなし
	static final int[]		FACE_X = {
		192, 192, 192, 192, 192, 192,   0,   0,   0,   0,
		  0,   0,   0,   0,   0, 192,   0,   0,   0, 192,
		192,   0,   0,   0,   0
	};
	static final int		FACE_Y = 56;

	//-------------------------------------------------------------
	// サウンド・バイブレーション
	//-------------------------------------------------------------
	static byte				m_volume;
	static MediaPlayer		m_bgm;
	static MediaPlayer		m_se;
	static int				m_seCache;
	static boolean			m_bgmPaused;
	static byte				m_vibrate;
	static boolean			m_vibloop;
	static Vibrator			m_vibrator;

	//-------------------------------------------------------------
	// データ
	//-------------------------------------------------------------
	static final String		SAVE_FILE = "savedata";
	static SaveData			m_saveData = new SaveData();
	static GameData			m_gameData = new GameData();
	static byte				m_messageSpeed;
	static PackageFile		m_scriptPack;
	static ScriptTable[][]	m_pScriptTable		= new ScriptTable[2][];
	static int[]			m_scriptTableSize	= new int[2];
	static ScriptPlayer		m_scriptPlayer;
	static NovelPlayer		m_novelPlayer;
	static Backlog			m_backlog	= new Backlog(4);
	static Backlog			m_novellog	= new Backlog(10);
	static FieldMap			m_pFieldView;
	/**
	 * Filled by InitTrigonometric; Sin12 throws NullPointerException until that has run.
	 */
	static int[]			m_sinTable;
	static Random			m_random = new Random();

	static boolean			m_demo;							// 体験版
	static int				m_demoEnd;
	static int				m_gameClear;
	static boolean			m_firstEnding;
	static int				m_enableOption, m_enableSave, m_enableLoad, m_enableTitleBack;

	//-------------------------------------------------------------
	// 初期化（Option と Game を作る前に呼ぶ）
	//-------------------------------------------------------------
	static void initialize( Context context )
	{
		// Static fields outlive the Activity within a process, so each one is reset here for a
		// fresh start.
		m_context		= context;
		m_runningMode	= 0;
		m_runningState	= 0;
		m_resetState	= 0;
		FRAME_MSEC				= 1000 / FRAME_RATE;
		m_rootBackColor	= 0xFF000000;
		m_enableRootWipe	= false;
		m_drawLogo		= false;
		m_pushBackButton	= false;
		clearLabelText();

		// Both roots cover the logical 480x480 area; Main.render draws the game root first and the
		// option root over it.
		m_pGameRoot		= new TComposite( null, new Rect( 0, 0, 480, 480 ) );
		m_pOptionRoot	= new TComposite( null, new Rect( 0, 0, 480, 480 ) );
		m_canvas		= new BrewCanvas( 0, 0, 480, 480, BrewCanvas.MD_BACKBUFFER );
		m_canvas.setFontSize( 24 );
		m_picture		= new Picture();

		m_buttonManager	= new GameButtonManager();
		// mainButton is the first button registered; layout gives it its real bounds once the view
		// size is known.
		mainButton		= new GameButton( 0, 0, 0, 0, 0 );
		m_buttonManager.addButton( mainButton );
		Paint paint = new Paint();
		paint.setAntiAlias( true );
		paint.setColor( 0xFFFFFFFF );
		for( int i = 0; i < BUTTON_NUM; i++ ){
			// Kind i uses column i of the top row of the 384x192 sheet (x from i*64 to i*64+64);
			// its on-screen rect comes later from putSoftButton.
			softButton[i] = new ImageGameButton( 0, 0, 0, 0, 0, null, new Rect( i*64, 0, i*64+64, 64 ), new Rect(), SOFTBUTTON_TEXT[i], paint );
		}
		// A new empty slot array drops placements left over from an earlier Activity in the same
		// process.
		m_softSlot		= new ImageGameButton[SLOT_NUM];

		// getSystemService can return null; every vibration method checks for that before use.
		m_vibrator		= (Vibrator)context.getSystemService( Context.VIBRATOR_SERVICE );
	}

	// ビューの大きさからゲーム画面とソフトボタン帯の配置を決め、置かれているボタンに反映する
	static void layout( int width, int height )
	{
		// Fits the 480x576 logical area into the view while keeping its aspect ratio. For a
		// 1080x1920 view: scale = min(2.25, 3.33) = 2.25, ofsX = 0, ofsY = round((1920-1296)/2) =
		// 312.
		m_scale	= Math.min( width / 480.f, height / (float)( 480 + STRIP_HEIGHT ) );
		m_ofsX	= Math.round( ( width - 480 * m_scale ) / 2 );
		m_ofsY	= Math.round( ( height - ( 480 + STRIP_HEIGHT ) * m_scale ) / 2 );
		mainButton.init( m_ofsX, m_ofsY, Math.round( 480 * m_scale ), Math.round( 480 * m_scale ), 0 );
		// DisplayGameButtons were created with the old offset and scale, so they are updated in
		// place.
		for( int i = 0; i < m_buttonManager.size(); i++ ){
			GameButton b = m_buttonManager.getButton( i );
			if( b instanceof DisplayGameButton ){
				((DisplayGameButton)b).setOffset( m_ofsX, m_ofsY );
				((DisplayGameButton)b).setScale( m_scale );
			}
		}
		// Placed soft buttons are put in again so their rects follow the new scale.
		for( int pos = 0; pos < SLOT_NUM; pos++ ){
			if( m_softSlot[pos] != null ) putSoftButton( m_softSlot[pos], pos );
		}
	}

	// 論理座標の矩形をビューのピクセルへ
	static Rect viewRect( int x, int y, int w, int h )
	{
		// Each edge is rounded from its own logical coordinate, so neighbouring rects share pixel
		// edges with no gap. With scale 2.25 and offset 0, slot 1 (x 96, width 96) spans 216..432.
		return new Rect( m_ofsX + Math.round( x * m_scale ), m_ofsY + Math.round( y * m_scale ),
				m_ofsX + Math.round( ( x + w ) * m_scale ), m_ofsY + Math.round( ( y + h ) * m_scale ) );
	}

	// Activity の停止・再開
	static synchronized void pause()
	{
		// m_bgmPaused is set only when music was actually playing, so resume never starts a track
		// that had already finished or been stopped.
		if( m_bgm != null && m_bgm.isPlaying() ){
			m_bgm.pause();
			m_bgmPaused = true;
		}
		// The SE is released, not paused, so resume does not bring it back.
		stopSE();
		if( m_vibrator != null ) m_vibrator.cancel();
	}

	static synchronized void resume()
	{
		if( m_bgmPaused && m_bgm != null ) m_bgm.start();
		m_bgmPaused = false;
		// m_vibloop survives the cancel in pause, so a looping vibration starts again on resume.
		if( m_vibloop ) setLoopVibrate( true );
	}

	static void release()
	{
		stopBGM();
		stopSE();
		stopVibrate();
	}

	//-------------------------------------------------------------
	// ボタン
	//-------------------------------------------------------------
	static DisplayGameButton createDisplayGameButton( int x, int y, int w, int h )
	{
		// Takes the current offset and scale; a later layout call updates them if the view size
		// changes.
		DisplayGameButton button = new DisplayGameButton( x, y, w, h, m_ofsX, m_ofsY, m_scale );
		m_buttonManager.addButton( button );
		return button;
	}

	static void removeButton( GameButton button )
	{
		m_buttonManager.removeButton( button );
	}

	/**
	 * Moves the button of this kind into slot pos, evicting whatever was there, and enables it.
	 */
	static void activeSoftButton( int kind, int pos )
	{
		putSoftButton( softButton[kind], pos );
		softButton[kind].setMode( ImageGameButton.MODE_ACTIVE );
	}

	/**
	 * Same placement as activeSoftButton, but the button is shown disabled.
	 */
	static void sleepSoftButton( int kind, int pos )
	{
		putSoftButton( softButton[kind], pos );
		softButton[kind].setMode( ImageGameButton.MODE_SLEEP );
	}

	static void removeSoftButton( int kind )
	{
		takeSoftButton( softButton[kind] );
	}

	static void removeSoftButton()
	{
		// Removes every kind. takeSoftButton on a button that is in no slot still clears its
		// events.
		for( int i = 0; i < BUTTON_NUM; i++ ) takeSoftButton( softButton[i] );
	}

	// 帯のボタンを退避して帯を空にする。戻り値は枠ごと（空き枠は null）
	static GameButton[] suspendSoftButton()
	{
		GameButton[] saved = new GameButton[SLOT_NUM];
		// The slots are copied first because removeSoftButton nulls them.
		System.arraycopy( m_softSlot, 0, saved, 0, SLOT_NUM );
		removeSoftButton();
		return saved;
	}

	// 退避したボタンを元の枠に戻す。モードは呼び出し側が決めたまま
	static void resumeSoftButton( GameButton[] saved )
	{
		removeSoftButton();
		for( int i = 0; i < saved.length; i++ ){
			// Each button returns to the slot stored in its pos field, which putSoftButton's init
			// set; the array index is not used.
			if( saved[i] != null ) putSoftButton( (ImageGameButton)saved[i], saved[i].pos );
		}
	}

	// 枠 pos に置く。枠の先客は外す
	static void putSoftButton( ImageGameButton b, int pos )
	{
		// Taking b out first keeps a moving button from occupying two slots.
		takeSoftButton( b );
		if( m_softSlot[pos] != null ) takeSoftButton( m_softSlot[pos] );
		// Slot pos covers logical x pos*96..pos*96+96 and y 480..576. The 64x64 icon sits 16 in
		// from the left and 6 down, so the slot 2 icon is at (208,486).
		Rect cell = viewRect( pos * SLOT_WIDTH, 480, SLOT_WIDTH, STRIP_HEIGHT );
		b.init( cell.left, cell.top, cell.width(), cell.height(), pos, viewRect( pos * SLOT_WIDTH + 16, 486, 64, 64 ), m_scale );
		b.img = GET_IMAGE( 317 );
		m_softSlot[pos] = b;
		m_buttonManager.addButton( b );
	}

	// 帯から外す。残ったイベントで後からタップと判定されないよう消しておく
	static void takeSoftButton( ImageGameButton b )
	{
		// A button that is in no slot leaves the array unchanged.
		for( int i = 0; i < SLOT_NUM; i++ ){
			if( m_softSlot[i] == b ) m_softSlot[i] = null;
		}
		m_buttonManager.removeButton( b );
		b.clearEvent();
	}

	// 上下フリックでカーソル移動
	static void MoveSelector( TSelector sel, GameButton button )
	{
		// If both directions are reported, up wins; without a fling, no cursor move and no SE.
		if( button.isFlingUp() ){
			sel.moveCursor( TSelector.MOVE_UP );
			playSE( SE_CURSOR );
		}else if( button.isFlingDown() ){
			sel.moveCursor( TSelector.MOVE_DOWN );
			playSE( SE_CURSOR );
		}
	}

	// ラベル（バックキーの意味）。前の文字列を返す
	static String setLabelText( int slot, String text )
	{
		String old = m_labelText[slot];
		m_labelText[slot] = text;
		return old;
	}

	static String setLabelText( int slot, int strId )
	{
		return setLabelText( slot, m_str[strId] );
	}

	static String clearLabelText( int slot )
	{
		return setLabelText( slot, "" );
	}

	static void clearLabelText()
	{
		// Resets both slots without returning the old text, unlike clearLabelText(slot).
		for( int i = 0; i < m_labelText.length; i++ ) m_labelText[i] = "";
	}

	//-------------------------------------------------------------
	// 画像
	//-------------------------------------------------------------
	// 画像を新しく読み込む（密度による拡大縮小なし）。読めなければ null
	static Bitmap LOAD_IMAGE( int id )
	{
		try {
			// RESOURCE_ID maps the game's image id to the Android raw resource id.
			InputStream in = m_context.getResources().openRawResource( RESOURCE_ID[id] );
			// decodeStream returns null for data it cannot decode, and the caller receives that
			// null just as for a failure.
			Bitmap bmp = BitmapFactory.decodeStream( in );
			in.close();
			return bmp;
		}
		catch( Exception e ) {
			// Any exception lands here, including an id outside RESOURCE_ID.
			trace( "LOAD_IMAGE " + id + " : " + e );
			return null;
		}
	}

	static Bitmap GET_IMAGE( int id )
	{
		return m_picture.get( id );
	}

	// raw リソース全体を新しい配列で返す（呼び出し側が書き換えてよい）
	static byte[] RAWDATA( int rawResId )
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = m_context.getResources().openRawResource( rawResId );
			// Reads 8 KB chunks until read returns -1 at end of stream.
			byte[] buf = new byte[8192];
			int n;
			while( ( n = in.read( buf ) ) > 0 ) out.write( buf, 0, n );
			in.close();
		}
		catch( IOException e ) {
			trace( e.toString() );
		}
		// After an IOException the bytes read so far are returned, which may be an empty array.
		return out.toByteArray();
	}

	// カラーフィルター filter のパレットで読み込む。パレットは画像の種類 pctype ごと
	static Bitmap PaletteChange( int filter, int resId, int no, int pctype )
	{
		Bitmap bmp = null;
		// The palette is used only for a real filter index below COLFILTER_NUM, with palettes
		// loaded and pctype inside the table.
		if( filter != COLFILTER_NONE && m_pPalette != null && pctype < m_pPalette.length && filter < COLFILTER_NUM ){
			MyPalette pal = m_pPalette[pctype].pal[filter];
			if( pal != null ) bmp = ImageOperation.PaletteChange( resId, pal );
		}
		// Falls back to the plain image when no palette applies or the palette conversion returned
		// null.
		if( bmp == null ) bmp = LOAD_IMAGE( resId );
		return bmp;
	}

	static Point facePosition( int bodyId )
	{
		// Integer division truncates toward zero, so ids 44..47 would give row 0; the bodyId<48
		// test is checked first to keep them out. Example: 53 gives row 1 and (192,56); 78 gives
		// row 6, where FACE_X is 0, so (0,0).
		int row = ( bodyId - 48 ) / 5;
		if( bodyId < 48 || row >= FACE_X.length || FACE_X[row] == 0 ) return new Point( 0, 0 );
		return new Point( FACE_X[row], FACE_Y );
	}

	//-------------------------------------------------------------
	// サウンド（MediaPlayer、音量は m_volume 0..100）
	//-------------------------------------------------------------
	static synchronized void setVolume( int volume )
	{
		// The 0..100 volume fits in a byte and maps to MediaPlayer's 0..1 gain, so 80 becomes 0.8.
		m_volume = (byte)volume;
		if( m_bgm != null ) m_bgm.setVolume( volume / 100.f, volume / 100.f );
		if( m_se != null ) m_se.setVolume( volume / 100.f, volume / 100.f );
	}

	static MediaPlayer createPlayer( int id, boolean loop )
	{
		MediaPlayer mp = null;
		try {
			// An exception from create is treated the same as a null return.
			mp = MediaPlayer.create( m_context, RESOURCE_ID[id] );
		}
		catch( Exception e ) {
		}
		if( mp == null ){
			trace( "sound " + id + " cannot be played" );
			return null;
		}
		mp.setLooping( loop );
		mp.setVolume( m_volume / 100.f, m_volume / 100.f );
		// Playback starts at once; callers keep the returned player so they can release it later.
		mp.start();
		return mp;
	}

	static void playBGM( int id )
	{
		playBGM( id, true );
	}

	static synchronized void playBGM( int id, boolean loop )
	{
		// Releasing first means at most one BGM player exists.
		stopBGM();
		m_bgm = createPlayer( id, loop );
	}

	static synchronized void stopBGM()
	{
		if( m_bgm != null ) m_bgm.release();
		m_bgm = null;
		m_bgmPaused = false;
	}

	static void playSE( int id )
	{
		playSE( id, false );
	}

	static synchronized void playSE( int id, boolean loop )
	{
		stopSE();
		m_se = createPlayer( id, loop );
		// Recorded even when the player could not be created.
		m_seCache = id;
	}

	static synchronized void stopSE()
	{
		if( m_se != null ) m_se.release();
		m_se = null;
	}

	static synchronized boolean isPlaySE()
	{
		// A one-shot SE that has finished returns false while m_se is still set.
		return m_se != null && m_se.isPlaying();
	}

	// 最後に鳴らした効果音のID
	static int playSECache()
	{
		return m_seCache;
	}

	//-------------------------------------------------------------
	// バイブレーション（設定 m_vibrate が 1 のときだけ）
	//-------------------------------------------------------------
	// duration フレームの間振動する
	static void startVibrate( int duration )
	{
		// duration counts frames at FRAME_RATE, not FRAME_MSEC, so the logo timing does not change
		// it: 10 frames give 10*50 = 500 ms.
		if( m_vibrate == VIB_ON && m_vibrator != null ) m_vibrator.vibrate( duration * ( 1000 / FRAME_RATE ) );
	}

	static void stopVibrate()
	{
		if( m_vibrator != null ) m_vibrator.cancel();
	}

	// ループ振動の切り替え
	static void setLoopVibrate( boolean loop )
	{
		// Stored before the null check so that resume can apply it again.
		m_vibloop = loop;
		if( m_vibrator == null ) return;
		// The pattern waits 0 ms, vibrates 500 ms, pauses 500 ms, then repeats from index 0 until
		// cancel.
		if( loop && m_vibrate == VIB_ON ) m_vibrator.vibrate( new long[] { 0, 500, 500 }, 0 );
		else m_vibrator.cancel();
	}

	//-------------------------------------------------------------
	// セーブデータ（アプリ専用の保存領域）
	//-------------------------------------------------------------
	static void gameSave()
	{
		// Set before writing so the file records the saved state and the total play time since
		// m_startTime.
		m_saveData.saved		= 1;
		m_saveData.playtime_all	= System.currentTimeMillis() - m_startTime;
		try {
			// MODE_PRIVATE replaces any existing save file.
			DataOutputStream out = new DataOutputStream( new BufferedOutputStream( m_context.openFileOutput( SAVE_FILE, Context.MODE_PRIVATE ) ) );
			m_saveData.save( out );
			// close flushes the buffered data to the file.
			out.close();
		}
		catch( IOException e ) {
			trace( e.toString() );
		}
	}

	// セーブファイルがなければ今の内容（saved==0）のまま
	static void gameLoad()
	{
		// With no file, m_saveData is left as it is.
		if( !m_context.getFileStreamPath( SAVE_FILE ).exists() ) return;
		try {
			DataInputStream in = new DataInputStream( new BufferedInputStream( m_context.openFileInput( SAVE_FILE ) ) );
			m_saveData.load( in );
			in.close();
		}
		catch( IOException e ) {
			trace( e.toString() );
		}
	}

	// 新しいゲームの状態にする。half はそのまま
	static void gameInit()
	{
		// half is kept in a local because initialize resets it.
		byte half = m_gameData.half;
		m_gameData.initialize();
		m_gameData.half			= half;
		m_gameData.position		= PLACE_TOWN;
		m_gameData.loadtime		= System.currentTimeMillis();
		// Unlocked CG and ending flags carry over from the save file into the new game.
		m_gameData.flag_cg		= m_saveData.flag_cg;
		m_gameData.flag_ending	= m_saveData.flag_ending;
		m_gameClear				= 0;
		m_vibrate				= m_saveData.vibrate;
		m_messageSpeed			= m_saveData.messageSpeed;
	}

	// プレイデータをセーブ枠 slot へ
	static void reflect_Playdata_to_Package( int slot, GameData src )
	{
		SaveGameData dst = m_saveData.gamedata[slot];
		dst.half		= src.half;
		// The slot's gameclear is always stored as 0.
		dst.gameclear	= 0;
		dst.flagL		= src.flagL;
		dst.flagS		= src.flagS;
		// The lengths 10, 7, 4 and 2 must fit both the GameData and the SaveGameData arrays, or
		// arraycopy throws.
		System.arraycopy( src.flagF, 0, dst.flagF, 0, 10 );
		System.arraycopy( src.love, 0, dst.love, 0, 7 );
		System.arraycopy( src.school, 0, dst.school, 0, 4 );
		dst.flagO		= src.flagO;
		dst.episode		= src.episode;
		dst.subtitle	= src.subtitle;
		dst.filter		= src.filter;
		dst.position	= src.position;
		dst.bgm			= src.bgm;
		System.arraycopy( src.rumor, 0, dst.rumor, 0, 2 );
		dst.chapter		= src.chapter;
		dst.mapmove		= src.mapmove;
		System.arraycopy( src.sukima, 0, dst.sukima, 0, 2 );
		for( int i = 0; i < 2; i++ ){
			toBytes( src.sukimabefore[i], dst.sukimabefore[i] );
			toBytes( src.sukimalabel[i], dst.sukimalabel[i] );
		}
		dst.view_calendar	= src.view_calendar;
		dst.calendar_month	= src.calendar_month;
		dst.calendar_day	= src.calendar_day;
		// Play time since the last load; reflect_Package_to_Playdata turns it back into a
		// loadtime.
		dst.playtime	= System.currentTimeMillis() - src.loadtime;
		dst.time		= System.currentTimeMillis();
		dst.script.copy( src.script );
	}

	// セーブ枠 slot をプレイデータへ
	static void reflect_Package_to_Playdata( int slot )
	{
		SaveGameData src = m_saveData.gamedata[slot];
		GameData dst = m_gameData;
		dst.half		= src.half;
		dst.flagL		= src.flagL;
		dst.flagS		= src.flagS;
		System.arraycopy( src.flagF, 0, dst.flagF, 0, 10 );
		System.arraycopy( src.love, 0, dst.love, 0, 7 );
		System.arraycopy( src.school, 0, dst.school, 0, 4 );
		dst.flagO		= src.flagO;
		dst.episode		= src.episode;
		dst.subtitle	= src.subtitle;
		dst.filter		= src.filter;
		dst.position	= src.position;
		dst.bgm			= src.bgm;
		System.arraycopy( src.rumor, 0, dst.rumor, 0, 2 );
		dst.chapter		= src.chapter;
		dst.mapmove		= src.mapmove;
		System.arraycopy( src.sukima, 0, dst.sukima, 0, 2 );
		for( int i = 0; i < 2; i++ ){
			dst.sukimabefore[i]	= toString( src.sukimabefore[i] );
			dst.sukimalabel[i]	= toString( src.sukimalabel[i] );
		}
		dst.view_calendar	= src.view_calendar;
		dst.calendar_month	= src.calendar_month;
		dst.calendar_day	= src.calendar_day;
		// Moves loadtime back by the saved play time so the count continues. Playtime 600000 ms
		// loaded at time T gives loadtime T-600000, and a save 60 s later stores 660000.
		dst.loadtime	= System.currentTimeMillis() - src.playtime;
		dst.script.copy( src.script );
	}

	// 文字列を固定長のバイト列へ（残りは0）
	static void toBytes( String s, byte[] dst )
	{
		// getBytes uses the platform default charset. A string longer than dst is cut at
		// dst.length bytes, which can split a multibyte character.
		byte[] b = s.getBytes();
		int len = Math.min( b.length, dst.length );
		System.arraycopy( b, 0, dst, 0, len );
		// The zero padding lets toString find where the text ends.
		for( int i = len; i < dst.length; i++ ) dst[i] = 0;
	}

	// 0 までのバイト列を文字列へ
	static String toString( byte[] b )
	{
		int len = 0;
		while( len < b.length && b[len] != 0 ) len++;
		return new String( b, 0, len );
	}

	//-------------------------------------------------------------
	// 上巻・下巻
	//-------------------------------------------------------------
	// 今の巻（セーブデータのハーフチェックデータ）。init なら巻のスクリプトを開く
	static byte checkGameHalf( boolean init )
	{
		// Read from the save data, not from m_gameData.
		byte half = (byte)m_saveData.half;
		if( init ) openScript( half );
		return half;
	}

	// 巻を切り替えて保存し、その巻のスクリプトを開く
	static void changeGameHalf()
	{
		// Any value other than 0 becomes 0, and 0 becomes 1.
		byte half = (byte)( m_saveData.half == 0 ? 1 : 0 );
		m_saveData.half	= half;
		m_gameData.half	= half;
		// Saved before the script is opened, so the chosen half persists.
		gameSave();
		openScript( half );
	}

	// 上巻は script_1、下巻は script_2
	static void openScript( int half )
	{
		m_scriptPack = new PackageFile( half == 0 ? R.raw.script_1 : R.raw.script_2, true );
	}

	//-------------------------------------------------------------
	// 体験版・クリア
	//-------------------------------------------------------------
	// 体験版かどうかは起動インテントで決まり、スクリプトからは変えない
	static void setDemo( int value )
	{
	}

	static void setDemoEnd( int value )
	{
		m_demoEnd = value;
	}

	static int getDemoEnd()
	{
		return m_demoEnd;
	}

	// クリアコードを立て、エンディングの回収個数を数える（ビット i が ending_num[i]）
	static void setGameClear( int value )
	{
		m_gameClear = value;
		for( int i = 0; i < FLAG_ENDING_NUM; i++ ){
			// Each set bit i below FLAG_ENDING_NUM increments that ending's count, and higher bits
			// are ignored. Value 5 (binary 101) counts endings 0 and 2.
			if( ( value >> i & 1 ) != 0 ) m_saveData.ending_num[i]++;
		}
	}

	//-------------------------------------------------------------
	// 補助
	//-------------------------------------------------------------
	// 0で埋めた digits 桁の10進
	static String StringFormat( int value, int digits )
	{
		// Wider values are not cut: (7,3) gives "007" and (1234,3) gives "1234".
		return String.format( "%0" + digits + "d", value );
	}

	// 符号付き32ビット、リトルエンディアン
	static int READ_INT( byte[] data, int offset )
	{
		// The top byte is not masked, so its sign bit becomes the int's sign. Bytes 78 56 34 12
		// (hex) give 0x12345678. Requires offset+3 < data.length.
		return ( data[offset] & 0xFF ) | ( data[offset+1] & 0xFF ) << 8 | ( data[offset+2] & 0xFF ) << 16 | data[offset+3] << 24;
	}

	// sintbl：一周4096、値4096が1.0の16ビット（リトルエンディアン）4096個
	static void InitTrigonometric()
	{
		// Needs at least 8192 bytes, two for each of the 4096 entries.
		byte[] data = RAWDATA( R.raw.sintbl );
		m_sinTable = new int[4096];
		for( int i = 0; i < 4096; i++ ){
			// The high byte is sign-extended and the cast to short keeps a signed 16-bit value, so
			// both 4096 and -4096 can be stored.
			m_sinTable[i] = (short)( ( data[i*2] & 0xFF ) | data[i*2+1] << 8 );
		}
	}

	static int Sin12( int angle )
	{
		// The mask wraps any angle, including negatives: -1 gives 4095 and 4096 gives 0.
		return m_sinTable[angle & 4095];
	}

	// 0以上の乱数
	static int randInt()
	{
		// Returns a value from 0 to Integer.MAX_VALUE-1.
		return m_random.nextInt( Integer.MAX_VALUE );
	}

	static int persent( int val, int rate )
	{
		// Integer math truncates: persent(250,30) is 75 and persent(7,33) is 2. A large val*rate
		// overflows int before the division.
		return val * rate / 100;
	}

	static void trace( String msg )
	{
		// Logs at debug level under the tag "trace".
		Log.d( "trace", msg );
	}
}
