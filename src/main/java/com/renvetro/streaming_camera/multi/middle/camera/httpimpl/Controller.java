/*
 * Base for HTTP command senders that allow one request at a time, gated by a shared state machine.
 * A controller starts disabled. setEnable and setDisable move it between DISABLE and ENABLE and
 * pass each change to up to eight status listeners. execPost and execGet request the move from
 * ENABLE to BUSY, store a per-request response listener and hand the request to the inherited
 * requestPost or requestGet. The final HTTP callbacks send completions, request errors and
 * response errors through the subclass's onResponse, then clear the listener, return to ENABLE and
 * notify.
 */
package com.renvetro.streaming_camera.multi.middle.camera.httpimpl;

import com.renvetro.streaming_camera.multi.middle.camera.StateMachine;
import com.renvetro.streaming_camera.multi.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

import java.util.ArrayList;

/**
 * コントローラ機能ベースクラス
 */
public abstract class Controller extends HttpBaseFunction {
  /*##################################################
   * CLASS定義
   #################################################*/
  public interface OnStatusChangedListener {
    /** 登録可能な最大登録数 */
    public static final int MAX = 8;

    /**
     * Enable/Disable状態の変更通知<br/>
     * 状態の通知（Disaple -> Ebableを通知：Enable時にtrue、Disable時にfalse）
     * @param isEnable true：Enable通知　false：Disable通知
     * 
     */
    public void onStatusChanged(boolean isEnable);
  }

  /**
   * Per-request callback set by execPost or execGet; it is cleared before it is called, so it
   * fires at most once for the request it came with.
   */
  public interface OnResponseListener {
    /**
     * レスポンス通知
     * @param isSuccess true：成功　false：失敗
     */
    public void onResponse(boolean isSuccess);
    /**
     * リクエスト送信エラー通知
     */
    public void onRequestError();
  }

  /** Controller State定義 */
  public interface State {
    /** 未初期化/終了状態 */
    int DEINIT = -1;
    /** 初期化済み状態 */
    int INIT = 0;
    /** Ebable状態 */
    int ENABLE = 1;
    /** コマンド送信中状態 */
    int BUSY = 2;
    /** Disable状態 */
    int DISABLE = 3;
  }

  /*##################################################
   * DEFINE定義
   #################################################*/
  public static final boolean D = false;
  /** ログ表示用タグ文字列 */
  public static final String TAG = "C2N Controller";

  /*##################################################
   * メンバー変数
   #################################################*/
  /** リスナー */
  private OnResponseListener responseListener;
  /** コントローラ状態 */
  private final StateMachine state = new StateMachine(State.INIT);
  /** ステータス変更通知ユーザリスト */
  private final ArrayList<OnStatusChangedListener> listenerList = new ArrayList<OnStatusChangedListener>(1);
  /** 送信コマンド */
  private String[] cmd;

  /**
   * コンストラクタ
   * @param client
   *          通信クライアント
   */
  public Controller(final HttpClientString client) {
    super(client);
    // The field was built with INIT, but the controller is put in DISABLE here. execPost and
    // execGet ask for the ENABLE to BUSY move, so setEnable is expected before them.
    state.set(State.DISABLE);
    cmd = null;
  }

  /**
   * Disable/Enable通知機能を登録します
   * @param listener 登録するライスナー
   * @return 登録リクエスト結果 true：成功　false：失敗（リスナー指定数エラー/すでに登録済み）
   */
  public synchronized boolean setOnUpdateListener(final OnStatusChangedListener listener) {
    boolean ret = false;
    // Caps registrations at OnStatusChangedListener.MAX: with eight listeners held, a ninth call
    // returns false. Registering a listener already in the list also returns false. A null
    // listener can be added once and is skipped at notify time.
    if (listenerList.size() < OnStatusChangedListener.MAX) {
      if (!listenerList.contains(listener)) {
        listenerList.add(listener);
        ret = true;
      }
    }
    return ret;
  }

  /**
   * Disable/Enable通知機能を削除します
   * @param listener 削除するリスナー
   */
  public synchronized void clearOnStatusChangedListener(final OnStatusChangedListener listener) {
    try {
      // indexOf gives -1 for an unknown listener, and remove(-1) throws IndexOutOfBoundsException.
      // That exception is caught, so removing an absent listener does nothing.
      listenerList.remove(listenerList.indexOf(listener));
    } catch (final IndexOutOfBoundsException e) {
      // ないときは何もしない
    }
  }

  /**
   * Disable/Enableリスナーを取得します
   * @return Disable/Enableリスナー
   */
  public synchronized ArrayList<OnStatusChangedListener> getOnStatusChangedListener() {
    // Returns a shallow copy, so callers and callOnStatusChanged iterate without the lock and
    // don't see later adds or removes.
    return (ArrayList<OnStatusChangedListener>) listenerList.clone();
  }

  /**
   * Enable状態へ遷移します
   * @return Enable状態へ遷移リクエスト結果 true：遷移へ遷移　false：遷移できず
   */
  public boolean setEnable() {
    // The two-argument set names the target state first and the expected current state second.
    // Listeners hear about the change only when it reports true.
    final boolean ret = state.set(State.ENABLE, State.DISABLE);
    if (true == ret) {
      callOnStatusChanged(true);
    }
    return ret;
  }

  /**
   * Disable状態へ遷移します
   * @return Disable状態へ遷移リクエスト結果 true：遷移へ遷移　false：遷移できず
   */
  public boolean setDisable() {
    // Disabling is tried from ENABLE first and then from BUSY, so a controller with a request in
    // flight can still be disabled. Either success notifies listeners with false.
    boolean ret = state.set(State.DISABLE, State.ENABLE);
    if (!ret) {
      ret = state.set(State.DISABLE, State.BUSY);
    }
    if (true == ret) {
      callOnStatusChanged(false);
    }
    return ret;
  }

  /**
   * Enable状態であることを取得します
   * @return true：Ebable状態であることを取得　false：Ebable状態ではないことを取得（DisableまたはBusy）
   */
  public boolean isReady() {
    return state.isThisState(State.ENABLE);
  }

  /**
   * Subclasses turn the response into a success flag here. onResponseError calls it with null, so
   * implementations must handle null data.
   */
  protected abstract boolean onResponse(Object data);

  @Override
  public final void onResponseCompleted(final Object data) {
    super.onResponseCompleted(data);
    // The subclass result becomes the isSuccess passed to the per-request listener.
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
    callOnResponse(onResponse(null));
  }

  /**
   * コントローラ送信処理（POST送信）<br/>
   * 各コントローラから任意のデータをサーバーに送信します
   * @param datas 送信データ
   * @return true：送信処理要求成功（リクエスト送信後true）/false：送信処理要求失敗（リクエスト送信前false）
   */
  protected boolean execPost(final String[] datas, final OnResponseListener listener) {
    boolean isSuccess = false;
    // Nothing is sent and false is returned unless the ENABLE to BUSY move succeeds first.
    if (state.set(State.BUSY, State.ENABLE)) {
      if (null != listener) {
        // A null listener leaves the slot untouched; setOnResponseListener also keeps any listener
        // it already holds.
        setOnResponseListener(listener);
      }
      cmd = datas;
      isSuccess = requestPost(cmd, 0L);
      // If the request was not accepted, the state goes back to ENABLE and the listener is
      // dropped, so the next call starts fresh.
      if (!isSuccess) {
        state.set(State.ENABLE, State.BUSY);
        clearOnResponseListener();
      }
    }
    return isSuccess;
  }

  /**
   * コントローラ送信処理（GET送信）<br/>
   * 各コントローラから任意のデータをサーバーに送信します
   * @param path 送信パス
   * @return true：送信処理要求成功（リクエスト送信後true）/false：送信処理要求失敗（リクエスト送信前false）
   */
  protected boolean execGet(final String path, final OnResponseListener listener) {
    boolean isSuccess = false;
    if (state.set(State.BUSY, State.ENABLE)) {
      if (null != listener) {
        setOnResponseListener(listener);
      }
      // Same flow as execPost, but sends a path and stores no command.
      isSuccess = requestGet(path, 0L);
      if (!isSuccess) {
        state.set(State.ENABLE, State.BUSY);
        clearOnResponseListener();
      }
    }
    return isSuccess;
  }

  /**
   * Disable/Enable通知コールバック
   * @param isEnable
   */
  private void callOnStatusChanged(final boolean isEnable) {
    // ユーザに通知
    final ArrayList<OnStatusChangedListener> listeners = getOnStatusChangedListener();
    // Walks the copy outside the lock, so a listener may register or unregister others during its
    // callback.
    for (final OnStatusChangedListener listener : listeners) {
      if (null != listener) {
        listener.onStatusChanged(isEnable);
      }
    }
  }

  /**
   * レスポンス受信処理コールバック設定
   */
  private synchronized void setOnResponseListener(final OnResponseListener listener) {
    // Only the first listener sticks until it is cleared; any other listener given while one is
    // held is ignored.
    if (null == responseListener) {
      responseListener = listener;
    }
  }

  /**
   * レスポンス受信処理コールバック解除
   */
  public synchronized void clearOnResponseListener() {
    responseListener = null;
  }

  /**
   * レスポンス受信処理コールバック取得
   * @return レスポンス受信リスナー
   */
  public synchronized OnResponseListener getOnResponseListener() {
    return responseListener;
  }

  /**
   * レスポンス受信処理コールバックを実行
   * @param isSuccess
   */
  private void callOnResponse(final boolean isSuccess) {
    // The listener is taken and cleared, and the state returned to ENABLE, before the callback
    // runs. This lets the callback start the next execPost or execGet with a new listener.
    final OnResponseListener temp = getOnResponseListener();
    clearOnResponseListener();
    state.set(State.ENABLE, State.BUSY);
    if ((temp != null)) {
      temp.onResponse(isSuccess);
    }
  }

  /**
   * レスポンス送信エラー受信処理コールバックを実行
   */
  private void callOnRequestError() {
    // Same order as callOnResponse, but request errors skip onResponse and go to the listener's
    // onRequestError.
    final OnResponseListener temp = getOnResponseListener();
    clearOnResponseListener();
    state.set(State.ENABLE, State.BUSY);
    if (null != temp) {
      temp.onRequestError();
    }
  }
}
