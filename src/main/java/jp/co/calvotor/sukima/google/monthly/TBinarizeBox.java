/*
 * A layer that binarizes the canvas pixels under its area, using a threshold and high and low
 * colours.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TBinarizeBox extends TRectangle
{
	TBinarizeBox( TComposite parent, Rect rect, int threshold, int high, int low )
	{
		super( parent, rect );
		m_threshold = threshold ;
		m_highColor = high ;
		m_lowColor = low ;
	}
	
	@Override
	protected void draw( BrewCanvas cv )
	{
		// Local coordinates, because render has already moved the draw offset to this box;
		// clipping comes first so binarizing stays inside it.
		Rect rect = new Rect( 0, 0, width(), height() );
		BrewCanvas.ClipRectCanvasDIB( cv, rect );
		DIBUtility.DIBBinarize(
				cv, rect.left, rect.top, rect.right, rect.bottom,
				m_threshold, m_highColor, m_lowColor );
	}
	
	int m_threshold;
	int m_highColor;
	int m_lowColor;
}
