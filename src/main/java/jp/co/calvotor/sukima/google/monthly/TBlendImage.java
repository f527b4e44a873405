package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * A TImage drawn blended at a rate from 0 to 255. With no picture, nothing is drawn.
 */
class TBlendImage extends TImage
{
	// コンストラクタ。
	TBlendImage()
	{
		super( null );
	}
	
	TBlendImage( TComposite pParent )
	{
		super( pParent );
	}
	
	TBlendImage( TComposite pParent, Point xy, Bitmap pict, int ropCode )
	{
		super( pParent, xy, pict, ropCode );
	}
	
	TBlendImage( TComposite pParent, Point xy, Bitmap pict, Point uv, int ropCode )
	{
		super( pParent, xy, pict, uv, ropCode );
	}
	
	TBlendImage( TComposite pParent, Rect xywh, Bitmap pict, int ropCode )
	{
		super( pParent, xywh, pict, ropCode );
	}
	
	TBlendImage( TComposite pParent, Rect xywh, Bitmap pict, Point uv, int ropCode )
	{
		super( pParent, xywh, pict, uv, ropCode );
	}
	
	// 描画割合を設定する。
	// ビットマップを保持せずにインスタンスを生成した場合、
	// または、TImage のインタフェースを使ってビットマップを関連づける場合
	// は、setPicture( Bitmap, boolean ) を呼んだ後、このメソッドを
	// 呼ぶようにする。
	// @param r 描画割合（0～255）
	// @sa setPicture( Bitmap, boolean )
	void setRate( int r )
	{
		// Masked to 0–255: 256 becomes 0 and -1 becomes 255.
		m_rate = r & 0xFF;
	}
	
	// 描画割合を取得する。
	// @return 描画割合
	// @sa setRate( int )
	int getRate()
	{
		return m_rate;
	}
	
	// TBlendImage インスタンスの画像を描画する。
	// @param cv BrewCanvas オブジェクト
	// @note このメソッドは実際にはアプリケーションから直接呼び出すわけではない。
	@Override
	protected void draw( BrewCanvas cv )
	{
		if( getPicture() == null )
			return ;
		
		// Only a full rate uses the plain TImage draw. Any other rate, including 0, goes through
		// the blended drawImage.
		if( m_rate == 0xFF )
		{
			super.draw( cv );
		}
		else
		{
			if( getPicture() != null )
				cv.drawImage( getPicture(), new Rect( 0, 0, width(), height() ), getSrcOfs(), m_rate );
		}
	}
	
	// 描画割合（0～255）
	int m_rate;
}
