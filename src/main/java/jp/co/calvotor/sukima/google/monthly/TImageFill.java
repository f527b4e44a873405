/*
 * Tiles one source region of a bitmap across the node's whole area, row by row and column by
 * column, cutting the last tiles to fit. m_uvwh carries the source origin in left/top and the tile
 * width and height in right/bottom, not edge coordinates. All tile draws happen between one canvas
 * lock and unlock.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * 通常の視覚領域外を切り捨てる場合のみに使用する。
 * 		スケール指定、回転指定は行えない。
 * 		指定の視覚領域が表示領域より小さい場合、繰り返し表示を行う。
 *
 */
class TImageFill extends TRectangle {
	Bitmap m_pict;
	Rect m_uvwh;
	int m_ropCode;

	TImageFill(TComposite pParent) {
		super(pParent);
		m_pict = null;
		m_uvwh = new Rect(0, 0, 0, 0);
		m_ropCode = TImage.AEE_RO_COPY;
	}

	TImageFill(TComposite pParent, Rect xywh, Bitmap pict, Rect uvwh) {
		super(pParent, xywh);
		m_pict = null;
		m_uvwh = null;
		m_ropCode = TImage.AEE_RO_COPY;
		setPicture(pict, uvwh, TImage.AEE_RO_COPY);
	}

	TImageFill(TComposite pParent, Rect xywh, Bitmap pict, Rect uvwh, int ropCode) {
		super(pParent, xywh);
		m_pict = null;
		m_uvwh = null;
		m_ropCode = TImage.AEE_RO_COPY;
		setPicture(pict, uvwh, ropCode);
	}

	void setPicture(Bitmap pict, Rect uvwh, int ropCode) {
		m_pict = pict;
		m_uvwh = uvwh;
		m_ropCode = ropCode;
	}

	void release() {
		m_pict = null;
	}

	@Override
	protected void draw(BrewCanvas cv) {

		if(null == m_pict) {
			return;
		}

		int top;
		int left;

		// 参照の座標位置は決まっているので
		// 描画の繰り返しを入れるだけ
		int w = width();
		int h = height();

		Point uv = new Point(m_uvwh.left, m_uvwh.top);
		// Here right and bottom hold tile width and height, while left and top are moved to each
		// tile's destination origin.
		Rect rect = new Rect(0, 0, m_uvwh.right, m_uvwh.bottom);

		cv.lock();
		{
			for(top = 0; top < h; top += rect.bottom) {
				rect.top = top;
				if(rect.top + rect.bottom > h) {
					// The last row is shortened to the remaining height, e.g. h=50 with 20-pixel
					// tiles gives rows at 0, 20 and 40, the last only 10 tall.
					rect.bottom = (h - rect.top);
				}

				for(left = 0; left < w; left += rect.right) {
					rect.left = left;
					if(rect.left + rect.right > w) {
						// The last column uses a separate rect, so rect.right keeps the full tile
						// width for the next row.
						Rect remain = new Rect(rect.left, rect.top, w - rect.left, rect.bottom);
						cv.drawImage(m_pict, remain, uv);
					}
					else {
						cv.drawImage(m_pict, rect, uv);
					}
				}
			}
		}
		cv.unlock(false);
	}
}
