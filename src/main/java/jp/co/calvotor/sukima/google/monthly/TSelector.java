/*
 * Keeps a growable array of choices drawn as fixed-height rows inside the rectangle, with
 * m_current marking the highlighted row and m_top the first visible one. addChoice appends and
 * grows the array, and setChoice replaces an existing slot. moveCursor skips entries that are null
 * or not selectable and relies on doMoveCursor to wrap around and scroll the window. draw paints
 * the visible rows with an optional Cursor beside the current row, the SELECTED flag on the
 * current choice, and an optional ScrollBar at the right edge.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

class TSelector extends TRectangle {
	/**
	 * Direction codes for moveCursor and doMoveCursor: UP and DOWN step by one, and TOP and LAST
	 * jump to an end.
	 */
	static final int MOVE_DOWN = 1;
	static final int MOVE_TOP = 2;
	static final int MOVE_UP = 0;
	static final int MOVE_LAST = 3;
	/**
	 * One row of the list. render receives the row rectangle and a state whose SELECTED bit marks
	 * the current row. Both flags default to true, and this class reads only selectability.
	 */
	static abstract class Choice {
		static final int SELECTED = 1;
		boolean m_selectable;
		boolean m_visible;
		public Choice(){
			m_selectable = true;
			m_visible = true;
		}

		void delete() {
		}

		void visible(boolean f) {
			m_visible = f;
		}

		boolean isVisible() {
			return m_visible;
		}

		void show() {
			m_visible = true;
		}

		void hide() {
			m_visible = false;
		}

		void selectable(boolean f) {
			m_selectable = f;
		}

		boolean isSelectable() {
			return m_selectable;
		}

		abstract void render(BrewCanvas cv, Rect drawArea, int state);
	}

	static abstract class Cursor {
		void delete() {

		}

		abstract void render(BrewCanvas cv, Rect drawArea);
	};

	/**
	 * render receives the total choice count, the number of visible rows and the top index, in
	 * that order.
	 */
	static abstract class ScrollBar {
		void delete() {
		}

		abstract void render(BrewCanvas cv, Rect clientRect, int max,
				int nCurChoices, int nTop);
	};

	Cursor m_pCursor;
	ScrollBar m_pScrollBar;
	Choice[] m_choices;

	/**
	 * Count of used slots at the front of m_choices; m_nCapacity is the array's length.
	 */
	int m_nChoices;
	int m_nCapacity;
	int m_choiceHeight;

	/**
	 * Vertical gap added after each row.
	 */
	int m_marginV;

	/**
	 * Widths reserved on the left for the cursor and on the right for the scroll bar; the choice
	 * column gets what remains.
	 */
	int m_cursorSpace;
	int m_scrollBarSpace;

	boolean m_showCursor;
	/**
	 * Index of the highlighted row; m_top is the index drawn in the first visible row.
	 */
	int m_current;
	int m_top;


	void hideCursor() {
		m_showCursor = false;
	}

	void showCursor() {
		m_showCursor = true;
	}

	public TSelector(TComposite pParent) {
		super(pParent);
		m_pCursor = null;
		m_pScrollBar = null;
		m_choices = null;
		m_nChoices = 0;
		m_nCapacity = 0;
		m_choiceHeight = 0;
		m_marginV = 0;
		m_cursorSpace = 0;
		m_scrollBarSpace = 0;
		m_showCursor = true;
		m_current = 0;
		m_top = 0;
	}

	public TSelector(TComposite pParent, Rect rect, int choiceHeight) {
		super(pParent, rect);
		m_pCursor = null;
		m_pScrollBar = null;
		m_choices = null;
		m_nChoices = 0;
		m_nCapacity = 0;
		m_choiceHeight = 0;
		m_marginV = 0;
		m_cursorSpace = 0;
		m_scrollBarSpace = 0;
		m_showCursor = true;
		m_current = 0;
		m_top = 0;

		init(choiceHeight, 0, 0);

	}

	public TSelector(TComposite pParent, Rect rect, int choiceHeight,
			int margin) {
		super(pParent, rect);
		m_pCursor = null;
		m_pScrollBar = null;
		m_choices = null;
		m_nChoices = 0;
		m_nCapacity = 0;
		m_choiceHeight = 0;
		m_marginV = 0;
		m_cursorSpace = 0;
		m_scrollBarSpace = 0;
		m_showCursor = true;
		m_current = 0;
		m_top = 0;

		init(choiceHeight, margin, 0);
	}

	public TSelector(TComposite pParent, Rect rect, int choiceHeight,
			int margin, int capacity) {
		super(pParent, rect);
		m_pCursor = null;
		m_pScrollBar = null;
		m_choices = null;
		m_nChoices = 0;
		m_nCapacity = 0;
		m_choiceHeight = 0;
		m_marginV = 0;
		m_cursorSpace = 0;
		m_scrollBarSpace = 0;
		m_showCursor = true;
		m_current = 0;
		m_top = 0;

		init(choiceHeight, margin, capacity);
	}

	public void delete() {
		cleanup();
		super.delete();
	}

	void init(int choiceHeight, int margin, int capacity) {
		reset();
		m_choiceHeight = choiceHeight;
		m_marginV = margin;
		// A capacity of 0 falls back to ten slots.
		m_nCapacity = (capacity == 0 ? 10 : capacity);
		m_choices = null;
		m_choices = new Choice[m_nCapacity];
	}

	void cleanup() {
		reset();
		m_pCursor = null;
		m_pScrollBar = null;
		m_choices = null;
		System.gc();
	}

	void setCursor(Cursor pCursor, int width) {
		m_pCursor = null;
		m_pCursor = pCursor;
		m_cursorSpace = width;
	}

	Cursor getCursor() {
		return m_pCursor;
	}

	void setScrollBar(ScrollBar pScrollBar, int width) {
		m_pScrollBar = null;
		m_pScrollBar = pScrollBar;
		m_scrollBarSpace = width;
	}

	void showScrollBar() {
	}

	void hideScrollBar() {
	}

	void reset() {
		for (int i = 0; i < m_nChoices; i++) {
			m_choices[i] = null;
		}
		m_nChoices = 0;
	}

	/**
	 * Returns the index the choice was stored at. The max with capacity + 1 guarantees growth when
	 * 150% rounds down: capacity 1 gives 1*150/100 = 1, so it grows to 2; capacity 0, as left by
	 * the no-argument constructor, grows to 1.
	 */
	int addChoice(Choice pChoice) {
		// grow the buffer to 150% when full
		if (m_nChoices >= m_nCapacity)
			magnifyBuffer(Math.max(persent(m_nCapacity,150), m_nCapacity + 1));
		m_choices[m_nChoices] = pChoice;
		return (m_nChoices++);
	}

	/**
	 * Integer percentage truncated toward zero, e.g. persent(10, 150) is 15.
	 */
	int persent(int val,int rate){
		return val*rate/100;
	}
	int addChoice(String text, int color) {
		TTextChoice pChoice = new TTextChoice(text, color);
		return addChoice(pChoice);
	}

	/**
	 * Replaces only an existing slot; an index at or past the count stores nothing and returns -1.
	 */
	int setChoice(int n, Choice pChoice) {
		if (n >= m_nChoices) {
			n = -1;
		} else {
			m_choices[n] = null;
			m_choices[n] = pChoice;
		}
		return n;
	}

	int setChoice(int n, String text, int color) {

		if (n >= m_nChoices) {
			n = -1;
		} else {
			m_choices[n] = null;
			m_choices[n] = new TTextChoice(text, color);
		}
		return n;
	}

	Choice getChoice(int n) {
		return (n < m_nChoices) ? m_choices[n] : null;
	}

	int size() {
		return m_nChoices;
	}

	/**
	 * Sets the count directly. Slots are nulled when the count shrinks, so growing it again
	 * exposes empty entries, which draw skips and moveCursor treats as unselectable.
	 */
	void resize(int size) {
		if (size > m_nCapacity) {
			magnifyBuffer(size);
		}

		if (size < m_nChoices) {
			for (int i = size; i < m_nChoices; i++) {
				m_choices[i] = null;
			}
		}
		m_nChoices = size;
	}

	/**
	 * TOP jumps to the first entry and, if that entry is null or unselectable, steps down from it;
	 * LAST mirrors this and steps up. Returns the resulting current index.
	 */
	int moveCursor(int d) {
		if (d == MOVE_TOP) {
			doMoveCursor(d);
			if (getChoice(current()) == null
					|| !getChoice(current()).isSelectable())
				moveCursor(MOVE_DOWN);
		} else if (d != MOVE_LAST) {
			// step until a selectable choice is found or we are back where we started
			int now = current();
			int cur;
			do {
				cur = doMoveCursor(d);
			} while ((cur != now)
					&& (getChoice(cur) == null || !getChoice(cur)
							.isSelectable()));
		} else {
			doMoveCursor(d);
			if (getChoice(current()) == null
					|| !getChoice(current()).isSelectable())
				moveCursor(MOVE_UP);
		}
		return current();
	}

	int doMoveCursor(int d) {
		int nline = getDispLines();
		if (d == MOVE_UP) {
			m_current--;
		} else if (d == MOVE_DOWN) {
			m_current++;
		} else if (d == MOVE_TOP) {
			m_current = 0;
			m_top = 0;
		} else if (d == MOVE_LAST) {
			m_current = m_nChoices - 1;
			m_top = m_nChoices - nline;
			if (m_top < 0)
				m_top = 0;
		}

		// wrap around at both ends and keep the cursor inside the visible window
		if (m_current < 0) {
			// Wrapping to the last entry shows a full last page: 12 choices and 5 lines give top
			// 7. With no choices the cursor stays at 0.
			m_current = m_nChoices - 1;
			if (m_current < 0)
				m_current = 0;
			m_top = m_nChoices - nline;
			if (m_top < 0)
				m_top = 0;
		} else if (m_current >= m_nChoices) {
			m_current = 0;
			m_top = 0;
		} else {
			// A single step moves the window by at most one row, which is enough because each UP
			// or DOWN changes m_current by one: with top 3 and 5 lines, reaching 8 gives 8 - 3 >=
			// 5, so top becomes 4.
			if (m_current < m_top) {
				m_top--;
			}
			if ((m_current - m_top) >= nline) {
				m_top++;
			}
		}
		return m_current;
	}

	int current() {
		return m_current;
	}

	/**
	 * The size change also resets the cursor and the window to the first row.
	 */
	void extentTo(Point to) {
		sizeTo(to);
		m_current = 0;
		m_top = 0;
	}

	/**
	 * Rows are laid out from y = 0, each choiceHeight + marginV apart. The choice area starts
	 * after the cursor column, and its width clientW is passed in the Rect's right field.
	 */
	protected void draw(BrewCanvas cv) {
		int nline = getDispLines();
		Rect rect;
		int clientW = width() - (m_cursorSpace + m_scrollBarSpace);
		int flag;
		int y;

		cv.lock();
		y = 0;
		// Only indexes m_top through m_top + nline - 1 are visited, and getDispLines caps nline at
		// the choice count.
		for (int i = m_top; i < m_top + nline; i++) {
			flag = 0;
			if (null != m_pCursor && i == m_current && m_showCursor) {
				m_pCursor.render(cv, new Rect(0, y, m_cursorSpace,
						m_choiceHeight));
			}
			if (m_choices[i] != null) {
				rect = new Rect(m_cursorSpace, y, clientW, m_choiceHeight);

				if (i == m_current)
					flag |= Choice.SELECTED;
				m_choices[i].render(cv, rect, flag);
			}
			y += (m_choiceHeight + m_marginV);
		}

		if (null != m_pScrollBar) {
			// The bar's Rect also puts its width and height into the right and bottom fields.
			m_pScrollBar.render(cv,
					new Rect(width() - m_scrollBarSpace, 0, m_scrollBarSpace,
							height()), m_nChoices, nline, m_top);
		}
		cv.unlock(false);
	}

	/**
	 * Copies only the used slots into a fresh array of the given length, so callers pass a
	 * capacity of at least m_nChoices.
	 */
	void magnifyBuffer(int capacity) {
		Choice[] tmp = new Choice[capacity];
		for (int i = 0; i < m_nChoices; i++) {
			tmp[i] = m_choices[i];
		}
		m_choices = null;
		m_choices = tmp;

		m_nCapacity = capacity;
		tmp = null;
	}

	/**
	 * Each row but the last needs a margin below it: height 100, row 18 and margin 2 give (100 +
	 * 2) / 20 = 5 lines. The result is 0 when row plus margin is not positive and is capped at the
	 * choice count.
	 */
	final int getDispLines() {
		int nline = 0;
		if ((m_choiceHeight + m_marginV) > 0) {
			nline = (height() + m_marginV) / (m_choiceHeight + m_marginV);
		}
		if (nline > m_nChoices) {
			nline = m_nChoices;
		}
		return nline;
	}
};
