/*
 * Base for wipes that paint a small cell bitmap and tile it over the area. doStart fills the cell
 * with the color (IN) or with a transparency key (OUT). TWipeRandomDot's step then paints pixels
 * of the other kind. Every frame, draw makes the key pixels fully transparent and tiles the cell
 * across the area. At the end OUT fills the area with the color and IN draws nothing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

abstract class TWipeFillPattern extends TWipe
{		
	TWipeFillPattern( TComposite pParent, Rect rect, int cellw, int cellh )
    {
		super( pParent, rect );
        m_style = 0;
        m_color = 0;
        m_transColor = 0;
        m_phase = 0;
        m_phaseMax = 0;
        m_patImg = new BrewCanvas( 0, 0, cellw, cellh, BrewCanvas.MD_RENDERBITMAP );
        m_pixels = null;
    }

    //  style : 0=表示→透明  1=透明→表示
    //  color : ARGB
    //  nframe : 画面遷移に必要なフレーム数
    
	final boolean isEnd()
	{
	    return m_phase >= m_phaseMax;
	}

	protected void doStart( int style, int color, int nframe )
    {
       
		m_style = style;
       
		// The stored color is forced opaque whatever alpha byte was passed in.
		m_color = 0xff000000 | color;
       
		// key color that differs from m_color; pixels of this color are made transparent in draw()
		m_transColor = (color ^ 0xffffff00) | 0xff000000;
       
		m_patImg.lock( );
       
		if( style == OUT )
			m_patImg.setBackColor( m_transColor );
		else if( style == IN )
	       m_patImg.setBackColor( m_color );
       
		m_patImg.clear( );
       
		m_patImg.unlock( );
       
		m_phase = 0;
       
		m_phaseMax = nframe;
    }

	protected  BrewCanvas getCanvas() { return m_patImg; }

    protected final int  getStyle()	  { return m_style; }
    protected final int  getPhase()	  { return m_phase; }
    protected final int  getPhaseMax()    { return m_phaseMax; }
    
    protected final int  getColor()			{ return m_color; }
    protected final int  getTransparencyColor()	{ return m_transColor; }

    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax ) ++m_phase;
    }

    protected void draw(BrewCanvas cv)
    {
        int cellW = m_patImg.getWidth( );
        int cellH = m_patImg.getHeight( );

        cv.lock();
       
        if( m_phase < m_phaseMax )
        {
         
        	Bitmap img = m_patImg.getBackBuffer( );
           
            final int TBLNUM  = cellW * cellH;
         
            // The pixel array is allocated on the first draw, sized to one cell, and reused after
            // that.
            if( m_pixels == null )
            	m_pixels  = new int[ TBLNUM ];
   	
            img.getPixels( m_pixels, 0, cellW, 0, 0, cellW, cellH );
           
            for( int  i = m_pixels.length-1 ; i >= 0; i-- )
            {
                // Only the RGB bits are compared. A match becomes 0, a fully transparent pixel,
                // before the cell goes back into the bitmap.
                if( (m_pixels[i] & 0xffFFff) == ( m_transColor & 0xffFFff ) )
                	m_pixels[i] =0 ; 	
            }
           
            img.setPixels( m_pixels, 0, cellW, 0, 0, cellW, cellH );
           
            int xcnt = this.width() / cellW;
            int ycnt = this.height() /cellH;

            int remaindeW = cellW;
            int remaindeH = cellH;

            // A partial cell adds one more, narrower column or row: width 100 with 32-pixel cells
            // gives 4 columns, the last of them 4 pixels wide.
            if( this.height() % cellH != 0 ) { remaindeH = this.height() % cellH;  ycnt++; }
            if( this.width() % cellW != 0 )  { remaindeW = this.width() % cellW;  xcnt++; }
         
            for( int y=0; y<ycnt ; y++ )
            {
                int currentW = cellW;
                int currentH = cellH;
                if( y == ycnt-1 )   currentH = remaindeH;
                
                for( int x=0; x<xcnt ; x++ )
                {
                    if( x == xcnt-1) currentW = remaindeW;

                    cv.drawImage( img, new Rect( (x*cellW), (y*cellH), currentW, currentH ), new Point( 0, 0 ) );
                }
            }
        }else
        {
        	if( m_style == OUT )
        		cv.fillRect( new Rect( 0, 0, this.width(), this.height() ), m_color );
        }
        cv.unlock( );
    }

    int m_style;
    int m_color;
    int m_transColor;

    BrewCanvas  m_patImg;

    int m_phase;
    int m_phaseMax;

    int[] m_pixels;
}
