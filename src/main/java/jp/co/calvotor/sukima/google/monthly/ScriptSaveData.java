/*
 * Holds the display state of the running script: mode and type, a label, name and place plates, a
 * selection title, and for bgm, background, characters, three cut-ins, shadow, noise, effect and
 * wipe a use byte followed by its codes. save() and load() move the fields in one fixed order as a
 * 149-byte record, and copy() overwrites this instance with another's values. Exceptions in save
 * and load are traced and printed without being rethrown, while copy() lets them reach the caller.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.io.DataInputStream;
import java.io.DataOutputStream;

// スクリプトのセーブデータ
class	ScriptSaveData {
	byte		mode;
	byte		type;
	char		ev;
	/**
	 * The array lengths 16, 16, 16, 40 and 3 are repeated as literals in the field declarations
	 * and in initialize, save, load and copy, so a resize must be made in all five places.
	 */
	byte[] 		label = new byte[16];
	int			offsetAddr;
	byte		nameplate1;
	byte[] 		nameplate2 = new byte[16];
	byte[] 		placeplate = new byte[16];
	byte[] 		selecttitle = new byte[40];
	byte		use_bgm;
	char		bgm;
	byte		use_back;
	/**
	 * back1 is an int of 4 bytes, while back2 and back3 are chars of 2 bytes each, and the stream
	 * layout depends on these widths.
	 */
	int			back1;
	char		back2;
	char		back3;
	byte		use_chara;
	char		chara1;
	char		chara2;
	byte[] 		use_cutin = new byte[3];
	char[] 		cutin1 = new char[3];
	char[]		cutin2 = new char[3];
	byte		use_shadow;
	char		shadow1;
	char		shadow2;
	char		shadow3;
	byte		use_noise;
	char		noise1;
	char		noise2;
	char		noise3;
	byte		use_effect;
	char		effect1;
	byte		use_wipe;
	char		wipe1;

	ScriptSaveData(){ initialize(); }

	void initialize()
	{
		mode		= 0;
		type		= 0;
		ev			= 0;
		for( int i = 0; i < 16; i++ )
			label[i] = 0;
		offsetAddr	= 0;
		nameplate1	= 0;
		for( int i = 0; i < 16; i++ )
			nameplate2[i] = 0;
		for( int i = 0; i < 16; i++ )
			placeplate[i] = 0;
		for( int i = 0; i < 40; i++ )
			selecttitle[i] = 0;
		use_bgm		= 0;
		bgm			= 0;
		use_back	= 0;
		back1		= 0;
		back2		= 0;
		back3		= 0;
		use_chara	= 0;
		chara1		= 0;
		chara2		= 0;
		for( int i = 0; i < 3; i++ )
			use_cutin[i] = 0;
		for( int i = 0; i < 3; i++ )
			cutin1[i] = 0;
		for( int i = 0; i < 3; i++ )
			cutin2[i] = 0;
		use_shadow	= 0;
		shadow1		= 0;
		shadow2		= 0;
		shadow3		= 0;
		use_noise	= 0;
		noise1		= 0;
		noise2		= 0;
		noise3		= 0;
		use_effect	= 0;
		effect1		= 0;
		use_wipe	= 0;
		wipe1		= 0;
	}
	void save( DataOutputStream outputStream )
	{
		try {
			// Byte offsets within the record: mode 0, type 1, ev 2, label 4–19, offsetAddr 20,
			// nameplate1 24, nameplate2 25–40, placeplate 41–56, selecttitle 57–96 and use_bgm 97.
			// The remaining fields run on to byte 148.
			outputStream.writeByte( mode );
			outputStream.writeByte( type );
			outputStream.writeChar( ev );
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( label[i] );
			outputStream.writeInt( offsetAddr );
			outputStream.writeByte( nameplate1 );
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( nameplate2[i] );
			for( int i = 0; i < 16; i++ )
				outputStream.writeByte( placeplate[i] );
			for( int i = 0; i < 40; i++ )
				outputStream.writeByte( selecttitle[i] );
			outputStream.writeByte( use_bgm );
			// Codes are written whatever their use byte holds, so the record length never varies
			// with the scene state.
			outputStream.writeChar( bgm );
			outputStream.writeByte( use_back );
			outputStream.writeInt( back1 );
			outputStream.writeChar( back2 );
			outputStream.writeChar( back3 );
			outputStream.writeByte( use_chara );
			outputStream.writeChar( chara1 );
			outputStream.writeChar( chara2 );
			for( int i = 0; i < 3; i++ )
				outputStream.writeByte( use_cutin[i] );
			for( int i = 0; i < 3; i++ )
				outputStream.writeChar( cutin1[i] );
			for( int i = 0; i < 3; i++ )
				outputStream.writeChar( cutin2[i] );
			outputStream.writeByte( use_shadow );
			outputStream.writeChar( shadow1 );
			outputStream.writeChar( shadow2 );
			outputStream.writeChar( shadow3 );
			outputStream.writeByte( use_noise );
			outputStream.writeChar( noise1 );
			outputStream.writeChar( noise2 );
			outputStream.writeChar( noise3 );
			outputStream.writeByte( use_effect );
			outputStream.writeChar( effect1 );
			outputStream.writeByte( use_wipe );
			// wipe1 fills bytes 147–148, which closes the 149-byte record.
			outputStream.writeChar( wipe1 );
		}
		catch( Exception e ) {
			// The failure is only traced and printed. An interrupted write leaves part of a record
			// on the stream, and the caller is not told.
			GameSystem.trace( e.toString() );
			e.printStackTrace();
		}
	}
	void load( DataInputStream inputStream )
	{
		try {
			// Reads mirror the writes in save() field for field. A difference in order or width
			// between the two would shift every later field.
			mode			= inputStream.readByte();
			type			= inputStream.readByte();
			ev				= inputStream.readChar();
			for( int i = 0; i < 16; i++ )
				label[i] = inputStream.readByte();
			offsetAddr		= inputStream.readInt();
			nameplate1		= inputStream.readByte();
			for( int i = 0; i < 16; i++ )
				nameplate2[i] = inputStream.readByte();
			for( int i = 0; i < 16; i++ )
				placeplate[i] = inputStream.readByte();
			for( int i = 0; i < 40; i++ )
				selecttitle[i] = inputStream.readByte();
			use_bgm			= inputStream.readByte();
			bgm				= inputStream.readChar();
			use_back		= inputStream.readByte();
			back1			= inputStream.readInt();
			back2			= inputStream.readChar();
			back3			= inputStream.readChar();
			use_chara		= inputStream.readByte();
			chara1			= inputStream.readChar();
			chara2			= inputStream.readChar();
			for( int i = 0; i < 3; i++ )
				use_cutin[i] = inputStream.readByte();
			for( int i = 0; i < 3; i++ )
				cutin1[i] = inputStream.readChar();
			for( int i = 0; i < 3; i++ )
				cutin2[i] = inputStream.readChar();
			use_shadow		= inputStream.readByte();
			shadow1			= inputStream.readChar();
			shadow2			= inputStream.readChar();
			shadow3			= inputStream.readChar();
			use_noise		= inputStream.readByte();
			noise1			= inputStream.readChar();
			noise2			= inputStream.readChar();
			noise3			= inputStream.readChar();
			use_effect		= inputStream.readByte();
			effect1			= inputStream.readChar();
			use_wipe		= inputStream.readByte();
			wipe1			= inputStream.readChar();
		}
		catch( Exception e ) {
			GameSystem.trace( e.toString() );
			e.printStackTrace();
		}
	}
	/**
	 * Values are copied into this object's own arrays with System.arraycopy rather than by sharing
	 * ssd's arrays, so later changes to ssd do not show here. There is no try block, so a null ssd
	 * throws NullPointerException to the caller and shorter source arrays throw
	 * IndexOutOfBoundsException.
	 */
	void copy( ScriptSaveData ssd )
	{
		mode		= ssd.mode;
		type		= ssd.type;
		ev			= ssd.ev;
		System.arraycopy( ssd.label, 0, label, 0, 16 );
		offsetAddr	= ssd.offsetAddr;
		nameplate1	= ssd.nameplate1;
		System.arraycopy( ssd.nameplate2, 0, nameplate2, 0, 16 );
		System.arraycopy( ssd.placeplate, 0, placeplate, 0, 16 );
		System.arraycopy( ssd.selecttitle, 0, selecttitle, 0, 40 );
		use_bgm		= ssd.use_bgm;
		bgm			= ssd.bgm;
		use_back	= ssd.use_back;
		back1		= ssd.back1;
		back2		= ssd.back2;
		back3		= ssd.back3;
		use_chara	= ssd.use_chara;
		chara1		= ssd.chara1;
		chara2		= ssd.chara2;
		System.arraycopy( ssd.use_cutin, 0, use_cutin, 0, 3 );
		System.arraycopy( ssd.cutin1, 0, cutin1, 0, 3 );
		System.arraycopy( ssd.cutin2, 0, cutin2, 0, 3 );
		use_shadow	= ssd.use_shadow;
		shadow1		= ssd.shadow1;
		shadow2		= ssd.shadow2;
		shadow3		= ssd.shadow3;
		use_noise	= ssd.use_noise;
		noise1		= ssd.noise1;
		noise2		= ssd.noise2;
		noise3		= ssd.noise3;
		use_effect	= ssd.use_effect;
		effect1		= ssd.effect1;
		use_wipe	= ssd.use_wipe;
		wipe1		= ssd.wipe1;
	}
}
