/*
 * Holds the whole-game save record: settings, first and previous launch times, unlock flags,
 * collection counters, total play time and SAVE_GAMEDATA_NUM in-game slot records. save() writes
 * every field to a DataOutputStream in one fixed order with fixed widths, and load() reads them
 * back in exactly that order. The two methods therefore define the file layout together and must
 * be changed in step. IOExceptions are traced and printed rather than rethrown, so a failed load
 * leaves the fields read so far with new values and the rest with whatever they held before.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//-----------------------------------
// セーブ・ロード データ構造体
//-----------------------------------
class	SaveData implements DefineList
{
	int 	half;							// ハーフチェックデータ
	byte 	acc_first;							// 初回起動チェック
	long 	acc_first_time;					// 初回起動時刻
	long 	acc_time;						// 前回起動時刻
	long	last_gamestart_time;			// 前回の起動時ゲーム時間
	byte 	volume;							// ボリューム
	byte 	vibrate;							// バイブレーション
	byte 	messageSpeed;						// メッセージ表示速度
	byte 	saved;							// セーブ・ロード完了フラグ
	int 	flag_cg;							// CG位開放フラグ
	int 	flag_ending;					// エンディング開放フラグ
	int[] 	rumor = new int[2];			// うわさ回収
	int		chapter;						// 経過チャプター
	long 	playtime_all;					// 合計プレイ時間
	/**
	 * Sized by FLAG_ENDING_NUM from DefineList, and save and load loop over that same constant at
	 * one byte per entry. Changing the constant changes the record length.
	 */
	byte[] 	ending_num = new byte[FLAG_ENDING_NUM];	// エンディング回収個数
	byte[] 	get_resource = new byte[2];					// 記憶断片回収
	int 	chapterclear;					// チャプタークリア情報
	int[] 	results = new int[2];		// 獲得結果
	/**
	 * Elements start as null, and initialize(), run from the constructor, fills every slot before
	 * save or load dereferences it.
	 */
	SaveGameData[] gamedata = new SaveGameData[SAVE_GAMEDATA_NUM]; // ゲーム中のセーブデータ
	byte 	viewRating;						// CERO表記

	SaveData(){ initialize(); }

	void initialize()
	{
		// セーブデータ用変数初期化
		half 			= 0;							// ハーフチェックデータ
		acc_first 		= 0;							// 初回起動チェック
		acc_first_time 	= 0;							// 初回起動時刻
		acc_time 		= 0;							// 前回起動時刻
		last_gamestart_time = 0;						// 前回の起動時ゲーム時間
		volume 			= 0;							// ボリューム
		vibrate 		= 0;							// バイブレーション
		messageSpeed 	= 0;							// メッセージ表示速度
		saved 			= 0;							// セーブ・ロード完了フラグ
		flag_cg 		= 0;							// CG位開放フラグ
		flag_ending 	= 0;							// C・H・S完全クリア報酬開放
		rumor[1]		= rumor[0] = 0;					// うわさ回収
		chapter			= 0;							// 経過チャプター
		playtime_all 	= 0; 							// 合計プレイ時間
		for( int i = 0; i < FLAG_ENDING_NUM; i++ ){				// エンディング回収個数
			ending_num[i] = 0;
		}
		get_resource[1]	= get_resource[0] = 0;			// 記憶断片回収
		chapterclear	= 0;							// チャプタークリア情報
		results[1] 		= results[0] = 0;				// 獲得結果
		// Fresh slot objects replace the old ones, so after a reset any reference kept elsewhere
		// to a previous slot no longer belongs to this record.
		for( int i = 0; i < SAVE_GAMEDATA_NUM; i++ ){		// ゲーム中セーブデータ初期化
			gamedata[i] = new SaveGameData();
		}
		viewRating      = 0;                    // CERO表記
	}
	// セーブ作成
	void save( DataOutputStream outputStream )
	{
		try {
			// Fields go out big-endian with fixed widths. The header up to total play time is
			// 4+1+8+8+8+1+1+1+1+4+4+4+4+4+8 = 61 bytes, so ending_num starts at byte 61.
			outputStream.writeInt( half );							// ハーフチェックデータ
			outputStream.writeByte( acc_first );					// 初回起動チェック
			outputStream.writeLong( acc_first_time );				// 初回起動時刻
			outputStream.writeLong( acc_time );						// 前回起動時刻
			outputStream.writeLong( last_gamestart_time );			// 前回の起動時ゲーム時間
			outputStream.writeByte( volume );						// ボリューム
			outputStream.writeByte( vibrate );						// バイブレーション
			outputStream.writeByte( messageSpeed );					// メッセージ表示速度
			outputStream.writeByte( saved );						// セーブ・ロード完了フラグ
			outputStream.writeInt( flag_cg );						// CG位開放フラグ
			outputStream.writeInt( flag_ending );					// C・H・S完全クリア報酬開放
			outputStream.writeInt( rumor[0] );						// うわさ回収
			outputStream.writeInt( rumor[1] );						// うわさ回収
			outputStream.writeInt( chapter );						// 経過チャプター
			outputStream.writeLong( playtime_all ); 				// 合計プレイ時間
			for( int i = 0; i < FLAG_ENDING_NUM; i++ )							// エンディング回収個数
				outputStream.writeByte( ending_num[i] );
			outputStream.writeByte( get_resource[0] );				// 記憶断片回収
			outputStream.writeByte( get_resource[1] );
			outputStream.writeInt( chapterclear );					// チャプタークリア情報
			outputStream.writeInt( results[0] );					// 獲得結果
			outputStream.writeInt( results[1] );
			// Each slot's save() catches its own exceptions, so a failure inside one slot neither
			// stops this loop nor reaches the catch below, and later slots are still written.
			for( int i = 0; i < SAVE_GAMEDATA_NUM; i++ )					// ゲーム中セーブデータ
				gamedata[i].save( outputStream );
			// Written after the slot records, so its position in the stream depends on the size of
			// every slot.
			outputStream.writeByte( viewRating );					// CERO表記
		} 
		catch( IOException e )
		{
			// The failure is only traced and printed. The method returns normally, so a caller
			// cannot tell a partial write from a complete one.
			GameSystem.trace( e.toString() );
			e.printStackTrace();
		}
	}
	// ロード作成
	void load( DataInputStream inputStream )
	{
		try {
			half = inputStream.readInt();							// ハーフチェックデータ
			acc_first = inputStream.readByte();						// 初回起動チェック
			acc_first_time = inputStream.readLong();				// 初回起動時刻
			acc_time = inputStream.readLong();						// 前回起動時刻
			last_gamestart_time = inputStream.readLong();			// 前回の起動時ゲーム時間
			volume = inputStream.readByte();						// ボリューム
			vibrate = inputStream.readByte();						// バイブレーション
			messageSpeed = inputStream.readByte();					// メッセージ表示速度
			saved = inputStream.readByte();							// セーブ・ロード完了フラグ
			flag_cg = inputStream.readInt();						// CG位開放フラグ
			flag_ending = inputStream.readInt();					// C・H・S完全クリア報酬開放
			rumor[0] = inputStream.readInt();						// うわさ回収
			rumor[1] = inputStream.readInt();						// うわさ回収
			chapter = inputStream.readInt();						// 経過チャプター
			playtime_all = inputStream.readLong(); 				// 合計プレイ時間
			for( int i = 0; i < FLAG_ENDING_NUM; i++ )							// エンディング回収個数
				ending_num[i] = inputStream.readByte();
			get_resource[0] = inputStream.readByte();				// 記憶断片回収
			get_resource[1] = inputStream.readByte();
			chapterclear = inputStream.readInt();					// チャプタークリア情報
			results[0] = inputStream.readInt();						// 獲得結果
			results[1] = inputStream.readInt();
			for( int i = 0; i < SAVE_GAMEDATA_NUM; i++ )					// ゲーム中セーブデータ
				gamedata[i].load( inputStream );
			// A stream that ends early throws an EOFException, which the catch below absorbs.
			// Fields read before that point keep their new values.
			viewRating = inputStream.readByte();						// CERO表記
		} 
		catch( IOException e )
		{
			GameSystem.trace( e.toString() );
			e.printStackTrace();
		}
	}
}
