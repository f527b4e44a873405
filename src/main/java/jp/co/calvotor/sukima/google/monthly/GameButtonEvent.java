/*
 * Carries one gesture to a button: the touch event, its type, and two floats holding fling
 * velocity, scroll distance, or zero for other types.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.view.MotionEvent;

/**
 * ボタンに渡すジェスチャーイベント
 */
class GameButtonEvent {
	MotionEvent e;
	int type;
	float velocityX;
	float velocityY;

	GameButtonEvent(MotionEvent e, int type){
		this.e = e;
		this.type = type;
		this.velocityX = 0.0f;
		this.velocityY = 0.0f;
	}
	GameButtonEvent(MotionEvent e, int type, float vecX, float vecY){
		this.e = e;
		this.type = type;
		this.velocityX = vecX;
		this.velocityY = vecY;
	}
}
