/*
 * Runs an image button that reacts to touch events and draws one sprite frame per state. update
 * scans the frame's event vector. A touch down inside an active button makes it pushed, and the
 * next touch up returns it to active, flagging a single tap only when released inside. clearEvent
 * ends the frame's tap, and draw picks the sprite row from mode.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

class ImageGameButton extends GameButton {
	Bitmap img;
	Rect src, dst;
	int mode;
	static final int MODE_PUSHED = 0;
	static final int MODE_ACTIVE = 1;
	static final int MODE_SLEEP = 2;
	boolean singletap;
	String text;
	Paint paint;
	ImageGameButton( int x_,int y_,int width_,int height_,int pos_,Bitmap img_,Rect src_,Rect dst_,String text_,Paint paint_ ){
		super( x_,y_,width_,height_,pos_ );
		img = img_;
		src = src_;
		dst = dst_;
		// Starts asleep, so touches are ignored until setMode switches it to MODE_ACTIVE.
		mode = MODE_SLEEP;
		singletap = false;
		text = text_;
		paint = paint_;
	}
	void init( int x_,int y_,int width_,int height_,int pos_, Rect dst_,float scale_ ){
		x = x_;
		y = y_;
		width = width_;
		height = height_;
		pos = pos_;
		dst = dst_;
		event = null;
		// E.g. scale 2 gives 24px labels; init leaves mode unchanged.
		paint.setTextSize( 12*scale_ );
		singletap = false;
	}
	void setMode( int mode_ ){
		mode = mode_;
	}
	void clearEvent(){
		super.clearEvent();
		if( mode==MODE_PUSHED ) mode = MODE_ACTIVE;
		singletap = false;
	}
	boolean isSingleTap(){
		return super.isSingleTap() || singletap;
	}
	void update( Vector<GameButtonEvent> v ){
		// Cleared each frame, so a tap is reported only for the frame whose events contain the
		// release.
		singletap = false;
		event = null;
		event = v;
		try{
			for( int i=0;i<v.size();i++ ){
				GameButtonEvent gbe = v.elementAt(i);
				// type 5: touch down inside the button
				if( gbe.type==TOUCH_DOWN && mode==MODE_ACTIVE && x<gbe.e.getX() && gbe.e.getX()<x+width && y<gbe.e.getY() && gbe.e.getY()<y+height ){
					mode = MODE_PUSHED;
				}
				// type 4: touch up; counts as a tap only if released inside
				if( gbe.type==TOUCH_UP && mode==MODE_PUSHED ){
					mode = MODE_ACTIVE;
					// The bounds are strict, so a release exactly on an edge is not a tap.
					if( x<gbe.e.getX() && gbe.e.getX()<x+width && y<gbe.e.getY() && gbe.e.getY()<y+height ){
						singletap = true;
					}
				}
				
			}
		}catch( Exception e ){
		}
	}
	void draw( Canvas cv ){
		if( img!=null ){
			// one 64px-high frame per mode in the source image
			src.top = mode*64;
			src.bottom = src.top + 64;
			cv.drawBitmap( img,src,dst,null );
			// Centres the label horizontally under dst, with its baseline one text height below
			// dst.
			cv.drawText( text,(float)(dst.left)+((dst.right-dst.left)-paint.measureText(text))/2.0f,dst.bottom+paint.getTextSize(),paint );
		}
		super.draw( cv );
	}
};
