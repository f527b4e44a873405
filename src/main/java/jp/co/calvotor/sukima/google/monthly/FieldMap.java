/*
 * Shows a map of numbered places split into a left set and a right set, with a cursor that slides
 * between them. The constructor picks the set from the place number and builds the view through
 * createField, which hangs the background, icons and cursor under one root composite. A caller
 * polls moveCursor to read taps and set a new target, and step then eases the cursor toward that
 * target each frame. Changing set or place goes through reCreateField, which deletes the root and
 * builds it again. Buttons outlive these rebuilds because a slot is filled only while it is null.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Point;
import android.graphics.Rect;

class FieldMap extends TComposite implements DefineList {

	/*------------------------------------------------------------ Definition */
	/*----------------------------------------------------------- Enumeration */
	static final int FIELD_LEFT	= 0;	// 場所の並びは左
	static final int FIELD_RIGHT= 1;	// 場所の並びは右
	
	static final int LEFT		= 0;
	static final int RIGHT		= 1;
	
	// ボタンを押した状態の列挙
	static final int UP			= 2;
	static final int DOWN		= 3;
	
	static final int SELECT		= 4;	// タッチ中
	
	/*-------------------------------------------------------- Lookup Table */
	final int[][] moving_list = {
		{	// LEFT
			0, 3, 1, 5, 2, 6, 4, 12, 11, 8, 9, 7, 10
		},
		{	// RIGHT
			0, 2, 4, 1, 6, 3, 5, 11, 9, 10, 12, 8, 7
		},
		{	// UP
			0, 2, 3, 4, 5, 6, 1, 10, 12, 7, 8, 9, 11
		},
		{	// DOWN
			0, 6, 1, 2, 3, 4, 5, 9, 10, 11, 7, 12, 8
		}
	};
	
	// 場所ごとの移動可能フラグ
	final int[] movable_flag = {
		0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048
	};
	
	/*---------------------------------------------------------- Variables */
	// カーソル位置(4ビット左シフトした固定小数)
	Point		m_nowPos	= new Point();
	/**
	 * Per-step increment, in the same fixed point. moveCursor sets it to one fifth of the
	 * remaining distance, so a move takes about five steps.
	 */
	Point		m_addPos	= new Point();
	/**
	 * Destination in 4-bit fixed point; step moves m_nowPos toward it.
	 */
	Point		m_targetPos	= new Point();
	
	/**
	 * Parent of every field visual, so deleting it removes the background, icons and cursor
	 * together.
	 */
	TComposite	m_pRoot;	// 全ての基点
	TImage		m_pBack;	// 背景

	int			m_field;	// 場所の並び
	int			m_place;	// 位置
	
	FieldCursor	m_pCursor;	// カーソル
	
	DisplayGameButton[] m_button;
	StaticPlaceData[] m_pPlaceData;
	
	/*------------------------------------------ Constructor&Destructor */
	FieldMap(final TComposite pParent, final int place){
		super(pParent, new Rect(0, 0, 480, 356));
		// 初期化
		m_pRoot = null;
		m_pBack = null;
		
		m_field = 0;
		m_place = place;
		
		m_pCursor	= null;

		// Indexed by place number and filled lazily in createField. These buttons are not children
		// of m_pRoot, so releaseField leaves them alone.
		m_button	= new DisplayGameButton[PLACE_NUM];
		for( int i = 0; i < PLACE_NUM; i++ ){
			m_button[i] = null;
		}
		
		m_pPlaceData= GameSystem.m_pPlaceData;
		
		// Places 6 and below use the left set and all others the right one, so place 7 gives
		// FIELD_RIGHT.
		m_field = ( m_place <= 6 )? FIELD_LEFT: FIELD_RIGHT;
		
		createField();
	}
	
	void delete(){
		// The buttons are registered with GameSystem rather than parented here, so they must be
		// removed explicitly.
		super.delete();
		for( int i = 0; i < PLACE_NUM; i++ ){
			if( m_button[i] != null ){
				GameSystem.removeButton( m_button[i] );
			}
		}
	}
	
	/*--------------------------------------------------- Public Function */
	int getField(){
		return m_field;
	}
	int getPlace(){
		return m_place;
	}
	
	// 現在の場所をセットする
	void setPlace( final int place ){
		m_place = place;
		// 向きも考慮する
		if( m_place <= 6 ){
			// 左次元
			m_field = FIELD_LEFT;
		} else {
			// 右次元
			m_field = FIELD_RIGHT;
		}
		
		// 移動マップの再生成
		reCreateField();
	}
	
	void createField(){
		// ルートを作成
		m_pRoot = new TComposite(this, new Rect(0, 32, 480, 320));
		
		int i;
		
		// 背景をセット
		m_pBack = new TImage(m_pRoot, new Rect(0, 0, 480, 320),
			GameSystem.PaletteChange( GameSystem.m_gameData.filter, 23+m_field, 23+(m_field-8), 1 ), 0);
		// Place data is 0-based while places start at 1, hence the i-1 indexing below.
		for( i = 1; i < PLACE_NUM; i++ ){
			// 次元の切り替わり
			if( m_field == FIELD_LEFT && i == PLACE_CHANGE1 ){
				// The transition icon is drawn before the range check, so it appears even though
				// the check would skip that index.
				new FieldIcon(m_pRoot, new Rect(m_pPlaceData[i-1].xpos*2, m_pPlaceData[i-1].ypos*2, 32, 32), 1);
				// The 120x120 hit box is centred on the 32x32 icon. For example, an icon x of 100
				// gives 100+16-60 = 56, and y adds 32 for the root offset plus 16 for half the
				// icon.
				if( m_button[i] == null ) m_button[i] = GameSystem.createDisplayGameButton( m_pPlaceData[i-1].xpos*2+16-60, m_pPlaceData[i-1].ypos*2+32+16-60, 120, 120 );
			}
			// The left set keeps places 1 to 5 and the right set keeps 7 to 11.
			if( m_field == FIELD_LEFT && !(1 <= i && i < 6) ){
				continue;
			}
			if( m_field == FIELD_RIGHT && i == PLACE_CHANGE2 ){
				new FieldIcon(m_pRoot, new Rect(m_pPlaceData[i-1].xpos*2, m_pPlaceData[i-1].ypos*2, 32, 32), 0);
				if( m_button[i] == null ) m_button[i] = GameSystem.createDisplayGameButton( m_pPlaceData[i-1].xpos*2+16-60, m_pPlaceData[i-1].ypos*2+32+16-60, 120, 120 );
			}
			if( m_field == FIELD_RIGHT && !(7 <= i && i < 12) ){
				continue;
			}
			
			// 移動可能ポジションかチェック
			if( (GameSystem.m_gameData.mapmove & movable_flag[i]) != 0 ){
				int chk = i;
				// PLACE_SCHOOL2 is compared as PLACE_SCHOOL against the sukima slots.
				if( chk == PLACE_SCHOOL2 ) chk = PLACE_SCHOOL;
				// 開通・未開通で変えるかな
				if( GameSystem.m_gameData.sukima[0] == chk || GameSystem.m_gameData.sukima[1] == chk ){
					new TImage(m_pRoot, new Rect(m_pPlaceData[i-1].xpos*2, m_pPlaceData[i-1].ypos*2, 32, 16),
							GameSystem.GET_IMAGE(2), new Point(256, 192), 1);
				}else{
					new TImage(m_pRoot, new Rect(m_pPlaceData[i-1].xpos*2, m_pPlaceData[i-1].ypos*2, 32, 16),
							GameSystem.GET_IMAGE(2), new Point(288, 192), 1);
				}
				// Markers are 16 pixels tall, so the box is centred with +8 instead of +16.
				if( m_button[i] == null ) m_button[i] = GameSystem.createDisplayGameButton( m_pPlaceData[i-1].xpos*2+16-60, m_pPlaceData[i-1].ypos*2+32+8-60, 120, 120 );
			}
		}
		
		// 現在の場所位置をセット
		m_targetPos.x = m_pPlaceData[m_place-1].xpos*2<<4;
		// Position times two, shifted into fixed point: xpos 50 gives 100 pixels, stored as 1600.
		// The cursor starts on the target with zero increment, so a rebuild shows no sliding.
		m_targetPos.y = m_pPlaceData[m_place-1].ypos*2<<4;
		m_nowPos.x = m_targetPos.x;
		m_nowPos.y = m_targetPos.y;
		m_addPos.y = m_addPos.x = 0;
		
		// Cursor variant 0 is used in the right set and 1 in the left set.
		m_pCursor = new FieldCursor(m_pRoot, new Rect(0, 0, 48, 48), ((m_field==FIELD_RIGHT)?0:1));
		m_pCursor.moveTo( new Point(m_nowPos.x>>4, m_nowPos.y>>4) );
	};
	
	void releaseField(){
		// Buttons survive this. Call createField before relying on m_pCursor again; step skips the
		// cursor while it is null.
		m_pRoot.delete();
		m_pRoot = null;
		m_pBack = null;
		m_pCursor = null;
	}
	
	/**
	 * Scans only the current set's buttons, and the last tapped movable place wins. A tap on the
	 * transition place returns true at once without updating the target. The caller can tell the
	 * two true cases apart with isFlip.
	 */
	boolean moveCursor(){
		int buf = m_place;
		if( m_field == FIELD_LEFT ){
			// 左次元
			for( int i = 1; i <= 6; i++ ){
				if( m_button[i] != null ){
					if( m_button[i].isSingleTap() ){
						if( (GameSystem.m_gameData.mapmove & movable_flag[i]) != 0 ){
							m_place = i;
							if( m_place == PLACE_CHANGE1 ) return true;	// 次元交換のフラグが帰る
						}
					}
				}
			}
		}else if( m_field == FIELD_RIGHT ){
			// 右次元
			for( int i = 7; i <= 12; i++ ){
				if( m_button[i] != null ){
					if( m_button[i].isSingleTap() ){
						if( (GameSystem.m_gameData.mapmove & movable_flag[i]) != 0 ){
							m_place = i;
							if( m_place == PLACE_CHANGE2 ) return true;	// 次元交換のフラグが帰る
						}
					}
				}
			}
		}
		
		Point pos = new Point(m_pPlaceData[m_place-1].xpos*2, m_pPlaceData[m_place-1].ypos*2);
		m_targetPos.x = pos.x<<4;
		m_targetPos.y = pos.y<<4;
		// Example: a distance of 1600 gives 320 per step, so the cursor arrives in five steps.
		m_addPos.x = Math.abs( m_targetPos.x-m_nowPos.x )/5;
		m_addPos.y = Math.abs( m_targetPos.y-m_nowPos.y )/5;
		
		// 場所が変わった場合にフラグをセットする
		if( buf != m_place ) return true;
		return false;	// 次元交換せずに帰る
	}
	
	/**
	 * Dropping the events delivered so far keeps a tap from being handled again on the next poll.
	 */
	void buttonEventClear(){
		for( int i = 0; i < PLACE_NUM; i++ ){
			if( m_button[i] != null ) m_button[i].clearEvent();
		}
	}
	/*--------------------------------------------------- Private Function */
	// 場所の並びを切り替える通路かどうか
	boolean isFlip(){
		return m_place == PLACE_CHANGE1 || m_place == PLACE_CHANGE2;
	}
	
	// 場所の並びを変える演出
	void flip(){
		if( isFlip() ){
			if( m_field == FIELD_LEFT ){
				m_field = FIELD_RIGHT;
				// The cursor lands on the other set's transition place, and the map is rebuilt for
				// that set.
				m_place = PLACE_CHANGE2;
			}else{
				m_field = FIELD_LEFT;
				m_place = PLACE_CHANGE1;
			}
			
			// マップの再生成
			reCreateField();
		}
	}
	
	void reCreateField(){
		releaseField();
		createField();
	}
	/*---------------------------------------------------- Message */
	@Override
	public void step(final int fElapsedTime){
		// カーソルを移動する
		if( m_targetPos.x < m_nowPos.x ){
			// Clamping to the target stops an overshoot from oscillating around it.
			m_nowPos.x -= m_addPos.x;
			if( m_nowPos.x < m_targetPos.x ) m_nowPos.x = m_targetPos.x;
		}else if( m_targetPos.x > m_nowPos.x ){
			m_nowPos.x += m_addPos.x;
			if( m_nowPos.x > m_targetPos.x ) m_nowPos.x = m_targetPos.x;
		}
		if( m_targetPos.y < m_nowPos.y ){
			m_nowPos.y -= m_addPos.y;
			if( m_nowPos.y < m_targetPos.y ) m_nowPos.y = m_targetPos.y;
		}else if( m_targetPos.y > m_nowPos.y ){
			m_nowPos.y += m_addPos.y;
			if( m_nowPos.y > m_targetPos.y ) m_nowPos.y = m_targetPos.y;
		}
		// カーソルの動かす
		if( m_pCursor != null ){
			// Shifting right by 4 turns fixed point back into pixels.
			m_pCursor.moveTo( new Point(m_nowPos.x>>4, m_nowPos.y>>4) );
		}
	}
}
