/*
 * Stores block width and height with its rectangle; its draw method produces no output.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TMosaicBox extends TRectangle {
	int m_blkW;
	int m_blkH;

	TMosaicBox(TComposite parent, Rect rect, int blkW, int blkH) {
		super(parent, rect);
		m_blkW = blkW;
		m_blkH = blkH;
	}

	@Override
	protected void draw(BrewCanvas cv) {

	}
}
