/*
 * Shows a sequence of encoded images on a SurfaceView, each scaled into a rectangle that fits a
 * 640 by 360 source into the surface with bars at the sides or at top and bottom. The surface
 * callbacks keep the shared state: surfaceCreated and surfaceDestroyed set readiness, and
 * surfaceChanged stores the size, paints the surface black, computes the fitted rectangle and the
 * decode sample size. Each setStream call decodes one frame, draws it into that rectangle and
 * posts it, optionally adding a three-quarter guide frame and an fps and frame-count overlay. The
 * edge getters expose the rectangle so other views can be placed against it, and enable and
 * visibility changes are moved onto the main thread.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

/******************************************************************************/
/**
 * Image View for Camera.
 **/
/******************************************************************************/
public class SurfaceImageView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Debug TAG.
	 */
	private static final String TAG = "C2N SurfaceImageView";
	/**
	 * Debug Flag.
	 */
	private static final boolean DEBUG = false;
	/**
	 * Source Image Width.
	 */
	public static final int SRC_WIDTH = 640;
	/**
	 * Source Image Height.
	 */
	public static final int SRC_HEIGHT = 360;
	/**
	 * Mode: Fitting Image.
	 */
	public static final int FIT = 0;
	/**
	 * Mode: Full Image // not use.
	 */
	public static final int OVER = 1;
	/**
	 * Mode: Center Image // not use.
	 */
	public static final int CENTER = 2;
	/**
	 * Fps Count.
	 */
	private static final int FPS_COUNT = 10;

	/* SurfaceView */
	private final SurfaceHolder holder;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; setStream draws nothing while it is
	 * false, because there is no surface to lock.
	 */
	private boolean readyFlag = false;

	/* UI Thread */
	private final Handler uiHandler;
	/**
	 * Thread of the main looper; isUiThread compares the caller with it to choose between applying
	 * a change directly and posting it to uiHandler.
	 */
	private final Thread uiThread;

	/* Image */
	private final Paint paint;
	private final Resources resources;

	/* Default Image */
	private boolean isDefault = false;

	/* view param */
	private int setType = FIT;
	/**
	 * Surface size in pixels, zero until the first surfaceChanged; setStream skips frames while
	 * either is zero, and setColor fills exactly this area.
	 */
	private int myWidth = 0;
	private int myHeight = 0;

	/* fps */
	private long prevMilliSec = -1;
	/**
	 * When true, setStream counts frames and draws the fps and count overlay on each one; setDebug
	 * switches it and restarts the count.
	 */
	private boolean fpsFlag = false;
	private int fpsCount = 0;
	/**
	 * Frames drawn while the overlay is on, wrapped back to zero after 100000 so it fits the
	 * six-digit field it is printed in.
	 */
	private int imgCount = 0;
	/**
	 * Last measured frame rate, refreshed once every FPS_COUNT frames and shown unchanged on the
	 * frames in between.
	 */
	private double fps = 0;

	/* FFZ */
	private boolean ffzFlag = false;

	/**
	 * Area in surface pixels where each frame is drawn, computed by surfaceChanged; it is null
	 * until then, which is what isReady and the edge getters test.
	 */
	private Rect defaultRect = null;

	/**
	 * Decode options reused for every frame; surfaceChanged sets their sample size to match the
	 * surface.
	 */
	private final BitmapFactory.Options optDecode = new BitmapFactory.Options() {
		{
			// Frames decode to 32-bit ARGB, four bytes per pixel.
			inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
	};

	/***************************************************************************/
	/**
	 * Constructor.
	 **/
	/***************************************************************************/
	public SurfaceImageView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		// The main looper supplies both the handler used to post UI changes and the thread used by
		// isUiThread, whichever thread builds the view.
		final Looper looper = context.getMainLooper();
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
		paint = new Paint();
		// Filtering smooths the bitmap when drawBitmap scales it into defaultRect.
		paint.setFilterBitmap(true);

		resources = context.getResources();
		// Before layout these are normally zero; the real size arrives through surfaceChanged.
		myWidth = getWidth();
		myHeight = getHeight();

		holder = getHolder();
		// Registering as the callback is what drives readyFlag, the surface size and defaultRect;
		// without it setStream never draws.
		if (null != holder) {
			holder.addCallback(this);
		}
	}

	/***************************************************************************/
	/**
	 * Set Input Stream.
	 * 
	 * @param stream
	 **/
	/***************************************************************************/
	public synchronized void setStream(final InputStream stream) {
		// Synchronized so frames from several threads are drawn one at a time and do not overlap
		// the size update in surfaceChanged. The stream is closed here only once the surface is
		// ready and sized; on null, before surfaceCreated or at zero size, the method returns with
		// the stream left open.
		if (null != stream) {
			if (true == this.readyFlag) {
				if (myWidth > 0 && myHeight > 0) {
					Bitmap bmp = null;
					stream.mark(0);
					try {
						/* decode */
						stream.reset();
						// If reset or decoding throws, bmp stays null and the frame is dropped,
						// but the stream is still closed below.
						bmp = BitmapFactory.decodeStream(stream, null, optDecode);
					}
					catch (final Exception excep) {
						System.gc();
						bmp = null;
					}
					if (null != bmp) {
						// The target area exists once surfaceChanged has run; the whole bitmap is
						// scaled into it whatever size was decoded.
						if (null != defaultRect) {
							/* canvas lock */
							final Canvas canvas = holder.lockCanvas();
							// lockCanvas gives null when the surface cannot be drawn; the frame is
							// then skipped.
							if (null != canvas) {
								/* draw bitmap */
								canvas.drawBitmap(bmp, null, defaultRect, paint);
								/* FFZ */
								if (ffzFlag) {
									// The guide is a translucent white outline centred in
									// defaultRect at three quarters of its size: for a 640 by 360
									// area, width / 8 * 3 is 240 and height / 8 * 3 is 135, so the
									// outline is 480 by 270. Division happens before the multiply,
									// so sizes not divisible by 8 give a slightly smaller frame.
									final Paint pLine = new Paint();
									pLine.setColor(0x44ffffff);
									pLine.setStyle(Paint.Style.STROKE);
									final int width = defaultRect.width();
									final int height = defaultRect.height();
									/* FFZ 3/4 */
									canvas.drawRect(defaultRect.centerX() - width / 8 * 3, defaultRect.centerY() - height / 8 * 3, defaultRect.centerX() + width / 8 * 3,
											defaultRect.centerY() + height / 8 * 3, pLine);
								}
								if (fpsFlag) {
									/* count */
									++this.imgCount;
									if (this.imgCount > 100000) {
										this.imgCount = 0;
									}

									/* FPS計算 */
									if (0 > this.prevMilliSec) {
										// The first counted frame opens the timing window.
										this.prevMilliSec = System.currentTimeMillis();
									}
									++this.fpsCount;
									// Every FPS_COUNT frames the rate is frames over elapsed time:
									// 10 frames in 400 ms give 1000 * 10 / 400 = 25.0 fps, and the
									// next window starts from that moment.
									if (FPS_COUNT <= this.fpsCount) {
										/* 経過ミリ秒 → FPS */
										this.fpsCount = 0;
										final long currentMilliSec = System.currentTimeMillis();
										this.fps = 1000.0 * (double) FPS_COUNT / (double) (currentMilliSec - this.prevMilliSec);
										this.prevMilliSec = currentMilliSec;
									}

									/* 描画 */
									final String fpsStr = String.format("%.4f", this.fps);
									// Until the first full window completes, fps is still 0 and
									// shows as 0.0000.
									final String countStr = String.format("%6d", this.imgCount);
									final TextPaint p1 = new TextPaint();
									final Paint p2 = new Paint();
									p2.setColor(0xFFFFFFFF);
									p1.setTextSize(24.0f);
									// A white box starting at the centre of defaultRect backs the
									// two lines, which are drawn 26 pixels apart at 24 pixel size
									// in the default black of a new TextPaint.
									canvas.drawRect(defaultRect.centerX() - 2, defaultRect.centerY() - 26, defaultRect.centerX() + 200, defaultRect.centerY() + 50, p2);
									canvas.drawText("fps  :" + fpsStr, defaultRect.centerX(), defaultRect.centerY(), p1);
									canvas.drawText("count:" + countStr, defaultRect.centerX(), defaultRect.centerY() + 26, p1);
								}
								/* canvas unlock */
								holder.unlockCanvasAndPost(canvas);
							}
							/* bitmap release */
							bmp.recycle();
						}
					}
					/* close stream */
					try {
						// Closed whether or not a frame was drawn, so once the checks above pass
						// the caller must not reuse the stream.
						stream.close();
					}
					catch (final IOException ex) {
					}
				}
			}
		}
	}

	/***************************************************************************/
	/**
	 * Set Color.
	 * 
	 * @param color
	 **/
	/***************************************************************************/
	public void setColor(final int color) {
		// Fills the whole surface, from 0,0 to myWidth by myHeight, with one color using its own
		// lock and post; nothing is drawn if the canvas cannot be locked.
		final Paint p = new Paint();
		p.setColor(color);
		final Canvas canvas = holder.lockCanvas();
		if (null != canvas) {
			canvas.drawRect(0, 0, myWidth, myHeight, p);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/***************************************************************************/
	/**
	 * Set Debug Flag.
	 * 
	 * @param flag
	 **/
	/***************************************************************************/
	public void setDebug(final boolean flag) {
		// Each debug session counts frames from zero; fps and its timing start are kept.
		this.fpsFlag = flag;
		this.imgCount = 0;
	}

	/***************************************************************************/
	/**
	 * Set FFZ Mode Flag.
	 * 
	 * @param flag
	 **/
	/***************************************************************************/
	public void setFFZ(final boolean flag) {
		// Read on the next setStream call; the frame already on screen is not redrawn.
		this.ffzFlag = flag;
	}

	/***************************************************************************/
	/**
	 * Ready?.
	 **/
	/***************************************************************************/
	public boolean isReady() {
		// True once surfaceChanged has computed defaultRect; readyFlag is not consulted.
		boolean ret = false;
		if (null != defaultRect) {
			ret = true;
		}
		return ret;
	}

	/***************************************************************************/
	/**
	 * Default Image Top.
	 **/
	/***************************************************************************/
	public int getDefaultTop() {
		// Edges are -1 until isReady; for a 1280 by 1024 surface the fit rectangle has top 152.
		int ret = -1;
		if (isReady()) {
			ret = defaultRect.top;
		}
		return ret;
	}

	/***************************************************************************/
	/**
	 * Default Image Bottom.
	 **/
	/***************************************************************************/
	public int getDefaultBottom() {
		// For a 1280 by 1024 surface this is 872, top 152 plus the fitted height 720.
		int ret = -1;
		if (isReady()) {
			ret = defaultRect.bottom;
		}
		return ret;
	}

	/***************************************************************************/
	/**
	 * Default Image Right.
	 **/
	/***************************************************************************/
	public int getDefaultRight() {
		// For a surface wider than 16:9 this is the left margin plus the scaled width, else the
		// surface width.
		int ret = -1;
		if (isReady()) {
			ret = defaultRect.right;
		}
		return ret;
	}

	/***************************************************************************/
	/**
	 * Default Image Left.
	 **/
	/***************************************************************************/
	public int getDefaultLeft() {
		// Zero unless the surface is wider than 16:9, when it is the left margin.
		int ret = -1;
		if (isReady()) {
			ret = defaultRect.left;
		}
		return ret;
	}

	/***************************************************************************/
	/**
	 * Enable.
	 * 
	 * @param enabled
	 **/
	/***************************************************************************/
	@Override
	public void setEnabled(final boolean enabled) {
		// A posted call runs later on the main thread, where the repeated call takes the direct
		// branch; called from another thread, the state has not changed yet when this returns.
		if (isUiThread()) {
			super.setEnabled(enabled);
		}
		else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					SurfaceImageView.this.setEnabled(enabled);
				}
			});
		}
	}

	/***************************************************************************/
	/**
	 * Visibility.
	 * 
	 * @param visibility
	 **/
	/***************************************************************************/
	@Override
	public void setVisibility(final int visibility) {
		// Same pattern as setEnabled: applied at once on the main thread, otherwise queued in post
		// order.
		if (isUiThread()) {
			super.setVisibility(visibility);
		}
		else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					SurfaceImageView.this.setVisibility(visibility);
				}
			});
		}
	}

	/***************************************************************************/
	/**
	 * Surface is Changed.
	 * 
	 * @param holder
	 * 
	 * @param format
	 * @param width
	 * @param height
	 **/
	/***************************************************************************/
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		// The size update is synchronized with setStream so a frame never sees width and height
		// from different updates; sizes are stored before setColor so the black fill covers the
		// new area.
		synchronized (this) {
			this.myWidth = width;
			this.myHeight = height;
		}
		/* default image (surfaceCreatedでcanvasがnullになる場合) */
		setColor(Color.BLACK);
		setColor(Color.BLACK);

		/* 調整 */
		defaultRect = calcRect(SRC_WIDTH, SRC_HEIGHT, width, height, FIT);
		// Per axis the sample size is source over surface in integer division, the larger kept: a
		// 320 by 180 surface gives 2, and any surface at least 640 by 360 gives 0, which
		// BitmapFactory decodes at full size.
		this.optDecode.inSampleSize = calcSampleSize(SRC_WIDTH, SRC_HEIGHT, this.myWidth, this.myHeight);
	}

	/***************************************************************************/
	/**
	 * Surface is Created.
	 * 
	 * @param holder
	 **/
	/***************************************************************************/
	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// Only readiness is set here; size and defaultRect wait for surfaceChanged, which follows
		// creation.
		this.readyFlag = true;
	}

	/***************************************************************************/
	/**
	 * Surface is Destroyed.
	 * 
	 * @param holder
	 **/
	/***************************************************************************/
	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		// Later setStream calls then skip frames and leave their stream open; defaultRect and the
		// stored size are kept.
		this.readyFlag = false;
	}

	/***************************************************************************/
	/**
	 * 描画領域調整
	 **/
	/***************************************************************************/
	private Rect calcRect(final int srcW, final int srcH, final int dstW, final int dstH, final int mode) {
		Rect rect = null;
		// This class only passes FIT, and unknown modes also fall back to it; OVER and CENTER
		// return null for a zero dimension where FIT returns an empty rect.
		switch (mode) {
			case FIT:
				rect = calcRectFit(srcW, srcH, dstW, dstH);
				break;
			case OVER:
				rect = calcRectOver(srcW, srcH, dstW, dstH);
				break;
			case CENTER:
				rect = calcRectCenter(srcW, srcH, dstW, dstH);
				break;
			default:
				rect = calcRectFit(srcW, srcH, dstW, dstH);
				break;
		}
		return rect;
	}

	/***************************************************************************/
	/**
	 * 描画領域調整（画像がすべて収まるように）
	 **/
	/***************************************************************************/
	private Rect calcRectFit(final int srcW, final int srcH, final int dstW, final int dstH) {
		/* 空画像 */
		if (0 == srcH) {
			// Any zero dimension gives an empty rect rather than null, so after surfaceChanged
			// defaultRect is never null and isReady is true even for a zero-size surface.
			return new Rect(0, 0, 0, 0);
		}
		/* 空画像 */
		if (0 == dstH) {
			return new Rect(0, 0, 0, 0);
		}
		/* 空画像 */
		if (0 == srcW) {
			return new Rect(0, 0, 0, 0);
		}
		/* 空画像 */
		if (0 == dstW) {
			return new Rect(0, 0, 0, 0);
		}

		/* アスペクト比計算 */
		final double srcAspect = (double) srcW / (double) srcH;
		final double dstAspect = (double) dstW / (double) dstH;
		/* 幅の余白と高さの余白を計算 */
		int outW = 0;
		int outH = 0;
		int outT = 0;
		int outB = 0;
		int outL = 0;
		int outR = 0;
		// Source wider than surface: full width, height scaled down and centred. For 640 by 360
		// into 1280 by 1024, outH = (int) (1280 / 1.777...) = 720 and outT = (1024 - 720) / 2 =
		// 152, giving (0, 152, 1280, 872).
		if (srcAspect > dstAspect) {
			/* 上下に余白 */
			outW = dstW;
			outH = (int) (dstW / srcAspect);
			outT = (dstH - outH) / 2;
			outB = outT + outH;
			outL = 0;
			outR = outL + outW;
		}
		else {
			// Surface wider than source: full height, width scaled and centred. For 640 by 360
			// into 1920 by 800, outW = (int) (800 * 1.777...) = 1422 and outL = (1920 - 1422) / 2
			// = 249, giving (249, 0, 1671, 800).
			if (srcAspect < dstAspect) {
				/* 左右に余白 */
				outW = (int) (dstH * srcAspect);
				outH = dstH;
				outT = 0;
				outB = outT + outH;
				outL = (dstW - outW) / 2;
				outR = outL + outW;
			}
			else {
				/* 天地左右に隙間なし(アスペクト比一致) */
				outW = dstW;
				outH = dstH;
				outT = 0;
				outB = outT + outH;
				outL = 0;
				outR = outL + outW;
			}
		}

		/* 中央寄せ */
		return new Rect(outL, outT, outR, outB);
	}

	/***************************************************************************/
	/**
	 * 描画領域調整（画面いっぱいに）
	 **/
	/***************************************************************************/
	private Rect calcRectOver(final int srcW, final int srcH, final int dstW, final int dstH) {
		/* 空画像 */
		if (0 == srcH) {
			// Any zero dimension gives null here.
			return null;
		}
		/* 空画像 */
		if (0 == dstH) {
			return null;
		}
		/* 空画像 */
		if (0 == srcW) {
			return null;
		}
		/* 空画像 */
		if (0 == dstW) {
			return null;
		}

		/* アスペクト比計算 */
		final double srcAspect = (double) srcW / (double) srcH;
		final double dstAspect = (double) dstW / (double) dstH;
		/* はみ出し量を計算 */
		int outW = 0;
		int outH = 0;
		int outT = 0;
		int outB = 0;
		int outL = 0;
		int outR = 0;
		// Fills the surface and crops: 640 by 360 into 1280 by 1024 gives outW = (int) (1024 *
		// 1.777...) = 1820 and outL = (1280 - 1820) / 2 = -270, so (-270, 0, 1550, 1024) runs 270
		// pixels past each side.
		if (srcAspect > dstAspect) {
			/* 左右にはみ出し */
			outW = (int) (dstH * srcAspect);
			outH = dstH;
			outT = 0;
			outB = outT + outH;
			outL = (dstW - outW) / 2;
			outR = outL + outW;
		}
		else {
			// Surface wider than source: full width, and the scaled height runs past top and
			// bottom through a negative outT.
			if (srcAspect < dstAspect) {
				/* 上下にはみ出し */
				outW = dstW;
				outH = (int) (dstW / srcAspect);
				outT = (dstH - outH) / 2;
				outB = outT + outH;
				outL = 0;
				outR = outL + outW;
			}
			else {
				/* 天地左右に隙間なし(アスペクト比一致) */
				outW = dstW;
				outH = dstH;
				outT = 0;
				outB = outT + outH;
				outL = 0;
				outR = outL + outW;
			}
		}
		/* 中央寄せ */
		return new Rect(outL, outT, outR, outB);
	}

	/***************************************************************************/
	/**
	 * 描画領域調整（センタリング）
	 **/
	/***************************************************************************/
	private Rect calcRectCenter(final int srcW, final int srcH, final int dstW, final int dstH) {
		/* 空画像 */
		if (0 == srcH) {
			return null;
		}
		/* 空画像 */
		if (0 == dstH) {
			return null;
		}
		/* 空画像 */
		if (0 == srcW) {
			return null;
		}
		/* 空画像 */
		if (0 == dstW) {
			return null;
		}

		/* 中央配置計算 */
		final int outL = (dstW - srcW) / 2;
		final int outT = (dstH - srcH) / 2;
		final int outR = outL + srcW;
		final int outB = outT + srcH;
		return new Rect(outL, outT, outR, outB);
	}

	/***************************************************************************/
	/**
	 * サンプルサイズ計算.
	 **/
	/***************************************************************************/
	private int calcSampleSize(final int srcW, final int srcH, final int dstW, final int dstH) {
		/* 空画像 */
		if (0 == dstW) {
			// A zero-size surface gives 0, which BitmapFactory treats like 1, full size.
			return 0;
		}
		/* 空画像 */
		if (0 == dstH) {
			return 0;
		}
		final int sampleW = srcW / dstW;
		final int sampleH = srcH / dstH;
		// The axis with the most excess decides: a 200 by 200 surface gives max(3, 1) = 3, which
		// BitmapFactory rounds down to the power of two 2.
		final int sample = Math.max(sampleW, sampleH);
		return sample;
	}

	/***************************************************************************/
	/**
	 * UIスレッド判定.
	 **/
	/***************************************************************************/
	private boolean isUiThread() {
		boolean ret = false;
		// Compares the caller with the main looper thread saved in the constructor.
		final Thread t = Thread.currentThread();
		if (t.equals(this.uiThread)) {
			ret = true;
		}
		return ret;
	}
}
