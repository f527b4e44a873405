/*
 * Adds a width and height to the positioned origin, and right and bottom are origin plus extent. A
 * source Rect's right and bottom fields are read as width and height, not as edges.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

class TRectangle extends TPosition {
	Point m_extent;

	TRectangle(TComposite pParent) {
		super(pParent);
		m_extent = new Point(0, 0);
	}

	TRectangle(TComposite pParent, Rect rect) {
		super(pParent, new Point(rect.left, rect.top));
		// For a Rect of (10, 20, 100, 30), the origin is (10, 20), and right() returns 110 and
		// bottom() returns 50.
		m_extent = new Point(rect.right, rect.bottom);
	}

	void sizeTo(Point to) {
		m_extent.x = to.x;
		m_extent.y = to.y;
	}

	void sizeBy(Point by) {
		m_extent.x += by.x;
		m_extent.y += by.y;
	}

	final Point extent() {
		return m_extent;
	}

	final int left() {
		return origin().x;
	}

	final int top() {
		return origin().y;
	}

	final int width() {
		return m_extent.x;
	}

	final int height() {
		return m_extent.y;
	}

	final int right() {
		return (origin().x) + (m_extent.x);
	}

	final int bottom() {
		return (origin().y) + (m_extent.y);
	}

	/**
	 * Width and height go into the Rect's right and bottom fields, the same convention the
	 * constructor reads and the renderers expect.
	 */
	Rect getClientRect() {
		return new Rect(left(), top(), width(), height());
	}
}
