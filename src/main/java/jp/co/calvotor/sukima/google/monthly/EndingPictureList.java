/*
 * Holds five picture slots, each an ID and a position. setPos copies coordinates into the existing
 * Points instead of keeping the caller's objects. The array setters read exactly five entries.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;

class EndingPictureList{
	int[] pictID = new int[5];
	Point[] pictPos = new Point[5];
	EndingPictureList(){
		for( int i=0 ; i<5 ; i++ ){
			pictID[i] = 0;
			pictPos[i] = new Point(0,0);
		}
	}
	void setID( int n, int id ){
		pictID[n] = id;
	}
	void setID( int[] id ){
		for( int i=0 ; i<5 ; i++ ){
			pictID[i] = id[i];
		}
	}
	void setPos( int n, Point pos ){
		pictPos[n].set( pos.x, pos.y );
	}
	void setPos( Point[] pos ){
		for( int i=0 ; i<5 ; i++ ){
			pictPos[i].set( pos[i].x, pos[i].y );
		}
	}
}
