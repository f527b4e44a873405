/*
 * Base of the screen-transition effects, where each subclass supplies start and isEnd and keeps
 * its own frame counter; IN and OUT pick the direction of the effect.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

abstract class TWipe extends TRectangle 
{
	static final int IN		  = 0;
	static final int OUT	  = 1;
	
		
	TWipe( TComposite pParent, Rect rect )
   	{
		super( pParent, rect );
	}
	
	abstract void  start( int style, int color, int nframe );
	abstract boolean isEnd();
	    	
	/**
	 * Yields the thread until the wipe reports its end or YIELD returns true, then yields once
	 * more and waits one frame; a null wipe only waits the frame.
	 */
	static void wait( TWipe pWipe, GameThread th )
    {
        if( pWipe != null )
        {
            while( true )
            {
                if( pWipe.isEnd() ) {break;}
                if( th.YIELD() ) {break;}
            }
            th.YIELD( );
        }
        
        th.WaitFrame( 1 );
    }
}
