/*
 * A TText that also holds next and prev links, both null until callers connect it to other
 * TTextLink items.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class TTextLink extends TText 
{
	TTextLink( TComposite pParent, String text, int col, Rect rect, int assgin )
	{
		super( pParent, text, col, rect, assgin );		
		next = null;
		prev = null;
	}
	
    TTextLink next;
    TTextLink prev;
}
