/*
 * Wraps a Google Analytics EasyTracker bound to one activity. start and stop follow that
 * activity's lifecycle. Values passed to set, such as custom dimensions and the screen name, stay
 * on the tracker and go out with later sends.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Google Analytics 解析実装
 */
public class GATracking implements GeneralPurposeConstant {
	Activity act;
	public static final String DIM_UNKNOWN	= "unknown";
	public static final String DIM_MEMBER	= "member";
	public static final String DIM_NOMEMBER	= "nonmember";

	// カスタム変数
	public static final int ID_USER	= 1;
	public static final int ID_TITLECOUNT	= 2;

	EasyTracker easyTracker ;
	private String memberState ;

	public GATracking(Activity con) {
		act = con;
		memberState = "" ;
		easyTracker = EasyTracker.getInstance(act);
	}

	public void start(){
		// Start Initialize
		easyTracker.activityStart(act);
	}

	public void stop(){
		easyTracker.activityStop(act);
	}

	/**
	 * カスタム変数をセット
	 * slot インデックス
	 * demension 登録値
	 */
	public void setCustomDimension(int slot, String demension){
		easyTracker.set(Fields.customDimension(slot), demension);
	}

	/**
	 * イベントトラッキング
	 * name 登録名
	 */
	public void trackEvent(String name){
		// Sends the name as the event category, with "-" as action and label and no value.
		easyTracker.send(MapBuilder.createEvent(name, "-", "-", null).build());
	}

	/**
	 * ビュートラッキング
	 * name 登録名
	 */
	public void trackView(String name){
		// The screen name stays set on the tracker for later hits, and an app-view hit is then
		// sent.
		easyTracker.set(Fields.SCREEN_NAME, name);
		easyTracker.send(MapBuilder.createAppView().build());
	}

	public void dispach(){
	}
}
