/*
 * Wraps an off-screen ARGB_8888 bitmap and its Canvas, so drawing code paints there and the result
 * is then copied to a target Canvas. init creates the buffer and setCanvas supplies the target.
 * lock and unlock nest, and the unlock that brings the count to zero copies the buffer to the
 * target at the screen offset when the mode is MD_BACKBUFFER. Most Rect arguments hold x and y in
 * left and top and the width and height in right and bottom. The text, vector and image paints
 * each keep their color and alpha between calls.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

class BrewCanvas {
	static final int MD_BACKBUFFER	= 0;
	static final int MD_RENDERBITMAP	= 1;
	static final int COL_BLACK			= 0xFF000000;
	static final int COL_WHITE			= 0xFFFFFFFF;
	static final int COL_RED			= 0xFFFF0000;
	static final int COL_BLUE			= 0xFF0000FF;
	static final int COL_GREEN			= 0xFF00FF00;
	
	/**
	 * Buffer size as given to init; getWidth, getHeight, update and ClipRectCanvasDIB use these
	 * values instead of querying the bitmap.
	 */
	int       m_backbufInfo_cx;
	int       m_backbufInfo_cy;
	/**
	 * Scratch rectangles reused by the drawing calls, so the next draw call overwrites their
	 * contents.
	 */
	Rect[]		workRect   = new Rect[2];
	RectF[]		workRectF  = new RectF[2];
	
	/**
	 * Target for update; it stays null until setCanvas is called, and update copies nothing while
	 * it is null.
	 */
	Canvas		m_cv      = null;
	/**
	 * m_scrX and m_scrY place the buffer on the target; m_ofsX and m_ofsY are the translation that
	 * setDrawOffset currently applies to the buffer canvas.
	 */
	int			m_scrX    = 0;
	int			m_scrY    = 0;
	int			m_ofsX    = 0;
	int			m_ofsY    = 0;
	int			m_dispX;
	int			m_dispY;
	
	Canvas 		m_bbcv;
	Bitmap      m_backbuffer;
	/**
	 * Nesting depth of lock; only the outermost lock and unlock reset the draw offset, and only
	 * the outermost unlock flushes.
	 */
	int			m_lockCount = 0;
	int			m_backColor;
	Paint       m_textPaint;
	Paint       m_vectorPaint;
	Paint       m_imagePaint;
	/**
	 * Pixels added to each text y, so callers pass the top of the text rather than its baseline;
	 * it stays 0 until setFontSize runs.
	 */
	int			m_adjustBaseLine;
	
	int			m_mode;

	/**
	 * Leaves the buffer unallocated, so init must run before clear or any drawing, because those
	 * use m_bbcv directly.
	 */
	BrewCanvas(){
		initTextPaint();
		initVectorPaint();
		initImagePaint();
		m_backColor = COL_BLACK;
		m_adjustBaseLine = 0;
		m_mode = MD_BACKBUFFER;
		workRect[0] = new Rect();
		workRect[1] = new Rect();
		workRectF[0] = new RectF();
		workRectF[1] = new RectF();
	}

	BrewCanvas(int scrX, int scrY, int cx, int cy, int mode){
		initTextPaint();
		initVectorPaint();
		initImagePaint();
		m_backColor = COL_BLACK;
		m_adjustBaseLine = 0;
		m_mode = MD_BACKBUFFER;
		workRect[0] = new Rect();
		workRect[1] = new Rect();
		workRectF[0] = new RectF();
		workRectF[1] = new RectF();
		init(scrX, scrY, cx, cy, mode);
	}
	
	/**
	 * Replaces any previous buffer with a new cx by cy one filled with black, and resets the
	 * screen position, lock count, and text and vector paints; it always returns true. The image
	 * paint and its alpha are kept.
	 */
	boolean init(int scrX, int scrY, int cx, int cy, int mode){
		cleanup();
		m_mode = mode;
		m_scrX = scrX;
		m_scrY = scrY;
		m_dispX = 0;
		m_dispY = 0;
		m_lockCount = 0;
		initTextPaint();
		initVectorPaint();
		m_backColor = BrewCanvas.COL_BLACK;
		
		m_backbuffer = Bitmap.createBitmap(cx, cy, Bitmap.Config.ARGB_8888);
		m_bbcv = new Canvas( m_backbuffer );
		clear();
		m_backbufInfo_cx = cx;
		m_backbufInfo_cy = cy;
		
		System.gc();
		return true;
	}

	void initTextPaint() {
		m_textPaint = new Paint();
		m_textPaint.setAntiAlias(true);
		m_textPaint.setTextSize(DefineList.FONT_HEIGHT);
		m_textPaint.setColor(COL_WHITE);
	}

	void initVectorPaint() {
		m_vectorPaint = new Paint();
		m_vectorPaint.setAntiAlias(false);
		m_vectorPaint.setColor(COL_WHITE);
		m_vectorPaint.setStyle(Paint.Style.STROKE);
	}

	void initImagePaint() {
		m_imagePaint = new Paint();
	}
	
	void cleanup(){
		m_backbuffer = null;
		m_bbcv = null;
	}

	void setCanvas( Canvas cv ) {
		m_cv = cv;
	}
	
	//***********************************************************
	// 機　能：	ロック
	//***********************************************************
	void lock(){
		// Only the outermost lock clears the draw offset, so nested locks keep an offset that an
		// enclosing caller set.
		if(m_lockCount == 0){
			setBackColor( m_backColor );
			resetDrawOffset();
		}
		m_lockCount++;
	}

	//***********************************************************
	// 機　能：	ロック解除
	//***********************************************************
	void unlock(){
		unlock( false );
	}
	/**
	 * forced flushes at once whatever the depth. Otherwise the depth drops by one, and only
	 * reaching zero or below flushes. Both paths end with the offset reset and the depth at 0, so
	 * an extra unlock also flushes.
	 */
	void unlock( boolean forced ){
		if( !forced ){
			m_lockCount--;
			if(m_lockCount > 0) return;
		}
		if(m_mode == MD_BACKBUFFER){
			update();
		}
		resetDrawOffset();
		m_lockCount = 0;
	}

	void update(){
		if(m_mode == MD_BACKBUFFER && m_cv != null){
			Rect rctSrc = new Rect(0, 0, m_backbufInfo_cx, m_backbufInfo_cy);
			// The buffer is copied at its own size to m_scrX, m_scrY.
			Rect rctDst = new Rect(m_scrX, m_scrY, m_scrX + m_backbufInfo_cx, m_scrY + m_backbufInfo_cy);
			m_cv.drawBitmap(m_backbuffer, rctSrc, rctDst, null);
		}
	}

	void setScreenOffset(int x, int y){
		m_scrX = x;
		m_scrY = y;
	}

	final int getScreenX(){
		return m_scrX;
	}

	final int getScreenY(){
		return m_scrY;
	}

	// キャンバスの描画オフセットを設定
	void setDrawOffset( int x, int y )
	{
		// Offsets are absolute because the previous translation is undone before the new one is
		// applied. Example: from (10,5), setDrawOffset(3,0) translates by (-10,-5) and then by
		// (3,0), which leaves a net (3,0).
		if ( m_bbcv == null ) {
			return;
		}
		m_bbcv.translate( -m_ofsX, -m_ofsY );	// 元に戻す
		m_ofsX = x;
		m_ofsY = y;
		m_dispX = 0;
		m_dispY = 0;
		m_bbcv.translate( m_ofsX, m_ofsY );	// 新しい位置へ
	}

	// キャンバスの描画オフセットを解除（設定していなければ何も起こらない）
	void resetDrawOffset()
	{
		setDrawOffset(0, 0);
	}

	final int getOffsetX() {
		return m_ofsX;
	}

	final int getOffsetY() {
		return m_ofsY;
	}

	final int getWidth() {
		return m_backbufInfo_cx;
	}

	final int getHeight() {
		return m_backbufInfo_cy;
	}
	
	Bitmap getBackBuffer() {
		return m_backbuffer;
	}

	void setBackColor( int rgb ) {
		m_backColor = rgb;
	}

	/**
	 * Fills the whole buffer with m_backColor; lock does not call this, so a caller that needs a
	 * blank frame has to clear it.
	 */
	void clear(){
		m_bbcv.drawColor( m_backColor );
	}

	void drawARGB(int a, int r, int g, int b){
		m_bbcv.drawARGB(a, r, g, b);
	}

	

	/**
	 * Alpha is forced to opaque, so the top byte of rgb has no effect.
	 */
	void setTextColor( int rgb ) {
		m_textPaint.setColor( 0xFF000000 | rgb );
	}

	final int getTextColor()
	{
		return m_textPaint.getColor();
	}

	/**
	 * top is negative above the baseline, so its negation is the distance from the top of the text
	 * down to the baseline; at FONT_HEIGHT the shift is 3 pixels smaller.
	 */
	void setFontSize( int size )
	{
		m_textPaint.setTextSize( size );
		//ascentが陰で返るので注意
		m_adjustBaseLine = (int)(-m_textPaint.getFontMetrics().top);
		if( size == DefineList.FONT_HEIGHT ){
			m_adjustBaseLine -= 3;
		}
	}
	
	final Paint getTextPaint() {
		return m_textPaint;
	}

	final int getFontHeight() {
		return (int)m_textPaint.getTextSize();
	}

	void drawText(String szText, int x, int y) {
		m_bbcv.drawText(szText, m_dispX + x, m_dispY + y + m_adjustBaseLine, m_textPaint);
	}

	void drawTextN(String szText, int len, int x, int y)
	{
		// A len of -1 means the whole string; a len beyond the string's length makes substring
		// throw.
		int l = len == -1 ? szText.length() : len;
		String act = szText.substring( 0, l );
		m_bbcv.drawText( act, m_dispX + x, m_dispY + y + m_adjustBaseLine, m_textPaint );
	}

	void drawTextN(String szText, int len, int x, int y, Paint p)
	{
		int l = len == -1 ? szText.length() : len;
		String act = szText.substring( 0, l );
		m_bbcv.drawText( act, m_dispX + x, m_dispY + y + m_adjustBaseLine, p );		
	}

	void drawTextNCenter(String szText, int len, int x, int y, int w)
	{
		// Centering uses the width of the whole szText even when len is shorter. Example: with w
		// 100, a 40-pixel text starts at x + 30.
		int tw = (int)m_textPaint.measureText( szText );
		drawTextN( szText, len, x + (w - tw)/2, y );
	}

	int getTextWidth( String szText ) {
		return (int)m_textPaint.measureText( szText );
	}

	int getTextWidth( String szText, int len ) {
		return (int)m_textPaint.measureText( szText.substring( 0, len ) );
	}

	void drawImage(Bitmap img, Rect dst, Rect src)
	{
		// Both rectangles are in x, y, width, height form, and the source area is scaled to the
		// destination size.
		workRect[0].set( src.left, src.top, src.left + src.right, src.top + src.bottom );

		workRect[1].set(
			m_dispX + dst.left,
			m_dispY + dst.top,
			m_dispX + dst.left + dst.right,
			m_dispY + dst.top + dst.bottom );

		m_bbcv.drawBitmap(img, workRect[0], workRect[1], m_imagePaint);
	}

	void drawImage(Bitmap img, Rect dstRect, Point srcOfs)
	{
		drawImage( img, dstRect, srcOfs, 255 );
	}

	/**
	 * Copies without scaling: the source area starts at srcOfs and takes the destination's width
	 * and height. The alpha stays on the image paint, so later drawImage calls that set no alpha,
	 * such as the Rect-Rect and Matrix forms, reuse it.
	 */
	void drawImage(Bitmap img, Rect dstRect, Point srcOfs, int alpha)
	{
		m_imagePaint.setAlpha(alpha);
		workRect[0].set( srcOfs.x, srcOfs.y, srcOfs.x + dstRect.right, srcOfs.y + dstRect.bottom );
		workRect[1].set(
			m_dispX + dstRect.left,
			m_dispY + dstRect.top,
			m_dispX + dstRect.left + dstRect.right,
			m_dispY + dstRect.top + dstRect.bottom );
		m_bbcv.drawBitmap( img, workRect[0], workRect[1], m_imagePaint );		
	}

	void drawImage(Bitmap img, int dstX, int dstY, int dstW, int dstH, int srcX, int srcY) {
		drawImage(img, dstX, dstY, dstW, dstH, srcX, srcY, 255);
	}
	
	void drawImage(Bitmap img, int dstX, int dstY, int dstW, int dstH, int srcX, int srcY, int alpha) {
		m_imagePaint.setAlpha(alpha);
		workRect[0].set(srcX, srcY, srcX + dstW, srcY + dstH);
		workRect[1].set(
				m_dispX + dstX,
				m_dispY + dstY,
				m_dispX + dstX + dstW,
				m_dispY + dstY + dstH);
		m_bbcv.drawBitmap(img, workRect[0], workRect[1], m_imagePaint);
	}

	void drawImage(Bitmap img, int x, int y)
	{
		drawImage(img,x,y,255);
	}
	
	void drawImage(Bitmap img, int x, int y, int alpha){
		m_imagePaint.setAlpha(alpha);
		m_bbcv.drawBitmap(img,  m_dispX + x, m_dispY + y, m_imagePaint);
	}
	void drawImage(Bitmap img, Matrix m) {
		m_bbcv.drawBitmap(img, m, m_imagePaint);
	}

	/**
	 * The rotation stays on the buffer canvas for all later drawing and combines with
	 * setDrawOffset translations; only a new buffer from init starts unrotated.
	 */
	void setRotate(int degrees, int px, int py) {
		m_bbcv.rotate(degrees, px, py);
	}
	
	

	/**
	 * Alpha is forced to opaque; the two-argument form then overrides it with a.
	 */
	void setColor( int rgb )
	{
		m_vectorPaint.setColor( 0xFF000000 | rgb );
	}

	void setColor( int rgb, int a)
	{
		m_vectorPaint.setColor( 0xFF000000 | rgb );
		m_vectorPaint.setAlpha(a);
	}

	final int getColor()
	{
		return m_vectorPaint.getColor();
	}

	void drawPoint( Point point )
	{
		m_bbcv.drawPoint( point.x, point.y, m_vectorPaint );
	}

	void drawPoint( Point point, int rgb )
	{
		setColor( rgb );
		drawPoint( point );
	}

	/**
	 * Here the Rect holds two endpoints, (left, top) to (right, bottom), not a width and height.
	 */
	void drawLine(Rect ln)
	{
		m_vectorPaint.setStyle(Paint.Style.STROKE);
		m_bbcv.drawLine( ln.left, ln.top, ln.right, ln.bottom, m_vectorPaint );
	}

	void drawLine(Rect ln, int rgb)
	{
		setColor( rgb );
		drawLine( ln );
	}

	/**
	 * Converts the Rect to edges in workRect[0]. Passing workRect[0] itself still works, because
	 * the new values are computed before set writes them.
	 */
	void drawRect(Rect rect) {
		workRect[0].set(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
		m_vectorPaint.setStyle(Paint.Style.STROKE);
		m_bbcv.drawRect(workRect[0], m_vectorPaint);
	}

	void drawRect(Rect rect, int rgb)
	{
		setColor( rgb );
		drawRect( rect );
	}

	void drawRect(int x, int y, int w, int h) {
		workRect[0].set( x, y, w, h );
		drawRect( workRect[0] );
	}
	
	void drawRect(int x, int y, int w, int h, int rgb) {
		workRect[0].set( x, y, w, h );
		drawRect( workRect[0], rgb );
	}

	void drawRoundRect( Rect rect, int arcWidth, int arcHeight )
	{
		workRectF[0].set(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
		m_vectorPaint.setStyle(Paint.Style.STROKE);
		m_bbcv.drawRoundRect( workRectF[0], arcWidth, arcHeight, m_vectorPaint );
	}

	void drawRoundRect(Rect rect, int arcWidth, int arcHeight, int rgb)
	{
		setColor( rgb );
		drawRoundRect( rect, arcWidth, arcHeight );
	}

	/**
	 * When center is true the arc becomes a wedge through the oval's center; the angles are in
	 * degrees, as Canvas.drawArc takes them.
	 */
	void drawArc(RectF pie, int startAngle, int arcAngle, boolean center)
	{
		m_vectorPaint.setStyle(Paint.Style.STROKE);
		m_bbcv.drawArc( pie, startAngle, arcAngle, center, m_vectorPaint );
	}

	void drawArc(RectF pie, int startAngle, int arcAngle, boolean center, int rgb)
	{
		setColor( rgb );
		drawArc( pie, startAngle, arcAngle, center );
	}

	void fillRect(Rect rect) {
		workRect[0].set(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
		m_vectorPaint.setStyle(Paint.Style.FILL);
		m_bbcv.drawRect(workRect[0], m_vectorPaint);
	}

	void fillRect(Rect rect, int rgb)
	{
		setColor( rgb );
		fillRect( rect );
	}

	void fillRect(int x, int y, int w, int h) {
		workRect[0].set( x, y, w, h );
		fillRect( workRect[0] );
	}
	
	void fillRect(int x, int y, int w, int h, int rgb) {
		workRect[0].set( x, y, w, h );
		fillRect( workRect[0], rgb );
	}
	
	void fillRoundRect( Rect rect, int arcWidth, int arcHeight )
	{
		workRectF[0].set(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
		m_vectorPaint.setStyle(Paint.Style.FILL);
		m_bbcv.drawRoundRect( workRectF[0], arcWidth, arcHeight, m_vectorPaint );
	}

	void fillRoundRect(Rect rect, int arcWidth, int arcHeight, int rgb)
	{
		setColor( rgb );
		fillRoundRect( rect, arcWidth, arcHeight );
	}

	void fillArc(RectF pie, int startAngle, int arcAngle, boolean center)
	{
		m_vectorPaint.setStyle(Paint.Style.FILL);
		m_bbcv.drawArc(pie, startAngle, arcAngle, center, m_vectorPaint);
	}

	/**
	 * Takes rgb before center, the reverse of the drawArc order.
	 */
	void fillArc(RectF pie, int startAngle, int arcAngle, int rgb, boolean center)
	{
		setColor( rgb );
		fillArc( pie, startAngle, arcAngle, center );
	}

	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		m_vectorPaint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y1);
		m_bbcv.drawPath(path, m_vectorPaint);
	}


	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int rgb) {
		setColor( rgb );
		fillTriangle( x1, y1, x2, y2, x3, y3 );
	}

	/**
	 * Null arrays draw nothing. Otherwise the first point is always read, and nPoints must not
	 * exceed either array's length.
	 */
	void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		if(xPoints == null || yPoints == null) return;
		m_vectorPaint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo( xPoints[0], yPoints[0] );
		for(int i = 1; i < nPoints; i++){
			path.lineTo( xPoints[i], yPoints[i] );
		}
		path.lineTo( xPoints[0], yPoints[0] );
		m_bbcv.drawPath(path, m_vectorPaint);
	}

	void fillPolygon(int[] xPoints, int[] yPoints, int nPoints, int rgb) {
		setColor( rgb );
		fillPolygon( xPoints, yPoints, nPoints );
	}


	//***********************************************************
	// 機　能：	キャンバス出力を行う矩形のクリッピング
	// 
	// 戻り値：	uv			クリップで削られた分のUV座標
	// 引　数：	cv              出力先キャンバス
	//		    rect(IO)	    出力先画面の描画領域
	//***********************************************************
	static Point ClipRectCanvasDIB( BrewCanvas cv, Rect rect )
	{
		// ディバイスキャンバス取得
		Bitmap pDstDIB = cv.getBackBuffer();
		
		// Clips rect, given in x, y, width, height form and changed in place, to the buffer area
		// after the draw offset is added. It returns how far the left and top edges moved, as an
		// offset into the source image. The area is the recorded size at 0,0; when the bitmap's
		// real size differs from it, the area and rect are both shifted by the screen offset.
		int			left;
		int			top;
		int			right;
		int			bottom;
		int			cx = cv.getWidth();
		int			cy = cv.getHeight();
		// UV取得
		Point uv = new Point(0,0);
		
		// 通常
		{
			// DIB
			left   = 0;
			top    = 0;
			right  = cx;
			bottom = cy;

			// スクリーンサイズ補正
			if(pDstDIB.getWidth() != cx || pDstDIB.getHeight() != cy ) {
				left = cv.getScreenX();
				top  = cv.getScreenY();
				right  += left;
				bottom += top;
				rect.left += left;
				rect.top  += top;
			}
		}
		
		// 左上座標加算
		rect.left += cv.getOffsetX();
		rect.top  += cv.getOffsetY();

		// クリッピング
		// 左端
		if(rect.left < left) {
			// Example: with width 480, rect (-10, 5, 50, 20) becomes (0, 5, 40, 20) and uv becomes
			// (10, 0).
			uv.x += (left - rect.left);
			rect.right -= (left - rect.left);
			rect.left = left;
		}

		// 上端
		if(rect.top  < top) {
			uv.y += (top - rect.top);
			rect.bottom -= (top - rect.top);
			rect.top = top;
		}
		
		// 右端
		if(rect.left + rect.right > right) {
			// Example: left 470 and width 50 against a right edge of 480 leave a width of 10; only
			// the width is cut, and uv is unchanged.
			rect.right = right - rect.left;
		}

		// 下端
		if(rect.top  + rect.bottom > bottom) {
			rect.bottom = bottom - rect.top;
		}
		
		return uv;
	}
	
	
}
