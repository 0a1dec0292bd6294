/*
 * Base for polling status functions with separate lists of update listeners and stop listeners.
 * start polls every 1000 ms through the inherited periodic machinery. The base class's stop,
 * retry-error and response-error callbacks are passed to the stop listeners. Update listeners are
 * reached only through callOnUpdate, which subclasses call with whatever they parsed; the response
 * hooks here just forward to the base class.
 */
package com.renvetro.streaming_camera.multi.middle.camera.httpimpl;

import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;
import com.renvetro.streaming_camera.multi.platform.http.HttpPeriodicFunction;

import java.util.ArrayList;

/**
 * ステータス機能用ベースクラス
 */
public abstract class PeriodicStatus extends HttpPeriodicFunction {

  /** データ更新シグナルユーザリスナー */
  public interface OnUpdateListener {
    /** 更新通知 */
    public void onUpdate(Object data);
  }

  /** 終了通知ユーザリスナ */
  public interface OnStoppedListener {
    /** 停止通知 */
    public void onStopped();

    /** エラー停止通知 */
    public void onErrorStopped(final int ErrorCode);
  }

  /** ログ表示用タグ文字列 */
  private static final String TAG = "C2N PeriodicStatus";
  /** デバッグ用ログ表示有効有無 */
  private static final boolean D = false;

  /** ステータスリスナの定義 */
  private final ArrayList<OnUpdateListener> updateListener = new ArrayList<OnUpdateListener>(1);
  /** 停止通知リスナ */
  private final ArrayList<OnStoppedListener> stoppedListener = new ArrayList<OnStoppedListener>(1);

  /**
   * コントラクタ<br/>
   * @param client
   *            通信クライアント
   */
  public PeriodicStatus(final HttpClientString client) {
    super(client);
  }

  /**
   * ステータス取得を開始する<br/>
   * 無制限に再試行し、1000msec周期で取得する
   */
  public boolean start() {
    // Passes -1 as the retry count and 1000 ms as the period.
    return super.start(-1, 1000L);
  }

  /**
   * ステータス取得を停止する<br/>
   */
  @Override
  public void stop() {
    super.stop();
  }

  /**
   * ステータスリスナを登録する
   * @param listener
   *            ユーザリスナ
   */
  public synchronized void setOnUpdateListener(final OnUpdateListener listener) {
    if (!updateListener.contains(listener)) {
      updateListener.add(listener);
    }
  }

  /**
   * ステータスリスナを登録を解除する
   * @param listener
   *            ユーザリスナ
   */
  public synchronized void clearOnUpdateListener(final OnUpdateListener listener) {
    try {
      // Removing an absent listener gives index -1, and the resulting IndexOutOfBoundsException is
      // swallowed.
      updateListener.remove(updateListener.indexOf(listener));
    } catch (final IndexOutOfBoundsException e) {
    }
  }

  /**
   * ステータスリスナーのコピー
   * @return コピーしたListener
   */
  public synchronized ArrayList<OnUpdateListener> getOnUpdateListener() {
    return (ArrayList<OnUpdateListener>) updateListener.clone();
  }

  /**
   * 停止通知リスナを登録する
   * @param listener
   *            ユーザリスナ
   */
  public synchronized void setOnStoppedListener(final OnStoppedListener listener) {
    // Like the update listener methods these are synchronized, and the notify loops iterate
    // a copy rather than the live list.
    if (!stoppedListener.contains(listener)) {
      stoppedListener.add(listener);
    }
  }

  /**
   * 停止通知リスナを登録を解除する
   * @param listener
   *            ユーザリスナ
   */
  public synchronized void clearOnStoppedListener(final OnStoppedListener listener) {
    try {
      stoppedListener.remove(stoppedListener.indexOf(listener));
    } catch (final IndexOutOfBoundsException e) {
    }
  }

  /** 停止通知リスナのコピー */
  private synchronized ArrayList<OnStoppedListener> getOnStoppedListener() {
    // Copies through the constructor instead of clone; the result is still a fresh list holding
    // the current listeners.
    return new ArrayList<OnStoppedListener>(stoppedListener);
  }

  @Override
  public void onStopped() {
    // Callbackを通知する
    for (final OnStoppedListener listener : getOnStoppedListener()) {
      if (null != listener) {
        listener.onStopped();
      }
    }
  }

  @Override
  public boolean onResponse(final Object data) {
    // Returns true for every response without reading the data, leaving parsing to subclasses.
    return true;
  }

  @Override
  public void onRetryErrorStopped() {
    // Callbackを通知する
    for (final OnStoppedListener listener : getOnStoppedListener()) {
      if (null != listener) {
        // Retry exhaustion is reported with code 0, unlike onResponseErrorStopped, which passes
        // the code it received.
        listener.onErrorStopped(0);
      }
    }
  }

  @Override
  public void onResponseErrorStopped(final int code) {
    // Callbackを通知する
    for (final OnStoppedListener listener : getOnStoppedListener()) {
      if (null != listener) {
        listener.onErrorStopped(code);
      }
    }
  }

  @Override
  public void onResponseCompleted(final Object data) {
    // Passes through without notifying update listeners; subclasses that want updates call
    // callOnUpdate.
    super.onResponseCompleted(data);
  }

  @Override
  public void onResponseProgress(final long progress, final Object data) {
    super.onResponseProgress(progress, data);
  }

  /** 更新コールバック */
  protected void callOnUpdate(final Object data) {
    // Iterates a copy outside the lock, so listeners may change registrations during onUpdate;
    // null entries are skipped.
    final ArrayList<OnUpdateListener> listenerList = getOnUpdateListener();
    if (null != listenerList) {
      for (final OnUpdateListener listener : listenerList) {
        if (null != listener) {
          listener.onUpdate(data);
        }
      }
    }
  }
}
