/*
 * Shows a page of up to ten text lines with a typewriter reveal. setMessage replaces the page, and
 * addMessage appends to the accumulated text in m_message_buffer. Both split the text into
 * m_messageText on a delimiter (a newline, or a backquote when m_forResource) after
 * checkEffectTextList has built the effect ranges. nextLetter advances the reveal cursor
 * (m_cursorX, m_cursorY) at the message speed, and draw renders the revealed characters with
 * per-character color and jitter; a cursor row of 10 means the whole page is shown. Clearing a
 * page can store its lines in the backlog, and setMessage(Backlog.Log) shows a stored page again.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.util.Random;

class TNovelMessage extends TMessage {

	/**
	 * Ten display lines, never null; an empty string marks an unused line.
	 */
	private String[] m_messageText = new String[10];
	/**
	 * All text of the current page, delimiters included, which addMessage keeps adding to.
	 */
	private StringBuffer m_message_buffer = new StringBuffer();
	public boolean m_frame;
	
	TNovelMessage(TComposite pParent) {
		super(pParent, null, false);
		for (int i = 0; i < 10; ++i) {
			m_messageText[i] = "";
		}
		m_frame = false;
	}
	
	TNovelMessage(TComposite pParent, Backlog log) {
		super(pParent, log, false);
		for (int i = 0; i < 10; ++i) {
			m_messageText[i] = "";
		}
		m_frame = false;
	}
	
	TNovelMessage(TComposite pParent, Backlog log, boolean res) {
		super(pParent, log, res);
		for (int i = 0; i < 10; ++i) {
			m_messageText[i] = "";
		}
		m_frame = false;
	}
	
	/**
	 * Only the logging path moves the cursor to the end. The buffer is kept, which addMessage
	 * relies on.
	 */
	public void clearMessage(boolean setlog) {
		int i;
		if (setlog && m_pBacklog != null) {
			Backlog.Log log = new Backlog.Log(10);
			for (i = 0; i < 10; ++i) {
				log.messageText[i] = m_messageText[i];
			}
			m_pBacklog.setLog(log);
			m_cursorX = 0;
			m_cursorY = 10;
		}
		for (i = 0; i < 10; ++i) {
			m_messageText[i] = "";	
		}
	}

	/**
	 * Logs the page when a backlog exists, then blanks the lines, ends the reveal and drops the
	 * accumulated buffer, so the next addMessage starts fresh.
	 */
	void clearMessage() {
		int i;
		if (m_pBacklog != null) {
			Backlog.Log log = new Backlog.Log(10);
			for (i = 0; i < 10; ++i) {
				log.messageText[i] = m_messageText[i];
			}
			m_pBacklog.setLog(log);
		}
		for (i = 0; i < 10; ++i) {
			m_messageText[i] = "";	
		}
		m_cursorX = 0;
		m_cursorY = 10;
		m_message_buffer = new StringBuffer();
	}
	void clearNameplate() {
		;
	}

	void addMessage(String message, boolean uncl) 
	{
		String delim = new String("\n");	// 改行コード
		if (m_forResource) delim = "`";
		int cr_pos;
		int i, off;
		
		// Must run before clearMessage(false) blanks the lines: it places the cursor at the end of
		// the current text so that only the appended part gets revealed.
		setCursorPosition();
		clearMessage(false);
		releaseEffectTextList();
		
		// Without uncl the new text starts on a new line; with uncl it continues the last line.
		if (!uncl) 
			m_message_buffer.append(delim);
		m_message_buffer.append(message.trim());
		// 文字エフェクトタグを検索しエフェクトの範囲を獲得（テキストの中身からタグを取り除く）
		String[] message_clone = { m_message_buffer.toString() };
		checkEffectTextList(message_clone);
		i = off = 0;
		// 改行単位でコピー
		while (true) {
			cr_pos = message_clone[0].indexOf(delim, off);
			if (cr_pos == -1) {
				m_messageText[i] = message_clone[0].substring(off);
				break;
			} else {
				m_messageText[i] = message_clone[0].substring(off, cr_pos);
				off  = cr_pos + 1;
			}
			// Text past the tenth line is dropped.
			if (++i >= 10) break;
		}
	}

	/**
	 * Puts the cursor at the end of the last line before the first empty one; for example, lines
	 * "abc", "de", "" give row 1, column 2. With all lines empty the cursor stays at 0, 0.
	 */
	private void setCursorPosition() {
		int i;

		// カーソルの位置によっては表示していない文字を
		// 表示させる場合もあるので空白も含めてチェックする

		// Yカーソルの位置を求める
		m_cursorX = 0;
		m_cursorY = 0;
		for (i = 0; i < 10; ++i) {
			if (m_messageText[i].length() == 0) 
				break;
			m_cursorY = i;
		}

		// Xカーソルの位置を求める
		m_cursorX = m_messageText[m_cursorY].length();
	}
	void setMessage(String message, boolean direct) {
		String delim = new String("\n");	// 改行コード
		if (m_forResource) delim = "`";
		int cr_pos;
		int i, off;

		// Stores the outgoing page in the backlog before it is replaced.
		clearMessage(true);
		releaseEffectTextList();
		
		m_message_buffer = new StringBuffer(message.trim());
		// 文字エフェクトタグを検索しエフェクトの範囲を獲得（テキストの中身からタグを取り除く）
		String[] message_clone = { new String(message.trim()) };
		checkEffectTextList(message_clone);
		// message_clone[0]を改行単位でコピー
		i = off = 0;
		while (true) {
			cr_pos = message_clone[0].indexOf(delim, off);
			if (cr_pos == -1) {
				m_messageText[i] = message_clone[0].substring(off);
				break; 
			} else {
				m_messageText[i] = message_clone[0].substring(off, cr_pos);
				off  = cr_pos + 1;
			}
			if (++i >= 10) break;
		}
		// Restarts the reveal from the top; direct shows the whole page at once.
		m_cursorY = m_cursorX = 0;
		if (direct) 
			skip();
	}
	
	/**
	 * Shows a stored page fully revealed, with no effects and no nameplate.
	 */
	void setMessage(Backlog.Log log) {
		for (int i = 0; i < 10; ++i) {
			m_messageText[i] = new String(log.messageText[i]);
		}
		m_nameplateText = "";
		releaseEffectTextList();
		skip();
	}

	
	/**
	 * Counts the leading non-empty lines, stopping at the first empty one.
	 */
	int getMessagesLine() {
		int i;
		for (i = 0; i < 10; ++i) {
			if (m_messageText[i].length() == 0 ) 
				break;
		}
		return i;
	}
	
	boolean isEnd() {
		return (m_cursorY >= 10);
	}

	protected void nextLetter() {
		if (m_cursorY >= 10) return;

		// Any other speed value leaves the column unchanged.
		switch (GameSystem.m_messageSpeed) {
		case MESSPD_NORMAL: m_cursorX += 1; break;
		case MESSPD_FAST: m_cursorX += 2; break;
		case MESSPD_NOWAIT: m_cursorX = m_messageText[m_cursorY].length(); break;
		}

		// Moves past finished lines, empty ones included. For example, at fast speed on "ab" from
		// column 0, the column reaches 2, so the cursor moves to column 0 of the next line. After
		// the last text line it runs on to row 10, which isEnd reports.
		while (m_cursorY < 10) {
			if (m_cursorX >= m_messageText[m_cursorY].length()) {
				m_cursorX = 0;
				++m_cursorY;
			} else {
				break;
			}
		}
	}
	
	void skip() {
		m_cursorY = 10;
		m_cursorX = 0;
	}
	
	protected void draw(BrewCanvas cv){
		int ofsX = 48;
		int ofsY = 40;

		int waitSymbol_x = 0,
		    waitSymbol_y = 0;
		boolean hasDraw = false;
		
		cv.lock();
		// The line pitch is the font height plus 12 pixels.
		int h = cv.getFontHeight() + 2 * 6;
		cv.setTextColor(m_color);
		int count = 0;
		boolean effectmode = false;
		for (int i = 0; i < 10; ++i) {
			if (i > m_cursorY) break;
			int len = -1;
			// Only the cursor's row is cut to m_cursorX characters. Earlier rows pass -1, which
			// the effect branch expands to the full line length.
			if (i >= m_cursorY) 
				len = m_cursorX;

			if (m_messageText[i].length() > 0) {
				// エフェクト対象かチェック
				EffectTextList pList = m_pEffectTextList;
				while (pList != null) { 
					// count is the line's start offset in the tag-stripped text; each line, empty
					// ones too, adds one for its delimiter. Effect ranges are half-open
					// [start, end).
					if (pList.start <= (count + m_messageText[i].length() - 1) && (count < pList.end)) {
						effectmode = true;
						break;
					}
					pList = pList.next;
				}
				// エフェクトを考慮した表示
				if (effectmode) {
					Random rand = new Random();
					int vib_x, vib_y;
					int col;
					int x = 0;
					int vib_max;
					int vib_min;
					int vib;
					int n;
					vib_x = vib_y = 0;
					int textlen = len;
					if (textlen == -1) 
						textlen = m_messageText[i].length();
					for (n = 0; n < textlen; ++n) {
						col = m_color;
						vib = 0;
						vib_x = vib_y = 0;
						
						pList = m_pEffectTextList;
						while (pList != null) { 
							// A color range (type 1) sets the character's color, and a vibration
							// range (type 0) sets its jitter span to twice vibsize.
							if (pList.start <= (count + n) && ((count + n) < pList.end)) {
								if (pList.type == 1)
									col = pList.color;
								if (pList.type == 0) 
									vib = 2 * pList.vibsize;
							}
							pList = pList.next;
						}
						vib_min = (vib/2);
						vib_max = ((vib+1)/2);
						if (vib_min + vib_max > 0) {
							// Jitter lies in -vib_min..vib_max; for example, vibsize 3 gives vib 6
							// and offsets of -3..3.
							vib_x = rand.nextInt(vib_max + vib_min + 1) - vib_min;
							vib_y = rand.nextInt(vib_max + vib_min + 1) - vib_min;
						}
						char[] drawtext = new char[1];
						drawtext[0] = m_messageText[i].charAt(n);
						
						// The outline is four copies in color 0, offset one pixel left, up, right
						// and down, drawn under the main character.
						if (m_frame) {
							cv.setTextColor(0);
							cv.drawTextN(new String(drawtext), 1, ofsX - 1 + x + vib_x, i * h + ofsY + vib_y);
							cv.drawTextN(new String(drawtext), 1, ofsX + x + vib_x, i * h + ofsY - 1 + vib_y);
							cv.drawTextN(new String(drawtext), 1, ofsX + 1 + x + vib_x, i * h + ofsY + vib_y);
							cv.drawTextN(new String(drawtext), 1, ofsX + x + vib_x, i * h + ofsY + 1 + vib_y);
						}
						cv.setTextColor(col);
						cv.drawTextN(new String(drawtext), 1, ofsX + x + vib_x, i * h + ofsY + vib_y);
						x += cv.getTextWidth(new String( drawtext));
						waitSymbol_x = ofsX + x;
						waitSymbol_y = ofsY + i * h;
					}
				} else {
					// エフェクト非対象
					if (m_frame) {
						cv.setTextColor(0);
						cv.drawTextN(m_messageText[i], len, ofsX - 1, i * h + ofsY);
						cv.drawTextN(m_messageText[i], len, ofsX, i * h + ofsY - 1);
						cv.drawTextN(m_messageText[i], len, ofsX + 1, i * h + ofsY);
						cv.drawTextN(m_messageText[i], len, ofsX, i * h + ofsY + 1);
					}
					cv.setTextColor(m_color);
					cv.drawTextN(m_messageText[i], len, ofsX, i * h + ofsY);
					// Places the wait symbol after the full line width; it is only drawn once the
					// page is fully revealed.
					waitSymbol_x = ofsX + cv.getTextWidth(m_messageText[i]);
					waitSymbol_y = ofsY + i * h;
				}

				// 1行目が全角空白のみの場合は、点滅カーソルを表示しない
				if (!(i == 0 && m_messageText[i].equals("　")))
					hasDraw = true;	
			}
			count += (m_messageText[i].length() + 1);
		}

		// The wait symbol needs the reveal to be finished, m_showWaitSymbol to be set, and at
		// least one line to count as drawn.
		if (isEnd() && m_showWaitSymbol && hasDraw) {
			m_waitSymbol.moveTo(waitSymbol_x, waitSymbol_y);
			m_waitSymbol.step();
			m_waitSymbol.draw(cv);
		}
		cv.unlock();
	}
	

}
