/*
 * Draws a panel filled with colour 0 at m_rate, framed by 24-pixel parts cut from image 3; type
 * None draws only the fill over the whole area.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

class Window extends TRectangle {

	public static final int Small = 0;
	public static final int Large = 1;
	public static final int None  = 2;

	public static final int PARTS_SIZE   = 24;
	public static final int PARTS_SIZE_L = 24 * 2;

	Bitmap	m_pict;
	int		m_type;
	/**
	 * Second argument to setColor on both fill paths; starts at 128 and is replaced by setRate.
	 */
	int		m_rate;

	Window( TComposite pParent, Rect rect, int type ) {
		super( pParent, rect );
		m_pict  = GameSystem.GET_IMAGE( 3 );
		m_type  = type;
		m_rate  = 128;
	}

	void setRate( int r ) 
	{
		m_rate = r;
	}

	@Override
	protected void draw(BrewCanvas cv)
	{
		cv.lock();

		int w = width();
		int h = height();

		// Framed types inset the fill by one pixel; None fills from 0,0.
		Rect r = new Rect( 1, 1, w - 2, h - 2 );

		if( (m_type == Small) || (m_type == Large) )
		{
			cv.setColor( 0, m_rate );
			cv.fillRect( r );

			// Corners come from source columns 0 and PARTS_SIZE*5 (120), rows 162 for the top and
			// 282 for the bottom.
			cv.drawImage(
				m_pict,
				new Rect( 0, 0, PARTS_SIZE, PARTS_SIZE ),
				new Point( 0, 162 ) );

			cv.drawImage(
				m_pict,
				new Rect( w - PARTS_SIZE, 0, PARTS_SIZE, PARTS_SIZE ),
				new Point( PARTS_SIZE * 5, 162 ) );

			cv.drawImage(
				m_pict,
				new Rect( 0, h - PARTS_SIZE, PARTS_SIZE, PARTS_SIZE ),
				new Point( 0, 282 ) );

			cv.drawImage(
				m_pict,
				new Rect( w - PARTS_SIZE, h - PARTS_SIZE, PARTS_SIZE, PARTS_SIZE ),
				new Point( PARTS_SIZE * 5, 282 ) );

			// Each edge stretches one 24-pixel source tile across the gap between corners; with
			// w=100 the top edge starts at x=24 and spans 52.
			cv.drawImage(
				m_pict,
				new Rect( PARTS_SIZE, 0, w - (PARTS_SIZE * 2), PARTS_SIZE ), 
				new Rect( PARTS_SIZE * 2, 162, PARTS_SIZE, PARTS_SIZE ) );

			cv.drawImage(
				m_pict,
				new Rect( PARTS_SIZE, h - PARTS_SIZE, w - (PARTS_SIZE * 2), PARTS_SIZE ), 
				new Rect( PARTS_SIZE * 2, 282, PARTS_SIZE, PARTS_SIZE ) );

			// Side tiles come from source row 162+48=210.
			cv.drawImage(
				m_pict,
				new Rect( 0, PARTS_SIZE, PARTS_SIZE, h - (PARTS_SIZE * 2) ), 
				new Rect( 0, PARTS_SIZE * 2 + 162, PARTS_SIZE, PARTS_SIZE ) );

			cv.drawImage(
				m_pict,
				new Rect( w - PARTS_SIZE, PARTS_SIZE, PARTS_SIZE, h - (PARTS_SIZE * 2) ), 
				new Rect( PARTS_SIZE * 5, PARTS_SIZE * 2 + 162, PARTS_SIZE, PARTS_SIZE ) );
		}
		else if( m_type == None )
		{
			Rect rr = new Rect( 0, 0, w, h );
			cv.setColor( 0, m_rate );
			cv.fillRect( rr );
		}
		cv.unlock();
	}

}
