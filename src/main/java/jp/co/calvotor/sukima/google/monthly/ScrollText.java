/*
 * Plays a bytecode script whose print instruction runs a credits-style roll: text lines scroll
 * upward while composed pictures fade in and out, ending with a caption that fades in and out. The
 * play method builds a root layer under the given parent, loads the bytecode and steps the VM
 * until it finishes. The load, store and call overrides return zero or do nothing, so the script's
 * visible output comes through print. setImageList must be called before play for print to show
 * pictures.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public class ScrollText extends TinyVM implements DefineList {
	ScrollText( GameThread th )
	{
		super( 256 );
		m_thread = th ;
		m_button = GameSystem.mainButton ;
		m_pRootLayer = null ;
	}
	
	@Override
	void delete()
	{
		cleanup();
		super.delete();
	}
	
	void play( TComposite pParent, byte[] pBytecode, int codesize, int startAddress )
	{
		// Label slot 1 is emptied for the roll, and its old text is put back at the end.
		String oldsl2 = GameSystem.clearLabelText( 1 );
		
		init(pParent);
		setByteCode( pBytecode, 0, codesize );
		setStartAddress( startAddress );
		
		m_finished = false;
		// An interrupted thread returns at once, so cleanup and the label restore are skipped on
		// that path.
		while( !m_finished && step() )
			if( m_thread.isInterrupted() ) return ;
		m_finished = true;
		cleanup();
		
		GameSystem.setLabelText( 1, oldsl2 );
	}
	
	void setImageList( EndingPictureList[] imgList, int imgNum )
	{
		m_imageList = imgList;
		m_imageNum = imgNum;
	}
	
	@Override
	protected Value load( int key )
	{
		return new Value( 0 );
	}
	
	@Override
	protected void store( int key, Value val )
	{
	}
	
	@Override
	protected Value call( int id, int argc, Value[] argv )
	{
		return new Value( 0 );
	}
	
	@Override
	protected void print( int to, byte[] p )
	{
		TTextLink firstText = null;
		TTextLink bufText = null;
		boolean	first = true;
		
		int		h = 0;
		int		off = 0;
		final int d = 24;
		String msg = "";
		try
		{
			// Bytes are decoded as Shift_JIS; if that fails msg stays empty, no text lines are
			// built, and only the picture sequence runs.
			msg = new String( p, "SJIS" );
		}
		catch( Exception e ) {}
		
		TComposite imgRoot = new TComposite( m_pRootLayer, new Rect(0,80,480,320) );
		TBlendImage image = new TBlendImage( imgRoot );
		
		TText lastMessage = null;
		int nowImage = 0;
		int count = 0;
		
		// 画面の下端から上へ流すテキストのレイヤ
		TComposite txtroot = new TComposite( m_pRootLayer, new Rect(0,480,480,480) );
		// Each newline-separated line becomes a hidden, inactive link 24 pixels below the previous
		// one, chained through next; "A\nB" gives lines at h=0 and h=24, and a trailing newline
		// adds no empty line.
		while( off < msg.length() )
		{
			int pos = msg.indexOf( "\n", off );
			String str;
			if( pos != -1 )
			{
				str = msg.substring( off, pos );
				off = pos+1;
			}
			else
			{
				str = msg.substring( off );
				off = msg.length();
			}
			
			TTextLink n = new TTextLink( txtroot,
					str, 0xFFFFFF, new Rect(160,h,320,d), 2 );
			n.hide();
			n.active(false);
			
			if( first )
			{
				firstText = bufText = n;
				first = false;
			}
			else
			{
				bufText.next = n;
				bufText = n;
			}
			
			h += d;
		}
		
		// Each frame lifts the text layer by 2 pixels; the layer starts with its top at 480.
		while( !m_thread.YIELD() )
		{
			TTextLink text = firstText;
			txtroot.moveBy( new Point(0,-2) );
			
			// A line shows once 480 minus the layer top exceeds its own top: the line at 24 needs
			// top below 456, which takes 13 frames. Once a visible line's top passes above -24 on
			// screen, the head of the list is deleted.
			while( text != null )
			{
				// 画面内に入った行を表示する
				if( !text.isVisible() && 480 - txtroot.top() > text.top() )
				{
					text.show();
					text.active(true);
					text = text.next;
					continue;
				}
				// 画面の上に抜けた先頭行を破棄する
				if( text.isVisible() && -24 - txtroot.top() > text.top() )
				{
					TTextLink n = firstText.next;
					if( firstText != null ) firstText.delete();
					firstText = n;
					text = n;
					if( text == null ) break;
				}
				text = text.next;
			}
			
			// Timeline per picture: count 0 loads it at rate 0, 1 to 30 fade in (count 15 gives
			// 127), 31 to 60 hold, 61 to 90 fade out, 91 to 110 wait, and 111 moves on.
			if( count == 0 )
			{
				if( nowImage < m_imageNum )
				{
					image.setPicture( makeImage( m_imageList[nowImage] ), true );
					image.setRate( 0 );
				}
				else
				{
					lastMessage = new TText( m_pRootLayer, "(C)EXAMPLE",
							0x000000, new Rect(0,0,480,480), 34 );
				}
			}
			else if( count <= 30 )
			{
				int rate = count * 255 / 30;
				if( nowImage < m_imageNum )
				{
					image.setRate( rate );
				}
				else
				{
					lastMessage.setColor( rate<<16 | rate<<8 | rate );
				}
			}
			else if( count > 60 )
			{
				// フェードアウト開始
				if( count <= 90 )
				{
					int rate = (90 - count) * 255 / 30;
					
					if( nowImage < m_imageNum )
					{
						image.setRate( rate );
					}
					else
					{
						lastMessage.setColor( rate<<16 | rate<<8 | rate );
					}
				}
				else if( count >= 111 )
				{
					if( nowImage < m_imageNum )
					{
						// 次の画像
						++nowImage;
						// Set to -1 so the increment below makes it 0 and the next cycle begins
						// loading.
						count = -1;
					}
					else
					{
						// The caption has finished its own fade cycle, so the roll ends.
						break;
					}
				}
			}
			
			++count;
		}
		
		txtroot.delete();
		
		imgRoot.delete();
	}
	
	@Override
	protected void error( String p )
	{
		GameSystem.trace( p );
	}
	
	private void init( TComposite pParent )
	{
		// Every layer this class creates hangs under this root, so cleanup can remove them all by
		// deleting it.
		m_pRootLayer = new TComposite( pParent, new Rect(0,0,240,240) );
	}
	
	private void cleanup()
	{
		// Nulling the field lets cleanup run twice, from play and from delete, without a second
		// delete.
		if( m_pRootLayer != null )
		{
			m_pRootLayer.delete();
			m_pRootLayer = null;
		}
	}
	
	/**
	 * Composes up to five pictures onto a new 480 by 320 canvas cleared to 0, skipping ID 0 and
	 * placing each picture at its pictPos, then returns the canvas back buffer.
	 */
	Bitmap makeImage( EndingPictureList list )
	{
		BrewCanvas cv = new BrewCanvas();
		cv.init( 0, 0, 480, 320, 1 );
		
		cv.getBackBuffer().eraseColor(0);
		
		cv.lock();
		cv.clear();
		for( int i = 0 ; i < 5 ; ++i )
		{
			if( list.pictID[i] == 0 ) continue;
			Bitmap pict = GameSystem.LOAD_IMAGE( list.pictID[i] );
			cv.drawImage(
					pict,
					new Rect( list.pictPos[i].x, list.pictPos[i].y, pict.getWidth(), pict.getHeight() ),
					new Point(0,0) );
		}
		cv.unlock(true);
		
		return cv.getBackBuffer();
	}
	
	boolean m_finished ;
	GameThread m_thread ;
	GameButton m_button ;
	TComposite m_pRootLayer ;
	
	EndingPictureList[] m_imageList;
	int m_imageNum;
}
