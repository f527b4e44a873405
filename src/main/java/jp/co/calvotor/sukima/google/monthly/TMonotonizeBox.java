/*
 * Clips the canvas to the node's own area, then tints the pixels there toward the stored color at
 * the stored rate.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TMonotonizeBox extends TRectangle {
	int m_color;
	int m_rate;

	TMonotonizeBox(TComposite parent, Rect rect, int col, int rate) {
		super(parent, rect);
		m_color = col;
		m_rate = rate;
	}

	@Override
	protected void draw(BrewCanvas cv) {
		Rect rect = new Rect(0, 0, width(), height());
		BrewCanvas.ClipRectCanvasDIB(cv, rect);
		DIBUtility.DIBMonotonize(cv, rect.left, rect.top, rect.right, rect.bottom, m_color, m_rate);
	}

}
