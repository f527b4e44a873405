/*
 * Panel wipe whose cells get the thresholds 0, 1, ... m_phaseMax - 1, repeating in row-major
 * order; nframe 4 over 10 cells gives 0,1,2,3,0,1,2,3,0,1.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TWipeShiftPanel extends TWipeFlatPanel
{
		
	TWipeShiftPanel( TComposite pParent, Rect rect, int cellw, int cellh  )
    {
		super( pParent, rect, cellw, cellh );		
    }

    void start(int style, int color, int nframe)
    {    
        if( nframe >= 256) nframe = 255;
        doStart( style, color, nframe );

        short[] buf = getPatternBuffer();

        int n = 0;
        for (int i = 0; i < getXCount() * getYCount(); i++)
        {
            buf[i] = (short)n;
            n++;
            if( n >= getPhaseMax() ) n = 0;
        }
    }
};
