/*
 * Plays one labelled scene of a bytecode script on top of TinyVM and draws it through a tree of
 * TComposite layers. The public play takes the first seven characters of a label as a file name
 * and finds the label's address in that file's .info CSV index. It then loads the .tsx bytecode,
 * builds the layers in init and replays any saved scene with resume. After that it calls step
 * until m_finished is set, step returns false or the thread is interrupted, and cleanup tears
 * everything down. Script calls arrive at call, which indexes the m_scriptFn table of inner
 * function objects by DO_ number, or runs do_select for -1. Those functions change the shared
 * layers and note what is on screen in m_reserveSave, which each shown message or choice copies
 * into m_save; load and store map variable keys onto local values, game flags and random numbers.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

/**
 * Besides drawing, the class handles input while a message or choice waits, so an instance is
 * driven entirely on m_thread; do_load runs a nested instance on the same thread.
 */
class ScriptPlayer extends TinyVM implements DefineList
{
	/**
	 * Count handed to the TinyVM constructor.
	 */
	public final static int NLOCFLG	= 256;
	/**
	 * Size of m_localVariable; load and store bound local indices by NVARS, which equals this.
	 */
	public final static int NLOCVAR	= 20;
	public final static int NVARS	= NLOCVAR;

	/**
	 * The stage area is 480 by 320 and starts 32 pixels down, inside a root layer that is 480 by
	 * 480.
	 */
	public static final int	SCR_LEFT	=   0;
	public static final int	SCR_TOP		=  32;
	public static final int	SCR_W		= 480;
	public static final int	SCR_H		= 320;

	/**
	 * Ranges for do_backin's background numbers: the first 17 are type 1, the next 23 are type 2
	 * and the rest are type 3.
	 */
	public static final int	BG_NUM			= 17;
	public static final int	SBG_NUM			= 23;
	public static final int	EV_NUM			= 12;
	/**
	 * Bit flags in a background number; the mask keeps the 24-bit RGB part used with BG_COLOR.
	 */
	public static final int	BG_COLOR_MASK	= 0x00FFFFFF;
	public static final int BG_COLOR		= 0x01000000;
	public static final int BG_CUTIN		= 0x02000000;

	/**
	 * Cut-in kinds. do_cutin and do_cutout shift any kind above 0 down by one, so BOARD and
	 * BOARD_FRAME share slot 0, FACE uses slot 1 and PLAYER uses slot 2.
	 */
	public static final int CUTIN_BOARD       = 0;
	public static final int CUTIN_BOARD_FRAME = 1;
	public static final int CUTIN_FACE        = 2;
	public static final int CUTIN_PLAYER      = 3;

	/**
	 * Wipe types accepted by createWipe and by the wipe, cut-in and shadow functions; the WIDE
	 * ones cover the whole 480 by 480 root instead of the stage.
	 */
	public static final int	WIPE_INSTANT     =  0;
	public static final int	WIPE_SPIRAL      =  1;
	public static final int	WIPE_RNDDOT      =  2;
	public static final int	WIPE_RNDPANEL    =  3;
	public static final int	WIPE_SLIDEPANEL  =  4;
	public static final int	WIPE_SLASH       =  5;
	public static final int	WIPE_MOSAIC      =  6;
	/**
	 * Not a wipe type but the default duration for m_wipetime, so it shares the value 6 with
	 * WIPE_MOSAIC.
	 */
	public static final int WIPE_TIME        =  6;
	public static final int	WIPE_SLIDESIDE   =  7;
	public static final int	WIPE_SLIDESLASH  =  8;
	public static final int	WIPE_FADE        =  9;
	public static final int	WIPE_BLIND       = 10;
	public static final int	WIPE_WIDEINSTANT = 11;
	public static final int	WIPE_WIDERNDDOT  = 12;
	public static final int	WIPE_WIDEFADE    = 13;
	public static final int	WIPE_WIDEBLIND   = 14;
	public static final int WIPE_SLIDE_R     = 15;
	public static final int WIPE_SLIDE_L     = 16;
	public static final int WIPE_CROSSFADE   = 17;
	public static final int WIPE_BOARD       = 18;
	public static final int WIPE_SCROLL      = 19;
	public static final int WIPE_WIDESCROLL  = 20;
	public static final int WIPE_WIDERNDPANEL   = 21;
	public static final int WIPE_WIDESLIDEPANEL = 22;

	/**
	 * Entry and exit effects for do_standin and do_standout; STAND_TOP is the stand layer's
	 * resting y, equal to SCR_TOP.
	 */
	public static final int	STAND_INSTANT		= 0;
	public static final int	STAND_SLIDE_R		= 1;
	public static final int	STAND_SLIDE_L		= 2;
	public static final int	STAND_SLIDE_B		= 3;
	public static final int	STAND_FADE			= 4;
	public static final int	STAND_TOP			= 32;

	/**
	 * m_blackmode values. Anything but BLACKIN_NONE sends messages to fadeText, and only
	 * BLACKIN_INSTANT shortens the fade to one frame.
	 */
	public static final int	BLACKIN_NONE		= 0;
	public static final int	BLACKIN_INSTANT	= 1;
	public static final int	BLACKIN_FADE		= 2;
	public static final int	BLACKIN_CROSSFADE	= 3;

	/**
	 * Speeds for do_alpharate: instant, 5 per frame or 15 per frame.
	 */
	public static final int	ALPHARATE_INSTANT			= 0;
	public static final int	ALPHARATE_SLOW			= 1;
	public static final int	ALPHARATE_FAST			= 2;

	/**
	 * do_effect argument values. SCREEN_NORMAL and unlisted values remove the effect, and
	 * SCREEN_SHADING removes it too but is still recorded in the save.
	 */
	public final static int	SCREEN_NORMAL			= 0;
	public final static int	SCREEN_SEPIA			= 1;
	public final static int	SCREEN_MOSAIC			= 2;
	public final static int	SCREEN_BINARIZE		= 3;
	public final static int	SCREEN_NEGATIVE		= 4;
	public final static int	SCREEN_SHADING		= 5;
	public final static int SCREEN_FLIP_H			= 6;
	public final static int SCREEN_FLIP_V			= 7;
	public final static int SCREEN_GRAYSCALE		= 8;
	public final static int SCREEN_RED			= 9;
	public final static int SCREEN_BLUE			= 10;

	/**
	 * Noise types passed to TNoiseBox.setType by do_noise.
	 */
	public final static int NOISE_STOP			= 0;
	public final static int NOISE_SNOW			= 1;
	public final static int NOISE_SHAKE		= 2;
	public final static int NOISE_SCROLL		= 3;

	/**
	 * do_quake axes; QUAKE_XY shakes both.
	 */
	public final static int QUAKE_XY				= 0;
	public final static int QUAKE_X				= 1;
	public final static int QUAKE_Y				= 2;

	/**
	 * Values do_colfilter stores in the game data's filter, which PaletteChange receives whenever
	 * a body, face or background picture is loaded.
	 */
	public final static int COLFILTER_NONE		= 0;
	public final static int COLFILTER_NIGHT		= 1;
	public final static int COLFILTER_DARK			= 2;

	//キャラフラグ
	public final static int CHARA_IDP_MASK			= 0xFFFF;
	/**
	 * Character word layout: the low 16 bits hold an id under CHARA_IDP_MASK, and these two flag
	 * bits sit above it.
	 */
	public final static int CHARA_FLAG_ALIVE			= 1<<16;
	public final static int CHARA_FLAG_GHOST			= 1<<17;

	/**
	 * Indices into m_scriptFn. The constructor fills one entry per index, so a new function needs
	 * a constant here, a registration there and a larger NFUNC.
	 */
	public final static int DO_END				= 0;
	public final static int DO_WIPEIN				= 1;
	public final static int DO_WIPEOUT			= 2;
	public final static int DO_STANDIN			= 3;
	public final static int DO_STANDOUT			= 4;
	public final static int DO_BACKIN				= 5;
	public final static int DO_BACKOUT			= 6;
	public final static int DO_WAIT				= 7;
	public final static int DO_QUAKE				= 8;
	public final static int DO_FLASH				= 9;
	public final static int DO_BGM				= 10;
	public final static int DO_SE					= 11;
	public final static int DO_CLEAR				= 12;
	public final static int DO_BLACKIN			= 13;
	public final static int DO_BLACKOUT		= 14;
	public final static int DO_LOAD				= 15;
	public final static int DO_EFFECT				= 16;
	public final static int DO_GHOSTIN			= 17;
	public final static int DO_CUTIN				= 18;
	public final static int DO_CUTOUT				= 19;
	public final static int DO_SHADOWIN			= 20;
	public final static int DO_SHADOWOUT		= 21;
	public final static int DO_VIBRATE 		= 22;
	public final static int DO_COLFILTER 		= 23;
	public final static int DO_ALPHARATE 		= 24;
	public final static int DO_NOISE 			= 25;
	public final static int DO_AFTERBGM 		= 26;

	/**
	 * Indices from 27 on; DO_NEXTPAGE, DO_UNCL and DO_TEXTFRAME map to functions that do nothing
	 * and return 0.
	 */
	public final static int DO_CHAPTER 		= 27;
	public final static int DO_AFTERNOVEL 	= 28;
	public final static int DO_NEXTPAGE 	= 29;
	public final static int DO_UNCL 		= 30;
	public final static int DO_WIPETIME 	= 31;
	public final static int DO_VIBLOOP	 	= 32;
	public final static int DO_AFTERSCRIPT 	= 33;
	public final static int DO_SUKIMA 		= 34;
	public final static int DO_HIDEPLATE 	= 35;
	public final static int DO_TEXTFRAME 	= 36;

	/**
	 * Key bases for load and store, which split a key into hi = key&~255 and lo = key&255. For
	 * example, 0x1003 reads local variable 3 and 0x0105 reads flagF[3]. ETC_PARAMETERS has no
	 * case, so load reports an error and returns 0.
	 */
	public static final int	ETC_PARAMETERS	= 0x0000;
	public static final int	GAMEFLAG_OFS	= 0x0100;
	public static final int	LOCAL_VARIABLE	= 0x1000;
	public static final int	RANDOM_VALUE		= 0x2000;

	/**
	 * Size of m_scriptFn and the bound that call checks; equals DO_TEXTFRAME + 1.
	 */
	public static final int	NFUNC		= 37;

	/**
	 * Music id for after the scene, stored by do_afterbgm as its argument plus 258; it is 0 after
	 * init or clearAfterBgm.
	 */
	int m_afterbgm;

	/**
	 * Body and face opacity, 0 to 255, kept between calls so that do_ghostin without a rate
	 * argument reuses it.
	 */
	int		m_alphaRate;

	/**
	 * Last palette-changed body and face pictures, held while the image objects show them.
	 */
	Bitmap	m_bodyCache;
	Bitmap m_faceCache;
	/**
	 * Trimmed label being played; init and gotoSukima compare it with the game data's sukimabefore
	 * entries.
	 */
	String m_label;
	/**
	 * Full-screen button created in init whose long press advances messages like a tap; cleanup
	 * removes it.
	 */
	GameButton m_longpressChecker;
	/**
	 * Name shown with the next message; print clears it after each message and do_select after
	 * each choice.
	 */
	String   m_nameplate;

	/**
	 * Parent of the background, stand, noise and cut-in layers and of screen effects; the message
	 * layer hangs from the root beside it.
	 */
	TComposite 		m_pWindowLayer;
	String			m_selectTitle;
	/**
	 * Y the stand layer rests at; init sets it to STAND_TOP.
	 */
	int				m_standTop;
	/**
	 * Colour for the next message only; print sets it from a name code and resets it to white
	 * after the message.
	 */
	int				m_textColor;
	/**
	 * Colour of the last wipeout, reused by do_wipein.
	 */
	int				m_wipeColor;
	/**
	 * Duration handed to every wipe start; do_wipetime sets it.
	 */
	int				m_wipetime;
	/**
	 * Cut-in wipes by slot, 0 to 2; a slot is null when empty.
	 */
	TWipe[]			m_pCut = new TWipe[3];
	Value[]			m_localVariable = new Value[NLOCVAR];
	/**
	 * Deferred cut-out: [0] is 1 when one is pending, [1] holds its slot and [2] its wipe type.
	 */
	int[]				m_reserveCutout = new int[3];
	/**
	 * m_reserveSave collects scene changes as functions run. m_save is the copy taken at the last
	 * message or choice, and getScriptSaveData returns it.
	 */
	ScriptSaveData	m_save = new ScriptSaveData();
	ScriptSaveData 	m_reserveSave = new ScriptSaveData();

	/**
	 * True until the private play starts stepping; do_end and gotoSukima set it to stop the loop.
	 */
	boolean 	m_finished = true;
	/**
	 * Null while not playing; isPlaying tests it, init creates it and cleanup deletes it.
	 */
	TComposite 	m_pRootLayer = null;
	TComposite 	m_pBackLayer = null;
	TComposite	m_pStandLayer = null;
	TComposite	m_pMsgLayer = null;
	TComposite	m_pCutLayer = null;
	TComposite	m_pNoiseLayer = null;
	TBlendImage	m_pBack = null;
	TBlendImage	m_pCharBody = null;
	TBlendImage 	m_pCharFace = null;
	TWipe		m_pWipe = null;
	TRectangle	m_pScreenEffect = null;
	TWipe		m_pShadow;
	TNoiseBox m_pNoise;
	TMessage	m_pMsg;
	GameButton	m_button;
	GameButton[] m_softButton;

	/**
	 * Ids of the loaded body and face. A 0 makes the next do_standin reload the picture, which
	 * do_wipeout, do_colfilter and cleanup rely on.
	 */
	int	m_backID;
	int	m_bodyID;
	int	m_faceID;
	/**
	 * Black-screen mode and colours, set by do_blackin and read by fadeText.
	 */
	int m_blackmode;
	int m_blackbackcolor;
	int m_blacktextcolor;
	/**
	 * Gates the rumor soft button in print, do_select and do_blackout; init turns it on.
	 */
	boolean m_enableRumor;
	boolean m_enableBacklog;

	/**
	 * m_startAddr is the label's address and m_offsetAddr the saved offset added on resume.
	 * m_readAddr is the program counter minus the label address at the last message or choice.
	 */
	int	m_startAddr;
	int	m_offsetAddr;
	int	m_readAddr;

	/**
	 * Cache of the last loaded .info and .tsx pair; clearCache empties it.
	 */
	String 		m_lastFileName;
	DataBlob	m_infoFile;
	DataBlob	m_tsxFile;
	GameThread	m_thread;

	/**
	 * One script-callable command. argc counts the filled entries of argv, and call returns the
	 * result.
	 */
	abstract class ScriptFunction 
	{
		abstract Value func(int argc, Value[] argv);
	}
	/**
	 * Indexed by the DO_ constants and filled in the constructor.
	 */
	ScriptFunction[]	m_scriptFn;

	/**
	 * The play loop tests m_finished before each step, so setting it ends the scene.
	 */
	class do_end extends ScriptFunction{Value func(int argc,Value[] argv){m_finished=true;return new Value(0);}}
	/**
	 * Reveals the screen by running the wipe from state 0 with the colour the last wipeout stored.
	 * Instant types, and WIPE_CROSSFADE that has no wipe, skip the animation but still delete any
	 * wipe left covering the screen. The save flags are cleared so a load does not restore the
	 * cover.
	 */
	class do_wipein extends ScriptFunction{Value func(int argc,Value[] argv){int type;int color;int time;type=0;if(argc>=1)type=argv[0].ival;color=m_wipeColor;time=m_wipetime;if(m_pWipe!=null){m_pWipe.delete();m_pWipe=null;}if(type!=WIPE_INSTANT&&type!=WIPE_WIDEINSTANT&&type!=WIPE_CROSSFADE){m_pWipe=createWipe(type);m_pRootLayer.add(m_pWipe);m_pWipe.start(0,color,time);TWipe.wait(m_pWipe,m_thread);m_pWipe.delete();m_pWipe=null;}m_reserveSave.use_wipe=0;m_reserveSave.wipe1=0;return new Value(0);}}
	/**
	 * Leaves the wipe attached so the screen stays covered until a wipein. Instant types run with
	 * time 0; WIPE_CROSSFADE has no wipe and leaves the screen uncovered. Clearing m_bodyID and
	 * m_faceID forces the next standin to reload its images. The save keeps the raw colour
	 * argument, not the masked one.
	 */
	class do_wipeout extends ScriptFunction{Value func(int argc,Value[] argv){int type;int color;int time;type=0;if(argc>=1)type=argv[0].ival;color=0;if(argc>=2)color=parseColorCode(argv[1].ival);time=m_wipetime;if(m_pWipe!=null){m_pWipe.delete();m_pWipe=null;}m_pWipe=createWipe(type);if(m_pWipe!=null)m_pRootLayer.add(m_pWipe);m_wipeColor=color;if(type==WIPE_INSTANT||type==WIPE_WIDEINSTANT)time=0;if(m_pWipe!=null)m_pWipe.start(1,color,time);TWipe.wait(m_pWipe,m_thread);m_bodyID=0;m_faceID=0;m_reserveSave.use_wipe=1;m_reserveSave.wipe1=(char)(argc>=2?argv[1].ival:0);return new Value(0);}}
	/**
	 * Body and face ids come from the character number: body = (charaid/4)*5+48 and face =
	 * body+1+charaid%4, except bodies 143 and 148, whose faces start at 49 and 64. For example,
	 * charaid 9 gives body 58 and face 60. Effects not listed in the switch start at opacity 0, so
	 * STAND_FADE climbs by 32 per frame and finishes in about 9 frames; slides start 480 pixels
	 * off and move 80 per frame. Pictures reload only when an id changes, and the face is released
	 * when facePosition gives x 0.
	 */
	class do_standin extends ScriptFunction{Value func(int argc,Value[] argv){int charaid;int effect;int bodyid;int faceid;int i;int j;int alpharate;Point pos;boolean finished;alpharate=255;if(argc>=3){alpharate=argv[2].ival;}effect=0;if(argc>=2)effect=argv[1].ival;switch(effect){default:alpharate=0;case STAND_INSTANT:case STAND_SLIDE_B:m_pStandLayer.moveTo(new Point(0,m_standTop));break;case STAND_SLIDE_R:m_pStandLayer.moveTo(new Point(480,m_standTop));break;case STAND_SLIDE_L:m_pStandLayer.moveTo(new Point(-480,m_standTop));break;}m_pStandLayer.show();charaid=argv[0].ival;pos=new Point(0,0);i=charaid/4;j=charaid%4;bodyid=i*5+48;if(bodyid==143){faceid=j+49;}else if(bodyid==148){faceid=j+64;}else{faceid=bodyid+1+j;}pos=GameSystem.facePosition(bodyid);if(bodyid!=0&&bodyid!=m_bodyID){m_bodyCache=GameSystem.PaletteChange(GameSystem.m_gameData.filter,bodyid,charaid/4,0);m_pCharBody.setPicture(m_bodyCache,true);m_bodyID=bodyid;}m_pCharBody.setRate(alpharate);if(pos.x==0){m_pCharFace.release();m_faceID=faceid;}else{if(faceid!=0&&faceid!=m_faceID){m_faceCache=GameSystem.PaletteChange(GameSystem.m_gameData.filter,faceid,charaid/4,0);m_pCharFace.setPicture(m_faceCache,true);m_pCharFace.moveTo(pos);m_faceID=faceid;}}m_pCharFace.setRate(alpharate);if(effect!=STAND_INSTANT){finished=false;while(!finished){m_thread.WaitFrame();switch(effect){case STAND_SLIDE_R:if(m_pStandLayer.left()>0){m_pStandLayer.moveBy(new Point(-80,0));}else{finished=true;}break;case STAND_SLIDE_L:if(m_pStandLayer.left()<0){m_pStandLayer.moveBy(new Point(80,0));}else{finished=true;}break;case STAND_FADE:if(m_pCharBody.getRate()<255){alpharate=m_pCharBody.getRate()+32;if(alpharate>255)alpharate=255;m_pCharBody.setRate(alpharate);m_pCharFace.setRate(alpharate);}else{finished=true;alpharate=255;}break;default:finished=true;break;}}}if(faceid==0){m_pStandLayer.moveTo(new Point(0,0));}else{m_pStandLayer.moveTo(new Point(0,m_standTop));}m_reserveSave.use_chara=1;m_reserveSave.chara1=(char)charaid;m_reserveSave.chara2=(char)alpharate;return new Value(0);}}
	/**
	 * Each exit first snaps the layer to STAND_TOP, then moves it off. Sideways exits move 80
	 * pixels per frame until 480 away. The downward exit moves 20 per frame until top reaches 320,
	 * which takes 15 frames from 32. STAND_FADE lowers both opacities by 32 per frame to 0. The
	 * layer is hidden and reset afterwards, and the saved character is cleared so resume skips it.
	 */
	class do_standout extends ScriptFunction{Value func(int argc,Value[] argv){int alpharate;boolean finished;int effect;effect=0;if(argc>=1)effect=argv[0].ival;m_pStandLayer.moveTo(new Point(0,STAND_TOP));m_pStandLayer.show();if(effect!=STAND_INSTANT){finished=false;while(!finished){m_thread.WaitFrame();switch(effect){case STAND_SLIDE_R:if(m_pStandLayer.left()<480){m_pStandLayer.moveBy(new Point(80,0));}else{finished=true;}break;case STAND_SLIDE_L:if(m_pStandLayer.left()>-480){m_pStandLayer.moveBy(new Point(-80,0));}else{finished=true;}break;case STAND_SLIDE_B:if(m_pStandLayer.top()<320){m_pStandLayer.moveBy(new Point(0,20));}else{finished=true;}break;case STAND_FADE:if(m_pCharBody.getRate()>0){alpharate=m_pCharBody.getRate()-32;if(alpharate<0)alpharate=0;m_pCharBody.setRate(alpharate);m_pCharFace.setRate(alpharate);}else{finished=true;}break;default:finished=true;break;}}}m_pStandLayer.hide();m_pStandLayer.moveTo(new Point(0,STAND_TOP));m_reserveSave.use_chara=0;m_reserveSave.chara1=0;m_reserveSave.chara2=0;return new Value(0);}}
	/**
	 * The background number carries its kind in its high bits. With BG_COLOR set, the low 24 bits
	 * are a solid RGB fill. With BG_CUTIN set, the low byte plus 186 is an image id. Otherwise ids
	 * below BG_NUM map to no+8 (type 1), the next 23 also to no+8 (type 2), and the rest to no+133
	 * (type 3). So no 20 loads 28 as type 2, and no 45 loads 178 as type 3. Positions are given in
	 * half pixels: the default y of 16 lands at 32, the same as SCR_TOP. WIPE_CROSSFADE has no wipe,
	 * so the picture shows at once.
	 */
	class do_backin extends ScriptFunction{Value func(int argc,Value[] argv){int type;int time;int no;int effect;int color;Bitmap pict;TWipe pWipe;int pos_x;int pos_y;no=argv[0].ival;effect=0;if(argc>=2)effect=argv[1].ival;color=0;if(argc>=3)color=parseColorCode(argv[2].ival);pos_x=0;if(argc>=4)pos_x=argv[3].ival;pos_y=16;if(argc>=5)pos_y=argv[4].ival;time=m_wipetime;if((no&BG_COLOR)!=0){pict=Bitmap.createBitmap(SCR_W,SCR_H,Bitmap.Config.ARGB_8888);Canvas cv = new Canvas(pict);cv.drawColor(0xff000000 | (no&BG_COLOR_MASK));m_pBack.setPicture(pict,true);m_pBack.moveTo(new Point(pos_x*2,pos_y*2));}else if((no&BG_CUTIN)!=0){int no2;no2=no&255;no2+=186;pict=GameSystem.LOAD_IMAGE(no2);m_pBack.setPicture(pict,true);m_pBack.moveTo(new Point(pos_x*2,pos_y*2));}else{type=1;int no2;no2=no+8;if(no>=BG_NUM){no2=no-17+25;type=2;}if(no>=(BG_NUM+SBG_NUM)){no2=no-17-23+173;type=3;}pict=GameSystem.PaletteChange(GameSystem.m_gameData.filter,no2,no,type);m_pBack.setPicture(pict,true);m_pBack.moveTo(new Point(pos_x*2,pos_y*2));}if(effect!=WIPE_INSTANT&&effect!=WIPE_WIDEINSTANT&&effect!=WIPE_CROSSFADE){pWipe=createWipe(effect);m_pBackLayer.add(pWipe);pWipe.start(0,color,time);TWipe.wait(pWipe,m_thread);pWipe.delete();}m_reserveSave.use_back=1;m_reserveSave.back1=no;m_reserveSave.back2=(char)pos_x;m_reserveSave.back3=(char)pos_y;return new Value(0);}}
	/**
	 * Unlike wipein, only WIPE_INSTANT and WIPE_CROSSFADE (no wipe) skip the animation here, so
	 * WIPE_WIDEINSTANT still builds and runs a wipe.
	 */
	class do_backout extends ScriptFunction{Value func(int argc,Value[] argv){int time;int effect;TWipe pWipe;int color;effect=0;if(argc>=1)effect=argv[0].ival;color=0;if(argc>=2)color=parseColorCode(argv[1].ival);time=m_wipetime;if(effect!=WIPE_INSTANT&&effect!=WIPE_CROSSFADE){pWipe=createWipe(effect);m_pBackLayer.add(pWipe);pWipe.start(1,color,time);TWipe.wait(pWipe,m_thread);pWipe.delete();}m_pBack.release();m_reserveSave.use_back=0;m_reserveSave.back1=0;m_reserveSave.back2=0;m_reserveSave.back3=0;return new Value(0);}}
	/**
	 * Each frame yield counts as one; a true from YIELD ends the wait early, as it does in the
	 * other frame loops here.
	 */
	class do_wait extends ScriptFunction{Value func(int argc,Value[] argv){int nframe;int i;nframe=argv[0].ival;for(i=0;i<nframe;i++){if(m_thread.YIELD())break;}return new Value(0);}}
	/**
	 * Shakes the topmost ancestor layer, so the whole display moves. The argument is doubled. Each
	 * frame the layer goes back to its starting origin and is offset by -size, 0 or +size on each
	 * chosen axis, so argument 3 gives steps of 6. The origin is restored when the loop ends,
	 * including after an early YIELD exit.
	 */
	class do_quake extends ScriptFunction{Value func(int argc,Value[] argv){int size;int xy;Random rnd;int nframe;int i;TComposite root;Point pos;size=argv[0].ival*2;nframe=argv[1].ival;xy=0;if(argc>=3)xy=argv[2].ival;rnd=new Random();root=m_pRootLayer;while(root.getParent()!=null){root=root.getParent();}pos=new Point(root.origin());for(i=0;i<nframe;i++){root.moveTo(pos);if(xy!=QUAKE_Y)root.moveBy(new Point((rnd.nextInt(3)-1)*size,0));if(xy!=QUAKE_X)root.moveBy(new Point(0,(rnd.nextInt(3)-1)*size));if(m_thread.YIELD())break;}root.moveTo(pos);return new Value(0);}}
	/**
	 * Covers the stage with a solid box for two frames, then deletes it; nothing is saved.
	 */
	class do_flash extends ScriptFunction{Value func(int argc,Value[] argv){int color;int i;TFlatBox flash;color=parseColorCode(argv[0].ival);flash=new TFlatBox(m_pRootLayer,new Rect(0,SCR_TOP,SCR_W,SCR_H),color);for(i=0;i<2;i++){if(m_thread.YIELD())break;}flash.delete();return new Value(0);}}
	/**
	 * 255 stops the music and any other number plays id no+258. Both are saved, so resume replays
	 * a stop as well as a track.
	 */
	class do_bgm extends ScriptFunction{Value func(int argc,Value[] argv){int no;no=argv[0].ival;if(no==255){GameSystem.stopBGM();m_reserveSave.use_bgm=1;m_reserveSave.bgm=(char)no;}else{GameSystem.playBGM(no+258);m_reserveSave.use_bgm=1;m_reserveSave.bgm=(char)no;}return new Value(0);}}
	/**
	 * Sound effects play id no+271, loop when the second argument is non-zero and are not saved;
	 * 255 stops them.
	 */
	class do_se extends ScriptFunction{Value func(int argc,Value[] argv){int no;int loop;no=argv[0].ival;loop=0;if(argc>=2)loop=argv[1].ival;if(no==255){GameSystem.stopSE();}else{GameSystem.playSE(no+271,loop!=0);}return new Value(0);}}
	/**
	 * Releases the pictures and deletes the wipe, cut-ins and shadow, clearing their save flags;
	 * effect, noise and music are left as they are.
	 */
	class do_clear extends ScriptFunction{Value func(int argc,Value[] argv){m_pBack.release();m_pCharBody.release();m_pCharFace.release();if(m_pWipe!=null){m_pWipe.delete();m_pWipe=null;}if(m_pCut[0]!=null){m_pCut[0].delete();m_pCut[0]=null;}if(m_pCut[1]!=null){m_pCut[1].delete();m_pCut[1]=null;}if(m_pCut[2]!=null){m_pCut[2].delete();m_pCut[2]=null;}if(m_pShadow!=null){m_pShadow.delete();m_pShadow=null;}m_reserveSave.use_back=0;m_reserveSave.use_chara=0;m_reserveSave.use_cutin[0]=0;m_reserveSave.use_cutin[1]=0;m_reserveSave.use_cutin[2]=0;m_reserveSave.use_shadow=0;m_reserveSave.use_wipe=0;return new Value(0);}}
	/**
	 * Needs three arguments: mode, back colour and text colour. Hiding the scene layers and
	 * setting m_blackmode sends each following message through fadeText until do_blackout.
	 */
	class do_blackin extends ScriptFunction{Value func(int argc,Value[] argv){int mode;mode=argv[0].ival;m_blackbackcolor=argv[1].ival;m_blacktextcolor=argv[2].ival;m_pBackLayer.hide();m_pStandLayer.hide();m_pMsgLayer.hide();m_pCutLayer.hide();if(m_pScreenEffect!=null)m_pScreenEffect.hide();GameSystem.clearLabelText(1);GameSystem.softButton[2].setMode(2);m_blackmode=mode;return new Value(0);}}
	/**
	 * Shows the layers again; the rumor button comes back only if m_enableRumor is set.
	 */
	class do_blackout extends ScriptFunction{Value func(int argc,Value[] argv){m_pBackLayer.show();m_pStandLayer.show();m_pMsgLayer.show();m_pCutLayer.show();if(m_pScreenEffect!=null)m_pScreenEffect.show();if(m_enableRumor){GameSystem.softButton[2].setMode(1);}m_blackmode=BLACKIN_NONE;return new Value(0);}}
	/**
	 * Runs another label to its end on the same thread inside this root layer, with this scene's
	 * layers hidden meanwhile. The nested player takes the first seven characters of the label as
	 * its file name, and its file cache starts empty.
	 */
	class do_load extends ScriptFunction{Value func(int argc,Value[] argv){ScriptPlayer pScriptPlayer;pScriptPlayer=new ScriptPlayer(m_thread);m_pBackLayer.hide();m_pStandLayer.hide();m_pMsgLayer.hide();pScriptPlayer.play(m_pRootLayer,argv[0].sval,null);m_pBackLayer.show();m_pStandLayer.show();m_pMsgLayer.show();return new Value(0);}}
	/**
	 * Replaces any current screen effect with a new box over the stage in the window layer. The
	 * save records the argument, and an unknown value clears that record.
	 */
	class do_effect extends ScriptFunction{Value func(int argc,Value[] argv){Rect pBoxRect;pBoxRect=new Rect(0,SCR_TOP,SCR_W,SCR_H);if(m_pScreenEffect!=null){m_pScreenEffect.delete();m_pScreenEffect=null;}m_reserveSave.use_effect=1;m_reserveSave.effect1=(char)argv[0].ival;switch(argv[0].ival){case SCREEN_SEPIA:m_pScreenEffect=new TMonotonizeBox(m_pWindowLayer,pBoxRect,0x4B3E15,128);break;case SCREEN_MOSAIC:m_pScreenEffect=new TMosaicBox(m_pWindowLayer,pBoxRect,12,12);break;case SCREEN_BINARIZE:m_pScreenEffect=new TBinarizeBox(m_pWindowLayer,pBoxRect,150,0xFFFFFF,0x000000);break;case SCREEN_NEGATIVE:m_pScreenEffect=new TNegativeBox(m_pWindowLayer,pBoxRect);break;case SCREEN_SHADING:m_pScreenEffect=null;break;case SCREEN_FLIP_H:m_pScreenEffect=new TFlipBox(m_pWindowLayer,pBoxRect,1);break;case SCREEN_FLIP_V:m_pScreenEffect=new TFlipBox(m_pWindowLayer,pBoxRect,2);break;case SCREEN_GRAYSCALE:m_pScreenEffect=new TMonotonizeBox(m_pWindowLayer,pBoxRect,0xffffffff,0);break;case SCREEN_RED:m_pScreenEffect=new TBlendBox(m_pWindowLayer,pBoxRect,0xff0000,64);break;case SCREEN_BLUE:m_pScreenEffect=new TBlendBox(m_pWindowLayer,pBoxRect,0x0000ff,64);break;default:m_reserveSave.use_effect=0;m_reserveSave.effect1=0;break;}return new Value(0);}}
	/**
	 * Converts a percentage to 0..255 (50 becomes 127) and remembers it in m_alphaRate. It then
	 * rearranges argv so do_standin receives character, effect and rate as its three arguments.
	 */
	class do_ghostin extends ScriptFunction{Value func(int argc,Value[] argv){int alpharate;alpharate=m_alphaRate;if(argc>=2)alpharate=argv[1].ival*255/100;m_alphaRate=alpharate;argv[1].ival=argc>=3?argv[2].ival:0;argv[2].ival=alpharate;return m_scriptFn[DO_STANDIN].func(3,argv);}}
	/**
	 * The second argument is added to a base image id chosen by kind: 186 for boards, 235 for face
	 * and 231 for player. The picture is centred on the stage, and face and player cut-ins then
	 * move to (0,20) and (280,172). Slides start 480 pixels off, or 240 for slot 2 from the right,
	 * and travel back at 80 per frame, or 40 for slot 2 sliding right, before snapping to the
	 * resting spot.
	 */
	class do_cutin extends ScriptFunction{Value func(int argc,Value[] argv){int type;int wipe;Bitmap pict;Rect cutinRect;Point base_pos;int nId;Point add_pos;type=argv[0].ival;wipe=0;if(argc>=3)wipe=argv[2].ival;nId=0;base_pos=new Point(0,0);add_pos=new Point(0,0);switch(type){case CUTIN_BOARD_FRAME:case CUTIN_BOARD:nId=186;break;case CUTIN_FACE:nId=235;base_pos.x=0;base_pos.y=20;break;case CUTIN_PLAYER:nId=231;base_pos.x=480-200;base_pos.y=320-148;break;}pict=GameSystem.LOAD_IMAGE(argv[1].ival+nId);cutinRect=new Rect((SCR_W-pict.getWidth())>>1,(SCR_H-pict.getHeight())>>1,pict.getWidth(),pict.getHeight());if(type>0)type--;if(m_pCut[type]!=null){m_pCut[type].delete();m_pCut[type]=null;}switch(wipe){case WIPE_RNDDOT:m_pCut[type]=new TPictureWipe(m_pCutLayer,cutinRect,pict,4);break;case WIPE_FADE:m_pCut[type]=new TPictureWipe(m_pCutLayer,cutinRect,pict,3);break;case WIPE_SLIDE_R:m_pCut[type]=new TPictureWipe(m_pCutLayer,cutinRect,pict,0);add_pos.x=480;if(type==2)add_pos.x=240;break;case WIPE_SLIDE_L:m_pCut[type]=new TPictureWipe(m_pCutLayer,cutinRect,pict,0);add_pos.x=-480;break;default:m_pCut[type]=new TPictureWipe(m_pCutLayer,cutinRect,pict,0);break;}if(type!=0)m_pCut[type].moveTo(base_pos);base_pos.x=m_pCut[type].left();base_pos.y=m_pCut[type].top();m_pCut[type].moveBy(add_pos);m_pCut[type].start(0,0,m_wipetime);TWipe.wait(m_pCut[type],m_thread);if((wipe==WIPE_SLIDE_R)||(wipe==WIPE_SLIDE_L)){int SPEED;boolean finish;int moved;SPEED=80;if((type==2)&&(wipe==WIPE_SLIDE_R))SPEED=SPEED/2;moved=add_pos.x;finish=false;while(!finish){m_thread.WaitFrame();switch(wipe){case WIPE_SLIDE_R:if(moved>0){m_pCut[type].moveBy(new Point(-SPEED,0));moved-=SPEED;}else{finish=true;}break;case WIPE_SLIDE_L:if(moved<0){m_pCut[type].moveBy(new Point(SPEED,0));moved+=SPEED;}else{finish=true;}break;}}m_pCut[type].moveTo(base_pos);}m_reserveSave.use_cutin[type]=1;m_reserveSave.cutin1[type]=(char)argv[0].ival;m_reserveSave.cutin2[type]=(char)argv[1].ival;return new Value(0);}}
	/**
	 * With a third argument of 1, the cut-out is only recorded in m_reserveCutout. The next call
	 * without it animates both cut-ins together, each with its own wipe and speed, and deletes
	 * both. Slides move right until the left edge reaches 240, or left until the right edge
	 * reaches 0, at 80 per frame (40 for slot 2 sliding right). An empty slot returns at once.
	 */
	class do_cutout extends ScriptFunction{Value func(int argc,Value[] argv){int type;int wipe;int SPEED[]=new int[2];boolean finish[]=new boolean[2];int reserve;type=argv[0].ival;if(type>0)type--;if(m_pCut[type]==null)return new Value(0);wipe=0;if(argc>=2)wipe=argv[1].ival;reserve=0;if(argc>=3)reserve=argv[2].ival;switch(wipe){case WIPE_RNDDOT:((TPictureWipe)m_pCut[type]).changeType(4);break;case WIPE_FADE:((TPictureWipe)m_pCut[type]).changeType(3);break;case WIPE_SLIDE_R:case WIPE_SLIDE_L:break;default:((TPictureWipe)m_pCut[type]).changeType(0);break;}if(reserve!=1){SPEED[0]=80;SPEED[1]=80;if(wipe==WIPE_SLIDE_R&&type==2)SPEED[0]=40;if(wipe==WIPE_SLIDE_L)SPEED[0]=-SPEED[0];if((wipe!=WIPE_SLIDE_R)&&(wipe!=WIPE_SLIDE_L))m_pCut[type].start(1,0,m_wipetime);if(m_reserveCutout[0]==1){if(m_reserveCutout[2]==WIPE_SLIDE_R&&m_reserveCutout[1]==2)SPEED[1]=40;if(m_reserveCutout[2]==WIPE_SLIDE_L)SPEED[1]=-SPEED[1];if((m_reserveCutout[2]!=WIPE_SLIDE_R)&&(m_reserveCutout[2]!=WIPE_SLIDE_L))m_pCut[m_reserveCutout[1]].start(1,0,m_wipetime);}else{finish[1]=true;}while(!finish[0]||!finish[1]){switch(wipe){case WIPE_SLIDE_R:if(m_pCut[type].left()<SCR_W/2){m_pCut[type].moveBy(new Point(SPEED[0],0));}else{finish[0]=true;}break;case WIPE_SLIDE_L:if(m_pCut[type].right()>0){m_pCut[type].moveBy(new Point(SPEED[0],0));}else{finish[0]=true;}break;default:if(m_pCut[type].isEnd())finish[0]=true;break;}if(m_reserveCutout[0]==1){switch(m_reserveCutout[2]){case WIPE_SLIDE_R:if(m_pCut[m_reserveCutout[1]].left()<SCR_W/2){m_pCut[m_reserveCutout[1]].moveBy(new Point(SPEED[1],0));}else{finish[1]=true;}break;case WIPE_SLIDE_L:if(m_pCut[m_reserveCutout[1]].right()>0){m_pCut[m_reserveCutout[1]].moveBy(new Point(SPEED[1],0));}else{finish[1]=true;}break;default:if(m_pCut[m_reserveCutout[1]].isEnd())finish[1]=true;break;}}if(m_thread.YIELD())break;}if(m_pCut[type]!=null){m_pCut[type].delete();m_pCut[type]=null;}if(m_reserveCutout[0]==1){if(m_pCut[m_reserveCutout[1]]!=null){m_pCut[m_reserveCutout[1]].delete();m_pCut[m_reserveCutout[1]]=null;}m_reserveCutout[0]=m_reserveCutout[1]=m_reserveCutout[2]=0;}}else{m_reserveCutout[0]=1;m_reserveCutout[1]=type;m_reserveCutout[2]=wipe;}m_reserveSave.use_cutin[type]=0;m_reserveSave.cutin1[type]=0;m_reserveSave.cutin2[type]=0;return new Value(0);}}
	/**
	 * Position arguments are in half pixels below SCR_TOP, so (10,20) places the picture at
	 * (20,72) in the background layer. The image id is the first argument plus 242, and instant
	 * types skip the reveal.
	 */
	class do_shadowin extends ScriptFunction{Value func(int argc,Value[] argv){int wipe;Bitmap pict;Rect shadowRect;int nId;wipe=0;if(argc>=4)wipe=argv[3].ival;nId=242;pict=GameSystem.LOAD_IMAGE(argv[0].ival+nId);shadowRect=new Rect(argv[1].ival*2,argv[2].ival*2+SCR_TOP,pict.getWidth(),pict.getHeight());if(m_pShadow!=null){m_pShadow.delete();m_pShadow=null;}switch(wipe){case WIPE_RNDDOT:m_pShadow=new TPictureWipe(m_pBackLayer,shadowRect,pict,4);break;case WIPE_FADE:m_pShadow=new TPictureWipe(m_pBackLayer,shadowRect,pict,3);break;default:m_pShadow=new TPictureWipe(m_pBackLayer,shadowRect,pict,0);break;}if((wipe!=WIPE_INSTANT)&&(wipe!=WIPE_WIDEINSTANT)){m_pShadow.start(0,0,m_wipetime);TWipe.wait(m_pShadow,m_thread);}m_reserveSave.use_shadow=1;m_reserveSave.shadow1=(char)argv[0].ival;m_reserveSave.shadow2=(char)argv[1].ival;m_reserveSave.shadow3=(char)argv[2].ival;return new Value(0);}}
	/**
	 * Switches the shadow wipe's type to match the exit effect, plays it out and deletes it; with
	 * no shadow, nothing happens.
	 */
	class do_shadowout extends ScriptFunction{Value func(int argc,Value[] argv){int wipe;if(m_pShadow==null)return new Value(0);wipe=0;if(argc>=1)wipe=argv[0].ival;switch(wipe){case WIPE_RNDDOT:((TPictureWipe)m_pShadow).changeType(4);break;case WIPE_FADE:((TPictureWipe)m_pShadow).changeType(3);break;default:((TPictureWipe)m_pShadow).changeType(0);break;}m_pShadow.start(1,0,m_wipetime);TWipe.wait(m_pShadow,m_thread);m_pShadow.delete();m_pShadow=null;m_reserveSave.use_shadow=0;m_reserveSave.shadow1=0;m_reserveSave.shadow2=0;m_reserveSave.shadow3=0;return new Value(0);}}
	/**
	 * Converts a duration, 200 by default, into a count by dividing by GameSystem.FRAME_RATE and
	 * truncating to int.
	 */
	class do_vibrate extends ScriptFunction{Value func(int argc,Value[] argv){int time;time=200;if(argc>=1)time=argv[0].ival;GameSystem.startVibrate((int)(time/GameSystem.FRAME_RATE));return new Value(0);}}
	/**
	 * Clearing the ids makes the next do_standin repaint body and face with the new filter; the
	 * current pictures stay until then.
	 */
	class do_colfilter extends ScriptFunction{Value func(int argc,Value[] argv){int type;type=COLFILTER_NONE;if(argc>=1)type=argv[0].ival;GameSystem.m_gameData.filter=(char)type;m_bodyID=0;m_faceID=0;return new Value(0);}}
	/**
	 * Steps both opacities toward the target by 5 (slow) or 15 (fast) per frame and clamps the
	 * last step. Slow from 255 to 128 therefore takes 26 frames, the last going from 130 to 128.
	 * The target is kept in m_alphaRate and saved even if the fade is cut short.
	 */
	class do_alpharate extends ScriptFunction{Value func(int argc,Value[] argv){int mode;int rate;int size;int effect;boolean interrupted;int alpha;rate=GameSystem.persent(255,argv[0].ival);m_alphaRate=rate;mode=0;effect=0;if(argc>=2)effect=argv[1].ival;size=0;interrupted=false;if(m_pCharBody==null||m_pCharFace==null){interrupted=true;}if(!interrupted){alpha=m_pCharBody.getRate();if(alpha>rate)mode=1;switch(effect){case ALPHARATE_INSTANT:m_pCharBody.setRate(rate);m_pCharFace.setRate(rate);interrupted=true;break;case ALPHARATE_SLOW:size=5;break;case ALPHARATE_FAST:size=15;break;}while(!interrupted){if(alpha==rate)break;switch(mode){case 0:if((alpha+size)>rate)alpha=rate;else alpha+=size;break;case 1:if((alpha-size)<rate)alpha=rate;else alpha-=size;break;}m_pCharBody.setRate(alpha);m_pCharFace.setRate(alpha);if(m_thread.YIELD())break;}}m_reserveSave.chara2=(char)m_alphaRate;return new Value(0);}}
	/**
	 * Settings go to the noise box created in init, and all three arguments are saved.
	 */
	class do_noise extends ScriptFunction{Value func(int argc,Value[] argv){int type;int per;int size;type=argv[0].ival;per=0;if(argc>=2)per=argv[1].ival;size=1;if(argc>=3)size=argv[2].ival;if(m_pNoise!=null){m_pNoise.setPercent(per);m_pNoise.setSize(size);m_pNoise.setType(type);}m_reserveSave.use_noise=1;m_reserveSave.noise1=(char)argv[0].ival;m_reserveSave.noise2=(char)argv[1].ival;m_reserveSave.noise3=(char)argv[2].ival;return new Value(0);}}
	/**
	 * Only stores the id; getAfterBgm hands it out after the scene.
	 */
	class do_afterbgm extends ScriptFunction{Value func(int argc,Value[] argv){m_afterbgm=argv[0].ival+258;return new Value(0);}}
	/**
	 * Builds a key of the form TE, chapter number, _00_, sub number and passes it to
	 * setChapterFlag.
	 */
	class do_chapter extends ScriptFunction{Value func(int argc,Value[] argv){int no;int sub;String str;no=argv[0].ival;sub=argv[1].ival;str="TE"+GameSystem.StringFormat(no,2)+"_00_"+GameSystem.StringFormat(sub,3);Game.getInstance().setChapterFlag(str);return new Value(0);}}
	/**
	 * Stores the string in the game data's afternovel field, which gotoSukima also writes.
	 */
	class do_afternovel extends ScriptFunction{Value func(int argc,Value[] argv){GameSystem.m_gameData.afternovel=new String(argv[0].sval);return new Value(0);}}
	class do_nextpage extends ScriptFunction{Value func(int argc,Value[] argv){return new Value(0);}}
	class do_uncl extends ScriptFunction{Value func(int argc,Value[] argv){return new Value(0);}}
	/**
	 * Without an argument, restores the default WIPE_TIME of 6.
	 */
	class do_wipetime extends ScriptFunction{Value func(int argc,Value[] argv){int time;time=WIPE_TIME;if(argc>=1)time=argv[0].ival;m_wipetime=time;return new Value(0);}}
	/**
	 * Only a value of exactly 1 turns looping vibration on; any other value turns it off.
	 */
	class do_vibloop extends ScriptFunction{Value func(int argc,Value[] argv){boolean loop;loop=argv[0].ival==1;GameSystem.setLoopVibrate(loop);return new Value(0);}}
	/**
	 * Stores the string in the game data's afterscript field.
	 */
	class do_afterscript extends ScriptFunction{Value func(int argc,Value[] argv){GameSystem.m_gameData.afterscript=new String(argv[0].sval);return new Value(0);}}
	/**
	 * The fourth argument picks the entry, 0 by default. Missing label strings are stored as
	 * empty, and init and gotoSukima later compare the before entry with m_label.
	 */
	class do_sukima extends ScriptFunction{Value func(int argc,Value[] argv){int no;no=0;if(argc>=4)no=argv[3].ival;GameSystem.m_gameData.sukima[no]=argv[0].ival;if(argc>=2){GameSystem.m_gameData.sukimalabel[no]=new String(argv[1].sval);}else{GameSystem.m_gameData.sukimalabel[no]="";}if(argc>=3){GameSystem.m_gameData.sukimabefore[no]=new String(argv[2].sval);}else{GameSystem.m_gameData.sukimabefore[no]="";}return new Value(0);}}
	/**
	 * Hides the calendar, place and name plates of the message window.
	 */
	class do_hideplate extends ScriptFunction{Value func(int argc,Value[] argv){m_pMsg.hideCalendar();m_pMsg.hidePlace();m_pMsg.hideNameplate();return new Value(0);}}
	class do_textframe extends ScriptFunction{Value func(int argc,Value[] argv){return new Value(0);}}


	/**
	 * Only sets fields and fills the function table; the layers are built later by init inside
	 * play, so a new player shows nothing until play runs.
	 */
	ScriptPlayer(GameThread th)
	{
		super(NLOCFLG);
		m_pCut[0] = null;
		m_pCut[1] = null;
		m_pCut[2] = null;
		m_pShadow = null;
		m_pNoise = null;
		m_pMsg = null;
		m_button = GameSystem.mainButton;
		m_softButton = GameSystem.softButton;
		m_backID = 0;
		m_bodyID = 0;
		m_faceID = 0;
		m_blackmode = 0;
		m_blackbackcolor = 0x000000;
		m_blacktextcolor = 0x000000;
		m_enableRumor = false;
		m_enableBacklog = true;
		m_startAddr = 0;
		m_offsetAddr = 0;
		m_readAddr = 0;
		m_lastFileName = "";
		m_infoFile = new DataBlob();
		m_tsxFile = new DataBlob();
		m_thread = th;
		
		// Every index from 0 to NFUNC-1 is assigned below, so call never meets a null entry.
		m_scriptFn = new ScriptFunction[NFUNC];

		m_scriptFn[DO_END] = new do_end();
		m_scriptFn[DO_WIPEIN] = new do_wipein();
		m_scriptFn[DO_WIPEOUT] = new do_wipeout();
		m_scriptFn[DO_STANDIN] = new do_standin();
		m_scriptFn[DO_STANDOUT] = new do_standout();
		m_scriptFn[DO_BACKIN] = new do_backin();
		m_scriptFn[DO_BACKOUT] = new do_backout();
		m_scriptFn[DO_WAIT] = new do_wait();
		m_scriptFn[DO_QUAKE] = new do_quake();
		m_scriptFn[DO_FLASH] = new do_flash();
		m_scriptFn[DO_BGM] = new do_bgm();
		m_scriptFn[DO_SE] = new do_se();
		m_scriptFn[DO_CLEAR] = new do_clear();
		m_scriptFn[DO_BLACKIN] = new do_blackin();
		m_scriptFn[DO_BLACKOUT] = new do_blackout();
		m_scriptFn[DO_LOAD] = new do_load();
		m_scriptFn[DO_EFFECT] = new do_effect();
		m_scriptFn[DO_GHOSTIN] = new do_ghostin();
		m_scriptFn[DO_CUTIN] = new do_cutin();
		m_scriptFn[DO_CUTOUT] = new do_cutout();
		m_scriptFn[DO_SHADOWIN] = new do_shadowin();
		m_scriptFn[DO_SHADOWOUT] = new do_shadowout();
		m_scriptFn[DO_VIBRATE] = new do_vibrate();
		m_scriptFn[DO_COLFILTER] = new do_colfilter();
		m_scriptFn[DO_ALPHARATE] = new do_alpharate();
		m_scriptFn[DO_NOISE] = new do_noise();
		m_scriptFn[DO_AFTERBGM] = new do_afterbgm();

		m_scriptFn[DO_CHAPTER] = new do_chapter();
		m_scriptFn[DO_AFTERNOVEL] = new do_afternovel();
		m_scriptFn[DO_NEXTPAGE] = new do_nextpage();
		m_scriptFn[DO_UNCL] = new do_uncl();
		m_scriptFn[DO_WIPETIME] = new do_wipetime();
		m_scriptFn[DO_VIBLOOP] = new do_vibloop();
		m_scriptFn[DO_AFTERSCRIPT] = new do_afterscript();
		m_scriptFn[DO_SUKIMA] = new do_sukima();
		m_scriptFn[DO_HIDEPLATE] = new do_hideplate();
		m_scriptFn[DO_TEXTFRAME] = new do_textframe();


		// Locals start as fresh Values and persist across plays of this instance, since neither
		// init nor cleanup resets them.
		for(int i = 0 ; i < NLOCVAR ; ++i)
		{
			m_localVariable[i] = new Value();
		}
	}

	/**
	 * True only between init and cleanup.
	 */
	boolean isPlaying(){return m_pRootLayer != null;}
	int getAfterBgm(){return m_afterbgm;}
	void clearAfterBgm(){m_afterbgm = 0;}
	void enableBacklog(){m_enableBacklog = true;}
	void disableBacklog(){m_enableBacklog = false;}

	/**
	 * Snapshot from the last message or choice; later changes in m_reserveSave are not in it.
	 */
	ScriptSaveData getScriptSaveData(){return m_save;}

	/**
	 * The same teardown that play runs at its end.
	 */
	void delete()
	{
		cleanup();
	}
	/**
	 * Builds the layer tree and resets per-scene state: the root holds the window layer, which
	 * holds the background, stand, noise and cut layers, and the message layer sits beside it.
	 * m_label must already be set, because its bytes are copied into both save records and it
	 * selects the soft label text.
	 */
	protected void init(TComposite pParent)
	{
		// The root and message layers are 480 tall, covering the 32-pixel top band, the 320-pixel
		// stage and the area below.
		m_pRootLayer = new TComposite(pParent,new Rect(0,0,SCR_W,480));
		m_pWindowLayer = new TComposite(m_pRootLayer,new Rect(0,0,SCR_W,480));

		// The background layer is 352 tall, the stage's 32 + 320, so pictures placed at y 32 fill
		// the stage.
		m_pBackLayer = new TComposite(m_pWindowLayer,new Rect(0,0,SCR_W,352));
		m_pBack = new TBlendImage(m_pBackLayer);
		m_pBack.setRate(255);

		m_pStandLayer = new TComposite(m_pWindowLayer,new Rect(0,SCR_TOP,SCR_W,SCR_H));
		m_pCharBody = new TBlendImage(m_pStandLayer);
		m_pCharFace = new TBlendImage(m_pStandLayer);
		// Pictures 48 and 49 give the image objects initial content; do_standin replaces them.
		m_pCharBody.setPicture(GameSystem.LOAD_IMAGE(48));
		m_pCharFace.setPicture(GameSystem.LOAD_IMAGE(49));
		m_pCharBody.setROPCode(1);
		m_pCharFace.setROPCode(1);

		m_pNoiseLayer = new TComposite(m_pWindowLayer,new Rect(0,SCR_TOP,SCR_W,SCR_H));
		// Noise starts at 0 percent, size 0 and type 0 until do_noise changes it.
		m_pNoise = new TNoiseBox(m_pNoiseLayer,new Rect(0,0,SCR_W,SCR_H),0,0,0);
		m_pCutLayer = new TComposite(m_pWindowLayer,new Rect(0,SCR_TOP,SCR_W,SCR_H));
		m_pWipe = null;

		m_pMsgLayer = new TComposite(m_pRootLayer,new Rect(0,0,SCR_W,480));
		m_pMsg = new TMessage(m_pMsgLayer,GameSystem.m_backlog);
		m_pMsg.setPriority(1);

		m_nameplate = "";
		m_wipeColor = 0x000000;
		m_selectTitle = "";
		m_textColor = 0xffffff;
		m_blackmode = BLACKIN_NONE;
		m_afterbgm = 0;
		m_alphaRate = 255;
		m_wipetime = WIPE_TIME;
		m_reserveCutout[0] = m_reserveCutout[1] = m_reserveCutout[2] = 0;
		m_standTop = STAND_TOP;
		m_enableRumor = true;

		GameSystem.softButton[2].setMode(1);

		// Both save records are cleared for the new scene before the label bytes are written in.
		m_save.initialize();
		m_reserveSave.initialize();

		byte[] b = m_label.getBytes();
		System.arraycopy(b,0,m_save.label,0,b.length);
		System.arraycopy(b,0,m_reserveSave.label,0,b.length);

		// Soft label 1 shows text 11 when this label is one of the two sukimabefore labels, 10
		// when it contains "TB", and nothing otherwise.
		if(m_label.equals(GameSystem.m_gameData.sukimabefore[0])
		|| 	m_label.equals(GameSystem.m_gameData.sukimabefore[1]))
		{
			GameSystem.setLabelText(1,11);
		}
		else if(m_label.indexOf("TB") != -1)
		{
			GameSystem.setLabelText(1,10);
		}
		else
		{
			GameSystem.clearLabelText(1);
		}
		Option.enableOption(0,1,1);

		GameSystem.softButton[1].setMode(1);

		// Debug overlay with the label in the top right corner; both half branches draw the same
		// text.
		if(GameSystem._DBGOPTION && GameSystem.m_debugDraw)
		{
		    new TFlatBox(m_pRootLayer,new Rect(320,0,160,24),(0x0));
			if(GameSystem.m_gameData.half == 0)
			{
			    new TText(m_pRootLayer,m_label,0xff00ff,new Rect(320,0,160,24),34);
			}
			else if(GameSystem.m_gameData.half == 1)
			{
			    new TText(m_pRootLayer,m_label,0xff00ff,new Rect(320,0,160,24),34);
			}
		}
		// Created after the layers; cleanup removes it again.
		m_longpressChecker = GameSystem.createDisplayGameButton(0,0,SCR_W,480);
	}
	/**
	 * Deletes the message layer and then the root, which contains the window layer and its
	 * children, and only nulls the references to those children. Ids, caches and addresses are
	 * cleared so a later play reloads pictures. Sound effects stop, but no music call is made.
	 */
	private void cleanup()
	{
		if(m_pMsgLayer != null)
		{
			m_pMsgLayer.delete();
			m_pMsgLayer = null;
		}
		if(m_pRootLayer != null)
		{
			m_pRootLayer.delete();
			m_pRootLayer = null;
		}
		m_pBackLayer = null;
		m_pStandLayer = null;
		m_pCutLayer = null;
		m_pNoiseLayer = null;
		m_pWindowLayer = null;

		m_pBack = null;
		m_pWipe = null;
		m_pScreenEffect = null;

		m_pCut[0] = null;
		m_pCut[1] = null;
		m_pCut[2] = null;
		m_pShadow = null;
		m_pNoise = null;
		m_pMsg = null;

		m_bodyID = 0;
		m_faceID = 0;
		m_backID = 0;

		m_bodyCache = null;
		m_faceCache = null;

		m_startAddr = 0;
		m_offsetAddr = 0;
		m_readAddr = 0;

		m_save.initialize();
		m_reserveSave.initialize();

		GameSystem.stopSE();
		
		GameSystem.removeButton(m_longpressChecker);
	}
	/**
	 * Hands the bytecode range of the loaded .tsx blob to TinyVM.
	 */
	private void setup(byte[] pByteCode,int p,int size)
	{
		setByteCode(pByteCode,p,size);
	}
	/**
	 * init must run before resume, because resume replays drawing functions on the new layers. The
	 * saved offset then moves the start from the label's address to the saved spot. The loop
	 * checks m_finished before each step, so a function that sets it stops the scene before the
	 * next step, and cleanup runs at the end in every case.
	 */
	private void play(TComposite pParent,int startAddress,ScriptSaveData pSave)
	{
		init(pParent);
		if(pSave != null)
		{
			resume(pSave);
			m_offsetAddr = pSave.offsetAddr;
		}
		m_startAddr = startAddress;
		setStartAddress(m_offsetAddr+startAddress);
		m_finished = false;
		while(!m_finished && step())
		{
			if(m_thread.isInterrupted())break;
		}
		m_finished = true;
		cleanup();
	}
	/**
	 * The first seven characters of the untrimmed label name the script file, and the trimmed
	 * label is looked up in its index; a label such as "AB12345_01" reads AB12345.info and
	 * AB12345.tsx. A label shorter than seven characters makes substring throw.
	 */
	public void play(TComposite pParent,String label,ScriptSaveData pSave)
	{
		m_label = label.trim();

		play(pParent,label.substring(0,7),m_label,pSave);
	}
	/**
	 * Reuses the cached blobs when fname is the same reference as m_lastFileName; otherwise it
	 * loads the .info index and returns if it is empty. The index is Shift-JIS CSV text with a
	 * label in the first column and an address in the second, and the first matching row wins. The
	 * .tsx is loaded only once an address is found, and the cache is replaced only after both
	 * loads succeed.
	 */
	private void play(TComposite pParent,String fname,String label,ScriptSaveData pSave)
	{
		int addr;
		String infoStr;
		DataBlob infoFile;
		DataBlob tsxFile;

		infoFile = m_infoFile;
		tsxFile = m_tsxFile;
		if(fname != m_lastFileName)
		{
			infoFile = GameSystem.m_scriptPack.load(fname+".info");
			if(infoFile.empty())return;
		}

		infoStr = "";
		try
		{
			// A failed decode leaves infoStr empty, so no label matches and nothing plays.
			infoStr = new String(infoFile.m_pRep.pData,infoFile.data(),infoFile.size(),"SJIS");
		}
		catch(Exception e)
		{
		}

		addr = -1;
		CSVReader csv = new CSVReader(infoStr,infoFile.size(),",");
		while(csv.nextLine())
		{
			if(csv.getString(0).equals(label))
			{
				addr = csv.getInteger(1);
				break;
			}
		}

		// The assignment inside the test keeps the new .tsx blob for the cache update just below.
		if(addr >= 0 && (fname == m_lastFileName || !((tsxFile = GameSystem.m_scriptPack.load(fname+".tsx")).empty())))
		{
			if(fname != m_lastFileName)
			{
				m_infoFile = infoFile;
				m_tsxFile = tsxFile;
				m_lastFileName = fname;
			}
			setup(m_tsxFile.m_pRep.pData,m_tsxFile.data(),m_tsxFile.size());
			play(pParent,addr,pSave);
		}
	}
	/**
	 * Forces the next play to reload both files.
	 */
	void clearCache()
	{
		m_infoFile.release();
		m_tsxFile.release();
		m_lastFileName = "";
	}

	/**
	 * Restores a saved scene by calling the same functions the script would, with instant effects,
	 * in a fixed order: plates, music, wipe cover, effect, background, character, cut-ins, shadow
	 * and noise. Those functions write m_reserveSave again, so the restored scene is carried into
	 * the next message's snapshot.
	 */
	void resume(ScriptSaveData save)
	{
		int	i;
		Value[] value = new Value[5];
		for(i=0;i<5;i++)
		{
			value[i] = new Value();
		}

		m_save.copy(save);

		// nameplate1 holds the name code that print stored, so replaying it through print restores
		// both the name and its colour.
		if(new String(m_save.nameplate2).trim().length() != 0)
		{
			print(m_save.nameplate1,m_save.nameplate2);
		}
		if(new String(m_save.placeplate).trim().length() != 0)
		{
			print(3,m_save.placeplate);
		}
		if(new String(m_save.selecttitle).trim().length() != 0)
		{
			print(2,m_save.selecttitle);
		}
		if(m_save.use_bgm == 1)
		{
			value[0].ival = m_save.bgm;
			m_scriptFn[DO_BGM].func(1,value);
		}
		if(m_save.use_wipe == 1)
		{
			// Type 0 is WIPE_INSTANT, so the cover returns with time 0 in the saved colour.
			value[0].ival = 0;
			value[1].ival = m_save.wipe1;
			m_scriptFn[DO_WIPEOUT].func(2,value);
		}
		if(m_save.use_effect == 1)
		{
			value[0].ival = m_save.effect1;
			m_scriptFn[DO_EFFECT].func(1,value);
		}
		if(m_save.use_back == 1)
		{
			value[0].ival = m_save.back1;
			value[1].ival = 0;
			value[2].ival = 0;
			// Positions are saved as 16 bits, so the short cast brings back a negative one.
			value[3].ival = (short)m_save.back2;
			value[4].ival = (short)m_save.back3;
			m_scriptFn[DO_BACKIN].func(5,value);
		}
		if(m_save.use_chara == 1)
		{
			value[0].ival = m_save.chara1;
			value[1].ival = 0;
			value[2].ival = m_save.chara2;
			// A saved rate of 255 leaves m_alphaRate unchanged; any other rate becomes the current
			// one.
			if(value[2].ival != 0xff)
			{
				m_alphaRate = m_save.chara2;
			}
			m_scriptFn[DO_STANDIN].func(3,value);
		}
		// The saved first value is the cut-in kind, which do_cutin maps back to slot i; with no
		// wipe argument, the wipe defaults to 0.
		for(i=0;i<3;i++)
		{
			if(m_save.use_cutin[i] == 1)
			{
				value[0].ival = m_save.cutin1[i];
				value[1].ival = m_save.cutin2[i];
				m_scriptFn[DO_CUTIN].func(2,value);
			}
		}
		if(m_save.use_shadow == 1)
		{
			value[0].ival = m_save.shadow1;
			// Same 16-bit sign recovery as for the background position.
			value[1].ival = (short)m_save.shadow2;
			value[2].ival = (short)m_save.shadow3;
			value[3].ival = 0;
			m_scriptFn[DO_SHADOWIN].func(4,value);
		}
		if(m_save.use_noise == 1)
		{
			value[0].ival = m_save.noise1;
			value[1].ival = m_save.noise2;
			value[2].ival = m_save.noise3;
			m_scriptFn[DO_NOISE].func(3,value);
		}
	}

	/**
	 * Returns a copy for a local, so the script never holds the stored Value itself. Game flag
	 * keys read GameSystem fields by lo, and lo values without a case (12 to 17, 26 and above 44)
	 * give 0. RANDOM_VALUE gives the remainder of randInt() by 256, and other ranges report an
	 * error and give 0.
	 */
	protected Value load(int key)
	{
		Value	value ;
		int hi	=	key&~255;
		int lo	=	key&255;
		switch( hi ) {
		case LOCAL_VARIABLE:
			if(lo >= 0 && lo < NVARS)
			{
				value = new Value(m_localVariable[lo]);
			}
			else
			{
				error("ScriptPlayer; Illigal load");
				value = new Value(0);
			}
			break;
		case GAMEFLAG_OFS:
	    	value = new Value(0);
			switch(lo){
			case 0:value.ival = GameSystem.m_gameData.flagL;break;
			case 1:value.ival = GameSystem.m_gameData.flagS;break;
			case 2:value.ival = GameSystem.m_gameData.flagF[0];break;
			case 3:value.ival = GameSystem.m_gameData.flagF[1];break;
			case 4:value.ival = GameSystem.m_gameData.flagF[2];break;
			case 5:value.ival = GameSystem.m_gameData.flagF[3];break;
			case 6:value.ival = GameSystem.m_gameData.flagF[4];break;
			case 7:value.ival = GameSystem.m_gameData.flagF[5];break;
			case 8:value.ival = GameSystem.m_gameData.flagF[6];break;
			case 9:value.ival = GameSystem.m_gameData.flagF[7];break;
			case 10:value.ival = GameSystem.m_gameData.flagF[8];break;
			case 11:value.ival = GameSystem.m_gameData.flagF[9];break;
			case 18:value.ival = GameSystem.m_gameData.episode;break;
			case 19:value.ival = GameSystem.m_gameData.position;break;
			case 20:value.ival = GameSystem.m_gameData.flag_cg;break;
			case 21:value.ival = GameSystem.m_gameData.flag_ending;break;
			case 22:value.ival = GameSystem.m_gameClear;break;
			case 23:value.ival = GameSystem.m_gameData.mapmove;break;
			case 24:value.ival = GameSystem.m_gameData.rumor[0];break;
			case 25:value.ival = GameSystem.m_gameData.rumor[1];break;
			case 27:value.ival = GameSystem.m_gameData.view_calendar;break;
			case 28:value.ival = GameSystem.m_gameData.calendar_month;break;
			case 29:value.ival = GameSystem.m_gameData.calendar_day;break;
			case 30:value.ival = GameSystem.m_gameData.love[0];break;
			case 31:value.ival = GameSystem.m_gameData.love[1];break;
			case 32:value.ival = GameSystem.m_gameData.love[2];break;
			case 33:value.ival = GameSystem.m_gameData.love[3];break;
			case 34:value.ival = GameSystem.m_gameData.love[4];break;
			case 35:value.ival = GameSystem.m_gameData.love[5];break;
			case 36:value.ival = GameSystem.m_gameData.love[6];break;
			case 37:value.ival = GameSystem.m_gameData.school[0];break;
			case 38:value.ival = GameSystem.m_gameData.school[1];break;
			case 39:value.ival = GameSystem.m_gameData.school[2];break;
			case 40:value.ival = GameSystem.m_gameData.school[3];break;
			case 41:value.ival = GameSystem.m_gameData.flagO;break;
			case 42:value.ival = GameSystem.m_saveData.chapterclear;break;
			case 43:value.ival = 0;break;
			case 44:value.ival = GameSystem.getDemoEnd();break;
			}
			break;
		case RANDOM_VALUE:
			value = new Value(GameSystem.randInt()%256);
			break;
		default:
			error("ScriptPlayer; Illigal load");
			value = new Value(0);
			break;
		}
		return value;
	}
	/**
	 * Most game flags are cast to char or byte and keep only 16 or 8 bits, so 300 stored to
	 * calendar_month becomes 44. Some keys have side effects: the rumor entries send a rumor
	 * result, the calendar entries refresh the calendar text, and key 42 reports the old and new
	 * chapter value before storing. Unlisted flag keys and ranges other than locals are ignored
	 * without an error.
	 */
	protected void store(int key,Value val)
	{
		int hi	=	key & ~255;
		int lo	=	key & 255;
		switch(hi){
		case LOCAL_VARIABLE:
			if(lo >= 0 && lo < NVARS)
			{
				m_localVariable[lo].copy(val);
			}
			else
			{
				error("ScriptPlayer; Illigal store");
			}
			break;
	   	case GAMEFLAG_OFS:
			switch(lo){
			case 0:GameSystem.m_gameData.flagL = (char)val.ival;break;
			case 1:GameSystem.m_gameData.flagS = (char)val.ival;break;
			case 2:GameSystem.m_gameData.flagF[0] = (char)val.ival;break;
			case 3:GameSystem.m_gameData.flagF[1] = (char)val.ival;break;
			case 4:GameSystem.m_gameData.flagF[2] = (char)val.ival;break;
			case 5:GameSystem.m_gameData.flagF[3] = (char)val.ival;break;
			case 6:GameSystem.m_gameData.flagF[4] = (char)val.ival;break;
			case 7:GameSystem.m_gameData.flagF[5] = (char)val.ival;break;
			case 8:GameSystem.m_gameData.flagF[6] = (char)val.ival;break;
			case 9:GameSystem.m_gameData.flagF[7] = (char)val.ival;break;
			case 10:GameSystem.m_gameData.flagF[8] = (char)val.ival;break;
			case 11:GameSystem.m_gameData.flagF[9] = (char)val.ival;break;
			case 18:GameSystem.m_gameData.episode = (char)val.ival;break;
			case 19:GameSystem.m_gameData.position = (char)val.ival;break;
			case 20:GameSystem.m_gameData.flag_cg	= val.ival; break;
			case 21:GameSystem.m_gameData.flag_ending = val.ival; break;
			case 22:GameSystem.setGameClear(val.ival); break;
			case 23:GameSystem.m_gameData.mapmove = val.ival; break;
			case 24:
				// The rumor result is sent after the field is updated, so it includes the new
				// value.
				GameSystem.m_gameData.rumor[0] = val.ival;
				((Game)m_thread).sendRumorResult(GameSystem.m_saveData,GameSystem.m_gameData);
				break;
			case 25:
				GameSystem.m_gameData.rumor[1] = val.ival;
				((Game)m_thread).sendRumorResult(GameSystem.m_saveData,GameSystem.m_gameData);
				break;
			case 27:GameSystem.m_gameData.view_calendar	= (byte)val.ival; break;
			case 28:
				GameSystem.m_gameData.calendar_month	= (byte)val.ival;
						m_pMsg.setCalendarText(GameSystem.m_gameData.calendar_month,GameSystem.m_gameData.calendar_day);
						break;
			case 29:
				GameSystem.m_gameData.calendar_day		= (byte)val.ival; 
						m_pMsg.setCalendarText(GameSystem.m_gameData.calendar_month,GameSystem.m_gameData.calendar_day);
						break;
			case 30:GameSystem.m_gameData.love[0] = (char)val.ival;break;
			case 31:GameSystem.m_gameData.love[1] = (char)val.ival;break;
			case 32:GameSystem.m_gameData.love[2] = (char)val.ival;break;
			case 33:GameSystem.m_gameData.love[3] = (char)val.ival;break;
			case 34:GameSystem.m_gameData.love[4] = (char)val.ival;break;
			case 35:GameSystem.m_gameData.love[5] = (char)val.ival;break;
			case 36:GameSystem.m_gameData.love[6] = (char)val.ival;break;
			case 37:GameSystem.m_gameData.school[0] = (char)val.ival; break;
			case 38:GameSystem.m_gameData.school[1] = (char)val.ival; break;
			case 39:GameSystem.m_gameData.school[2] = (char)val.ival; break;
			case 40:GameSystem.m_gameData.school[3] = (char)val.ival; break;
			case 41:GameSystem.m_gameData.flagO		= val.ival; break;
			// sendChapterResult receives the previous chapterclear, so it has to run before the
			// assignment.
			case 42:
				((Game)m_thread).sendChapterResult(GameSystem.m_saveData.chapterclear,val.ival);
				GameSystem.m_saveData.chapterclear = val.ival;
				break;
			case 43:
				GameSystem.setDemo(val.ival); break;
			case 44:
				GameSystem.setDemoEnd(val.ival); break;
			}
		}
		return;
	}
	/**
	 * -1 selects do_select; any other id outside the table returns 0 without effect.
	 */
	protected Value call(int id,int argc,Value[] argv)
	{
		if(id >= 0 && id < NFUNC){return m_scriptFn[id].func(argc, argv);}
		else if(id == -1){return do_select(argc, argv);}
		else {return new Value(0);}
	}
	/**
	 * The target picks the action: 0 shows a message and waits for the player, 1 sets the name, 2
	 * sets the choice title and 3 sets the place plate. Any other value sets a name and, for 64 to
	 * 72, the next text colour. Strings are Shift-JIS, and any exception, from decoding or
	 * copying, ends the call silently.
	 */
	protected void print(int to,byte[] p)
	{
		String msg;
		int i;

		msg = null;
		try
		{
			
			switch(to)
			{
			case 0:
				msg = new String(p,"SJIS");

				if(m_blackmode != BLACKIN_NONE)
				{
					fadeText( msg );
					return;
				}
				// The snapshot is taken before the message is shown. The read address goes into
				// m_reserveSave, that record becomes m_save, and the name and title are then
				// cleared in m_reserveSave so they belong to this message only.
				m_readAddr = getPC()-m_startAddr;
				m_reserveSave.offsetAddr = m_readAddr;
				m_save.copy(m_reserveSave);
				m_reserveSave.nameplate1 = 0;
				m_reserveSave.nameplate2 = new byte[16];
				m_reserveSave.selecttitle = new byte[40];

				Option.enableOption(1,1,1);

				m_pMsg.setNameplate(m_nameplate);
				m_pMsg.setMessage(msg);
				m_pMsg.setColor(m_textColor);
				// Resetting here makes a colour apply to one message.
				m_textColor = 0xffffff;
				
				m_thread.WaitFrame();
				
				while(true)
				{
					// A tap or long press first tries gotoSukima, which ends the scene when this
					// label is a sukimabefore label. Otherwise it clears a fully shown message and
					// leaves the loop, or skips the typing.
					if(m_button.isDown() || m_longpressChecker.isLongPress())
					{
						if(gotoSukima()){m_finished = true;}
						else
						{
							if(m_pMsg.isEnd())
							{
								m_pMsg.clear();
								// The cursor sound plays unless another effect is playing, except
								// when the cached effect is 272.
								if(!GameSystem.isPlaySE()||GameSystem.playSECache()==272)
								{
									GameSystem.playSE(SE_CURSOR);
								}
								break;
							}
							else
							{
								m_pMsg.skip();
							}
						}
					}
					else if(m_softButton[3].isSingleTap() && m_enableBacklog)
					{
						// Backlog opens only while m_enableBacklog is set.
						GameSystem.playSE(SE_CURSOR);
						backlog();
					}
					else if(m_softButton[2].isSingleTap() && m_enableRumor)
					{
						// Hides the scene and suspends the soft buttons during the rumor screen,
						// then restores both.
						GameButton[] buf;
						buf = GameSystem.suspendSoftButton();
						GameSystem.playSE(SE_DECIDE);
						m_pRootLayer.hide();
						Option.disableOption();
						Game.getInstance().rumorDetail(null);
						Option.enableOption(1,1,1);
						GameSystem.resumeSoftButton(buf);
						m_pRootLayer.show();
					}

					// The wait also ends on interruption, or when gotoSukima has set m_finished.
					if(m_thread.YIELD() || m_finished){break;}
				}
				
				// Restores the options and soft button mode used while the script runs.
				Option.enableOption(0,1,1);

				GameSystem.softButton[1].setMode(1);

				m_nameplate = "";
				break;

			case 1:
				m_nameplate = new String(p,"SJIS");
				break;
			case 2:
				// do_select shows this title with the next choice and then clears it.
				m_selectTitle = new String(p,"SJIS");

				for(i=0;i<40;i++)
				{
					m_reserveSave.selecttitle[i] = 0;
				}
				// Only the first 40 bytes fit the saved select title.
				System.arraycopy(p,0,m_reserveSave.selecttitle,0,Math.min(p.length,40));
				break;
			case 3:
				// The place record is 16 bytes and is cleared before the copy.
				m_pMsg.setPlaceText(new String(p,"SJIS"));

				for(i=0;i<16;i++)
				{
					m_reserveSave.placeplate[i] = 0;
				}
				System.arraycopy(p,0,m_reserveSave.placeplate,0,p.length);
				break;
			default:
				// Codes 64 to 72 pick one of nine colours for the next message, and other values
				// keep the current colour. Storing the code in nameplate1 lets resume replay it.
				switch(to-64)
				{
				case 0:
					m_textColor = 0x0FFFFF;
					break;
				case 1:
					m_textColor = 0xD3D3D3;
					break;
				case 2:
					m_textColor = 0xFFDD99;
					break;
				case 3:
					m_textColor = 0xFFF999;
					break;
				case 4:
					m_textColor = 0xBBBFFF;
					break;
				case 5:
					m_textColor = 0xFD88A4;
					break;
				case 6:
					m_textColor = 0xDAA555;
					break;
				case 7:
					m_textColor = 0xAAFFBB;
					break;
				case 8:
					m_textColor = 0xDEB887;
				}
				m_nameplate = new String(p,"SJIS").trim();

				m_reserveSave.nameplate1 = (byte)to;
				for(i=0;i<16;i++)
				{
					m_reserveSave.nameplate2[i] = 0;
				}
				System.arraycopy(p,0,m_reserveSave.nameplate2,0,p.length);
			}
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * Errors go to GameSystem.trace.
	 */
	protected void error(String str)
	{
		GameSystem.trace(str);
	}
	
	/**
	 * Drops the top byte so only RGB remains: 0xFF336699 becomes 0x336699.
	 */
	protected int parseColorCode(int ccode){return 0xFFFFFF&ccode;}

	/**
	 * Builds an unattached wipe, which the caller adds to a layer. Stage types cover 480 by 320
	 * from y 32, and WIDE types cover the full 480 by 480. WIPE_CROSSFADE returns null, and
	 * WIPE_INSTANT, WIPE_WIDEINSTANT and unknown types get a random-dot wipe; do_wipeout runs the
	 * instant ones with time 0.
	 */
	TWipe createWipe( int type )
	{
		TWipe pWipe = null;
		switch( type )
		{
			case WIPE_SPIRAL:
				pWipe = new TWipeSpiral( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_INSTANT:
				pWipe = new TWipeRandomDot( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_RNDDOT:
				pWipe = new TWipeRandomDot( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_WIDERNDDOT:
			case WIPE_WIDEINSTANT:
				pWipe = new TWipeRandomDot( null, new Rect( 0, 0, SCR_W, 480 ) );
				break;
			case WIPE_FADE:
				pWipe = new TWipeFade( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_WIDEFADE:
				pWipe = new TWipeFade( null,new Rect( 0, 0, SCR_W, 480 ) );
				break;
			case WIPE_RNDPANEL:
				pWipe = new TWipeRandomPanel( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ), 24, 24 );
				break;
			case WIPE_WIDERNDPANEL:
				pWipe = new TWipeRandomPanel( null, new Rect( 0, 0, SCR_W, 480 ), 24, 24 );
				break;
			case WIPE_SLIDEPANEL:
				pWipe = new TWipeShiftPanel( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ), 26, 26 );
				break;
			case WIPE_WIDESLIDEPANEL:
				pWipe = new TWipeShiftPanel( null, new Rect( 0, 0, SCR_W, 480 ), 26, 26 );
				break;
			case WIPE_BLIND:
				pWipe = new TWipeBlind( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_WIDEBLIND:
				pWipe = new TWipeBlind( null, new Rect( 0, 0, SCR_W, 480 ) );
				break;
			case WIPE_SLASH:
				pWipe = new TWipeSlash( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_MOSAIC:
				pWipe = new TWipeMosaic( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_CROSSFADE:
				break;
			case WIPE_BOARD:
				pWipe = new TWipeBoard( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_SCROLL:
				pWipe = new TWipeScroll( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
			case WIPE_WIDESCROLL:
				pWipe = new TWipeScroll( null, new Rect( 0, 0, SCR_W, 480 ) );
				break;
			default:
				pWipe = new TWipeRandomDot( null, new Rect( 0, SCR_TOP, SCR_W, SCR_H ) );
				break;
		}
		return pWipe;
	}

	/**
	 * Shows one button per string argument, 60 tall and 96 pixels apart, starting at y
	 * 162-(argc-1)*48, so the list is centred on y 192; three choices sit at 66, 162 and 258. ret
	 * is set only when a choice is tapped, and the title and choices are written to the backlog.
	 */
	Value do_select(int argc,Value[] argv)
	{
		int i;
		DisplayGameButton[] button;
		Value ret = new Value();
		boolean selected;
		TComposite root;
		TextWindow w;

		int selectitem_size = 0;

		Backlog.Log log = new Backlog.Log(4);

		int h = 162-(argc-1)*48;

		root = new TComposite(m_pMsgLayer,new Rect(0,0,SCR_W,480));
		root.setPriority(2);
		button = new DisplayGameButton[argc];
		m_pMsg.clear();
		if(m_selectTitle.length() != 0)
		{
			new TText(root,m_selectTitle,0xffffff,new Point(24,360));
		}
		if(m_nameplate.length() != 0)
		{
			m_pMsg.setNameplate(m_nameplate);
		}
		for(i=0;i<argc;i++)
		{
			w = new TextWindow(root,new Rect(28,h+i*96,424,60),new String(argv[i].sval));
			button[i] = GameSystem.createDisplayGameButton(28,h+i*96,424,60);
			button[i].setWindow(w);
			try
			{
				// Each choice adds its Shift-JIS byte length plus 2, and the total is taken off
				// the read address, so two 10-byte choices move the saved offset back by 24.
				selectitem_size += ((argv[i].sval).getBytes("SJIS").length) + 2;
			}
			catch(Exception e)
			{
			}
		}

		m_readAddr = getPC()-m_startAddr - selectitem_size;
		m_reserveSave.offsetAddr = m_readAddr;
		m_save.copy(m_reserveSave);
		m_reserveSave.nameplate1 = 0;
		m_reserveSave.nameplate2 = new byte[16];
		m_reserveSave.selecttitle = new byte[40];

		Option.enableOption(1,1,1);

		// Waits four frames before polling the buttons.
		m_thread.WaitFrame(4);
		selected = false;
		while(true)
		{
			for(i=0;i<argc;i++)
			{
				if(button[i].isSingleTap())
				{
					GameSystem.playSE(SE_DECIDE);
					ret.ival = i;
					selected = true;
					break;
				}
			}
			if(selected){break;}

			// During a choice, soft button 2 tries gotoSukima first and opens the rumor screen
			// only when that does not apply.
			if(m_softButton[3].isSingleTap())
			{
				GameSystem.playSE(SE_DECIDE);
				root.hide();
				backlog();
				root.show();
			}
			else if(m_softButton[2].isSingleTap())
			{
				if(gotoSukima()){m_finished = true;}
				else if(m_enableRumor)
				{
					GameButton[] buf;
					buf = GameSystem.suspendSoftButton();
					GameSystem.playSE(SE_DECIDE);
					m_pRootLayer.hide();
					Option.disableOption();
					Game.getInstance().rumorDetail(null);
					Option.enableOption(1,1,1);
					GameSystem.resumeSoftButton(buf);
					m_pRootLayer.show();
				}
			}
			if(m_thread.YIELD() || m_finished){break;}
		}

		Option.enableOption(0,1,1);

		GameSystem.softButton[1].setMode(1);

		log.messageText[0] = m_selectTitle;
		for(i=0;i<argc;i++)
		{
			// Choices are logged after the title, each prefixed with a full-width space.
			log.messageText[i+1] = "　"+new String(argv[i].sval);
		}
		GameSystem.m_backlog.setLog(log);

		m_nameplate = "";
		m_selectTitle = "";
		// Deleting root removes the title and windows; the buttons are removed separately below.
		root.delete();

		for(i=0;i<argc;i++)
		{
			GameSystem.removeButton(button[i]);
			button[i] = null;
		}
		button = null;

		return ret;
	}
	/**
	 * Shows the message on a full-screen box in the back colour and blends the text from back
	 * colour to text colour over 30 frames, holds for 15 frames, then blends back. With a black
	 * back and white text, frame 15 gives 15*255/30 = 127 per channel, or 0x7F7F7F. Holding the
	 * button advances 3 frames per loop, and from the eighth hold frame a press ends the hold.
	 */
	void fadeText( String msg )
	{
		int fadetime = 30;
		int waittime = 15;
		int frame;
		int i;
		int back_r,back_g,back_b;
		int sub_r,sub_g,sub_b;
		int r,g,b;
		TComposite base;
		TText text;

		// With a one-frame fade, the text goes straight from the back colour to its final colour.
		if( m_blackmode == BLACKIN_INSTANT ) { fadetime = 1; }

		back_r = m_blackbackcolor>>16 & 255;
		back_g = m_blackbackcolor>> 8 & 255;
		back_b = m_blackbackcolor>> 0 & 255;
		
		// Differences are negative when the text is darker than the back; adding them to the back
		// colour keeps each channel within 0 to 255.
		sub_r = (m_blacktextcolor>>16 & 255)-back_r;
		sub_g = (m_blacktextcolor>> 8 & 255)-back_g;
		sub_b = (m_blacktextcolor>> 0 & 255)-back_b;

		base = new TComposite(m_pRootLayer,new Rect(0,0,SCR_W,480));
		new TFlatBox(base,new Rect(0,0,SCR_W,480),(back_r<<16|back_g<<8|back_b));

		text = new TText(base,"",back_r<<16|back_g<<8|back_b,new Rect(0,0,SCR_W,480),34);
		text.setDelimiter('\n');
		text.setText(msg);

		for(frame=0;frame<fadetime;frame++)
		{
			if(m_thread.YIELD()){break;}

			r = frame * sub_r / fadetime;
			g = frame * sub_g / fadetime;
			b = frame * sub_b / fadetime;
			text.setColor((back_r+r)<<16|(back_g+g)<<8|(back_b+b)<<0);

			if(m_button.isDown() || m_longpressChecker.isLongPress())
			{
				frame += 2;
			}
		}

		// Sets the exact text colour, because the integer steps stop short of it: frame 29 gives
		// 246 of 255.
		text.setColor((back_r+sub_r)<<16|(back_g+sub_g)<<8|(back_b+sub_b)<<0);

		for(i=0;i<waittime;i++)
		{
			if(m_thread.YIELD()){break;}
			if((m_button.isDown() || m_longpressChecker.isLongPress()) && i>=7)
			{
				break;
			}
		}

		for(frame=0;frame<fadetime;frame++)
		{
			if(m_thread.YIELD()){break;}

			// Runs from the full difference down to 1/30 of it; the box is deleted after two more
			// frames.
			r = (fadetime-frame) * sub_r / fadetime;
			g = (fadetime-frame) * sub_g / fadetime;
			b = (fadetime-frame) * sub_b / fadetime;
			text.setColor((back_r+r)<<16|(back_g+g)<<8|(back_b+b)<<0);

			if(m_button.isDown() || m_longpressChecker.isLongPress())
			{
				frame += 2;
			}
		}

		m_thread.WaitFrame(2);

		base.delete();
	}

	/**
	 * Swaps soft label 1 and the soft buttons for the backlog set, deactivates the scene layers
	 * and covers them with a TBlendBox of colour 0 and rate 160. The view scrolls by each scroll
	 * gesture's Y velocity, and soft button 5 or the system back button closes it, after which
	 * everything is restored.
	 */
	void backlog()
	{
		String soft2;
		BackLogView view;
		Backlog pLog = GameSystem.m_backlog;
		TBlendBox pBlendBox;
		GameButton[] button;

		// setLabelText returns the previous text, which is put back on exit.
		soft2 = GameSystem.setLabelText(1,m_str[8]);
		button = GameSystem.suspendSoftButton();
		GameSystem.activeSoftButton(5,4);

		m_pBackLayer.active(false);
		m_pStandLayer.active(false);
		m_pMsgLayer.active(false);
		m_pCutLayer.active(false);
		m_pNoiseLayer.active(false);

		pBlendBox = new TBlendBox(m_pRootLayer,new Rect(0,0,SCR_W,480),0,160);
		view = new BackLogView(m_pRootLayer,new Rect(0,0,SCR_W,480),pLog);

		for(;;)
		{
			if(m_thread.YIELD()){break;}
			GameButtonEvent e;
			if((e = m_button.isScroll()) != null)
			{
				view.moveBy((int)e.velocityY);
			}
			if(m_softButton[5].isSingleTap() || GameSystem.m_pushBackButton){GameSystem.playSE(SE_CURSOR);break;}
		}

		view.delete();

		pBlendBox.delete();

		m_pBackLayer.active(true);
		m_pStandLayer.active(true);
		m_pMsgLayer.active(true);
		m_pCutLayer.active(true);
		m_pNoiseLayer.active(true);

		m_pMsgLayer.show();
		GameSystem.setLabelText(1,soft2);
		GameSystem.removeSoftButton(5);
		GameSystem.resumeSoftButton(button);
	}

	/**
	 * Acts only when m_label equals one of the two sukimabefore labels. It stores the matching
	 * sukimalabel as afternovel and plays a fixed transition by calling the script functions
	 * directly. Each step runs only while m_thread.CHKIRP() returns false, but the method returns
	 * true either way and marks the scene finished.
	 */
	boolean gotoSukima()
	{
		Value[] argv;

		argv = new Value[3];
		for(int i=0;i<3;i++)
		{
			argv[i] = new Value();
		}

		if(m_label.equals(GameSystem.m_gameData.sukimabefore[0]))
		{
			GameSystem.m_gameData.afternovel = new String(GameSystem.m_gameData.sukimalabel[0]);
		}
		else if(m_label.equals(GameSystem.m_gameData.sukimabefore[1]))
		{
			GameSystem.m_gameData.afternovel = new String(GameSystem.m_gameData.sukimalabel[1]);
		}
		else
		{
			return false;
		}
		
		// 0xff is do_bgm's stop value.
		argv[0].ival = 0xff;
		m_scriptFn[DO_BGM].func(1,argv);

		if(!m_thread.CHKIRP())
		{
			// The red set here is what do_wipein reuses below, since it reads m_wipeColor rather
			// than its second argument.
			argv[0].ival = WIPE_WIDERNDDOT;
			argv[1].ival = 0xff0000;
			m_scriptFn[DO_WIPEOUT].func(2,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = SCREEN_RED;
			m_scriptFn[DO_EFFECT].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = WIPE_WIDERNDDOT;
			argv[1].ival = 0xff0000;
			m_scriptFn[DO_WIPEIN].func(2,argv);
		}
		if(!m_thread.CHKIRP())
		{
			// Three noise levels, 10, 20 and 40, separated by waits of 10 and 15 frames.
			argv[0].ival = NOISE_SHAKE;
			argv[1].ival = 1;
			argv[2].ival = 10;
			m_scriptFn[DO_NOISE].func(3,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = 10;
			m_scriptFn[DO_WAIT].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = NOISE_SHAKE;
			argv[1].ival = 1;
			argv[2].ival = 20;
			m_scriptFn[DO_NOISE].func(3,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = 15;
			m_scriptFn[DO_WAIT].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = NOISE_SHAKE;
			argv[1].ival = 2;
			argv[2].ival = 40;
			m_scriptFn[DO_NOISE].func(3,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = 15;
			m_scriptFn[DO_WAIT].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = 7;
			m_scriptFn[DO_SE].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			// A 30-frame wipe time for the closing scroll wipe, which gets no colour argument and
			// so covers in black.
			argv[0].ival = 30;
			m_scriptFn[DO_WIPETIME].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = WIPE_WIDESCROLL;
			m_scriptFn[DO_WIPEOUT].func(1,argv);
		}
		// Noise and effect are reset while the screen is covered.
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = NOISE_STOP;
			m_scriptFn[DO_NOISE].func(1,argv);
		}
		if(!m_thread.CHKIRP())
		{
			argv[0].ival = SCREEN_NORMAL;
			m_scriptFn[DO_EFFECT].func(1,argv);
		}
		m_finished = true;
		
		return true;
	}
}
