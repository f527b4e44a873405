/*
 * Wraps a bitmap as a drawable rectangle node that copies pixels from a source offset in the
 * bitmap into the node's own area. Constructors that take only a point start at zero size and let
 * setPicture resize the node to the bitmap area right of and below the offset. Constructors that
 * take a rect keep the given size and draw only that much. release drops the bitmap, after which
 * draw does nothing until setPicture is called again.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

class TImage extends TRectangle {
	static final int AEE_RO_COPY = 0;
	static final int AEE_RO_TRANSPARENT = 1;

	Bitmap m_pict;
	Point m_srcPos;
	int m_ropCode;

	TImage(TComposite pParent) {
		super(pParent);
		m_pict = null;
		m_srcPos = new Point(0, 0);
		m_ropCode = AEE_RO_COPY;
	}

	/**
	 * The zero-size rect is only a placeholder, because setPicture with sizeAdjust true resizes
	 * the node to the bitmap once it is known.
	 */
	TImage(TComposite pParent, Point xy, Bitmap pict) {
		super(pParent, new Rect(xy.x, xy.y, 0, 0));
		m_pict = null;
		m_srcPos = new Point(0, 0);
		m_ropCode = AEE_RO_COPY;
		setPicture(pict, true);
	}

	TImage(TComposite pParent, Point xy, Bitmap pict, int ropCode) {
		super(pParent, new Rect(xy.x, xy.y, 0, 0));
		m_pict = null;
		m_srcPos = new Point(0, 0);
		m_ropCode = ropCode;
		setPicture(pict, true);
	}

	TImage(TComposite pParent, Point xy, Bitmap pict, Point uv, int ropCode) {
		super(pParent, new Rect(xy.x, xy.y, 0, 0));
		m_pict = null;
		m_srcPos = new Point(0, 0);
		m_ropCode = ropCode;
		setPicture(pict, uv, true);
	}

	/**
	 * A given rect keeps its size, so a bitmap larger than the node is cut off at the node's
	 * edges.
	 */
	TImage(TComposite pParent, Rect xywh, Bitmap pict, int ropCode) {
		super(pParent, xywh);
		m_pict = null;
		m_srcPos = new Point(0, 0);
		m_ropCode = ropCode;
		setPicture(pict, false);
	}

	TImage(TComposite pParent, Rect xywh, Bitmap pict, Point uv, int ropCode) {
		super(pParent, xywh);
		m_pict = null;
		m_srcPos = new Point(0, 0);
		m_ropCode = ropCode;
		setPicture(pict, uv, false);
	}

	/**
	 * With sizeAdjust the node is sized to the part of the bitmap from srcPos to its right and
	 * bottom edges, e.g. a 100x60 bitmap with srcPos (20,10) gives 80x50; a null bitmap leaves the
	 * size as it was.
	 */
	void setPicture(Bitmap pict, Point srcPos, boolean sizeAdjust) {
		m_pict = pict;
		m_srcPos = srcPos;
		if (sizeAdjust && pict != null) {
			sizeTo(new Point(pict.getWidth() - srcPos.x, pict.getHeight() - srcPos.y));
		}
	}

	void setPicture(Bitmap pict, Point srcPos) {
		setPicture(pict, srcPos, false);
	}

	void setPicture(Bitmap pict, boolean sizeAdjust) {
		setPicture(pict, new Point(0, 0), sizeAdjust);
	}

	void setPicture(Bitmap pict) {
		setPicture(pict, new Point(0, 0), false);
	}

	void setROPCode(int flag) {
		m_ropCode = flag;
	}

	/**
	 * Only the reference is dropped; draw returns early until a new picture is set.
	 */
	void release() {
		m_pict = null;
	}

	final Bitmap getPicture() {
		return m_pict;
	}

	final int getROFlag() {
		return m_ropCode;
	}

	final Point getSrcOfs() {
		return m_srcPos;
	}

	@Override
	protected void draw(BrewCanvas cv) {
		if (m_pict == null) {
			return;
		}
		// The destination starts at the node's local origin and spans its current size, so a node
		// shrunk after setPicture shows only part of the picture.
		cv.drawImage(m_pict, new Rect(0, 0, width(), height()), m_srcPos);
	}
}
