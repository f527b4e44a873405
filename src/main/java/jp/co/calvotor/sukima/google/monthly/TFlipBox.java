package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

// 矩形内をミラーリング(左右、上下)する
// クラス。
class TFlipBox extends TRectangle
{
	static final int FLIP_H = 1;
	static final int FLIP_V = 2;
	
	// コンストラクタ。
	// @param parent 子としてぶら下げる親TComposite。null の場合は、ぶら下げない。
	// @param rect 座標系でのサイズ
	// @param flag ミラーリングフラグ
	TFlipBox( TComposite parent, Rect rect, int flag )
	{
		super( parent, rect );
		setFlag( flag );
	}

	/**
	 * Only exactly FLIP_H or FLIP_V mirrors, around the box centre; both bits together (3) mirror
	 * nothing. A new flag replaces the mirroring of the old one.
	 */
	void setFlag( int flag )
	{
		m_flag = flag;
		m_canvas.m_bbcv.setMatrix( null );
		
		if( m_flag == FLIP_H )
		{
			m_canvas.m_bbcv.scale( -1.0f, 1.0f, width()/2, height()/2 );
		}
		else if( m_flag == FLIP_V )
		{
			m_canvas.m_bbcv.scale( 1.0f, -1.0f, width()/2, height()/2 );
		}
	}

	@Override
	protected void draw( BrewCanvas cv )
	{
		// 反転させる
		m_canvas.lock();
		// Copies the area under this box through the mirrored canvas, then draws it back over the
		// same spot.
		m_canvas.drawImage( cv.getBackBuffer(), 0,0, width(), height(), left(), top() );
		m_canvas.unlock();

		cv.lock();
		cv.drawImage( m_canvas.getBackBuffer(),
				new Rect( 0,0,width(),height() ), new Point( 0,0 ) );
		cv.unlock();
	}

	int m_flag;
	/**
	 * Initialised after super(parent, rect), so width() and height() already give the box size
	 * when setFlag runs in the constructor.
	 */
	BrewCanvas m_canvas = new BrewCanvas( 0, 0, width(), height(), BrewCanvas.MD_RENDERBITMAP );
}
