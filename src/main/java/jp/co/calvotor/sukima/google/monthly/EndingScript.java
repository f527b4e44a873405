/*
 * Plays the ending credits. Each print call decodes one chunk of script bytes as Shift_JIS, shows
 * it in a 240-by-240 box at (120,120), and runs the animation picked by the scene counter,
 * blocking on the game thread through wipes and waits. Scenes 0–2 and 9, scenes 3/4/6, scene 5,
 * and scenes 7/8/10 each use their own sequence of random-dot wipes, sliding banners or fixed
 * pictures. Everything is built on a fresh base composite that is deleted at the end, and scene
 * advances by one per call, so chunks must arrive in scene order.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

class EndingScript extends ScrollText{
	int scene = 0;

	EndingScript(GameThread th){
		super( th );
	}

	protected void print( int to, byte[] data ){
		int i,frame;
		TImage cut,cut2;
		TWipe wipe,wipe2;
		TComposite base = new TComposite(m_pRootLayer, new Rect(0,0,480,480));
		TText text = new TText( base, "", 0xffffff, new Rect(120,120,240,240), 36 );
		// The newline delimiter lets one chunk span several lines.
		text.setDelimiter('\n');
		try{
			String str = new String(data, "SJIS").trim();
			text.setText(str);
		}catch(Exception e){
			;
		}

		// This single-pass loop exists only as a target for break loop. When YIELD returns true
		// the rest of the scene is skipped, yet base is still deleted and scene still increments.
		// Scenes above 10 match no branch, so their text is removed at once.
		loop:
		for( i=0 ; i<1 ; i++ ){
			if(    scene == 0
				|| scene == 1
				|| scene == 2
				|| scene == 9 ){
				wipe = new TWipeRandomDot(base,new Rect(120,120,240,240));
				wipe.start(1,0,0);
				TWipe.wait(wipe,m_thread);
				for( frame=0 ; frame<5 ; frame++ ){
					if( m_thread.YIELD() )break loop;
				}
				wipe.start(0,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
				for( frame=0 ; frame<GameSystem.FRAME_RATE ; frame++ ){
					if( m_thread.YIELD() )break loop;
				}
				wipe.start(1,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
			}else if(    scene == 3
					  || scene == 4
					  || scene == 6 ){
				int id = 0;
				if( scene == 3 )id = 235;
				if( scene == 4 )id = 238;
				if( scene == 6 )id = 241;
				wipe = new TWipeRandomDot(base,new Rect(120,120,240,240));
				wipe.start(1,0,0);
				TWipe.wait(wipe,m_thread);
				// The banner starts fully off the left edge. Moving 60 per yielded frame, it
				// reaches left 0 after 8 frames and later leaves at 480 after 8 more.
				cut = new TImage( base, new Rect(-480,40,480,96), GameSystem.LOAD_IMAGE(id), new Point(0,0), 1 );
				while( cut.left() < 0 ){
					if( m_thread.YIELD() ){
						break loop;
					}else{
						cut.moveBy(new Point(60,0));
					}
				}
				// Moves the text below the banner: its top goes from 120 to 180, under the
				// banner's bottom edge at 136.
				text.moveBy(new Point(0,60));
				wipe.start(0,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
				for( frame=0 ; frame<GameSystem.FRAME_RATE ; frame++ ){
					if( m_thread.YIELD() )break loop;
				}
				while( cut.left() < 480 ){
					if( m_thread.YIELD() ){
						break loop;
					}else{
						cut.moveBy(new Point(60,0));
					}
				}
				wipe.start(1,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
			}else if( scene == 5 ){
				wipe = new TWipeRandomDot(base,new Rect(120,120,240,240));
				wipe.start(1,0,0);
				TWipe.wait(wipe,m_thread);
				cut = new TImage( base, new Rect(-480,40,480,96), GameSystem.LOAD_IMAGE(240), new Point(0,0), 1 );
				while( cut.left() < 0 ){
					if( m_thread.YIELD() ){
						break loop;
					}else{
						cut.moveBy(new Point(60,0));
					}
				}
				// The second picture slides from -200 in steps of 60 and stops at 280 after 8
				// frames.
				cut2 = new TImage( base, new Rect(-200,320,184,134), GameSystem.LOAD_IMAGE(234), new Point(0,0), 1 );
				while( cut2.left() < 280 ){
					if( m_thread.YIELD() ){
						break loop;
					}else{
						cut2.moveBy(new Point(60,0));
					}
				}
				wipe.start(0,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
				for( frame=0 ; frame<GameSystem.FRAME_RATE ; frame++ ){
					if( m_thread.YIELD() )break loop;
				}

				// The final wipe spans the whole 480-by-480 area, covering both slid-in pictures
				// as well as the text.
				wipe = new TWipeRandomDot(base,new Rect(0,0,480,480));
				wipe.start(1,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
			}else if( scene == 7 || scene == 8 || scene == 10 ){
				wipe = new TWipeRandomDot(base,new Rect(120,120,240,240));
				wipe.start(1,0,0);
				TWipe.wait(wipe,m_thread);
				// 映像
				if( scene == 7 ){
					// Each picture shifts the text and its wipe by the same amount (right 60, down
					// 120 or down 160), so the wipe stays over the text beside the picture.
					new TImage( base, new Rect(-40,0,240,480), GameSystem.LOAD_IMAGE(47), new Point(0,0), 1);
					text.moveBy(new Point(60,0));
					wipe.moveBy(new Point(60,0));
				}else if( scene == 8 ){
					new TImage( base, new Rect(0,40,480,240), GameSystem.LOAD_IMAGE(30), new Point(0,0), 1 );
					text.moveBy(new Point(0,120));
					wipe.moveBy(new Point(0,120));
				}else if( scene == 10 ){
					new TImage( base, new Rect(0,0,480,320), GameSystem.LOAD_IMAGE(174), new Point(0,0), 1 );
					text.moveBy(new Point(0,160));
					wipe.moveBy(new Point(0,160));
				}

				// A second, full-area wipe handles the picture. It runs to completion before the
				// text wipe starts, and only this wipe is run again at the end of the scene.
				wipe2 = new TWipeRandomDot(base,new Rect(0,0,480,480));
				wipe2.start(1,0,0);
				TWipe.wait(wipe2,m_thread);
				for( frame=0 ; frame<5 ; frame++ ){
					if( m_thread.YIELD() )break loop;
				}

				wipe2.start(0,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe2,m_thread);
				wipe.start(0,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe,m_thread);
				for( frame=0 ; frame<GameSystem.FRAME_RATE ; frame++ ){
					if( m_thread.YIELD() )break loop;
				}
				wipe2.start(1,0,(int)GameSystem.FRAME_RATE);
				TWipe.wait(wipe2,m_thread);

				// Holds for FRAME_RATE more frames before the scene is torn down.
				m_thread.WaitFrame((int)GameSystem.FRAME_RATE);
			}
		}
		// Always reached, also after break loop, so a scene's objects never outlive the call.
		base.delete();
		scene++;
	}
}
