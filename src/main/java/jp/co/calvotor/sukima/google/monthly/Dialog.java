/*
 * Builds a modal dialog as a TComposite. init splits the body text on backquotes into lines, lays
 * out windows and TText rows, and registers up to two DisplayGameButtons with GameSystem. Each
 * frame the caller passes input to proc, which reports a tap and records YES or NO for getResult;
 * draw only drives the blinking of the fifth text line. The buttons live in GameSystem's list, so
 * delete, and any repeated init, must remove them there before the dialog is dropped.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class Dialog extends TComposite implements DefineList{
	static final int TYPE_OK = 0;
	static final int TYPE_YESNO = 1;
	static final int TYPE_NONE = 2;
	static final int YES  = 0;
	static final int NO = 1;

	int m_ret;
	String m_title;
	int m_type;
	String[] m_pStr = null;
	TText m_pTopText = null;
	boolean m_blinkingMode = false;
	/**
	 * Blink countdown; one cycle lasts 10 draws.
	 */
	int m_blinkingCount = 10;
	int m_color = 0xffffff;
	DisplayGameButton[] m_button = null;

	Dialog(TComposite pParent, Rect rect){
		super(pParent, rect);
	}

	Dialog(TComposite pParent, Rect rect, String title, String str ){
		super(pParent, rect);
		init(title, str, TYPE_YESNO, 0xffffff);
	}

	Dialog(TComposite pParent, Rect rect, String title, String str, int type ){
		super(pParent, rect);
		init( title, str, type, 0xffffff);
	}

	Dialog(TComposite pParent, Rect rect, String title, String str, int type, int col ){
		super(pParent, rect);
		init( title, str, type, col );
	}

	void delete(){
		m_pStr = null;
		m_pTopText = null;
		if( m_button != null ){
			for( int i=0 ; i<m_button.length ; i++ ){
				if( m_button[i] != null ){
					GameSystem.removeButton(m_button[i]);
				}
			}
		}
		super.delete();
	}

	void init(String title, String str, int type, int col ){
		Window window;
		TextWindow tw;
		m_title = title;
		m_pStr = getSplit(str, "`");
		m_type = type;
		m_pTopText = null;
		m_blinkingMode = false;
		m_blinkingCount = 10;
		m_color = col;

		// With a title, the title box sits at y 60 and body rows start at y 170, 30 pixels apart,
		// so row 4 lands at 290. Without a title, one full-width window holds rows starting at y
		// 60. Only row index 4 is kept in m_pTopText, the line that blinking toggles.
		if( m_title.length() > 0 ){
			window = new Window( this, new Rect(30,60,420,50), 0 );
			window.setRate( 176 );
			new TText( this, m_title , m_color, new Rect(30,60,420,50), 34);
			window = new Window( this, new Rect(30,130,420,200), 1 );
			window.setRate( 176 );
			for( int i=0 ; i<m_pStr.length ; i++ ){
				if( i == 4 ){
					m_pTopText = new TText( this, m_pStr[i], m_color, new Rect(30,170 + i*30,420,24), 34);
				}else{
					new TText( this, m_pStr[i], m_color, new Rect(30,170 + i*30,420,24), 34);
				}
			}
		}else{
			window = new Window( this, new Rect(0,40,480,400), 2 );
			window.setRate( 176 );
			for( int i=0 ; i<m_pStr.length ; i++ ){
				if( i == 4 ){
					m_pTopText = new TText( this, m_pStr[i], m_color, new Rect(0,60 + i*30,480,24), 34);
				}else{
					new TText( this, m_pStr[i], m_color, new Rect(0,60 + i*30,480,24), 34);
				}
			}
		}

		// Releasing the buttons from an earlier init keeps GameSystem from holding stale buttons
		// when a dialog is set up again.
		if( m_button != null ){
			for( int i=0 ; i<m_button.length ; i++ ){
				if( m_button[i] != null ){
					GameSystem.removeButton(m_button[i]);
				}
			}
		}

		// Both slots are allocated even for TYPE_OK or TYPE_NONE. Unused slots stay null and proc
		// skips them, so a TYPE_NONE dialog never returns true from proc.
		m_button = new DisplayGameButton[2];
		if( m_type == TYPE_OK ){
			tw = new TextWindow( this, new Rect(160,360,160,60), "OK");
			m_button[0] = GameSystem.createDisplayGameButton( 160,360,160,60 );
			m_button[0].setWindow(tw);
			m_ret = YES;
		}else if( m_type == TYPE_YESNO ){
			tw = new TextWindow( this, new Rect(50,360,160,60), m_str[1] );
			m_button[0] = GameSystem.createDisplayGameButton( 50,360,160,60 );
			m_button[0].setWindow(tw);
			tw = new TextWindow( this, new Rect(270,360,160,60), m_str[2] );
			m_button[1] = GameSystem.createDisplayGameButton( 270,360,160,60 );
			m_button[1].setWindow(tw);
		}
	}

	protected void draw(BrewCanvas cv){
		blinking();
	}

	int getResult(){ return m_ret; }

	/**
	 * Button 0 is checked first, so if both report a tap in the same frame the result is YES.
	 * Returns true only on the frame a choice is made.
	 */
	boolean proc(GameButton button){
		if( m_button != null ){
			if( m_button[0] != null ){
				if( m_button[0].isSingleTap() ){
					GameSystem.playSE(SE_DECIDE);
					m_ret = YES;
					return true;
				}
			}
			if( m_button[1] != null ){
				if( m_button[1].isSingleTap() ){
					GameSystem.playSE(SE_DECIDE);
					m_ret = NO;
					return true;
				}
			}
		}
		return false;
	}

	void setBlinkingMode(boolean b){ m_blinkingMode = b; }
	/**
	 * The count starts at 10. The draw that brings it to 9 shows the line, counts 8 to 1 leave it
	 * shown, and reaching 0 hides it and resets the count to 10. The line is therefore hidden for
	 * one draw in every ten.
	 */
	void blinking(){
		if( m_blinkingMode ){
			m_blinkingCount--;
			if( m_blinkingCount <= 0 ){
				m_blinkingCount = 10;
				if( m_pTopText != null ){
					m_pTopText.hide();
				}
			}else if( m_blinkingCount==9 ){
				if( m_pTopText != null ){
					m_pTopText.show();
				}
			}
		}
	}

	/**
	 * Counts separators first to size the array, then cuts between them; each next piece starts
	 * one character after a separator. Example: "a`b`c" gives Num 2 and the pieces "a", "b", "c".
	 * Adjacent separators give empty pieces, and a string with no separator, including an empty
	 * one, yields a one-element array.
	 */
	static String[] getSplit( String str, String par ){
		int startPoint = 0;
		int lastPoint = -1;
		int Num = 0;
		char[] parchar = par.toCharArray();
		for( int check = str.indexOf(par,0) ; check >=0  ; check = str.indexOf(par,check+parchar.length) ){
			Num++;
		}
		String[] buf = new String[Num+1];
		for( int i=0 ; i<Num+1 ; i++ ){
			lastPoint=str.indexOf(par,lastPoint+parchar.length);
			if( lastPoint < 0 ){
				lastPoint = str.length();
			}
			buf[i] = str.substring( startPoint, lastPoint );
			startPoint = lastPoint + 1;
		}
		return buf;
	}
}
