/*
 * A rectangle layer drawn in one colour, either filled or as all or some of its four edges, chosen
 * by style bits.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TFlatBox extends TRectangle
{
	/**
	 * Edge flags can be combined; ST_FILL takes precedence over all of them.
	 */
	static final int ST_LINE_TOP	= 1;
	static final int ST_LINE_BOTTOM = 2;
	static final int ST_LINE_LEFT	= 4;
	static final int ST_LINE_RIGHT	= 8;
	static final int ST_LINE		= (
				ST_LINE_TOP |
				ST_LINE_BOTTOM |
				ST_LINE_LEFT |
				ST_LINE_RIGHT );
	static final int ST_FILL		= 16;
	
	TFlatBox( TComposite parent, Rect rect, int color ) {
		super( parent, rect );
		m_style = ST_FILL;
		m_color = color;
	}

	TFlatBox( TComposite parent, Rect rect, int color, int style )
	{
		super( parent, rect );
		m_style = style;
		m_color = color;
	}

	void setColor( int col ) {
		m_color = col;
	}

	void setStyle( int st ) {
		m_style = st;
	}

	final int getColor() {
		return m_color;
	}

	final int getStyle() {
		return m_style;
	}

	@Override
	protected void draw( BrewCanvas cv )
	{
		cv.lock();

		// Fill wins whenever its bit is set; all four edge bits use a single drawRect, and any
		// other mix draws each edge on its own.
		if( ( m_style & ST_FILL ) != 0 )
		{
			cv.fillRect( new Rect( 0, 0, width(), height() ), m_color );
		}
		else if( ( m_style & ST_LINE ) == ST_LINE )
		{
			cv.drawRect( new Rect( 0, 0, width(), height() ), m_color );
		}
		else
		{
			// Edges sit on the last pixel row and column: style 5 (top and left) in a 10 by 4 box
			// draws 0,0 to 9,0 and 0,0 to 0,3.
			int r = width() - 1, b = height() - 1;

			if( ( m_style & ST_LINE_TOP ) != 0 ) /*top*/
				cv.drawLine( new Rect( 0, 0, r, 0 ), m_color );

			if( ( m_style & ST_LINE_BOTTOM ) != 0 ) /*bottom*/
				cv.drawLine( new Rect( 0, b, r, b ), m_color );

			if( ( m_style & ST_LINE_LEFT ) != 0 ) /*left*/
				cv.drawLine( new Rect( 0, 0, 0, b ), m_color );

			if( ( m_style & ST_LINE_RIGHT ) != 0 ) /*right*/
				cv.drawLine( new Rect( r, 0, r, b ), m_color );
		}

		cv.unlock( false );
	}

	int m_style;
	int m_color;
}
