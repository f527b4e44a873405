/*
 * Lays out a Backlog's entries as a scrollable column of text rows 24 pixels apart and draws the
 * part that falls inside a 480-pixel-high window. The constructor fills the parallel strs and ys
 * arrays, oldest entry at the top, and starts scrolled to the bottom. moveBy shifts sy within
 * range, and draw renders the visible rows between BrewCanvas lock and unlock.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

class BackLogView extends TComposite {
	String				strs[];
	int					ys[];
	int					height;
	int					sy;
	
	BackLogView(TComposite parent, Rect r, Backlog log) {
		super(parent, r);
		
		int logNum = log.getNum();
		boolean bParse;
		// Any exception during layout drops ten entries and redoes the whole layout.
		do {
			bParse = false;
			try {
				int h = 0;
				int line = 0;
				for ( int i = 0 ; i < logNum ; i++ ) {
					h += 24;
					if ( log.m_logs[i].nameplate.length() > 0 ) {
						h += 24;
						line += 1;
					}
					for ( int j = 0 ; j < log.m_logs[i].messageText.length ; j++ ) {
						if ( log.m_logs[i].messageText[j].length() > 0 ) {
							h += 24;
							line += 1;
						}
					}
				}
				h += 24;
				strs = new String[ line ];
				ys   = new int[ line ];
				int n = 0;
				// Example: two entries, each with a nameplate and one message, give 168, which is
				// raised to 480, so sy starts at 0.
				if ( h < 480 ) {
					h = 480;
				}
				height = h;
				sy = height - 480;
				h = 0;
				for ( int i = logNum-1 ; i >= 0  ; i-- ) {
					h += 24;
					if ( log.m_logs[i].nameplate.length() > 0 ) {
						h += 24;
						strs[n] = log.m_logs[i].nameplate;
						ys[n] = h;
						n++;
					}
					for ( int j = 0 ; j < log.m_logs[i].messageText.length ; j++ ) {
						if ( log.m_logs[i].messageText[j].length() > 0 ) {
							h += 24;
							strs[n] = log.m_logs[i].messageText[j];
							ys[n] = h;
							n++;
						}
					}
				}
			} catch (Exception e) {
				bParse = true;
				logNum -= 10;
			}
		} while ( bParse );
	}

	void delete()
	{
		super.delete();
	}

	public void
	step(int deltaTime)
	{
	}
	
	public void
	moveBy(int by)
	{
		sy += by;
		if ( sy < 0 ) {
			sy = 0;
		}
		if ( sy + 480 > height ) {
			sy = height - 480;
		}
	}
	
	public void
	draw(BrewCanvas cv)
	{
		cv.lock();
		cv.setTextColor( 0x00FFFFFF );
		for ( int i = 0 ; i < strs.length ; i++ ) {
			if ( -24 < ys[i] - sy - 24 && ys[i] - sy - 24 < 480 ) {
				cv.drawText(strs[i], 10, ys[i] - sy - 24 );
			}
		}
		cv.unlock();
	}
}
