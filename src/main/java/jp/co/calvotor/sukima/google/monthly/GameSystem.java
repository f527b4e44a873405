package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;

// SKELETON: to be written (issue 3).
final class GameSystem implements DefineList
{
	static volatile int      m_runningMode  = 0;
	static volatile int      m_runningState = 0;
	static final long        FRAME_RATE     =  20;
	static long              FPS            = 1000 / FRAME_RATE;
	static long              m_startTime;
	static int               m_resetState   = 0;
	static boolean           m_gamestart    = true;
	static TComposite        m_pGameRoot;
	static TComposite        m_pOptionRoot;
	static int               m_rootBackColor = 0xFF000000;
	static int               m_rootWipeColor;
	static boolean           m_enableRootWipe;
	static boolean           m_drawLogo;
	static boolean           m_debugDraw;
	static final boolean     _DBGOPTION = false;
	static GameButton        mainButton;
	static ImageGameButton[] softButton = new ImageGameButton[BUTTON_NUM];
	static volatile boolean  m_pushBackButton;
	static DisplayGameButton createDisplayGameButton(int x, int y, int w, int h) { return null; }
	static void removeButton(GameButton button) {  }
	static void activeSoftButton(int kind, int pos) {  }
	static void sleepSoftButton(int kind, int pos) {  }
	static void removeSoftButton(int kind) {  }
	static void removeSoftButton() {  }
	static GameButton[] suspendSoftButton() { return null; }
	static void resumeSoftButton(GameButton[] saved) {  }
	static void MoveSelector(TSelector sel, GameButton button) {  }
	static String setLabelText(int slot, String text) { return ""; }
	static String setLabelText(int slot, int strId) { return ""; }
	static String clearLabelText(int slot) { return ""; }
	static void clearLabelText() {  }
	static Picture           m_picture = new Picture();
	static StaticPalette[]   m_pPalette;
	static StaticPlaceData[] m_pPlaceData;
	static Bitmap LOAD_IMAGE(int id) { return null; }
	static Bitmap GET_IMAGE(int id) { return null; }
	static byte[] RAWDATA(int rawResId) { return null; }
	static Bitmap PaletteChange(int filter, int resId, int no, int pctype) { return null; }
	static Point facePosition(int bodyId) { return null; }
	static byte              m_volume;
	static void setVolume(int volume) {  }
	static void playBGM(int id) {  }
	static void playBGM(int id, boolean loop) {  }
	static void stopBGM() {  }
	static void playSE(int id) {  }
	static void playSE(int id, boolean loop) {  }
	static void stopSE() {  }
	static boolean isPlaySE() { return false; }
	static int playSECache() { return 0; }
	static byte              m_vibrate;
	static boolean           m_vibloop;
	static void startVibrate(int duration) {  }
	static void stopVibrate() {  }
	static void setLoopVibrate(boolean loop) {  }
	static SaveData          m_saveData = new SaveData();
	static GameData          m_gameData = new GameData();
	static byte              m_messageSpeed;
	static void gameSave() {  }
	static void gameLoad() {  }
	static void gameInit() {  }
	static void reflect_Playdata_to_Package(int slot, GameData src) {  }
	static void reflect_Package_to_Playdata(int slot) {  }
	static PackageFile       m_scriptPack;
	static ScriptTable[][]   m_pScriptTable    = new ScriptTable[2][];
	static int[]             m_scriptTableSize = new int[2];
	static ScriptPlayer      m_scriptPlayer;
	static NovelPlayer       m_novelPlayer;
	static Backlog           m_backlog  = new Backlog(4);
	static Backlog           m_novellog = new Backlog(10);
	static FieldMap          m_pFieldView;
	static String StringFormat(int value, int digits) { return ""; }
	static int READ_INT(byte[] data, int offset) { return 0; }
	static void InitTrigonometric() {  }
	static int Sin12(int angle) { return 0; }
	static int randInt() { return 0; }
	static int persent(int val, int rate) { return 0; }
	static void trace(String msg) {  }
	static byte checkGameHalf(boolean init) { return 0; }
	static void changeGameHalf() {  }
	static boolean           m_demo;
	static void setDemo(int value) {  }
	static void setDemoEnd(int value) {  }
	static int getDemoEnd() { return 0; }
	static int               m_gameClear;
	static void setGameClear(int value) {  }
	static boolean           m_firstEnding;
	static int               m_enableOption, m_enableSave, m_enableLoad, m_enableTitleBack;
}
