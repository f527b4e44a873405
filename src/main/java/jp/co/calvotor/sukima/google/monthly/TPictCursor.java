/*
 * A selector cursor that draws its bitmap at m_pos, using a rect that keeps the caller's left and
 * top but takes right and bottom from its own m_rect.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

class TPictCursor extends TSelector.Cursor {

	TPictCursor(Bitmap pict, Rect r, Point p) {
		m_pict = pict;
		m_rect = r;
		m_pos  = p;
	}

	void render(BrewCanvas cv, Rect rect) {
		Rect rc = new Rect(rect);
		rc.right = m_rect.right;
		rc.bottom = m_rect.bottom;
		cv.lock();
		cv.drawImage(m_pict, rc , m_pos);
		cv.unlock();
	}

	Bitmap m_pict;
	Rect m_rect;
	Point m_pos;
}
