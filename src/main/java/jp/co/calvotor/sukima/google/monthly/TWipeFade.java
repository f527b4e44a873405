/*
 * Fills the whole area with the color at a rate driven by the frame counter, rising for OUT and
 * falling for IN. A finished OUT draws the color solid and a finished IN draws nothing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TWipeFade extends TWipe 
{		
	TWipeFade( TComposite pParent, Rect rect )     
    {
		super( pParent, rect );
		// The copy is moved to the origin so draw fills in local coordinates, while keeping rect's
		// right and bottom.
		m_rect = new Rect( rect );
		m_rect.left = 0;
		m_rect.top = 0;
    }

    void start( int style, int color, int nframe )
    {
         m_style = style;
         m_color = color;
         m_phaseMax = nframe;
         m_phase = 0;
    }

    final boolean isEnd()
    {
         return ( m_phase >= m_phaseMax ); 
    }

    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax ) ++m_phase;
    }

    protected void draw( BrewCanvas cv ) 
    {
        if( m_style == IN )
        {    
            if( m_phase < m_phaseMax )
            {
                // IN falls from 255 at phase 0: with m_phaseMax 30 and m_phase 10 it gives 170,
                // while the OUT rate below gives 85.
                int rate = 255 - (( m_phase * 255 ) / m_phaseMax );
				cv.setColor( m_color, rate );
                cv.fillRect( m_rect );
            }
        }
        else if( m_style == OUT )
        {    
            if( m_phase >= m_phaseMax )
            {
                cv.lock();
                cv.fillRect( m_rect, m_color );
                cv.unlock( false );
            }
            else
            {
                int rate = ( m_phase * 255 ) / m_phaseMax;
                cv.setColor( m_color, rate );
                cv.fillRect( m_rect );
            }
        }
    }

    int m_phase;
    int m_phaseMax;
    
    int m_style;
    int m_color;

    Rect m_rect;    
}
