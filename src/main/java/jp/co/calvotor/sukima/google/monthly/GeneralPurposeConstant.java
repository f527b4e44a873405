/*
 * Shared constants reached through this interface: a debug switch, the game and platform code
 * strings this build reports, tables of known platform and game codes, a basic user and password
 * pair, and integer member states.
 */
package jp.co.calvotor.sukima.google.monthly;

public interface GeneralPurposeConstant {
	
	public static final boolean debug = false;

	/* ゲーム／プラットフォームごとの設定値 */
	public static final String gameCode			= "0012";
	/**
	 * platformCode holds the same value as PCD_GOOGLE_SUBS below.
	 */
	public static final String platformCode		= "03";
	
	
	/* Android プラットフォームコード . */
	public static final String PCD_SUGOTOKU    = "01";
	public static final String PCD_AU_SMP      = "02";
	public static final String PCD_GOOGLE_SUBS = "03";
	public static final String PCD_PUYOSEGA    = "04";
	public static final String PCD_APP_STORE   = "05";
	public static final String PCD_KINDLE      = "06";
	
	/* Android ゲームコード */
	public static final String GCD_PUYO_15TH    = "0001";
	public static final String GCD_PUYO_NARABE  = "0002";
	public static final String GCD_PUYO_TOUCH   = "0003";
	public static final String GCD_PUYO_SOL     = "0004";
	public static final String GCD_BAKUBAKU     = "0005";
	public static final String GCD_SONIC_EP4    = "0006";
	public static final String GCD_SEGAKARA     = "0007";
	
	public static final String BASIC_ID   = "basic_user";
	public static final String BASIC_PASS = "BASIC_PASS_PLACEHOLDER";
	
	/* 会員ステータス */
	public static final int MEMBER_TRIAL      = 0;	// 無料お試し会員
	public static final int MEMBER_MONTHLY    = 1;	// 月額課金会員
	public static final int MEMBER_EXPIRATION = 2;	// 会員期限切れ

}
