/*
 * Paints a scroll bar thumb whose size and position follow the visible fraction of a list,
 * optionally over a background fill in a second colour.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TSimpleScrollBar extends TSelector.ScrollBar {
	int m_color;
	int m_backColor;
	boolean m_isBackDraw;

	public TSimpleScrollBar(int color) {
		m_color = color;
		m_backColor = 0;
		m_isBackDraw = false;
	}

	public TSimpleScrollBar(int color, int back_color) {
		m_color = color;
		m_backColor = back_color;
		m_isBackDraw = true;
	}

	void render(BrewCanvas cv, Rect client, int total, int disp, int top) {
		Rect box = new Rect();

		// client.bottom is the track height. With height 100, 20 entries, 5 visible and top 4, the
		// thumb starts 100/20*4 = 20 down and is 100*5/20 = 25 tall; otherwise it fills the whole
		// track.
		if ((total != 0) && (disp < total)) {
			box.left = client.left;
			box.top = (client.top) + (client.bottom / total) * top;
			box.right = client.right;
			box.bottom = client.bottom * disp / total;
		} else {
			box = new Rect(client);
		}

		cv.lock();
		if (m_isBackDraw) {
			cv.fillRect(client, m_backColor);
		}
		cv.fillRect(box, m_color);

		cv.unlock(false);
	}
}
