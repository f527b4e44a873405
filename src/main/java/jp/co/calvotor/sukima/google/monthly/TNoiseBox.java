/*
 * Overlays a noise effect on the box's area of the canvas, chosen by type. Snow draws four
 * half-size bitmaps of random colored dots and rotates which quadrant each one lands in. Shake and
 * scroll copy rows of the canvas back buffer, shifted sideways, into an offscreen bitmap that is
 * then drawn over the canvas. step advances the counters that draw reads (snow quadrant phase,
 * scroll wave phase) and reseeds the random generator. shiftRandom supplies random bytes to both
 * mask building and shake drawing.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

class TNoiseBox extends TRectangle {

	int m_type;
	/**
	 * Noise strength in pixels: the largest band height for shake and the peak sideways shift for
	 * scroll. draw does nothing when it is zero or below.
	 */
	int m_size;
	/**
	 * Density from 0 to 100, scaled to a byte threshold from 0 to 255 wherever it is used.
	 */
	int m_percent;
	int m_snowCount;
	/**
	 * Wave phase in 1/4096 units, kept in 0..4095.
	 */
	int m_scrollCount;
	Rect m_srcRect = new Rect();
	Rect m_dstRect = new Rect();
	/**
	 * Four quarter-area masks, one tiled into each quadrant of the box.
	 */
	Bitmap[] m_snowNoiseMask = new Bitmap[4];
	int[] m_shakeNoiseBuffer;
	Bitmap m_shakeNoiseBmp;
	/**
	 * Canvas that draws into m_shakeNoiseBmp for the shake and scroll types.
	 */
	Canvas m_shakeNoiseCv;
	Random m_rand;
	
	static final int TYPE_NONE  = 0;
	static final int TYPE_SNOW  = 1;
	static final int TYPE_SHAKE = 2;
	static final int TYPE_SCROLL = 3;
	
	TNoiseBox(TComposite parent, Rect rect, int type, int size, int percent) {
		super(parent, rect);

		// setType() may build the snow mask, which needs the generator
		m_rand = new Random(System.currentTimeMillis());

		setType(type);
		setSize(size);
		setPercent(percent);
		
		m_shakeNoiseBuffer = new int[width()];
		
		// setType above ran before setPercent, so any snow mask it built used a density of zero;
		// rebuilding here applies the real percentage.
		if (type == TYPE_SNOW)
			initSnowNoiseMask();
		if ((type == TYPE_SHAKE) || (type == TYPE_SCROLL)) 
			initShakeNoiseBuffer();
	}

	/**
	 * Releases the bitmap memory of the masks and of the offscreen bitmap before the parent's
	 * cleanup.
	 */
	void delete() {
		int i;
		for (i = 0; i < m_snowNoiseMask.length; ++i) {
			if (m_snowNoiseMask[i] != null) {
				m_snowNoiseMask[i].recycle();
				m_snowNoiseMask[i] = null;
			}
		}
		if (m_shakeNoiseBmp != null) {
			m_shakeNoiseBmp.recycle();
			m_shakeNoiseBmp = null;
		}
		
		super.delete();
	}
	
	private void initSnowNoiseMask() {
		final int[] col = {
		0xffffffff,
		0xff000000,
		0xffff0000,
		0xff00ff00,
		0xff0000ff,
		0xffffff00,
		0xff00ffff,
		0xffff00ff,
		};

		int num;
		int i, index;
		// Byte threshold: for example, m_percent 50 gives 127, so a pixel gets a dot when its
		// random byte is 0..126, about half of the pixels.
		int percent = (255 * m_percent / 100);
		int[] pixels;
		// One-element arrays let shiftRandom keep its current long and bit offset across calls;
		// sharing them over all four masks keeps one continuous byte stream.
		long[] randnum = new long[1];
		int[] count = new int[1];
		randnum[0] = m_rand.nextLong();
		pixels = new int[(width() * height() / 4)];
		for (index = 0; index < m_snowNoiseMask.length; ++index) {
			if (m_snowNoiseMask[index] != null)
				m_snowNoiseMask[index].recycle();
			m_snowNoiseMask[index] = null;
			m_snowNoiseMask[index] = Bitmap.createBitmap((width()/2), (height()/2), Bitmap.Config.ARGB_4444);
			// Starts fully transparent, so pixels that get no dot stay see-through.
			m_snowNoiseMask[index].eraseColor(0);
			
			m_snowNoiseMask[index].getPixels(pixels, 0, (width()/2), 0, 0, (width()/2), (height()/2));
			for (i = 0; i < pixels.length; ++i) {
				num = shiftRandom(randnum, count);
				if (num < percent) {
					// The low three bits of the same byte pick one of the eight colors.
					pixels[i] = col[num & 7];
				}
			}
	        m_snowNoiseMask[index].setPixels(pixels, 0, (width()/2), 0, 0, (width()/2), (height()/2));
		}
		m_snowCount = 0;
	}
	
	private void initShakeNoiseBuffer() {
		if (m_shakeNoiseBmp != null) 
			m_shakeNoiseBmp.recycle();
		m_shakeNoiseBmp = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
		m_shakeNoiseCv = new Canvas(m_shakeNoiseBmp);
	}

	/**
	 * Rebuilds only when the type actually changes. The snow masks take m_percent as it is at that
	 * moment, so setPercent alone does not change them.
	 */
	void setType(int t) {
		if (m_type != t) {
			m_type = t;
			if (m_type == TYPE_SNOW) 
				initSnowNoiseMask();
			if ((m_type == TYPE_SHAKE) || (m_type == TYPE_SCROLL)) 
				initShakeNoiseBuffer();
		}
	}

	void setSize(int s) {
		m_size = s;
	}

	void setPercent(int p) {
		m_percent = p;
	}

	protected void step(int elapsed_time) {
		// Reseeded from the clock each step; draw takes its first long from this seed.
		m_rand.setSeed(System.currentTimeMillis());
		if (m_type == TYPE_SNOW) {
			// Cycles through 0..3 to choose which mask goes in which quadrant.
			if (++m_snowCount >= 4)
				m_snowCount = 0;
		} else if (m_type == TYPE_SCROLL) {
			// Completes one 4096 cycle per GameSystem.FRAME_RATE steps; for example, a rate of 30
			// adds 136 per step and wraps after 30 steps.
			m_scrollCount += (4096/GameSystem.FRAME_RATE);
			if (m_scrollCount >= 4096) {
				m_scrollCount -= 4096;
			}
		}
	}
	
	protected void draw(BrewCanvas cv) {
	
		if (m_type == TYPE_NONE || m_size <= 0) return;
		
		long[] randnum = new long[1];
		randnum[0] = m_rand.nextLong();

		Rect org_rect = new Rect(0, 0, width(), height());
		
		BrewCanvas.ClipRectCanvasDIB(cv, org_rect);
		
		Bitmap bmp = cv.getBackBuffer();
		Rect clip = new Rect(0, 0, cv.getWidth(), cv.getHeight());
		Rect rect = new Rect(0, 0, org_rect.right, org_rect.bottom);
		DIBUtility.ClipRect(clip, rect, null);
		
		if (m_type == TYPE_SNOW) {
			cv.lock();
			int w = rect.right / 2;
			int h = rect.bottom / 2;
			// The top-left, top-right, bottom-left and bottom-right quadrants take masks k, k+1,
			// k+2 and k+3 (mod 4), where k = m_snowCount, so the dots move each step without any
			// rebuilding.
			switch(m_snowCount) {
			case 0:
				cv.drawImage(m_snowNoiseMask[0], rect.left    , rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[1], rect.left + w, rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[2], rect.left    , rect.top + h, w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[3], rect.left + w, rect.top + h, w, h, 0, 0);
				break;
			case 1:
				cv.drawImage(m_snowNoiseMask[1], rect.left    , rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[2], rect.left + w, rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[3], rect.left    , rect.top + h, w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[0], rect.left + w, rect.top + h, w, h, 0, 0);
				break;
			case 2:
				cv.drawImage(m_snowNoiseMask[2], rect.left    , rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[3], rect.left + w, rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[0], rect.left    , rect.top + h, w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[1], rect.left + w, rect.top + h, w, h, 0, 0);
				break;
			case 3:
				cv.drawImage(m_snowNoiseMask[3], rect.left    , rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[0], rect.left + w, rect.top    , w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[1], rect.left    , rect.top + h, w, h, 0, 0);
				cv.drawImage(m_snowNoiseMask[2], rect.left + w, rect.top + h, w, h, 0, 0);
				break;	
			}
			cv.unlock();
		}
		else if (m_type == TYPE_SHAKE) {
			int[] count = new int[1];
			int percent = (255 * m_percent / 100);
			
			bmp = cv.getBackBuffer();
			// Cleared to transparent, so rows that are not shifted leave the canvas unchanged when
			// this bitmap is drawn over it.
			m_shakeNoiseBmp.eraseColor(0);
			// Stops m_size rows early, so a band of up to m_size-1 rows stays inside the box.
			for (int y = org_rect.top; y < org_rect.top + rect.bottom - m_size; ++y) {
				if (shiftRandom(randnum, count) < percent) {
					int len, w;
					// Band height is 0..m_size-1. With 0 the inner loop never runs, so the modulo
					// by len below never meets zero.
					len = shiftRandom(randnum, count) % m_size;
					for (int i = 0; i < len; ++i) {
						// Each row's shift is 0..len-1; a zero shift leaves that row untouched.
						w = shiftRandom(randnum, count) % len;
						if (w == 0) continue;
						// Even shifts move the row right by w and odd shifts move it left; for
						// example, w=4 copies columns left..right-4 to left+4..right.
						if ((w & 0x1) == 0) {
							m_srcRect.set(rect.left,  y + i, rect.right - w, y + i + 1);
							m_dstRect.set(rect.left + w , y + i - org_rect.top, rect.right, y + i - org_rect.top+ 1);
							m_shakeNoiseCv.drawBitmap(bmp, m_srcRect, m_dstRect, null);
						} else {
							m_srcRect.set(rect.left + w, y + i, rect.right , y + i + 1);
							m_dstRect.set(rect.left , y + i - org_rect.top, rect.right - w, y + i - org_rect.top+ 1);
							m_shakeNoiseCv.drawBitmap(bmp, m_srcRect, m_dstRect, null);
						}
					}
					// Jumps past the band, so bands never overlap.
					y += len;
				}
			}
			cv.drawImage(m_shakeNoiseBmp, 0, 0);
			return;
		}
		else if (m_type == TYPE_SCROLL) {
			int sin, size;
			int count = m_scrollCount;
			int ofs_y = org_rect.top;
			
			cv.setColor(0);
			bmp = cv.getBackBuffer();
			// Opaque black fill, so the strip that each row's shift uncovers shows black.
			m_shakeNoiseCv.drawColor(BrewCanvas.COL_BLACK);
			for (int y = 0; y < rect.bottom; ++y) {
				sin  = GameSystem.Sin12(count);
				// Scales Sin12's result down by 4096; for example, m_size 16 and a sin of 2048
				// give a shift of 8.
				size = (m_size * sin) >> 12;
				// 64 phase units per row give one full wave every 64 rows. Starting from
				// m_scrollCount makes the wave scroll from step to step.
				count += 64;
				if (count >= 4096) {
					count -= 4096;
				}
				// A positive shift moves the row left; a zero or negative shift moves it right by
				// the absolute value.
				if (size > 0) {
					m_srcRect.set(rect.left + size, y+ofs_y, rect.right, y+ofs_y+1);
					m_dstRect.set(rect.left, y, rect.right - size, y+1);
					m_shakeNoiseCv.drawBitmap(bmp, m_srcRect, m_dstRect, null);
				} else {
					size = Math.abs(size);
					m_srcRect.set(rect.left, y+ofs_y, rect.right - size, y+ofs_y+1);
					m_dstRect.set(rect.left + size, y, rect.right, y+1);
					m_shakeNoiseCv.drawBitmap(bmp, m_srcRect, m_dstRect, null);
				}
			}
			cv.drawImage(m_shakeNoiseBmp, 0, 0);
			return;
		}
	}		

	/**
	 * Returns the next byte (0..255) of randnum[0] using shifts of 8, 16, ..., 56 and then 0.
	 * After that count is back to 0, so the next call draws a fresh long, giving eight bytes per
	 * long.
	 */
	private int shiftRandom(long[] randnum, int[] count) {
		if (count[0] == 0) {
			randnum[0] = m_rand.nextLong();
		}
		count[0] += 8;
		if (count[0] == 64) count[0] = 0;
		return (int)((randnum[0] >> count[0]) & 0x000000ff);
	}
}
