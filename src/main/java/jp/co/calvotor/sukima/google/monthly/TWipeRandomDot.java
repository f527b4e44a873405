/*
 * Fill-pattern wipe that gives every pixel of a 32x32 cell a random frame number. Each step paints
 * the pixels whose number equals the current phase, so the tiled cell changes dot by dot.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

class TWipeRandomDot extends TWipeFillPattern
{			
    TWipeRandomDot( TComposite pParent, Rect rect )
    {
    	super( pParent, rect, CELL_W, CELL_H );
    	m_patbuf = new short[ CELL_W * CELL_H ];
    }

    void delete()
    {
		m_patbuf = null;
		super.delete();
    }

    void start(int style, int color, int nframe)
    {
    	
		// nframe is capped at 255 before it sets the frame count and the range of the random
		// values.
		if( nframe >= 256 )
			nframe = 255;
        doStart( style, color, nframe );

        Random rnd = new Random();

        for (int i = 0; i < CELL_W * CELL_H; i++)
        {
            // Values run from 0 to nframe, and step paints only while the phase is below nframe,
            // so pixels given nframe are never painted by step.
            m_patbuf[i] = (short)rnd.nextInt(nframe + 1);
        }
    }

    protected void step(int elapsedTime)
    {
		int phase = getPhase();
		int i = 0;
        
		final BrewCanvas gc = getCanvas();

        if (phase < getPhaseMax())
        {
            gc.lock( );
            if (getStyle() == TWipeFillPattern.OUT)
            {
                gc.setColor( getColor() );
            }
            else
            {
            	gc.setColor( getTransparencyColor() );
            }
            for (int y = 0; y < CELL_H; ++y )
            {
                for (int x = 0; x < CELL_W; ++x)
                {
                    // Painting happens before super.step advances the phase, so pixels numbered 0
                    // are painted on the first step; OUT paints the color and IN paints the
                    // transparency key.
                    if (m_patbuf[i++] == phase)
                    {
                        gc.drawPoint( new Point( x, y ) );
                    }
                }
            }
            
            gc.unlock( );            
        }
        super.step( elapsedTime );
    }

    static final int CELL_W = 32;
    static final int CELL_H = 32;

    short[] m_patbuf;
    
}
