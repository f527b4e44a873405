/*
 * A selectable text entry that keeps a normal color, a selected color and an alignment; render
 * draws the text in the color picked by the SELECTED bit of the state it is given.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TTextChoice extends TSelector.Choice 
{
	static final int LEFT  = 0;
	static final int CENTER = 1;
	
	TTextChoice( String text, int col )
	{ 
		setText( text, col, col );
	}
	
	TTextChoice( String text, int col, int s_col )
	{ 
		setText( text, col, s_col );
	}
	
	TTextChoice( String text, int col, int s_col, int assgin )
	{ 
		setText( text, col, s_col, assgin );
	}
		
	void setText( String text, int col, int s_col )
	{ 
		setText( text, col, s_col, LEFT );
	}
	
	void setText( String text, int col, int s_col, int assgin )
	{ 
		m_text = text;
		m_color = col;
		m_selectedColor = s_col;
		m_assign = assgin;
	}
	
	String  getText() { return m_text; }

	void 	render(BrewCanvas cv, Rect drawArea, int state)
	{
		cv.lock( );
		
		// Any nonzero SELECTED bit picks m_selectedColor; every other state uses m_color.
		cv.setTextColor( ( state & SELECTED ) > 0  ? m_selectedColor: m_color );

		// An m_assign that is neither LEFT nor CENTER draws no text.
		if( m_assign == LEFT ) { cv.drawText( m_text, drawArea.left, drawArea.top ); }
		else if( m_assign == CENTER )
		{
			// The offset is half of what is left after taking the text width from drawArea.right,
			// and it is then added to drawArea.left: right 200 and a text width of 60 give 70.
			int x = (( drawArea.right ) -  cv.getTextWidth( m_text ) ) >> 1;
			cv.drawText( m_text, drawArea.left + x, drawArea.top );			
		}
		
		
		cv.unlock( false );
	}

    String m_text;
    int     m_color;
    int     m_selectedColor;
    int     m_assign;
}
