/*
 * Runs the novel (visual-novel) form of the script player: it builds a layer tree for background,
 * standing art, cut-ins, noise and message, and swaps in its own handlers for wipes, backgrounds,
 * flashes, screen effects, cut-ins, paging and the text frame. Dialogue goes through print, which
 * shows text and blocks the script thread until the player taps. Each handler also writes what it
 * drew into m_reserveSave, and print copies that record into m_save when a new page starts. Most
 * blocking loops end early when m_thread.YIELD() returns true, so every wait also checks for
 * thread shutdown.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

class NovelPlayer extends ScriptPlayer {                       // ノベル再生用のScriptPlayer

	/**
	 * One frame is shared by every cut-in slot: novel_do_cutin replaces it and novel_do_cutout
	 * removes it, whichever slot is closed.
	 */
	TWipe             m_pCutFrame    = null;                   // カットインのフレーム用

	/**
	 * When true, the next dialogue line replaces the page and marks a save point; wipe-out,
	 * next-page and a finished choice set it, and print clears it.
	 */
	boolean m_nextpage;
	/**
	 * One-shot flag passed to the next addMessage and reset right after it.
	 */
	boolean m_uncl;
	/**
	 * 1 lets the player save and load while waiting for input; the same value picks mode 1 or 2
	 * for soft button 1.
	 */
	int	    m_enableSaveLoad = 1;

	void setSaveLoad( int enable ) {
		m_enableSaveLoad = enable;
	}
	/**
	 * Replaces the handlers in the inherited m_scriptFn table at these slots, so these script
	 * commands run the novel versions below.
	 */
	NovelPlayer( GameThread thread ) {
		super( thread );

		m_scriptFn[DO_WIPEOUT] = new novel_do_wipeout();
		m_scriptFn[DO_BACKIN] = new novel_do_backin();
		m_scriptFn[DO_BACKOUT] = new novel_do_backout();
		m_scriptFn[DO_FLASH] = new novel_do_flash();
		m_scriptFn[DO_EFFECT] = new novel_do_effect();
		m_scriptFn[DO_CUTIN] = new novel_do_cutin();
		m_scriptFn[DO_CUTOUT] = new novel_do_cutout();
		m_scriptFn[DO_NEXTPAGE] = new novel_do_nextpage();
		m_scriptFn[DO_UNCL] = new novel_do_uncl();
		m_scriptFn[DO_TEXTFRAME] = new novel_do_textframe();
	}

	// ==============================

	protected void init( TComposite pParent ) {
		// Layer tree: root holds the window layer and the message layer; the window layer holds
		// back, stand, cut and noise in that order.
		m_pRootLayer  = new TComposite( pParent, new Rect(   0,   0, 480, 480 ));  // ルートレイヤ
		m_pWindowLayer= new TComposite( m_pRootLayer, new Rect(  0,  0, 480, 480 ));
		m_pBackLayer  = new TComposite( m_pWindowLayer, new Rect( 0,  0, 480, 480 ));
		m_pBack       = new TBlendImage( m_pBackLayer );
		m_pBack.setRate( 255 );
		m_pStandLayer = new TComposite( m_pWindowLayer, new Rect( 0, 32, 480, 320 ));
		m_pCharBody   = new TBlendImage( m_pStandLayer );
		m_pCharFace   = new TBlendImage( m_pStandLayer );
		m_pCutLayer   = new TComposite( m_pWindowLayer, new Rect( 0,  0, 480, 480 ));
		m_pCutFrame   = null;

		m_pNoiseLayer = new TComposite( m_pWindowLayer, new Rect( 0,  0, 480, 480 ));
		m_pNoise	  = new TNoiseBox( m_pNoiseLayer, new Rect( 0, 0, 480, 480 ), 0, 0, 0 );
		m_pWipe       = null;

		m_pMsgLayer   = new TComposite( m_pRootLayer, new Rect(  0,  0, 480, 480 ));
		m_pMsg        = new TNovelMessage( m_pMsgLayer, GameSystem.m_novellog );
		// Priority 1 on the message object; do_select gives its choice layer priority 2.
		m_pMsg.setPriority( 1 );
		m_nameplate   = "";
		m_wipeColor   = 0;

		m_selectTitle = "";
		m_blackmode   = 0;     // 黒フェードモード
		m_afterbgm    = 0;
		m_alphaRate	  = 255;
		m_wipetime    = WIPE_TIME;

		m_standTop    = 40;
		m_enableRumor = false;

		GameSystem.softButton[2].setMode( 2 );
		m_nextpage = true;
		m_uncl = false;

		m_save.initialize();
		m_reserveSave.initialize();

		// The script label goes into both save records, so every save taken in this scene names
		// it.
		byte[] buf = m_label.getBytes();
		System.arraycopy( buf, 0, m_save.label, 0, buf.length );
		System.arraycopy( buf, 0, m_reserveSave.label, 0, buf.length );

		// Save/load starts disabled in the option menu; print and do_select enable it only while
		// they wait for input.
		Option.enableOption( 0, m_enableSaveLoad, 1 );
		GameSystem.softButton[1].setMode( m_enableSaveLoad==1 ? 1 : 2 );

		GameSystem.m_novellog.clear();
		// Debug builds overlay the label in the top-right 160x24 corner.
		if( GameSystem._DBGOPTION == true && GameSystem.m_debugDraw == true ) {
			new TFlatBox( m_pRootLayer, new Rect( 320,  0, 160, 24 ), 0x000000 );
			new TText(    m_pRootLayer, m_label, 0xFF00FF, new Rect( 320,  0, 160, 24 ), 34 );
		}

		// A button over the whole 480x480 area, used by print to treat a long press like a tap.
		m_longpressChecker = GameSystem.createDisplayGameButton( 0, 0, 480, 480 );
	}

	// ===============================
	// 「■」コマンド（発言）実行

	protected void print( int to, byte[] str ) {
		try {
			// Target 0 is a spoken line; target 2 holds the title shown above the next choice.
			switch( to ) {
			case 0:
				// Script text is Shift-JIS; an unsupported encoding or any other exception is
				// caught at the end and the line is dropped.
				String s = new String( str, "SJIS" );
				if ( m_blackmode != 0 ) {
					// 黒フェードモード中のメッセージ
					fadeText( s );
				}
				else {
					// 順送りかつWriteModeなら一旦クリア
					if( m_nextpage == true ) {
						// The read address is stored relative to the script start, so a load can
						// resume at the top of this page.
						m_readAddr = getPC() - m_startAddr;
						m_reserveSave.offsetAddr = m_readAddr;
						// m_save takes the state gathered since the last page, so saving now
						// restores the screen as it was when this page began.
						m_save.copy( m_reserveSave );
						// The choice title is cleared so it does not carry over into the new page.
						m_reserveSave.selecttitle = new byte[ 40 ];
						m_pMsg.showWaitSymbol();
						m_pMsg.setMessage( s );
						m_nextpage = false;
					}
					else {
						m_pMsg.showWaitSymbol();
						// Continuation lines are appended; m_uncl is consumed here so it applies
						// to just one line.
						m_pMsg.addMessage( s, m_uncl );
						m_uncl = false;
					}

					Option.enableOption( m_enableSaveLoad, m_enableSaveLoad, 1 );

					m_thread.WaitFrame();
					// The first tap or long press completes a still-animating message via skip();
					// a later one, once isEnd() is true, leaves the loop and lets the script
					// continue.
					do {
						if( !m_button.isDown() && !m_longpressChecker.isLongPress() ) {
							if( m_softButton[3].isSingleTap() == true && m_enableBacklog == true ) {
								backlog();
							}
						}
						else {
							if( m_pMsg.isEnd() == true ) {
								break;
							}
							m_pMsg.skip();
						}
					} while( !m_thread.YIELD() );

					// Save/load is turned off again and soft button 1 is reset to match
					// m_enableSaveLoad.
					Option.enableOption( 0, m_enableSaveLoad, 1 );
					GameSystem.softButton[1].setMode( m_enableSaveLoad==1 ? 1 : 2 );
				}
				break;
			case 2:
				m_selectTitle = new String( str, "SJIS" );
				// The saved title is zeroed first so a shorter title leaves no bytes from an older
				// one.
				for( int i = 0; i < 40; i++ ) {
					m_reserveSave.selecttitle[i] = 0;
				}
				// Only the first 40 bytes fit the saved select title.
				System.arraycopy( str, 0, m_reserveSave.selecttitle, 0, Math.min( str.length, 40 ) );
				break;
			}
		}
		catch( Exception e ) {}
	}

	// ==============================
	// ワイプの種類から生成

	TWipe createWipe( int type ) {
		// Maps a script wipe number to a full-screen wipe object; type 17 returns null and any
		// unlisted number gets the spiral.
		TWipe pWipe = null;

		switch( type ) {
		case 0:// ランダムドット
		case 2:// ランダムドット
		case 11:// ランダムドット
		case 12:// ランダムドット
		case 15:// ランダムドット
		case 16:// ランダムドット
			pWipe = new TWipeRandomDot( null, new Rect( 0, 0, 480, 480 ) );
			break;
		case 4:// シフトパネル
		case 22:// シフトパネル
			pWipe = new TWipeShiftPanel( null, new Rect( 0, 0, 480, 480 ), 26, 26 );
			break;
		case 3:// ランダムパネル
		case 21:// ランダムパネル
			pWipe = new TWipeRandomPanel( null, new Rect( 0, 0, 480, 480 ), 24, 24 );
			break;
		case 6:// モザイク
			pWipe = new TWipeMosaic( null, new Rect( 0, 0, 480, 480 ) );
			break;
		case 5:// 斜線
			pWipe = new TWipeSlash( null, new Rect( 0, 0, 480, 480 ) );
			break;
		case 9:// フェード
		case 13:// フェード
			pWipe = new TWipeFade( null, new Rect( 0, 0, 480, 480 ) );
			break;
		case 10:// ブラインド
		case 14:// ブラインド
			pWipe = new TWipeBlind( null, new Rect( 0, 0, 480, 480 ) );
			break;
		case 17:// ワイプなし
			break;
		case 18:// 黒板
			pWipe = new TWipeBoard( null, new Rect( 0, 0, 480, 480 ) );
			break;
		case 19:// スクロール
		case 20:// スクロール
			pWipe = new TWipeScroll( null, new Rect( 0, 0, 480, 480 ) );
			break;
		default:// 疑似スパイラル
			pWipe = new TWipeSpiral( null, new Rect( 0, 0, 480, 480 ) );
			break;
		}

		return pWipe;
	}

	// ==============================
	// 選択肢

	TinyVM.Value do_select(int argc, TinyVM.Value[] argv) {
		StringBuffer msg = new StringBuffer();
		// Rows are 96 px apart and 60 px tall, starting at h+80: two choices give h=82 and rows at
		// y=162 and 258; three give h=34 and rows at 114, 210 and 306.
		int h = 130 - 48 * ( argc -1 );

		TinyVM.Value ret = new TinyVM.Value( 0 );
		TComposite    layer  = new TComposite( m_pMsgLayer,new Rect(  0,  0, 480, 480  ));
		layer.setPriority( 2 );
		DisplayGameButton button[] = new DisplayGameButton[ argc ];
		int i;

		if( m_selectTitle.length() > 0 ) {
			msg.append( m_selectTitle );
		}

		// The title, or an empty message, is shown and completed at once so the player sees it
		// before the choices appear.
		m_pMsg.setMessage( msg.toString(), true );

		m_pMsg.skip();
		// Waits for a tap to close the title; the backlog stays reachable here.
		while( !m_thread.YIELD() && !m_button.isDown()) {
			if( m_softButton[3].isSingleTap() == true && m_enableBacklog == true ) {
				GameSystem.playSE( SE_CURSOR );
				backlog();
				continue;
			}
		}

		m_pMsg.hideWaitSymbol();

		for( i = 0; i < argc; i++ ) {
			TextWindow win = new TextWindow( layer, new Rect( 28, h + 80 + i * 96, 424, 60 ), new String( argv[i].sval ) );
			button[ i ] = GameSystem.createDisplayGameButton( 28, h + 80 + i * 96, 424, 60 );
			button[ i ].setWindow( win );
		}

		// Four frames pass before input is read, so the tap that closed the title does not count
		// as a choice.
		m_thread.WaitFrame( 4 );

		Option.enableOption( m_enableSaveLoad, m_enableSaveLoad, 1 );

		boolean check = false;

		do {
			for( i = 0; i < argc; i++ ) {
				if( button[ i ].isSingleTap() ) {
					GameSystem.playSE( SE_DECIDE );
					ret.ival = i;
					check = true;
					// Making a choice starts a new page for the next line of dialogue.
					m_nextpage = true;
					break;
				}
			}
			// A tap breaks out of the for loop first; this check leaves the do loop. If YIELD ends
			// the loop, the result stays 0.
			if ( check ) {
				break;
			}

			if( m_softButton[3].isSingleTap() == true && m_enableBacklog == true ) {
				GameSystem.playSE( SE_CURSOR );
				backlog();
				continue;
			}
		} while( !m_thread.YIELD() );

		Option.enableOption( 0, m_enableSaveLoad, 1 );
		GameSystem.softButton[1].setMode( m_enableSaveLoad==1 ? 1 : 2 );

		m_selectTitle = "";
		layer.delete();

		// Every choice button is removed from GameSystem, so no stale hit area remains.
		for( i = 0; i < argc; i++ ) {
			GameSystem.removeButton( button[ i ] );
			button[ i ] = null;
		}
		button = null;

		return( ret );
	}

	// ==============================
	// バックログ

	void backlog()	{
		// Shows the dialogue log over the scene and blocks until the player backs out, then
		// restores the soft buttons and layers exactly as it found them.
		Backlog pLog = GameSystem.m_novellog;
		// 戻る
		String soft2 = GameSystem.setLabelText( 1, m_str[ 8 ] );
		GameButton[] softbutton = GameSystem.suspendSoftButton();
		GameSystem.activeSoftButton( 5, 4 );

		// 他のレイヤを停止
		m_pBackLayer.active( false );
		m_pStandLayer.active( false );
		m_pMsgLayer.active( false );
		m_pCutLayer.active( false );
		m_pNoiseLayer.active( false );

		// メッセージウィンドウを消去
		m_pMsgLayer.hide();

		// 背景に半透明の黒BOXを敷く
		TBlendBox pBlendBox = new TBlendBox( m_pRootLayer, new Rect( 0,  0, 480, 480), 0x000000, 160 );

		// バックログ表示用テキストボックス
		BackLogView pText = new BackLogView( m_pRootLayer, new Rect( 0,  0, 480, 480), pLog );

		while( true ) {
			if( m_thread.YIELD() ) {
				break;
			}
			// Vertical scroll speed moves the log view directly.
			GameButtonEvent ev = m_button.isScroll();
			if( ev != null ) {
				pText.moveBy( (int)ev.velocityY );
			}
			// Either soft button 5 or the device back button closes the log.
			if( m_softButton[5].isSingleTap() == true 
				|| GameSystem.m_pushBackButton==true ) {
				GameSystem.playSE( SE_CURSOR );
				break;
			}
		}

		// 生成したテキストボックス, 背景用のBOXを削除
		pText.delete();
		pBlendBox.delete();

		// 停止中のレイヤを再開
		m_pBackLayer.active( true );
		m_pStandLayer.active( true );
		m_pMsgLayer.active( true );
		m_pCutLayer.active( true );
		m_pNoiseLayer.active( true );

		// メッセージウィンドウ表示
		m_pMsgLayer.show();

		// Restore happens in the reverse order of setup: label, extra button, then the suspended
		// soft buttons.
		GameSystem.setLabelText( 1, soft2 );
		GameSystem.removeSoftButton( 5 );
		GameSystem.resumeSoftButton( softbutton );
	}

	// ==============================
	// 背景

	class novel_do_backin extends ScriptFunction { // 0x05
		/**
		 * Arguments are image number, wipe type, color code, x and y, with x defaulting to 0 and y
		 * to 16; script coordinates are doubled on screen.
		 */
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			int no = argv[ 0 ].ival;
			int effect = 0;
			if( argc >= 2 ) {
				effect = argv[ 1 ].ival;
			}
			int color = 0;
			if( argc >= 3 ) {
				color = parseColorCode( argv[ 2 ].ival );
			}
			int pos_x = 0;
			if( argc >= 4 ) {
				pos_x = argv[ 3 ].ival;
			}
			int pos_y = 16;
			if( argc >= 5 ) {
				pos_y = argv[ 4 ].ival;
			}
			int time = m_wipetime;

			// A BG_COLOR bit means the low bits are an RGB value, drawn as an opaque 480x320 fill.
			if ( ( no & BG_COLOR ) != 0 ) {
				// RGB値が指定された
				Bitmap pict = Bitmap.createBitmap( 480, 320, Bitmap.Config.ARGB_8888 );
				Canvas cv = new Canvas( pict );
				cv.drawColor( 0xFF000000 | ( no & BG_COLOR_MASK ) );
				m_pBack.setPicture( pict, true );
				m_pBack.moveTo( new Point( pos_x * 2, pos_y * 2 ) );
			}
			else if ( ( no & BG_CUTIN ) != 0 ) {
				// 画像背景 (パレット置き換えなし)
				Bitmap pict = GameSystem.LOAD_IMAGE( (no&0xff) + 186 );
				m_pBack.setPicture( pict, true );
				m_pBack.moveTo( new Point( pos_x * 2, pos_y * 2 ) );
			}
			else {
				int ResID;
				int pctype = 1;
				// filterに従ったパレット置き換え
				ResID = no + 8;
				 if (no >= BG_NUM) {
					 ResID = ( no - 17 ) + 25;
					 pctype = 2;
				 }
				 if (no >= BG_NUM + SBG_NUM) {
					 ResID = ( no - 17 - 23 ) + 173;
					 pctype = 3;
				 }
				Bitmap pict = GameSystem.PaletteChange( GameSystem.m_gameData.filter, ResID, no, pctype );
				m_pBack.setPicture( pict, true );
				m_pBack.moveTo( new Point( pos_x * 2, pos_y * 2 ) );
			}
			// The instant types, as in the wipe-out handler, and WIPE_CROSSFADE make no wipe.
			if( effect == WIPE_INSTANT || effect == WIPE_WIDEINSTANT || effect == WIPE_CROSSFADE ) {
				// ワイプは行わない
			}
			else {
				// Wipe direction 0 reveals the new background; the call blocks until the wipe
				// ends, then the wipe object is deleted.
				TWipe pWipe = createWipe( effect );
				m_pBackLayer.add( pWipe );
				pWipe.start( 0, color, time );
				TWipe.wait( pWipe, m_thread );
				pWipe.delete();
			}
			m_reserveSave.use_back = 1;
			m_reserveSave.back1 = no;
			// Positions are kept as char in the save record.
			m_reserveSave.back2 = (char)pos_x;
			m_reserveSave.back3 = (char)pos_y;
			return( new TinyVM.Value( 0 ) );
		}
	}

	class novel_do_backout extends ScriptFunction { // 0x06
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			int effect = 0;
			if( argc >= 1 ) {
				effect = argv[ 0 ].ival;
			}
			int color = 0;
			if( argc >= 2 ) {
				color = parseColorCode( argv[ 1 ].ival );
			}
			int time = m_wipetime;

			if( effect == WIPE_INSTANT || effect == WIPE_WIDEINSTANT || effect == WIPE_CROSSFADE ) {
				// ワイプは行わない
			}
			else {
				TWipe pWipe = createWipe( effect );
				m_pBackLayer.add( pWipe );
				// Direction 1 covers the current background before it is released.
				pWipe.start( 1, color, time );
				TWipe.wait( pWipe, m_thread );
				pWipe.delete();
			}

			m_pBack.release();
			m_reserveSave.use_back = 0;
			m_reserveSave.back1 = 0;
			m_reserveSave.back2 = 0;
			m_reserveSave.back3 = 0;
			return( new TinyVM.Value( 0 ) );
		}
	}

	// ==============================
	// フラッシュ

	class novel_do_flash extends ScriptFunction { // 0x09
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			int back = parseColorCode( argv[ 0 ].ival );
			// Covers the whole screen in the parsed color for two frames, or fewer if the thread
			// is stopping.
			TFlatBox   banner = new TFlatBox( m_pRootLayer, new Rect( 0,  0, 480, 480), back );

			// 2フレームウェイト
			for( int i = 0; i < 2; i++ ) {
				if( m_thread.YIELD() ) {
					break;
				}
			}

			// 削除
			banner.delete();
			return( new TinyVM.Value( 0 ) );
		}
	}

	// ==============================
	// エフェクト

	class novel_do_effect extends ScriptFunction { // 0x10
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			Rect drawRect = new Rect( 0, 0, 480, 480 );
			// Only one screen effect exists at a time; the previous one is deleted first.
			if( m_pScreenEffect != null ) {
				m_pScreenEffect.delete();
				m_pScreenEffect = null;
			}

			m_reserveSave.use_effect = 1;
			m_reserveSave.effect1 = (char)argv[ 0 ].ival;
			switch( argv[ 0 ].ival ) {
			case 1:
				// 減色
				m_pScreenEffect = new TMonotonizeBox( m_pWindowLayer, drawRect, 0x4B3E15, 128 );
				break;
			case 2:
				// モザイク
				m_pScreenEffect = new TMosaicBox( m_pWindowLayer, drawRect, 6,6 );
				break;
			case 3:
				// 白黒
				m_pScreenEffect = new TBinarizeBox( m_pWindowLayer, drawRect, 150, 0xFFFFFF, 0xFFFFFF );
				break;
			case 4:
				// ネガ
				m_pScreenEffect = new TNegativeBox( m_pWindowLayer, drawRect );
				break;
			// Type 5 adds no layer but still saves use_effect=1 with effect 5, while unknown types
			// clear both save fields.
			case 5:
				break;
			case 6:
				// Ｘ反転
				m_pScreenEffect = new TFlipBox( m_pWindowLayer, drawRect, 1 );
				break;
			case 7:
				// Ｙ反転
				m_pScreenEffect = new TFlipBox( m_pWindowLayer, drawRect, 2 );
				break;
			case 8:
				// モノトーン
				m_pScreenEffect = new TMonotonizeBox( m_pWindowLayer, drawRect, 0x000000, 96 );
				break;
			case 9:
				// 赤
				m_pScreenEffect = new TBlendBox( m_pWindowLayer, drawRect, 0xFF0000, 64 );
				break;
			case 10:
				// 青
				m_pScreenEffect = new TBlendBox( m_pWindowLayer, drawRect, 0x0000FF, 64 );
				break;
			default:
				m_reserveSave.use_effect = 0;
				m_reserveSave.effect1 = 0;
				break;
			}
			return( new TinyVM.Value( 0 ) );
		}
	}

	// ==============================
	// カットイン

	class novel_do_cutin extends ScriptFunction { // 0x12
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			// Arguments are position type, image number and an optional wipe. Type 1 is centred
			// with a frame, 2 moves to (0,20), 3 to (200,172); other types stay centred.
			boolean frame = false;
			int  type = argv[ 0 ].ival;
			int  wipe = 0;
			if( argc >= 3 ) {
				wipe = argv[ 2 ].ival;
			}

			Point pos = new Point( 0, 0 );
			switch( type ) {
			case 1:
				frame = true;
				break;
			case 2:
				pos.x = 0; pos.y = 0 + 20;
				break;
			case 3:
				pos.x = 200; pos.y = 172;
				break;
			}
			Bitmap pict = GameSystem.LOAD_IMAGE( argv[ 1 ].ival + 186 );
			// Centres the picture in 480x480: a 200x100 image sits at (140,190).
			Rect cutinrect = new Rect( ( 480 - pict.getWidth() ) >> 1, ( 480 - pict.getHeight() ) >> 1, pict.getWidth(), pict.getHeight() );
			// The position type becomes a slot index: 1, 2 and 3 map to 0, 1 and 2, and 0 stays 0;
			// an existing picture in that slot is replaced.
			if( type > 0 ) {
				type--;
			}

			if( m_pCut[ type ] != null ) {
				m_pCut[ type ].delete();
				m_pCut[ type ] = null;
			}
			int wt = 0;
			// Script wipe 2 selects picture-wipe type 4, wipe 9 type 3, anything else type 0; the
			// frame always uses type 5.
			switch ( wipe ) {
			case 2: wt = 4; break;
			case 9: wt = 3; break;
			}
			m_pCut[ type ] = new TPictureWipe( m_pCutLayer, cutinrect, pict, wt );
			if( frame == true ) {
				if( m_pCutFrame != null ) {
					m_pCutFrame.delete();
					m_pCutFrame = null;
				}
				m_pCutFrame = new TPictureWipe( m_pCutLayer, cutinrect, GameSystem.GET_IMAGE( 4 ), 5 );
			}
			// Slot 0 is never moved, so it keeps the centred rectangle.
			if( type != 0 ) {
				m_pCut[ type ].moveTo( pos );
				if( frame == true ) {
					m_pCutFrame.moveTo( pos );
				}
			}
			m_pCut[ type ].start( 0, 0, m_wipetime );
			if( frame == true ) {
				m_pCutFrame.start( 0, 0, m_wipetime );
			}
			// Only the cut-in itself is awaited; the frame runs on the same duration alongside it.
			TWipe.wait( m_pCut[ type ], m_thread );

			m_reserveSave.use_cutin[ type ] = 1;
			// The raw position type and image number are saved, not the slot index.
			m_reserveSave.cutin1[ type ] = (char)argv[ 0 ].ival;
			m_reserveSave.cutin2[ type ] = (char)argv[ 1 ].ival;

			return( new TinyVM.Value( 0 ) );
		}
	}

	class novel_do_cutout extends ScriptFunction { // 0x13
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			// Uses the same slot mapping as cut-in; closing an empty slot does nothing.
			int  type = argv[ 0 ].ival;
			if( type > 0 ) {
				type--;
			}
			if( m_pCut[ type ] == null ) {
				return( new TinyVM.Value( 0 ) );
			}

			int  wipe = 0;
			if( argc >= 2 ) {
				wipe = argv[ 1 ].ival;
			}
			int wt = 0;
			switch ( wipe ) {
			case 2: wt = 4; break;
			case 9: wt = 3; break;
			}
			( (TPictureWipe)m_pCut[ type ] ).changeType( wt );
			// The shared frame closes together with whichever slot is closed.
			if( m_pCutFrame != null ) {
				( (TPictureWipe)m_pCutFrame ).changeType( 5 );
			}
			m_pCut[ type ].start( 1, 0, m_wipetime );
			if( m_pCutFrame != null ) {
				m_pCutFrame.start( 1, 0, m_wipetime );
			}
			TWipe.wait( m_pCut[ type ], m_thread );

			if( m_pCut[ type ] != null ) {
				m_pCut[ type ].delete();
				m_pCut[ type ] = null;
			}
			if( m_pCutFrame != null ) {
				m_pCutFrame.delete();
				m_pCutFrame = null;
			}
			m_reserveSave.use_cutin[ type ] = 0;
			m_reserveSave.cutin1[ type ] = 0;
			m_reserveSave.cutin2[ type ] = 0;


			return( new TinyVM.Value( 0 ) );
		}
	}

	// ==============================
	// ワイプアウト

	class novel_do_wipeout extends ScriptFunction { // 0x02
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			int type = 0;
			if( argc >= 1 ) {
				type = argv[ 0 ].ival;
			}
			int color = 0;
			if( argc >= 2 ) {
				color = parseColorCode( argv[ 1 ].ival );
			}
			int time = m_wipetime;

			// ワイプ作成
			if( m_pWipe != null ) {
				m_pWipe.delete();
				m_pWipe = null;
			}

			// WIPE_CROSSFADE has no wipe and leaves the screen uncovered.
			m_pWipe = createWipe( type );
			if( m_pWipe != null ) {
				m_pRootLayer.add( m_pWipe );
			}
			m_wipeColor = color;

			// 「瞬時」の場合はワイプタイムを0
			if( type == WIPE_INSTANT || type == WIPE_WIDEINSTANT ) {
				time = 0;
			}

			// ワイプスタート
			if( m_pWipe != null ) {
				m_pWipe.start( 1, color, time );
			}

			// ワイプ終了を待つ
			TWipe.wait( m_pWipe, m_thread );

			// 文章を初期化
			m_pMsg.clearMessage();
			m_nextpage = true;

			// 立ち絵IDのリセット
			m_bodyID = 0;
			m_faceID = 0;

			m_reserveSave.use_wipe = 1;
			// The saved value is the raw second argument (the color code), not the parsed color or
			// the wipe type.
			m_reserveSave.wipe1 = argc >= 2 ? (char)argv[ 1 ].ival : 0;

			return new TinyVM.Value( 0 );
		}
	}

	class novel_do_nextpage extends ScriptFunction { // 0x1d
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			// Only sets the flag; the actual clear happens at the next print.
			m_nextpage = true;
			return( new TinyVM.Value( 0 ) );
		}
	}

	class novel_do_textframe extends ScriptFunction { // 0x24
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			TNovelMessage msg = (TNovelMessage)m_pMsg;
			// A value of 1 turns the message frame on; any other value turns it off.
			msg.m_frame = argv[ 0 ].ival==1;
			return( new TinyVM.Value( 0 ) );
		}
	}

	class novel_do_uncl extends ScriptFunction { // 0x1e
		TinyVM.Value func(int argc, TinyVM.Value[] argv) {
			// The flag is passed to the next appended line and then reset.
			m_uncl = true;
			return( new TinyVM.Value( 0 ) );
		}
	}

} // NovelPlayer
