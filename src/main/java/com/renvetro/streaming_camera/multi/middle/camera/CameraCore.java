/*
 * Drives one camera's connection life cycle as a state machine. start asks CameraConnect to
 * connect, and OnCameraConnectListenerImpl moves CONNECTING on to HELLO. The Hello response then
 * moves HELLO to WORKING after a version check, while stop and deinit bring each path back to IDLE
 * or DEINIT through cameraConnect.disconnect or cameraConnect.deinit. Outcomes reach registered
 * OnStatusChangedListener objects, and every notification loop iterates a cloned list so a
 * listener can be removed mid-loop. The Hello, mode-monitor, resource-release and error-code
 * requests each take their own connection from CameraConnect, and their listeners hand it back
 * when a reply or error arrives.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;

import java.util.ArrayList;

public class CameraCore {
    private static final boolean D = false;
    private static final String TAG = "C2N CameraCore";

    /**
     * ステータス。
     */
    public interface State {
        /**
         * INIT lasts only until the constructor sets IDLE. HELLO_ERROR and HELLO_RESPONSE_ERROR
         * are held while a disconnect is in flight, so onDisconnected can tell which failure to
         * report.
         */
        int INIT = 1;
        int IDLE = 2;
        int CONNECTING = 3;
        int HELLO = 4;
        int WORKING = 5;
        int HELLO_ERROR = 6;
        int HELLO_RESPONSE_ERROR = 7;
        int STOPPING = 8;
        int DEINIT = 9;
        int DEINIT_WORKING = 10;
    }

    /**
     * Each callback switches on the current state, so one event can mean different things. For
     * example, onAuthFailed while CONNECTING reports onAuthError, but while STOPPING it completes
     * the stop. States not named in a switch ignore the event.
     */
    private class OnCameraConnectListenerImpl implements CameraConnect.OnStatusChangedListener {
        public void onConnected(boolean hasCookie) {
            // Snapshot taken before the switch, so listeners added or removed during the
            // notifications below do not disturb the loop.
            ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
            switch (state.get()) {
            case State.CONNECTING:
                // Connecting without a cookie counts as a login failure. With a cookie, startHello
                // runs while still CONNECTING, so it moves the state to HELLO before the
                // mode-monitor request goes out.
                if (hasCookie) {
                    // Helloリクエストする
                    startHello();
                    // ModeMonitorリクエストする
                    changeModeMonitor();
                } else {
                    // アイドル状態に戻す。
                    state.set(State.IDLE);
                    // ログイン失敗を通知
                    for (OnStatusChangedListener listener : temp) {
                        if (listener != null) {
                            listener.onLoginFailed();
                        }
                    }
                }
                break;
            // A connect that completes after stop was requested is torn down here; the stop
            // finishes later in onDisconnected, which moves to IDLE and reports onStopped.
            case State.STOPPING:
                // 切断要求を処理する。ここではonStoppedを返さない。
                cameraConnect.disconnect();
                break;
            // Same teardown for a pending deinit; onDisconnected later sets DEINIT and calls
            // deinit, which fires onDeinit.
            case State.DEINIT_WORKING:
                // 切断要求を処理する。ここではonDeinitを返さない。
                cameraConnect.disconnect();
                break;
            }
        }

        public void onAuthFailed() {
            ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
            switch (state.get()) { 
            case State.CONNECTING:
                // アイドル状態に戻す。
                state.set(State.IDLE);
                // 認証エラーを通知
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onAuthError();
                    }
                }
                break;
            case State.STOPPING:
                // 外部から要求された停止完了を返す。
                state.set(State.IDLE);
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onStopped();
                    }
                }
                break;
            case State.DEINIT_WORKING:
                // 切断要求を処理完了した。破棄状態へ
                state.set(State.DEINIT);
                // With the state already DEINIT, deinit skips its switch and only sends onDeinit
                // to each listener and unregisters it.
                deinit();
                break;
            }
        }

        /**
         * result is not read; every connect failure is handled alike, depending only on the
         * current state.
         */
        public void onConnectFailed(int result) {
            ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
            switch (state.get()) {
            case State.CONNECTING:
                // アイドル状態に戻す。
                state.set(State.IDLE);
                // 接続失敗したことを通知
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onConnectFailed();
                    }
                }
                break;
            case State.STOPPING:
                // 外部から要求された停止完了を返す。
                state.set(State.IDLE);
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onStopped();
                    }
                }
                break;
            case State.DEINIT_WORKING:
                // 切断要求を処理完了した。破棄状態へ
                state.set(State.DEINIT);
                deinit();
                break;
            }
        }

        /**
         * The state at the moment of disconnect tells why the link went down. WORKING means a drop
         * after a full connection, and HELLO means it dropped before Hello answered. The two Hello
         * error states were set by OnHelloResponseListenerImpl just before it called disconnect.
         */
        public void onDisconnected() {
            ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
            switch (state.get()) {
            case State.STOPPING:
                // 外部から要求された停止完了を返す。
                state.set(State.IDLE);
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onStopped();
                    }
                }
                break;
            case State.DEINIT_WORKING:
                // 切断要求を処理完了した。破棄状態へ
                state.set(State.DEINIT);
                deinit();
                break;
            case State.WORKING:
                // アイドル状態に戻す。
                state.set(State.IDLE);
                // 切断されたことを通知
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                }
                break;
            case State.HELLO:
                // アイドル状態に戻す。
                state.set(State.IDLE);
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onConnectFailed();
                    }
                }
                break;
            case State.HELLO_ERROR:
                // アイドル状態に戻す。
                state.set(State.IDLE);
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onVersionError();
                    }
                }
                break;
            case State.HELLO_RESPONSE_ERROR:
                state.set(State.IDLE);
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onLoginFailed();
                    }
                }
                break;
            }
            // ErrorCodeを解放する
            if (errorCode != null) {
                errorCode.stop();
                errorCode.clearOnUpdateListener(onErrorCodeListenerImpl);
                errorCode = null;

                // 接続を解放する
                cameraConnect.releaseErrorConnection();
            }
        }

        /**
         * States other than DEINIT and DEINIT_WORKING ignore this callback; in both handled cases
         * deinit ends up firing onDeinit to the listeners.
         */
        public void onDeinitCompleted() {
            // カメラモジュールの切断要求完了を処理する。
            switch (state.get()) {
            case State.DEINIT:
                // 破棄状態で呼ばれた場合に処理（onDeinitコールバック）
                deinit();
                break;
            case State.DEINIT_WORKING:
                // 切断要求を処理完了した。破棄状態へ
                state.set(State.DEINIT);
                deinit();
                break;
            }
        }
    }

    /**
     * Relays each code of one poll result as a separate event. For example, a list [3, 7] gives
     * onErrorReceived(3) and then onErrorReceived(7) on every listener. An empty list sends
     * nothing.
     */
    public class OnErrorCodeUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
        @SuppressWarnings("unchecked")
        public void onUpdate(Object data) {
            // The cast holds because ErrorCode passes the ArrayList<Integer> built by
            // CommandParser.getErrorCode.
            ArrayList<Integer> error = (ArrayList<Integer>) data;
            for (Integer e : error) {
                ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onErrorReceived(e);
                    }
                }
            }            
        }
    }

    /**
     * Every callback first returns the Hello connection, then acts on the state. In HELLO a
     * failure sets an error state and disconnects, leaving onDisconnected to report it. In WORKING
     * a repeated Hello only refreshes helloData.
     */
    private class OnHelloResponseListenerImpl implements Status.OnResponseListener {
        @Override
        public void onResponseError(int code) {
            // 接続を解放する
            cameraConnect.releaseHelloConnection();

            switch (state.get()) { 
            case State.HELLO:
                // HelloResponse異常状態にする。
                state.set(State.HELLO_RESPONSE_ERROR);        
                // 接続停止（切断状態をreceiverに通知コールバックonDisconnectedで行う。）
                cameraConnect.disconnect();
                break;
            case State.STOPPING:
                // ネットワークスレッド停止する。
                cameraConnect.disconnect();
                break;
            case State.DEINIT_WORKING:
                cameraConnect.disconnect();
                break;
            }
        }

        @Override
        public void onResponsed(Object data) {
            // 接続を解放する
            cameraConnect.releaseHelloConnection();
            switch (state.get()) {
            case State.HELLO:
                // データ保持する。
                helloData.clear();
                helloData.putAll((DataBundle)data);

                // checkVersion reads helloData, so the copy above must come first.
                if (checkVersion()) { // バージョンチェック
                    // 接続完了状態にする。
                    state.set(State.WORKING);
                    // 接続完了を通知
                    ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
                    for (OnStatusChangedListener listener : temp) {
                        if (listener != null) {
                            listener.onConnected();
                        }
                        // The errorCode == null test allows only one ErrorCode per connection. It
                        // polls over the separate error connection, which onDisconnected stops and
                        // releases.
                        if (HelloParser.isAdmin((DataBundle)data) && errorCode == null) {
                            errorCode = new ErrorCode(cameraConnect.getErrorConnection());
                            errorCode.setOnUpdateListener(onErrorCodeListenerImpl);
                            errorCode.start();
                        }
                    }
                } else {
                    // バージョン誤り状態にする。
                    state.set(State.HELLO_ERROR);
                    // 接続停止（切断状態をreceiverに通知コールバックonDisconnectedで行う。）
                    cameraConnect.disconnect();
                }
                break;
            // Reached when startHello is called again while WORKING; listeners learn of the new
            // data through onHelloUpdated rather than onConnected.
            case State.WORKING:
                // データ保持する。
                helloData.clear();
                helloData.putAll((DataBundle)data);

                // Hello更新を通知
                ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
                for (OnStatusChangedListener listener : temp) {
                    if (listener != null) {
                        listener.onHelloUpdated();
                    }
                }
                break;
            case State.STOPPING:
                // ネットワークスレッド停止する。
                cameraConnect.disconnect();
                break;
            case State.DEINIT_WORKING:
                cameraConnect.disconnect();
                break;
            }
        }

        @Override
        public void onRequestError() {
            // 接続を解放する
            cameraConnect.releaseHelloConnection();

            switch (state.get()) {
            case State.HELLO:
                // バージョン誤り状態にする。
                state.set(State.HELLO_ERROR);
                // 接続停止（切断状態をreceiverに通知コールバックonDisconnectedで行う。）
                cameraConnect.disconnect();   
                break;
            case State.STOPPING:
                // ネットワークスレッド停止する。
                cameraConnect.disconnect();
                break;
            case State.DEINIT_WORKING:
                cameraConnect.disconnect();
                break;
            }
        }
    } 

    /**
     * Only returns the controller connection; whether the mode change succeeded is not acted on.
     */
    private class OnCameraControllerResponseListenerImpl implements Controller.OnResponseListener {
        @Override
        public void onResponse(boolean isResSuccess) {
            // 接続を解放する
            cameraConnect.releaseControllerConnection();
        }

        @Override
        public void onRequestError() {
            // 接続を解放する
            cameraConnect.releaseControllerConnection();
        }
    } 
    /**
     * Only returns the resource-release connection; the success flag is not acted on.
     */
    private class OnResourceReleaseResponseListenerImpl implements Controller.OnResponseListener {
        @Override
        public void onResponse(boolean isResSuccess) {
            // 接続を解放する
            cameraConnect.releaseResourceReleaseConnection();
        }

        @Override
        public void onRequestError() {
            // 接続を解放する
            cameraConnect.releaseResourceReleaseConnection();
        }
    }
    
    /**
     * Starts at INIT; the constructor moves it to IDLE once CameraConnect is initialised.
     */
    private final StateMachine state = new StateMachine(State.INIT);

    private final CameraConnect cameraConnect;
    private final DataBundle helloData;
    private final String cameraName;
    private final ArrayList<OnStatusChangedListener> listenerList;

    /**
     * Non-null only from an admin Hello response until the next disconnect.
     */
    private ErrorCode errorCode;
    private final OnErrorCodeUpdateListenerImpl onErrorCodeListenerImpl;

    private boolean isLan;
    /**
     * Resource flags start false and change only through changeResource; releaseResource leaves
     * them as they are.
     */
    private boolean isVideoResource;
    private boolean isAudioResource;
    private boolean isControlResource;
    

    /**
     * Each request method builds a new object here, replacing the previous one.
     */
    private Hello hello;
    private CameraController cameraController;
    private ResourceRelease resourceRelease;

    private final OnCameraControllerResponseListenerImpl onCameraControllerListenerImpl;
    private final OnResourceReleaseResponseListenerImpl onResourceReleaseListenerImpl;     

    public CameraCore(String name, String host, int port, boolean isLan) {
        // Passes null user and password; start(user, password) can supply credentials later.
        this(name, host, port, null, null, isLan);
    }

    public CameraCore(String name, String host, int port, String user, String password, boolean isLan) {
        // CameraConnect is given host, port, credentials and the callback listener here, so it is
        // ready before any start; the state ends at IDLE so start is accepted.
        cameraName = new String(name);
        helloData = new DataBundle();
        cameraConnect = new CameraConnect();
        listenerList = new ArrayList<OnStatusChangedListener>();
        cameraConnect.init(host, port, user, password, new OnCameraConnectListenerImpl());

        this.isLan = isLan;

        hello = null;
        errorCode = null;
        onErrorCodeListenerImpl = new OnErrorCodeUpdateListenerImpl();
        state.set(State.IDLE);

        onCameraControllerListenerImpl = new OnCameraControllerResponseListenerImpl();
        onResourceReleaseListenerImpl = new OnResourceReleaseResponseListenerImpl();
    }        

    /**
     * 仮想カメライベントハンドラをセットする。
     * @param listener
     */
    public synchronized void setOnStatusChangedListener(final OnStatusChangedListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry and it gets each
        // event once.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * 仮想カメライベントハンドラを外す。
     * @param listener
     */
    public synchronized void clearOnStatusChangedListener(final OnStatusChangedListener listener) {
        try {
            // indexOf gives -1 for an unknown listener and remove(-1) throws
            // IndexOutOfBoundsException, so removing a listener that is not registered does
            // nothing.
            listenerList.remove(listenerList.indexOf(listener));
        } catch (IndexOutOfBoundsException e) {}
    }

    public synchronized ArrayList<OnStatusChangedListener> getOnStatusChangedListener() {
        // A shallow copy: callers iterate their own list while registrations change, but the
        // listener objects are shared.
        return (ArrayList<OnStatusChangedListener>)listenerList.clone();
    }

    /**
     * 接続管理スレッドを開始する。必ずdeinitを呼ばなければメモリリーク、リソースが解放されず、動作している。
     * @param user ユーザ名
     * @param password パスワード
     * @return true リクエスト受け付けOK（接続完了は非同期で通知）
     * @return false リクエスト受け付けNG
     */
    public boolean start(String user, String password) {
        boolean r = false;
        // The two-argument set is used as a guarded transition, and connect runs only when it
        // reports success. If connect refuses, the state returns to IDLE so start can be tried
        // again. true means only that the request was accepted; the outcome arrives later through
        // the listener callbacks.
        if (state.set(State.CONNECTING, State.IDLE)) {
            if (cameraConnect.connect(user, password)) {                
                r = true;
            } else {
                // 失敗なら状態を戻す
                state.set(State.IDLE);
            }
        }

        return r;
    }

    /**
     * 接続管理スレッドを開始する。停止はstopを呼ぶ。必ずdeinitを呼ばなければメモリリークする。
     * @return true リクエスト受け付けOK（接続完了は非同期で通知）
     * @return false リクエスト受け付けNG
     */
    public boolean start() {
        boolean r = false;
        // Same flow as start(user, password), but connect is called without credentials.
        if (state.set(State.CONNECTING, State.IDLE)) {
            if (cameraConnect.connect()) {
                r = true;
            } else {
                // 失敗なら状態を戻す。
                state.set(State.IDLE);
            }
        }

        return r;
    }

    /**
     * 仮想カメラを停止する。アイドル状態に遷移したことはonStoppedでハンドラに通知される。
     * このメソッドを呼んだことに対するコールバックはない。
     */
    public void stop() {
        // Only CONNECTING, HELLO and WORKING are handled. In IDLE, STOPPING or any other state
        // stop does nothing and no onStopped follows. Only WORKING releases camera resources
        // before disconnecting.
        switch (state.get()) {
        case State.CONNECTING:
            // スレッドが処理する
            state.set(State.STOPPING);
            cameraConnect.disconnect();
            break;
        case State.WORKING:
            // 接続動作中の停止機能を実行する（リソースも解放する）
            state.set(State.STOPPING);
            releaseResource();
            cameraConnect.disconnect();
            break;
        case State.HELLO:
            // 接続動作中の停止機能を実行する
            state.set(State.STOPPING);
            cameraConnect.disconnect();
            break;
        }
    }

    /**
     * カメラモジュールのリソースを破棄する。破棄完了はonDeinitで非同期通知する。指定したリスナは全解除される。
     */
    public void deinit() {
        // Goes straight to DEINIT only from INIT or IDLE. From a connecting or connected state it
        // moves to DEINIT_WORKING, and CameraConnect's callbacks call deinit again once teardown
        // ends, which then runs the notification below. Further calls in DEINIT_WORKING are
        // ignored.
        switch (state.get()) {
        case State.INIT:
            state.set(State.DEINIT);
            break;
        case State.IDLE:
            state.set(State.DEINIT);
            break;
        case State.DEINIT:
            // 遷移先を保持したまま、無視する
            break;
        case State.CONNECTING:
            state.set(State.DEINIT_WORKING);
            // スレッドが処理する
            cameraConnect.deinit();
            break;
        case State.WORKING:
            // 接続動作中の停止機能を実行する（リソースも解放する）
            state.set(State.DEINIT_WORKING);
            releaseResource();
            cameraConnect.deinit();
            break;
        case State.HELLO:
            // 接続動作中の停止機能を実行する
            state.set(State.DEINIT_WORKING);
            // スレッドが処理する
            cameraConnect.deinit();
            break;
        case State.DEINIT_WORKING:
            // 遷移先を保持したまま、無視する
            break;
        case State.STOPPING:
            state.set(State.DEINIT_WORKING);
            // スレッドが処理する
            cameraConnect.deinit();
            break;
        }
        // Each listener gets onDeinit and is unregistered in one pass over the snapshot, so each
        // registered listener receives onDeinit once.
        if (state.get() == State.DEINIT) {
            // 破棄完了を通知し、リスナを解除する
            ArrayList<OnStatusChangedListener> temp = getOnStatusChangedListener();
            for (OnStatusChangedListener listener : temp) {
                if (listener != null) {
                   listener.onDeinit();
                   clearOnStatusChangedListener(listener);
                }
            }
        }
    }

    /**
     * Helloリクエストを開始する。
     */
    public void startHello() {
        // Acts only in CONNECTING, moving to HELLO, or in WORKING as a refresh; other states do
        // nothing. Each call takes a new Hello connection, which the response listener hands back.
        switch (state.get()) {
        case State.CONNECTING:
            // 上位がステータスがCONNECTINGのときはHELLO状態へ遷移する。
            state.set(State.HELLO);
            hello = new Hello(cameraConnect.getHelloConnection());
            hello.start(new OnHelloResponseListenerImpl());
            break;
        case State.WORKING:
            hello = new Hello(cameraConnect.getHelloConnection());
            hello.start(new OnHelloResponseListenerImpl());
            break;
        }
    }

    public void changeModeMonitor() {
        // Has no state check; it is called right after a cookie-bearing connect, and its listener
        // only returns the controller connection.
        cameraController = new CameraController(cameraConnect.getControllerConnection());
        cameraController.setEnable();
        cameraController.modeMonitor(onCameraControllerListenerImpl); 
    }   

    public void changeResource(boolean isVideoResource, boolean isAudioResource, boolean isControlResource) {
        // Sends a release only for a resource that goes from held to not held. For example, with
        // stored video=true and audio=true, a call (false, true, x) sends mjpeg, (false, false, x)
        // sends all, and (true, false, x) sends lpcm. Gaining a resource or any control change
        // only updates the flags.
        boolean isVideoRelease = false;
        boolean isAudioRelease = false;

        if (!isVideoResource) {
            if (this.isVideoResource != isVideoResource) {
                isVideoRelease = true;
            }
        }
        if (!isAudioResource) {
            if (this.isAudioResource != isAudioResource) {
                isAudioRelease = true;
            }
        }

        this.isVideoResource = isVideoResource;
        this.isAudioResource = isAudioResource;
        this.isControlResource = isControlResource;


        if (isVideoRelease) {
            if (isAudioRelease) {
                resourceRelease = new ResourceRelease(cameraConnect.getResourceReleaseConnection());
                resourceRelease.setEnable();
                resourceRelease.all(onResourceReleaseListenerImpl);
            } else {
                resourceRelease = new ResourceRelease(cameraConnect.getResourceReleaseConnection());
                resourceRelease.setEnable();
                resourceRelease.mjpeg(onResourceReleaseListenerImpl); 
            }
        } else {
            if (isAudioRelease) {
                resourceRelease = new ResourceRelease(cameraConnect.getResourceReleaseConnection());
                resourceRelease.setEnable();
                resourceRelease.lpcm(onResourceReleaseListenerImpl); 
            }
        }
    }

    /**
     * ネットワーク接続の情報を取得する。
     * 接続状態またはアイドル状態でなければnullを返す。
     * @return ConnectInfo 接続情報
     */
    public ConnectInfo getConnectInfo() {
        ConnectInfo r = null;
        // Returns the connection info only in WORKING or IDLE; in every other state the result is
        // null.
        if (state.isThisState(State.WORKING)) {
            r = cameraConnect.getConnectInfo();
        } else if (state.isThisState(State.IDLE)) {
            r = cameraConnect.getConnectInfo();
        }
        return r;
    }

    /**
     * カメラ名を取得する。
     * @return カメラ名
     */
    public String getName() {
        // Returns a new String so the caller never holds the field itself.
        return new String(cameraName);
    }

    /**
     * Helloリクエストした結果を取得する。
     * @return Helloデータ
     * @return nullは接続状態でもアイドル状態でもない
     */
    public DataBundle getHelloInfo() {
        DataBundle r = null;
        // Returns a copy in WORKING or IDLE. In IDLE it holds the last Hello reply, because
        // disconnecting does not clear helloData.
        if (state.isThisState(State.WORKING)) {
            r = new DataBundle(helloData);
        } else if (state.isThisState(State.IDLE)) {
            r = new DataBundle(helloData);
        }
        return r;
    }

    public boolean isVideoResource() {
        return isVideoResource;
    }

    public boolean isAudioResource() {
        return isAudioResource;
    }

    public boolean isControlResource() {
        return isControlResource;
    }

    public boolean isLan() {
        return isLan;
    }

    /**
     * 接続完了状態かどうか。
     * @return 接続完了状態ならtrue
     */
    public boolean isConnected() {
        boolean r = false;
        if (state.isThisState(State.WORKING)) {
            r = true;
        }
        return r;
    }

    public int getState() {
        // Returns one of the State constants.
        return state.get();
    }    

    /**
     * カメラのリソースを全て解放する。
     */
    public void releaseResource() {
        // Releases everything whatever the resource flags say, and leaves those flags unchanged.
        resourceRelease = new ResourceRelease(cameraConnect.getResourceReleaseConnection());
        resourceRelease.setEnable();
        resourceRelease.all(onResourceReleaseListenerImpl);
    }

    /**
     * Helloデータのカメラバージョンを確認する。
     * @return 対応バージョンならtrue
     */
    private boolean checkVersion() {
        boolean r = false;
        // CamVer must equal 2. Any other value makes onResponsed set HELLO_ERROR and disconnect,
        // which ends in onVersionError.
        if (2 == helloData.getInt("CamVer")) {
            r = true;
        }
        return r;
    }

    /**
     * このクラスからの通知を受け取る。
     */
    public static interface OnStatusChangedListener {
        /**
         * 接続完了した。
         */
        public void onConnected();

        /**
         * ストリームの接続を停止した。
         */
        public void onStopped();

        /**
         * ストリームの接続が切れた。
         */
        public void onDisconnected();

        /**
         * ストリームの接続に失敗した。
         */
        public void onConnectFailed();

        /**
         * バージョンが一致しない
         */
        public void onVersionError();
        /**
         * ログインに失敗した
         */
        public void onLoginFailed();

        /**
         * 認証に失敗した
         */
        public void onAuthError();

        /**
         * Helloの最新情報が更新された。
         */
        public void onHelloUpdated();

        /**
         * ErrorCodeを受け取った
         */
        public void onErrorReceived(int code);
        /**
         * 破棄完了。さらにリスナは解除される。
         */
        public void onDeinit();
    }
}
