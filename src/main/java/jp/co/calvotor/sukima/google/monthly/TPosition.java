/*
 * Holds a component's top-left origin as a mutable Point that callers set or shift; its client
 * rectangle carries that origin with zero extent.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

class TPosition extends TComponent {
	Point m_origin;

	TPosition(TComposite pParent) {
		super(pParent);
		m_origin = new Point(0, 0);
	}

	TPosition(TComposite pParent, Point pos) {
		super(pParent);
		m_origin = new Point(pos);
	}

	void moveTo(Point to) {
		m_origin.x = to.x;
		m_origin.y = to.y;
	}

	void moveBy(Point by) {
		m_origin.x += by.x;
		m_origin.y += by.y;
	}

	/**
	 * Returns the stored Point itself, so a caller that changes it moves this component.
	 */
	final Point origin() {
		return m_origin;
	}

	Rect getClientRect() {
		return new Rect(m_origin.x, m_origin.y, 0, 0);
	}
}
