/*
 * Renders one entry as a background strip from GameSystem image 3, with a title and a subtitle
 * each centred in a 352-pixel band that starts 16 pixels in. Text is white when the state has the
 * SELECTED bit and grey otherwise.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

class TSioriChoice extends TSelector.Choice {
	private String m_title;
	private String m_sub;

	TSioriChoice(String title, String sub) {
		m_title = title;
		m_sub = sub;
	}

	void render(BrewCanvas cv, Rect drawArea, int state) {
		cv.lock();
		// A 100-pixel-wide title gives an offset of (352 - 100) / 2 + 16 = 142 from drawArea.left.
		int offset_title = (352 - cv.getTextWidth(m_title)) / 2 + 16;
		int offset_sub = (352 - cv.getTextWidth(m_sub)) / 2 + 16;

		cv.drawImage(GameSystem.GET_IMAGE(3),
				new Rect(drawArea.left, drawArea.top, 412, 64), new Point(0, 308));

		if ((state & SELECTED) != 0) {
			cv.setTextColor(0xFFFFFF);
			cv.drawText(m_title, drawArea.left + offset_title, drawArea.top + 8);
			cv.drawText(m_sub, drawArea.left + offset_sub, drawArea.top + 36);
		} else {
			cv.setTextColor(0xA0A0A0);
			cv.drawText(m_title, drawArea.left + offset_title, drawArea.top + 8);
			cv.drawText(m_sub, drawArea.left + offset_sub, drawArea.top + 36);
		}
		cv.unlock();
	}

}
