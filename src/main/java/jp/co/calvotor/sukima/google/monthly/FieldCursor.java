/*
 * Animated field cursor. moveTo places it at a target plus the fixed offset (24, -40) and
 * remembers the previous origin. draw advances the animation only while the latest moveTo left the
 * origin unchanged. Counts 0–7 draw at x m_sx and counts 8–15 draw at m_sx+48, with canvas lock
 * and unlock around all drawing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

class FieldCursor extends TComposite implements DefineList{
	static final int FLIP_NONE = 0;
	static final int FLIP_HORIZONAL = 1;
	Point ofs = new Point();
	Point old_pos = new Point();
	int m_count = 0;
	Bitmap m_pict;
	int m_sx;
	int m_flipmode;

	FieldCursor(TComposite pParent, Rect rect, int flip){
		super(pParent,rect);
		m_pict = GameSystem.GET_IMAGE(2);
		m_sx = 160;
		ofs.x = 24;
		ofs.y = -40;
		m_flipmode = flip;
	}

	protected void moveTo( Point to ){
		old_pos.set( origin().x, origin().y );
		super.moveTo(new Point( to.x + ofs.x , to.y + ofs.y ) );
	}

	protected void step(int elapsedTime){
	}

	protected void draw(BrewCanvas cv){
		cv.lock();
		Point pos = new Point(origin());
		pos.x = old_pos.x - pos.x;
		pos.y = old_pos.y - pos.y;

		if( pos.x == 0 && pos.y == 0 ){
			m_count--;
			// Cycles the count downward through 15..0.
			if( m_count < 0 )m_count = 15;
		}
		if( m_flipmode == FLIP_HORIZONAL ){
			// The mirroring scale is applied twice, so the canvas is back to normal for later
			// drawing.
			cv.m_bbcv.scale(-1, 1);
			if( m_count/8 == 0){
				cv.drawImage(m_pict,new Rect(10  ,  0,48,48),new Point(m_sx   ,192 ));
			}else{
				cv.drawImage(m_pict,new Rect(10  ,  0,48,48),new Point(m_sx+48,192 ));
			}
			cv.m_bbcv.scale(-1, 1);
		}else{
			if( m_count/8 == 0){
				cv.drawImage(m_pict,new Rect( 0*48  , 0*48,48,48),new Point(m_sx   ,192));
			}else{
				cv.drawImage(m_pict,new Rect( 0*48  , 0*48,48,48),new Point(m_sx+48,192));
			}
		}

		cv.unlock();
	}
}
