/*
 * A rectangular touch region that GameButtonManager.update feeds one batch of gesture events at a
 * time. Each query scans that batch for an event of a given type whose coordinates fall strictly
 * inside the rectangle. The batch stays until update replaces it or clearEvent drops it, so
 * repeated polling keeps returning true until then. draw paints a translucent red box only while
 * debug drawing is on.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Vector;

/**
 * ユーザー任意のボタン領域を定義します。
 */
public class GameButton implements DefineList	{

	/*---------------------------------------------------------- Parameters */
	int			pos;
	/**
	 * Top-left corner, compared directly against MotionEvent getX and getY.
	 */
	int			x, y;
	int			width, height;
	boolean		framedraw = true;	// 枠を描く？

	/*----------------------------------------------------------- Variables */
	Vector<GameButtonEvent> event;

	/*------------------------------------------------------------ Workings */
	Paint		framep;
	// フリック判定の速度しきい値
	static final int sikii = 100;

	/**
	 * init is not called, so the size is zero and event is null. Every query returns false until
	 * init runs.
	 */
	GameButton(){
		framep = new Paint();
		framep.setStyle(Paint.Style.FILL);
		framep.setColor(Color.RED);
		framep.setAlpha(64);
	}
	/* コンストラクタ */
	GameButton(int x,int y,int w,int h,int p){
		init(x,y,w,h,p);
		framep = new Paint();
		framep.setStyle(Paint.Style.FILL);
		framep.setColor(Color.RED);
		framep.setAlpha(64);
	}
	/* パラメータセット */
	void init(int x,int y,int w,int h,int p){
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.pos = p;
		this.event = null;
	}

	void clearEvent(){
		event = null;
	}

	void update(Vector<GameButtonEvent> v){
		event = null;
		// Holds the manager's vector by reference, and every button gets the same instance. The
		// manager then starts a fresh buffer, so this vector receives no further events.
		event = v;
	}

	void draw(Canvas cv)	{
		if ( framedraw && GameSystem.m_debugDraw ) cv.drawRect(x, y, x+width, y+height, framep);
	}

	/** ================ */
	/** イベント取り出し */

	boolean isDown(){
		return check(TOUCH_DOWN);
	}

	/*==================================================*/
	/** ボタン領域がタッチされたかどうか */
	// 一回でいい
	boolean isSingleTap()	{
		return check(TOUCH_SINGLETAP);
	}
	// 連続2回でいい
	boolean isDoubleTap()	{
		return check(TOUCH_DOUBLETAP);
	}
	boolean isLongPress()	{
		return check(TOUCH_LONGPRESS);
	}

	/**
	 * Bounds are exclusive. With x 10 and width 20, touches at 10 or 30 miss and 10.5 hits. Any
	 * exception while scanning is swallowed and the result is false.
	 */
	protected boolean check( int type ){
		try {
			if( this.event != null ){
				for(int i=0; i < this.event.size(); i++ ){
					GameButtonEvent e = this.event.elementAt(i);
					if( e.type == type ){
						if(x < e.e.getX() && e.e.getX() < x+width && y < e.e.getY() && e.e.getY() < y+height){
							return true;
						}
					}
				}
			}
		}
		catch ( final NullPointerException npe)	{
		}
		catch ( final Exception e )	{
		}
		return false;
	}

	boolean isFlingUp()	{
		try	{
			if( this.event != null ){
				for(int i=0; i < this.event.size(); i++ ){
					GameButtonEvent e = this.event.elementAt(i);
					if( e.type == TOUCH_FLING ){
						if(x < e.e.getX() && e.e.getX() < x+width && y < e.e.getY() && e.e.getY() < y+height){
							// Screen y grows downward, so a negative velocityY is upward; it must
							// also outweigh the horizontal speed. The position tested is the
							// fling's start point.
							if ( 0.0f > e.velocityY
								&& Math.abs( e.velocityX ) < Math.abs( e.velocityY ) )	{
								return true;
							}
						}
					}
				}
			}
		}
		catch ( final NullPointerException npe)	{
		}
		catch ( final Exception e )	{
		}

		return false;
	}
	boolean isFlingDown()	{
		try	{
			if( this.event != null ){
				for(int i=0; i < this.event.size(); i++ ){
					GameButtonEvent e = this.event.elementAt(i);
					if( e.type == TOUCH_FLING ){
						if(x < e.e.getX() && e.e.getX() < x+width && y < e.e.getY() && e.e.getY() < y+height){
							if ( 0.0f < e.velocityY
								&& Math.abs( e.velocityX ) < Math.abs( e.velocityY ) )	{
								return true;
							}
						}
					}
				}
			}
		}
		catch ( final NullPointerException npe)	{
		}
		catch ( final Exception e )	{
		}

		return false;
	}

	boolean isFlingLeft()	{
		try	{
			if( this.event != null ){
				for(int i=0; i < this.event.size(); i++ ){
					GameButtonEvent e = this.event.elementAt(i);
					if( e.type == TOUCH_FLING ){
						if(x < e.e.getX() && e.e.getX() < x+width && y < e.e.getY() && e.e.getY() < y+height){
							// Unlike up and down, sideways flings must also pass the 100 speed
							// threshold. For example, velocityX -150 with velocityY 40 counts as a
							// left fling, while -80 does not.
							if ( -sikii > e.velocityX
								&& Math.abs( e.velocityX ) > Math.abs( e.velocityY ) )	{
								return true;
							}
						}
					}
				}
			}
		}
		catch ( final NullPointerException npe)	{
		}
		catch ( final Exception e )	{
		}

		return false;
	}

	boolean isFlingRight()	{
		try	{
			if( this.event != null ){
				for(int i=0; i < this.event.size(); i++ ){
					GameButtonEvent e = this.event.elementAt(i);
					if( e.type == TOUCH_FLING ){
						if(x < e.e.getX() && e.e.getX() < x+width && y < e.e.getY() && e.e.getY() < y+height){
							if ( sikii < e.velocityX
								&& Math.abs( e.velocityX ) > Math.abs( e.velocityY ) )	{
								return true;
							}
						}
					}
				}
			}
		}
		catch ( final NullPointerException npe)	{
		}
		catch ( final Exception e )	{
		}

		return false;
	}

	/**
	 * Returns the first scroll event no matter where it happened. Its velocity fields hold scroll
	 * distances.
	 */
	GameButtonEvent isScroll()	{
		try	{
			if( this.event != null ){
				for(int i=0; i < this.event.size(); i++ ){
					GameButtonEvent e = this.event.elementAt(i);
					if( e.type == TOUCH_SCROLL ){
						return e;
					}
				}
			}
		}
		catch ( final NullPointerException npe)	{
		}
		catch ( final Exception e )	{
		}


		return null;
	}
}
