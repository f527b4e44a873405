/*
 * Holds child components in a doubly linked list kept in ascending priority order. add inserts,
 * release unlinks, and delete deletes every child before detaching itself. render walks the tree
 * through do_render, calling step and draw on each child with draw offsets added up along the
 * path. A child is visible and active only if every ancestor is too.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Rect;

// 複数TComponentを格納するためのクラス。
class TComposite extends TRectangle
{
	// 子リストの先頭。
	TComponent m_pChild = null;
	
	// コンストラクタ。
	// @param pParent nullでない場合は、親TCompositeに追加される。
	TComposite( TComposite pParent )
	{
		super( pParent );
	}
	
	// コンストラクタ。
	// @param pParent nullでない場合は、親TCompositeに追加される。
	// @param rect 矩形
	TComposite( TComposite pParent, Rect rect )
	{
		super( pParent, rect );
	}
	
	// デストラクタ。
	// 保持していた子コンポーネントを破棄し、親から解除する。
	@Override
	void delete()
	{
		// The parent is cleared before each child's delete so that the child does not call release
		// on this list during the walk; next is read first.
		for( TComponent p = m_pChild ; p != null ; )
		{
			TComponent t = p.m_pNext;
			p.m_pParent = null;
			p.delete();
			p = t;
		}
		
		super.delete();
	}
	
	// プライオリティを考慮して子TComponentを関連づける。
	// 子のもともとの親TCompositeが
	// 自分自身でない場合は関連づけ処理の前に子を親から
	// 解放する。
	// @param pCmp 子TComponent
	// @sa TComposite.release( TComponent )
	void add( TComponent pCmp )
	{
		// Moving a component from another parent unlinks it there first.
		if( pCmp.getParent() != null && pCmp.getParent() != this )
			pCmp.getParent().release( pCmp );
		
		if( m_pChild != null )
		{
			TComponent p;
			// The loop stops at the last node. The new node goes before the first node with
			// strictly higher priority, so equal priorities keep insertion order: adding 1 to
			// 0,2,2 puts it after the 0, and adding 2 puts it at the tail.
			for( p = m_pChild ; p.m_pNext != null ; p = p.m_pNext )
			{
				if( p.m_priority > pCmp.m_priority )
				{
					if( p.m_pPrev != null )
					{
						pCmp.m_pPrev = p.m_pPrev;
						pCmp.m_pNext = p;
						p.m_pPrev.m_pNext = pCmp;
						p.m_pPrev = pCmp;
					}
					else
					{
						pCmp.m_pNext = p;
						p.m_pPrev = pCmp;
						m_pChild = pCmp;
					}
					pCmp.m_pParent = this;
					return ;
				}
			}
			// The last node is tested separately because the loop condition skips it.
			if( p.m_priority > pCmp.m_priority )
			{
				if( p.m_pPrev != null )
				{
					pCmp.m_pPrev = p.m_pPrev;
					pCmp.m_pNext = p;
					p.m_pPrev.m_pNext = pCmp;
					p.m_pPrev = pCmp;
				}
				else
				{
					pCmp.m_pNext = p;
					p.m_pPrev = pCmp;
					m_pChild = pCmp;
				}
				pCmp.m_pParent = this;
				return;
			}
			// No node had a higher priority, so the node is appended at the tail.
			pCmp.m_pPrev = p;
			p.m_pNext = pCmp;
		}
		else
		{
			m_pChild = pCmp;
		}
		pCmp.m_pParent = this;
	}
	
	// 子TComponentを親から解除する。
	// このメソッドは、指定された子TComponentが自分自身
	// を親TCompositeに持っていることを確認してから
	// 解除処理を行う。親子関係が正しくない場合は、
	// 何もせず null を返す。
	// @param pCmp 子TComponent
	// @return pCmp
	// @sa TComposite.add( TComponent )
	TComponent release( TComponent pCmp )
	{
		// Returns null unless this composite is the recorded parent and has children.
		if( pCmp.getParent() != this || m_pChild == null ) return null;
		
		for( TComponent p = m_pChild ; p != null ; p = p.m_pNext )
		{
			if( p == pCmp )
			{
				// 解除する
				if( p == m_pChild )
				{
					m_pChild = p.m_pNext;
					if(p.m_pNext!=null)p.m_pNext.m_pPrev = null;
				}
				else
				{
					p.m_pPrev.m_pNext = p.m_pNext;
					if(p.m_pNext!=null)p.m_pNext.m_pPrev = p.m_pPrev;
				}
				// Links are cleared so that a later add starts from a clean node.
				p.m_pParent = null;
				p.m_pNext = null;
				p.m_pPrev = null;
				return p;
			}
		}
		
		return null;
	}
	
	// 描画を行う。
	@Override
	void render( BrewCanvas cv, int elapsedTime )
	{
		do_render( cv, elapsedTime, true, true );
	}
	
	// キャスティングのための特殊なメソッド。
	// TComposite クラスのみが、このメソッドをオーバーライド
	// する。他のクラスはキャスティングの必要性がないのでこのクラス
	// のサブクラスをキャストして使うようなことがある場合、
	// このメソッドをオーバーライドして実装する。
	@Override
	protected TComposite castingComposite()
	{
		return this;
	}
	
	// 保持している子TComponentをこまめにrender()する再帰メソッド。
	// TComposite における子の管理を隠蔽する。
	// @param cv BrewCanvasオブジェクト
	// @param elapsedTime 前の描画からの経過時間
	// @param parentVisible 親の表示非表示のコピー
	// @param parentActive 親の利用可否のコピー
	private void do_render( BrewCanvas cv, int elapsedTime, boolean parentVisible, boolean parentActive )
	{
		// Visibility and activity pass down the tree by AND, so a hidden parent hides the whole
		// subtree.
		boolean selfVisible, selfActive;
		
		// 自分自身の表示非表示と利用可否確認
		selfVisible =( parentVisible && isVisible() );
		selfActive =( parentActive && isActive() );
		
		// わたし自身のオフセットを保存
		int saveX = cv.getOffsetX();
		int saveY = cv.getOffsetY();
		
		// わたし自身のクライアントサイズ取得と設定
		Rect client = getClientRect();
		
		// わたし自身のクライアントサイズを設定する
		int selfX = saveX + client.left;
		int selfY = saveY + client.top;
		
		// Offsets add up: a parent offset of 10 with client.left 5 gives selfX 15, and a child
		// with left 20 is drawn at 35.
		cv.setDrawOffset( selfX, selfY );
		
		// わたしが持つ子TComponentすべてをまず練り歩き
		for( TComponent p = m_pChild ; p != null ; p = p.m_pNext )
		{
			// わたし自身のクライアントサイズを設定する
			Rect cl = p.getClientRect();
			
			// 子の描画前のオフセットへ移動
			cv.setDrawOffset( cl.left + selfX, cl.top + selfY );
			
			// 利用可否に応じて、毎フレーム呼び出し
			if( selfActive && p.isActive() )
			{
				// step runs before draw for each child. A composite child is drawn here, and then
				// its own children are drawn in the recursive call that follows.
				p.step( elapsedTime );
			}
			// 表示可否に応じて、毎フレーム呼び出し
			if( selfVisible && p.isVisible() )
			{
				p.draw( cv );
			}
			
			// 子が TComposite の場合は
			if( p.castingComposite() != null )
			{
				// 保存したわが身のオフセットに戻し、
				cv.setDrawOffset( selfX, selfY );
				
				// 再帰呼び出し
				p.castingComposite().do_render( cv, elapsedTime, selfVisible, selfActive );
			}
		}
		// わが身の描画を始める前のオフセットに戻し、終了
		cv.setDrawOffset( saveX, saveY );
	}
}
