/*
 * Animates a four-frame symbol from one bitmap strip: step cycles m_count, moveTo shifts only left
 * and top, and draw picks the frame by offsetting the source x by m_rect.right per frame.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

class WaitSymbol {

	Bitmap  m_pict;
	Rect    m_rect;
	Point   m_srcPos;
	int     m_count;
	
	WaitSymbol( Bitmap pict, Rect rect, Point srcPos ) {
		m_pict		= pict;
		m_rect		= rect;
		m_srcPos	= srcPos;
		m_count		= 0;
	}

	void step() {
		if( ++m_count >= 4 ) {
			m_count = 0;
		}
	}

	void moveTo( int x, int y ) {
		m_rect.left = x;
		m_rect.top  = y;
	}

	void draw( BrewCanvas cv ) {
		cv.lock();
		cv.drawImage(
			m_pict,
			m_rect,
			new Point(
				m_srcPos.x + m_rect.right * m_count, 
				m_srcPos.y ) );
		cv.unlock();
	}

}
