/*
 * Looping field icon. Each draw steps m_count down through 15..0 and picks x = (m_count/4)*32, so
 * the positions 0, 32, 64 and 96 past m_sx (320) are each held for four draws. A horizontal flip
 * mirrors the canvas and then restores it.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

class FieldIcon extends TComposite implements DefineList{
	static final int FLIP_NONE = 0;
	static final int FLIP_HORIZONAL = 1;
	Point m_pos = new Point();
	int m_count = 0;
	Bitmap m_pict;
	int m_sx;
	int m_flipmode;

	FieldIcon(TComposite pParent, Rect rect, int flipmode){
		super(pParent,rect);
		m_pict = GameSystem.GET_IMAGE(2);
		m_sx = 10*32;
		m_flipmode = flipmode;
	}

	protected void step(int elapsedTime){
	}

	public void draw(BrewCanvas cv){
		cv.lock();

		m_count--;
		if( m_count < 0 ){
			m_count = 15;
		}
		int x = (m_count/4)*32;
		if( m_flipmode == FLIP_HORIZONAL ){
			cv.m_bbcv.scale(-1, 1);
			cv.drawImage(m_pict,new Rect(-32,0, 32, 32),new Point(m_sx+x,192));
			cv.m_bbcv.scale(-1, 1);
		}else{
			cv.drawImage(m_pict,new Rect(  0,0,32,32),new Point(m_sx+x,192));
		}

		cv.unlock();
	}
}
