/*
 * Collects gestures from detector callbacks into a synchronized buffer. update hands that same
 * buffer to every registered button and then starts a new one, so each batch is visible to all
 * buttons until the next update. Some callbacks record nothing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * すべてのボタンへのイベント配信を管理する
 */
public class GameButtonManager implements DefineList	{
	Vector<GameButton> buttons;
	Vector<GameButtonEvent> eventBuffer;

	/* コンストラクタ */
	GameButtonManager()	{
		this.buttons = new Vector<GameButton>();
		this.eventBuffer = new Vector<GameButtonEvent>();
	}

	void addButton(GameButton button)	{
		// Skips duplicates, so a button never receives its batch twice.
		if(!this.buttons.contains(button)){
			this.buttons.add(button);
		}
	}
	void removeButton(GameButton button)	{
		this.buttons.remove(button);
	}

	boolean contains(GameButton button)	{
		return this.buttons.contains(button);
	}
	int size()	{
		return this.buttons.size();
	}
	GameButton getButton(int i)	{
		return this.buttons.elementAt(i);
	}

	/**
	 * Only the buttons' batches are cleared. Gestures already buffered are still delivered at the
	 * next update.
	 */
	void clearEvent()	{
		for(int i=0; i < this.buttons.size(); i++ )	{
			GameButton b = this.buttons.elementAt(i);
			b.clearEvent();
		}
	}

	synchronized void onUp(MotionEvent e){
		eventBuffer.add(new GameButtonEvent(e, TOUCH_UP));
	}
	synchronized void onDown(MotionEvent e){
		eventBuffer.add(new GameButtonEvent(e, TOUCH_DOWN));
	}
	synchronized void onDoubleTap(MotionEvent e) {
		eventBuffer.add(new GameButtonEvent(e, TOUCH_DOUBLETAP));
	}
	synchronized void onDoubleTapEvent(MotionEvent e) {
	}
	synchronized void onSingleTapConfirmed(MotionEvent e) {
	}
	synchronized void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Stores e1, the touch where the fling began, so hit tests use the start point.
		eventBuffer.add(new GameButtonEvent(e1, TOUCH_FLING, velocityX, velocityY));
	}
	synchronized void onLongPress(MotionEvent e) {
		eventBuffer.add(new GameButtonEvent(e, TOUCH_LONGPRESS));
	}
	synchronized void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Stores e2, the current touch, together with the scroll distances.
		eventBuffer.add(new GameButtonEvent(e2, TOUCH_SCROLL, distanceX, distanceY));
	}
	synchronized void onShowPress(MotionEvent e) {
	}
	synchronized void onSingleTapUp(MotionEvent e) {
		eventBuffer.add(new GameButtonEvent(e, TOUCH_SINGLETAP));
	}

	synchronized void update()	{
		for(int j=0; j<this.buttons.size(); j++ )	{
			GameButton b = this.buttons.elementAt(j);
			b.update(eventBuffer);
		}
		// A new vector is needed because the buttons keep the old one; clearing it would empty
		// their batches.
		eventBuffer = new Vector<GameButtonEvent>();
	}

	void draw( Canvas cv )	{
		for(int j=0; j<this.buttons.size(); j++ )	{
			GameButton b = this.buttons.get(j);
			b.draw( cv );
		}
	}
}
