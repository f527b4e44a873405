/*
 * Shifts each row of the current screen region sideways by a sine-table amount, paints the rows
 * into an off-screen bitmap, and draws that bitmap back at the origin. The amplitude rises with
 * the phase for OUT and falls for IN, and m_count moves every frame. delete recycles the bitmap,
 * so draw must not run after it.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

class TWipeScroll extends TWipe 
{
	    
	TWipeScroll( TComposite pParent, Rect rect )     
    {
		super( pParent, rect );
		m_srcRect = new Rect();
		m_dstRect = new Rect();
		 m_count = 512;
		 
		 // The bitmap is sized from rect's right and bottom, so it spans from the origin to the
		 // area's far corner.
		 m_bmp = Bitmap.createBitmap( rect.right, rect.bottom, Bitmap.Config.ARGB_8888 );
		 m_cv = new Canvas( m_bmp );
		 
    }
	
	void delete()
{
    	m_cv = null;
    	m_bmp.recycle();
		super.delete();
	}

	void start( int style, int color, int nframe )
    {
        m_style = style;
        m_phaseMax = nframe;
        m_phase = 0;
    }
	
    boolean isEnd()
    {
        return( m_phase >= m_phaseMax ); 
    }    

    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax )++m_phase;
    }  
    
    protected void draw( BrewCanvas cv )
    {
 		Rect rect = new Rect( 0, 0, width(), height() );
 		BrewCanvas.ClipRectCanvasDIB( cv, rect );
 		
 		Bitmap screen = cv.getBackBuffer();
 		m_cv.drawBitmap(screen,
 						new Rect( left(), top(), right(), bottom() ), 
 						new Rect( 0, 0, width(), height() ),
 						null);
 		
        int w_size;
        
        // The Sin12 argument runs from 0 at phase 0 to 1024 at m_phaseMax (phaseMax 16 and phase 8
        // give 512), and its product with 480 is shifted right by 12 to give the amplitude.
        if( m_style == OUT )w_size = ( GameSystem.Sin12( ( m_phase << 10 ) / m_phaseMax ) * 480) >> 12 ; 
        else         w_size = 480 - (( GameSystem.Sin12( ( m_phase << 10 ) / m_phaseMax ) * 480) >> 12);
			
    	// ------ 横スクロール ------
    	//
 		
       
        int  count = m_count;
        // m_count moves 0x100 per frame and wraps within 0..4095, so each frame's first row starts
        // at a different point of the wave.
        m_count += 0x100;
        
        if( m_count >= 4096 ) m_count -= 4096;
        
  		cv.setColor( 0 );
  		m_cv.drawColor( BrewCanvas.COL_BLACK ); // 背景クリア  		
 		
    for( int y=0 ; y<rect.bottom ; y++ )
    {   	
    	int sin = GameSystem.Sin12(count);
		int size = (sin*w_size) >> 12;
		
      	if  ( (y%8) != 0 ) // y=1,2,3...7の時
        	 size *= 2;
        	
		if( size >  480 )
    		 size = 480;
		else if( size < -480)
    		size = -480;
      
		count += 0x40; 
		
		// The adjusted count is used for the next row. A count at or below 0x100, or at or above
		// 0xF00, restarts at 0x100, and a count between 0x700 and 0x900 skips to 0x900.
		if( count <= 0x100 )
			count= 0x100;
		
    	else if( count >= 0xF00 )
    		count= 0x100;
    	
    	if( count > 0x700 &&  count < 0x900 )
    		count= 0x900;
    	

            // A positive size shifts the row left by size pixels, and a negative one shifts it
            // right by its magnitude.
            if( size > 0 )
            {
            	m_srcRect.set( rect.left + size, rect.top + y,rect.right, rect.top + y + 1 );
            	m_dstRect.set( rect.left,y ,rect.right - size, y+1 );
            	
            	m_cv.drawBitmap(screen,m_srcRect,m_dstRect,null);
            }
            else
            {
                size = Math.abs( size );
                m_srcRect.set( rect.left,      rect.top + y,
                rect.right - size, rect.top + y + 1 );
                
                m_dstRect.set( rect.left + size, y, rect.right, y+1 );
            	m_cv.drawBitmap(screen,m_srcRect,m_dstRect,null);
               
            }

    }
    
    cv.drawImage(m_bmp, 0, 0);
    
    }

    int      	m_phase;
    int      	m_phaseMax;

    int    		m_style;
    Rect 		m_srcRect;
    Rect 		m_dstRect;
    int			m_count;
    
    Bitmap m_bmp;
    Canvas m_cv;

}
