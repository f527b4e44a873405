/*
 * Applies colour-matrix effects to one rectangle of a BrewCanvas back buffer. Each DIB-prefixed
 * method clips its rectangle to the canvas with ClipRect. A private helper then filters that
 * region through a ColorMatrixColorFilter into a shared work bitmap and draws it back between
 * cv.lock() and cv.unlock(). The bitmap, canvas, paint, matrix and rectangles are static and built
 * once by init(), so each call sets its own matrix before drawing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

class DIBUtility {

	static Bitmap workBitmap	= null;
	static Canvas workCanvas	= null;
	static Paint paint			= null;
	static ColorMatrix matrix	= null;
	static Rect[]	workRect	= null;
	
	/**
	 * Builds the shared objects only on the first call, when workBitmap is still null.
	 */
	private static void init() {
		if(workBitmap == null) {
			workBitmap	= Bitmap.createBitmap(
								DefineList.WINDOW_WIDTH,
								DefineList.WINDOW_HEIGHT,
								Bitmap.Config.ARGB_8888);
			workCanvas	= new Canvas(workBitmap);
			paint		= new Paint();
			matrix		= new ColorMatrix();
			
			workRect = new Rect[2];
			workRect[0] = new Rect();
			workRect[1] = new Rect();
		}
	}


	//------------------------------------------------------------------------------------------------------------------
	/* clip functions */
	static void ClipRect( Rect pClip, Rect pRect, Point pSrcOfs ){
		
		// pRect holds x and y in left and top but width and height in right and bottom, while
		// pClip holds real edges. A cut on the left or top moves the source offset and shrinks the
		// size by the same amount; an overflow on the right or bottom only trims the size. With
		// clip 0,0,480,480: x -10, width 100 gives offset 10, x 0, width 90; x 400, width 100
		// gives width 80.
		Point tmp = new Point(0,0);
		
		int left = pClip.left;
		int top = pClip.top;
		int right = pClip.right;
		int bottom = pClip.bottom;
		
		// A null offset is replaced by a local point, so the shift is worked out but not returned.
		if( pSrcOfs == null ){ pSrcOfs = tmp; pSrcOfs.y = 0; pSrcOfs.x = 0; }   /* if NULL, set offset = 0 */
		
		if( pRect.left < left ){       /* left side is out of clip area */
			pSrcOfs.x += ( left - pRect.left );    /* move dx to right */
			pRect.right -= ( left - pRect.left );    /* set the width as large as possible */
			pRect.left = left;
		}
		if( pRect.top < top ){         /* top side is out of clip area */
			pSrcOfs.y += ( top - pRect.top );      /* move dy to bottom */
			pRect.bottom -= ( top - pRect.top );    /* set the height as large as possible */
			pRect.top = top;
		}
		if( ( pRect.left + pRect.right ) > right ){     /* right side is out of clip area */
			pRect.right = right - pRect.left;       /* cut it */
		}
		if( ( pRect.top + pRect.bottom ) > bottom ){    /* bottom side is out of clip area */
			pRect.bottom = bottom - pRect.top;       /* cut it */
		}
	}

	/* draw functions */
	/* monotonize */
	static void DIBMonotonize( BrewCanvas cv, int dx, int dy, int w, int h, int color, int rate ){
		
		Rect clip = new Rect(0,0,cv.getWidth(),cv.getHeight());
		// Built as x, y, width, height, the layout ClipRect expects; after clipping, the fields go
		// on as position and size.
		Rect rect = new Rect(dx, dy, w, h);
		
		ClipRect( clip, rect, null );
		Monotonize( cv, rect.left, rect.top, rect.right, rect.bottom, color, rate );
	}

	private static void Monotonize( BrewCanvas cv, int dx, int dy, int w, int h, int color, int rate ){
		
		init();
		
		float[] m = new float[20];

		float red, green, blue;
		int i = rate & 0xff;
		// The tint is each channel of color scaled by rate out of 256, using only the low byte of
		// rate: red 200 at rate 128 gives 200 * 128 >> 8 = 100.
		red = (Color.red(color) * i) >> 8; 
		green = (Color.green(color) * i) >>8;
		blue = (Color.blue(color) * i) >> 8;

		float rvalue = 0.33f;
		float gvalue = 0.33f;
		float bvalue = 0.33f;

		// Each output channel is a third of R + G + B plus that channel's tint, and alpha passes
		// through, so the region goes grey and then tinted. Pixel 90, 120, 150 with red tint 100
		// gives red 0.33 * 360 + 100 = 218.8; results over 255 are clamped.
		m[0] = rvalue; m[1] = rvalue; m[2] = rvalue; m[3] = 0; m[4] = red;
		m[5] = gvalue; m[6] = gvalue; m[7] = gvalue; m[8] = 0; m[9] = green;
		m[10] = bvalue; m[11] = bvalue; m[12] = bvalue; m[13] = 0; m[14] = blue;
		m[15] = 0; m[16] = 0; m[17] = 0; m[18] = 1; m[19] = 0;

		matrix.set(m);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		paint.setColorFilter(filter);

		// Source edges in the back buffer are copied to the origin of workBitmap. dx, dy are back
		// buffer positions, so the draw offset is taken off when the result is drawn back.
		workRect[0].set(dx, dy, dx + w, dy + h);
		workRect[1].set(0, 0, w, h);

		workCanvas.drawBitmap(cv.getBackBuffer(), workRect[0], workRect[1], paint);

		cv.lock();
		cv.drawImage( workBitmap, dx - cv.getOffsetX(), dy - cv.getOffsetY(), w, h, 0, 0 );
		cv.unlock();
	}

	static void DIBNegative( BrewCanvas cv, int dx, int dy, int w, int h ){
		
		Rect clip = new Rect(0,0,cv.getWidth(),cv.getHeight());
		Rect rect = new Rect(dx, dy, w, h);
		
		ClipRect( clip, rect, null );
		Negative(cv, rect.left, rect.top, rect.right, rect.bottom);
	}

	private static void Negative( BrewCanvas cv, int dx, int dy, int w, int h ){
		
		init();
		
		float[] m	= new float[20];

		// Each colour channel becomes 255 minus itself and alpha is kept: 200 becomes 55.
		m[0] = -1f; m[1] = 0f; m[2] = 0f; m[3] = 0f; m[4] = 255f;
		m[5] = 0f; m[6] = -1f; m[7] = 0f; m[8] = 0f; m[9] = 255f;
		m[10] = 0f; m[11] = 0f; m[12] = -1f; m[13] = 0f; m[14] = 255f;
		m[15] = 0f; m[16] = 0f; m[17] = 0f; m[18] = 1f; m[19] = 0f;

		matrix.set(m);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		paint.setColorFilter(filter);

		workRect[0].set(dx, dy, dx + w, dy + h);
		workRect[1].set(0, 0, w, h);

		workCanvas.drawBitmap(cv.getBackBuffer(), workRect[0], workRect[1], paint);

		cv.lock();
		cv.drawImage( workBitmap, dx - cv.getOffsetX(), dy - cv.getOffsetY(), w, h, 0, 0 );
		cv.unlock();
	}
	
	static void DIBBinarize( BrewCanvas cv, int dx, int dy, int w, int h, int threshold, int highColor, int lowColor ){
		
		Rect clip = new Rect(0,0,cv.getWidth(),cv.getHeight());
		Rect rect = new Rect(dx, dy, w, h);
		
		ClipRect( clip, rect, null );
		Binarize( cv, rect.left, rect.top, rect.right, rect.bottom, threshold, highColor, lowColor);
	}

	private static void Binarize( BrewCanvas cv, int dx, int dy, int w, int h, int threshold, int highColor, int lowColor ) {
		
		init();
		
		float[] m	= new float[20];

		// Every colour channel becomes R + G + B, clamped to 255, with alpha kept: 100, 100, 100
		// sums to 300 and turns white, while 50, 30, 10 becomes grey 90.
		m[0] = 1f; m[1] = 1f; m[2] = 1f; m[3] = 0f; m[4] = 0f;
		m[5] = 1f; m[6] = 1f; m[7] = 1f; m[8] = 0f; m[9] = 0f;
		m[10] = 1f; m[11] = 1f; m[12] = 1f; m[13] = 0f; m[14] = 0f;
		m[15] = 0f; m[16] = 0f; m[17] = 0f; m[18] = 1f; m[19] = 0f;

		matrix.set(m);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		paint.setColorFilter(filter);

		workRect[0].set(dx, dy, dx + w, dy + h);
		workRect[1].set(0, 0, w, h);

		workCanvas.drawBitmap(cv.getBackBuffer(), workRect[0], workRect[1], paint);

		cv.lock();
		cv.drawImage( workBitmap, dx - cv.getOffsetX(), dy - cv.getOffsetY(), w, h, 0, 0 );
		cv.unlock();
	}
}
