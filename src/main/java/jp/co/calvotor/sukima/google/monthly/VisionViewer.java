/*
 * Scrollable list of TextWindows. The constructor sizes an offscreen canvas and a root composite
 * for num entries at an 80-pixel pitch. setTextWindow appends windows to root and records their
 * buttons. draw renders root into that canvas and copies the rows starting at sy, with arrow
 * images chosen by arrowMode. addY scrolls by clamping sy and shifts every recorded button's y by
 * the same amount, so buttons move with the content.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Scrollable list of text windows
 */
class VisionViewer extends TRectangle
{
	VisionViewer(TComposite parent, Rect rect, int num)
	{
		super(parent, rect);
		// The content height is (num-1)*80 + 60 + 4. For example, 3 entries give 224.
		img = new BrewCanvas(0, 0, rect.right, (num-1)*80 + 60 + 4, BrewCanvas.MD_RENDERBITMAP);
		img.setFontSize(24);
		root = new TComposite(null, new Rect(0, 0, rect.right, (num-1)*80 + 60 + 4));
		window = new TextWindow[num];
		button = new DisplayGameButton[num];
		contentHeight = (num-1)*80 + 60 + 4;
		
		sy = 0;
		arrow = GameSystem.LOAD_IMAGE(312);
		// Mode 3 means all the content fits, and addY never changes it. Otherwise addY sets 0 at
		// the top, 2 at the bottom and 1 in between.
		if(contentHeight <= height()) arrowMode = 3;
		else arrowMode = 0;
	}

	void delete()
	{
		super.delete();
		img.cleanup();
		root.delete();
	}

	void setTextWindow(TextWindow w, DisplayGameButton b)
	{
		// The field num, not the constructor argument, indexes the next free slot. At most as many
		// entries as the constructor's num fit in the arrays.
		window[num] = w;
		button[num] = b;
		root.add(window[num]);
		num++;
	}

	void render()
	{
		img.lock();
		img.m_backbuffer.eraseColor(0);
		root.render(img, 1);
		img.unlock(true);
	}

	void addY(int y)
	{	
		int before = sy;
		sy += y;
		// sy is clamped to between 0 and contentHeight - height(); e.g. content 224 and view 150 allow at
		// most 74.
		if(sy < 0) 
		{
			sy = 0;
			if(arrowMode != 3) arrowMode = 0;
		}
		else if(sy + height() > contentHeight)
		{
			sy =contentHeight - height();
			if(sy < 0) sy = 0;
			if(arrowMode != 3) arrowMode = 2;
		}
		else
		{
			if(arrowMode != 3) arrowMode = 1;
		}
		int i;
		for(i = 0; i < button.length; i++)
		{
			// Buttons move by the opposite of the scroll. For example, scrolling down 30 moves
			// each button up 30.
			if(button[i] != null) button[i].y += before - sy;
		}
	}


	protected void draw(BrewCanvas cv)
	{
		
		render();
		cv.lock();
		// Centers the 134-pixel-wide arrow images horizontally.
		int x = (width() - 134)>>1;
		if(arrowMode == 0)
		{
			cv.drawImage(arrow, x, -40, 134, 21, 0, 21);
			cv.drawImage(arrow, x, height() + 15, 134, 20, 0, 63);
		}
		else if(arrowMode == 1) 
		{
			cv.drawImage(arrow, x, -40, 134, 21, 0, 0);
			cv.drawImage(arrow, x, height() + 15, 134, 20, 0, 63);
		}
		else if(arrowMode == 2) 
		{
			cv.drawImage(arrow, x, -40, 134, 21, 0, 0);
			cv.drawImage(arrow, x, height() + 15, 134, 20, 0, 42);
		}
		else if(arrowMode == 3) 
		{
			cv.drawImage(arrow, x, -40, 134, 21, 0, 21);
			cv.drawImage(arrow, x, height() + 15, 134, 20, 0, 42);
		}
		// Copies only as many rows as the view shows, or fewer when the content is shorter,
		// starting at source row sy.
		cv.drawImage(img.getBackBuffer(), 0, 0, width(), contentHeight <= height() ? contentHeight : height(), 0, sy);
		
		cv.unlock();	
	}

	BrewCanvas img;
	TComposite root;
	TextWindow[] window;
	DisplayGameButton[] button;
	int contentHeight;
	int sy;
	Bitmap arrow; 
	int arrowMode; 
	int num;
}
