/*
 * Draws the cursor as a filled, right-pointing triangle in a single colour that spans the row.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TSimpleCursor extends TSelector.Cursor {
	int m_color;

	public TSimpleCursor(int color) {
		m_color = color;
	}
	/**
	 * area holds width and height in right and bottom; both are reduced by one in the caller's
	 * Rect, and the tip sits at left + width, halfway down.
	 */
	void render(BrewCanvas cv, Rect area) {
		Rect rect = area;
		rect.right--;
		rect.bottom--;

		cv.lock();
		cv.setColor(m_color);
		cv.fillTriangle(rect.left, rect.top, rect.right + rect.left, rect.bottom
				/ 2 + rect.top, rect.left, rect.bottom + rect.top);
		cv.unlock(false);
	}
}
