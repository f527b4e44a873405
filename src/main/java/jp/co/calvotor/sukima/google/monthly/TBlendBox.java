/*
 * A filled box drawn with its colour blended at m_rate, which defaults to 128.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TBlendBox extends TFlatBox
{
	TBlendBox( TComposite parent, Rect rect, int color ) {
		super( parent, rect, color, ST_FILL );
		m_rate = 128;
	}

	TBlendBox( TComposite parent, Rect rect, int color, int rate ) {
		super( parent, rect, color, ST_FILL );
		m_rate = rate;
	}

	void setRate( int rate ) {
		m_rate = rate;
	}

	final int getRate() {
		return m_rate;
	}

	@Override
	protected void draw( BrewCanvas cv )
	{
		// The style bits from TFlatBox are ignored here; the whole area is always filled.
		cv.setColor( getColor(), m_rate );
		cv.fillRect( new Rect( 0, 0, width(), height() ) );
	}

	int m_rate;
}
