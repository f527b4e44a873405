/*
 * Reveals or hides a picture over m_phaseMax frames in the way m_type selects: a slide from the
 * side, an alpha fade, or random dots. Instant and slash draw the picture whole, and gradation
 * draws nothing. start sets the frame count and builds the per-pixel dot pattern, and must come
 * before stepping or drawing. step advances m_phase once per call up to m_phaseMax, and draw reads
 * it.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

class TPictureWipe extends TWipe {

	Bitmap m_pict;
	int m_type;
	int m_phase;

	int m_phaseMax;
	int m_style;

	int[] m_mask;
	short[] m_patbuf;
	BrewCanvas m_Img;
	int m_onesize;

	static final int TRANSCOL = 0xff00;

	// Pictureの切替タイプ
	static final int WT_INSTANT = 0;
	static final int WT_SLIDESIDE = 1;
	static final int WT_SLIDESLASH = 2;
	static final int WT_FADE = 3;
	static final int WT_RNDDOT = 4;
	static final int WT_GRADATION = 5;

	// コンストラクタ.
	TPictureWipe(TComposite pParent, Rect rect, Bitmap pict, int type) {
		super(pParent, rect);
		m_pict = pict;
		m_type = type;
		m_phase = 0;

		// Offscreen canvas that the dot wipe masks in, cleared to transparent.
		m_Img = new BrewCanvas(0, 0, rect.right, rect.bottom, BrewCanvas.MD_RENDERBITMAP);
		m_Img.lock();
		m_Img.getBackBuffer().eraseColor(0);
		m_Img.unlock(false);
	}

	// 解放.
	void delete() {
		m_patbuf = null;
		super.delete();
	}

	void start(int style, int color, int nframe) {
		m_style = style;
		m_phaseMax = nframe;
		m_phase = 0;
		// nframe must be positive. For example, width 330 and 16 frames give 20 pixels a frame,
		// which only reaches 320, so draw forces the full width at the end.
		m_onesize = width() / m_phaseMax;

		if(m_type == WT_RNDDOT){
		}

		m_patbuf = null;
		m_patbuf = new short[width() * height()];

		Random rnd = new Random();
		// Each pixel gets a random frame 0..nframe-1 at which the dot wipe starts to show it.
		for (int i = m_patbuf.length - 1; i >= 0; --i){
			m_patbuf[i] = (short)rnd.nextInt(nframe);
		}

		m_mask = new int[m_patbuf.length];
	}

	final boolean isEnd() {
		return (m_type == WT_INSTANT) || (m_phase >= m_phaseMax);
	}

	// 切替タイプ変更.
	void changeType(int type) {
		m_type = type;
	}

	// 定期処理.
	protected void step(int elapsed_time) {
		if (m_phase < m_phaseMax) 
			++m_phase;
	}

	protected void draw(BrewCanvas cv) {
		cv.lock();
		int x; 
		switch(m_type){
		case WT_INSTANT:
			cv.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0));
			break;
		case WT_SLIDESIDE:
			if(m_style == 0){
				x = m_onesize * m_phase;
				if(isEnd()) x = width();
				cv.drawImage(m_pict, new Rect(0, 0, x, height()), new Point(0, 0));
			}
			else if(m_style == 1){
				x = m_onesize*m_phase;
				if(isEnd()) x = width();
				cv.drawImage(m_pict, new Rect(x, 0, width()-x, height()), new Point(x, 0));
			}
			break;
		case WT_SLIDESLASH:
			cv.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0));
			break;
		case WT_FADE: {
			// For example, phase 4 of 10 gives alpha 102; style 1 inverts it to fade out.
			final int rate = (m_phase*255)/m_phaseMax;
			if (m_style == 1) {
				int r = (255 - rate);
				if (r == 255) {
					cv.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0), r);
					break;
				}
				cv.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0), r);
				break;
			}
			int r = rate;
			if (r == 255) {
				cv.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0), r);
				break;
			}
			cv.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0), r);
			break;
		}
		case WT_RNDDOT: {
			m_Img.lock();
			// The picture is copied in again every frame because the masking below erases pixels
			// in m_Img.
			m_Img.drawImage(m_pict, new Rect(0, 0, width(), height()), new Point(0, 0));
			m_Img.unlock(false);

			int frame = m_phase;
			// Style 1 counts down, so the picture disappears dot by dot.
			if(m_style == 1)
				frame = m_phaseMax - m_phase;

			int w = width();
			int h = height();

			short[] patbuf = m_patbuf;
			Bitmap img = m_Img.getBackBuffer();
			img.getPixels(m_mask, 0, w, 0, 0, w, h);

			for (int i = patbuf.length-1; i >= 0; --i) {
				// Pixels whose random frame has not yet been reached become transparent; for
				// example, at frame 1 of 4 only the pixels assigned 0 show, about a quarter of
				// them.
				if (patbuf[i] >= frame){
					m_mask[i] = 0;
				}
			}
			img.setPixels(m_mask, 0, w, 0, 0, w, h);

			cv.drawImage(img, new Rect(0, 0, width(), height()), new Point(0, 0));
			break;
		}
		case WT_GRADATION:
		default:
			break;
		}
		cv.unlock(false);
	}
}
