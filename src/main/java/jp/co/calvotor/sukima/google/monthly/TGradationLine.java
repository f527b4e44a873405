package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TGradationLine extends TRectangle {
	public TGradationLine( TComposite parent, Rect rect, int left, int right ) {
		super( parent, rect );
		
		// Colours are 0xRRGGBB, split into channels.
		m_lr = (( left >> 16 ) & 0xFF);
		m_lg = (( left >> 8 ) & 0xFF);
		m_lb = (( left >> 0 ) & 0xFF);
		
		m_rr = (( right >> 16 ) & 0xFF);
		m_rg = (( right >> 8 ) & 0xFF);
		m_rb = (( right >> 0 ) & 0xFF);
	}
	
	@Override
	protected void draw( BrewCanvas cv )
	{
		final int DIV = 50;
		
		// Integer steps truncate: from 0x000000 to 0x0000FF, blue steps by 5, so the last band is
		// 245. Band i spans width()*i/DIV to width()*(i+1)/DIV, so the bands fill the box.
		int	one_b = (m_rb - m_lb) / DIV;
		int	one_g = (m_rg - m_lg) / DIV;
		int	one_r = (m_rr - m_lr) / DIV;
		
		int r = m_lr & 0xFF;
		int g = m_lg & 0xFF;
		int b = m_lb & 0xFF;
		
		for( int i = 0 ; i < DIV ; ++i )
		{
			cv.fillRect( new Rect( width()*i/DIV, 0, width()*(i+1)/DIV - width()*i/DIV, height() ),
					(r<<16)|(g<<8)|b );
			r += one_r;
			g += one_g;
			b += one_b;
		}
	}
	
	private int		m_lr,m_lg,m_lb;
	private int		m_rr,m_rg,m_rb;
}
