/*
 * Recolours indexed images by editing the palette bytes of a raw resource buffer in place, then
 * decoding it into a Bitmap. PaletteChange scales each red, green and blue palette entry by a
 * percentage, passes the buffer to CRCX, then decodes it. The private helpers apply other
 * per-entry transforms to the same byte layout.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ImageOperation {
	/**
	 * Reads four bytes big-endian; e.g. 00 00 01 2C gives 300.
	 */
	static int readInt( byte[] data,int ofs_ ){
		int ret = 0;
		ret |= ( data[ofs_+0]&0xff ) << 24;
		ret |= ( data[ofs_+1]&0xff ) << 16;
		ret |= ( data[ofs_+2]&0xff ) << 8;
		ret |= ( data[ofs_+3]&0xff ) << 0;
		return ret;
	}
	/**
	 * E.g. 200 at 50 gives 100; the later byte cast keeps the low 8 bits, so 200 at 150 gives 300,
	 * stored as 44.
	 */
	private static int persent( int val_,int ratio_ ){
		return val_*ratio_/100;
	}
	static Bitmap PaletteChange( int id,MyPalette pt_ ){
		Bitmap bmp = null;
		try{
			byte[] buf = GameSystem.RAWDATA( ResourceTable.RESOURCE_ID[id] );
			// palette chunk length at byte 33, palette entries start at byte 41
			int size = readInt( buf,33 );
			// Steps one RGB triple at a time across size bytes.
			for( int i=0;i<size;i+=3 ){
				buf[33+8+i+0] = (byte) persent( buf[33+8+i+0]&0xff,pt_.r );
				buf[33+8+i+1] = (byte) persent( buf[33+8+i+1]&0xff,pt_.g );
				buf[33+8+i+2] = (byte) persent( buf[33+8+i+2]&0xff,pt_.b );
			}
			CRCX crc = new CRCX();
			// Called after all edits so it sees the final palette bytes.
			crc.updatePLTE_CRC( buf );
			bmp = BitmapFactory.decodeByteArray( buf,0,buf.length );
		}catch( Exception e ){
			GameSystem.trace( "ImageOperation::PaletteChange ERROR!!" );
			GameSystem.trace( ""+e.getClass() );
			bmp = null;
		}
		return bmp;
	}
	private static void PaletteChange_Brightness( byte[] buf,int size_,int r_,int g_,int b_ ){
		for( int i=0;i<size_;i+=3 ){
		    buf[33+8+i+0] = (byte)persent( buf[33+8+i+0]&0xff,r_ );
		    buf[33+8+i+1] = (byte)persent( buf[33+8+i+1]&0xff,g_ );
		    buf[33+8+i+2] = (byte)persent( buf[33+8+i+2]&0xff,b_ );
		}
	}
	private static void PaletteChange_Sepia( byte[] buf,int size_,int r_,int g_,int b_ ){
		int rr = r_/2;
		int gg = g_/2;
		int bb = b_/2;
		for( int i=0;i<size_;i+=3 ){
		    // The weights sum to 16 and the shift divides by 32, giving half luminance: white
		    // yields 127, and each channel then adds half its tint.
		    int y = ((buf[33+8+i+0]&0xff)*5+(buf[33+8+i+1]&0xff)*9+(buf[33+8+i+2]&0xff)*2)>>5;
		    buf[33+8+i+0] = (byte)(y+rr);
		    buf[33+8+i+1] = (byte)(y+gg);
		    buf[33+8+i+2] = (byte)(y+bb);
		}
	}
	private static void PaletteChange_Negative( byte[] buf,int size_ ){
		for( int i=0;i<size_;i+=3 ){
		    buf[33+8+i+0] = (byte)(255-(buf[33+8+i+0]&0xff));
		    buf[33+8+i+1] = (byte)(255-(buf[33+8+i+1]&0xff));
		    buf[33+8+i+2] = (byte)(255-(buf[33+8+i+2]&0xff));
		}
	}
	private static void PaletteChange_Binarize( byte[] buf,int size_ ){
		for( int i=0;i<size_;i+=3 ){
		    int y = (buf[33+8+i+0]&0xff)+(buf[33+8+i+1]&0xff)+(buf[33+8+i+2]&0xff);
		    // 384 is just over half of 765, the largest possible sum; grey 128,128,128 sums to 384
		    // and becomes white.
		    if( y<384 ) y = 0;
		    else y = 255;
		    buf[33+8+i+0] = (byte)y;
		    buf[33+8+i+1] = (byte)y;
		    buf[33+8+i+2] = (byte)y;
		}
	}
	private static void PaletteChange_Grayscale( byte[] buf,int size_ ){
		for( int i=0;i<size_;i+=3 ){
		    // The same weights divided by 16 give full luminance, so white stays 255.
		    int y = ((buf[33+8+i+0]&0xff)*5+(buf[33+8+i+1]&0xff)*9+(buf[33+8+i+2]&0xff)*2)>>4&0xff;
		    buf[33+8+i+0] = (byte)y;
		    buf[33+8+i+1] = (byte)y;
		    buf[33+8+i+2] = (byte)y;
		}
	}
	private static void PaletteChange_ColorFilter( byte[] buf,int size_,int col_,int srate_ ){
	    int drate = 255 - srate_;
	    // col_ is packed 0xRRGGBB, and srate_ out of 255 weights it against the original. E.g. red
	    // 0xFF0000 at 128 gives r 127, an original 200 keeps 200*127>>8=99, so the result is 226.
	    int r = ((col_>>16)&0xff)*srate_>>8;
	    int g = ((col_>>8)&0xff)*srate_>>8;
	    int b = ((col_)&0xff)*srate_>>8;
		for( int i=0;i<size_;i+=3 ){
			int rr = (buf[33+8+i+0]&0xff)*drate>>8;
			int gg = (buf[33+8+i+1]&0xff)*drate>>8;
			int bb = (buf[33+8+i+2]&0xff)*drate>>8;
		    buf[33+8+i+0] = (byte)( (r+rr)&0xff );
		    buf[33+8+i+1] = (byte)( (g+gg)&0xff );
		    buf[33+8+i+2] = (byte)( (b+bb)&0xff );
		}
	}
}
