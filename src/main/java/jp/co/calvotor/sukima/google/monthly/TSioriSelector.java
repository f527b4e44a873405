/*
 * Turns the selector into an animated carousel of seven entries stacked diagonally around the last
 * settled choice. moveCursor changes m_current at once and starts a vertical slide, and
 * slideinChoices starts a slide from the right. step advances m_count on each tick until the slide
 * ends, when m_lastTarget catches up with m_current. While m_move is not STOP, no entry is drawn
 * as selected and isSelectEnabled returns false.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TSioriSelector extends TSelector {
	static final int STOP = 0;
	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;

	TSioriSelector(TComposite parent, Rect rect) {
		super(parent, rect, 1);
	}

	int moveCursor(int d) {
		// input is ignored while an animation is running
		if (m_move != STOP)
			return current();
		m_lastTarget = m_current;

		// Moving down animates the stack upward and wraps past the last entry to 0; moving up does
		// the reverse.
		if (d == MOVE_DOWN) {
			m_move = UP;
			m_current++;
			if (m_current >= m_nChoices)
				m_current = 0;
		} else if (d == MOVE_UP) {
			m_move = DOWN;
			m_current--;
			if (m_current < 0)
				m_current = m_nChoices - 1;
		}
		return current();
	}

	boolean isSelectEnabled() {
		return (m_move == STOP);
	}

	void slideinChoices() {
		m_count = 6;
		m_move = LEFT;
	}

	protected void draw(BrewCanvas cv) {
		// seven entries centred on the last target, wrapping around the list
		Choice[] drawChoice = new Choice[7];
		int[] ofs_x = new int[7];
		int[] ofs_y = new int[7];
		// index starts three before m_lastTarget so slot 3 is the centre: with 10 choices and
		// target 1, the slots show 8, 9, 0, 1, 2, 3, 4.
		int index = m_lastTarget - 3;

		for (int i = 0; i < 7; i++, index++) {
			int wrapped=index;
			if (wrapped < 0)
				wrapped += m_nChoices;
			if (wrapped >= m_nChoices)
				wrapped -= m_nChoices;
			drawChoice[i] = m_choices[wrapped];

			if (m_move == STOP || m_move == UP || m_move == DOWN) {
				// Vertical slides shift every slot by m_count, and x is a quarter of y, which
				// produces the diagonal.
				ofs_y[i] = i * 80 + m_count;
				ofs_x[i] = ofs_y[i] / 4;
			} else if (m_move == LEFT) {
				ofs_y[i] = i * 80;
				// During slide-in, m_count runs from 6 down by 2, so slot i sits (m_count + i) *
				// 120 further right, clamped at 0, until each slot reaches its diagonal place.
				int x = (m_count + i) * 120;
				int quarterY = ofs_y[i] / 4;
				if (x < 0)
					x = 0;
				ofs_x[i] = quarterY + x;
			}
		}

		cv.lock();
		for (int i = 0; i < 7; i++) {
			Rect rect = new Rect(ofs_x[i], ofs_y[i] - 160, width() - ofs_x[i],
					height() - ofs_y[i]);
			int flag = 0;
			if (
					(m_move == STOP)
					&& (i == 3)) {
				flag = Choice.SELECTED;
			}
			drawChoice[i].render(cv, rect, flag);
		}

		if (m_move == STOP) {
			cv.drawRect(new Rect(60, 80, 412, 64), 0xff0000);
		}

		cv.unlock();
	}

	protected void step(int elapsedTime) {
		if (m_move == DOWN) {
			// At 28 pixels per tick, the third tick reaches 84 >= 80, one row spacing, and ends
			// the slide.
			m_count += 28;
			if (m_count >= 80) {
				m_count = 0;
				m_move = STOP;
				m_lastTarget = m_current;
			}
		} else if (m_move == UP) {
			m_count -= 28;
			if (m_count <= -80) {
				m_count = 0;
				m_move = STOP;
				m_lastTarget = m_current;
			}
		} else if (m_move == LEFT) {
			m_count -= 2;
			if (m_count <= -12) {
				m_count = 0;
				m_move = STOP;
				m_lastTarget = m_current;
			}
		}
	}

	int m_move = STOP;
	int m_count = 0;
	int m_lastTarget = 0;

}
