/*
 * ImageView whose enable, visibility and image setters can be called from any thread: each one
 * checks whether it is on the main looper's thread and, if not, posts the same call there through
 * a handler. setStream decodes an InputStream in two passes, first reading only the image bounds
 * and then decoding with a sample size taken from the view's current size. Subclasses reuse the
 * handler and the thread check through handlerPost and isUiThread. A synchronized up/down listener
 * slot can be set, cleared and read.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * ImageViewに対してsetImageDrawableだけでなくsetImageResourceの
 * UIスレッド以外からの呼び出しをサポートします.
 * また、表示サイズに合わせて縮小デコードする機能も追加されています(メモリを節約).
 */
public class ImageViewEx extends ImageView {
    private static final String TAG = "C2N ImageViewEx";
    private static final boolean D = false;

    /**
     * Decode options reused by every setStream call; RGB_565 stores two bytes per pixel with no
     * alpha, and inSampleSize is overwritten before each decode.
     */
    private final BitmapFactory.Options optDecode = new BitmapFactory.Options() {
        {inPreferredConfig = Bitmap.Config.RGB_565;}
    };

    /**
     * Bounds-only options: a decode with these returns no bitmap but fills outWidth and outHeight.
     */
    private final BitmapFactory.Options optJustDecode = new BitmapFactory.Options() {
        {inJustDecodeBounds = true;}
    };

    /**
     * プレス状態のイベントを受け取るリスナーです。.
     */
    public static interface OnUpDownListener {
        /**
         * DOWNイベントを処理します。.
         * @param button DOWNしたiamgeButtonEx
         */
        void onDown(View button);
        /**
         * UPイベントを処理します。.
         * @param button UPしたiamgeButtonEx
         */
        void onUp(View button);
    }

    /** uithread上のhandler. */
    private final Handler         uiHandler;
    /**
     * Thread of the main looper, compared by identity to decide whether to post.
     */
    private final Thread          uiThread;
    private OnUpDownListener onUpDownListener;
    /**
     * Set at the start of setStream from the view's size, which is zero until the view has been
     * laid out.
     */
    private int myWidth;
    private int myHeight;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs   アトリビュート
     */
    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        Looper uiLoop = context.getMainLooper();
        this.uiHandler  = new Handler(uiLoop);
        this.uiThread   = uiLoop.getThread();
    }

    /** {@inheritDoc} */
    @Override
    public void setEnabled(final boolean enabled) {
        if(isUiThread()) {
            super.setEnabled(enabled);
        } else{
            // The posted task calls this override again, which then runs on the UI thread and
            // reaches super.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setEnabled(enabled);
                }
            });
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setVisibility(final int v) {
        if(isUiThread()) {
            super.setVisibility(v);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(v);
                }
            });
        }
    }

    /**
     * UIスレッド上でsetImageDrawableを実行します.
     * @param d Drawable
     */
    public void setImageDrawableEx(final Drawable d) {
        if(isUiThread()) {
            setImageDrawable(d);
        } else{
            // The Drawable is captured and applied later, so this call returns before it is shown.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setImageDrawable(d);
                }
            });
        }
    }

    /**
     * UIスレッド上でsetImageResourceを実行します.
     * @param id リソースID
     */
    public void setImageResourceEx(final int id) {
        if(isUiThread()) {
            setImageResource(id);
        } else{
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setImageResource(id);
                }
            });
        }
    }

    /**
     * 表示サイズに合わせて縮小デコードした画像を表示し、ストリームを閉じます。.
     * デコードに失敗した場合は画像をクリアします。
     * @param in 画像
     */
    public void setStream(final InputStream in) {
        // Width and height are read on the calling thread.
        myWidth = getWidth();
        myHeight = getHeight();
        // A null stream or a view not yet laid out skips decoding entirely: the current image
        // stays and the stream is not closed here.
        if((in != null)
        && (myWidth > 0)
        && (myHeight > 0)) {
            // Marks the start so the second decode can rewind after the bounds pass has consumed
            // the stream; on a stream without mark support, reset throws, the catch runs and the
            // image is cleared.
            in.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(in, null, optJustDecode);
            // Example: a 1920x1080 source in a 640x360 view gives 3 on both axes, so 3 is
            // requested as inSampleSize.
            optDecode.inSampleSize = calcSampleSize(optJustDecode.outWidth, optJustDecode.outHeight, myWidth, myHeight);
            Bitmap temp;
            try {
                in.reset();
                temp = BitmapFactory.decodeStream(in, null, optDecode);
            } catch(Exception e) {
                System.gc();
                temp = null;
            }
            final Bitmap bitmap = temp;
            if(isUiThread()) {
                // FIT_XY stretches the decoded bitmap to the view bounds, ignoring its aspect
                // ratio.
                setScaleType(ScaleType.FIT_XY);
                setImageBitmap(bitmap);
            } else {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setScaleType(ScaleType.FIT_XY);
                        setImageBitmap(bitmap);
                    }
                });
            }

            // The stream is closed here whether or not decoding succeeded, as long as the guard
            // above passed.
            try {
                in.close();
            } catch(IOException e) {
                // ignore
            }
        }
    }

    /**
     * リスナーを登録します。.
     * @param listener リスナー
     */
    public synchronized void setOnUpDownListener(OnUpDownListener listener) {
        onUpDownListener = listener;
    }

    /**
     * リスナーをクリアします。.
     */
    public synchronized void clearOnUpDownListener() {
        onUpDownListener = null;
    }


    /**
     * リスナーを取得します.
     * @retval リスナー
     */
    public synchronized OnUpDownListener getOnUpDownListener() {
        // Synchronized read so callOnUp and callOnDown see the latest listener; they then call it
        // outside the lock.
        return onUpDownListener;
    }

    /**
     * UIスレッドのhandlerにrunnableを登録します.
     * @param run runnable
     */
    public void handlerPost(Runnable run) {
        // A null runnable is ignored rather than posted.
        if(run != null) {
            uiHandler.post(run);
        }
    }

    /**
     * 自分がUIスレッド
     * @retval ui スレッド
     */
    protected boolean isUiThread() {
        // Protected so subclasses can choose between calling a setter directly and posting it
        // through handlerPost.
        boolean ret = false;
        if(Thread.currentThread().equals(uiThread)) {
            ret = true;
        }
        return ret;
    }

    private void callOnUp() {
        final OnUpDownListener listener = getOnUpDownListener();
        if(listener != null) {
            listener.onUp(this);
        }
    }

    private void callOnDown() {
        final OnUpDownListener listener = getOnUpDownListener();
        if(listener != null) {
            listener.onDown(this);
        }
    }

    /**
     * inSampleSizeを求めます.
     * @param srcW 画像幅
     * @param srcH 画像高さ
     * @param dstW 表示幅
     * @param dstH 表示高さ
     * @retval inSampleSize
     */
    private int calcSampleSize(int srcW, int srcH, int dstW, int dstH) {
        // Integer division on each axis, then the larger ratio; e.g. 4000x3000 into 1000x1000
        // gives 4 and 3, so 4. dstW and dstH are never zero here because setStream checks both
        // first, and a source smaller than the view yields 0, which BitmapFactory treats like 1.
        int sampleW = srcW / dstW;
        int sampleH = srcH / dstH;
        return (sampleW > sampleH) ? sampleW : sampleH;
    }
}
