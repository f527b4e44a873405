/*
 * Parses a byte table into 8-byte x,y records read as two ints.
 */
package jp.co.calvotor.sukima.google.monthly;

class StaticPlaceData
{
	static final int BYTE_SIZE = 8;
	int xpos, ypos;
	
	StaticPlaceData( byte[] data, int off )
	{
		xpos = GameSystem.READ_INT( data, off +0 );
		ypos = GameSystem.READ_INT( data, off +4 );
	}
	
	static StaticPlaceData[] initStaticPlaceData( byte[] data )
	{
		int p = 0;
		// Leftover bytes are ignored: 20 bytes give 2 records.
		int num = data.length / BYTE_SIZE;
		
		StaticPlaceData[] place = new StaticPlaceData[num];
		for( int i = 0 ; i < num ; ++i )
		{
			place[i] = new StaticPlaceData( data, p );
			p += BYTE_SIZE;
		}
		
		return place;
	}
}
