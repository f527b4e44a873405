/*
 * Parses a byte array of fixed-size records into script table entries. Each entry holds a text
 * label, condition values to match (calendar, route, sub-route, ten free flags), the values to set
 * afterwards, and icon, message, noise, wipe and subtitle settings. The constructor walks a
 * running index through one record, and initScriptTable cuts the array into data.length /
 * BYTE_SIZE records and builds one entry from each.
 */
package jp.co.calvotor.sukima.google.monthly;

//スクリプトテーブルクラス
class ScriptTable {
	String textlabel;			// テキストラベル名
	int type;					// スクリプトタイプ
	int place;					// 状態変化場所
	int flag_cal_m;				// カレンダ月
	int flag_cal_d;				// カレンダ日付
	int flag_l;					// 判定用ルートフラグ
	int flag_s;					// 判定用サブルートフラグ
	int[] flag_free = new int[10];	// 判定用フリーフラグ
	//
	int after_flag_cal_m;		// 状態更新カレンダ月
	int after_flag_cal_d;		// 状態更新カレンダ日付
	int after_flag_l;			// 状態更新ルートフラグ
	int after_flag_s;			// 状態更新サブルートフラグ
	int[] after_flag_free = new int[10];		// 状態更新フリーフラグ
	//
	int icon;					// 再生チェック用アイコン
	int message;				// メッセージ数
	//
	int noise_type;				// ノイズ種類
	int noise_percent;			// ノイズ確率
	int noise_length;			// ノイズ発生フレーム
	//
	int wipe_type;				// ワイプタイプ
	int wipe_color;				// ワイプ色
	//
	int subtitle_a;				// 再生サブタイトル種別
	int subtitle_b;				// 再生サブタイトル種別

	/**
	 * Reads one record starting at index, which must lie wholly within data. initScriptTable only
	 * passes start offsets that leave a full 172 bytes.
	 */
	ScriptTable(byte[] data, int index){
		// スクリプトテーブルARMdataメモリ
		textlabel = new String(data, index, 11);
		// Only the first 11 of the 16 label bytes were decoded into textlabel, using the platform
		// default charset. This step skips all 16.
		index += 16;
		type = GameSystem.READ_INT(data, index);
		index += 4;
		place = GameSystem.READ_INT(data, index);
		index += 4;
		flag_cal_m = GameSystem.READ_INT(data, index);
		index += 4;
		flag_cal_d = GameSystem.READ_INT(data, index);
		index += 4;
		flag_l = GameSystem.READ_INT(data, index);
		index += 4;
		flag_s = GameSystem.READ_INT(data, index);
		index += 4;
		for (int i = 0; i < 10; i++) {
			// The ten values are read at index + i*4 without moving index, which then jumps 40
			// bytes in one step.
			flag_free[i] = GameSystem.READ_INT(data, index + i * 4);
		}
		index += 40;
		//
		after_flag_cal_m = GameSystem.READ_INT(data, index);
		index += 4;
		after_flag_cal_d = GameSystem.READ_INT(data, index);
		index += 4;
		after_flag_l = GameSystem.READ_INT(data, index);
		index += 4;
		after_flag_s = GameSystem.READ_INT(data, index);
		index += 4;
		for (int i = 0; i < 10; i++) {
			after_flag_free[i] = GameSystem.READ_INT(data, index + i * 4);
		}
		index += 40;
		//
		icon = GameSystem.READ_INT(data, index);
		index += 4;
		message = GameSystem.READ_INT(data, index);
		index += 4;
		//
		noise_type = GameSystem.READ_INT(data, index);
		index += 4;
		noise_percent = GameSystem.READ_INT(data, index);
		index += 4;
		noise_length = GameSystem.READ_INT(data, index);
		index += 4;
		//
		wipe_type = GameSystem.READ_INT(data, index);
		index += 4;
		wipe_color = GameSystem.READ_INT(data, index);
		index += 4;
		//
		subtitle_a = GameSystem.READ_INT(data, index);
		index += 4;
		subtitle_b = GameSystem.READ_INT(data, index);
	}

	// スクリプトテーブルサイズ
	static final int BYTE_SIZE = (16 + 6 * 4 + 10 * 4 + 4 * 4 + 10 * 4 + 4 + 4 + 3 * 4 + 2 * 4 + 2 * 4);

	/**
	 * Each entry takes BYTE_SIZE = 16 + 24 + 40 + 16 + 40 + 4 + 4 + 12 + 8 + 8 = 172 bytes, which
	 * equals the steps the constructor takes through one record, so the two must change together.
	 */
	static ScriptTable[] initScriptTable(byte[] data) {
		int p = 0;
		// Integer division drops any trailing partial record. A 400-byte array gives 2 entries and
		// leaves 56 bytes unread, and an array shorter than 172 bytes gives an empty array.
		int size = data.length / BYTE_SIZE;
		ScriptTable[] scr = new ScriptTable[size];
		for (int i = 0; i < size; i++) {
			scr[i] = new ScriptTable(data, p);
			p += BYTE_SIZE;
		}
		return scr;
	}
}
