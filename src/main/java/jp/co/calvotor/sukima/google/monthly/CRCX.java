/*
 * Computes the CRC-32 used by PNG and rewrites the CRC of one chunk in a byte array. The
 * constructor builds the shared table once, and crc needs that table to exist.
 */
package jp.co.calvotor.sukima.google.monthly;

class CRCX {
	static long[] crc_table = null;

	// PLTEチャンクのCRCを再計算して書き戻す（長さ4byteの直後からチャンク種別とデータ、その後にCRC）
	public void updatePLTE_CRC(byte[] b) {
		int posPLTE = 37;//0x25;

		// The chunk length is read as 4 big-endian bytes just before posPLTE. The CRC covers the 4
		// type bytes plus the data and is written big-endian right after them.
		int lenPLTE =  (b[posPLTE-4]&0xff) << 24 | 
		(b[posPLTE-3]&0xff) << 16 | 
		(b[posPLTE-2]&0xff) << 8  | 
		(b[posPLTE-1]&0xff);
		
		long crc = crc(b, posPLTE, lenPLTE+4);
		int posCRC = posPLTE + 4 + lenPLTE;
		b[posCRC]   = (byte)((crc >>> 24) & 0xffL);
		b[posCRC+1] = (byte)((crc >>> 16) & 0xffL);
		b[posCRC+2] = (byte)((crc >>> 8 ) & 0xffL);
		b[posCRC+3] = (byte)( crc         & 0xffL);
	}
	
	CRCX()
	{
		if ( crc_table == null ) 
		{
			crc_table = new long[256];
			for ( int i = 0 ; i < 256 ; i++ ) {
				long k = i;
				for ( int j = 0 ; j < 8 ; j++ ) {
					k = ( (1L & k) != 0 ) ? 
						0xEDB88320L ^ (k >> 1) : 
						(k >> 1);
				}
				crc_table[ i ]	= k;
			}
		}
	}
	
	long crc( byte[] b, int ofs, int len )
	{
		long k = 0xFFFFFFFFL;
		for ( int i = 0 ; i < len ; i++ ) {
			k = crc_table[ (int)((k ^ (b[ofs+i]& 0x00FFL)) & 0x00FFL) ] ^ (k >> 8);
		}
		return k ^ 0xFFFFFFFFL;
	}
}
