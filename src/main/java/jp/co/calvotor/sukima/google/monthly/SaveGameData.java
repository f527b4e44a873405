/*
 * Holds one in-game save slot: clear and route flags, free and affection counters, scene position,
 * calendar, play-time values and a nested ScriptSaveData with the running script's display state.
 * save() and load() stream the fields in one fixed order with fixed widths (byte 1, char 2, int 4,
 * long 8), ending with the nested record, so the two must change together. Any Exception is traced
 * and printed and the method returns normally, so a short stream leaves a mix of newly read and
 * previous values.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.io.DataInputStream;
import java.io.DataOutputStream;

//-----------------------------------
// ゲーム中 セーブ・ロード データ構造体
//-----------------------------------
class	SaveGameData implements DefineList
{
	byte	half;							// ハーフチェックデータ
	byte	gameclear;						// ゲームクリア
	/**
	 * char fields hold unsigned 16-bit values and take 2 bytes each on the stream through
	 * writeChar and readChar.
	 */
	char	flagL;							// ルートフラグ
	char	flagS;							// サブルートフラグ
	/**
	 * These lengths come from DefineList constants that the save and load loops also use. Each
	 * element adds 2 bytes to the record.
	 */
	char[]	flagF = new char[FREE_FLAG_NUM];			// ルート分岐用自由フラグ
	char[]	love = new char[LOVE_FLAG_NUM];				// ７人の好感度変数
	char[]	school = new char[SCHOOL_FLAG_NUM];			// ４種部活の好感度変数
	int		flagO;							// その他変数
	char	episode;						// エピソード
	char	subtitle;						// サブタイトル
	char	filter;							// フィルター
	char	position;						// メインスクリプトのアドレス基点
	char	bgm;							// BGMコード
	int[]	rumor = new int[2];				// うわさ回収フラグ
	int		chapter;						// 読み込んだチャプター
	int		mapmove;						// マップ移動用アドレス
	int[]	sukima = new int[2];			// ヒロイン別すきま能力の段階
	/**
	 * Both 2×16 byte tables are cleared, written and read by loops with the bounds 2 and 16
	 * written out as literals, so a change of shape must be made in initialize, save and load.
	 */
	byte[][]	sukimabefore = new byte[2][16];		// 実行時点のCG枚数
	byte[][]	sukimalabel = new byte[2][16];			// 各CGのラベル
	byte	view_calendar;					// カレンダ表示
	byte	calendar_month;					// カレンダ月
	byte	calendar_day;					// カレンダ日付
	long	playtime;						// プレイ時間の記録
	long	time;							// 起動時に記録系時刻
	/**
	 * Allocated once here. initialize() clears it in place rather than replacing it, so references
	 * to it stay valid across a reset.
	 */
	ScriptSaveData	script = new ScriptSaveData();	// スクリプト個別エリア

	SaveGameData(){  initialize(); }
// 初期設定
	void initialize()
	{
		// ゲーム中セーブデータ初期化
		half	= 0;							// ハーフチェックデータ
		gameclear = 0;							// ゲームクリア
		flagL	= flagS = 0;					// ルートフラグ
		for( int i = 0; i < FREE_FLAG_NUM; i++ )			// ルート分岐用自由フラグ
			flagF[i] = 0;
		for( int i = 0; i < LOVE_FLAG_NUM; i++ )			// ７人の好感度変数
			love[i] = 0;
		for( int i = 0; i < SCHOOL_FLAG_NUM; i++ )			// ４種部活の好感度変数
			school[i] = 0;
		flagO	= 0;							// その他変数
		episode	= 0;							// エピソード
		subtitle= 0;							// サブタイトル
		filter	= 0;							// フィルター
		position= 0;							// メインスクリプトのアドレス基点
		bgm		= 0;							// BGMコード
		rumor[0] = rumor[1] = 0;				// うわさ回収フラグ
		chapter	= 0;							// 読み込んだチャプター
		mapmove	= 0;							// マップ移動用アドレス
		sukima[0] = sukima[1] = 0;				// ヒロイン別すきま能力の段階
		for( int i = 0; i < 16; i++ )
			sukimabefore[0][i] = 0;
		for( int i = 0; i < 16; i++ )
			sukimabefore[1][i] = 0;
		for( int i = 0; i < 16; i++ )
			sukimalabel[0][i] = 0;
		for( int i = 0; i < 16; i++ )
			sukimalabel[1][i] = 0;
		view_calendar	= 0;					// カレンダ表示
		calendar_month	= 0;					// カレンダ月
		calendar_day	= 0;					// カレンダ日付
		playtime 		= 0;					// プレイ時間の記録
		time			= 0;					// 起動時に記録系時刻
		script.initialize();
	}
	// セーブ作成
	void save( DataOutputStream outputStream )
	{
		try {
			// The record is 276 + 2 × (FREE_FLAG_NUM + LOVE_FLAG_NUM + SCHOOL_FLAG_NUM) bytes: 127
			// for this class's own fixed fields plus 149 for the script record. For example, if
			// those three constants sum to 20, the slot takes 316 bytes.
			outputStream.writeByte( half );						// ハーフチェックデータ
			outputStream.writeByte( gameclear );				// ゲームクリア
			outputStream.writeChar( flagL );					// ルートフラグ
			outputStream.writeChar( flagS );
			for( int i = 0; i < FREE_FLAG_NUM; i++ )						// ルート分岐用自由フラグ
				outputStream.writeChar( flagF[i] );
			for( int i = 0; i < LOVE_FLAG_NUM; i++ )						// ７人の好感度変数
				outputStream.writeChar( love[i] );
			for( int i = 0; i < SCHOOL_FLAG_NUM; i++ )						// ４種部活の好感度変数
				outputStream.writeChar( school[i] );
			outputStream.writeInt( flagO );						// その他変数
			outputStream.writeChar( episode );					// エピソード
			outputStream.writeChar( subtitle );					// サブタイトル
			outputStream.writeChar( filter );					// フィルター
			outputStream.writeChar( position );					// メインスクリプトのアドレス基点
			outputStream.writeChar( bgm );						// BGMコード
			outputStream.writeInt( rumor[0] );					// うわさ回収フラグ
			outputStream.writeInt( rumor[1] );					// うわさ回収フラグ
			outputStream.writeInt( chapter );					// 読み込んだチャプター
			outputStream.writeInt( mapmove );					// マップ移動用アドレス
			outputStream.writeInt( sukima[0] );					// ヒロイン別すきま能力の段階
			outputStream.writeInt( sukima[1] );					// ヒロイン別すきま能力の段階
			// The rows go out as sukimabefore row 0, then row 1, then sukimalabel row 0, then row
			// 1, 64 bytes in all, and load reads them back in that order.
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( sukimabefore[0][i] );
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( sukimabefore[1][i] );
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( sukimalabel[0][i] );
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( sukimalabel[1][i] );
			outputStream.writeByte( view_calendar );			// カレンダ表示
			outputStream.writeByte( calendar_month );			// カレンダ月
			outputStream.writeByte( calendar_day );				// カレンダ日付
			outputStream.writeLong( playtime );					// プレイ時間の記録
			outputStream.writeLong( time );						// 起動時に記録系時刻
			// ScriptSaveData.save has its own catch, so a write failure inside it never reaches
			// the catch below.
			script.save( outputStream );
		}
		catch( Exception e ) {
			// Catches every Exception, not only IOException, so a runtime error such as a null
			// element is also traced and swallowed.
			GameSystem.trace( e.toString() );
			e.printStackTrace();
	    }
	}
	// ロード作成
	void load( DataInputStream inputStream )
	{
		try {
			// readByte and readChar return the same widths that writeByte and writeChar produced,
			// so each saved value comes back unchanged.
			half			= inputStream.readByte(); 			// ハーフチェックデータ
			gameclear		= inputStream.readByte(); 			// ゲームクリア
			flagL			= inputStream.readChar();			// ルートフラグ
			flagS 			= inputStream.readChar();
			for( int i = 0; i < FREE_FLAG_NUM; i++ )						// ルート分岐用自由フラグ
				flagF[i] = inputStream.readChar();
			for( int i = 0; i < LOVE_FLAG_NUM; i++ )						// ７人の好感度変数
				love[i] = inputStream.readChar();
			for( int i = 0; i < SCHOOL_FLAG_NUM; i++ )						// ４種部活の好感度変数
				school[i] = inputStream.readChar();
			flagO 			= inputStream.readInt(); 			// その他変数
			episode			= inputStream.readChar();			// エピソード
			subtitle		= inputStream.readChar();			// サブタイトル
			filter			= inputStream.readChar();			// フィルター
			position		= inputStream.readChar();			// メインスクリプトのアドレス基点
			bgm				= inputStream.readChar();			// BGMコード
			rumor[0] 		= inputStream.readInt(); 			// うわさ回収フラグ
			rumor[1] 		= inputStream.readInt(); 			// うわさ回収フラグ
			chapter 		= inputStream.readInt(); 			// 読み込んだチャプター
			mapmove 		= inputStream.readInt(); 			// マップ移動用アドレス
			sukima[0] = inputStream.readInt(); 					// ヒロイン別すきま能力の段階
			sukima[1] = inputStream.readInt(); 					// ヒロイン別すきま能力の段階
			for( int i = 0; i < 16; i++ )
				sukimabefore[0][i] = inputStream.readByte();
			for( int i = 0; i < 16; i++ )
				sukimabefore[1][i] = inputStream.readByte();
			for( int i = 0; i < 16; i++ )
				sukimalabel[0][i] = inputStream.readByte();
			for( int i = 0; i < 16; i++ )
				sukimalabel[1][i] = inputStream.readByte();
			view_calendar	= inputStream.readByte();			// カレンダ表示
			calendar_month	= inputStream.readByte();			// カレンダ月
			calendar_day	= inputStream.readByte();			// カレンダ日付
			playtime 		= inputStream.readLong(); 			// プレイ時間の記録 
			time			= inputStream.readLong(); 			// 起動時に記録系時刻　
			// Read last because save() wrote it last. Its own catch absorbs failures inside it.
			script.load( inputStream );										// スクリプト個別エリア
		}
		catch( Exception e ) {
			GameSystem.trace( e.toString() );
			e.printStackTrace();
	    }
	}
}
