package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

// TCompositeに格納するためのコンポーネントクラス。
// TComponent は TComposite で親子関係を構成する。
class TComponent
{
	// コンストラクタ。
	// @param pParent 親TCompositeオブジェクト
	TComponent( TComposite pParent )
	{
		// The parent links this in at the default priority 0; call setPriority afterwards to move
		// it.
		if( pParent != null ) pParent.add( this );
	}
	
	// デストラクタ。
	void delete()
	{
		// Only unlinks this component from its parent.
		if( m_pParent != null )
		{
			m_pParent.release( this );
		}
	}
	
	// プライオリティ（0の方が優先度が高い）を設定する。
	// @param p プライオリティ
	void setPriority( int p )
	{
		// Removed and re-added so the parent's list stays sorted by priority.
		if( m_pParent != null )
		{
			TComposite pParent = m_pParent;
			pParent.release( this );
			m_priority = p;
			pParent.add( this );
		}
		else
		{
			m_priority = p;
		}
	}
	
	// プライオリティ（0の方が優先度が高い）を取得する。
	// @return プライオリティ
	// @sa TComponent.setPriority( int )
	// @sa TComposite.add( TComponent  )
	final int getPriority()
	{
		return m_priority;
	}
	
	// 表示非表示を指定する。
	// @param f 表示非表示（true=表示する false=表示しない）
	// @sa isVisible()
	// @sa show()
	// @sa hide()
	void visible( boolean f )
	{
		m_visible = f;
	}
	
	// 利用可否を指定する。
	// @param f true=利用可能 false=利用不能
	// @sa isActive()
	void active( boolean f )
	{
		m_active = f;
	}
	
	// 表示する。
	// @sa hide()
	// @sa isVisible()
	void show()
	{
		visible( true );
	}
	
	// 表示しない。
	// @sa show()
	// @sa isVisible()
	void hide()
	{
		visible( false );
	}
	
	// 表示非表示を取得する。
	// @return 表示非表示
	// @retval true 表示する
	// @retval false 表示しない
	// @sa hide()
	// @sa show()
	final boolean isVisible()
	{
		return m_visible;
	}
	
	// 利用可否を取得する。
	// @return 利用可否
	// @retval true 利用可能
	// @retval false 利用不能
	final boolean isActive()
	{
		return m_active;
	}
	
	// 親TCompositeオブジェクトを取得する。
	// @return 親TCompositeオブジェクト
	final TComposite getParent()
	{
		return m_pParent;
	}
	
	// 描画を行う。
	void render( BrewCanvas cv, int elapsedTime ) {
		// 利用可能なときに step() メソッドを呼び出す
		if( m_active ) step( elapsedTime );

		// 表示可能なときにdraw() メソッドを呼び出す
		if( m_visible )
		{
			// The offset is restored after draw so siblings are not shifted by this component's
			// position.
			int saveX = cv.getOffsetX();
			int saveY = cv.getOffsetY();

			Rect client = getClientRect();

			cv.setDrawOffset( client.left + saveX, client.top + saveY );
			draw( cv );
			cv.setDrawOffset( saveX, saveY );
		}
	}

	// クライアントサイズ（座標系でのサイズ）を返す。
	// @return 矩形
	Rect getClientRect()
	{
		// Base components occupy no area; subclasses with a position override this.
		return new Rect( 0, 0, 0, 0 );
	}

	// 絶対座標系でのサイズを返す。
	// @return 矩形
	final Rect getAbsRect()
	{
		// Adds the left and top of every ancestor's client rect to this one's.
		Point org = new Point( 0, 0 );
		for( TComposite p = getParent() ; p != null; p = p.getParent() )
		{
			Rect r = p.getClientRect();

			org.x += r.left;
			org.y += r.top;
		}

		Rect ret = getClientRect();

		ret.left	+= org.x;
		ret.top		+= org.y;

		return ret;
	}

	// 毎フレーム呼び出される。
	// 注：このメソッドは直接使わない。このメソッドを使う場合には
	// 自分で TComponent クラスを継承し、step() をオーバーライドし
	// たメソッドを使って実装すること。
	protected void step( int elapsedTime ) {}

	protected void draw( BrewCanvas cv ) {}

	// キャスティングのためのメソッド。
	// このクラス内部で使う。
	protected TComposite castingComposite() {
		// Returns null for every non-composite. Rendering uses this instead of a type check to
		// find children that need recursing.
		return null;
	}
	
	TComposite m_pParent = null;
	TComponent m_pPrev = null, m_pNext = null;
	int m_priority = 0;
	boolean m_visible = true;
	boolean m_active = true;
}
