/*
 * Touch button whose hit area is its x, y, width and height scaled by scale and shifted by the
 * offset. update consumes each frame's event list: a down inside the area arms the button
 * (MODE_PUSHED), and a later up inside the area sets the single-tap flag for that frame only. A
 * paired TextWindow is switched between its PUSH and UNSELECT looks unless it is in SELECT. check
 * and draw reuse the same scaled rectangle.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

class DisplayGameButton extends GameButton{
	static final int MODE_PUSHED = 0;
	static final int MODE_ACTIVE = 1;

	int ofs_x, ofs_y;
	float scale;
	int mode;
	boolean longpress;
	boolean singletap;
	TextWindow window;

	DisplayGameButton( int x, int y, int w, int h, int ox, int oy, float s ){
		init( x,y,w,h, 0 );
		ofs_x = ox;
		ofs_y = oy;
		scale = s;
		mode = MODE_ACTIVE;
		longpress = false;
		singletap = false;
		window = null;
		framep.setStyle(Paint.Style.STROKE);
	}

	void setOffset( int x, int y ){
		ofs_x = x;
		ofs_y = y;
	}

	void setScale( float s ){
		scale = s;
	}

	void setWindow( TextWindow w ){
		window = w;
	}

	void clearEvent(){
		event = null;
		longpress = false;
		singletap = false;
		mode = MODE_ACTIVE;
	}

	void draw(Canvas cv){
		if( framedraw && GameSystem.m_debugDraw ){
			// Example: x 50, scale 1.5, offset 0 and width 160 span 75 to 315.
			float px = ofs_x+x*scale;
			float py = ofs_y+y*scale;
			float pdx = px+width*scale;
			float pdy = py+height*scale;
			cv.drawRect( px,py,pdx,pdy,framep );
		}
	}
	void update( Vector<GameButtonEvent> v ){
		// The tap flag lasts one update call; the list is kept in event so check can search it
		// later.
		singletap=false;
		event = null;
		event = v;
		try{
			for( int i=0 ; i<v.size() ; i++ ){
				GameButtonEvent e = v.elementAt(i);
				if( e.type == TOUCH_LONGPRESS && check(TOUCH_LONGPRESS) ){
					longpress = true;
				}else if( e.type == TOUCH_DOWN  && mode == MODE_ACTIVE ){
					float px = ofs_x+x*scale;
					float py = ofs_y+y*scale;
					float pdx = px+width*scale;
					float pdy = py+height*scale;
					// Strict comparisons leave points exactly on the border outside the button.
					if( px < e.e.getX() && e.e.getX() < pdx
							&& py < e.e.getY() && e.e.getY() < pdy ){
						mode = MODE_PUSHED;
						if( window != null && window.mode != TextWindow.SELECT ){
							window.setMode(TextWindow.PUSH);
						}
					}
				}else if( e.type == TOUCH_UP  ){
					// A release only counts as a tap when the press started inside; releasing
					// outside just disarms the button.
					if( mode == MODE_PUSHED ){
						mode = MODE_ACTIVE;
						if( window != null && window.mode != TextWindow.SELECT ){
							window.setMode(TextWindow.UNSELECT);
						}

						float px = ofs_x+x*scale;
						float py = ofs_y+y*scale;
						float pdx = px+width*scale;
						float pdy = py+height*scale;
						if( px < e.e.getX() && e.e.getX() < pdx
								&& py < e.e.getY() && e.e.getY() < pdy ){
							singletap = true;
						}
					}
					if( longpress ){
						longpress = false;
					}
				}
			}
		}catch(Exception e){
			;
		}
	}
	/**
	 * Combines the base class's tap detection with the one update computes.
	 */
	boolean isSingleTap(){ return super.isSingleTap() || singletap; }

	protected boolean check(int type){
		try{
			if( event != null ){
				for( int i=0 ; i<event.size() ; i++ ){
					GameButtonEvent e = event.elementAt(i);
					if( e.type == type ){
						float px = ofs_x+x*scale;
						float py = ofs_y+y*scale;
						float pdx = px+width*scale;
						float pdy = py+height*scale;
						if( px < e.e.getX() && e.e.getX() < pdx
								&& py < e.e.getY() && e.e.getY() < pdy ){
							return true;
						}
					}
				}
			}
		}catch(Exception e){
			;
		}
		return false;
	}

	boolean isLongPress(){ return longpress; }
}
