/*
 * Base for one-shot status queries over GET, with one request in flight at a time. request moves
 * the state from ENABLE to BUSY, stores the caller's listener and asks the base class to send,
 * undoing both if sending fails. The final response, response-error and request-error callbacks
 * each take and clear the listener, return to ENABLE and then call it. On completion the data
 * first passes through the subclass's onResponse parser.
 */
package com.renvetro.streaming_camera.multi.middle.camera.httpimpl;

import com.renvetro.streaming_camera.multi.middle.camera.StateMachine;
import com.renvetro.streaming_camera.multi.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

/**
 * ステータス機能ベースクラス（シングルアクセス）
 */
public abstract class Status extends HttpBaseFunction {

  /** Status State定義 */
  public interface State {
    /** 未初期化/終了状態 */
    int DEINIT = -1;
    /** ステータス取得可能状態 */
    int ENABLE = 1;
    /** ステータス取得中状態 */
    int BUSY = 2;
  }

  /** ステータスコールバックコールバック */
  public interface OnResponseListener {
    /** レスポンス通知 */
    public void onResponsed(final Object data);

    /** エラーコールバック */
    public void onResponseError(final int error);

    /** リクエストエラー */
    public void onRequestError();
  }

  /** ログ表示用タグ文字列 */
  private static final String TAG = "C2N Status";
  /** デバッグ用ログ表示有効有無 */
  private static final boolean D = false;

  /** リスナー */
  private OnResponseListener responseListener;

  /** ステータス状態 */
  private final StateMachine state = new StateMachine(State.ENABLE);

  /**
   * コントラクタ<br/>
   * @param client
   *            通信クライアント
   */
  public Status(final HttpClientString client) {
    super(client);
  }

  /**
   * ステータスを要求する
   * @param path
   *            リクエストパス
   * @param listener
   *            実装用リスナ
   */
  public boolean request(final String path, final OnResponseListener listener) {
    // Sends with no delay.
    return request(path, listener, 0L);
  }

  /**
   * ステータスを要求する
   * @param path
   *            リクエストパス
   * @param listener
   *            実装用リスナ
   * @param delayMillis
   *            リクエストが移されるまでの時間(ms)
   */
  public boolean request(final String path, final OnResponseListener listener, final long delayMillis) {
    // Returns false without sending when the ENABLE to BUSY move does not succeed.
    boolean ret = state.set(State.BUSY, State.ENABLE);
    if (ret) {
      if (null != listener) {
        // Unlike Controller, this replaces any listener already held.
        setOnResponseListener(listener);
      }
      ret = requestGet(path, delayMillis);
      if (!ret) {
        // 失敗時は状態を戻し、独自コールバッククリア
        state.set(State.ENABLE, State.BUSY);
        clearOnResponseListener();
      }
    }
    return ret;
  }

  /**
   * The subclass parses the raw data, and its return value, which may be any object, is what
   * onResponsed receives.
   */
  protected abstract Object onResponse(final Object data);

  @Override
  public final void onResponseCompleted(final Object data) {
    super.onResponseCompleted(data);
    // パースして呼び出し側に通知する
    callOnResponse(onResponse(data));
  }

  @Override
  public final void onRequestError() {
    super.onRequestError();
    callOnRequestError();
  }

  @Override
  public final void onResponseError(final int code) {
    super.onResponseError(code);
    // Response errors skip onResponse and hand the code straight to the listener's
    // onResponseError.
    callOnResponseError(code);
  }

  private synchronized void setOnResponseListener(final OnResponseListener listener) {
    this.responseListener = listener;
  }

  private synchronized void clearOnResponseListener() {
    this.responseListener = null;
  }

  private synchronized OnResponseListener getOnResponseListener() {
    return responseListener;
  }

  private void callOnResponse(final Object data) {
    // Clearing the listener and restoring ENABLE before the callback lets the listener issue the
    // next request from inside onResponsed.
    final OnResponseListener temp = getOnResponseListener();
    clearOnResponseListener();
    state.set(State.ENABLE, State.BUSY);
    if (null != temp) {
      temp.onResponsed(data);
    }
  }

  private void callOnResponseError(final int code) {
    final OnResponseListener temp = getOnResponseListener();
    clearOnResponseListener();
    state.set(State.ENABLE, State.BUSY);
    if (null != temp) {
      temp.onResponseError(code);
    }
  }

  private void callOnRequestError() {
    final OnResponseListener temp = getOnResponseListener();
    clearOnResponseListener();
    state.set(State.ENABLE, State.BUSY);
    if (null != temp) {
      temp.onRequestError();
    }
  }
}
