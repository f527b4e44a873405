/*
 * Base for panel wipes that split the area into cells and give each cell a threshold in m_patbuf,
 * which a subclass fills in its start after calling doStart. Each frame, draw fills with the color
 * the cells whose threshold is below the phase (OUT) or above it (IN), so OUT covers more cells
 * over time and IN fewer. At the end OUT fills the whole area and IN draws nothing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

abstract class TWipeFlatPanel extends TWipe
{		
		
	TWipeFlatPanel( TComposite pParent, Rect rect , int cellw, int cellh )
    {
		super( pParent, rect );		
        m_style = 0;
        m_color = 0;
        m_patbuf = null;
        m_phase = 0;
        m_phaseMax = 0;
        m_cellW =cellw; 
        m_cellH =cellh;
        m_nCellX = 0;
        m_nCellY = 0;
    }

	void 	delete( )
	{
		m_patbuf = null;

		super.delete( );
	}


    //  style : 0=表示→透明  1=透明→表示
    //  color : RGB
    //  nframe : 画面遷移に必要なフレーム数
     
    final boolean isEnd()
    {
        return m_phase >= m_phaseMax;
    }

    protected void doStart( int style, int color, int nframe )
    {
        m_style = style;
        m_color = color;
        // Cells are counted rounding up: width 480 with 64-pixel cells gives 7 full cells plus a
        // 32-pixel one, 8 in all.
        m_nCellX = width() / m_cellW;
        m_nCellY = height() / m_cellH;
        
        if(  width() % m_cellW != 0 ) { m_nCellX+=1; }
        if( height() % m_cellH != 0 ) { m_nCellY+=1; }
        
     
        m_phase = 0;
        m_phaseMax = nframe;

		m_patbuf = null;
        // A new zero-filled buffer is made on each start, one entry per cell in row-major order.
        // Subclasses must fill it after this call, because this call replaces it.
        m_patbuf = new short[ m_nCellX * m_nCellY  ];
    }    
    
    protected void step( int elapsedTime )
    {
        if( m_phase < m_phaseMax ) ++m_phase;
    }

	protected void draw( BrewCanvas cv )
    {                            
        int remaindeW, remaindeH;
        cv.lock();
        if( m_phase < m_phaseMax )
        {
            remaindeW = m_cellW;
            remaindeH = m_cellH;
            
            // The last row and column take the leftover height and width.
            if( height() % m_cellH != 0 )  remaindeH = height() % m_cellH;
            if( width() % m_cellW != 0 )   remaindeW = width() % m_cellW;
         
			cv.setColor( m_color );
            
			for( int y=0; y<m_nCellY ; ++y )
            {
                int currentW = m_cellW;
                int currentH = m_cellH;
                if( y == m_nCellY-1 )   currentH = remaindeH;
                
                for( int x=0; x<m_nCellX ; ++x )
                {
                    if( x == m_nCellX-1) currentW = remaindeW;
                    
                    if( m_style == OUT )
                    {
                        // A cell with threshold v is first drawn when the phase reaches v + 1 in
                        // OUT. In IN it stops being drawn once the phase reaches v.
                        if( m_patbuf[m_nCellX*y+x] < m_phase )
                        {                            
							cv.fillRect( new Rect( m_cellW*x, m_cellH*y, currentW, currentH ) );
                        }
                    }
                    else
                    {                        
                        if( m_patbuf[m_nCellX*y+x] > m_phase )
                        {
                        	cv.fillRect(  new Rect( m_cellW*x, m_cellH*y, currentW, currentH ) );
                        }
                    }
                }
            }
        }else
        {
        	if( m_style == OUT )
        		cv.fillRect( new Rect( 0, 0, this.width(), this.height() ), m_color );
        }
        
        cv.unlock();
    }

    final int getPhase()	  { return m_phase; }
    final int getPhaseMax()    { return m_phaseMax; }
    
    final int getXCount()    { return m_nCellX; }
    final int getYCount()    { return m_nCellY; }
    final int getCellW(){ return m_cellW; }
    final int getCellH(){ return m_cellH; }

    short[] getPatternBuffer()
    {
    	return m_patbuf;
    }
  
    

  int m_style;
  int m_color;

  int m_phase;
  int m_phaseMax;
  int m_cellW;
  int m_cellH;
  int m_nCellX, m_nCellY;

  short[] m_patbuf;
}
