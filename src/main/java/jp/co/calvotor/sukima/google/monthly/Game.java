/*
 * Runs the whole game on its own thread. run() loads resources and save data, shows the startup
 * screens on the first pass, then loops through title, opening and field map until an interrupt
 * ends the pass. State is shared through static GameSystem fields: m_gameData for the current
 * play, m_saveData for persistent flags, m_resetState for what happens after an interrupt, and the
 * soft and display buttons. Every screen method builds a TComposite under the game root and polls
 * buttons once per frame through YIELD(). It deletes what it built and removes its buttons before
 * returning. Achievement events go out through Main.trackEvent, judged from save-data counters and
 * bit masks.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Calendar;

/**
 * The single instance is stored in the static game field by the constructor. All screen methods
 * run on this object's thread and block it one frame at a time inside YIELD(), so each returns
 * only when its own loop ends.
 */
class Game extends GameThread implements Runnable, DefineList
{
    // 復帰データ
    static final int RET_START		= 0;
    /**
     * RET_RETRY is also written into GameSystem.m_resetState. run() reads 0 there as "leave", 1 as
     * "clear and go back to the title" and 2 as "skip the title once".
     */
    static final int RET_RETRY		= 1;
    static final int RET_DEMO		= 2;
    static final int RET_END		= 3;
    static final int RET_CHANGEA	= 3;
    static final int RET_CHANGEB	= 4;
    static final int RET_NUM	    = 6;
	static final int RET_LOAD		= 7;	// ロードボタンを押された

    static final int RET_CHECK		= 0;
    static final int RET_SUCCESS	= 0;
    static final int RET_BROWSE		= 1;
    static final int RET_CHAPTER	= 1;
    static final int RET_BACK		= 2;
    static final int RET_CG			= 2;
    static final int RET_ENDINGLIST	= 5;

    // イベント戻り値
    static final int EVENT_NONE		= 0;
    /**
     * fieldMap() keeps one of these in its event variable. FIELD runs a place-bound event (table
     * type 0), SCHOOL runs a type 1 event, and NONE only polls input for that frame.
     */
    static final int EVENT_FIELD	= 1;
    static final int EVENT_SCHOOL	= 2;

    // 場所IDからスクリプトIDへの変換
    static final int[] PLACE_SCRIPTID_MAP = { 0, 0, 1, 2, 3, 4, 0, 3, 5, 6, 7, 8, 0 };

    // シナリオ一覧
    final int[] TITLE_CHAPTER_NUM={		// タイトル対応シナリオ数
        1, 1, 1, 1, 4, 1, 1, 1, 1, 1,
        1, 1, 1, 3, 1, 1
    };
    /**
     * Bit i of the chapter mask stands for CHAPTER_LABEL[i]: setChapterFlag() sets it and
     * chapterList() plays that label. The heading counts in TITLE_CHAPTER_NUM add up to 21, one
     * per label, so chapterList() moves past the last heading exactly at the last entry.
     */
    final String CHAPTER_LABEL[] = {
        "TE00_00_000", "TE01_00_000", "TE02_00_000", "TE03_00_000", "TE05_00_000",
        "TE05_00_010", "TE05_00_020", "TE05_00_030", "TE07_00_000", "TE08_00_000",
        "TE20_00_000", "TE21_00_000", "TE23_00_000", "TE24_00_000", "TE25_00_000",
        "TE27_00_000", "TE29_00_000", "TE29_00_010", "TE29_00_020", "TE30_00_000",
        "TE99_00_000"
    };

    /**
     * Assigned in the constructor and handed out by getInstance(); it stays null until the first
     * Game is built.
     */
    static Game game = null;
    /**
     * These three fields take the GameSystem references current at construction time; if
     * GameSystem later replaces them, these fields still point at the old objects.
     */
    GameButton		m_button		= GameSystem.mainButton;	// メインボタン
    GameButton[]	m_softButton	= GameSystem.softButton;	// ソフトボタン
    TComposite		m_pGameRoot		= GameSystem.m_pGameRoot;	// ゲームルート

    /**
     * Hands the current frame back and spins until it is this thread's turn again. It returns
     * m_interrupt once m_runningMode is back to 1 with m_runningState 0, or true when halted.
     * Every loop in this class therefore treats true as "stop this screen".
     */
    boolean YIELD()
	{
		// Mode 0 signals that this thread has finished its frame; the loop below waits for another
		// party to set it back to 1.
		GameSystem.m_runningMode = 0;
		for (;;) {
			if (m_halt) break;
			if (GameSystem.m_runningMode == 1 && GameSystem.m_runningState == 0) {
				return m_interrupt;
			}
			Thread.yield();
		}
		return true;
	}

	/**
	 * Returns the instance registered by the constructor, or null before one exists.
	 */
	static Game getInstance()
	{
		return game;
	}

    /**
     * Both players get this object, so their own waits can go through this thread; the instance is
     * registered last.
     */
    Game()
    {
        GameSystem.m_scriptPlayer	= new ScriptPlayer(this);
        GameSystem.m_novelPlayer	= new NovelPlayer(this);

		game = this;
    }

    /**
     * Thread body: setup once, then repeat passes of the game loop until m_resetState says to
     * leave.
     */
    public void run()
    {
        // システムの初期化
        Option.disableOption();

        // 必要リソースをロードする
        resourceLoad();

        // ゲームデータの初期化
        GameSystem.m_gameData.half	= GameSystem.checkGameHalf(true);
        // half is chosen by checkGameHalf(true) before gameInit() runs, and title(), opening() and
        // the script tables all read it afterwards.
        GameSystem.gameInit();

		// The test selector is shown only when both the debug option and debug drawing are on;
		// choosing its first entry returns here to the normal flow.
		if (GameSystem._DBGOPTION && GameSystem.m_debugDraw) {
			// テストセレクタの表示
			selectTest();
		}

        // Each pass first re-sends every achievement whose condition holds. The startup screens
        // appear only while m_gamestart is set, which is cleared at once, so later passes start
        // straight at the title loop.
        for (;;) {
            if (m_halt) break;

            // 実績情報の送信
            sendResultData();

            // 起動時の処理
            if (GameSystem.m_gamestart) {
                GameSystem.m_gamestart = false;
                // CHKIRP() is checked after every step so that a pending interrupt stops the
                // sequence before the next screen is built.
                if (CHKIRP()) break;

                // 起動ロゴ
                segaLogo();

                // セーフティーネット
                safety_net();
                if (CHKIRP()) break;
            }

            // The inner loop runs title then field map until an interrupt. Its exit always leads
            // to the reset-state check below.
            for (;;) {
                // ゲームタイトル
                if (GameSystem.m_resetState == 2) {
                    // State 2 skips title() and opening() for one pass and goes straight to
                    // fieldMap() with the game data already in place.
                    GameSystem.m_resetState = 0;
                } else {
                    // Only a fresh start plays the opening. RET_LOAD skips it, so fieldMap()
                    // resumes from the loaded data.
                    if (title() == RET_START) {
                        // オープニング
                        opening();
                    }
                }
                if (CHKIRP()) break;

                // ゲームプレイ
                fieldMap();
                if (CHKIRP()) break;
            }

            // Every screen loop stops when YIELD() returns m_interrupt, so the interrupt is
            // cancelled before the next pass builds any screen.
            getInstance().cancelInterrupt();
            // Example: the quit dialog in title() interrupts without touching m_resetState, so
            // with 0 the thread ends. An ending sets RET_RETRY (1), which is cleared here and
            // leads back to the title.
            if (GameSystem.m_resetState == 0) break;
            if (GameSystem.m_resetState == 1) GameSystem.m_resetState = 0;
        }
    }

    // -----------------------------------
    // 必要リソースをロードする
    void resourceLoad()
    {
        // 画像リソースをロードする
        GameSystem.m_picture.entry( 1, GameSystem.LOAD_IMAGE(1));
        // Registering these ids lets later code fetch the bitmaps by id through GET_IMAGE; this
        // class uses 1, 2, 3 and 310 that way.
        GameSystem.m_picture.entry( 2, GameSystem.LOAD_IMAGE(2));
        GameSystem.m_picture.entry( 3, GameSystem.LOAD_IMAGE(3));
        GameSystem.m_picture.entry( 4, GameSystem.LOAD_IMAGE(4));
        GameSystem.m_picture.entry(310, GameSystem.LOAD_IMAGE(310));
        GameSystem.m_picture.entry(317, GameSystem.LOAD_IMAGE(317));
        GameSystem.m_picture.entry(318, GameSystem.LOAD_IMAGE(318));

        // セーブデータ読み込み
        GameSystem.gameLoad();
		// Backdating the start by the stored total play time makes "now minus m_startTime" include
		// earlier sessions. With playtime_all of 7,260,000 ms, the start lies 2 h 1 min before
		// now.
		GameSystem.m_startTime = System.currentTimeMillis()-GameSystem.m_saveData.playtime_all;

        // ゲームのコンフィグを渡す
        if (GameSystem.m_saveData.saved == 0) {
            // saved == 0 means no save was loaded: the data is reset to defaults with volume 40
            // and vibration on, and the play clock restarts at now.
            GameSystem.m_saveData.initialize();

            GameSystem.m_saveData.volume	= 40;
            GameSystem.m_saveData.vibrate	= 1;

            GameSystem.m_startTime = System.currentTimeMillis();

        }
        // The volume is applied in both cases, loaded or defaulted.
        GameSystem.setVolume(GameSystem.m_saveData.volume);

        // 各種パレットロード
        PackageFile packfile = new PackageFile(R.raw.data);

        // パレット読み込み
        GameSystem.m_pPalette = StaticPalette.initStaticPalette(packfile.load(DATA_PALETTE_TBL).copy());

        // スクリプトテーブルロード
        GameSystem.m_pScriptTable[0]	= ScriptTable.initScriptTable(packfile.load(DATA_SCRIPTTABLEA_TBL).copy());
        // Two script tables are kept, index 0 and 1, chosen everywhere by m_gameData.half. Their
        // lengths are stored for the search loops in mainEventCheck(), fieldTextValue() and
        // fieldNoise().
        GameSystem.m_scriptTableSize[0]	= GameSystem.m_pScriptTable[0].length;
        GameSystem.m_pScriptTable[1]	= ScriptTable.initScriptTable(packfile.load(DATA_SCRIPTTABLEB_TBL).copy());
        GameSystem.m_scriptTableSize[1]	= GameSystem.m_pScriptTable[1].length;

        // 移動データ
        GameSystem.m_pPlaceData	= StaticPlaceData.initStaticPlaceData(packfile.load(DATA_PLACEDATA_TBL).copy());

        // The package is closed only after every table has been read from it.
        packfile.close();

		// title() uses GameSystem.Sin12 for its arrow pulse; this setup runs once at load time,
		// before any screen is shown.
		GameSystem.InitTrigonometric();
    }

    // -----------------------------------
    // 起動ロゴ
    void segaLogo()
    {
        // コンストラクタ
		GameSystem.m_rootBackColor		= 0xFFFFFFFF;
		// The root wipe is enabled only for this screen and turned off again at the end.
		GameSystem.m_enableRootWipe		= true;
        long frame_rate = 30; // 30FPSで表示
		// The logo runs at its own 30 fps: 1000 / 30 gives 33 ms per frame in long division. It is
		// set back from FRAME_RATE at the end.
		GameSystem.FRAME_MSEC = 1000 / frame_rate;
        TComposite base = new TComposite(GameSystem.m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TFlatBox(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), 0x00FFFFFF);
        Bitmap img = GameSystem.LOAD_IMAGE(319);
        // >>1 halves the free space on each axis, which centres picture 319 in the window.
        new TImage(base, new Rect((WINDOW_WIDTH-img.getWidth())>>1, (WINDOW_HEIGHT-img.getHeight())>>1, img.getWidth(), img.getHeight() ), img, new Point(0, 0), 1);

		// 黒からのフェードイン
		GameSystem.m_rootWipeColor = 0xFF000000;
        final int time = 16;
        int i;
        // Alpha goes from 0xFF down in 16 steps while the low 24 colour bits are kept. At i = 8
        // the alpha is 255 - 2040/16 = 255 - 127 = 128.
        for (i = 0; i < time; i++) {
			GameSystem.m_rootWipeColor = (0xFF - 0xFF*i/time)<<24 | (GameSystem.m_rootWipeColor & 0x00FFFFFF);
            if (YIELD()) break;
        }

        // 2秒経過またはタッチされるまで待機
		GameSystem.m_rootWipeColor = 0x00000000;
        // frame_rate*2 is 60 frames, two seconds at 30 fps, cut short by a press or an interrupt.
        for (i = 0; i < frame_rate*2; i++) {
            if (YIELD()) break;
            if (m_button.isDown()) break;
        }

        // 黒へフェードアウト
		for (i = 0; i < time; i++) {
			// The fade-out alpha rises as 0xFF*i/16, but the last step (i = 15) only reaches 239.
			GameSystem.m_rootWipeColor = (0xFF*i/time)<<24 | (GameSystem.m_rootWipeColor & 0x00FFFFFF);
            if (YIELD()) break;
        }
		// The colour is set to full black here because the loop above never reaches alpha 0xFF.
		GameSystem.m_rootWipeColor = 0xFF000000;
        // とりあえず1フレームは待機
        WaitFrame();

        // デストラクタ
        base.delete();
		// The wipe is turned off and the frame time restored so that later screens run at
		// GameSystem.FRAME_RATE again.
		GameSystem.m_enableRootWipe		= false;
		GameSystem.FRAME_MSEC					= 1000 / GameSystem.FRAME_RATE;
    }

    // -----------------------------------
    // セーフティーネット
    void safety_net()
    {
        // コンストラクタ
        GameSystem.m_rootBackColor  = 0xFF000000;
        // Old label text is cleared so nothing from earlier screens shows over the notice.
        GameSystem.clearLabelText();
        TComposite base = new TComposite(GameSystem.m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TText(base, m_str[67], 0x00FFFFFF, new Rect(  0, 100, 480, 240), 34);
        new TText(base, m_str[68], 0x00FFFFFF, new Rect(  0, 140, 480, 240), 34);

        // 黒からのフェードイン
        TWipe wipe = new TWipeFade(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT) );
        // As the pairs in this class use it, a first argument of 0 fades in and 1 fades out;
        // TWipe.wait is called to hold this thread until the wipe has run.
        wipe.start(0, 0, 12);
        TWipe.wait(wipe, this);

        // タッチを待機
        for (int i = 0; i < GameSystem.FRAME_RATE * 2; i++) {
            // Waits up to two seconds' worth of frames (FRAME_RATE * 2) or until a single tap.
            if (YIELD()) break;
            if (m_button.isSingleTap()) break;
        }

        // 黒にフェードアウト
        wipe.start(1, 0, 12);
        TWipe.wait(wipe, this);

        // デストラクタ
        base.delete();
    }

    // -----------------------------------
    // ゲームタイトル
    int title()
    {
        // コンストラクタ
        int[] pos= { 0, 56, 196, 112, 140, 168 };
        // pos[now] is the vertical offset of the current menu label inside picture 1, one entry
        // for each menu index 0 to 5. ret stays RET_START unless the load path sets RET_LOAD.
        int ret = RET_START;

        // Game data is reset on every title visit, so each menu choice starts from initial values
        // until a load or carry-over fills it.
        GameSystem.gameInit();
        m_pGameRoot.show();
        GameSystem.m_drawLogo			= true;
        Option.enableOption(0, 0, 0);
        GameSystem.setLabelText(1, m_str[12]);
        // The first argument is the soft-button index, as cgList() shows with button 5. Here 0, 4
        // and 2 are activated (4 opens loading, 2 the rumor list) and 1 and 3 are put to sleep.
        GameSystem.activeSoftButton(0,  0);
        GameSystem.sleepSoftButton( 1,  1);
        GameSystem.activeSoftButton( 4,  2);
        GameSystem.sleepSoftButton( 3,  3);
        GameSystem.activeSoftButton( 2,  4);

		// タイトル画面へのフェードイン
		TWipe wipe = new TWipeBlind(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
		wipe.setPriority(10000);

        // 背景は白
        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TFlatBox(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), 0xFFFFFF);

        // ロゴ
        if (GameSystem.m_gameData.half == 0) new TImage(base, new Point( 0, 0), GameSystem.LOAD_IMAGE(5) );
        else new TImage(base, new Point( 0, 0), GameSystem.LOAD_IMAGE(6) );
        // Picture 7 is drawn only in the demo build; picture 5 or 6 above depends on half.
        if (GameSystem.m_demo) new TImage(base, new Point(116,114), GameSystem.LOAD_IMAGE(7) );


        // 左右矢印
        new TImage(base, new Rect( 83, 391, 72, 72), GameSystem.LOAD_IMAGE(313), new Point( 0, 0), 1);
        new TImage(base, new Rect(321, 391, 72, 72), GameSystem.LOAD_IMAGE(313), new Point( 0, 0), 1);
		// Two blend images pulse over the arrow buttons; they are driven by the rate computed at
		// the top of the menu loop.
		TBlendImage[] arrow = {
			new TBlendImage(base, new Rect(108, 412, 27, 29), GameSystem.LOAD_IMAGE(311), new Point( 0, 0), 1),
			new TBlendImage(base, new Rect(346, 412, 27, 29), GameSystem.LOAD_IMAGE(311), new Point(27, 0), 1)
		};
		
		// Rate 0 makes them start fully faded until the first menu frame sets a value.
		arrow[0].setRate(0);
		arrow[1].setRate(0);

        // 選択中のメニュー
        int now		= 0;
		boolean modechange = false;
		boolean endinglist = false;

		// Bit 0x01 of the saved ending flags unlocks the half-switch entry (3 or 4). Any bit in
		// 0xF0 unlocks the ending list entry (5).
		if ((GameSystem.m_saveData.flag_ending & 0x01) != 0) modechange = true;
		if ((GameSystem.m_saveData.flag_ending & 0xF0) != 0) endinglist = true;
		
        // nowImage shows one 28-pixel strip of picture 1, moved to pos[now] whenever the cursor
        // changes.
        TImage nowImage = new TImage(base, new Rect( 176, 416, 127, 28), GameSystem.GET_IMAGE(1), new Point( 0, 0), 1);

        DisplayGameButton  buttonLeft	= GameSystem.createDisplayGameButton(  83, 391, 72, 72);
        DisplayGameButton  buttonRight	= GameSystem.createDisplayGameButton( 321, 391, 72, 72);
        DisplayGameButton  buttonCenter	= GameSystem.createDisplayGameButton( 155, 391, 166, 72);
        // buttonSub is created in every build but acted on only when m_demo is set; buttonMore
        // always leaves the activity.
        DisplayGameButton  buttonSub	= GameSystem.createDisplayGameButton( 336,  62, 144, 68);
        if (GameSystem.m_demo) new TImage(base, new Rect(336,  62, 144, 68), GameSystem.LOAD_IMAGE(320), 1);
		new TImage(base, new Rect(336,  20, 144, 54), GameSystem.LOAD_IMAGE(321), 1);
		DisplayGameButton  buttonMore	= GameSystem.createDisplayGameButton( 336,  20, 144, 54);

        GameSystem.playBGM(261);
        WaitFrame(1);

		// ending() sets this flag after the first second-half ending. It is cleared before the
		// dialog, so the notice appears once.
		if (GameSystem.m_firstEnding) {
			GameSystem.m_firstEnding = false;

			Dialog d = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", "エンディングリストが`閲覧可能になりました。", 0);
			for (;;) {
				if (d.proc(GameSystem.mainButton)) {
					break;
				}
				if (YIELD()) break;
			}
			d.delete();
		}

        boolean out		= false;
		int timing = 0;
        // One pass per frame. The loop ends when out is set by a successful load, when YIELD()
        // reports an interrupt or halt, or by a labelled break from a choice.
        menu: while( !out && !YIELD()) {
			// The product is shifted right by 12, so a Sin12 value of 4096 gives rate 255 and 2048
			// gives 127; Math.abs keeps the negative half from going dark.
			int rate = ((int)(Math.abs(GameSystem.Sin12(timing))*255L)>>12) & 0xFF;
			
			arrow[0].setRate(rate);
			arrow[1].setRate(rate);

			GameButton[]  buttonBuffer;
            // Right cycles 0→1→2, then to the switch entry (4 when half is 0, 3 when half is 1) if
            // unlocked, then to 5 if the ending list is unlocked, then back to 0. With half 1 and
            // both unlocked: 0, 1, 2, 3, 5, 0.
            if (buttonRight.isSingleTap()) {
                switch (now) {
                    case 0:	now = 1;	break;
                    case 1:	now = 2;	break;
                    case 2:
						if (modechange) {
							if( GameSystem.m_gameData.half == 0 ) now = 4;
							if( GameSystem.m_gameData.half == 1 ) now = 3;
						} else {
							if (endinglist) now = 5;
							else now = 0;
						}
						break;
                    case 3:
                    case 4:
						if (endinglist) now = 5;
						else now = 0;
						break;
                    case 5:	now = 0;	break;
                }
				// The strip is moved only after a change; the same pos table serves both
				// directions.
				nowImage.setPicture(GameSystem.GET_IMAGE(1), new Point(0, pos[now]));
                GameSystem.playSE(SE_CURSOR);
            } else if (buttonLeft.isSingleTap()) {
                // Left walks the same cycle backwards. From 0 it goes to 5 if unlocked, else to
                // the switch entry, else to 2.
                switch (now) {
                    case 0:
						if (endinglist) now = 5;
						else if (modechange) {
							if( GameSystem.m_gameData.half == 0 ) now = 4;
							if( GameSystem.m_gameData.half == 1 ) now = 3;
						} else {
							now = 2;
						}
						break;
					case 1:		now = 0;		break;
					case 2:		now = 1;		break;
					case 3:
					case 4:		now = 2;		break;
					case 5:
						if (modechange) {
							if( GameSystem.m_gameData.half == 0 ) now = 4;
							if( GameSystem.m_gameData.half == 1 ) now = 3;
						} else {
							now = 2;
						}
						break;
                }
				nowImage.setPicture(GameSystem.GET_IMAGE(1), new Point(0, pos[now]));
                GameSystem.playSE(SE_CURSOR);
            } else if (buttonCenter.isSingleTap()) {
                GameSystem.playSE(SE_DECIDE);
				// The label lets the dialog loop in case 3/4 leave the whole switch from inside
				// its for loop with break action.
				action: switch (now) {
					case 0:
						// はじめから
						boolean start = true;

                        // ラベルを消去
                        GameSystem.clearLabelText(1);
                        
						// データの初期化を行う
						GameSystem.gameInit();
						// Both logs are cleared so a new game does not show text from an earlier
						// session.
						GameSystem.m_backlog.clear();
						GameSystem.m_novellog.clear();

						// 下巻では確認を取る
						if (GameSystem.m_gameData.half == 1) {
							// In the second half, a new game asks for confirmation, and carry-over
							// data is required from a save slot whose gameclear is 1.
							GameSystem.setLabelText(1, m_str[8]);
							buttonBuffer = GameSystem.suspendSoftButton();
							Dialog dialog;
							// Leaving the confirm block with break confirm keeps start true; only
							// the cancel, error-cancel and demo paths set it to false.
							confirm: {
								if (!GameSystem.m_demo) {
									dialog = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[61]);
									// Inside this do-while, continue jumps to the while test, so
									// reopening the dialog also checks soft button 5 for cancel on
									// that frame.
									do {
										// An interrupt or halt leaves the block at once, with
										// start still true.
										if (YIELD()) {
											break confirm;
										}
										if (dialog.proc(m_button)) {
											if (dialog.getResult() == Dialog.YES) {
												// はいを選択

												// 上巻でのクリアデータがあるかどうかを見る
												boolean first_clear = false;
												int i;
												// Any slot with gameclear == 1 is enough; the scan
												// stops at the first.
												for (i = 0; i < SAVE_GAMEDATA_NUM; i++) {
													if (GameSystem.m_saveData.gamedata[i].gameclear == 1) {
														first_clear = true;
														break;
													}
												}

												// クリアデータがあるなら読み込み可能なデータを読み込む
												if (first_clear) {
													// セーブデータ選択画面へ
													// 親のビューを非表示に
													base.hide();
													Option option = Option.getInstance();
													// Returns the chosen slot, or -1 when the player
													// backs out, which returns to the confirmation
													// dialog.
													int slot = option.choiceHikitugiData(m_pGameRoot, this);
													base.show();

													// キャンセルする場合
													if (slot == -1) continue;

													// loadtime is backdated by that slot's playtime, so
													// the play clock continues from the carried-over
													// save.
													GameSystem.m_gameData.loadtime	= System.currentTimeMillis()-GameSystem.m_saveData.gamedata[slot].playtime;

													// データをコピー
													GameSystem.m_gameData.flagO = GameSystem.m_saveData.gamedata[slot].flagO;
													// Only flagO, the love values and the two rumor
													// masks are carried; everything else keeps the
													// values from gameInit().
													for (i = 0; i < LOVE_FLAG_NUM; i++) {
														GameSystem.m_gameData.love[i] = GameSystem.m_saveData.gamedata[slot].love[i];
													}
													GameSystem.m_gameData.rumor[0] = GameSystem.m_saveData.gamedata[slot].rumor[0];
													GameSystem.m_gameData.rumor[1] = GameSystem.m_saveData.gamedata[slot].rumor[1];
												} else {
													// クリアデータが無い場合はエラーを表示
													boolean cancel = false;

													// The confirmation dialog is hidden, not deleted, so
													// it can be shown again after the error.
													dialog.hide();

													Dialog errDiag = new Dialog( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[64], 2);
													// A tap returns to the confirmation dialog; soft
													// button 5 cancels the new game altogether.
													while (!YIELD() && !m_button.isSingleTap()) {
														if (m_softButton[5].isSingleTap()) {
															GameSystem.playSE(SE_DECIDE);
															GameSystem.setLabelText(1, m_str[12]);
															cancel = true;
															start = false;
															break;
														}
													}
													errDiag.delete();

													// 確認ダイアログに戻る
													dialog.show();
													// Without a cancel, control goes back to the
													// confirmation loop with its dialog visible again.
													if (!cancel) continue;
												}
											}
											// Reached after any dialog answer that was not
											// resolved by a continue above.
											break confirm;
										}
									} while (!m_softButton[5].isSingleTap());

									// キャンセル
									GameSystem.playSE(SE_DECIDE);
									GameSystem.setLabelText(1, m_str[12]);
									start = false;
								} else {
	                                // The demo build never starts the second half: it shows an
	                                // information dialog and leaves start false.
	                                start = false;
									dialog = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[113], 0);
									for (;;) {
										if (YIELD()) {
											break;
										} else if (dialog.proc(m_button)) {
											break;
										}
									}
								}
							}
							// Cleanup runs on every path out of the confirm block, interrupt
							// included.
							if (dialog != null) dialog.delete();
							GameSystem.resumeSoftButton(buttonBuffer);
						}

						// Only a confirmed start fades the title out and returns RET_START to
						// run(), which then plays the opening.
						if (start) {
                            wipe.start(1, 0, WIPE_TIME);
                            TWipe.wait(wipe, this);
                            WaitFrame(1);

                            ret = RET_START;
                            break menu;
                        }
						break;
					case 1:
						// チャプターリスト
						buttonBuffer = GameSystem.suspendSoftButton();
						Option.disableOption();
						GameSystem.clearLabelText(1);
						base.hide();

						// chapterList() reads m_gameData.chapter, which gameInit() has just reset,
						// so the saved mask is copied in first.
						GameSystem.m_gameData.chapter	= GameSystem.m_saveData.chapter;

						chapterList(m_pGameRoot, GameSystem.m_gameData.half);
						base.show();
						Option.enableOption(0, 0, 0);
						// After the list returns, the mode of soft buttons 4 and 2 is set back to
						// 1 before the saved buttons are restored.
						GameSystem.softButton[4].setMode(1);
						GameSystem.softButton[2].setMode(1);
						GameSystem.resumeSoftButton(buttonBuffer);
						break;
					case 2:
						// ＣＧリスト
						buttonBuffer = GameSystem.suspendSoftButton();
						Option.disableOption();
						base.hide();
						// cgList() reads m_gameData.flag_cg, so the saved unlock mask is copied in
						// first.
						GameSystem.m_gameData.flag_cg	= GameSystem.m_saveData.flag_cg;
						cgList();
						base.show();
						Option.enableOption(0, 0, 0);
						GameSystem.softButton[4].setMode(1);
						GameSystem.resumeSoftButton(buttonBuffer);
						break;
					case 3:
					case 4:
						buttonBuffer = GameSystem.suspendSoftButton();
						// demo marks the notice-only dialog shown for entry 4 in the demo build,
						// so its answer never switches half.
						boolean demo = false;
						Dialog pDialog = null;

						if (now == 3) pDialog = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[43]);
						else if (now == 4) {
							if (GameSystem.m_demo) {
								pDialog = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[352], 0);
								demo = true;
							}
							else {
								pDialog = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[44]);
							}
						}
						
						// Repeats each frame until the dialog reports an answer or the back button
						// is pressed; either one closes it below.
						for (;;) {
							if (YIELD()) break menu;
							if (pDialog.proc(m_button)) {
								// Only the real switch dialog (not the demo notice) answered YES
								// changes half. interrupt() with RET_RETRY makes run() leave its
								// inner loop, clear the reset state and come back to title()
								// without the startup screens.
								if (!demo && pDialog.getResult() == Dialog.YES) {
									// 上下巻切り替え
									GameSystem.changeGameHalf();
									interrupt();
									GameSystem.m_resetState = RET_RETRY;
									break menu;
								}
							} else if (!GameSystem.m_pushBackButton) {
								continue;
							}
							// Closing restores the saved soft buttons and leaves the switch,
							// staying on the title.
							if (pDialog != null) pDialog.delete();
							GameSystem.resumeSoftButton(buttonBuffer);
							break action;
						}
					case 5:
						// エンディングリスト
						buttonBuffer = GameSystem.suspendSoftButton();
						base.hide();
						endingList();
						base.show();
						GameSystem.resumeSoftButton(buttonBuffer);
						break;
				}
            } else if (GameSystem.softButton[4].isSingleTap()) {
				// The title buttons are hidden and deactivated, and game data is reset before the
				// load screen, so a failed load leaves clean data.
				buttonBuffer = GameSystem.suspendSoftButton();
                base.hide();
				// Only the success path calls active(true) again.
				base.active(false);
                GameSystem.playSE(SE_DECIDE);

                // Game data is cleared before loading so that fields the load does not set start
                // from initial values.
                GameSystem.gameInit();
                Option.disableOption();
                Option option = Option.getInstance();

                // false means no slot was loaded: the menu is re-enabled and the title stays up.
                if( !option.optionLoad(m_pGameRoot, this) ) {
					Option.enableOption(0, 0, 0);
					GameSystem.softButton[4].setMode(1);
					
					GameSystem.setLabelText(1, m_str[12]);

					base.show();
				} else {
					Option.enableOption(0, 0, 0);
					base.show();
                    base.active(true);

                    // ゲーム再開
                    wipe.start(1, 0, WIPE_TIME);
                    TWipe.wait(wipe, this);
                    WaitFrame(1);

                    // RET_LOAD makes run() skip the opening and go straight to fieldMap() with the
                    // loaded data.
                    ret = RET_LOAD;
                    out = true;
                }
				GameSystem.resumeSoftButton(buttonBuffer);
            } else if (GameSystem.softButton[2].isSingleTap()) {
				buttonBuffer = GameSystem.suspendSoftButton();
				base.hide();
				GameSystem.playSE(SE_DECIDE);
				// rumorDetail() reads m_gameData.rumor, so the saved masks are copied in first.
				GameSystem.m_gameData.rumor[0] = GameSystem.m_saveData.rumor[0];
				GameSystem.m_gameData.rumor[1] = GameSystem.m_saveData.rumor[1];
				rumorDetail(m_pGameRoot);
				base.show();
				GameSystem.resumeSoftButton(buttonBuffer);
			} else if( GameSystem.m_pushBackButton ) {
				buttonBuffer = GameSystem.suspendSoftButton();
				Option.disableOption();
				// The back button opens a quit dialog with menus disabled; the existing note below
				// describes its answers.
				Dialog pDialog = new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), m_str[16], m_str[17]);
				for (;;) {
					if (YIELD()) break menu;
					else if (pDialog.proc(m_button)) {
						// NO stays on the title. Any other result marks the next launch to
						// start from the logo, interrupts, and finishes the activity. The menu
						// loop then ends because YIELD() reports the interrupt.
						if (pDialog.getResult() == Dialog.NO) {
							Option.enableOption(0, 0, 0);
							GameSystem.softButton[4].setMode(1);
							pDialog.delete();
						} else {
							GameSystem.m_gamestart = true;	// 次回起動時はシステムロゴから
							interrupt();
							Main.instance.finish();
						}
					}
					else if( GameSystem.m_pushBackButton ) {
						Option.enableOption(0, 0, 0);
						GameSystem.softButton[4].setMode(1);
						pDialog.delete();
					}
					else continue;
					GameSystem.resumeSoftButton(buttonBuffer);
					break;
				}
			}
			else if (buttonSub.isSingleTap() && GameSystem.m_demo) {
				// The purchase path records the event, starts the subscription flow, interrupts
				// this thread and finishes the activity; break ends the menu loop at once.
				Main.trackEvent("021_title_purchase");
        		Main.startSubscriptions();
				interrupt();
				Main.instance.finish();
				break;
			}
			else if (buttonMore.isSingleTap()) {
				// Starts the more-games flow, then interrupts and finishes the activity in the
				// same way as the purchase path.
				Main.startMoregames();
				interrupt();
				Main.instance.finish();
				break;
			}
			
			// timing grows by 4096 / (FRAME_RATE * 2) each frame; with FRAME_RATE 30 that is 68,
			// close to 4096 every 60 frames.
			timing += 4096 / (GameSystem.FRAME_RATE*2);
        }

        // 曲の終了
        GameSystem.stopBGM();
        // Each display button created above is removed, and the wipe and the composite tree are
        // deleted, on every exit from the loop.
        base.delete();
		wipe.delete();
        GameSystem.removeSoftButton();

        GameSystem.removeButton( buttonLeft);
        GameSystem.removeButton( buttonRight);
        GameSystem.removeButton( buttonCenter);
        GameSystem.removeButton( buttonSub);
        GameSystem.removeButton( buttonMore);

        return ret;
    }

    // -----------------------------------
    // オープニングデモ
    void opening()
    {
        // Soft buttons 0, 1, 4 and 3 are activated and 2 is put to sleep for the opening script.
        GameSystem.activeSoftButton(0, 0);
        GameSystem.activeSoftButton(1, 1);
        GameSystem.activeSoftButton(4, 2);
        GameSystem.activeSoftButton(3, 3);
        GameSystem.sleepSoftButton(2, 4);

        // mode 1 makes fieldMap() treat the opening as a script to resume: script.type 0 selects
        // EVENT_FIELD, and mainEvent() plays the stored label with the script player.
        GameSystem.m_gameData.script.mode		= 1;
        GameSystem.m_gameData.script.type		= 0;
        GameSystem.m_gameData.script.ev			= 0;
        // The subtitle comes from entry 0 of the current half's script table.
        GameSystem.m_gameData.subtitle			= (char)GameSystem.m_pScriptTable[GameSystem.m_gameData.half][0].subtitle_a;
        // The debug option selects a different opening label.
        if (GameSystem._DBGOPTION) {
            byte[] bytes = "TO00_00_900".getBytes();
            // Both labels are 11 ASCII bytes written over the start of script.label; any later
            // bytes in that array are left as they were.
            System.arraycopy(bytes, 0, GameSystem.m_gameData.script.label, 0, bytes.length);
        } else {
            byte[] bytes = "TO00_00_000".getBytes();
            System.arraycopy(bytes, 0, GameSystem.m_gameData.script.label, 0, bytes.length);
        }
    }

    // -----------------------------------
    // エンディング
    void ending()
    {
        // Menus and soft buttons are removed so that nothing can be pressed during the ending.
        Option.disableOption();
        GameSystem.removeSoftButton();

        // 既に見たエンディングの数
        int ended = 0;
        // Counts the four ending bits that were already saved before flag_ending is overwritten
        // below; the count decides whether this is the first ending.
        if( ( GameSystem.m_saveData.flag_ending & 0x0010 ) != 0 ) ended++;
        if( ( GameSystem.m_saveData.flag_ending & 0x0020 ) != 0 ) ended++;
        if( ( GameSystem.m_saveData.flag_ending & 0x0040 ) != 0 ) ended++;
        if( ( GameSystem.m_saveData.flag_ending & 0x0080 ) != 0 ) ended++;

        // フラグをコピー
        GameSystem.m_saveData.flag_cg	= GameSystem.m_gameData.flag_cg;
        // flag_ending and flag_cg are replaced outright, while the chapter and rumor masks are
        // OR-ed so no earlier progress is lost.
        GameSystem.m_saveData.flag_ending = GameSystem.m_gameData.flag_ending;
        GameSystem.m_saveData.chapter   |= GameSystem.m_gameData.chapter;
        GameSystem.m_saveData.rumor[0]	|= GameSystem.m_gameData.rumor[0];
        GameSystem.m_saveData.rumor[1]	|= GameSystem.m_gameData.rumor[1];

        // セーブデータを作成
        GameSystem.gameSave();

        // Only these five clear codes show an ending sequence; any other nonzero code just saves
        // the flags.
        if( GameSystem.m_gameClear == 0x0001 ||
                GameSystem.m_gameClear == 0x0010 ||
                GameSystem.m_gameClear == 0x0020 ||
                GameSystem.m_gameClear == 0x0040 ||
                GameSystem.m_gameClear == 0x0080 )
        {
            DataBlob pScript;
            // half selects the script file and the music, one pair for each half.
            if( GameSystem.m_gameData.half == 0 ) {
                pScript = GameSystem.m_scriptPack.load("TZ00_00.tsx");
                GameSystem.playBGM(267);
            }
            else {
                pScript = GameSystem.m_scriptPack.load("TZ00_01.tsx");
                GameSystem.playBGM(270 ,false);
            }

            // Ten image slots are passed to the scroller. setID takes a layer index first, and
            // layers 1 and 2 are used only for the 0x0080 ending.
            EndingPictureList[] list = new EndingPictureList[10];
            for( int i= 0; i< 10; i++ ) list[i] = new EndingPictureList();
            // Only the second-half endings use ScrollText; the first-half clear uses EndingScript
            // below instead.
            ScrollText scroll = new ScrollText(this);

            switch( GameSystem.m_gameClear ) {
                case 0x0001:
                {
                    // 上巻クリア
                    EndingScript es = new EndingScript(this);
                    // The first-half clear plays its script and then offers endingSave(), where
                    // the player can write a save before returning.
                    es.play(m_pGameRoot, pScript.m_pRep.pData, pScript.size(), pScript.data());

                    // エンディングセーブ処理
                    endingSave();
                }
                break;
                case 0x0010:
                    // 友情エンディング
                    list[0].setID(0,182);
                    list[1].setID(0,26);
                    list[2].setID(0,45);
                    list[3].setID(0,42);
                    list[4].setID(0,34);
                    list[5].setID(0,20);
                    list[6].setID(0,37);
                    list[7].setID(0,32);
                    list[8].setID(0,46);
                    list[9].setID(0,  8);
                    // 10 matches the length of the list built above.
                    scroll.setImageList(list, 10);
                    scroll.play( m_pGameRoot, pScript.m_pRep.pData, pScript.size(), pScript.data() );
                    break;
                case 0x0020:
                    // 鏡也エンディング
                    list[0].setID(0,179);
                    list[1].setID(0, 26);
                    list[2].setID(0, 45);
                    list[3].setID(0, 42);
                    list[4].setID(0, 34);
                    list[5].setID(0, 20);
                    list[6].setID(0, 37);
                    list[7].setID(0, 32);
                    list[8].setID(0, 46);
                    list[9].setID(0,179);
                    scroll.setImageList(list, 10);
                    scroll.play(m_pGameRoot, pScript.m_pRep.pData, pScript.size(), pScript.data() );
                    break;
                case 0x0040:
                    // 環エンディング
                    list[0].setID(0,183);
                    list[1].setID(0, 26);
                    list[2].setID(0, 45);
                    list[3].setID(0, 42);
                    list[4].setID(0, 34);
                    list[5].setID(0, 20);
                    list[6].setID(0, 37);
                    list[7].setID(0, 32);
                    list[8].setID(0, 46);
                    list[9].setID(0,183);
                    scroll.setImageList(list, 10);
                    scroll.play(m_pGameRoot, pScript.m_pRep.pData, pScript.size(), pScript.data() );
                    break;
                case 0x0080:
                {
                    // 如門エンディング
                    Point fpos = GameSystem.facePosition(58);
                    // This case stacks layers: the first and last slots get extra images, with
                    // layer 1 of the first slot and layer 2 of the last slot placed at the face
                    // position fetched for image 58.
                    list[0].setID(0,58);
                    list[0].setID(1,60);
                    list[0].setPos(1, fpos );
                    list[1].setID(0,26);
                    list[2].setID(0,45);
                    list[3].setID(0,42);
                    list[4].setID(0,34);
                    list[5].setID(0,20);
                    list[6].setID(0,37);
                    list[7].setID(0,32);
                    list[8].setID(0,46);
                    list[9].setID(0,14);
                    list[9].setID(1,58);
                    list[9].setID(2,60);
                    list[9].setPos(2, fpos );
                    scroll.setImageList(list, 10);
                    scroll.play(m_pGameRoot, pScript.m_pRep.pData, pScript.size(), pScript.data() );
                }
                break;
            }

            // エンディング終了時にBGMを停止させる
            GameSystem.stopBGM();

            // 初めてのエンディングかどうかの判定
            if( GameSystem.m_gameClear != 0x0001 && ended == 0 ) {
                // The notice is set only for a second-half ending when none of the four ending
                // bits were saved before.
                GameSystem.m_firstEnding = true;	// 次回のタイトル画面表示時に案内を出す
            }
        }
    }

    // -----------------------------------
    // ゲームメイン
    private void fieldMap()
    {
        // Soft buttons 0, 1, 4 and 2 are activated and 3 put to sleep for the map screen.
        GameSystem.activeSoftButton( 0,  0);
        GameSystem.activeSoftButton( 1,  1);
        GameSystem.activeSoftButton( 4,  2);
        GameSystem.sleepSoftButton( 3,  3);
        GameSystem.activeSoftButton( 2,  4);

        // ゲームメニューの有効化
        Option.enableOption(1, 1, 1);
        // Option.enableOption(1, 1, 1) turns on the in-game menu, and soft button 1 is put into
        // mode 1 to match.
        GameSystem.softButton[1].setMode(1);

		// A stored BGM id of 0 means silence; mainEvent() writes 0 when no after-event music
		// should continue.
		if (GameSystem.m_gameData.bgm != 0) GameSystem.playBGM(GameSystem.m_gameData.bgm);
        else GameSystem.stopBGM();
        
        m_pGameRoot.show();

		// All field-map widgets hang off this composite, so deleting it at the end removes them
		// together.
		TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        TMessage msg = new TMessage(base);
        msg.hideWaitSymbol();
        msg.showPlace();
        msg.showCalendar();

        // The view is stored in GameSystem because mainEvent() and other code reach it there.
        GameSystem.m_pFieldView			= new FieldMap(base, GameSystem.m_gameData.position);
        // Place names start at index 117 (10 + 107), so place 3 shows m_str[120].
        msg.setPlaceText(m_str[ 10 + 107 + (GameSystem.m_pFieldView.getPlace()) ] );

        // 場所ごとのテキスト
        TText fieldText = new TText(base, "", 0xFFFFFF, new Rect(0, 360, 480, 30), 34);

		// checkText is the visible window of the inspect button; it is hidden at places 6 and 12.
		TextWindow checkText = new TextWindow(base, new Rect(130, 400, 220, 70), m_str[5]);
		checkText.hide();
        DisplayGameButton  button = GameSystem.createDisplayGameButton( 130, 400, 220, 70 );
        button.setWindow(checkText);

        // Places 6 and 12 have no field text or inspect button; moving onto them flips the view
        // instead (see the cursor handling below).
        if( GameSystem.m_pFieldView.getPlace()!=6 && GameSystem.m_pFieldView.getPlace()!=12 ) {
            // The text index is the matching table entry's message plus 131; with no match,
            // fieldTextValue() returns 0 and m_str[131] is shown.
            fieldText.setText( m_str[fieldTextValue()+11+120] );
			checkText.show();
		}

        // May be null when no type 0 entry matches; the later calls check for that before
        // deleting.
        TNoiseBox pNoise			= fieldNoise(base);
		TWipe wipe = null;

		// スクリプト再開でなければフェードインする
		if (GameSystem.m_gameData.script.mode == 0) {
			// Fades in only on a normal entry; a resumed script skips this and plays first.
			wipe = new TWipeFade(m_pGameRoot, new Rect(0, 32, 480, 320));
			wipe.start(0, 0, WIPE_TIME);
			TWipe.wait(wipe, this);
			wipe.delete();
			wipe = null;

			// Label text and rumor button mode 1 are set for normal map control.
			GameSystem.setLabelText(1, m_str[10]);
			GameSystem.softButton[2].setMode(1);
		} else {
			// While a resumed script is about to run, the label is cleared and the rumor button is
			// put into mode 2.
			GameSystem.clearLabelText(1);
			GameSystem.softButton[2].setMode(2);
		}

        boolean    move			= false;
		int		   event		= 0;
		// A resumed script decides the first event kind from script.type: 0 is a field event, 1 a
		// type 1 event.
		boolean	   scriptload	= GameSystem.m_gameData.script.mode != 0;
		if (scriptload) {
			if (GameSystem.m_gameData.script.type == 0) event = EVENT_FIELD;
			if (GameSystem.m_gameData.script.type == 1) event = EVENT_SCHOOL;
		}

		// One frame per pass: pending events run first, then the place display is refreshed, then
		// input is read. YIELD() at the end leaves on an interrupt.
		main: for (;;) {
			switch (event) {
				case EVENT_FIELD:
                {
                    int ev	= 0;
					// event is cleared before running, so the event runs once unless something
					// sets it again.
					event	= EVENT_NONE;
					if (!scriptload) ev = mainEventCheck(0);
					else ev = GameSystem.m_gameData.script.ev;
					// script.type 0 is recorded so that a save made during this event resumes as a
					// field event next time.
					GameSystem.m_gameData.script.type = 0;

					int wipe_color = 0;


					// ワイプを作成
					if (wipe != null) wipe.delete();
					// With an event, its table entry picks the wipe style and colour; unknown
					// types and ev 0 fall back to a fade over the map area.
					if (ev != 0) {
						wipe_color		= GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].wipe_color;
						switch (GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].wipe_type) {
							case 1:	wipe = new TWipeFade(base, new Rect(0, 32, 480, 320));										break;
							case 2:	wipe = new TWipeBlind(base, new Rect(0, 32, 480, 320));										break;
                            case 3:	wipe = new TWipeScroll(base, new Rect(0, 32, 480, 320));                                    break;
							case 4:	wipe = new TWipeFade(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));										break;
							case 5:	wipe = new TWipeBlind(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));										break;
							case 6:	wipe = new TWipeSlash(base, new Rect(0, 32, 480, 320));                                     break;
							case 7:	wipe = new TWipeShiftPanel(base, new Rect(0, 32, 480, 320), 24, 24);                        break;
							case 8:	wipe = new TWipeRandomPanel(base, new Rect(0, 32, 480, 320), 24, 24);                       break;
							case 9:	wipe = new TWipeRandomDot(base, new Rect(0, 32, 480, 320));									break;
							default:
								wipe = new TWipeFade(base, new Rect(0, 32, 480, 320));
								break;
						}
					} else {
						wipe = new TWipeFade(base, new Rect(0, 32, 480, 320));
					}

					// A resumed script skips the fade-out.
					if (!scriptload) {
						wipe.start(1, wipe_color, WIPE_TIME);
						TWipe.wait(wipe, this);
					}

					// イベント実行
                    mainEvent(ev, base, pNoise, msg, fieldText);
                    // Later passes search the table again instead of reusing the resumed event.
                    scriptload = false;

					// 入力状態をクリア
					button.clearEvent();
					// Input that arrived during the event is dropped so it does not trigger
					// another one.
					checkText.mode = 0;

					// ゲーム終了割り込み処理
					if (CHKIRP()) break main;

					// A type 1 event that became true after this event runs at once, before any
					// fade-in.
					if (mainEventCheck(1) != 0 ) {
						event = EVENT_SCHOOL;
						continue;
					}
                
					// フェードイン
                	wipe.start(0, 0, WIPE_TIME);
                	TWipe.wait(wipe, this);
                	wipe.delete();
                	wipe = null;

					GameSystem.setLabelText(1, m_str[10]);
					GameSystem.softButton[2].setMode(1);
                }
                break;
                case EVENT_SCHOOL:
                {
                    int ev	= 0;
					// ev comes from the resumed script or from the first matching type 1 entry.
					event	= EVENT_NONE;

					// ゲーム復帰の処理
                    if (scriptload) ev = GameSystem.m_gameData.script.ev;
                    else ev = mainEventCheck(1);
					// script.type 1 is recorded so that a save made during this event resumes as a
					// type 1 event.
					GameSystem.m_gameData.script.type = 1;

					// イベント実行
                    mainEvent(ev, base, pNoise, msg, fieldText);
					scriptload = false;

					// 入力状態をクリア
					button.clearEvent();
					checkText.mode = 0;

					// ゲーム終了割り込み処理
					if (CHKIRP()) break main;

					// フェードインの作成
					if (wipe != null) wipe.delete();
					// A type 1 event always fades back in with a plain fade over the map area.
					wipe = new TWipeFade(base, new Rect(0, 32, 480, 320));

					// フェードイン
                    wipe.start(0, 0, WIPE_TIME);
                    TWipe.wait(wipe, this);
                    wipe.delete();
                    wipe = null;

					GameSystem.setLabelText(1, m_str[10]);
					GameSystem.softButton[2].setMode(1);
                }
                break;
            }

			// 移動したら場所の表示を更新する
            if (move) {
				// The new place is stored in game data as a char, and its name, field text and
				// noise are rebuilt from the table entries that now match.
				GameSystem.m_gameData.position	= (char)GameSystem.m_pFieldView.getPlace();
                msg.setPlaceText(m_str[ 10 + 107 + (GameSystem.m_pFieldView.getPlace()) ] );
                if (GameSystem.m_gameData.position != 6 && GameSystem.m_gameData.position != 12) {
					fieldText.setText( m_str[fieldTextValue()+11+120] );
				}
				else {
                    fieldText.setText("");
                }
                // The noise box depends on the matching table entry, so it is replaced rather than
                // reused.
                if (pNoise != null) pNoise.delete();
                pNoise = fieldNoise(base);
                GameSystem.playSE(SE_CURSOR);  // カーソル音
                move = false;
            }

            // moveCursor() is polled every frame; on a change, the new place decides between a
            // flip and a normal move.
            if (GameSystem.m_pFieldView.moveCursor()) {
                switch (GameSystem.m_pFieldView.getPlace()) {
					// Places 6 and 12 blind-wipe the whole window out, flip the view, store the
					// new place and wipe back in, with no field text.
					case 6:
					case 12:
                    {
						checkText.hide();
                        fieldText.setText("");

                        TWipe wipea = new TWipeBlind(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
                        wipea.start(1, 0, WIPE_TIME);
                        TWipe.wait(wipea, this);

                        // The place is read again after flip(), because flip() is what sets the
                        // new value.
                        GameSystem.m_pFieldView.flip();
						GameSystem.m_gameData.position	= (char)GameSystem.m_pFieldView.getPlace();
                        msg.setPlaceText(m_str[10 + 107 + (GameSystem.m_pFieldView.getPlace())]);

                        wipea.start(0, 0, WIPE_TIME);
                        TWipe.wait(wipea, this);
                        wipea.delete();
                    }
                    break;
					
                    default:
						checkText.show();
                        move = true;
                        break;
                }
            }

			else if (button.isSingleTap()) {
				// 調べるボタン
				switch (GameSystem.m_pFieldView.getPlace()) {
					// The inspect button does nothing at the flip places.
					case 6:
					case 12:
						break;
					default:
						GameSystem.playSE(SE_DECIDE);  // 決定音
						// The field event runs at the start of the next pass through the loop.
						event = EVENT_FIELD;
						break;
				}
			}

			else if( m_softButton[2].isSingleTap() ) {
				// The rumor list is shown with the map hidden and menus off, then everything is
				// restored.
				GameButton[]  buttonBuffer = GameSystem.suspendSoftButton();
				GameSystem.playSE(SE_DECIDE);
                base.hide();
				Option.disableOption();
                rumorDetail(m_pGameRoot);
				Option.enableOption(1, 1, 1);
                base.show();
				GameSystem.resumeSoftButton(buttonBuffer);
            }

			// ゲーム終了割り込み処理
			if (YIELD()) break main;
		}

        // デストラクタ 
        base.delete();
        // Cleared so other code no longer reaches a view whose widgets were just deleted.
        GameSystem.m_pFieldView = null;

        GameSystem.removeButton( button);
        GameSystem.removeSoftButton();
    }

	/**
	 * Plays one event: it picks the label and player, plays it and any chained after-scripts, and
	 * applies the table's after-flags. An ending sequence can take over from here. If no ending
	 * runs, it restores music, place, calendar, field text and noise. An interrupt returns early
	 * with label and menu restored.
	 */
	private void mainEvent(int ev, TComposite base, TNoiseBox pNoise, TMessage msg, TText fieldText)
    {
        // The label text cleared here is kept and put back on every return.
        String savedLabel = GameSystem.clearLabelText(1);
		base.hide();

        int				mode		= 0;
		boolean			scriptload	= false;
        ScriptSaveData	pSSD		= null;
		String			label;

        // Resuming uses the saved label and passes the save record to the player: script.mode 1
        // selects the script player, 2 the novel player.
        if (GameSystem.m_gameData.script.mode != 0) {
            scriptload	= true;
            if (GameSystem.m_gameData.script.mode == 1) mode = 0;
            if (GameSystem.m_gameData.script.mode == 2) mode = 1;
            pSSD   = GameSystem.m_gameData.script;
            // The label is built from the saved byte array as it stands.
            label  = new String(GameSystem.m_gameData.script.label);
        } else {
			// ev 0 builds the place default label "TA00_" + map id + "_000" through
			// PLACE_SCRIPTID_MAP. For example, place 8 maps to 5, which StringFormat writes with 2
			// digits.
			if( ev == 0 ) {
				int nowPlace	= GameSystem.m_pFieldView.getPlace();
				// PLACE_SCRIPTID_MAP gives 0 for places 0, 6 and 12.
				label			= "TA00_" + GameSystem.StringFormat(PLACE_SCRIPTID_MAP[nowPlace], 2) + "_000";
				mode			= 0;
			} else {
				label			= new String(GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].textlabel);
				mode			= 0;
			}
        }

        // サブタイトル設定
        if( ev != 0 ) {
            // 0xFF in subtitle_a means "keep the current subtitle".
            if (GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].subtitle_a != 0xFF) {
				GameSystem.m_gameData.subtitle = (char)GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].subtitle_a;
			}
        }

		// メインループ
        for( int i= 0; i< 1; i++ ) {
            // Plays the label, then chains after-scripts. afternovel wins over afterscript, each
            // is cleared before it plays so it cannot repeat, and the loop ends when neither is
            // set.
            for (;;) {
				GameSystem.softButton[3].setMode(1);
				// The current ev is stored in the script record so that a save taken during
				// playback knows which event to resume.
				GameSystem.m_gameData.script.ev		= (char)ev;

                // スクリプトプレイヤーを起動
                if( mode == 0 ) {
					GameSystem.m_scriptPlayer.play( m_pGameRoot, label, pSSD);
                } else if( mode == 1 ) {
					GameSystem.m_novelPlayer.play( m_pGameRoot, label, pSSD);
                }

                GameSystem.clearLabelText(1);
				GameSystem.softButton[3].setMode(2);
                GameSystem.m_pFieldView.buttonEventClear();

				// On an interrupt, after-flags, ending and place refresh are all skipped; only the
				// label and menus are restored.
				if (CHKIRP()) {
					// ラベルとメニューを復旧
					GameSystem.setLabelText(1, savedLabel);
					Option.enableOption(1, 1, 1);
					GameSystem.softButton[1].setMode(1);
					return;
				}

				// スクリプトチェック
                pSSD = null;
                // The resume state is reset after the first play, so later calls and chained
                // scripts start fresh with a null save record.
                if (GameSystem.m_gameData.script.mode != 0) {
                    GameSystem.m_gameData.script.initialize();
                }
				// An empty label is what ends the chain below.
				label = "";
                // アフタースクリプトが存在したら続けて再生する
                if( GameSystem.m_gameData.afternovel.length() > 0 ) {
					label = new String(GameSystem.m_gameData.afternovel);
                    GameSystem.m_gameData.afternovel = "";
					mode = 1;
                } else if( GameSystem.m_gameData.afterscript.length() > 0 ) {
					label = new String(GameSystem.m_gameData.afterscript);
                    GameSystem.m_gameData.afterscript = "";
					mode = 0;
                }

                // アフタースクリプトがなければ最終処理
                if( label.length() == 0 ) break;
			}

            // Resumed scripts also get after-processing. A resumed opening has ev 0, so entry 0's
            // after-flags are applied.
            if( ev != 0 || scriptload ) {
                // イベントに対する事後処理
                afterEvent(GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev]);

                if( GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].subtitle_b != 0xFF ) {
					GameSystem.m_gameData.subtitle		= (char)GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].subtitle_b;
				}
			}
			// エンディング処理
            if( GameSystem.m_gameClear != 0 ) {
                // Any nonzero clear code runs ending(), which saves progress before any sequence
                // plays.
                ending();

                // In the demo, a first-half clear goes on to the purchase screen.
                if( GameSystem.m_gameClear == 0x0001 && GameSystem.m_demo ) {
                    // 体験版の上巻クリア
                    demoEnd();
                }
                // Second-half endings re-send achievements and offer the rating screen; viewRating
                // is set and saved first, so that screen is offered only once per save.
                if( GameSystem.m_gameClear != 0x0001 ) {
                    // 実績送信
                    sendResultData();

                    // 評価画面へ
                    if( GameSystem.m_saveData.viewRating == 0 ) {
                        // セーブデータ評価済み
                        GameSystem.m_saveData.viewRating = 1;

                        // セーブデータ更新
                        GameSystem.gameSave();

                        // 評価画面へ飛ぶ
                        rating();
                    }
                }

                // エンディングの場合は完全リセット
                interrupt();
                // Ending with RET_RETRY makes run() clear the state and start again at the title.
                GameSystem.m_resetState = Game.RET_RETRY;
                return;
            }

			// アフターBGMの反映
			if( GameSystem.m_scriptPlayer.getAfterBgm() != 0 && ( GameSystem.m_pScriptTable[GameSystem.m_gameData.half][ev].type == 1 || mainEventCheck(1) == 0 ) ) {
                // The after-event music carries on when the event was type 1 or no type 1 event is
                // now pending; otherwise 0 is stored and the map plays silence on its next entry.
                GameSystem.playBGM(GameSystem.m_scriptPlayer.getAfterBgm());
				GameSystem.m_gameData.bgm = (char)GameSystem.m_scriptPlayer.getAfterBgm();
            }
            else {
                // 0 is stored so that fieldMap() stops the music when it next enters.
                GameSystem.m_gameData.bgm = 0;
            }
            // The script may have moved the player, so the view is set from the stored position.
            GameSystem.m_pFieldView.setPlace(GameSystem.m_gameData.position);
            msg.setPlaceText(m_str[ 10 + 107 + (GameSystem.m_pFieldView.getPlace() ) ] );
			// The date shown comes from calendar fields that afterEvent() may have changed.
			msg.setCalendarText( GameSystem.m_gameData.calendar_month, GameSystem.m_gameData.calendar_day );

			fieldText.show();
            if( GameSystem.m_gameData.position != 6 && GameSystem.m_gameData.position != 12 ) {
                fieldText.setText( m_str[fieldTextValue()+11+120] );
            }
            else {
                fieldText.setText("");
            }

            // The noise box matching the new state replaces the old one.
            if( pNoise != null ) pNoise.delete();
            pNoise			= fieldNoise(base);
            base.show();
        }

        // ラベル表示を復旧
        GameSystem.setLabelText(1, savedLabel);

        // メニュー関連の復旧
        Option.enableOption(1, 1, 1);
        // Soft button 1 is set back to mode 1 together with the menu.
        GameSystem.softButton[1].setMode(1);
    }

    /**
     * Returns the index of the first matching table entry of the given type. 0 doubles as "no
     * event", so entry 0 is never reported as a match.
     */
    private int mainEventCheck(int type)
    {
        int i;
        // Entries are scanned in table order, so an earlier entry wins when several match.
        for(i= 0; i< GameSystem.m_scriptTableSize[GameSystem.m_gameData.half]; i++ ) {
            if(isTrueEvent(GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i], type)) return i;
        }
        return 0;
    }

    /**
     * True when every condition field of the entry is either 255 (any value) or equal to the
     * current game value, and the entry's type equals the requested type.
     */
    private boolean isTrueEvent( ScriptTable scr, int type )
    {
        // 条件チェック
        if( type == 0 && scr.place != PLACE_SCRIPTID_MAP[GameSystem.m_gameData.position] ) return false;
        // Example: flag_cal_m 255 with flag_cal_d 5 matches the 5th of any month.
        if( scr.flag_cal_m != 255 && scr.flag_cal_m != GameSystem.m_gameData.calendar_month ) return false;
        if( scr.flag_cal_d != 255 && scr.flag_cal_d != GameSystem.m_gameData.calendar_day   ) return false;
        if( scr.flag_l     != 255 && scr.flag_l     != GameSystem.m_gameData.flagL          ) return false;
        if( scr.flag_s     != 255 && scr.flag_s     != GameSystem.m_gameData.flagS          ) return false;
        int i;
        // Each free flag is compared on its own; a single mismatch rejects the entry.
        for(i= 0; i< FREE_FLAG_NUM; i++ ) {
            if( scr.flag_free[i] != 255 && scr.flag_free[i] != (GameSystem.m_gameData.flagF[i]) ) return false;
        }

        // Type 1 entries skip the place test above, so they can match anywhere.
        return scr.type == type;
    }

    // イベントに対する事後処理
    private void afterEvent(ScriptTable scr)
    {
        // アフターイベントの発動
        if( scr.after_flag_cal_m != 255 ) GameSystem.m_gameData.calendar_month	= (byte)scr.after_flag_cal_m;
        // Each after value of 255 leaves the current value as it is; any other value overwrites
        // it, cast to byte for the calendar fields and to char for the flags.
        if( scr.after_flag_cal_d != 255 ) GameSystem.m_gameData.calendar_day	= (byte)scr.after_flag_cal_d;
        if( scr.after_flag_l     != 255 ) GameSystem.m_gameData.flagL			= (char)scr.after_flag_l;
        if( scr.after_flag_s     != 255 ) GameSystem.m_gameData.flagS			= (char)scr.after_flag_s;

        int i;
        // Free flags follow the same 255 rule, one by one.
        for(i= 0; i< FREE_FLAG_NUM; i++ ) {
            if( scr.after_flag_free[i] != 255 ) GameSystem.m_gameData.flagF[i] = (char)scr.after_flag_free[i];
        }
    }

    /**
     * Returns the message number of the first type 0 entry matching the current state, or 0 when
     * none matches.
     */
    private int fieldTextValue()
    {
        int i;
        for(i= 0; i< GameSystem.m_scriptTableSize[GameSystem.m_gameData.half] ; i++ ) {
            if(isTrueEvent(GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i], 0)) return GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i].message;
        }
        return 0;
    }

    /**
     * Builds the noise box from the first matching type 0 entry's noise settings, or returns null
     * when none matches.
     */
    private TNoiseBox fieldNoise(TComposite parent)
    {
        int i;
        for(i= 0; i< GameSystem.m_scriptTableSize[GameSystem.m_gameData.half] ; i++ ) {
            if(isTrueEvent(GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i], 0)) return new TNoiseBox(parent, new Rect(0, 16, 480, 320), GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i].noise_type, GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i].noise_length, GameSystem.m_pScriptTable[GameSystem.m_gameData.half][i].noise_percent);
        }
        return null;
    }

    // 体験版終了
    private void demoEnd()
    {
		// Menus and soft buttons are removed so that only the two buttons on this screen respond.
		Option.disableOption();
        GameSystem.removeSoftButton();

		// The screen view is recorded for tracking before anything is drawn.
		Main.trackView("022_subscription");

        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TImageFill( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240) );
		// The dialog text comes from m_str[39], drawn over picture 310 as background.
		new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[39], 2, 0xFF80CB);
		
		DisplayGameButton[] buttons = { null, null };
		TextWindow w1 = new TextWindow(base, new Rect(50, 360, 160, 60), m_str[40]);
		w1.text.setFontHeight(18);
		buttons[0] = GameSystem.createDisplayGameButton(  50, 360, 160, 60);
		buttons[0].setWindow(w1);
		TextWindow w2 = new TextWindow(base, new Rect(270, 360, 160, 60), m_str[41]);
		w2.text.setFontHeight(18);
		buttons[1] = GameSystem.createDisplayGameButton( 270, 360, 160, 60);
		buttons[1].setWindow(w2);

        TWipe wipe = new TWipeFade(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT) );
		wipe.start(0, 0x000000, WIPE_TIME);
		TWipe.wait(wipe, this);

		// Waits each frame for one of the two buttons; the loop also ends when the build is no
		// longer the demo or YIELD() reports an interrupt.
		for (;;) {
			if (buttons[0].isSingleTap()) {
				// 本購入に飛ぶ
				Main.trackEvent("022_subscription_purchase");
				Main.startSubscriptions();
				Main.instance.finish();
				// After finish(), this thread waits frame by frame until it is halted, so no game
				// code runs after the activity closes.
				for (;;) {
					if (m_halt) break;
					WaitFrame(1);
				}
				break;
			} else if (buttons[1].isSingleTap()) {
				// タイトルに戻る
				Main.trackEvent("022_subscription_back");
				break;
			}
			// Checking m_demo lets the screen close on its own when the purchase state changes
			// while it is shown.
			if (!GameSystem.m_demo || YIELD()) break;
        }
		GameSystem.removeButton( buttons[0] );
		GameSystem.removeButton( buttons[1] );
        base.delete();
    }

    // エンディングセーブ処理
    private void endingSave()
    {
        // 音を止める
        GameSystem.stopBGM();

        // 表示処理
        Option.disableOption();

        // Same layout as the demo-end screen: tiled background, dialog and two buttons.
        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TImageFill( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240) );
        new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), m_str[56], m_str[57], 2, 0xFF80CB);

        DisplayGameButton[] button = { null, null };
        TextWindow w1 = new TextWindow(base, new Rect(50, 360, 160, 60), m_str[58]);
        w1.text.setFontHeight(20);
        button[0] = GameSystem.createDisplayGameButton(  50, 360, 160, 60);
        button[0].setWindow(w1);
        TextWindow w2 = new TextWindow(base, new Rect(270, 360, 160, 60), m_str[59]);
        w2.text.setFontHeight(20);
        button[1] = GameSystem.createDisplayGameButton( 270, 360, 160, 60);
        button[1].setWindow(w2);

        TWipe wipe = new TWipeFade(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT) );
		wipe.start(0, 0x000000, WIPE_TIME);
		TWipe.wait(wipe, this);

        // The save button can be used any number of times; only the second button or an interrupt
        // leaves.
        for (;;) {
            if (button[0].isSingleTap()) {
                // セーブへ行く
                GameSystem.playSE(SE_CURSOR);

                // 親のビューを非表示に
                base.hide();

                // The save screen is drawn on the game root while this screen is hidden.
                Option option = Option.getInstance();

                // セーブ処理
                option.optionSave(m_pGameRoot, this, 1);

                // Label text left by the save screen is cleared before this screen is shown again.
                GameSystem.clearLabelText();

                base.show();
            }
            else if (button[1].isSingleTap()) {
                GameSystem.playSE(SE_CURSOR);
                // The second button leaves without saving.
                break;
            }
            if (YIELD()) { break; }
        }
        GameSystem.removeButton( button[0] );
        GameSystem.removeButton( button[1] );
        base.delete();
    }

    // 引継ぎデータの作成
    public void setHikitugiData()
    {
        // 引継ぎパラメータの退避
        long loadtime	= GameSystem.m_gameData.loadtime;
        // loadtime, flagO, rumor and love survive the reset below; everything else returns to the
        // values set by gameInit().
        int flagO =	GameSystem.m_gameData.flagO;
        int rumor0 = GameSystem.m_gameData.rumor[0];
        int rumor1 = GameSystem.m_gameData.rumor[1];
        char[] love = new char[LOVE_FLAG_NUM];

        int i;
        for( i= 0; i< LOVE_FLAG_NUM; i++ ) love[i] = GameSystem.m_gameData.love[i];

        // データの初期化
        GameSystem.gameInit();

        // 引継ぎパラメータの復帰
        GameSystem.m_gameData.loadtime	= loadtime;
        // The saved values are written back in the same order they were read.
        GameSystem.m_gameData.flagO		= flagO;
        for( i= 0; i< LOVE_FLAG_NUM; i++ ) GameSystem.m_gameData.love[i] = love[i];
        GameSystem.m_gameData.rumor[0] = rumor0;
        GameSystem.m_gameData.rumor[1] = rumor1;
    }

    // -----------------------------------
    // ＣＧリスト
    void cgList()
    {
        // Only soft button 5, used as back here, is activated.
        GameSystem.activeSoftButton( 5, 4);


        // 解放フラグの判定
        int[] flag = new int[CG_MAX];
        int i;
        // Entries 0 to 6 each need one bit. The rest need any bit of a group: 7 uses bits 8 to 13,
        // 8 bits 14 and 15, 9 bit 16, 10 bits 17 and 18, 11 bits 19 and 20.
        for( i= 0; i< CG_MAX; i++ ) {
            if( ( i == 0 && ( GameSystem.m_gameData.flag_cg & 0x0000001 ) != 0 ) ||
                    ( i == 1 && ( GameSystem.m_gameData.flag_cg & 0x0000002 ) != 0 ) ||
                    ( i == 2 && ( GameSystem.m_gameData.flag_cg & 0x0000004 ) != 0 ) ||
                    ( i == 3 && ( GameSystem.m_gameData.flag_cg & 0x0000008 ) != 0 ) ||
                    ( i == 4 && ( GameSystem.m_gameData.flag_cg & 0x0000010 ) != 0 ) ||
                    ( i == 5 && ( GameSystem.m_gameData.flag_cg & 0x0000020 ) != 0 ) ||
                    ( i == 6 && ( GameSystem.m_gameData.flag_cg & 0x0000040 ) != 0 ) ||
                    ( i == 7 && ( GameSystem.m_gameData.flag_cg & 0x0003F00 ) != 0 ) ||
                    ( i == 8 && ( GameSystem.m_gameData.flag_cg & 0x000C000 ) != 0 ) ||
                    ( i == 9 && ( GameSystem.m_gameData.flag_cg & 0x0010000 ) != 0 ) ||
                    ( i ==10 && ( GameSystem.m_gameData.flag_cg & 0x0060000 ) != 0 ) ||
                    ( i ==11 && ( GameSystem.m_gameData.flag_cg & 0x0180000 ) != 0 ) )
                flag[i]= 1;
            else
                flag[i]= 0;
        }

        // 背景
        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TImageFill( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240) );

        // ウィンドウ
        new Window(base, new Rect( 30, 20, 420, 48), 0);
        new TText(base, m_str[335], 0xFFFFFF, new Rect(24, 24, 432, 40), 34);

        // ボタン作成
        TextWindow[]		window	= new TextWindow[CG_MAX];
        DisplayGameButton[]	button	= new DisplayGameButton[CG_MAX];
        for( i= 0; i< CG_MAX; i++ ) {
            // Three per row: x = 50 + (i%3)*140 and y = 88 + (i/3)*100, so entry 4 sits at (190,
            // 188).
            button[i] = GameSystem.createDisplayGameButton(  50+i%3*140, 88+i/3*100, 100, 70 );
            if( flag[i] == 1 ) window[i] = new TextWindow(base, new Rect(50+i%3*140, 88+i/3*100, 100, 70), m_str[336+i]);
            else window[i] = new TextWindow(base, new Rect(50+i%3*140, 88+i/3*100, 100, 70), m_str[348]);
            // Locked entries show m_str[348]; unlocked ones show m_str[336 + i].
            window[i].text.m_alignFlag = 36;
            window[i].text.setFontHeight(16);
            button[i].setWindow(window[i]);
        }

        for(;;) {
            if( YIELD() ) break;

            // Soft button 5 or the hardware back button leaves the list.
            if( m_softButton[5].isSingleTap() || GameSystem.m_pushBackButton ) {
                GameSystem.playSE(SE_DECIDE);
                break;
            }

            // ボタンが押されたかをチェックする
            for( i= 0; i< CG_MAX; i++ ) {
                // An unlocked entry fades out, plays in the viewer, then fades back in; a locked
                // one only plays the cancel sound.
                if( button[i].isSingleTap() ) {
                    if( flag[i] == 1 ) {
                        // CGビュワー再生
                        TWipe wipe = new TWipeFade(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT) );
                        wipe.start(1, 0x000000, WIPE_TIME);
                        TWipe.wait(wipe, this);
                        base.hide();

                        // ＣＧビューワー
                        viewCg( i);

                        base.show();
                        wipe.start(0, 0x000000, WIPE_TIME);
                        TWipe.wait(wipe, this);
                        wipe.delete();

                        WaitFrame();
                    }
                    else {
                        // No viewer is opened for a locked entry.
                        GameSystem.playSE(SE_CANCEL);
                    }
                }
            }
        }

        // デストラクタ
        base.delete();

        // とりあえずラベルは消しておく
        GameSystem.removeSoftButton(5);

        // ボタン削除
        for( i= 0; i< CG_MAX; i++ ) GameSystem.removeButton( button[i] );
    }

    // -----------------------------------
    // ＣＧビュワーを前面に開く
    void viewCg( int cg )
    {
        // ＣＧ再生
        GameButton[]  buttonBuffer = GameSystem.suspendSoftButton();

        // The label is "TD00_00_" + two-digit number + "0"; for example, CG 7 plays "TD00_00_070".
        String label = "TD00_00_" + GameSystem.StringFormat(cg, 2) + "0";
        // CG再生中はバックログを無効にする
        GameSystem.m_scriptPlayer.disableBacklog();
        GameSystem.m_scriptPlayer.play( m_pGameRoot, label, null);
        // The backlog is re-enabled right after playback, whatever path play() took.
        GameSystem.m_scriptPlayer.enableBacklog();

        GameSystem.resumeSoftButton(buttonBuffer);
    }

    private void endingList()
    {
		// Only the back button (index 5) is active on this screen.
		GameSystem.activeSoftButton( 5, 4);

		TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TImageFill( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240) );
        // Text and frames hang off windowbase inside base, so deleting base removes both.
        TComposite windowbase = new TComposite(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new Window(windowbase, new Rect( 50, 88, 380, 364), 1);
        new Window(windowbase, new Rect( 30, 20, 420,  48), 0);
        new TText(windowbase, m_str[334], 0xFFFFFF, new Rect(30, 24, 420, 40), 34);

        // 閲覧済みエンディングの判定
        int[] seeing = new int[6];
		// Walks flag_ending bits 1 to 7 into six slots: slot 0 is bit 1, slot 1 is bit 2 or 3,
		// slot 2 bit 4, slot 3 bit 6, slot 4 bit 5, slot 5 bit 7.
		int i = 1, slot = 0;
        for(;i < 8; i++) {
            // At i = 2, i is stepped once more inside, so bits 2 and 3 share a slot and the loop
            // carries on at 4.
            if( i == 2 ) {
                if( ((GameSystem.m_saveData.flag_ending >> i ) & 1) == 1 ) seeing[slot] = 1;
                i++;
				if( ((GameSystem.m_saveData.flag_ending >> i ) & 1) == 1 ) seeing[slot] = 1;
            } else if( i == 5 ) {
                // Slots 3 and 4 read bits 6 and 5 in swapped order.
                if (((GameSystem.m_saveData.flag_ending >> 6) & 1) == 1) seeing[slot] = 1;
            } else if( i == 6 ) {
                if (((GameSystem.m_saveData.flag_ending >> 5) & 1) == 1) seeing[slot] = 1;
            } else {
                if (((GameSystem.m_saveData.flag_ending >> i) & 1) == 1) seeing[slot] = 1;
            }
			slot++;
        }
        // Slots 3 and 4 are swapped again when drawn, so row a shows string 213 + a at y = 146 +
        // a*40; row 3 thus reflects bit 5 and row 4 bit 6.
        for (i = 0; i < 6; i++) {
            int a = i;
            if (a == 3) a = 4;
            else if (a == 4) a = 3;

            // Rows for endings not yet seen show m_str[219] instead of their title.
            if( seeing[i] == 1 ) new TText(windowbase, m_str[ 213 + a ], 0xFFFFFF,
                    new Rect( 50, 146+a*40, 380, 36 ), 34);
            else new TText(windowbase, m_str[219], 0xFFFFFF,
                    new Rect( 50, 146+a*40, 380, 36 ), 34);
        }

        for(;;) {
            if( YIELD() ) break;

            // The list stays until back is pressed or an interrupt arrives.
            if( m_softButton[5].isSingleTap() || GameSystem.m_pushBackButton ) {
                GameSystem.playSE(SE_DECIDE);
                break;
            }
        }

        // デストラクタ
        base.delete();
        GameSystem.removeSoftButton(5);
    }

    // 噂の詳細
    public void rumorDetail( TComposite pParent )
    {
        // ループバイブレーションを停止
        boolean vibloop = GameSystem.m_vibloop;
        // The vibration loop state is saved, so it can be restored exactly as it was when the list
        // closes.
        GameSystem.setLoopVibrate(false);

        GameSystem.activeSoftButton(5, 4);
        // A null parent means the list is drawn on the game root.
        TComposite composite = pParent == null ? m_pGameRoot : pParent;

        // 0から始める、表示はプラス１
        int num			= 0;

        // Index num counts from 0 while the header shows num + 1 out of RUMOR_NUM.
        TComposite base = new TComposite(composite, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));

        TMessage msg = new TMessage(base);
        msg.hideWindow();
        msg.hideWaitSymbol();
        msg.hideCalendar();
        msg.hideNameplate();

        // 全36件
        msg.setPlaceText(m_str[10] + ( num + 1 ) + "/" + RUMOR_NUM);

        // ウィンドウ
        new TImage(base, new Point( 20, 96), GameSystem.LOAD_IMAGE(206), 0);

        // 左右矢印
        new TImage(base, new Rect( 16, 166, 38, 180), GameSystem.GET_IMAGE(3), new Point(292,0), 0);
        new TImage(base, new Rect(426, 166, 38, 180), GameSystem.GET_IMAGE(3), new Point(330,0), 0);

        // ボタン初期化
        DisplayGameButton[]	button = { GameSystem.createDisplayGameButton(-20, 121, 110, 270), GameSystem.createDisplayGameButton(390, 121, 110, 270) };

        // 詳細テキスト
        TText detail = new TText(base, "", 0xFFFFFF, new Rect( 40, 128, 400, 328 ), 34);
        detail.setMargin(16);

        // タイトルを作成しておく
        TText title;
        // The first entry is shown from bit 0 of rumor[0], using the same text pairs as the
        // browsing code below.
        if( ( GameSystem.m_gameData.rumor[0] & 1 ) != 0 ) {
            title = new TText(base, m_str[259], 0xFFFFFF, new Rect( 40, 64, 400, 24 ), 34);
            detail.setText(m_str[295], 34);
        }
        else {
            title = new TText(base, m_str[332], 0xFFFFFF, new Rect( 40, 64, 400, 24 ), 34);
            detail.setText(m_str[333], 34);
        }

        for(;;) {
            if( YIELD() ) break;

            // 左をタッチ
            if( button[0].isSingleTap() || GameSystem.mainButton.isFlingLeft() ) {
                // 番号を減らす、0未満でラップ
                num--;
                // Going left from the first entry wraps to the last.
                if( num < 0 ) num = RUMOR_NUM-1;
                msg.setPlaceText(m_str[10] + ( num + 1 ) + "/" + RUMOR_NUM);

                // タイトルと詳細の表示変更
                int i= num;
                int flag = GameSystem.m_gameData.rumor[0];
                // Entries 0 to 27 are bits 0 to 27 of rumor[0]; later entries start again at bit 0
                // of rumor[1]. Entry 30 is bit 2 of rumor[1].
                if( i >= 28 ) {
                    flag = GameSystem.m_gameData.rumor[1];
                    i -= 28;
                }
                // A known rumor shows title m_str[259 + num] and detail m_str[295 + num]; an
                // unknown one shows the shared placeholder pair 332 and 333.
                if( ( ( flag >> i ) & 1 ) == 1 ) {
                    title.setText(m_str[259+(num)]);
                    detail.setText(m_str[295+(num)]);
                }
                else {
                    title.setText(m_str[332]);
                    detail.setText(m_str[333]);
                }
            }
            else if( button[1].isSingleTap() || GameSystem.mainButton.isFlingRight() ) {
                // 番号を増やす、36以上でラップ
                num++;
                // Going right from the last entry wraps to the first.
                if( num >= RUMOR_NUM ) num = 0;
                msg.setPlaceText(m_str[10] + ( num + 1 ) + "/" + RUMOR_NUM);

                // タイトルと詳細の表示変更
                int i= num;
                int flag = GameSystem.m_gameData.rumor[0];
                if( i >= 28 ) {
                    flag = GameSystem.m_gameData.rumor[1];
                    i -= 28;
                }
                if( ( ( flag >> i ) & 1 ) == 1 ) {
                    title.setText(m_str[259+(num)]);
                    detail.setText(m_str[295+(num)]);
                }
                else {
                    title.setText(m_str[332]);
                    detail.setText(m_str[333]);
                }
            }
            else if( m_softButton[5].isSingleTap() || GameSystem.m_pushBackButton ) {
                // 戻る
                GameSystem.playSE(SE_DECIDE);
                break;
            }
        }

        // デストラクタ
        base.delete();
        // Both side buttons are removed, as is soft button 5, before vibration is restored.
        GameSystem.removeButton( button[0] );
        GameSystem.removeButton( button[1] );
        GameSystem.removeSoftButton(5);

        // ループバイブレーションを復帰
        GameSystem.setLoopVibrate(vibloop);
    }

    // シナリオ到達フラグセット
    public void setChapterFlag( String label )
    {
        // The first equal label sets bit i of the chapter mask. For example, "TE05_00_010" is
        // index 5 and sets 0x20; unknown labels change nothing.
        for( int i=0; i<CHAPTER_LABEL.length; i++ ) {
            if( label.equals(CHAPTER_LABEL[i]) ) {
                GameSystem.m_gameData.chapter |= 1 << i;
                break;
            }
        }
    }

    /**
     * Shows the chapter list for one half inside a scrolling viewer. Unlocked entries replay their
     * chapter with fresh game data and the novel player's save/load turned off, then return to the
     * list. pParent receives the list's composite.
     */
    private void chapterList( TComposite pParent, final int half )
    {
        // The mask is read once; chapters unlocked during a replay do not show until the list is
        // opened again.
        int enableChapter = GameSystem.m_gameData.chapter;
        int chapter_offset=0;

        GameSystem.activeSoftButton(5, 4);
        TComposite base = new TComposite(pParent, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TImageFill( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240) );

        VisionViewer	viewer;
        DisplayGameButton[]	button;
        TextWindow[] window;

        // リストを作成
        int i;
		int slot = 0;
		int	max=CHAPTER_FIRSTHALF_NUM;
		int	title_num=0;

		// The second half lists chapters from CHAPTER_FIRSTHALF_NUM up to CHAPTER_NUM and starts
		// at heading 7. The first seven heading counts add up to 10 chapters.
		if( half == 1 ) {
			chapter_offset=CHAPTER_FIRSTHALF_NUM;
			i=CHAPTER_FIRSTHALF_NUM;
			max=CHAPTER_NUM;
			title_num=7;
		}
		else {
			i=0;
			max=CHAPTER_FIRSTHALF_NUM;
			title_num=0;
		}
		// The viewer gets one row per listed chapter, max - i rows in all.
		viewer = new VisionViewer(base, new Rect(0, 83, 480, 220), max-i);
		button = new DisplayGameButton[max-i];
		window = new TextWindow[max-i];
											

		int catCount=0;
        while( i < max ) {
            // Unlocked rows show heading m_str[220 + title_num] joined to chapter name m_str[236 +
            // i]; locked rows show m_str[257].
            if( ( ( 1 << i ) & enableChapter ) != 0 ) {
				window[slot] = new TextWindow( base, new Rect( 120, (slot)*80, 240, 60),
					m_str[220+title_num] + "`" + m_str[236+i],0xFFFFFF);
            } else {
				window[slot] = new TextWindow( base, new Rect( 120,(slot)*80, 240, 60), m_str[257],0xFFFFFF);
            }
			window[slot].text.m_alignFlag = 36;
			window[slot].text.setFontHeight(16);
			// Window y is relative to the viewer; the button adds the viewer's top of 83 to sit
			// over it on screen.
			button[slot] = GameSystem.createDisplayGameButton( 120, (slot)*80+83, 240, 60);
            button[slot].setWindow(window[slot]);
			viewer.setTextWindow(window[slot], button[slot]);
			catCount++;
			// When a heading's count is used up, the next heading starts. In the first half,
			// entries 4 to 7 share heading 4 because its count is 4.
			if (catCount==TITLE_CHAPTER_NUM[title_num]) {
				catCount=0;
				title_num++;
			}
			i++;
			slot++;
		}

        // The header reads "しおり" with nameplate and calendar hidden.
        TMessage pMessage = new TMessage(base, null, true);
        pMessage.hideNameplate();
        pMessage.setPlaceText("しおり");
        pMessage.hideCalendar();
        new TText(base, m_str[258], 0xFFFFFF, new Rect(0, 352, 480, 128), 34);

        // The two arrow regions, above and below the viewer, scroll it while their mode is 0.
        DisplayGameButton[] arrowButton = { GameSystem.createDisplayGameButton(140, 12, 200, 60),
                                            GameSystem.createDisplayGameButton(140,306, 200, 60) };
        for (;;) {
            if( YIELD() ) { break; }

            // A scroll gesture moves the viewer by its vertical speed; otherwise a held arrow
            // moves it 10 pixels per frame.
            GameButtonEvent e = GameSystem.mainButton.isScroll();
			if ( e != null && viewer != null ) {
				viewer.addY((int)e.velocityY );
            }
			else if( arrowButton[0].mode == 0 ) viewer.addY(-10);
			else if( arrowButton[1].mode == 0 ) viewer.addY(10);

            // タップされた章を再生する
            for( i= 0; i< button.length; i++ ) {
				// A tap counts only when the row lies between the viewer's top minus 20 and its
				// bottom, and its chapter bit is unlocked.
				if (button[i].isSingleTap() && viewer.top()-20 < button[i].y && button[i].y < viewer.bottom() && ( ( 1 << ( i + chapter_offset ) ) & enableChapter ) != 0) {
                    // シナリオを再生する
                    GameSystem.removeSoftButton(5);
                    GameSystem.stopBGM();

                    // ワイプの作成
					TWipe wipe = new TWipeScroll(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT) );
					wipe.start(1, 0x000000, 30);
					TWipe.wait(wipe, this);

                    // トップレイアウトを非表示
                    base.hide();
                    GameSystem.clearLabelText(1);

                    // The novel player's save/load is turned off during the replay and back on
                    // after it.
                    GameSystem.m_novelPlayer.setSaveLoad(0);

                    // 章スタートのため、初期化
                    GameSystem.gameInit();

                    // The replay runs with only soft button 0 active; afterwards the back button
                    // is restored for the list.
                    GameSystem.activeSoftButton(0, 0);
                    GameSystem.m_novelPlayer.play(m_pGameRoot, CHAPTER_LABEL[i + chapter_offset], null);
                    GameSystem.removeSoftButton(0);

					GameSystem.activeSoftButton(5,4);

                    // After the replay, the label, title music and the list itself are put back
                    // with a fade-in.
                    GameSystem.m_novelPlayer.setSaveLoad(1);

                    // ラベルとBGMを戻す
                    GameSystem.setLabelText(1, m_str[8]);
                    GameSystem.playBGM(261);
                    base.show();
                    wipe.start(0, 0x000000, 30);
                    TWipe.wait(wipe, this);
                    wipe.delete();
                }
            }

			// 戻る
            if( m_softButton[5].isSingleTap() || GameSystem.m_pushBackButton ) {
                GameSystem.playSE(SE_DECIDE);
                break;
            }
        }

        // デストラクタ
        base.delete();
        // Every row gets a button, but each removal still checks for null.
        for( i= 0; i< button.length; i++ ) if (button[i] != null) GameSystem.removeButton(button[i]);
        GameSystem.removeButton(arrowButton[0]);
        GameSystem.removeButton(arrowButton[1]);
        GameSystem.removeSoftButton(5);
    }

    // Yes/No選択肢
    boolean choice(String str)
    {
        // Returns true for the first choice. An interrupt before a tap leaves the default true.
        boolean ret = true;

        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));

        // The composite gets priority 2 before its selector and text are added.
        base.setPriority(2);
        TSelector sel = new TSelector( base, new Rect(8, 404, 480, 80), 24, 14);

        new TText( base, str, 0xFFFFFF, new Point(24, 366));

        sel.setCursor( new TFillCursor( 0xFF0000, -6, 476 ), 38 );
        sel.addChoice( m_str[5], 0xFFFFFF );
        sel.addChoice( m_str[6], 0xFFFFFF );

		// Waits two frames before reading input, so a tap that opened the choice is not taken as
		// the answer.
		WaitFrame(2);

        for(;;){
            // 上下フリックでカーソル移動
            if( m_button.isFlingUp() ) {
                sel.moveCursor(TSelector.MOVE_UP);
				GameSystem.playSE(SE_CURSOR);
			}
			if( m_button.isFlingDown() ) {
                sel.moveCursor(TSelector.MOVE_DOWN);
				GameSystem.playSE(SE_CURSOR);
			}

			// 選択したなら抜ける
            if( m_button.isSingleTap() ) {
                // The first choice plays sound 271, the other 273.
                GameSystem.playSE(sel.current()==0? 271:273);
                ret = sel.current() == 0;
                break;
            }
            // An interrupt ends the loop with ret still at its default.
            if( YIELD() ) {
                break;
            }
        }

        // デストラクタ
        base.delete();

        return ret;
    }

    /**
     * Shows a three-way choice and returns the picked index 0 to 2. Soft button 1 finishes the
     * activity and returns the default 2, as does an interrupt.
     */
    int firstStart()
    {
        int ret=2;
        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));

        new TImageFill(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(2), new Rect(0, 0, 240, 240));
        new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[23], 2, 0xFF80CB);

        TSelector pSel = new TSelector(base, new Rect(80, 330, 360, 120), 24, 6);
        pSel.addChoice( "", 0xFFFFFF);
        pSel.addChoice( "", 0xFFFFFF);
        pSel.addChoice( "", 0xFFFFFF);
        // The three choices have empty labels; the three TText lines below supply the visible text
        // at the same rows.
        pSel.setCursor(new TFillCursor(0xFF0000, 0, 80*4), 0);

        new TText(base, m_str[24], 0xFFFFFF, new Rect(80, 330, 320, 24), 34);
        new TText(base, m_str[25], 0xFFFFFF, new Rect(80, 360, 320, 24), 34);
        new TText(base, m_str[26], 0xFFFFFF, new Rect(80, 390, 320, 24), 34);

        GameSystem.setLabelText(1, m_str[12]);

        for(;;)
        {
            if( YIELD() ) break;

            GameSystem.MoveSelector(pSel, m_button);

            if( m_button.isSingleTap() ) {
                // The index of the highlighted choice is what the caller receives.
                ret = pSel.current();
                break;
            }
            // Soft button 1 closes the activity instead of choosing.
            if( m_softButton[1].isSingleTap() ) {
                // ゲームを終了する
                Main.instance.finish();
                break;
            }
        }

        // デストラクタ
        base.delete();

        return ret;
    }

    // 時計チェックAPI
    boolean timeCheck()
    {
        // Returns true only when acc_time is set and lies no more than 30 days (720 hours) in the
        // past. A clock set earlier than acc_time gives false.
        boolean result = false;
        long time = GameSystem.m_saveData.acc_time;
        if( time != 0 ) {
            long now = System.currentTimeMillis();
            long sumtime = now - time;
            if (sumtime >= 0) {
                // Whole hours are compared after integer division, so 720 h 59 min still passes
                // while 721 h fails.
                if((sumtime/(1000*60*60)) <= 30*24 ) {
                    // 30日以内ならOK
                    result = true;
                }
            }
        }
        return result;
    }

    // 起動時間チェックAPI
    boolean appStartTimeCheck()
    {
        // Returns false when the clock is earlier than the stored last start. Otherwise it stores
        // now, saves and returns true.
        boolean result = false;
        // A clock moved backwards since the last start fails here and leaves the stored time
        // unchanged.
        if( System.currentTimeMillis() < GameSystem.m_saveData.last_gamestart_time ) result = false;
        else {
            GameSystem.m_saveData.last_gamestart_time = System.currentTimeMillis();
            GameSystem.gameSave();
            result = true;
        }
        return result;
    }

    // 評価画面へ
    void rating()
    {
		// Menus and soft buttons are removed so that only the two buttons on this screen respond.
		Option.disableOption();
		GameSystem.removeSoftButton();

		Main.trackView("013_eview");

        TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
        new TImageFill( base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240) );
		new Dialog(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), "", m_str[349], 2, 0xFF80CB);
		
		DisplayGameButton[] buttons = { null, null };
		TextWindow w1 = new TextWindow(base, new Rect(50, 360, 160, 60), m_str[350]);
		buttons[0] = GameSystem.createDisplayGameButton(  50, 360, 160, 60);
		buttons[0].setWindow(w1);
		TextWindow w2 = new TextWindow(base, new Rect(270, 360, 160, 60), m_str[351]);
		buttons[1] = GameSystem.createDisplayGameButton( 270, 360, 160, 60);
		buttons[1].setWindow(w2);

        TWipe wipe = new TWipeFade(base, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT) );
		wipe.start(0, 0x000000, WIPE_TIME);
		TWipe.wait(wipe, this);

		// check makes sure only the first tap on either button is tracked.
		boolean check = true;
		for (;;) {
			if (buttons[0].isSingleTap()) {
				// 評価しに行こう
				if (check) {
					Main.trackEvent("013_eview_yes");
					check = false;
				}
				// Android requires dialogs to be built on the UI thread, so the store prompt is
				// posted there while this game thread keeps polling.
				Main.instance.runOnUiThread(new Runnable() {
		            public void run() {
						// ストアへの案内を表示
						AlertDialog.Builder bld = new AlertDialog.Builder(Main.instance);
						bld.setMessage("GooglePlayのページへ移動します");
						bld.setNeutralButton(
							"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The OK button opens the store page for this app's
										// package through a view intent.
										Uri uri = Uri.parse("market://details?id=" + Main.instance.getPackageName());
										Intent i = new Intent(Intent.ACTION_VIEW, uri);
										Main.instance.startActivity(i);
									}
								}
							);
						bld.create().show();
					}
				});
			} else if (buttons[1].isSingleTap()) {
				// キャンセル
				if (check) {
					// "no" is tracked only if "yes" was never tapped before.
					Main.trackEvent("013_eview_no");
				}
				break;
			}
			// An interrupt closes the screen like the cancel button, without tracking.
			if (YIELD()) break;
        }

        base.delete();
		GameSystem.removeButton( buttons[0] );
		GameSystem.removeButton( buttons[1] );
		return;
	}

    /**
     * トラッキング用に各種CV情報を送信する。
     */
    private void sendResultData() {
        // -1 checks all achievement conditions in one pass.
        sendResultData(-1);
    }

    /**
     * トラッキング用に各種CV情報を送信する。
     *
     * @param checkId
     *            チェックするイベントを指定する。-1を指定すれば全チェックする。
     */
    private void sendResultData(int checkId) {
		// The index in this list is the case number below, and each id is sent only when its
		// condition holds.
		String[] EVENTID_LIST = new String[] {
				"100_friendship_end",
				"101_kyouya_end",
				"102_tamaki_end",
				"103_jomon_end",
				"104_allcast_clear",
				"105_20rumor_collection",
				"106_30rumor_collection",
				"107_rumor_complete",
				"108_story1_end",
				"109_story2_end",
				"110_story3_end",
				"111_story4_end",
				"112_story5_end",
				"113_story6_end",
				"114_story7_end",
				"115_story8_end",
				"116_story9_end",
		};
        // The local name shadows nothing in this class; it reads the current GameSystem save data.
        SaveData m_saveData = GameSystem.m_saveData;
        for (int i = 0; i < RESULT_NUM; i++) {
            // A specific id replaces the loop index and ends the loop after one check (see the
            // break at the end).
            if (checkId != -1) {
                i = checkId;
            }
			String id = "";
            switch (i) {
                case 0:
                    if (m_saveData.ending_num[4] >= 1) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 1:
                    if (m_saveData.ending_num[5] >= 1) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 2:
                    if (m_saveData.ending_num[6] >= 1) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 3:
                    if (m_saveData.ending_num[7] >= 1) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 4:
                    // Case 4 needs all four ending counters at 1 or more, the same counters that
                    // cases 0 to 3 test one by one.
                    if (m_saveData.ending_num[4] >= 1
                            && m_saveData.ending_num[5] >= 1
                            && m_saveData.ending_num[6] >= 1
                            && m_saveData.ending_num[7] >= 1) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 5:
                    // Cases 5 to 7 count collected rumor bits across both masks.
                    if (getHaveRumorNum(m_saveData) >= 20) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 6:
                    if (getHaveRumorNum(m_saveData) >= 30) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 7:
                    if (getHaveRumorNum(m_saveData) >= 36) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 8:
                    // Cases 8 to 16 each test one chapterclear bit.
                    if ((m_saveData.chapterclear & 0x0008) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 9:
                    if ((m_saveData.chapterclear & 0x0010) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 10:
                    if ((m_saveData.chapterclear & 0x0020) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 11:
                    if ((m_saveData.chapterclear & 0x0040) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 12:
                    if ((m_saveData.chapterclear & 0x0080) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 13:
                    if ((m_saveData.chapterclear & 0x0100) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 14:
                    if ((m_saveData.chapterclear & 0x0800) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 15:
                    if ((m_saveData.chapterclear & 0x1000) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
                case 16:
                    if ((m_saveData.chapterclear & 0x4000) != 0) {
						id = EVENTID_LIST[i];
                    }
                    break;
            }

			// An empty id means the condition failed and nothing is sent.
			if (id.length() > 0) Main.trackEvent(id);

            if (checkId != -1) {
                break; // 特定の項目しかチェックしないのでループを１回で終える
            }
        }
    }

    /**
     * 噂の取得状態を記憶する。
     */
    public void sendRumorResult(SaveData save, GameData game) {
        // The current game's rumor bits are OR-ed into the save before counting, so nothing
        // collected before is lost.
        save.rumor[0] |= game.rumor[0];
        save.rumor[1] |= game.rumor[1];
        // 噂の送信
		switch (getHaveRumorNum(save)) {
			// Only an exact count of 20, 30 or 36 sends here. A jump from 19 to 21 sends nothing
			// at this point; the full check in sendResultData() reports it on the next pass of
			// run().
			case 20: sendResultData(5); break;
			case 30: sendResultData(6); break;
			case 36: sendResultData(7); break;
		}
    }

    /**
     * 新たに終了したシナリオの実績を送信する。
     *
     * @param beforeVal
     *            更新前のクリアフラグ
     * @param afterVal
     *            更新後のクリアフラグ
     */
    public void sendChapterResult(int beforeVal, int afterVal) {
		// XOR leaves only the bits that changed. Exactly one newly set bit matches a case, for
		// example 0x08 to 0x18 gives 0x10 and id 9; several changed bits match none.
		int check = beforeVal ^ afterVal;

		switch (check) {
			case 0x8: sendResultData(8); break;
			case 0x10: sendResultData(9); break;
			case 0x20: sendResultData(10); break;
			case 0x40: sendResultData(11); break;
			case 0x80: sendResultData(12); break;
			case 0x100: sendResultData(13); break;
			case 0x800: sendResultData(14); break;
			case 0x1000: sendResultData(15); break;
			case 0x4000: sendResultData(16); break;
		}
    }

    /**
     * Counts set bits over RUMOR_NUM entries: the first 28 from rumor[0], the rest from rumor[1]
     * starting again at bit 0.
     */
    private int getHaveRumorNum(SaveData savedata) {
        int ret = 0;
		long flag = savedata.rumor[0];
        for (int i = 0, bit = 0; i < RUMOR_NUM; i++, bit++) {
            // At entry 28 the count switches to the second mask and its bit position restarts at
            // 0.
            if (i == 28) {
                flag = savedata.rumor[1];
				bit  = 0;
			}
            if (((flag >> bit) & 1L) == 1L) ret++;
        }
        return ret;
    }

    // デバッグ用シナリオセレクター
    private void selectTest() {
		// Repeats the test menu until its first entry is chosen; every other entry runs its test
		// and returns here.
		if (GameSystem._DBGOPTION) {
			// デバッグメニュー
			TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
			TSelector sel = new TSelector(base, new Rect(8, 40, 472, 440), 24, 14);
			sel.setCursor(new TSimpleCursor(0xFFFFFF), 24);
			sel.addChoice("本編開始", 0xFFFFFF);
			sel.addChoice("スクリプトテスト", 0xFFFFFF);
			sel.addChoice("ノベルテスト", 0xFFFFFF);
			sel.addChoice("リソースDLテスト", 0xFFFFFF);
			sel.addChoice("背景夜テスト", 0xFFFFFF);
			sel.addChoice("サウンドテスト", 0xFFFFFF);
			sel.addChoice("上巻エンディングテスト", 0xFFFFFF);
			sel.addChoice("友情エンディングテスト", 0xFFFFFF);
			sel.addChoice("鏡也エンディングテスト", 0xFFFFFF);
			sel.addChoice("環エンディングテスト", 0xFFFFFF);
			sel.addChoice("如門エンディングテスト", 0xFFFFFF);
			sel.addChoice("実績通信テスト", 0xFFFFFF);
			sel.addChoice("体験版終了時テスト", 0xFFFFFF);
			sel.addChoice("月額認証データ設定", 0xFFFFFF);
			sel.addChoice("セーブデータ初期化", 0xFFFFFF);
			sel.addChoice("アプリ評価テスト", 0xFFFFFF);

			WaitFrame(1);

			boolean out = false;
			// Each round shows the menu, waits for a tap while flings move the cursor, then hides
			// it and runs the choice.
			main: while (!out) {
				base.show();
				if (YIELD()) break;
				for (;;) {
					if (m_button.isSingleTap()) break;
					if (m_button.isFlingUp()) sel.moveCursor(TSelector.MOVE_UP);
					if (m_button.isFlingDown()) sel.moveCursor(TSelector.MOVE_DOWN);
					if (YIELD()) break main;
				}
				// The menu is hidden while the chosen test runs.
				base.hide();
				WaitFrame(1);
				switch (sel.current()) {
					case 0:
						// 本ゲーム開始
						out = true;
						break;
					case 1:
						// スクリプトテストへ強制移動
						scriptTest(0);
						break;
					case 2:
						// ノベルテストへ強制移動
						scriptTest(1);
						break;
					case 3:
						// リソースDLテストへ強制移動
						resouceDLTest();
						break;
					case 4:
						// 背景夜テストへ強制移動
						backTest();
						break;
					case 5:
						// サウンドテストへ強制移動
						soundTest();
						break;
					case 6:
						// 上巻エンディングへ強制移動
                        GameSystem.m_gameClear = 0x0001;
                        // The ending tests set the clear code and half first, because ending()
                        // reads both.
                        GameSystem.m_gameData.half = 0;
                        ending();
						break;
					case 7:
						// 友情エンディング強制移動
                        GameSystem.m_gameClear = 0x0010;
                        GameSystem.m_gameData.half	= 1;
                        ending();
						break;
					case 8:
						// 鏡也エンディング強制移動
                        GameSystem.m_gameClear = 0x0020;
                        GameSystem.m_gameData.half	= 1;
                        ending();
						break;
					case 9:
						// 環エンディング強制移動
                        GameSystem.m_gameClear = 0x0040;
                        GameSystem.m_gameData.half	= 1;
                        ending();
						break;
					case 10:
						// 如門エンディング強制移動
                        GameSystem.m_gameClear = 0x0080;
                        GameSystem.m_gameData.half	= 1;
                        ending();
						break;
					case 11:
						// 実績通信テストへ強制移動
						resultConnectText();
						break;
					case 12:
						// 体験版終了時テストへ移動
						demoEnd();
						break;
					case 13:
						// 月額認証データ設定
						makeAccountData();
						break;
					case 14:
						// セーブデータの初期化
						savedataClear();
						break;
					case 15:
						// アプリ評価テストへ
						rating();
						break;
				}
			}
			base.delete();
		}
    }

	// スクリプトテスト
	private void scriptTest( int mode ) {
		// Builds a label from a prefix, two two-digit numbers and three single digits, and plays
		// it with the script player (mode 0) or the novel player. Flings edit the field under the
		// cursor.
		if (GameSystem._DBGOPTION) {
			// tbl holds one cursor line per field, with underscores under the field being edited.
			String[] lbl = { "TA", "TB", "TC", "TE", "TO", "TT" };
			String[] tbl = { "__         ", "  __       ", "     __    ", "        _  ", "         _ ", "          _", };
			int[] num = { 0, 0, 0, 0, 0, 0, };
			int target = 0;

			TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
			TText text		= new TText(base, "TA00_00_000", 0xFFFFFF, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), 34);
			TText tblText	= new TText(base, tbl[target], 0xFF0000, new Rect(0, 32, 480, 480), 34);

			GameSystem.setLabelText(1, m_str[8]);
			GameSystem.activeSoftButton(3, 3);

			for (;;) {
				if (m_button.isFlingLeft()) {
					target--;
					if (target < 0) target = 0;
					tblText.setText(tbl[target]);
				}
				if (m_button.isFlingRight()) {
					target++;
					if (target > 5) target = 5;
					tblText.setText(tbl[target]);
				}
				// Up clamps the prefix at 5 and the later fields at 9, while the first number
				// wraps from 99 to 0. For example {0, 12, 3, 0, 1, 0} shows "TA12_03_010".
				if (m_button.isFlingUp()) {
					if (target == 0) {
						num[target]++;
						if (num[target] > 5) num[target] = 5;
					} else if (target == 1) {
						num[target]++;
						if (num[target] > 99) num[target] = 0;
					} else {
						num[target]++;
						if (num[target] > 9) num[target] = 9;
					}
					text.setText(lbl[num[0]] + GameSystem.StringFormat(num[1], 2) + "_" + GameSystem.StringFormat(num[2], 2) + "_" + num[3] + num[4] + num[5]);
				}
				if (m_button.isFlingDown()) {
					// Down wraps the first number from 0 to 99 and stops every other field at 0.
					num[target]--;
					if (num[target] < 0) {
						if (target == 1) {
							num[target] = 99;
						} else {
							num[target] = 0;
						}
					}
					text.setText(lbl[num[0]] + GameSystem.StringFormat(num[1], 2) + "_" + GameSystem.StringFormat(num[2], 2) + "_" + num[3] + num[4] + num[5]);
				}
				if (m_button.isSingleTap()) {
					// ラベルを消して再生
					GameSystem.clearLabelText(1);
					base.hide();
					if (mode == 0) {
						// The same label built for the text is passed to the chosen player.
						GameSystem.m_scriptPlayer.play(m_pGameRoot, lbl[num[0]] + GameSystem.StringFormat(num[1], 2) + "_" + GameSystem.StringFormat(num[2], 2) + "_" + num[3] + num[4] + num[5], null);
					} else {
						GameSystem.m_novelPlayer.play(m_pGameRoot, lbl[num[0]] + GameSystem.StringFormat(num[1], 2) + "_" + GameSystem.StringFormat(num[2], 2) + "_" + num[3] + num[4] + num[5], null);
					}
					// All sound is stopped after playback, so the test screen starts silent again.
					GameSystem.stopBGM();
					GameSystem.stopSE();
					GameSystem.setLabelText(1, m_str[8]);
					base.show();
				}
				if (m_softButton[5].isSingleTap() | GameSystem.m_pushBackButton) break;

				if (YIELD()) break;
			}

			base.delete();
			GameSystem.removeSoftButton(3);
		}
	}
	
	private void backTest() {
	}
	
	private void savedataClear() {
		if (GameSystem._DBGOPTION) {
			// Resets the save data, sets volume 1 and vibration on, applies the volume and writes
			// the save before telling the user.
			GameSystem.m_saveData.initialize();

			// ゲームのコンフィグを渡す
			GameSystem.m_saveData.volume	= 1;
			GameSystem.m_saveData.vibrate	= 1;

			GameSystem.setVolume(GameSystem.m_saveData.volume);
			GameSystem.gameSave();

			TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
			new TText(base, "セーブデータを初期化しました", 0xFFFFFF, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), 34);

			for (;;) {
				if (YIELD()) break;
				if (m_button.isSingleTap()) break;
			}
			base.delete();
		}
	}

	private void makeAccountData() {
		if (GameSystem._DBGOPTION) {
			// 時計チェック用にダミーのアカウントを作成しておく
			GameSystem.setLabelText(1, m_str[8]);

			// The date starts from the current local time and is edited field by field.
			Calendar cal = Calendar.getInstance();
			String[] tbl	= { "____               ", "     __            ", "        __         ", "           __      ", "              __   ", "                 __" };
            // Holds year, month (1 to 12), day, hour, minute and second, each taken from the
            // Calendar.
            class JUDATE {
				int[] w = new int[6];

				JUDATE(Calendar c) {
					w[0] = c.get( Calendar.YEAR );
					w[1] = c.get( Calendar.MONTH ) + 1;
					w[2] = c.get( Calendar.DATE );
					w[3] = c.get( Calendar.HOUR_OF_DAY );
					w[4] = c.get( Calendar.MINUTE );
					w[5] = c.get( Calendar.SECOND );
				}
			}
			JUDATE jt		= new JUDATE(cal);
			int sel			= 0;

			TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
			TText text		= new TText(base, GameSystem.StringFormat(jt.w[0], 4) + "/" + GameSystem.StringFormat(jt.w[1], 2) + "/" + GameSystem.StringFormat(jt.w[2], 2) + " " + GameSystem.StringFormat(jt.w[3], 2) + ":" + GameSystem.StringFormat(jt.w[4], 2) + ":" + GameSystem.StringFormat(jt.w[5], 2), 0xFFFFFF, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT), 34);
			TText tbltext	= new TText(base, tbl[sel], 0xFF0000, new Rect(0, 32, 480, 480), 34);
			new TText(base, "SELECTキーで設定反映して戻る", 0xFFFFFF, new Rect(0, 320, 480, 24), 34);
			new TText(base, "SOFT2キーで何もせずに戻る", 0xFFFFFF, new Rect(0, 360, 480, 24), 34);

			boolean move = false;
			for (;;) {
				if (YIELD()) break;
				if (m_button.isFlingUp()) {
					jt.w[sel]++;
					move = true;
				}
				if (m_button.isFlingDown()) {
					jt.w[sel]--;
					move = true;
				}
				if (move) {
					// Carries ripple upwards: one step down from second 0 gives 59 and takes a
					// minute off.
					if (jt.w[5] < 0) { jt.w[5] = 59; jt.w[4]--; }
					if (jt.w[5] >= 60) { jt.w[5] = 0; jt.w[4]++; }
					if (jt.w[4] < 0) { jt.w[4] = 59; jt.w[3]--; }
					if (jt.w[4] >= 60) { jt.w[4] = 0; jt.w[3]++; }
					if (jt.w[3] < 0) { jt.w[3] = 23; jt.w[2]--; }
					if (jt.w[3] >= 24) { jt.w[3] = 0; jt.w[2]++; }
					// The day wraps at 31 for every month. Calendar's default lenient mode rolls
					// an invalid date such as the 31st of April into the next month when the time
					// is built below.
					if (jt.w[2] < 1) { jt.w[2] = 31; jt.w[1]--; }
					if (jt.w[2] >= 32) { jt.w[2] = 1; jt.w[1]++; }
					if (jt.w[1] < 1) { jt.w[1] = 12; jt.w[0]--; }
					if (jt.w[1] > 12) { jt.w[1] = 1; jt.w[0]++; }
					text.setText(GameSystem.StringFormat(jt.w[0], 4) + "/" + GameSystem.StringFormat(jt.w[1], 2) + "/" + GameSystem.StringFormat(jt.w[2], 2) + " " + GameSystem.StringFormat(jt.w[3], 2) + ":" + GameSystem.StringFormat(jt.w[4], 2) + ":" + GameSystem.StringFormat(jt.w[5], 2));
					move = false;
				}
				if (m_button.isFlingLeft()) {
					sel--;
					if (sel < 0) sel = 0;
					tbltext.setText(tbl[sel]);
				}
				if (m_button.isFlingRight()) {
					sel++;
					if (sel >= 6) sel = 5;
					tbltext.setText(tbl[sel]);
				}
				if (m_button.isSingleTap()) {
					// The month is stored 1-based in the array and turned back to 0-based for
					// Calendar.
					cal.set( Calendar.YEAR, jt.w[0] );
					cal.set( Calendar.MONTH, jt.w[1] - 1 );
					cal.set( Calendar.DATE, jt.w[2] );
					cal.set( Calendar.HOUR_OF_DAY, jt.w[3] );
					cal.set( Calendar.MINUTE, jt.w[4] );
					cal.set( Calendar.SECOND, jt.w[5] );
					GameSystem.m_saveData.acc_first_time = cal.getTime().getTime();
					GameSystem.m_saveData.acc_first = 1;
					GameSystem.trace("makeAccountData: acc_time = " + GameSystem.m_saveData.acc_time);
					GameSystem.gameSave();
					break;
				}
				if (m_softButton[1].isSingleTap()) break;
			}
			base.delete();
		}
	}

	private void resouceDLTest() {
		if (GameSystem._DBGOPTION) {
			GameSystem.setLabelText(1, m_str[8]);
			TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT));
			// Both entries lead to the same call below; the choice is shown but not read.
			TSelector sel = new TSelector(base, new Rect(32, 32, 416, 416), 24, 6);
			sel.setCursor( new TSimpleCursor(0xFF0000), 12 );
			sel.addChoice("下巻データDLテスト", 0xFFFFFF);
			sel.addChoice("上巻データDLテスト", 0xFFFFFF);

			for (;;) {
				if (YIELD()) break;
				GameSystem.MoveSelector(sel, m_button);
				// changeGameHalf() runs with this screen hidden, and the screen returns
				// afterwards.
				if (m_button.isSingleTap()) {
					base.hide();
					GameSystem.changeGameHalf();
					base.show();
					break;
				}
				if (m_softButton[5].isSingleTap() | GameSystem.m_pushBackButton) break;
			}
			base.delete();
		}
	}

	// 実績送信テストダミー
	private void saveResultData(int[] result) {
		// Each nonzero entry in result writes the save fields for its index; the save is written
		// once at the end.
		if (GameSystem._DBGOPTION) {
			SaveData m_saveData = GameSystem.m_saveData;
			for (int i = 0; i < 17; i++) {
				// 目的の値が設定されていた場合のみ実行する
				if (result[i] != 0) {
					switch (i) {
						case 0:
							m_saveData.ending_num[0] = 1;
							break;
						case 1:
							m_saveData.ending_num[4] = 1;
							break;
						case 2:
							m_saveData.ending_num[4] = 2;
							break;
						case 3:
							m_saveData.ending_num[4] = 3;
							break;
						case 4:
							m_saveData.ending_num[5] = 1;
							break;
						case 5:
							m_saveData.ending_num[5] = 2;
							break;
						case 6:
							m_saveData.ending_num[5] = 3;
							break;
						case 7:
							m_saveData.ending_num[6] = 1;
							break;
						case 8:
							m_saveData.ending_num[6] = 2;
							break;
						case 9:
							m_saveData.ending_num[6] = 3;
							break;
						case 10:
							m_saveData.ending_num[7] = 1;
							break;
						case 11:
							m_saveData.ending_num[7] = 2;
							break;
						case 12:
							m_saveData.ending_num[7] = 3;
							break;
						case 13:
							m_saveData.ending_num[4] |= 1;
							m_saveData.ending_num[5] |= 1;
							m_saveData.ending_num[6] |= 1;
							m_saveData.ending_num[7] |= 1;
							break;
						case 14:
							// 噂収集
							m_saveData.rumor[0] = 2097151;
							m_saveData.rumor[1] = 0;
							break;
						case 15:
							// 噂収集
							m_saveData.rumor[0] = 268435455;
							m_saveData.rumor[1] = 15;
							break;
						case 16:
							// 全噂収集
							m_saveData.rumor[0] = 268435455;
							m_saveData.rumor[1] = 511;
							break;
						case 17:
							// プレイ時間
							m_saveData.playtime_all = 7260000;
							break;
						case 18:
							// プレイ時間
							m_saveData.playtime_all = 18060000;
							break;
						case 19:
							// プレイ時間
							m_saveData.playtime_all = 36060000;
							break;
						case 20:
							m_saveData.chapterclear |= 0x0008;
							break;
						case 21:
							m_saveData.chapterclear |= 0x0010;
							break;
						case 22:
							m_saveData.chapterclear |= 0x0020;
							break;
						case 23:
							m_saveData.chapterclear |= 0x0040;
							break;
						case 24:
							m_saveData.chapterclear |= 0x0080;
							break;
						case 25:
							m_saveData.chapterclear |= 0x0100;
							break;
						case 26:
							m_saveData.chapterclear |= 0x0800;
							break;
						case 27:
							m_saveData.chapterclear |= 0x1000;
							break;
						case 28:
							m_saveData.chapterclear |= 0x4000;
							break;
						case 29:
							m_saveData.get_resource[0] = 0x01;
							break;
						case 30:
							m_saveData.get_resource[0] = 0x03;
							break;
						case 31:
							m_saveData.get_resource[0] = 0x05;
							break;
						case 32:
							m_saveData.get_resource[1] = 0x01;
							break;
						case 33:
							m_saveData.get_resource[1] = 0x03;
							break;
						case 34:
							m_saveData.get_resource[1] = 0x05;
							break;
						case 35:
							m_saveData.ending_num[1] = 3;
							break;
						case 36:
							m_saveData.ending_num[2] = 3;
							break;
						case 37:
							m_saveData.ending_num[3] = 3;
							break;
						case 38:
							m_saveData.chapterclear |= 0x8000;
							break;
					}
				}
			}
			GameSystem.gameSave();
		}
	}

	// 実績通信テスト
	private void resultConnectText() {
	}

	// デバッグ用パラメータ文字列の作成
	private void getDebugResultParam(StringBuffer buf, int[] result)
	{
		// Appends "flags=" and then the 1-based indices of entries equal to 1, separated by
		// commas. For example, result[0] and result[4] set gives "flags=1,5"; nothing is appended
		// when none are set.
		if (GameSystem._DBGOPTION) {
			boolean ok		= false;
			boolean first	= true;
			for (int i = 0; i < 40; i++) {
				if (result[i] == 1) ok = true;
				if (ok) {
					if (first) {
						buf.append("flags=");
						first = false;
					} else {
						buf.append(",");
					}
					buf.append(i+1);
				}
				// ok is reset after each entry, so only entries that are themselves 1 are written.
				ok = false;
			}
		}
	}

	// サウンドテスト
	private void soundTest() {
		if (GameSystem._DBGOPTION) {
			GameSystem.setLabelText(1, m_str[8]);

			int bgm = 0;
			int se  = 0;

			// This screen uses a 240 by 240 area, with a three-row selector inside it.
			TComposite base = new TComposite(m_pGameRoot, new Rect(0, 0, 240, 240));
			TSelector sel = new TSelector(base, new Rect(16, 16, 208, 208), 12, 3);
			sel.setCursor( new TSimpleCursor(0xFF0000), 12 );

			sel.addChoice("BGM : BGM" + GameSystem.StringFormat(bgm, 2), 0xFFFFFF);
			sel.addChoice("SE  : SE"  + GameSystem.StringFormat(se , 2), 0xFFFFFF);
			sel.addChoice("STOP", 0xFFFFFF);

			for (;;) {
				if (YIELD()) break;
				GameSystem.MoveSelector(sel, m_button);
				if (m_button.isFlingLeft()) {
					if (sel.current() == 0) {
						bgm--;
						// BGM numbers wrap from 0 to 12 and are played as id bgm + 258; SE numbers
						// wrap from 0 to 37 and are played as se + 271.
						if (bgm < 0) bgm = 12;
						((TTextChoice)sel.getChoice(0)).setText("BGM : BGM" + GameSystem.StringFormat(bgm, 2), 0xFFFFFF, 0xFFFFFF);
					} else if (sel.current() == 1) {
						se--;
						if (se < 0) se = 37;
						((TTextChoice)sel.getChoice(1)).setText("SE  : SE"  + GameSystem.StringFormat(se , 2), 0xFFFFFF, 0xFFFFFF);
					}
				} else if (m_button.isFlingRight()) {
					if (sel.current() == 0) {
						bgm++;
						if (bgm > 12) bgm = 0;
						((TTextChoice)sel.getChoice(0)).setText("BGM : BGM" + GameSystem.StringFormat(bgm, 2), 0xFFFFFF, 0xFFFFFF);
					} else if (sel.current() == 1) {
						se++;
						if (se > 37) se = 0;
						((TTextChoice)sel.getChoice(1)).setText("SE  : SE"  + GameSystem.StringFormat(se , 2), 0xFFFFFF, 0xFFFFFF);
					}
				}

				if (m_button.isSingleTap()) {
					// A tap on the first row plays the chosen BGM, on the second the chosen SE,
					// and on the third stops both.
					if (sel.current() == 0) GameSystem.playBGM(bgm + 258);
					else if (sel.current() == 1) GameSystem.playSE(se + 271);
					else if (sel.current() == 2) {
						GameSystem.stopBGM();
						GameSystem.stopSE();
					}
				}

				if (m_softButton[5].isSingleTap() | GameSystem.m_pushBackButton) break;
			}

			// Both kinds of sound are stopped on leaving, so nothing keeps playing after the test.
			GameSystem.stopBGM();
			GameSystem.stopSE();
			base.delete();
		}
	}
}
