/*
 * Clips the canvas to the node's own area, then inverts the colors of the pixels inside it.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TNegativeBox extends TRectangle {
	TNegativeBox(TComposite parent, Rect rect) {
		super(parent, rect);
	}

	@Override
	protected void draw(BrewCanvas cv) {
		Rect rect = new Rect(0, 0, width(), height());
		BrewCanvas.ClipRectCanvasDIB(cv, rect);
		DIBUtility.DIBNegative(cv, rect.left, rect.top, rect.right, rect.bottom);
	}
}
