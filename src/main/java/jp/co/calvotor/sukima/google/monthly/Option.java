/*
 * Runs the in-game option menu on its own GameThread. optionCallback is called from outside; it
 * checks that options are enabled, stores the requested screen in m_call and sets
 * GameSystem.m_runningState to 1, which lets run() leave its YIELD wait and dispatch to the
 * config, save, load or debug screen. Each screen builds its widgets under a TComposite, polls
 * taps and scrolls once per YIELD pass, and deletes its window tree before returning. run() then
 * restores the soft buttons it suspended and sets m_runningState back to 0, so the thread waits
 * again. The save, load and slot-choice screens take a parent window and a GameThread to pace on,
 * and a confirmed load or return to title interrupts the Game instance and records a restart kind
 * in GameSystem.m_resetState: 2 for load, 1 for title.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Calendar;
import java.util.Date;

/**
 * The constructor publishes the new object in the static option field that getInstance returns;
 * the static helpers below act on GameSystem state rather than on this object.
 */
class Option extends GameThread implements Runnable, DefineList
{
	//-------------------------------------------------------------
	// オプション呼び出し種別
	//-------------------------------------------------------------
	static final int OPTION_END		= -1;
	static final int OPTION_CONFIG	= 0;		// コンフィグ呼び出し
	static final int OPTION_HELP	= 1;		// ヘルプ呼び出し
	static final int OPTION_SAVE	= 2;		// セーブ呼び出し
	static final int OPTION_LOAD	= 3;		// ロード呼び出し
	static final int OPTION_GOTITLE	= 4;		// お使い中断
	static final int OPTION_DEBUG	= 5;		// デバッグオプション
	static final int OPTION_NUM		= 5;
	
	//-------------------------------------------------------------
	// 静的変数
	//-------------------------------------------------------------
	static Option option = null;
	/**
	 * Holds the requested screen as one of the OPTION_* values; optionCallback writes it before
	 * raising m_runningState, run() reads it after YIELD returns, and run() resets it to 0 once
	 * the screen finishes.
	 */
	static int m_call;
	
	//-------------------------------------------------------------
	// Option::getInstance
	// 機能	： オプションインスタンス取得
	// 引数	： void
	// 戻値	： Option	- オプションスレッドインスタンス
	//-------------------------------------------------------------
	static Option getInstance(){ return option; }
	
	//--------------------------------------------------------------------
	// Option::Option
	// 機能	： コンストラクタ
	// 引数	： void
	// 戻値	： void
	//--------------------------------------------------------------------
	Option(){ option = this; }

	//--------------------------------------------------------------------
	// Option::YIELD
	// 機能	： オーバーライド
	// 引数	： なし
	// 戻値	： true=終了・中断要求 false=オプション実行
	//--------------------------------------------------------------------
	@Override
	boolean YIELD()
	{
		// Marks this thread as waiting; nothing in this file sets m_runningMode back to 1, so the
		// loop advances only when code elsewhere does.
		GameSystem.m_runningMode = 0;
		// Halt is checked first, so a halt ends the wait whatever the current mode is.
		while(true){
			if(m_halt) return true;								// ＜終了要求＞
			if(GameSystem.m_runningMode == 1){
				if(m_interrupt) return true;					// ＜中断要求＞
				// Leaves with false only when the mode is 1, no interrupt is pending and
				// m_runningState is 1, meaning an option screen is active; while m_runningState
				// stays 0 the thread keeps spinning here, which is how run() idles between
				// requests.
				if(GameSystem.m_runningState == 1) break;
			}
			// Busy-waits, handing the processor to other threads on each pass instead of sleeping.
			Thread.yield();
		}
		return false;
	}

	//--------------------------------------------------------------------
	// OptionEnable
	// 機能	： オプション有効設定
	// 引数	： [in]int save				セーブ可否
	//			[in]int load			ロード可否
	//			[in]int title			タイトルバック可否
	// 戻値	： void
	//--------------------------------------------------------------------
	static void enableOption(int save, int load, int title)
	{
		// Opens the menu to requests and records which sub-actions optionCallback may accept;
		// title is only stored, and no button set here reflects it.
		GameSystem.m_enableOption = 1;
		GameSystem.m_enableSave = save;
		GameSystem.m_enableLoad = load;
		GameSystem.m_enableTitleBack = title;
		
		// オプションボタン
		GameSystem.softButton[BUTTON_OPTION].setMode(ImageGameButton.MODE_ACTIVE);

		// セーブボタン
		if(save == 1) GameSystem.softButton[BUTTON_SAVE].setMode(ImageGameButton.MODE_ACTIVE);
		else GameSystem.softButton[BUTTON_SAVE].setMode(ImageGameButton.MODE_SLEEP);
		
		// ロードボタン
		if(load == 1) GameSystem.softButton[BUTTON_LOAD].setMode(ImageGameButton.MODE_ACTIVE);
		else GameSystem.softButton[BUTTON_LOAD].setMode(ImageGameButton.MODE_SLEEP);
	}

	//--------------------------------------------------------------------
	// OptionDisable
	// 機能	： オプション無効設定
	// 引数	： なし
	// 戻値	： void
	//--------------------------------------------------------------------
	static void disableOption()
	{
		// With m_enableOption at 0, optionCallback rejects every request; all three buttons are
		// put to sleep whatever mode they had before.
		GameSystem.m_enableOption = 0;

		// オプションボタン無効
		GameSystem.softButton[BUTTON_OPTION].setMode(ImageGameButton.MODE_SLEEP);
		// セーブボタン無効
		GameSystem.softButton[BUTTON_SAVE].setMode(ImageGameButton.MODE_SLEEP);
		// ロードボタン無効
		GameSystem.softButton[BUTTON_LOAD].setMode(ImageGameButton.MODE_SLEEP);
	}

	//--------------------------------------------------------------------
	// Option::optionCallback
	// 機能	： オプションコールバック
	// 引数	： [in]int call		オプション呼び出しフラグ
	// 戻値	： なし
	//--------------------------------------------------------------------
	static void optionCallback(int call)
	{
		// 実行可能条件
		if(GameSystem.m_runningState != 0) return;
		// Requests are dropped while a screen is already running (m_runningState not 0), while
		// options are disabled, or when save or load is asked for but enableOption disabled it;
		// other call values pass these checks unchanged.
		if(GameSystem.m_enableOption != 1) return;
		if((call == OPTION_SAVE) && (GameSystem.m_enableSave == 0)) return;
		if((call == OPTION_LOAD) && (GameSystem.m_enableLoad == 0)) return;

		// 呼び出しファンクション (run() が YIELD を抜けて読む前に)
		m_call = call;

		// オプション呼び出し
		GameSystem.m_runningState = 1;		// オプションスレッド動作中
		// stopSE runs before playSE, so any effect still playing is cut off by the decide sound.
		GameSystem.stopSE(); GameSystem.playSE(SE_DECIDE);			// 決定音
	}

	//-------------------------------------------------------------
	// Option::Run
	// 機能	： スレッドメインルーチン
	// 引数	： なし
	// 戻値	： なし
	//-------------------------------------------------------------
	@Override
	public void run()
	{
		GameButton[] oldbutton;

		// Each pass serves one request: YIELD blocks until optionCallback sets m_runningState to
		// 1, and a true result from YIELD (halt or interrupt) ends the loop and the thread's work.
		while(!m_halt && !YIELD()){

			// ソフトボタン待避
			oldbutton = GameSystem.suspendSoftButton();
			
			// 各オプションルーチン呼び出し
			switch(m_call){
			// Help and return-to-title are reached from inside the config screen; a request
			// carrying another value matches no case here, and the pass just restores buttons and
			// state.
			case Option.OPTION_CONFIG:			// コンフィグ画面
				optionConfig(); break;
				
			case Option.OPTION_SAVE:				// セーブ
				// Normal save (savetype 0) under the option root; its result is ignored, and the
				// game continues after either outcome.
				optionSave(GameSystem.m_pOptionRoot, this, 0); break;
				
			case Option.OPTION_LOAD:				// ロード
				// A true result means a slot was loaded and restart data prepared, so the game
				// screen is hidden, the Game thread is told to interrupt and restart kind 2 is
				// recorded; false leaves the game as it was.
				if(optionLoad(GameSystem.m_pOptionRoot,this)){
					GameSystem.m_pGameRoot.hide();				// ゲーム画面を消す
					Game.getInstance().interrupt();	// ＜ゲーム中断要求＞
					GameSystem.m_resetState = 2;		// 再起動タイプ＝ロード
				}
				break;

			// Runs the debug screen only when the debug build flag is set; afterwards, or without
			// the flag, control falls through into default.
			case Option.OPTION_DEBUG:			// デバッグオプション
				if(GameSystem._DBGOPTION){ optionDebug(); }
			default:
				break;
			}
			// 呼び出しファンクションクリア
			m_call = 0;
			
			// ソフトボタン復帰
			GameSystem.resumeSoftButton(oldbutton);

			// Setting 0 makes the next YIELD spin again and lets optionCallback accept a new
			// request.
			GameSystem.m_runningState = 0;			// コンティニュー
		}
	}

	//-------------------------------------------------------------
	// Option::OptionConfig
	// 機能	： コンフィグ画面
	// 引数	： void
	// 戻値	： void
	//-------------------------------------------------------------
	void optionConfig()
	{
		// Builds the config screen: five tiles (volume, vibration, message speed, help, return to
		// title), two arrow buttons that change the selected setting, and a volume slider.
		// selectmode records the active tile: -1 none, 0 volume, 1 vibration, 2 message speed. It
		// decides what the arrow buttons and scroll gestures affect.
		TComposite base;
		int selectmode=-1;
		TText detailtext;
		TImage[] btnarrow=new TImage[2];
		TImage scrollbar1, scrollbar2, scrollbtn;

		base = new TComposite(GameSystem.m_pOptionRoot, new Rect(0, 0, 480, 480));
		new TImage(base, new Rect(0, 32, 480, 320), GameSystem.LOAD_IMAGE(8), 0);
		TMessage pMessage = new TMessage(base, null, true);
		pMessage.hideNameplate();
		pMessage.hideCalendar();
		pMessage.hidePlace();
		
		// Text windows 0-4 are the tiles and 5-6 the boxes behind the left and right arrows; the
		// arrow boxes start hidden and show only while vibration or message speed is selected.
		TextWindow[] pOptionButton=new TextWindow[7];
		pOptionButton[0] = new TextWindow(base, new Rect( 50,88,100,100), m_str[69]);
		pOptionButton[1] = new TextWindow(base, new Rect(190,88,100,100), m_str[70]); pOptionButton[1].text.setFontHeight(16);
		pOptionButton[2] = new TextWindow(base, new Rect(330,88,100,100), m_str[71]); pOptionButton[2].text.setFontHeight(16);
		pOptionButton[3] = new TextWindow(base, new Rect(115,220,100,100), m_str[72]);
		pOptionButton[4] = new TextWindow(base, new Rect(265,220,100,100), m_str[75]);

		// 選択中ウィンドウ
		pOptionButton[5] = new TextWindow(base, new Rect( 19,386, 60, 60), "");
		pOptionButton[5].hide();
		pOptionButton[6] = new TextWindow(base, new Rect(401,386, 60, 60), "");
		pOptionButton[6].hide();

		// Touch areas 0-6 use the same rectangles as the windows with matching index; area 7,
		// created further down, is the slider's grab area.
		DisplayGameButton[] pButton = new DisplayGameButton[8];
		pButton[0] = GameSystem.createDisplayGameButton( 50,88,100,100);
		pButton[1] = GameSystem.createDisplayGameButton(190,88,100,100);
		pButton[2] = GameSystem.createDisplayGameButton(330,88,100,100);
		pButton[3] = GameSystem.createDisplayGameButton(115,220,100,100);
		pButton[4] = GameSystem.createDisplayGameButton(265,220,100,100);
		// 左右矢印ボタン
		pButton[5] = GameSystem.createDisplayGameButton(  9,386,60,60);
		pButton[6] = GameSystem.createDisplayGameButton(411,386,60,60);
		
		// Binds each touch area 0-6 to the window with the same index; area 7 gets no window.
		int i;
		// ボタン画像登録
		for(i=0;i<7;i++) pButton[i].setWindow(pOptionButton[i]);

		// The detail line under the tiles shows the current vibration or speed text; the two arrow
		// images are cut from one sheet at x offsets 0 and 27.
		detailtext = new TText(base, "", COL_WHITE, new Rect(0,352,480, 128), 34);
		btnarrow[0] = new TImage(base,new Rect(33 ,401,27, 29), GameSystem.LOAD_IMAGE(311), new Point( 0, 0), 1);
		btnarrow[1] = new TImage(base,new Rect(420,401,27, 29), GameSystem.LOAD_IMAGE(311), new Point(27, 0), 1);
		detailtext.hide();
		btnarrow[0].hide();
		btnarrow[1].hide();
		
		// バックイメージ
		scrollbar1 = new TImage(base,new Rect(55,405,364, 15), GameSystem.LOAD_IMAGE(316), new Point( 0, 0), 1);
		// scrollbar2 is resized to the volume below, so it gives the filled length while
		// scrollbar1 keeps its full width.
		scrollbar2 = new TImage(base,new Rect(54,405,366, 15), GameSystem.LOAD_IMAGE(315), new Point( 0, 0), 1);
		// 移動用ボタン
		scrollbtn = new TImage(base,new Rect(54,390,23, 43), GameSystem.LOAD_IMAGE(314), new Point( 0, 0), 1);
		// The slider maps volume 0-100 onto 343 pixels of travel starting at x 54; for volume 50,
		// 50*343/100 = 171, so the knob sits at x 225 and the fill is 171 wide.
		scrollbtn.moveTo( new Point(54+(GameSystem.m_volume*343/100),390) ) ;
		scrollbar2.sizeTo( new Point((GameSystem.m_volume*343/100),15) ) ;
		// スクロールボタン
		pButton[7] = GameSystem.createDisplayGameButton(54+(GameSystem.m_volume*343/100)-38,0+350,100,100);
		// The grab area created just above is 100x100 at y 350 and starts 38 pixels left of the
		// knob, x 187 for volume 50. The slider parts stay hidden until the volume tile is tapped.
		scrollbar1.hide();
		scrollbar2.hide();
		scrollbtn.hide();

		// メインナビゲート
		GameSystem.activeSoftButton(BUTTON_BACK,4);

		// メインループ
		while(!YIELD()){
			// At most one branch runs per YIELD pass, in this priority order; tapping a tile sets
			// selectmode and shows only the controls that setting uses.
			if(pButton[0].isSingleTap()){	// ボリューム
				GameSystem.playSE(SE_DECIDE);
				// データ更新
				selectmode = 0;
				detailtext.hide();
				scrollbar1.show();
				scrollbar2.show();
				scrollbtn.show();
				btnarrow[0].hide();
				btnarrow[1].hide();
				pOptionButton[5].hide();
				pOptionButton[6].hide();
				pOptionButton[0].setMode(TextWindow.SELECT);
				pOptionButton[1].setMode(TextWindow.UNSELECT);
				pOptionButton[2].setMode(TextWindow.UNSELECT);
			}else if(pButton[1].isSingleTap()){	// バイブレーション
				GameSystem.playSE(SE_DECIDE);
				// データ更新
				selectmode = 1;
				// Vibration text is m_str[87] for off (0) and m_str[88] for on (1).
				detailtext.setText(m_str[87+GameSystem.m_vibrate]); detailtext.show();
				scrollbar1.hide();
				scrollbar2.hide();
				scrollbtn.hide();
				btnarrow[0].show();
				btnarrow[1].show();
				pOptionButton[5].show();
				pOptionButton[6].show();
				pOptionButton[1].setMode(TextWindow.SELECT);
				pOptionButton[0].setMode(TextWindow.UNSELECT);
				pOptionButton[2].setMode(TextWindow.UNSELECT);
			}else if(pButton[2].isSingleTap()){	// メッセージ速度
				GameSystem.playSE(SE_DECIDE);
				// データ更新
				selectmode = 2;
				// Speed texts occupy m_str[89] to m_str[91] for speeds 0 to 2.
				detailtext.setText(m_str[89+GameSystem.m_messageSpeed]); detailtext.show();
				scrollbar1.hide();
				scrollbar2.hide();
				scrollbtn.hide();
				btnarrow[0].show();
				btnarrow[1].show();
				pOptionButton[5].show();
				pOptionButton[6].show();
				pOptionButton[2].setMode(TextWindow.SELECT);
				pOptionButton[0].setMode(TextWindow.UNSELECT);
				pOptionButton[1].setMode(TextWindow.UNSELECT);
			}else if(pButton[3].isSingleTap()){	// ヘルプ呼び出し
				GameSystem.playSE(SE_DECIDE);
				// データ更新
				selectmode = -1;
				detailtext.hide();
				scrollbar1.hide();
				scrollbar2.hide();
				scrollbtn.hide();
				btnarrow[0].hide();
				btnarrow[1].hide();
				pOptionButton[5].hide();
				pOptionButton[6].hide();
				// The config window is hidden while optionHelp runs its own loop, then shown again
				// with no tile selected.
				base.hide();
				optionHelp();
				base.show();
				pOptionButton[0].setMode(TextWindow.UNSELECT);
				pOptionButton[1].setMode(TextWindow.UNSELECT);
				pOptionButton[2].setMode(TextWindow.UNSELECT);
			}else if(pButton[4].isSingleTap()){	// お使い中止
				GameSystem.playSE(SE_DECIDE);
				// データ更新
				selectmode = -1;
				detailtext.hide();
				scrollbar1.hide();
				scrollbar2.hide();
				scrollbtn.hide();
				btnarrow[0].hide();
				btnarrow[1].hide();
				pOptionButton[5].hide();
				pOptionButton[6].hide();
				base.hide();
				// A confirmed return to title leaves the loop at once with base still hidden;
				// base.delete after the loop removes it anyway.
				if(optionGoTitle()) break;
				base.show();
				pOptionButton[0].setMode(TextWindow.UNSELECT);
				pOptionButton[1].setMode(TextWindow.UNSELECT);
				pOptionButton[2].setMode(TextWindow.UNSELECT);
			}else if(pButton[5].isSingleTap()){		// 選択項目変更
				switch(selectmode){
				case 0:	break;
				case 1:
					// Both arrows flip vibration between 0 and 1; switching it on calls
					// startVibrate(10) as feedback.
					GameSystem.m_vibrate = (byte)(GameSystem.m_vibrate==1?0:1);
					detailtext.setText(m_str[87+GameSystem.m_vibrate]);
					if(GameSystem.m_vibrate==1) GameSystem.startVibrate(10);
					else GameSystem.stopVibrate();
					break;
				case 2:
					// The left arrow steps speed down and wraps from 0 to 2; the right arrow below
					// steps it up and wraps from 2 to 0.
					if( --GameSystem.m_messageSpeed < 0) GameSystem.m_messageSpeed = 2;
					detailtext.setText(m_str[89+GameSystem.m_messageSpeed]);
					GameSystem.playSE(SE_CURSOR);
					break;
				default:
					break;
				}
				// Every arrow tap copies all three settings into the save data and saves, even
				// when selectmode is 0 or -1 and nothing changed.
				GameSystem.m_saveData.volume = GameSystem.m_volume;
				GameSystem.m_saveData.vibrate = GameSystem.m_vibrate;
				GameSystem.m_saveData.messageSpeed = GameSystem.m_messageSpeed;
				GameSystem.gameSave();
			}else if(pButton[6].isSingleTap()){		// 選択項目変更
				switch(selectmode){
				case 0: break;
				case 1:
					GameSystem.m_vibrate = (byte)(GameSystem.m_vibrate==1?0:1);
					detailtext.setText(m_str[87+GameSystem.m_vibrate]);
					if(GameSystem.m_vibrate==1) GameSystem.startVibrate(10);
					else GameSystem.stopVibrate();
					break;
				case 2:
					if( ++GameSystem.m_messageSpeed > 2) GameSystem.m_messageSpeed = 0;
					detailtext.setText(m_str[89+GameSystem.m_messageSpeed]);
					GameSystem.playSE(SE_CURSOR);
					break;
				default:
					break;
				}
				GameSystem.m_saveData.volume = GameSystem.m_volume;
				GameSystem.m_saveData.vibrate = GameSystem.m_vibrate;
				GameSystem.m_saveData.messageSpeed = GameSystem.m_messageSpeed;
				GameSystem.gameSave();
			}else if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				// Back ends the screen; the cleanup after the loop runs for this exit and for the
				// return-to-title exit.
				GameSystem.playSE(SE_DECIDE);
				break;					// キャンセル
			}else if(GameSystem.mainButton.isDoubleTap() && GameSystem._DBGOPTION){
				// ダブルタップ時は何もしない
			}else if(selectmode != 0 || pButton[7].mode != DisplayGameButton.MODE_PUSHED){
				// ボリューム選択中かつボタン操作中のみ調整
			}else{
				// Reached only when selectmode is 0 and the grab area is held, which the empty
				// branch above filters for; the button's scale and offset map screen x back to the
				// 480-wide layout.
				GameButtonEvent e;
				if((e = GameSystem.mainButton.isScroll())!=null){
					
					// ボリューム調整
					final float scale = pButton[7].scale;
					final int ofs_x= pButton[7].ofs_x;
					// Maps the touch onto 0-100 over a 366-pixel track starting at layout x 54;
					// with scale 1 and offset 0, x = 237 gives (237-54)*100/366 = 50.
					GameSystem.m_volume = (byte)((e.e.getX()-ofs_x-(54.f*scale)) * 100.f / (366.f*scale) );
					if(GameSystem.m_volume<0){ GameSystem.m_volume = 0; }
					else if(GameSystem.m_volume>100){ GameSystem.m_volume = 100; }
					// Applies the new volume, then moves the knob, fill and grab area with the
					// same 343-pixel formula used at setup so the three stay aligned.
					GameSystem.setVolume(GameSystem.m_volume);
					// sizeTo
					scrollbtn.moveTo( new Point(54+(GameSystem.m_volume*343/100),390) ) ;
					scrollbar2.sizeTo( new Point((GameSystem.m_volume*343/100),15) ) ;
					pButton[7].x = 54+(GameSystem.m_volume*343/100)-38;
					
					// データ更新
					GameSystem.m_saveData.volume = GameSystem.m_volume;
					// Only volume is copied into the save data before this save.
					GameSystem.gameSave();
				}
			}
		}

		// ウィンドウ削除
		base.delete();
		
		// 画像ボタン削除
		GameSystem.removeButton(pButton[0]);
		// The touch areas were created through GameSystem, not under base, so base.delete leaves
		// them in place and each of the eight is removed explicitly.
		GameSystem.removeButton(pButton[1]);
		GameSystem.removeButton(pButton[2]);
		GameSystem.removeButton(pButton[3]);
		GameSystem.removeButton(pButton[4]);
		GameSystem.removeButton(pButton[5]);
		GameSystem.removeButton(pButton[6]);
		GameSystem.removeButton(pButton[7]);

		// Releases the back soft button activated for this screen; run() then restores the
		// suspended set.
		GameSystem.removeSoftButton(BUTTON_BACK);
	}

	//-------------------------------------------------------------
	// Option::OptionHelp
	// 機能	： ヘルプ画面
	// 引数	： void
	// 戻値	： void
	//-------------------------------------------------------------
	void optionHelp()
	{
		// Builds the help screen: the help text m_str[97] is split on backquotes into lines and
		// drawn once into an off-screen bitmap, 320 wide and 24 pixels per line. A 300x288 view
		// shows it from source offset sy, which scrolls with swipes or the up and down buttons.
		TComposite base;

		base = new TComposite(GameSystem.m_pOptionRoot, new Rect(0, 0, 480, 480));
		new TImageFill(base, new Rect(0, 0, 480, 480), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240));
		TMessage pMessage = new TMessage(base, null, true);
		pMessage.hideNameplate();
		pMessage.hideCalendar();
		pMessage.hideWindow();
		pMessage.showPlace();
		pMessage.setPlaceText(m_str[72]);

		// Frame window behind the text; the view at (90,112) sits 10 pixels inside it.
		new TextWindow(base, new Rect( 80+0,102+0,320,314), "");
		
		int sy = 0;
		final String[] str = Dialog.getSplit(m_str[97], "`");
		BrewCanvas cv = new BrewCanvas(0, 0, 320, str.length * 24, BrewCanvas.MD_RENDERBITMAP);
		cv.setFontSize(24);
		
		cv.lock();
		// Fills the bitmap with color 0, fully transparent in Android's ARGB, before drawing so
		// only the text lines remain on it.
		cv.getBackBuffer().eraseColor(0);
		for(int i=0;i<str.length;i++) cv.drawText(str[i], 0, i*24);
		cv.unlock(true);
		// The view keeps the canvas bitmap; later setPicture calls pass the same bitmap with a new
		// offset instead of redrawing.
		TImage view = new TImage(base, new Rect(90,112,300, 288), cv.getBackBuffer(), new Point( 0, sy), 1);
		
		Bitmap pArrow = GameSystem.LOAD_IMAGE(312);
		// Both arrows come from one sheet: the up arrow uses frames at y 0 and 21, the down arrow
		// frames at y 42 and 63, switched as sy reaches an end.
		TImage mapupbtn = new TImage(base, new Rect(173 ,52,134, 21), pArrow, new Point( 0, 21), 1);
		TImage mapdownbtn = new TImage(base, new Rect(173, 446,134, 21), pArrow, new Point( 0, 63), 1);
		
		DisplayGameButton[] pButton = new DisplayGameButton[2];
		
		// Touch areas above and below the text act as the up and down buttons.
		pButton[0] = GameSystem.createDisplayGameButton(140,22,200, 80);
		pButton[1] = GameSystem.createDisplayGameButton(140, 416,200, 80);
		
		// メインループ
		while(!YIELD()){

			GameButtonEvent e;
			
			// スクロール
			if( (e = GameSystem.mainButton.isScroll()) != null){
				
				// The event's velocityY is added straight to sy on each pass that reports a
				// scroll.
				sy = (int)(sy + e.velocityY);

				// The clamp keeps sy between 0 and total height minus 304; with 20 lines the
				// bitmap is 480 high, so sy tops out at 176. At the top the up arrow switches to
				// frame y 21, at the bottom the down arrow to y 42, and in between they use y 0
				// and y 63.
				if(sy < 0){
					sy = 0;
					mapupbtn.setPicture(pArrow, new Point(0,21));
					mapdownbtn.setPicture(pArrow, new Point(0,63));
				}else if((sy+304)>(str.length*24)){
					sy = (str.length*24)-304;
					mapupbtn.setPicture(pArrow, new Point(0,0));
					mapdownbtn.setPicture(pArrow, new Point(0,42));
				}else{
					mapupbtn.setPicture(pArrow, new Point(0,0));
					mapdownbtn.setPicture(pArrow, new Point(0,63));
				}

				view.setPicture(cv.getBackBuffer(), new Point(0,sy));

			// 上ボタン
			}else if(pButton[0].mode == DisplayGameButton.MODE_PUSHED){

				// Holding the up area moves the text 10 pixels per pass, then the same clamp
				// applies.
				sy -= 10;

				if(sy < 0){
					sy = 0;
					mapupbtn.setPicture(pArrow, new Point(0,21));
					mapdownbtn.setPicture(pArrow, new Point(0,63));
				}else if((sy+304)>(str.length*24)){
					sy = (str.length*24)-304;
					mapupbtn.setPicture(pArrow, new Point(0,0));
					mapdownbtn.setPicture(pArrow, new Point(0,42));
				}else{
					mapupbtn.setPicture(pArrow, new Point(0,0));
					mapdownbtn.setPicture(pArrow, new Point(0,63));
				}

				view.setPicture(cv.getBackBuffer(), new Point(0,sy));

			// 下ボタン
			}else if(pButton[1].mode == DisplayGameButton.MODE_PUSHED){

				// Holding the down area moves 10 pixels per pass the other way.
				sy += 10;

				if(sy < 0){
					sy = 0;
					mapupbtn.setPicture(pArrow, new Point(0,21));
					mapdownbtn.setPicture(pArrow, new Point(0,63));
				}else if((sy+304)>(str.length*24)){
					sy = (str.length*24)-304;
					mapupbtn.setPicture(pArrow, new Point(0,0));
					mapdownbtn.setPicture(pArrow, new Point(0,42));
				}else{
					mapupbtn.setPicture(pArrow, new Point(0,0));
					mapdownbtn.setPicture(pArrow, new Point(0,63));
				}

				view.setPicture(cv.getBackBuffer(), new Point(0,sy));

			}else if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				// キャンセル
				GameSystem.playSE(SE_DECIDE);
				break;
			}
		}
		
		// Frees the off-screen canvas; the view goes with base right after.
		cv.cleanup();
		
		// ウィンドウ削除
		base.delete();
		
		// 画像ボタン削除
		GameSystem.removeButton(pButton[0]);
		GameSystem.removeButton(pButton[1]);
	}

	//--------------------------------------------------------------------
	// optionSave
	// 機能	： セーブ
	// 引数	： [in] pParent			親ウィンドウ
	//			[in] th				親スレッド
	//			[in] savetype		0=通常 1=クリアデータ 2=指定スクリプト
	// 戻値	： [out] boolean		true=セーブ実行 false=中止
	//--------------------------------------------------------------------
	public boolean optionSave(TComposite pParent, GameThread th, int savetype)
	{
		// Builds the save screen: five slots, each a label window with a data window as child and
		// a summary from optionSaveDataView. ret turns true once a slot is written and ends the
		// loop through its while condition. savetype 1 marks the slot as cleared data and 2 points
		// it at a fixed start script; 0 stores the play state as it is.
		boolean ret = false;
		int i;
		DisplayGameButton[] button=new DisplayGameButton[5];
		TextWindow[] window=new TextWindow[5];
		TextWindow[] datawindow=new TextWindow[5];

		// Built under pParent and paced by th.YIELD, so the screen runs on whichever GameThread
		// calls it.
		TComposite base = new TComposite(pParent, new Rect(0, 0, 480, 480));
		new TImageFill(base, new Rect(0, 0, 480, 480), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240));
		TMessage pMessage = new TMessage(base, null, true);
		pMessage.hideNameplate();
		pMessage.setPlaceText(m_str[73]);
		pMessage.hideCalendar();
		pMessage.hideWindow();
		
		// Slot i sits at y = i*80+64, so slot 0 is at 64 and slot 4 at 384; one 420-wide touch
		// area covers both windows of a slot.
		for(i=0;i<5;i++){
			window[i] = new TextWindow(base, new Rect(30,i*80+64,130, 60), m_str[102+i]);
			datawindow[i] = new TextWindow(base, new Rect(170,i*80+64,280, 60), "");
			new TText(base, optionSaveDataView(i), COL_WHITE, new Point( 190, i*80+70)).setFontHeight(16) ;
			button[i] = GameSystem.createDisplayGameButton(30,i*80+64,420, 60);
			button[i].setWindow(window[i]);
			window[i].setChild(datawindow[i]);
		}

		// メインナビゲート
		GameSystem.activeSoftButton(BUTTON_BACK,4);
		
		// メインループ
		while(!ret && !th.YIELD()){
			// Back is checked before the slots, so a back press and a slot tap in the same pass
			// count as a cancel.
			if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				// バックボタン：キャンセル
				GameSystem.playSE(SE_DECIDE); break;
			}
			// An empty slot (time 0) is written without asking, and an occupied one first needs a
			// yes in the overwrite dialog. The slot list is hidden while dialogs are up and shown
			// again after a no.
			for(i=0;i<5;i++){
				// 項目選択
				if(button[i].isSingleTap()){
					// 決定音
					GameSystem.playSE(SE_DECIDE);

					// 選択項目排除
					base.hide();

					// セーブ実行
					if(GameSystem.m_saveData.gamedata[i].time==0 || optionDialog(m_str[73], m_str[108], 1, pParent, th)){
						
						// セーブデータに反映
						GameSystem.reflect_Playdata_to_Package(i, GameSystem.m_gameData);

						// Play data is copied into slot i first, and the savetype fields then
						// overwrite parts of it; type 1 sets subtitle 31 and half 1.
						if(savetype==1){
							// クリアデータ
							GameSystem.m_saveData.gamedata[i].bgm = 0;
							GameSystem.m_saveData.gamedata[i].gameclear = 1;
							GameSystem.m_saveData.gamedata[i].half = 1;
							GameSystem.m_saveData.gamedata[i].subtitle = 31;
						}else if(savetype==2){
							// 指定スクリプトから開始
							GameSystem.m_saveData.gamedata[i].bgm = 0;
							GameSystem.m_saveData.gamedata[i].script.mode = 2;
							GameSystem.m_saveData.gamedata[i].script.ev = 0x28;
							GameSystem.m_saveData.gamedata[i].script.type = 0;
							byte[] b = "TE02_00_001".getBytes();
							// Copies the label bytes into the slot's existing label array from
							// index 0, so that array must hold at least as many bytes.
							System.arraycopy(b, 0, GameSystem.m_saveData.gamedata[i].script.label,0,b.length);
						}

						// A running script or novel player replaces the script data, including any
						// set by savetype 2. Mode 1 marks the script player and mode 2 the novel
						// player, and bgm is cleared when the copied data has use_bgm 1. If
						// neither player is running, the script fields stay as copied or set
						// above.
						if(GameSystem.m_scriptPlayer.isPlaying()){
							GameSystem.m_saveData.gamedata[i].script.copy(GameSystem.m_scriptPlayer.getScriptSaveData());
							if(GameSystem.m_saveData.gamedata[i].script.use_bgm == 1){
								GameSystem.m_saveData.gamedata[i].bgm = 0;
							}
							GameSystem.m_saveData.gamedata[i].script.mode = 1;
							GameSystem.m_saveData.gamedata[i].script.ev = GameSystem.m_gameData.script.ev;
							GameSystem.m_saveData.gamedata[i].script.type = GameSystem.m_gameData.script.type;
						}else if(GameSystem.m_novelPlayer.isPlaying()){
							GameSystem.m_saveData.gamedata[i].script.copy(GameSystem.m_novelPlayer.getScriptSaveData());
							if(GameSystem.m_saveData.gamedata[i].script.use_bgm == 1){
								GameSystem.m_saveData.gamedata[i].bgm = 0;
							}
							GameSystem.m_saveData.gamedata[i].script.mode = 2;
							GameSystem.m_saveData.gamedata[i].script.ev = GameSystem.m_gameData.script.ev;
							GameSystem.m_saveData.gamedata[i].script.type = GameSystem.m_gameData.script.type;
						}
						// Writes the save before the completion notice, a type 0 dialog whose
						// answer is ignored.
						GameSystem.gameSave();
						optionDialog(m_str[73], m_str[109], 0, pParent, th);
						ret = true;
						// Leaves the slot loop; ret being true then ends the while loop.
						break;
					}
					// 選択項目戻す
					base.show();
					// After a refused overwrite the scan stops for this pass and the screen keeps
					// waiting.
					break;
				}
			}
		}

		// ウィンドウ削除
		base.delete();

		// 画像ボタン削除
		GameSystem.removeButton(button[0]);
		GameSystem.removeButton(button[1]);
		GameSystem.removeButton(button[2]);
		GameSystem.removeButton(button[3]);
		GameSystem.removeButton(button[4]);
		GameSystem.removeSoftButton(BUTTON_BACK);

		return ret;
	}

	//--------------------------------------------------------------------
	// optionLoad
	// 機能	： ロード
	// 引数	： [in] pParent			親ウィンドウ
	//			[in] th				親スレッド
	// 戻値	： [TRUE]				各種再起動必要 [FALSE]必要なし
	//--------------------------------------------------------------------
	public boolean optionLoad(TComposite pParent, GameThread th)
	{
		// Set true only when a slot has been loaded. Any other way out of the loop, including
		// YIELD reporting a halt or interrupt, returns false.
		boolean ret = false;
		int i;
		TComposite base;
		DisplayGameButton[] button=new DisplayGameButton[5];
		TextWindow[] window=new TextWindow[5];
		TextWindow[] datawindow=new TextWindow[5];

		// Builds the load screen with the same five-slot layout as optionSave. A load needs an
		// occupied slot and a yes on the confirm dialog, and in demo mode the slot must not be
		// from the second half. On success the game data is rebuilt from the slot and true is
		// returned so the caller can restart the game.
		base = new TComposite(pParent, new Rect(0, 0, 480, 480));
		new TImageFill(base, new Rect(0, 0, 480, 480), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240));
		TMessage pMessage = new TMessage(base, null, true);
		pMessage.hideNameplate();
		pMessage.setPlaceText(m_str[74]);
		pMessage.hideCalendar();
		pMessage.hideWindow();

		for(i=0;i<5;i++){
			window[i] = new TextWindow(base, new Rect(30,i*80+64,130, 60), m_str[102+i]);
			datawindow[i] = new TextWindow(base, new Rect(170,i*80+64,280, 60), "");
			new TText(base, optionSaveDataView(i), COL_WHITE, new Point( 190, i*80+70)).setFontHeight(16);
			button[i] = GameSystem.createDisplayGameButton(30,i*80+64,420, 60);
			button[i].setWindow(window[i]);
			window[i].setChild(datawindow[i]);
		}

		GameSystem.activeSoftButton(BUTTON_BACK,4);
		// The label lets the inner slot loop leave the whole screen once a load succeeds or is
		// refused.
		mainloop:
		while(!th.YIELD()){
			if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				GameSystem.playSE(SE_DECIDE);
				ret = false;
				break;
			}
			for(i=0;i<5;i++){
				// Tapping an empty slot only plays the cancel sound.
				if(button[i].isSingleTap()){
					// ロード実行
					if(GameSystem.m_saveData.gamedata[i].time!=0){

						// 決定音
						GameSystem.playSE(SE_DECIDE);

						// 選択項目排除
						base.hide();
						
						// A yes continues; a no shows the list again at the break below, and
						// waiting resumes.
						if(optionDialog(m_str[74],m_str[111], 1, pParent, th)){

							// デモ禁止チェック
							boolean enable = true;

							// ＜＜デモ＞＞後半データはロード不可
							if(GameSystem.m_demo && GameSystem.m_saveData.gamedata[i].half==1){
								// In demo mode a slot with half == 1 is refused with notice
								// m_str[113], and false is returned.
								enable = false;
							}
							if(enable){
								// The success notice comes first, then the restart data: gameInit
								// runs before the slot is copied into play data, and both logs are
								// emptied.
								optionDialog(m_str[74], m_str[112], 0, pParent, th);

								// 各種スレッド再起動データ読み込み
								GameSystem.gameInit();		// ゲーム起動
								GameSystem.reflect_Package_to_Playdata(i);
								GameSystem.m_backlog.clear();		// バックログクリア
								GameSystem.m_novellog.clear();		// ノベルログクリア

								// The slot's half is compared with checkGameHalf(false), and
								// changeGameHalf runs only when they differ.
								if(GameSystem.m_saveData.gamedata[i].half != GameSystem.checkGameHalf(false)){
									GameSystem.changeGameHalf();
								}
								if(GameSystem.m_saveData.gamedata[i].gameclear == 1){
									Game.getInstance().setHikitugiData();
									Game.getInstance().opening();
								}
								ret = true;
								break mainloop;
							}else{
								optionDialog(m_str[74], m_str[113], 0, pParent, th);
								ret = false;
								break mainloop;
							}
						}
						
						// 選択項目操作
						base.show();
						break;
					}else{
						GameSystem.playSE(SE_CANCEL);
					}
				}
			}
		}
		
		// ウィンドウ削除
		base.delete();
		
		// ボタン削除
		GameSystem.removeButton(button[0]);
		GameSystem.removeButton(button[1]);
		GameSystem.removeButton(button[2]);
		GameSystem.removeButton(button[3]);
		GameSystem.removeButton(button[4]);

		GameSystem.removeSoftButton(BUTTON_BACK);
		
		return ret;
	}

	//--------------------------------------------------------------------
	// choiceHikitugiData
	// 機能	： 次周チョイス
	// 引数	： [in] pParent			親ウィンドウ
	//			[in] th				親スレッド
	// 戻値	： 選択したセーブ番号 -1=キャンセル
	//--------------------------------------------------------------------
	public int choiceHikitugiData(TComposite pParent, GameThread th)
	{
		// Slot picker that returns the chosen index 0-4, or -1 for back, halt or interrupt; only
		// slots with gameclear 1 can be chosen, and the others play the cancel sound.
		int ret = -1;
		int i;
		TComposite base;
		DisplayGameButton[] button=new DisplayGameButton[5];
		TextWindow[] window=new TextWindow[5];
		TextWindow[] datawindow=new TextWindow[5];

		base = new TComposite(pParent, new Rect(0, 0, 480, 480));
		new TImageFill(base, new Rect(0, 0, 480, 480), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240));
		// pMessage shows no name, place, calendar or window here. It is the part hidden while the
		// confirm dialog is up, so the slot windows are not hidden, and the dialog here is a child
		// of base rather than pParent.
		TMessage pMessage = new TMessage(base, null, true);
		pMessage.hideNameplate();
		pMessage.hidePlace();
		pMessage.hideCalendar();
		pMessage.hideWindow();
		
		for(i=0;i<5;i++){
			window[i] = new TextWindow(base, new Rect(30,80*i+64,130, 60), m_str[102+i]);
			datawindow[i] = new TextWindow(base, new Rect(170,80*i+64,280, 60), "");
			new TText(base, optionSaveDataView(i), COL_WHITE, new Point( 190, i*80+70)).setFontHeight(16);
			button[i] = GameSystem.createDisplayGameButton(30,80*i+64,420, 60);
			button[i].setWindow(window[i]);
			window[i].setChild(datawindow[i]);
		}
		GameSystem.activeSoftButton(BUTTON_BACK,4);
		
		mainloop:
		while(!th.YIELD()){
			if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				// バックボタン：キャンセル
				GameSystem.playSE(SE_DECIDE);
				ret = -1;
				break;
			}
			for(i=0;i<5;i++){
				if(button[i].isSingleTap()){
					if(GameSystem.m_saveData.gamedata[i].gameclear == 1){
						// クリアデータのみ選択可能
						GameSystem.playSE(SE_DECIDE);

						// 選択項目排除
						pMessage.hide();

						if(optionDialog(m_str[65], m_str[66], 1, base, th)){
							ret = i;
							break mainloop;
						}
						
						// 選択項目操作
						pMessage.show();
					}else{
						GameSystem.playSE(SE_CANCEL);
					}
				}
			}
		}
		// ウィンドウ削除
		base.delete();
		
		// ボタン削除
		GameSystem.removeButton(button[0]);
		GameSystem.removeButton(button[1]);
		GameSystem.removeButton(button[2]);
		GameSystem.removeButton(button[3]);
		GameSystem.removeButton(button[4]);
		GameSystem.removeSoftButton(BUTTON_BACK);
		return ret;
	}

	//--------------------------------------------------------------------
	// optionGoTitle
	// 機能	： タイトルに戻る(お使い中断)
	// 引数	： void
	// 戻値	： true=タイトルへ戻る false=キャンセル
	//--------------------------------------------------------------------
	private boolean optionGoTitle()
	{
		// Shows the return-to-title confirmation on the option root. Yes interrupts the Game
		// instance, records restart kind 1, hides the game screen and returns true so optionConfig
		// closes; no, back, halt or interrupt return false.
		boolean ret=false;
		TComposite base;

		base = new TComposite(GameSystem.m_pOptionRoot, new Rect(0, 0, 480, 480));
		new TImageFill(base, new Rect(0, 0, 480, 480), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240));

		Dialog dialog = new Dialog(base, new Rect(0, 0, 480, 480), m_str[75], m_str[115]);
		
		while(!YIELD()){
			// proc gets null here rather than mainButton as in optionDialog; a true result means
			// the dialog has an answer to read.
			if(dialog.proc(null)){
				if (dialog.getResult() == Dialog.YES){
					Game.getInstance().interrupt();		// ＜ゲーム中断要求＞
					GameSystem.m_resetState = 1;		// 再起動タイプ＝タイトルへ
					GameSystem.m_pGameRoot.hide();				// ゲーム画面を消す
					ret = true;
				}else{
					ret = false;
				}
				break;
			}
			if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				ret = false;
				break;
			}
		}
		// ウィンドウ削除
		base.delete();
		
		return ret;
	}

	//--------------------------------------------------------------------
	// optionSaveDataView
	// 機能	： セーブ枠１個表示
	// 引数	： [in] saveid			セーブ番号
	// 戻値	： 表示文字列
	//--------------------------------------------------------------------
	String optionSaveDataView(int saveid)
	{
		// Builds a slot's summary as backquote-separated lines, the delimiter optionHelp also
		// splits on: save year/month/day hour:minute, the subtitle for the slot's half, and play
		// time.
		String str = "";
		if(GameSystem.m_saveData.gamedata[saveid].time!=0){
			// time is read as milliseconds since the epoch and shown in the default time zone;
			// Calendar months start at 0, hence the +1.
			Date date = new Date(GameSystem.m_saveData.gamedata[saveid].time);
			Calendar cl = Calendar.getInstance();
			cl.setTime(date);
			str+=(
					GameSystem.StringFormat(cl.get(Calendar.YEAR),4) +"/"+
			   		GameSystem.StringFormat(cl.get(Calendar.MONTH)+1,2) +"/"+
			   		GameSystem.StringFormat(cl.get(Calendar.DAY_OF_MONTH),2) + " "+
			   		GameSystem.StringFormat(cl.get(Calendar.HOUR_OF_DAY),2)+":"+
			   		GameSystem.StringFormat(cl.get(Calendar.MINUTE),2)
				   );
			// Subtitle texts start at m_str[150] for half 0 and m_str[180] for half 1; any other
			// half value adds no subtitle line.
			if(GameSystem.m_saveData.gamedata[saveid].half==0){
				str+="`『"+m_str[150+GameSystem.m_saveData.gamedata[saveid].subtitle]+"』";
			}else if(GameSystem.m_saveData.gamedata[saveid].half==1){
				str+="`『"+m_str[180+GameSystem.m_saveData.gamedata[saveid].subtitle]+"』";
			}

			// プレイ時間表示
			long playminutes = GameSystem.m_saveData.gamedata[saveid].playtime/60000L;//minutes
			// playtime is in milliseconds; 5,430,000 ms is 90 minutes, giving hour 1 and minutes
			// 30.
			int hour = (int)(playminutes/60L);
			int minutes = (int)(playminutes%60L);
			str+="`"+m_str[114]+GameSystem.StringFormat(hour,2)+":"+GameSystem.StringFormat(minutes,2);
		}else{
			// An empty slot gets a full-width space as its first line and then NO DATA.
			str="　`NO DATA";
		}
		return str;
	}

	/**
	 * Runs a modal Dialog over a full-screen background under pRootParent, pacing on th.YIELD, and
	 * returns true only for a YES result; back, halt or interrupt return false. Callers pass type
	 * 1 for yes/no prompts whose answer they use and 0 for notices whose result they ignore.
	 */
	boolean optionDialog(String title, String detail, int type, TComposite pRootParent, GameThread th)
	{
		boolean ret = false;
		TComposite base;

		base = new TComposite(pRootParent, new Rect(0, 0, 480, 480));
		new TImageFill(base, new Rect(0, 0, 480, 480), GameSystem.GET_IMAGE(310), new Rect(0, 0, 240, 240));
		Dialog dialog = new Dialog(base, new Rect(0, 0, 480, 480), title, detail, type);

		while(!th.YIELD()){
			if(dialog.proc(GameSystem.mainButton)){
				ret = dialog.getResult()==Dialog.YES;
				break;
			}
			if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton){
				ret = false;
				break;
			}
		}
		
		// ウィンドウ削除
		base.delete();
		
		return ret;
	}
	
	//--------------------------------------------------------------------
	// SetDebugSelector
	// 機能	： デバッグオプションのコントロール
	// 引数	： [in/out] sel			セレクター
	// 戻値	： なし
	//--------------------------------------------------------------------
	private void setDebugSelector(TSelector sel)
	{
		// Rewrites the text of the selected debug choice after its value changed. The mapping is 0
		// flagS, 1 flagL, 2-11 flagF[0-9], 12 month, 13 day and 14-20 love[0-6]; index 7, for
		// example, shows FLAG_F[5]. Indices 21 and 22 have no case and keep their text.
		if(GameSystem._DBGOPTION){
			TTextChoice tchoice = (TTextChoice)sel.getChoice(sel.current());
			GameData m_gameData = GameSystem.m_gameData;

			switch(sel.current()){
			case 0:
				tchoice.setText("FLAG_S　　 = "+(int)m_gameData.flagS, COL_WHITE, COL_WHITE);
				break;
			case 1:
				tchoice.setText("FLAG_L　　 = "+(int)m_gameData.flagL, COL_WHITE, COL_WHITE);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				tchoice.setText("FLAG_F["+(sel.current()-2)+"]　= "+(int)m_gameData.flagF[sel.current()-2], COL_WHITE, COL_WHITE);
				break;
			case 12:
				tchoice.setText( "MONTH  　  = "+ (int)m_gameData.calendar_month, COL_WHITE, COL_WHITE);
				break;
			case 13:
				tchoice.setText( "DAY    　  = "+ (int)m_gameData.calendar_day, COL_WHITE, COL_WHITE);
				break;
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				tchoice.setText( "LOVE["+(sel.current()-14)+"]　  = "+ (int)m_gameData.love[sel.current()-14], COL_WHITE, COL_WHITE);
				break;
			}
		}
	}

	//--------------------------------------------------------------------
	// OptionDebug
	// 機能	： デバッグオプション
	// 引数	： void
	// 戻値	： void
	//--------------------------------------------------------------------
	private void optionDebug()
	{
		// Shows a debug editor, only with the debug build flag, listing 23 choices. Flings left
		// and right step the values at indices 0-20 down or up, and a tap on index 21 or 22 opens
		// the map-move or flag-over screen. Back closes the editor, and a long press toggles
		// GameSystem.m_debugDraw.
		if(GameSystem._DBGOPTION){
			TComposite base;
			
			base = new TComposite(GameSystem.m_pOptionRoot, new Rect(0, 0, 480, 480));
			new TFlatBox(base, new Rect(0, 0, 480, 480), 0);

			TSelector sel = new TSelector(base, new Rect(24, 24, 432, 432), 24, 4);
			// カーソルの設定
			sel.setCursor(new TFillCursor(0xFF0000, 0, 384), 0);
			sel.setScrollBar(new TSimpleScrollBar(0x00FF00, 0x0000FF), 20);

			// 選択肢の追加
			GameData m_gameData = GameSystem.m_gameData;
			// Choices must be added in the index order that setDebugSelector and the fling
			// handlers assume.
			sel.addChoice("FLAG_S　　 = "+(int)m_gameData.flagS, COL_WHITE);
			sel.addChoice("FLAG_L　　 = "+(int)m_gameData.flagL, COL_WHITE);
			sel.addChoice("FLAG_F[0]　= "+(int)m_gameData.flagF[0], COL_WHITE);
			sel.addChoice("FLAG_F[1]　= "+(int)m_gameData.flagF[1], COL_WHITE);
			sel.addChoice("FLAG_F[2]　= "+(int)m_gameData.flagF[2], COL_WHITE);
			sel.addChoice("FLAG_F[3]　= "+(int)m_gameData.flagF[3], COL_WHITE);
			sel.addChoice("FLAG_F[4]　= "+(int)m_gameData.flagF[4], COL_WHITE);
			sel.addChoice("FLAG_F[5]　= "+(int)m_gameData.flagF[5], COL_WHITE);
			sel.addChoice("FLAG_F[6]　= "+(int)m_gameData.flagF[6], COL_WHITE);
			sel.addChoice("FLAG_F[7]　= "+(int)m_gameData.flagF[7], COL_WHITE);
			sel.addChoice("FLAG_F[8]　= "+(int)m_gameData.flagF[8], COL_WHITE);
			sel.addChoice("FLAG_F[9]　= "+(int)m_gameData.flagF[9], COL_WHITE);
			sel.addChoice( "MONTH  　  = "+ (int)m_gameData.calendar_month, COL_WHITE);
			sel.addChoice( "DAY    　  = "+ (int)m_gameData.calendar_day, COL_WHITE);
			sel.addChoice( "LOVE[0]　  = "+ (int)m_gameData.love[0], COL_WHITE);
			sel.addChoice( "LOVE[1]　  = "+ (int)m_gameData.love[1], COL_WHITE);
			sel.addChoice( "LOVE[2]　  = "+ (int)m_gameData.love[2], COL_WHITE);
			sel.addChoice( "LOVE[3]　  = "+ (int)m_gameData.love[3], COL_WHITE);
			sel.addChoice( "LOVE[4]　  = "+ (int)m_gameData.love[4], COL_WHITE);
			sel.addChoice( "LOVE[5]　  = "+ (int)m_gameData.love[5], COL_WHITE);
			sel.addChoice( "LOVE[6]　  = "+ (int)m_gameData.love[6], COL_WHITE);
			sel.addChoice("マップ移動フラグ", COL_WHITE);
			sel.addChoice("下巻持ち越しフラグ", COL_WHITE);

			// メインループ
			while(!YIELD()){
				
				// The cursor moves from mainButton input before the fling and tap checks read
				// sel.current().
				GameSystem.MoveSelector(sel, GameSystem.mainButton);
	
				if(GameSystem.mainButton.isFlingLeft()){
					// Values change directly in GameSystem.m_gameData with no range limit, then
					// the choice text is refreshed.
					if(sel.current() <= 20){
						switch(sel.current()){
						case 0:
							m_gameData.flagS--;
							break;
						case 1:
							m_gameData.flagL--;
							break;
						case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11:
							m_gameData.flagF[sel.current()-2]--;
							break;
						case 12:
							m_gameData.calendar_month--;
							break;
						case 13:
							m_gameData.calendar_day--;
							break;
						case 14: case 15: case 16: case 17: case 18: case 19: case 20:
							m_gameData.love[sel.current()-14]--;
							break;
						}
						setDebugSelector(sel);
					}
				}else if(GameSystem.mainButton.isFlingRight()){
					if(sel.current() <= 20){
						switch(sel.current()){
						case 0:
							m_gameData.flagS++;
							break;
						case 1:
							m_gameData.flagL++;
							break;
						case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11:
							m_gameData.flagF[sel.current()-2]++;
							break;
						case 12:
							m_gameData.calendar_month++;
							break;
						case 13:
							m_gameData.calendar_day++;
							break;
						case 14: case 15: case 16: case 17: case 18: case 19: case 20:
							m_gameData.love[sel.current()-14]++;
							break;
						}
						setDebugSelector(sel);
					}
				}else if(GameSystem.mainButton.isSingleTap()){
					// base is hidden for the sub-screen; a tap on any index other than 21 or 22
					// just hides and shows it again.
					base.hide();
					switch(sel.current()){
					case 21:
						optionDebugMapMove();
						break;
					case 22:
						optionDebugFlagOver();
						break;
					}
					base.show();
				}
				// The back check and the long-press toggle run on every pass, after the input
				// branches above.
				if(GameSystem.softButton[BUTTON_BACK].isSingleTap() || GameSystem.m_pushBackButton) break;
				// デバッグ描画切り替え
				if(GameSystem.mainButton.isLongPress()) GameSystem.m_debugDraw = !GameSystem.m_debugDraw;
			}
			// ウィンドウ削除
			base.delete();
			
		}
	}

	//--------------------------------------------------------------------
	// OptionDebugMapMove
	// 機能	： デバッグオプションのマップ移動設定表示
	// 引数	： void
	// 戻値	： void
	//--------------------------------------------------------------------
	private void optionDebugMapMove()
	{
		// Edits the low 12 bits of mapmove, one choice per bit: text i shows bit i at y i*28+24
		// beside the list, and a fling either way flips the bit under the cursor.
		if(GameSystem._DBGOPTION){
			GameData m_gameData = GameSystem.m_gameData;
			TComposite base;

			base = new TComposite(GameSystem.m_pOptionRoot, new Rect(0, 0, 480, 480));
			TSelector sel = new TSelector(base, new Rect(24, 24, 432, 432), 24, 4);
			TText[] text=new TText[12];
			sel.setCursor(new TFillCursor(0xFF0000, 0, 384), 0);
			
			for(int i=0;i<12;i++){
				text[i] = new TText(base, ""+((m_gameData.mapmove>>(i))&0x1), COL_WHITE, new Point(24*7, i*28+24));
			}
			
			sel.addChoice("街角      ：", COL_WHITE);
			sel.addChoice("病院の丘  ：", COL_WHITE);
			sel.addChoice("神社跡    ：", COL_WHITE);
			sel.addChoice("学校（左）：", COL_WHITE);
			sel.addChoice("？（左）  ：", COL_WHITE);
			sel.addChoice("マップ右へ：", COL_WHITE);
			sel.addChoice("学校（右）：", COL_WHITE);
			sel.addChoice("公園      ：", COL_WHITE);
			sel.addChoice("廃屋      ：", COL_WHITE);
			sel.addChoice("河原      ：", COL_WHITE);
			sel.addChoice("？（右）  ：", COL_WHITE);
			sel.addChoice("マップ左へ：", COL_WHITE);
			// メインループ
			while(!YIELD()){
		
				GameSystem.MoveSelector(sel, GameSystem.mainButton);

				if(GameSystem.mainButton.isFlingLeft() || GameSystem.mainButton.isFlingRight()){
					// XOR flips one bit; with the cursor on 3 and mapmove 0b0101, 1<<3 is 8 and
					// the result is 0b1101, so the text becomes 1.
					m_gameData.mapmove ^= (1<<sel.current());
					text[sel.current()].setText(""+((m_gameData.mapmove>>(sel.current()))&0x1));
				}

				// A tap on the main area or the save soft button closes this screen; it has no
				// back-button check.
				if(GameSystem.mainButton.isSingleTap() || GameSystem.softButton[BUTTON_SAVE].isSingleTap()) break;
			}
			// ウィンドウ削除
			base.delete();
		}
	}

	//--------------------------------------------------------------------
	// OptionDebugFlagOver
	// 機能	： デバッグオプションのフラグ切り替え
	// 引数	： void
	// 戻値	： void
	//--------------------------------------------------------------------
	private void optionDebugFlagOver()
	{
		// Runs the same bit editor for the low 11 bits of flagO; each choice's label carries its
		// bit and is rewritten after a flip.
		if(GameSystem._DBGOPTION){
			GameData m_gameData = GameSystem.m_gameData;
			TComposite base;
			
			base = new TComposite(GameSystem.m_pOptionRoot, new Rect(0, 0, 480, 480));
			TSelector sel = new TSelector(base, new Rect(24, 24, 432, 432), 24, 4);
			sel.setCursor(new TFillCursor(0xFF0000, 0, 384), 0);
			
			// 選択肢の追加
			for(int i=0;i<11;i++){
				sel.addChoice("OVER_"+GameSystem.StringFormat(i,2)+"："+((m_gameData.flagO>>i)&1), COL_WHITE);
			}

			// メインループ
			while(!YIELD()){
				
				GameSystem.MoveSelector(sel, GameSystem.mainButton);

				if(GameSystem.mainButton.isFlingLeft() || GameSystem.mainButton.isFlingRight()){
					// Flips the bit matching the cursor index, the same way the map-move screen
					// does.
					m_gameData.flagO ^= (1<<sel.current());
					// 選択肢の更新
					TTextChoice tchoice = (TTextChoice)sel.getChoice(sel.current());
					tchoice.setText("OVER_"+GameSystem.StringFormat(sel.current(),2)+"："+ ((m_gameData.flagO>>sel.current())&1), COL_WHITE, COL_WHITE);
				}

				if(GameSystem.mainButton.isSingleTap() || GameSystem.softButton[BUTTON_SAVE].isSingleTap()) break;
			}
			// ウィンドウ削除
			base.delete();
		}
	}

}
