/*
 * Drives an HTTP session with a camera through a state machine kept in state. init takes it from
 * START to DISCONNECTED; a session then moves through CONNECTING, CONNECTED, DISCONNECTING and
 * back, and teardown uses DEINIT_DISCONNECTING and DEINIT. A ConnectStart request opens a session,
 * a ConnectContinue loop keeps it up and a ConnectFinish request closes it. Each of these reports
 * through an inner listener, which clears its field, frees its client slot and picks the next step
 * from the current state. The nested Connection pool holds one lazily built HTTP client per
 * request kind, all aimed at connectInfo.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.connect.ConnectContinue;
import com.renvetro.streaming_camera.multi.middle.camera.connect.ConnectFinish;
import com.renvetro.streaming_camera.multi.middle.camera.connect.ConnectStart;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientCommunication;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;
import com.renvetro.streaming_camera.multi.platform.http.ParcelableCookieStore;

/*
    Class for connect with camera.
 */
public class CameraConnect {
    public static final String TAG = "C2N CameraConnect";
    public static final boolean D = false;

    /**
     * Host, port, credentials and session cookies given as target to every client that Connection
     * builds; init fills it, connect clears cookieStore, a successful start response sets it, and
     * the DEINIT branch of deinit wipes it.
     */
    private final ConnectInfo connectInfo = new ConnectInfo();
    private final Connection connection = new Connection();
    /**
     * Only init leaves START, and only the DEINIT branch of deinit returns to it, so an instance
     * can be initialized again after a full deinit.
     */
    private final StateMachine state = new StateMachine(State.START);
    /**
     * Set by init and dropped to null once onDeinitCompleted has fired; every callback site checks
     * it for null first.
     */
    private OnStatusChangedListener listener = null;
    /**
     * Each of these three holds its request while it is in flight, or null; the null check before
     * creating one keeps a second request of the same kind from starting, and the matching
     * response listener sets the field back to null.
     */
    private ConnectStart connectStart = null;
    private ConnectContinue connectContinue = null;
    private ConnectFinish connectFinish = null;

    /**
     * DEINIT_DISCONNECTING marks a deinit asked for while a request is still open; that request's
     * callback then completes the teardown instead of reporting a disconnect.
     */
    public interface State {
        public static final int START = 0;
        public static final int INIT = 1;
        public static final int DISCONNECTED = 2;
        public static final int CONNECTING = 3;
        public static final int CONNECTED = 4;
        public static final int DISCONNECTING = 5;
        public static final int DEINIT_DISCONNECTING = 6;
        public static final int DEINIT = 7;
    }

    /**
     * Codes passed to onConnectFailed: ERROR_LOGIN when the start request gets a failed response,
     * ERROR_REQUEST when the request itself fails.
     */
    public interface OnStatusChangedListener {
        public static final int ERROR_REQUEST = 0;
        public static final int ERROR_LOGIN = 1;

        public void onConnected(boolean isNeededContinue);
        public void onDisconnected();
        public void onAuthFailed();
        public void onConnectFailed(int errorId);
        public void onDeinitCompleted();
    }

    public CameraConnect() {
    }

    /**
     * 通信を準備します。
     * @param hostName
     * @param portNumber
     * @param authUser
     * @param authPass
     * @param listener
     * @return
     */
    public boolean init(String hostName, int portNumber,
                        String authUser, String authPass,
                        OnStatusChangedListener listener) {
        boolean ret = false;

        // Accepted only from START, so a second init without a full deinit changes nothing.
        if (false == state.isThisState(State.START)) {
            ret = false;

        } else {
            // INIT is held only while the fields are filled; by the time init returns the state is
            // DISCONNECTED and connect may be called.
            state.set(State.INIT);
            connectInfo.scheme = "http";
            if (hostName != null) {
                // Null host, user or pass are stored as null rather than rejected.
                connectInfo.host = new String(hostName);
            } else {
                connectInfo.host = null;
            }
            connectInfo.port = portNumber;
            if (authUser != null) {
                connectInfo.user = new String(authUser);
            } else {
                connectInfo.user = null;
            }
            if (authPass != null) {
                connectInfo.pass = new String(authPass);
            } else {
                connectInfo.pass = null;
            }
            // Cookies from an earlier session are dropped and every pooled client is torn down, so
            // the next connect starts a fresh session.
            connectInfo.cookieStore = null;
            connection.init();
            this.listener = listener;
            state.set(State.DISCONNECTED);
        }

        return ret;
    }

    /**
     * 通信を行うためのインスタンスを停止します。完了すると{@link OnStatusChangedListener}の{@link OnStatusChangedListener#onDeinitCompleted()}が通知されます。
     * <p>
     * 状態：準備・切断<br>
     * →ただちに停止します。<p>
     * 状態：接続<br>
     * →通信を終了してから停止します。<br>
     * →状態が切断になっても完了通知はされず、必ずどれか{@link OnStatusChangedListener}のコールバックが帰ってきて、その際に完了通知されます。
     */
    public void deinit() {
        switch (state.get()) {
        // With no request open the state goes to DEINIT and the recursive call lands in the DEINIT
        // case, so teardown completes inside this one call.
        case State.INIT:
            state.set(State.DEINIT);
            deinit();
            break;
        case State.DISCONNECTED:
            state.set(State.DEINIT);
            deinit();
            break;
        // A start request is still open; only the state is marked, and the start listener later
        // either sends a finish request or goes straight to DEINIT once it answers.
        case State.CONNECTING:
            state.set(State.DEINIT_DISCONNECTING);
            break;
        // The keep-alive is stopped and a finish request closes the session; its onResponsed sees
        // DEINIT_DISCONNECTING and calls deinit again. Trace: CONNECTED, deinit, finish answered,
        // DEINIT, deinit, listener gets onDeinitCompleted, state is START.
        case State.CONNECTED:
            state.set(State.DEINIT_DISCONNECTING);
            // The field and the CONTINUE slot stay set here; the continue listener's onStopped is
            // what clears both.
            if (connectContinue != null) { connectContinue.stop(); }
            if (connectFinish == null) {
                connectFinish =
                    new ConnectFinish(
                        connection.getFinish(connectInfo),
                        new OnConnectFinishResponseListenerImpl());
                connectFinish.start();
            } else {
            }
            break;
        // Whichever start or finish callback is pending sees the new state and ends in deinit
        // rather than onDisconnected.
        case State.DISCONNECTING:
            state.set(State.DEINIT_DISCONNECTING);
            break;
        // Reached only after the state was set to DEINIT: credentials and cookies are wiped, port
        // becomes -1, every pooled client is deinitialized, the listener is told once and dropped,
        // and the state returns to START.
        case State.DEINIT:
            connectInfo.host = null;
            connectInfo.port = -1;
            connectInfo.user = null;
            connectInfo.pass = null;
            connectInfo.cookieStore = null;
            connection.deinit();
            if (listener != null) { listener.onDeinitCompleted(); }
            listener = null;
            state.set(State.START);
            break;
        // START and DEINIT_DISCONNECTING land here, so a repeated deinit while teardown is pending
        // does nothing.
        default:
            break;
        }
    }

    /**
     * コネクションを開始します。
     * <p>
     * 状態：開始<br>
     * →何も行いません。<p>
     * 状態：切断<br>
     * →通信を開始して、{@link #init}で設定されたuser, pass情報が正しければ{@link OnStatusChangedListener#onConnected(boolean)}を返します。<p>
     * 状態：接続中<br>
     * →何も行いません。<p>
     * 状態：接続<br>
     * →何も行いません。<p>
     * 状態：切断中<br>
     * →何も行いません。<br>
     * →{@link #disconnect()}で停止したときの挙動
     * <ul>
     * <li>{@link State#CONNECTING}：{@link ConnectStart#stop()}で停止されるが、
     *      <ul>
     *      <li>{@link ConnectStart.OnConnectStartResponseListener}からコールバック後にコネクション(ConnectFinish)を開始します。</li>
     *      <li>{@link ConnectFinish.OnConnectFinishResponseListener}からコールバック後に{@link State#DISCONNECTED}にします。</li>
     *       </ul>
     * </ul>
     */
    public boolean connect() {
        boolean ret = false;

        // Accepted only from DISCONNECTED; in any other state nothing changes and false is
        // returned.
        if (true == state.isThisState(State.DISCONNECTED)) {
            state.set(State.CONNECTING);
            // Old cookies are cleared so the start request carries no earlier session; user and
            // pass stay as init set them.
            connectInfo.cookieStore = null;
            if (connectStart == null) {
                connectStart =
                    new ConnectStart(
                        connection.getStart(connectInfo),
                        new OnConnectStartResponseListenerImpl());
                // True only when a new start request was built and its start() succeeded; the
                // result of the exchange arrives later through OnConnectStartResponseListenerImpl.
                if (true == connectStart.start()) {
                    ret = true;
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * コネクションを開始します。
     * <p>
     * 状態：開始<br>
     * →何も行いません。<p>
     * 状態：切断<br>
     * →通信を開始して、user, pass情報が正しければ{@link OnStatusChangedListener#onConnected(boolean)}を返します。user, pass情報が正しくない場合は
     * {@link OnStatusChangedListener#onAuthFailed()}を呼び出します。<br>
     * <p>
     * 状態：接続中<br>
     * →何も行いません。<p>
     * 状態：接続<br>
     * →何も行いません。<p>
     * 状態：切断中<br>
     * →何も行いません。<br>
     * →{@link #disconnect()}で停止したときの挙動
     * <ul>
     * <li>{@link State#CONNECTING}：{@link ConnectStart#stop()}で停止されるが、
     *      <ul>
     *      <li>{@link ConnectStart.OnConnectStartResponseListener}からコールバック後にコネクション(ConnectFinish)を開始します。</li>
     *      <li>{@link ConnectFinish.OnConnectFinishResponseListener}からコールバック後に{@link State#DISCONNECTED}にします。</li>
     *       </ul>
     * </ul>
     * @param authUser
     * @param authPass
     * @return
     */
    public boolean connect(String authUser, String authPass) {
        boolean ret;

        if (true == state.isThisState(State.DISCONNECTED)) {
            state.set(State.CONNECTING);
            // Null arguments keep the credentials already held, so connect(null, null) reuses
            // those from init or an earlier call; unlike connect(), cookieStore is not cleared
            // here.
            if (authUser != null) {
                connectInfo.user = new String(authUser);
            }
            if (authPass != null) {
                connectInfo.pass = new String(authPass);
            }
            if (connectStart == null) {
                connectStart =
                    new ConnectStart(
                        connection.getStart(connectInfo),
                        new OnConnectStartResponseListenerImpl());
                connectStart.start();
            } else {
            }
            // True means the state moved to CONNECTING, whatever start() returned; failures reach
            // the caller only through the listener.
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * コネクションを終了します。
     * <p>
     * 状態：接続中<br>
     * →接続処理を停止します。<br>
     * →状態は{@link State#DISCONNECTING}になります。<p>
     * 状態：接続<br>
     * →通信を終了します。<br>
     * →状態は{@link State#DISCONNECTING}になります。
     */
    public void disconnect() {
        // States other than CONNECTING and CONNECTED are ignored, so disconnect before connect or
        // during DISCONNECTING has no effect.
        switch (state.get()) {
        case State.CONNECTING:
            state.set(State.DISCONNECTING);
            // Stopping the start request does not end the disconnect; the start listener's
            // callback, seeing DISCONNECTING, either sends a finish request after a success or
            // moves straight to DISCONNECTED after a failure.
            if (connectStart != null) {
                connectStart.stop();
            }
            break;
        case State.CONNECTED:
            state.set(State.DISCONNECTING);
            // The keep-alive and its client go at once: a reconnect then starts a new one, and
            // the stopped one's pending request is dropped instead of failing the new session.
            if (connectContinue != null) { connectContinue.stop(); connectContinue = null; connection.release(Connection.CONTINUE); }
            // The finish listener's onResponsed moves DISCONNECTING to DISCONNECTED and calls
            // onDisconnected.
            if (connectFinish == null) {
                connectFinish =
                    new ConnectFinish(
                        connection.getFinish(connectInfo),
                        new OnConnectFinishResponseListenerImpl());
                connectFinish.start();
            } else {
            }
            break;
        default:
            break;
        }
    }

    /**
     * カメラとの接続状態を返します
     * @return 接続時はtrue、未接続時はfalse
     */
    public boolean isConnected() {
        // CONNECTING and DISCONNECTING both count as not connected.
        boolean ret = state.isThisState(State.CONNECTED);

        return ret;
    }

    /**
     * コネクション情報のコピーを返します。
     * @return コネクション情報
     */
    public ConnectInfo getConnectInfo() {
        // Built with ConnectInfo's copy constructor, so assigning to the result's fields leaves
        // the connectInfo held here unchanged.
        ConnectInfo ret =new ConnectInfo(connectInfo);

        return ret;
    }

    /**
     * Builds the client on first use with connectInfo as its target and returns that same one
     * until the matching release deinitializes it; the next get then builds a new one. The other
     * get and release pairs below work the same way on their own slots.
     */
    public HttpClientString getHelloConnection() {
        return connection.getHello(connectInfo);
    }
    public void releaseHelloConnection() {
        connection.release(Connection.HELLO);
    }

    public HttpClientString getControllerConnection() {
        return connection.getController(connectInfo);
    }
    public void releaseControllerConnection() {
        connection.release(Connection.CONTROLLER);
    }

    public HttpClientString getResourceReleaseConnection() {
        return connection.getResourceRelease(connectInfo);
    }
    public void releaseResourceReleaseConnection() {
        connection.release(Connection.RESOURCE_RELEASE);
    }

    public HttpClientString getErrorConnection() {
        return connection.getError(connectInfo);
    }
    public void releaseErrorConnection() {
        connection.release(Connection.ERROR);
    }

    /**
     * Returns one of the State codes.
     */
    public int getState() {
        int ret = state.get();
        return ret;
    }

    /**
     * Every callback first clears connectStart and frees the START client, then acts on the state,
     * which disconnect or deinit may have changed while the request was open.
     */
    private class OnConnectStartResponseListenerImpl implements ConnectStart.OnConnectStartResponseListener {
        public OnConnectStartResponseListenerImpl() {
        }

        public void onResponseSuccess(ParcelableCookieStore cookieStore) {
            boolean isNeededContinue = false;
            if (cookieStore != null) {
                // A copy is kept, and a null store is replaced by an empty one, so
                // connectInfo.cookieStore is non-null after any successful start.
                connectInfo.cookieStore = new ParcelableCookieStore(cookieStore);
                // A store holding 2 cookies gives isNeededContinue true; an empty or null store
                // leaves it false.
                if (cookieStore.size() > 0) {
                    isNeededContinue = true;
                }
            } else {
                connectInfo.cookieStore = new ParcelableCookieStore();
            }

            connectStart = null;
            connection.release(Connection.START);
            switch (state.get()) {
            case State.CONNECTING:
                // Cookies mean the camera opened a session: the state becomes CONNECTED and a
                // keep-alive starts, with 3000 passed to start. Without cookies the state goes
                // back to DISCONNECTED.
                if (isNeededContinue == true) {
                    state.set(State.CONNECTED);
                    if (connectContinue == null) {
                        connectContinue =
                            new ConnectContinue(
                                connection.getContinue(connectInfo),
                                new OnConnectContinueResponseListenerImpl());
                        connectContinue.start(3000);
                    } else {
                    }
                } else {
                     state.set(State.DISCONNECTED);
                }
                // Fires in both cases, so onConnected(false) arrives with the state already
                // DISCONNECTED again.
                if (listener != null) { listener.onConnected(isNeededContinue); }
                break;
            // disconnect came in while the start was open; a finish request closes any session,
            // and its onResponsed completes the disconnect.
            case State.DISCONNECTING:
                if (connectFinish == null) {
                    connectFinish =
                        new ConnectFinish(
                            connection.getFinish(connectInfo),
                            new OnConnectFinishResponseListenerImpl());
                    connectFinish.start();
                } else {
                }
                break;
            // Same as DISCONNECTING, but the finish listener then runs deinit instead of reporting
            // a disconnect.
            case State.DEINIT_DISCONNECTING:
                if (connectFinish == null) {
                    connectFinish =
                        new ConnectFinish(
                            connection.getFinish(connectInfo),
                            new OnConnectFinishResponseListenerImpl());
                    connectFinish.start();
                } else {
                }
                break;
            default:
                break;
            }
        }

        /**
         * A failed response in CONNECTING returns to DISCONNECTED and reports ERROR_LOGIN.
         */
        public void onResponseFailed(int responseCode) {
            connectStart =null;
            connection.release(Connection.START);
            switch (state.get()) {
            case State.CONNECTING:
                if (state.isThisState(State.CONNECTING)) {
                    state.set(State.DISCONNECTED);
                }
                if (listener != null) { listener.onConnectFailed(OnStatusChangedListener.ERROR_LOGIN); }
                break;
            // No session was opened, so a pending disconnect completes at once without a finish
            // request.
            case State.DISCONNECTING:
                state.set(State.DISCONNECTED);
                connection.release(Connection.START);
                if (listener != null) { listener.onDisconnected(); }
                break;
            // A pending deinit completes directly: DEINIT is set and deinit() performs the final
            // wipe and onDeinitCompleted.
            case State.DEINIT_DISCONNECTING:
                state.set(State.DEINIT);
                connection.release(Connection.START);
                deinit();
                break;
            default:
                /* ここには来ないパス */
                break;
            }
        }

        /**
         * Same routing as onResponseFailed, except that CONNECTING reports onAuthFailed instead of
         * an error code.
         */
        public void onAuthFailed() {
            connectStart = null;
            connection.release(Connection.START);
            switch (state.get()) {
            case State.CONNECTING:
                state.set(State.DISCONNECTED);
                if (listener != null) { listener.onAuthFailed(); }
                break;
            case State.DISCONNECTING:
                state.set(State.DISCONNECTED);
                connection.release(Connection.START);
                if (listener != null) { listener.onDisconnected(); }
                break;
            case State.DEINIT_DISCONNECTING:
                state.set(State.DEINIT);
                connection.release(Connection.START);
                deinit();
                break;
            default:
                /* ここには来ないパス */
                break;
            }
        }

        /**
         * Same routing as onResponseFailed, with ERROR_REQUEST passed for a request that failed.
         */
        public void onRequestFailed() {
            connectStart =null;
            connection.release(Connection.START);
            switch (state.get()) {
            case State.CONNECTING:
                if (state.isThisState(State.CONNECTING)) {
                    state.set(State.DISCONNECTED);
                }
                if (listener != null) { listener.onConnectFailed(OnStatusChangedListener.ERROR_REQUEST); }
                break;
            case State.DISCONNECTING:
                state.set(State.DISCONNECTED);
                connection.release(Connection.START);
                if (listener != null) { listener.onDisconnected(); }
                break;
            case State.DEINIT_DISCONNECTING:
                state.set(State.DEINIT);
                connection.release(Connection.START);
                deinit();
                break;
            default:
                /* ここには来ないパス */
                break;
            }
        }
    }

    private class OnConnectContinueResponseListenerImpl implements ConnectContinue.OnConnectContinueResponseListener {
        public OnConnectContinueResponseListenerImpl() {
        }

        /**
         * Clears the keep-alive and frees its client without touching the state; after deinit
         * stops the keep-alive, this is what frees the CONTINUE slot.
         */
        public void onStopped() {
            connectContinue = null;
            connection.release(Connection.CONTINUE);
        }

        /**
         * The keep-alive lost the camera. From CONNECTED a finish request is sent and its
         * onResponsed then reports onDisconnected; in DISCONNECTING or DEINIT_DISCONNECTING the
         * disconnect or deinit already under way is left to end on its own.
         */
        public void onDisconnected() {
            connectContinue = null;
            connection.release(Connection.CONTINUE);
            switch (state.get()) {
            case State.CONNECTED:
                state.set(State.DISCONNECTING);
                if (connectFinish == null) {
                    connectFinish =
                        new ConnectFinish(
                            connection.getFinish(connectInfo),
                            new OnConnectFinishResponseListenerImpl());
                    connectFinish.start();
                }
                break;
            case State.DISCONNECTING:
                /* 想定されない通信の切断 */
                break;
            case State.DEINIT_DISCONNECTING:
                /* 想定されない通信の切断 */
                break;
            default:
                break;
            }
        }

    }

    private class OnConnectFinishResponseListenerImpl implements ConnectFinish.OnConnectFinishResponseListener {
        public OnConnectFinishResponseListenerImpl() {
        }

        /**
         * Clears the finish request and frees its client, then completes whatever started it:
         * DISCONNECTING ends in DISCONNECTED with onDisconnected, DEINIT_DISCONNECTING goes to
         * DEINIT and deinit() does the final wipe.
         */
        public void onResponsed() {
            connectFinish = null;
            connection.release(Connection.FINISH);
            switch (state.get()) {
            case State.DISCONNECTING:
                /* 停止が完了して切断処理が帰ってきた */
                state.set(State.DISCONNECTED);
                if (listener != null) { listener.onDisconnected(); }
                break;
            case State.DEINIT_DISCONNECTING:
                state.set(State.DEINIT);
                deinit();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Fixed pool with one client slot per constant from START to RESOURCE_RELEASE, MAX being the
     * slot count. All methods are synchronized on the pool, so a get and a release never
     * interleave.
     */
    private static class Connection {
        public static final int START = 0;
        public static final int CONTINUE = 1;
        public static final int FINISH = 2;
        public static final int HELLO = 3;
        public static final int ERROR = 4;
        public static final int CONTROLLER = 5;
        public static final int RESOURCE_RELEASE = 6;
        public static final int MAX = 7;
        /**
         * A slot is null until its get method builds it, and null again after release, init or
         * deinit.
         */
        private final HttpClientCommunication[] connection = new HttpClientCommunication[MAX];

        public Connection() {
        }
        /**
         * Does the same as deinit: each held client is deinitialized and its slot cleared.
         */
        public synchronized void init() {
            for (int i = 0; i < MAX; i++) {
                if (connection[i] != null) {
                    connection[i].deinit();
                    connection[i] = null;
                }
            }
        }
        public synchronized void deinit() {
            for (int i = 0; i < MAX; i++) {
                if (connection[i] != null) {
                    connection[i].deinit();
                    connection[i] = null;
                }
            }
        }
        public synchronized void release(int id) {
            // Ids outside 0 to MAX-1 are ignored, and releasing an empty slot does nothing, so a
            // second release of the same id changes nothing.
            if (id >= MAX || id < 0) {
            } else {
                if (connection[id] != null) {
                    connection[id].deinit();
                    connection[id] = null;
                } else {
                }
            }
        }
        public synchronized  HttpClientString getStart(ConnectInfo info) {
            // The target is set only when the client is built; a client already in the slot is
            // returned as it is, even if connectInfo has changed since.
            if (connection[START] == null) {
                connection[START] = new HttpClientString();
                connection[START].init();
                connection[START].setTarget(info);
            } else {
            }
            // Slots are only ever filled with HttpClientString in this class, so the cast holds.
            HttpClientString ret = (HttpClientString)connection[START];

            return ret;
        }
        /**
         * Same lazy build as getStart, for the keep-alive slot.
         */
        public synchronized  HttpClientString getContinue(ConnectInfo info) {
            if (connection[CONTINUE] == null) {
                connection[CONTINUE] = new HttpClientString();
                connection[CONTINUE].init();
                connection[CONTINUE].setTarget(info);
            } else {
            }
            HttpClientString ret = (HttpClientString)connection[CONTINUE];

            return ret;
        }
        /**
         * Same lazy build as getStart, for the finish request's slot.
         */
        public synchronized  HttpClientString getFinish(ConnectInfo info) {
            if (connection[FINISH] == null) {
                connection[FINISH] = new HttpClientString();
                connection[FINISH].init();
                connection[FINISH].setTarget(info);
            } else {
            }
            HttpClientString ret = (HttpClientString)connection[FINISH];

            return ret;
        }
        public synchronized  HttpClientString getHello(ConnectInfo info) {
            if (connection[HELLO] == null) {
                connection[HELLO] = new HttpClientString();
                connection[HELLO].init();
                connection[HELLO].setTarget(info);
            } else {
            }
            HttpClientString ret = (HttpClientString)connection[HELLO];

            return ret;
        }
        public synchronized  HttpClientString getError(ConnectInfo info) {
            if (connection[ERROR] == null) {
                connection[ERROR] = new HttpClientString();
                connection[ERROR].init();
                connection[ERROR].setTarget(info);
            } else {
            }
            HttpClientString ret = (HttpClientString)connection[ERROR];

            return ret;
        }
        public synchronized  HttpClientString getController(ConnectInfo info) {
            if (connection[CONTROLLER] == null) {
                connection[CONTROLLER] = new HttpClientString();
                connection[CONTROLLER].init();
                connection[CONTROLLER].setTarget(info);
            } else {
            }
            HttpClientString ret = (HttpClientString)connection[CONTROLLER];

            return ret;
        }
        public synchronized HttpClientString getResourceRelease(ConnectInfo info) {
            if (connection[RESOURCE_RELEASE] == null) {
            	connection[RESOURCE_RELEASE] = new HttpClientString();
                connection[RESOURCE_RELEASE].init();
                connection[RESOURCE_RELEASE].setTarget(info);
            }
            HttpClientString ret = (HttpClientString)connection[RESOURCE_RELEASE];
            return ret;
        }
    }

}
