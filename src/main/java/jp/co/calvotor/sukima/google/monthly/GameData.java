/*
 * Holds one snapshot of game progress: scene settings, flag arrays sized by DefineList constants,
 * counters, paired slot values, calendar bytes, follow-on script names and a nested
 * ScriptSaveData. The constructor runs initialize, which zeroes every number, sets every string to
 * empty and resets the nested script data. copy then overwrites this instance from another in
 * place, writing into the existing arrays and handing the nested part to ScriptSaveData.copy.
 */
package jp.co.calvotor.sukima.google.monthly;

public class GameData {
	byte half;
    char episode;
    char subtitle;
    char filter;
    char effect;
    char position;
    char bgm;
    long loadtime;
    char flagL;
    char flagS;
    char[] flagF = new char[DefineList.FREE_FLAG_NUM];
    char[] love = new char[DefineList.LOVE_FLAG_NUM];
    char[] school = new char[DefineList.SCHOOL_FLAG_NUM];
    int flagO;
    int flag_cg;
    int flag_ending;
    int[] rumor = new int[2];
    int chapter;
    int mapmove;
    int[] sukima = new int[2];
    String[] sukimabefore = new String[2];
    String[] sukimalabel = new String[2];
    byte view_calendar;
    byte calendar_month;
    byte calendar_day;
    String afterscript;
    String afternovel;
    ScriptSaveData script = new ScriptSaveData();

    /**
     * Java already zeroes the primitives and array elements, but the strings would start as null;
     * running initialize here makes them empty, so a later copy from this instance does not throw
     * on new String(null).
     */
    GameData() {
    	initialize();
    }

    void initialize() {
        half = 0;
        episode = 0;
        subtitle = 0;
        filter = 0;
        effect = 0;
        position = 0;
        bgm = 0;
        loadtime = 0;
        flagL = 0;
        flagS = 0;
        int i;
        for( i = 0; i < DefineList.FREE_FLAG_NUM; i++ ){
          flagF[i] = 0;
        }
        for( i = 0; i < DefineList.LOVE_FLAG_NUM; i++ ){
          love[i] = 0;
        }
        for( i = 0; i < DefineList.SCHOOL_FLAG_NUM; i++ ){
          school[i] = 0;
        }
        flagO = 0;
        flag_cg = 0;
        flag_ending = 0;
        rumor[0] = 0;
        rumor[1] = 0;
        chapter = 0;
        mapmove = 0;
        sukima[0] = 0;
        sukima[1] = 0;
        sukimabefore[0] = "";
        sukimabefore[1] = "";
        sukimalabel[0] = "";
        sukimalabel[1] = "";
        view_calendar = 0;
        calendar_month = 0;
        calendar_day = 0;
        afterscript = "";
        afternovel = "";
        script.initialize();
    }

    /**
     * Arrays are filled element by element rather than reassigned, so code holding a reference to
     * flagF, love or school sees the new values. A null src throws NullPointerException at the
     * first field read.
     */
    void copy( GameData src ) {
        half = src.half;
        episode = src.episode;
        subtitle = src.subtitle;
        filter = src.filter;
        effect = src.effect;
        position = src.position;
        bgm = src.bgm;
        loadtime = src.loadtime;
        flagL = src.flagL;
        flagS = src.flagS;
        int i;
        for( i = 0; i < DefineList.FREE_FLAG_NUM; i++ ){
          flagF[i] = src.flagF[i];
        }
        for( i = 0; i < DefineList.LOVE_FLAG_NUM; i++ ){
          love[i] = src.love[i];
        }
        for( i = 0; i < DefineList.SCHOOL_FLAG_NUM; i++ ){
          school[i] = src.school[i];
        }
        flagO = src.flagO;
        flag_cg = src.flag_cg;
        flag_ending = src.flag_ending;
        rumor[0] = src.rumor[0];
        rumor[1] = src.rumor[1];
        chapter = src.chapter;
        mapmove = src.mapmove;
        sukima[0] = src.sukima[0];
        sukima[1] = src.sukima[1];
        // Each string gets a new String object, which requires the source strings to be non-null;
        // initialize ensures that for any instance built through the constructor.
        sukimabefore[0] = new String( src.sukimabefore[0] );
        sukimabefore[1] = new String( src.sukimabefore[1] );
        sukimalabel[0] = new String( src.sukimalabel[0] );
        sukimalabel[1] = new String( src.sukimalabel[1] );
        view_calendar = src.view_calendar;
        calendar_month = src.calendar_month;
        calendar_day = src.calendar_day;
        afterscript = new String( src.afterscript );
        afternovel = new String( src.afternovel );
        script.copy( src.script );
    } 
}
