/*
 * Gathers shared int and string constants in one interface that extends ResourceTable, so a class
 * implementing it uses them unqualified. DIBUtility sizes its work bitmap from WINDOW_WIDTH and
 * WINDOW_HEIGHT. Many groups are consecutive ids from 0 with a _NUM count, or single-bit masks
 * that can share one int.
 */
package jp.co.calvotor.sukima.google.monthly;

//define定数デファイン
public interface DefineList extends ResourceTable{
	

	//基本設定系
	static final int	WINDOW_WIDTH			= 480;				//ウィンドウの幅
	/**
	 * With WINDOW_WIDTH, sets the size of DIBUtility's shared work bitmap.
	 */
	static final int	WINDOW_HEIGHT			= 480;				//ウィンドウの高さ
	static final int	CG_MAX					= 12;
	static final int	BUTTON_OPTION			= 0;
	static final int	BUTTON_SAVE				= 1;
	static final int	BUTTON_RUMOR			= 2;
	static final int	BUTTON_BACKLOG			= 3;
	static final int	BUTTON_LOAD				= 4;
	static final int	BUTTON_BACK				= 5;
	/**
	 * One more than the last button id, so an array of this length has a slot for each BUTTON_
	 * value 0 to 5.
	 */
	static final int	BUTTON_NUM				= 6;
	static final int	FONT_HEIGHT				= 24;
	static final int	FREE_FLAG_NUM			= 10;
	static final int	RUMOR_NUM				= 36;
	static final int	ENDING_MAX				= 3;
	static final int	RESULT_NUM				= 17;
	static final int	LOVE_FLAG_NUM			= 7;
	static final int	CHAPTER_NUM				= 21;
	static final int	CHAPTER_FIRSTHALF_NUM	= 10;
	static final int	SIORI_TITLE_NUM			= 16;
	static final int	SIORI_FIRSTHALF_NUM		= 7;
	static final int	SIORI_SECONDHALF_NUM	= 9;
	/**
	 * TRUE and FALSE are ints, for values kept as 1 or 0 rather than boolean.
	 */
	static final int	TRUE					= 1;
	static final int	FALSE					= 0;
	static final int	WIPE_TIME				= 6;
	
	//色設定系
	static final int	COL_WHITE				= 0xffffff;			//白色
	/**
	 * Colours here are 0xRRGGBB with no alpha byte: COL_REMINDER_GET is red 0x00, green 0xB4, blue
	 * 0xFF.
	 */
	static final int	COL_BLACK				= 0x000000;			//黒色
	static final int	COL_RED					= 0xff0000;			//赤色
	static final int	COL_CLEAR_BLACK			= 0x222222;			//透明性の背景色
	static final int	COL_GREEN				= 0x00ff00;			//緑色
	static final int	COL_BLUE				= 0x0000ff;			//青色
	static final int	COL_GRAY				= 0x999999;			//灰色
	static final int	CURSOR_COLOR			= 0xff0000;			//カーソルの色
	static final int	COL_DARK_GRAY			= 0x555555;			//濃い灰色
	static final int	COL_REMINDER_NONE		= 0x989898;			//パッセージ未入手の色
	static final int	COL_REMINDER_GET		= 0x00B4FF;			//パッセージ入手時の色
	static final int	COL_REMINDER_VIEW		= 0xFFFFFF;			//パッセージ経験済みの色

	//DBからの読み出し定数系
	static final int	DATA_PALETTE_TBL		= 0;
	static final int	DATA_PLACEDATA_TBL		= 172;
	static final int	DATA_SCRIPTTABLEA_TBL	= 244;
	static final int	DATA_SCRIPTTABLEB_TBL	= 3200; 
	
	//グローバル変数設定
	//メッセ―ジのMAX値(直接呼び出し用)
	static final int MESSAGE_MAX_NOVEL = 16;
	static final int MESSAGE_MAX_NORMAL = 18;
	//1ページあたりの文字数
	static final int MESSAGE_LINES_NOVEL = 10;
	static final int MESSAGE_LINES_NORMAL = 4;

	//シナリオ用定数変数系
	//マップ変数系
	static final int PLACE_NONE					= 0; 
	static final int PLACE_TOWN					= 1;
	static final int PLACE_HILL					= 2;
	static final int PLACE_SHRINE				= 3;
	static final int PLACE_SCHOOL				= 4;
	static final int PLACE_HATENA1				= 5;
	static final int PLACE_CHANGE1				= 6;
	static final int PLACE_SCHOOL2				= 7;
	static final int PLACE_PARK					= 8;
	static final int PLACE_RUINS				= 9;
	static final int PLACE_RIVER				= 10;
	static final int PLACE_HATENA2				= 11;
	static final int PLACE_CHANGE2				= 12;
	/**
	 * PLACE_NUM counts PLACE_NONE too: ids run 0 to 12, so an array of length 13 takes any PLACE_
	 * value as an index.
	 */
	static final int PLACE_NUM					= 13;
	static final int SCHOOL_FLAG_NUM			= 4;

	//コンフィグ変数設定
	static final int CONFIG_BGM					= 0;
	static final int CONFIG_VIBRATE				= 1;
	static final int CONFIG_MESSPD				= 2;
	/**
	 * CONFIG_NUM counts the ids 0 to 2. The MESSPD_, VIB_ and VOL_ groups below are further id
	 * runs from 0, and VIB_NUM and VOL_NUM are their counts.
	 */
	static final int CONFIG_NUM					= 3;

	static final int MESSPD_NORMAL				= 0;
	static final int MESSPD_FAST				= 1;
	static final int MESSPD_NOWAIT				= 2;

	static final int VIB_NUM					= 2;
	static final int VIB_OFF					= 0;
	static final int VIB_ON						= 1;

	static final int VOL_NUM					= 4;
	static final int VOL_0						= 0;
	static final int VOL_1						= 1; 
	static final int VOL_2						= 2;
	static final int VOL_3						= 3;

	//画像フラグ番号設定
	static final int FLAG_CG00					= 0x00001;
	/**
	 * Each FLAG_CGnn is 1 shifted left by nn, so FLAG_CG20 is 1 << 20 = 0x100000 and all 21 fit in
	 * one int; a test reads (flags & FLAG_CG05) != 0.
	 */
	static final int FLAG_CG01					= 0x00002;
	static final int FLAG_CG02					= 0x00004;
	static final int FLAG_CG03					= 0x00008;
	static final int FLAG_CG04					= 0x00010;
	static final int FLAG_CG05					= 0x00020;
	static final int FLAG_CG06					= 0x00040;
	static final int FLAG_CG07					= 0x00080;
	static final int FLAG_CG08					= 0x00100;

	static final int FLAG_CG09					= 0x00200;
	static final int FLAG_CG10					= 0x00400;
	static final int FLAG_CG11					= 0x00800;
	static final int FLAG_CG12					= 0x01000;
	static final int FLAG_CG13					= 0x02000;
	static final int FLAG_CG14					= 0x04000;
	static final int FLAG_CG15					= 0x08000;
	static final int FLAG_CG16					= 0x10000;
	static final int FLAG_CG17					= 0x20000;
	static final int FLAG_CG18					= 0x40000;
	static final int FLAG_CG19					= 0x80000; 
	static final int FLAG_CG20					= 0x100000;  
	static final int FLAG_CG_NUM				= 9;

	//エンディングフラグ
	static final int FLAG_ENDING_00				= 0x1;
	/**
	 * FLAG_ENDING_n is 1 << n; the eight flags fill the low byte, 0xFF when all are set, and
	 * FLAG_ENDING_NUM counts them.
	 */
	static final int FLAG_ENDING_01				= 0x2;
	static final int FLAG_ENDING_02				= 0x4;
	static final int FLAG_ENDING_03				= 0x8;
	static final int FLAG_ENDING_04				= 0x10;
	static final int FLAG_ENDING_05				= 0x20;
	static final int FLAG_ENDING_06				= 0x40;
	static final int FLAG_ENDING_07				= 0x80;
	static final int FLAG_ENDING_NUM			= 8;

	//プレイリスト用フラグ
	static final int FLAG_CHAPTERCLEAR_00		= 0x00001;
	/**
	 * FLAG_CHAPTERCLEAR_nn is 1 << nn; the sixteen flags fill the low 16 bits, 0xFFFF when all are
	 * set.
	 */
	static final int FLAG_CHAPTERCLEAR_01		= 0x00002;
	static final int FLAG_CHAPTERCLEAR_02		= 0x00004;
	static final int FLAG_CHAPTERCLEAR_03		= 0x00008;
	static final int FLAG_CHAPTERCLEAR_04		= 0x00010;
	static final int FLAG_CHAPTERCLEAR_05		= 0x00020;
	static final int FLAG_CHAPTERCLEAR_06		= 0x00040;
	static final int FLAG_CHAPTERCLEAR_07		= 0x00080;
	static final int FLAG_CHAPTERCLEAR_08		= 0x00100;
	static final int FLAG_CHAPTERCLEAR_09		= 0x00200;
	static final int FLAG_CHAPTERCLEAR_10		= 0x00400;
	static final int FLAG_CHAPTERCLEAR_11		= 0x00800;
	static final int FLAG_CHAPTERCLEAR_12		= 0x01000;
	static final int FLAG_CHAPTERCLEAR_13		= 0x02000;
	static final int FLAG_CHAPTERCLEAR_14		= 0x04000;
	static final int FLAG_CHAPTERCLEAR_15		= 0x08000;
	
	//キャラクタ設定変数系
	static final int PCTYPE_CHARA				= 0;
	/**
	 * PCTYPE_ ids run 0 to 4 with no count constant.
	 */
	static final int PCTYPE_BG					= 1;
	static final int PCTYPE_SBG					= 2;
	static final int PCTYPE_EVENT				= 3;
	static final int PCTYPE_SHADOW				= 4;

	//その他系定数変数取得系
	static final int SAVE_GAMEDATA_NUM			= 5;

	//フィルター設定系
	static final int COLFILTER_NONE				= 0;
	static final int COLFILTER_NIGHT			= 1;
	static final int COLFILTER_DARK				= 2;
	/**
	 * COLFILTER_NUM counts the filter ids 0 to 2.
	 */
	static final int COLFILTER_NUM				= 3;

	//タッチイベント設定系
	static final int TOUCH_SINGLETAP = 0;
	/**
	 * Seven distinct codes, 0 to 6, one per kind of touch event.
	 */
	static final int TOUCH_DOUBLETAP = 1;
	static final int TOUCH_FLING = 2;
	static final int TOUCH_LONGPRESS = 3;
	static final int TOUCH_UP = 4;
	static final int TOUCH_DOWN = 5;
	static final int TOUCH_SCROLL = 6;
	
	//サウンド設定系
	//メニュー・ボタンの音
	static final int SE_DECIDE					= 0x10f;       //決定音
	/**
	 * SE_DECIDE and SE_SELECT share 0x10f, so they name the same sound.
	 */
	static final int SE_SELECT					= 0x10f;
	static final int SE_CURSOR					= 0x110;       //カーソル音
	static final int SE_CANCEL					= 0x111;       //キャンセル音
	static final int SE_CAUTION					= 0x112;       //注意を行う際

	//URL定数設定
	static final String URL_CLEAR_WALLPAPER00	= "http://i.present.example/-/tokishikoi_present01/";
	static final String URL_CLEAR_WALLPAPER01	= "http://i.present.example/-/tokishikoi_present02/";
	static final String URL_CLEAR_WALLPAPER02	= "http://i.present.example/-/tokishikoi_present03/";
	static final String URL_COMPLETE			= "http://i.present.example/-/tokishikoi_present04/";

	//アフィリエイト用
	static final String URL_BROWSER				= "http://affil1.affiliate.example/camp/a?&adid=AD_ID_PLACEHOLDER&aspid=ASP_ID_PLACEHOLDER&uid=NULLGWDOCOMO";

	/**
	 * Unlike the full addresses above, this is only a path fragment, with no scheme or host.
	 */
	static final String URL_REAL				= "-global/api/Authorize";

}
