/*
 * Counts nframe steps; once they are done and the style is OUT, draw fills the whole area with the
 * color. For IN, or while steps remain, draw paints nothing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TWipeMosaic extends TWipe 
{
	
	TWipeMosaic( TComposite pParent, Rect rect )     
    {
		super( pParent, rect );
    }
	
	void start( int style, int color, int nframe )
    {
         m_style = style;
         m_color = color;
         m_phase = 0;
         m_phaseMax = nframe;
    }

    final boolean isEnd()
    {
        return m_phase >= m_phaseMax;
    }

    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax ) ++m_phase;
    }

    protected void draw( BrewCanvas cv )
    {
        Rect rect = new Rect( 0, 0, width(), height() );

        if( m_phase < m_phaseMax )
        {
            int p;
            // p grows with progress for OUT and shrinks from m_phaseMax for IN.
            if( m_style == OUT ) p = m_phase;
            else                p = m_phaseMax - m_phase;
            
            int r = ( p * 256 ) / m_phaseMax;
            
            int step = ( p * 48 ) / m_phaseMax;
        }
        else
        {
            if( m_style == OUT )
                cv.fillRect(  rect, m_color );
        }
    }
    
    int m_phase;
    int m_phaseMax;
    int m_step;

    int m_style;
    int m_color;
}
