/*
 * Base for polling functions that hand each raw response stream to a set of update listeners.
 * Registration uses a synchronized list without duplicates, and each notification loop walks a
 * copy of it. Start and stop pass straight to the inherited periodic machinery. Its stop,
 * retry-error and response-error callbacks become onStopped or onErrorStopped for every listener.
 * Subclasses supply the request lines through onRequest.
 */
package com.renvetro.streaming_camera.multi.middle.camera.httpimpl;

import com.renvetro.streaming_camera.multi.platform.http.HttpClientCommunication;
import com.renvetro.streaming_camera.multi.platform.http.HttpPeriodicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * ステータス機能用ベースクラス
 */
public abstract class PeriodicFunction extends HttpPeriodicFunction {

  /** データ更新シグナルユーザリスナー */
  public interface OnUpdateListener {
    public void onUpdate(final InputStream is);

    public void onStopped();

    public void onErrorStopped(final int ErrorCode);
  }

  /** ログ表示用タグ文字列 */
  private static final String TAG = "C2N PeriodicFunction";
  /** デバッグ用ログ表示有効有無 */
  private static final boolean D = false;

  /** ステータスリスナの定義 */
  private final ArrayList<OnUpdateListener> listenerList = new ArrayList<OnUpdateListener>();

  /**
   * コントラクタ<br/>
   * @param client
   *            通信クライアント
   */
  public PeriodicFunction(final HttpClientCommunication client) {
    super(client);
  }

  /**
   * ユーザリスナを登録する
   * @param updateListener
   *            ユーザリスナ
   */
  public synchronized void setOnUpdateListener(final OnUpdateListener updateListener) {
    if (!listenerList.contains(updateListener)) {
      listenerList.add(updateListener);
    }
  }

  /**
   * ユーザリスナを削除する
   * @param updateListener
   *            ユーザリスナ
   */
  public synchronized void clearOnUpdateListener(final OnUpdateListener updateListener) {
    try {
      // A listener not in the list gives index -1, and the resulting IndexOutOfBoundsException is
      // caught, so clearing it does nothing.
      listenerList.remove(listenerList.indexOf(updateListener));
    } catch (final IndexOutOfBoundsException e) {
      // ないときは何もしない
    }
  }

  /**
   * Listenerのコピーを返す
   * @return コピーしたListener
   */
  public synchronized ArrayList getOnUpdateListener() {
    // Raw shallow copy; callers iterate it without holding the lock.
    return (ArrayList) listenerList.clone();
  }

  /**
   * 呼び出し周期を設定する<br/>
   * @param delayMillis
   *            呼び出し周期（msec）
   * @param retryCount
   *            タイムアウトした場合の再試行回数
   */
  public boolean start(final int retryCount, final int delayMillis) {
    // Takes the retry count first and the period in milliseconds second, and passes both unchanged
    // to the base class.
    return super.start(retryCount, delayMillis);
  }

  /**
   * ステータス取得を停止する<br/>
   */
  @Override
  public void stop() {
    super.stop();
  }

  @Override
  public void onStopped() {
    final ArrayList<OnUpdateListener> listenerTemp = getOnUpdateListener();
    for (final OnUpdateListener listener : listenerTemp) {
      if (null != listener) {
        listener.onStopped();
      }
    }
  }

  @Override
  public boolean onResponse(final Object data) {
    // Returns true for every response without reading the data.
    return true;
  }

  @Override
  public void onRetryErrorStopped() {
    final ArrayList<OnUpdateListener> listenerTemp = getOnUpdateListener();
    for (final OnUpdateListener listener : listenerTemp) {
      if (null != listener) {
        // Retry exhaustion is reported with code 0, whereas onResponseErrorStopped forwards the
        // code it received.
        listener.onErrorStopped(0);
      }
    }
  }

  @Override
  protected abstract String[] onRequest();

  @Override
  public void onResponseErrorStopped(final int code) {
    final ArrayList<OnUpdateListener> listenerTemp = getOnUpdateListener();
    for (final OnUpdateListener listener : listenerTemp) {
      if (null != listener) {
        listener.onErrorStopped(code);
      }
    }
  }

  @Override
  public void onResponseCompleted(final Object data) {
    super.onResponseCompleted(data);
    final ArrayList<OnUpdateListener> listenerTemp = getOnUpdateListener();
    if (null != listenerTemp) {
      // Only InputStream data is passed on; any other type is ignored.
      if (data instanceof InputStream) {
        final InputStream response = (InputStream) data;
        // 読み込み位置にマークを入れる
        response.mark(Integer.MAX_VALUE);
        // An IOException from reset or close stops the remaining notifications and is ignored.
        try {
          for (final OnUpdateListener listener : listenerTemp) {
            if (null != listener) {
              listener.onUpdate(response);
            }
            // ユーザがストリームを読み込みきったのかは知ることが出来ないので、読み込み位置をリセットする
            response.reset();
          }
          if (null != response) {
            // The stream is closed here after the last listener, so listeners must not keep it for
            // later reads.
            response.close();
          }
        } catch (final IOException e) {
          // エラー時は何もしない
        }
      }
    }
  }

  @Override
  public void onResponseProgress(final long progress, final Object data) {
    // Partial data is handled the same way as a completed response: each listener gets the stream
    // from the mark, and the stream is closed afterwards.
    super.onResponseProgress(progress, data);
    final ArrayList<OnUpdateListener> listenerTemp = getOnUpdateListener();
    if (null != listenerTemp) {
      if (data instanceof InputStream) {
        final InputStream response = (InputStream) data;
        // 読み込み位置にマークを入れる
        response.mark(Integer.MAX_VALUE);
        try {
          for (final OnUpdateListener listener : listenerTemp) {
            if (null != listener) {
              listener.onUpdate(response);
            }
            // ユーザがストリームを読み込みきったのかは知ることが出来ないので、読み込み位置をリセットする
            response.reset();
          }
          if (null != response) {
            response.close();
          }
        } catch (final IOException e) {
          // エラー時は何もしない
        }
      }
    }
  }
}
