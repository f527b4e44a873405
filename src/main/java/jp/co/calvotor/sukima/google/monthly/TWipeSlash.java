/*
 * Animates a diagonal slash wipe. Each step paints a growing triangle and a growing quadrilateral
 * into a pattern canvas that is CELL_W × CELL_H in size. In OUT style the shapes use the wipe
 * color; otherwise they use the transparency color. draw clears every pixel that matches
 * m_transColor to 0, then tiles the pattern over the whole area, switching between the top and
 * bottom halves of the pattern in a checkerboard. After the last phase, draw fills the area with
 * the color in OUT style and draws nothing otherwise. step divides by count, so start must run
 * first.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Wipe Slash
 */
class TWipeSlash extends TWipeFillPattern
{
	/**
	 * Pattern size. Each half of it, CELL_H/2 tall, is used as one tile by draw.
	 */
	static final int	CELL_W = 20;
	static final int	CELL_H = 128;

	/**
	 * Number of frames the wipe takes
	 */
	int count;

	TWipeSlash(TComposite pParent, Rect rect)
	{
		super(pParent, rect, CELL_W, CELL_H);
	}

	void start(int style, int color, int nframe)
	{
		// A zero frame count is raised to 1 so that the divisions by count in step are defined.
		if(nframe == 0) nframe = 1;
		doStart(style, color, nframe);
		count = nframe;
	}

	

	protected void step(int elapsedTime)
	{
		int phase = getPhase();
		if(phase < getPhaseMax())
		{
			BrewCanvas cv = getCanvas();
			int[] polyx = new int[4]; 
			int[] polyy = new int[4]; 
			if(getStyle() == OUT) 	cv.setColor(getColor());	
			else				
			{
				cv.setColor(getTransparencyColor());
				
			}
			// The triangle's legs grow with phase. For example, with count 8 at phase 4: x =
			// 20*2*4/8 = 20 and y = 128*4/8 = 64.
			int x = (CELL_W*2*phase)/count;
			int y = (CELL_H*phase)/count;
			// The quadrilateral grows in the lower half of the cell, between the right edge at
			// CELL_H/2 and the bottom-left corner. It reaches further right as x grows and further
			// down as y grows.
			polyx[0] = CELL_W;  polyy[0] = CELL_H/2;
			polyx[1] = 0;       polyy[1] = CELL_H;
			polyx[2] = x;       polyy[2] = CELL_H;
			polyx[3] = CELL_W;  polyy[3] = y+CELL_H/2; 
			cv.lock();
			cv.fillTriangle(0, 0, x, 0, 0, y);
			cv.fillPolygon(polyx, polyy, 4);
			cv.unlock();
		}
		super.step(elapsedTime);
	}
	protected void draw(BrewCanvas cv)
	{
		BrewCanvas patImg = getCanvas();
		int cellW = patImg.getWidth();
		int cellH = patImg.getHeight()/2;
		cv.lock();
		if(getPhase() < getPhaseMax())
		{
			
			
			Bitmap pIBitmap = patImg.getBackBuffer();
			// The buffer is allocated once, sized for the full pattern canvas, and reused on later
			// frames.
			if(m_pixels == null) m_pixels = new int[cellW*cellH*2];
			pIBitmap.getPixels(m_pixels,0,cellW,0,0,cellW,cellH*2);    
			int i;
			// Only RGB is compared, with alpha masked off. Matching pixels become 0, fully
			// transparent, so the shapes painted in IN style leave holes in the tiled overlay.
			for (i = m_pixels.length-1; i >= 0; i--)
			{
				if((m_pixels[i] & 0x00ffffff) == (m_transColor & 0x00ffffff)) m_pixels[i] = 0;
			}
			pIBitmap.setPixels(m_pixels,0,cellW,0,0,cellW,cellH*2); 
			int xcnt = width()/cellW;
			int ycnt = height()/cellH;
			int w = cellW;
			int h = cellH;
			int x;
			int y;
			int ww;
			int lastW = w;
			int lastH = h;
			// Adds a last, partial row or column when the area is not a multiple of the tile size.
			// For example, a height of 300 with 64-pixel tiles gives 4 full rows plus one row of
			// 44 pixels.
			if(height()%cellH != 0)
			{
				lastH = height()%cellH;
				ycnt++;
			}
			if(width()%cellW != 0)
			{
				lastW = width()%cellW;
				xcnt++;
			}
			for(y = 0; y<ycnt; y++)
			{
				if(y == ycnt-1) h = lastH;
				ww = cellW;
				for(x = 0; x< xcnt; x++)
				{
					if(x == xcnt-1) ww = lastW;
					// Tiles whose coordinates sum to an even number use the top half; the others
					// use the half starting at CELL_H/2. This alternation forms the checkerboard.
					if((x+y)%2 == 0) 
						cv.drawImage(pIBitmap,new Rect(x*cellW, y*cellH, ww, h), new Point(0,0));
					else
						cv.drawImage(pIBitmap,new Rect(x*cellW, y*cellH, ww, h), new Point(0,CELL_H/2));
				}  
			}
		}
		else
		{
			// Once the phases are over, OUT style leaves the area solid in the wipe color and
			// other styles leave it uncovered.
			if(getStyle() == OUT) 	cv.fillRect(new Rect(0,0,width(),height()), getColor());
		}
		cv.unlock();
	}


}
