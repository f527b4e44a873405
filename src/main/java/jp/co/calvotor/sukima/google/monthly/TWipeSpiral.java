/*
 * Spiral wipe on a 64×64 pattern cell. start always requests 7 phases, whatever nframe is given.
 * Each step fills one more fixed rectangle of the cell, in the wipe color for OUT or the
 * transparency color for IN, and then calls super.step.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

/**
 * Spiral wipe
 */
class TWipeSpiral extends TWipeFillPattern
{
	TWipeSpiral(TComposite pParent, Rect rect) { super(pParent, rect, CELL_W, CELL_H); }

	void start(int style, int color, int nframe)	
	{ 
		// nframe is ignored. The 7 phases match the 7 cases in step, so each phase has a
		// rectangle.
		doStart(style, color, 7); 
	}
	protected void step(int elapsedTime)
	{
		if(getPhase() < getPhaseMax())
		{
			int style = getStyle();
			BrewCanvas cv = getCanvas();
			// A style that is neither OUT nor IN leaves the canvas color as it was.
			if(style == OUT) 			cv.setColor(getColor());	
			else if(style == IN)		cv.setColor(getTransparencyColor());	
			cv.lock();
			// Each phase adds exactly one rectangle, so the filled area grows in the order of the
			// cases below.
			switch(getPhase())
			{
			case 0: cv.fillRect(new Rect(0,0,CELL_W,16)); break; 
			case 1: cv.fillRect(new Rect(48,16,16,48));   break; 
			case 2: cv.fillRect(new Rect(0,48,48,16));    break; 
			case 3: cv.fillRect(new Rect(0,16,16,32));    break; 
			case 4: cv.fillRect(new Rect(16,16,32,16));   break; 
			case 5: cv.fillRect(new Rect(32,32,16,16));   break;  
			case 6: cv.fillRect(new Rect(16,32,16,16));   break; 
			}
			cv.unlock();
		}
		super.step(elapsedTime);
	}

	static final int	CELL_W = 64;	
	static final int	CELL_H = 64;	
}
