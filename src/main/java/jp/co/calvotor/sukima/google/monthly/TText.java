/*
 * Lays out and draws a multi-line block of text. The source string is split at a delimiter
 * character, a backquote by default, and each piece is wrapped to the width by measuring growing
 * prefixes with a Paint. The resulting lines and offsets are cached and rebuilt in draw whenever
 * m_prevCanvas differs from the canvas passed in, and setters that change layout inputs clear
 * m_prevCanvas to force that rebuild. With ADJUST_SIZE the block resizes to fit its text;
 * otherwise the low four bits of the flag choose horizontal placement and the next four choose
 * vertical placement.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

class TText extends TRectangle implements DefineList {

	/**
	 * Width of the widest line, stored only for ALLCENTER and passed to drawTextNCenter.
	 */
	int m_fitWidth;
	/**
	 * Line height used by layout and draw, copied from m_fontHeight each time layout runs.
	 */
	int m_fontH;

	TText(TComposite pParent) {
		super(pParent);
		m_srcText = "";
		m_renderText = null;
		m_nline = 0;
		m_color = 0xffffff;
		m_alignFlag = 0;
		m_prevCanvas = null;
		m_left = m_top = 0;
		m_delim = '`';
		m_margin = 0;
		m_fontHeight = FONT_HEIGHT;

		m_paint = new Paint();

		m_paint.setAntiAlias(true);
		m_paint.setTextSize(m_fontHeight);
		m_paint.setColor(0xffffffff);

	}

	/**
	 * Sizes itself to the text at pos; the size takes effect on the first draw, where layout runs.
	 */
	TText(TComposite pParent, String str, int color, Point pos) {
		super(pParent);
		m_srcText = null;
		m_renderText = null;
		m_nline = 0;
		m_color = color;
		m_alignFlag = 0;
		m_prevCanvas = null;
		m_left = m_top = 0;
		m_delim = '`';
		m_margin = 0;
		m_fontHeight = FONT_HEIGHT;

		m_paint = new Paint();

		m_paint.setAntiAlias(true);
		m_paint.setTextSize(m_fontHeight);
		m_paint.setColor(0xffffffff);

		setText(str, ADJUST_SIZE);
		moveTo(pos);
	}

	TText(TComposite pParent, String str, int color, Rect rect, int alignFlag) {
		super(pParent, rect);
		m_srcText = null;
		m_renderText = null;
		m_nline = 0;
		m_color = color;
		m_alignFlag = 0;
		m_prevCanvas = null;

		m_left = m_top = 0;
		m_delim = '`';
		m_margin = 0;
		m_fontHeight = FONT_HEIGHT;

		m_paint = new Paint();

		m_paint.setAntiAlias(true);
		m_paint.setTextSize(m_fontHeight);
		m_paint.setColor(0xffffffff);

		setText(str, alignFlag);
	}

	void delete() {
		m_renderText = null;
		super.delete();
	}

	/**
	 * Clears the cache so the next draw re-wraps to the new width. setTextPosition calls this
	 * under ADJUST_SIZE but sets m_prevCanvas afterwards, so that call does not trigger a second
	 * layout.
	 */
	void sizeTo(Point to) {
		super.sizeTo(to);
		m_prevCanvas = null;
	}

	void setText(String str) {
		m_srcText = str;
		m_prevCanvas = null;
	}

	void setText(String str, int alignFlag) {
		m_srcText = str;
		m_alignFlag = alignFlag;
		m_prevCanvas = null;
	}

	void setColor(int color) {
		m_color = color;
	}

	void clear() {
		m_srcText = "";
		m_prevCanvas = null;
	}

	final int getColor() {
		return m_color;
	}

	final String getText() {
		return m_srcText;
	}

	/**
	 * Horizontal codes use bits 0-3 and vertical codes bits 4-7, so CENTER | MIDDLE is 0x22;
	 * ADJUST_SIZE (0) sizes the block to its text instead.
	 */
	static final int ADJUST_SIZE = 0;
	static final int LEFT = 1;
	static final int CENTER = 2;
	static final int RIGHT = 3;
	static final int ALLCENTER = 4;
	static final int TOP = 1 << 4;
	static final int MIDDLE = 2 << 4;
	static final int BOTTOM = 3 << 4;

	void setDelimiter(char delimiter) {
		m_delim = delimiter;
		m_prevCanvas = null;
	}

	void setMargin(int margin) {
		m_margin = margin;
		m_prevCanvas = null;
	}

	/**
	 * Only an actual change of height clears the layout cache.
	 */
	void setFontHeight(int h) {
		if (m_fontHeight != h) {
			m_fontHeight = h;
			m_paint.setTextSize(h);
			m_prevCanvas = null;
		}
	}

	protected void draw(BrewCanvas cv) {
		// layout is recomputed whenever the canvas or the text settings change
		if (m_prevCanvas != cv) {
			setTextPosition(cv);
		}

		if (m_renderText != null) {
			cv.lock();
			// Lines start at m_top and advance by font height plus margin.
			int y = m_top;
			cv.setTextColor(m_color);
			for (int i = 0; i < m_nline; i++) {
				drawTextLine(cv, new Point(m_left, y), m_renderText[i]);
				y += (m_fontH + m_margin);
			}
			cv.unlock(false);
		}
	}

	String m_srcText;
	String[] m_renderText;
	int m_nline;
	int m_color;
	int m_alignFlag;
	BrewCanvas m_prevCanvas;
	int m_left;
	int m_top;
	char m_delim;
	int m_margin;
	int m_fontHeight;
	Paint m_paint;

	protected void drawTextLine(BrewCanvas cv, Point pos, String str) {
		if (str != null) {

			// A non-default height is set on the canvas for this line only, and the canvas's
			// previous size is restored afterwards.
			if (FONT_HEIGHT != m_fontHeight) {

				int h = cv.getFontHeight();
				cv.setFontSize(m_fontHeight);
				// ALLCENTER passes the widest line's width to drawTextNCenter.
				if ((m_alignFlag & 0xF) == ALLCENTER) {
					cv.drawTextNCenter(str, str.length(), pos.x, pos.y,
							m_fitWidth);
				} else {
					cv.drawTextN(str, str.length(), pos.x, pos.y);
				}
				cv.setFontSize(h);
			} else {

				if ((m_alignFlag & 0xF) == ALLCENTER) {
					cv.drawTextNCenter(str, str.length(), pos.x, pos.y,
							m_fitWidth);
				} else {
					cv.drawTextN(str, str.length(), pos.x, pos.y);
				}

			}
		}
	}

	private void setTextPosition(BrewCanvas cv) {
		int maxWidth = -1, w;
		int fitWidth = 0, fitHeight = 0;
		String[] linebuf = new String[16];
		int[] fits = new int[1];
		m_renderText = null;

		m_nline = 0;
		// maxWidth stays -1 for ADJUST_SIZE, so MeasureTextEx takes each piece whole, without
		// wrapping.
		if (m_alignFlag != ADJUST_SIZE) {
			maxWidth = width();
		}
		m_fontH = m_fontHeight;

		// split the source at delimiters and wrap each piece to the available width
		for (int off = 0; off < m_srcText.length();) {
			String line;
			int pos = m_srcText.indexOf(m_delim, off);
			if (pos != -1) {
				try {
					line = m_srcText.substring(off, pos);
				} catch (Exception e) {
					break;
				}
			} else {
				line = m_srcText.substring(off);
			}
			// With an alignment, layout stops once another line would pass the bottom: height 50
			// and font 20 allow lines at 0 and 20, but not a third, since 40 + 20 > 50.
			if ((m_alignFlag != ADJUST_SIZE)
					&& (fitHeight + m_fontH > height())) {
				break;
			}
			fitHeight += m_fontH + m_margin;
			w = MeasureTextEx(m_paint, line, line.length(), maxWidth, fits);

			if (fitWidth < w) {
				fitWidth = w;
			}

			// A zero fit means not even one character fits, so layout stops rather than looping
			// without advancing; an empty piece between adjacent delimiters also ends it here.
			if (fits[0] == 0) {
				break;
			}

			// The line is cut from the source at off, so the rest of a wrapped piece starts the
			// next pass, and a delimiter directly after the line is skipped.
			linebuf[m_nline++] = m_srcText.substring(off, off + fits[0]);
			off += fits[0];
			// Reading past the end throws, and the catch is the normal exit when the text ends
			// without a delimiter.
			try {
				if (m_srcText.charAt(off) == m_delim)
					off++;
			} catch (Exception e) {
				break;
			}
		}
		if (m_nline > 0) {
			m_renderText = new String[m_nline];
			for (int i = 0; i < m_nline; i++) {
				m_renderText[i] = linebuf[i];
			}
		}
		// The size becomes the widest line by the total height, with one margin counted per line.
		if (m_alignFlag == ADJUST_SIZE) {
			sizeTo(new Point(fitWidth, fitHeight));
		} else {
			switch (m_alignFlag & 0xF) {
			case LEFT:
				m_left = 0;
				break;
			case CENTER:
				m_left = (width() - fitWidth) / 2;
				break;
			case RIGHT:
				m_left = width() - fitWidth;
				break;

			case ALLCENTER:
				m_left = (width() - fitWidth) / 2;
				m_fitWidth = fitWidth;
				break;
			}

			switch (m_alignFlag & 0xF0) {
			case TOP:
				m_top = 0;
				break;
			case MIDDLE:
				m_top = (height() - fitHeight) / 2;
				break;
			case BOTTOM:
				m_top = height() - fitHeight;
				break;
			}
		}

		m_prevCanvas = cv;
	}

	// Returns the width of the part of str that fits in maxWidth; fits[0] receives its length.
	private int MeasureTextEx(Paint paint, String str, int len, int maxWidth,
			int[] fits) {
		// Grows a prefix one character at a time and stops at the first that is too wide, which
		// costs one measurement per character; a maxWidth that is not positive counts the whole
		// string as fitting.
		fits[0] = str.length();
		if (maxWidth > 0) {

			for (int i = 1; i <= str.length(); i++) {
				if ((int) paint.measureText(str.substring(0, i)) > maxWidth) {
					fits[0] = i - 1;
					break;
				}
			}

			return (int) paint.measureText(str.substring(0, fits[0]));
		}

		return (int) paint.measureText(str);

	}

	private int MeasureTextEx(BrewCanvas cv, String str, int len, int maxWidth,
			int[] fits) {
		// Same prefix search as the Paint version, measured with the canvas's text width instead.
		fits[0] = str.length();
		if (maxWidth > 0) {

			for (int i = 1; i <= str.length(); i++) {
				if (cv.getTextWidth(str.substring(0, i)) > maxWidth) {
					fits[0] = i - 1;
					break;
				}
			}

			return cv.getTextWidth(str.substring(0, fits[0]));
		}

		return cv.getTextWidth(str);

	}

};
