/*
 * Panel wipe whose cells each get a random threshold from 0 to nframe, with nframe capped at 255,
 * so cells change in random order.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

import java.util.Random;

class TWipeRandomPanel extends TWipeFlatPanel
{
	

	TWipeRandomPanel( TComposite pParent, Rect rect, int cellw, int cellh )
    {
		super( pParent, rect, cellw, cellh );
    }

    void start( int style, int color, int nframe)
    {
        if( nframe >= 256) nframe = 255;

        doStart( style, color, nframe );

        short[] buf = getPatternBuffer();
        Random rnd = new Random();

        for( int i = 0 ; i < getXCount() * getYCount(); i++ )
        {
            buf[i] = (short)rnd.nextInt( nframe+1 );
        }
    }
}
