/*
 * Rounded panel showing a text string. The constructors create a TText child for the content:
 * white by default, or in the color given. draw strokes an outline whose color depends on mode,
 * then fills an inset rounded rectangle on top. setMode also passes the mode to one linked
 * TextWindow.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TextWindow extends TComposite
{
	TextWindow (TComposite pParent, Rect r, String content)
	{
		// The composite gets a fixed 480×480 area. The panel's own bounds live in rect, which both
		// draw and the TText use.
		super(pParent, new Rect(0, 0, 480, 480));
		rect = new Rect(r); 
		mode = UNSELECT;
		text = new TText(this, content, 0xffffff, rect, 34);
		child = null;
	} 

	TextWindow (TComposite pParent, Rect r, String content, int col)
	{
		super(pParent, new Rect(0, 0, 480, 480));
		rect = new Rect(r); 
		mode = UNSELECT;
		text = new TText(this, content, col, rect, 34);
		child = null;
	}

	void setMode(int m)
	{
		mode = m;
		// Sets the child's field directly, so a child's own child is not updated.
		if(child != null) child.mode = m;
	}
	void setChild(TextWindow w)
	{
		child = w;
	}
	protected void draw(BrewCanvas cv)
	{
		Rect r = new Rect(rect);
		cv.lock();
		// The stroke width is saved here and restored after drawing, so later users of
		// m_vectorPaint keep their own width.
		float w = cv.m_vectorPaint.getStrokeWidth();
		cv.m_vectorPaint.setStrokeWidth(2);
		if(mode == PUSH) 	cv.setColor(0xe60012);
		else 			cv.setColor(0x000000);
		cv.drawRoundRect(r, 15,15);
		if(mode == SELECT) 	cv.setColor(0xff0000);
		else			cv.setColor(0, 128);
		// The fill is shrunk so that it sits inside the 2-pixel outline drawn just before it.
		r.left += 2;
		r.top += 2;
		r.right -= 4;
		r.bottom -= 4;
		cv.fillRoundRect(r, 15,15);
		
		cv.m_vectorPaint.setStrokeWidth(w);
		cv.unlock();	
	}

	TText	text;
	Rect rect;
	int mode;
	TextWindow child;
	static final int UNSELECT = 0;
	static final int	PUSH = 1;
	static final int	SELECT = 2;

}
