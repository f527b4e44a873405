/*
 * Runs the message window: setMessage strips col and vib tags into a linked list of effect ranges
 * and splits the remaining text into at most four lines. Each step advances a reveal cursor by one
 * or two characters, or jumps to the end, depending on the message speed. m_cursorY reaching 4
 * marks the message as fully shown. draw renders the header strips, nameplate, window, revealed
 * text with per-character colors and jitter, and a wait symbol once finished. Replacing or
 * clearing a message first copies the old lines and nameplate into the backlog, if one was given.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

class TMessage extends TRectangle implements DefineList {
	protected Backlog m_pBacklog;
	/**
	 * Always holds four non-null lines; unused lines are empty strings.
	 */
	private String[] m_messageText = new String[4];
	protected String m_nameplateText;
	protected String m_placeText;
	protected String m_calendarText;
	protected int m_cursorX;
	protected int m_cursorY;
	protected int m_color;

	/**
	 * When set, a backtick instead of a newline separates the lines in setMessage.
	 */
	protected boolean m_forResource;

	protected boolean m_showWindow;
	protected boolean m_showNameplate;
	protected boolean m_showWaitSymbol;

	protected boolean m_showCalendar;
	protected boolean m_showPlace;

	/**
	 * Shown below the text only after the whole message has been revealed.
	 */
	protected WaitSymbol m_waitSymbol;
	protected Bitmap m_Back;

	protected EffectTextList m_pEffectTextList;

	TMessage(TComposite pParent)
	{
		super( pParent, new Rect( 0, 0, WINDOW_WIDTH, WINDOW_HEIGHT ) );
		initialize( pParent, null, false );
	}

	TMessage(TComposite pParent, Backlog pBacklog)
	{
		super( pParent, new Rect( 0, 0, WINDOW_WIDTH, WINDOW_HEIGHT ) );
		initialize( pParent, pBacklog, false );
	}

	TMessage(TComposite pParent, Backlog pBacklog, boolean forResource)
	{
		super( pParent, new Rect( 0, 0, WINDOW_WIDTH, WINDOW_HEIGHT ) );
		initialize( pParent, pBacklog, forResource );
	}

	private void initialize(TComposite pParent, Backlog pBacklog, boolean forResource)
	{
		m_nameplateText = "";
		m_placeText = "";
		m_calendarText = "";
		m_waitSymbol = new WaitSymbol(GameSystem.GET_IMAGE(2), new Rect( 442, 442, 24, 24 ), new Point(0, 224));
		m_cursorX = 0;
		m_cursorY = 0;

		m_showWindow = true;
		m_showNameplate = true;
		m_showWaitSymbol = true;

		m_showCalendar = true;
		m_showPlace = true;

		m_forResource = forResource;
		m_pBacklog = pBacklog;
		m_color = 0xffffff;

		m_pEffectTextList = null;

		for(int i = 0; i < 4; i++) {
			m_messageText[i] = "";
		}

		m_placeText = m_str[GameSystem.m_gameData.position + 117];

		setCalendarText(GameSystem.m_gameData.calendar_month,GameSystem.m_gameData.calendar_day);
		m_Back = GameSystem.GET_IMAGE(2);
	}

	/**
	 * The snapshot is taken before the lines are emptied; the nameplate is stored wrapped in
	 * lenticular brackets only when it is not empty.
	 */
	void clearMessage()
	{
		if(m_pBacklog != null)
		{
			Backlog.Log log = new Backlog.Log(4);

			for(int i = 0; i < 4; i++){
				log.messageText[i] = new String(m_messageText[i]);
			}

			if(m_nameplateText.length() > 0){
				log.nameplate = "\u3010";
				log.nameplate += new String(m_nameplateText).trim();
				log.nameplate += "\u3011";
			}
			m_pBacklog.setLog( log );
		}

		for(int i = 0; i < 4; i++) {
			m_messageText[i] = "";
		}
		m_cursorX = 0;
		// Setting the row to 4 makes isEnd true, so an empty window counts as finished.
		m_cursorY = 4;
	}

	void clearNameplate()
	{
		m_nameplateText = "";
	}

  int getMessagesLine()
  {
	  return 0;
  }

	void setColor(int color) {
		  m_color = color;
	}

	void addMessage( String addMsg, boolean isEnd )
	{
	}

	void setMessage(String message) {
		setMessage(message, false);
	}

	void setMessage(String message, boolean forceSkip)
	{
		String delim = new String("\n");
		if(m_forResource) delim = "`";

		// Called first so the outgoing message reaches the backlog before its lines are
		// overwritten.
		clearMessage();

		// タグによって効果が変わるテキストセット
		releaseEffectTextList();

		// A one-element array lets checkEffectTextList hand back the text with its tags removed.
		String[] message_clone = {new String(message)};

		checkEffectTextList(message_clone);

		int off = 0;

		// At most four lines are kept: text after a fourth delimiter is dropped, and if fewer
		// delimiters exist the loop stops at the last piece, e.g. "A\nB" gives "A", "B" and two
		// empty lines.
		for(int i = 0;i < 4;i++) {
			int cr_pos = message_clone[0].indexOf(delim, off);

			if(cr_pos == -1) {
				m_messageText[i] = message_clone[0].substring(off);
				break;
			}

			m_messageText[i] = message_clone[0].substring(off,cr_pos);

			off = cr_pos + 1;
		}

		m_cursorY = 0;
		m_cursorX = 0;

		if(forceSkip) {
			skip();
		}
	}

	/**
	 * clearMessage is not called, so showing a backlog entry does not add it to the backlog again.
	 */
	void setMessage(Backlog.Log log)
	{
		for(int i = 0; i < 4; i++) {
			m_messageText[i] = new String(log.messageText[i]);
		}

		if(log.nameplate.length() > 0){
			m_nameplateText = new String(log.nameplate);
		}
		else{
			m_nameplateText = "";
		}

		// Backlog entries are shown complete, with no reveal, and without the current effects.
		releaseEffectTextList();
		skip();
	}

	// タグによって効果が変わるテキストリストセット
	void addEffectTextList(EffectTextList newList)
	{

		// New ranges go to the tail, so the list keeps the order in which closing tags were found.
		EffectTextList list = m_pEffectTextList;

		if(list != null) {
			while(list.next != null) {
				list = list.next;
			}
			list.next = newList;
			return;
		}

		m_pEffectTextList = newList;
	}

	// テキストリスト解放
	void releaseEffectTextList()
	{
		// The walk changes nothing; dropping the head reference is what empties the list.
		EffectTextList list = m_pEffectTextList;

		while(list != null){
			list = list.next;
		}

		m_pEffectTextList = null;

		System.gc();
	}

	/**
	 * Each pass removes the first remaining tag; pos[0] is where that tag began, which is also the
	 * offset of the next character in the tag-free text, so start and end count characters across
	 * lines, delimiters included. An opening tag replaces any pending one of the same kind, a
	 * closing tag with nothing pending is ignored, and tags naming neither col nor vib are just
	 * removed.
	 */
	void checkEffectTextList(String[] s)
	{
		int[] pos = {-1};
		EffectTextList pList_col = null;
		EffectTextList pList_vib = null;

		while(true) {
			String tag = substr_tag(s, pos);
			// An empty result means no "<" remains, or a "<" has no ">" after it, which ends the
			// scan with that text left in place.
			if(tag.length() == 0) break;

			int col;
			int vib;

			boolean end_tag = false;

			if(tag.indexOf('/') != -1) {
				end_tag = true;
			}

			if(tag.indexOf("col") != -1) {	// 色変更
				if(!end_tag) {
		            // The six characters at tag indices 7 to 12 are parsed as a hex color, so a
		            // shorter col tag throws.
		            col = Integer.parseInt(tag.substring(7,13),16);

					pList_col = new EffectTextList();

					pList_col.next = null;
					pList_col.type = 1;
					pList_col.start = pos[0];
					pList_col.color = col;
					pList_col.vibsize = 0;
				}
				else {
					if(pList_col != null) {
						pList_col.end = pos[0];

						addEffectTextList(pList_col);

						pList_col = null;
					}
				}
			}
			else if(tag.indexOf("vib") != -1) { //"<vib:X>" - 振動変更
				if(!end_tag) {
		            // The single character at tag index 5 is read as a decimal digit, matching the
		            // "<vib:X>" form.
		            vib = Integer.parseInt(tag.substring(5,6),10);

					pList_vib = new EffectTextList();

					pList_vib.next = null;
					pList_vib.type = 0;
					pList_vib.start = pos[0];
					pList_vib.color = 0xffffffff;
					pList_vib.vibsize = vib;
				}
				else {
					if(pList_vib != null) {
						pList_vib.end = pos[0];

						addEffectTextList(pList_vib);

						pList_vib = null;
					}
				}
			}
		}
	}

	/**
	 * Returns the first "<...>" including brackets and cuts it out of s[0]; pos[0] gets the index
	 * of "<", or -1 when there is none.
	 */
	String substr_tag(String[] s, int[] pos)
	{
		String tag = "";

		String tag_start = "<";
		String tag_end = ">";

		int left = s[0].indexOf(tag_start, 0);
		pos[0] = left;

		if(left != -1)
		{
			int right = s[0].indexOf(tag_end, left);
			if(right != -1) {
				tag = s[0].substring(left, right + 1);

				// 前後タグを削除
				s[0] = s[0].substring(0, left) + s[0].substring(right + 1);
			}
		}

		return tag;
	}

	void setNameplate(String name)
	{
		m_nameplateText = new String(name);
	}

	boolean isEnd()
	{
		return m_cursorY >= 4;
	}

	/**
	 * Normal speed reveals one character per step and fast speed two; no-wait jumps straight to
	 * the end.
	 */
	protected void nextLetter()
	{
		if( m_cursorY >= 4 ){
			return;
		}

    	switch(GameSystem.m_messageSpeed){
    	case MESSPD_NORMAL:
			m_cursorX += 1;
    		break;
    	case MESSPD_FAST:
    		m_cursorX += 2;
    		break;
    	case MESSPD_NOWAIT:
			skip();
    		break;
    	}

		while(m_cursorY < 4 && m_cursorX >= m_messageText[m_cursorY].length()) {
			m_cursorX = 0;
			m_cursorY++;
		}
	}

	void skip()
	{
		m_cursorY = 4;
		m_cursorX = 0;
	}

	@Override
	protected void step(int ms)
	{
		nextLetter();
	}

	void clear()
	{
		clearMessage();
		clearNameplate();
	}

	void showNameplate() { m_showNameplate = true; }
	void hideNameplate() { m_showNameplate = false; }

	void showWaitSymbol() { m_showWaitSymbol = true; }
	void hideWaitSymbol() { m_showWaitSymbol = false; }

	void hideWindow() { m_showWindow = false; }


	void showCalendar() { m_showCalendar = true; }
	void hideCalendar() { m_showCalendar = false; }

	void showPlace() { m_showPlace = true; }
	void hidePlace() { m_showPlace = false; }

	@Override
	protected void draw(BrewCanvas cv)
	{
		int ofsX = 24;
		int ofsY = 358;
		boolean hasDraw = false;
		cv.lock();
		{
			// 背景の描画
			cv.drawImage( m_Back, new Rect( 0, 0, 480, 32 ), new Point(0, 0) );

			cv.setTextColor( 0xffffff );

			//日付描画
			if(m_showCalendar && GameSystem.m_gameData.view_calendar == 1) {
				cv.drawImage(m_Back, new Rect(172, 0, 160, 32), new Point(160, 32));
				// Text is centred in a 140-pixel span starting at x=172: the shift applies to the
				// difference, so a 60-pixel text starts at (140-60)/2+172 = 212.
				cv.drawText(m_calendarText,
						(140 - cv.getTextWidth(m_calendarText) >> 1)+172, 8);
			}

			//場所描画
			if(m_showPlace) {
				cv.drawImage(m_Back, new Rect(24, 0, 160, 32), new Point(0, 32));
				cv.drawText(m_placeText,
						(140 - cv.getTextWidth(m_placeText) >> 1)+24, 8);

			}

			// 名前描画
			if(m_showNameplate && m_nameplateText.length() > 0) {
				cv.drawImage(m_Back, new Rect(24, 320, 160, 32), new Point(0, 192));
				cv.setTextColor(m_color);
				cv.drawText(m_nameplateText,
						(140-cv.getTextWidth(m_nameplateText) >> 1)+24, 326);
			}

			// ウィンドウ描画
			if(m_showWindow) {
				cv.drawImage( m_Back, new Rect( 0, 352, 480, 128 ), new Point(0, 64) );
			}

	        // Line pitch is the font height plus 6 pixels of spacing.
	        int h = cv.getFontHeight() + 6;

			cv.setTextColor(m_color);

			int count = 0;
			boolean effectmode = false;

			for(int i = 0; i < 4; i++) {
				// Lines before the cursor row are drawn whole, the cursor row only up to
				// m_cursorX, and later rows not at all.
				if( i > m_cursorY) {
					break;
				}
				// -1 stands for the whole line.
				int len = -1;

				if(i >= m_cursorY) {
					len = m_cursorX;
				}

				if(m_messageText[i].length() > 0) {
					// 特殊効果テキストの範囲内か調べる
					EffectTextList pList = m_pEffectTextList;
					while(pList != null){
						// A range overlaps this line when it starts at or before the line's last
						// character and ends after the line's first, with count as the line's
						// offset in the tag-free text; once set, effectmode stays on for the
						// remaining lines.
						if( (pList.start <= count+((m_messageText[i].length())-1))) {
							if( (count < pList.end) ){
								effectmode = true;
								break;
							}
						}

						pList = pList.next;
					}
					if(effectmode){
						Random rand = new Random();
						int random_x;
						int random_y;
						int x = 0;
						int n;
						int drwtxt_len = len;

						if(drwtxt_len == -1)
							drwtxt_len = m_messageText[i].length();

						for(n = 0;n < drwtxt_len;n++)
						{
							random_x = 0;
							random_y = 0;

							int vibpos_min;
							int vibpos_max;

							// Every overlapping range is applied in list order, so a later color
							// range overrides an earlier one for the same character.
							int setcol = m_color;
							int vibsize = 0;

							pList = m_pEffectTextList;
							while(pList != null){
								if( (pList.start <= count+n) ) {
									if((count + n < pList.end) ) {
										if( pList.type == 1 )
											setcol = pList.color;
										if( pList.type == 0 )
											vibsize = pList.vibsize*2;						// 振動距離指定の値は半径区間表記
									}
								}

								pList = pList.next;
							}

							cv.setTextColor(setcol);

							// With vib digit X, vibsize is 2X, both halves are X, and each offset
							// is nextInt(2X+1)-X, e.g. X=3 gives -3 to 3 pixels.
							vibpos_min = vibsize/2;
							vibpos_max = (vibsize+1)/2;

							// 振動範囲ランダム指定
							int vibp = vibpos_min + vibpos_max;
							if(vibp > 0)
							{

								random_x = rand.nextInt( vibp+1 ) - vibpos_min;
								random_y = rand.nextInt( vibp+1 ) - vibpos_min;
							}

							char[] drawtext = {m_messageText[i].charAt(n)};	// 1text draw
							cv.drawTextN(new String(drawtext), 1, ofsX+x+random_x, i*h+ofsY+random_y);

							// Each character is placed after the summed widths of the ones before
							// it, since characters are drawn one at a time.
							x += cv.getTextWidth(new String(drawtext));		// テキスト幅加算
						}
					}else{
			            cv.setTextColor(m_color);
			            cv.drawTextN(m_messageText[i], len, ofsX, i * h + ofsY);
					}

					hasDraw = true;
				}
				// Keeps count in step with the effect positions by adding 1 for the delimiter
				// removed by the split, empty lines included.
				count += m_messageText[i].length() + 1;	// +1 タグの\n用
			}

			// 待ち受け記号の描画
			if(isEnd() && m_showWaitSymbol && hasDraw) {
				// Appears only when the message is finished, the symbol is enabled, and at least
				// one non-empty line was drawn.
				m_waitSymbol.step();
				m_waitSymbol.draw( cv );
			}
		}
		cv.unlock(false);
	}


	void setCalendarText(String str)
	{
		m_calendarText = str;
	}

	void setCalendarText(int month, int day)
	{
		StringBuffer sb = new StringBuffer();

		int count = month / 10;	//10の位の数字
		int remain = month % 10;	//1の位の数字

		if(count == 0){
			sb.append("\u3000");	//全角スペース
		}
		else{
			sb.append( (char)(0xFF10+count) );
		}

		sb.append( (char)(0xFF10+remain) );

		sb.append("/");

		count = day / 10;	//10の位の数字
		remain = day % 10;	//1の位の数字

		if(count == 0){
			sb.append("\u3000");	//全角スペース
		}
		else{
			sb.append( (char)(0xFF10+count) );
		}

		sb.append( (char)(0xFF10+remain) );

		m_calendarText = sb.toString();
	}

	String getCalendarText()
	{
		return m_calendarText;
	}

	/**
	 * Surrounding whitespace is removed before the name is centred in draw.
	 */
	void setPlaceText(String strPlace){
		m_placeText = strPlace.trim();
	}

	String getPlaceText(){
		return m_placeText;
	}
}
