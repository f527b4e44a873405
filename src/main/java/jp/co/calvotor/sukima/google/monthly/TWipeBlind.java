/*
 * Blind transition of 24 strips at x = i*20 that shrink (IN) or grow (OUT) by 2 pixels per step,
 * starting in turn from the left. isEnd looks only at the last strip, so nframe is ignored and the
 * constants alone set the run length.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TWipeBlind extends TWipe 
{
	static final int PATTERN_NUM = 24;
	static final int CELL_W 	= 20;
	static final int CELL_H 	= 320;
	static final int SIZEUP  	= 2;
	
		
	TWipeBlind( TComposite pParent, Rect rect )    
    {
		super( pParent, rect );
    	m_rect = new Rect[PATTERN_NUM]; 
    }
	
    void start(int style, int color, int nframe)
    {
         m_style = style;
         m_color = color;
         m_phaseMax = PATTERN_NUM;
         m_phase = 0;

         // Each strip's left holds its cell's x and right holds the strip's width, with CELL_W as
         // full and 0 as empty; IN starts every strip full and OUT starts every strip empty.
         for( int i = 0; i != PATTERN_NUM; ++i )
         {     
        	 m_rect[i] = new Rect( ); 
             m_rect[i].left 	= i * CELL_W;
             m_rect[i].top 		= 0;
             m_rect[i].right 	= style == IN ? CELL_W : 0;
             m_rect[i].bottom 	= height();
         }
    }
    
    final boolean isEnd()
    {
    	boolean ends = true;
        if( m_style == IN )
        	ends = !(m_rect[PATTERN_NUM-1].right != 0);
        else 
        	ends = !(m_rect[PATTERN_NUM-1].right != CELL_W);
        return ends;        
    }

    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax ){ ++m_phase; }
        
        for( int i = 0; i != PATTERN_NUM; ++i )
        {                        
            if( m_style == IN )
            {
                // Strip i moves once m_phase exceeds i/2. Strip 0 starts at step 1 and strip 23 at
                // step 12, and each strip needs 10 steps to cross 20 pixels, so the last one
                // finishes at step 21.
                if( i < m_phase *  SIZEUP )
                {
                    if( m_rect[i].right > 0 )
                    {
                        m_rect[i].right -= SIZEUP;
                        if( m_rect[i].right < 0 )
                            m_rect[i].right = 0;
                    }
                }
            }else
            {
                if( i <  m_phase *  SIZEUP )
                {
                    if( m_rect[i].right < CELL_W )
                    {
                        m_rect[i].right += SIZEUP;
                        if( m_rect[i].right > CELL_W )
                            m_rect[i].right = CELL_W;
                    }
                }
            }
        }
    }

    protected void draw( BrewCanvas cv ) 
    {
        // Only start fills the array slots, so nothing is drawn before it runs.
        if( m_rect[0] != null )
        {         
        	cv.lock();
    		cv.setColor( m_color );  		
            for( int i = 0; i != PATTERN_NUM; ++i )
            {
            	Rect r = new Rect( m_rect[i] );
            	// A shrinking IN strip stays against the right edge of its cell because its left
            	// moves by the width it has lost.
            	if( m_style == IN ) { r.left += CELL_W - r.right; }	                	
        		cv.fillRect( r );
            }
            cv.unlock( false );
        }
    }
    Rect m_rect[];
    
    int 	m_phase;
    int 	m_phaseMax;
    
	int m_style;
    int m_color;
}
