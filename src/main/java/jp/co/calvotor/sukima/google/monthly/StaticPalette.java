/*
 * Parses a byte table into records of three palettes, each palette read as r, g and b 4-byte ints,
 * so one record takes 36 bytes.
 */
package jp.co.calvotor.sukima.google.monthly;

class StaticPalette
{
	static final int BYTE_SIZE = 12 * 3;
	MyPalette[] pal;
	
	StaticPalette( byte[] data, int off )
	{
		pal = new MyPalette[3];
		
		int len = data.length;
		int a = off;
		// The a < len test stops at the end of data, leaving later palettes in a short record
		// null.
		for( int i = 0 ; i < pal.length && a < len ; ++i, a += 12 )
		{
			pal[i] = new MyPalette();
			pal[i].r = GameSystem.READ_INT( data, a+0 );
			pal[i].g = GameSystem.READ_INT( data, a+4 );
			pal[i].b = GameSystem.READ_INT( data, a+8 );
		}
	}
	
	static StaticPalette[] initStaticPalette( byte[] data )
	{
		int p = 0;
		// Leftover bytes are ignored: 80 bytes give 2 records.
		int num = data.length / BYTE_SIZE;
		
		StaticPalette[] pal = new StaticPalette[num];
		for( int i = 0 ; i < num ; ++i )
		{
			pal[i] = new StaticPalette( data, p );
			p += BYTE_SIZE;
		}
		
		return pal;
	}
}
