/*
 * Two bands of color at the top and bottom edges that grow (OUT) or shrink (IN) over nframe steps.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TWipeBoard extends TWipe 
{		
    int m_style;
    int m_color;
    
    TWipeBoard( TComposite pParent, Rect rect )    
    {
		super( pParent, rect );
    }

    void start( int style, int color, int nframe )
    {
         m_style = style;
         m_color = color;
         m_phaseMax = nframe;
         m_phase = 0;
    }
    
    boolean isEnd()
    {
         return ( m_phase >= m_phaseMax ); 
    }

    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax ) ++m_phase;
    }
    
    protected void draw( BrewCanvas cv )
    {
        // Each band is half of the progress height. With height 320, m_phaseMax 10 and m_phase 4
        // the progress is 128, so OUT bands are 64 and IN bands are (320 - 128) / 2 = 96.
        // m_phaseMax must be positive here.
        int h =  ( m_phase * height() ) / m_phaseMax;
        if( m_style == IN ) h =  height() - h;
        h /= 2;
        
        cv.lock();
		cv.setColor( m_color );
 		cv.fillRect( new Rect( 0, 0, DefineList.WINDOW_WIDTH, h ) );
 		cv.fillRect( new Rect( 0, height() - h, DefineList.WINDOW_WIDTH, h ) );
        cv.unlock();
    }
    
    int m_phase;
    int m_phaseMax;
}
