package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

// 矩形を指定された色で明滅させながら塗りつぶすカーソルクラス。
class TFillCursor extends TSelector.Cursor
{
	// コンストラクタ。
	// @param color 矩形を塗りつぶすカラー
	// @param x 塗りつぶす矩形の左端
	// @param dx 塗りつぶす矩形の右端
	TFillCursor( int color, int x, int dx )
	{
		m_color = color;
		m_x = x;
		m_dx = dx;
		m_count = 0;
	}
	
	// 描画を行う。
	// @param cv BrewCanvasオブジェクトへの参照
	// @param _rect 矩形
	@Override
	void render( BrewCanvas cv, Rect _rect )
	{
		// Adds one count per frame on top of the step below; the count wraps after passing 4096.
		if( ++m_count > 4096 )
		{
			m_count = 0;
		}
		int sin = Math.abs( GameSystem.Sin12( m_count ) ); // 4096
		// Over FRAME_RATE frames this adds 2048, besides the per-frame increment.
		m_count += 4096L / (GameSystem.FRAME_RATE * 2L);
		
		// A sine of 4096 gives 255; 2048 gives 127.
		int rate = ( sin * 255 >> 12 ) & 0xFF;
		
		// A copy, so the caller's rect is untouched; only left and right are replaced.
		Rect rect = new Rect( _rect );
		rect.left = m_x;
		rect.right = m_dx;
		
		cv.lock();
		cv.setColor( m_color, rate );
		cv.fillRect( rect );
		cv.unlock();
	}
	
	// 塗りつぶすカラー
	int m_color;
	
	int m_x;
	int m_dx;
	
	int m_count;
}
