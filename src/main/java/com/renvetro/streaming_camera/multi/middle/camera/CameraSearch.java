/*
 * Finds cameras on the local network by sending a JSON search command over multicast through
 * SimpleClient and collecting the replies. start sends the request, and SimpleClient calls
 * onResponse for each reply and onFinished when the search ends; abort can end it early. Replies
 * are parsed into DataBundles keyed by host, so each camera is reported once through onDiscovered,
 * and the whole list goes to onFinished. The state gates the calls: start is accepted only in
 * IDLE, and replies are only parsed in WORK.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.multicast.SimpleClient;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * カメラ検索。
 */
public class CameraSearch implements SimpleClient.Callback {

    private static final boolean D = false;
    private static final String TAG = "C2N CameraSearch";
    
    private static final int RX_SIZE = 256;
    private static final int TTL = 4;
    /**
     * TO_MILLIS is passed to SimpleClient and also divides the caller's timeout into retryCount.
     */
    private static final int TO_MILLIS = 1000;

    /**
     * The multicast address can be overridden with the system property camera.search.address.
     */
    private static final String REQ_ADDR = System.getProperty("camera.search.address", "239.255.255.247");
    private static final int REQ_PORT = 7874;
    private static final String REQ_CMD = "{\"Command\":\"Search_Everio2012Regular\"}";
    /**
     * onResponse calls abort once this many distinct hosts are held.
     */
    private static final int SEARCH_MAX = 16; // 検索最大台数


    public interface State {
        /**
         * ERROR is set only when the constructor fails to create the client, just before it
         * throws.
         */
        int ERROR = -1;
        int INIT = 0;
        int IDLE = 1;
        int WORK = 2;
        int ABORT = 3;
    }

    /**
     * カメラ検索イベントハンドラ。
     */
    public interface OnDiscoveredListener {
        /**
         * 検出通知する。
         * @param search
         */
        public void onDiscovered(final DataBundle search);

        /**
         * 検出完了通知する。
         * @param searchList
         */
        public void onFinished(final ArrayList<DataBundle>searchList);
    }

    /**
     * These keys are used both to read fields of the reply's Data object and to store them in each
     * result bundle.
     */
    public static final String CAMERA_NAME = "CameraName";
    public static final String SCHEME = "Scheme";
    public static final String HOST = "Host";
    public static final String PORT = "Port";
    public static final String DATA = "Data";

    /**
     * リモートカメラの検索結果を取得する。
     * @param toMillis
     * @param discoveredListener
     * @throws IllegalArgumentException
     */
    public CameraSearch(final int toMillis, final OnDiscoveredListener discoveredListener)
            throws IllegalArgumentException {
        // An UnknownHostException from SimpleClient becomes IllegalArgumentException. The fields
        // are still assigned first, so the final fields are set before the throw.
        boolean error = false;
        SimpleClient clientTemp = null;
        try {
            clientTemp = new SimpleClient(REQ_ADDR, REQ_PORT, TO_MILLIS, RX_SIZE, TTL, this);
            
        } catch (UnknownHostException e) {
            error = true;
        }
            
        state = new StateMachine(State.INIT);
        client = clientTemp;
        listener = discoveredListener;
        // Integer division: for example, toMillis 3500 gives 3, and any toMillis under 1000 gives
        // 0.
        retryCount = toMillis / TO_MILLIS;
        searchList = new HashMap<String, DataBundle>();

        // Clientインスタンスの例外対応
        if (true == error) {
             state.set(State.ERROR);
             throw new IllegalArgumentException();
        }

        state.set(State.IDLE);
    }

    /**
     * 検索処理を開始する。
     * @return 成功ならtrue
     */
    public boolean start(final boolean isClear) {
        boolean r = false;
        // With isClear false, hosts from earlier searches stay, are not reported again, count
        // toward SEARCH_MAX and appear in the next onFinished list.
        if (state.isThisState(State.IDLE)) {
            state.set(State.WORK);
            client.request(REQ_CMD, retryCount);
            if (isClear) {
                searchList.clear();
            }
            r = true;
        }
        return r;
    }

    /**
     * 検索処理を中断する。応答の到達を待たず、検索完了通知する。
     */
    public void abort() {
        // Does nothing outside WORK. After this, onResponse drops replies, and the state returns
        // to IDLE only when onFinished runs.
        if (state.isThisState(State.WORK)) {
            state.set(State.ABORT);
            client.abort();
        }
    }

    /**
     * アイドルかどうか。
     * @return アイドルならtrue。アイドルでなければ検索処理中。
     */
    public boolean isIdle() {
        boolean r = state.isThisState(State.IDLE);
        return r;
    }

    @Override
    public void onResponse(final String responseStr) {
        DataBundle searchData = null;
        // Outside WORK, for example after abort, the reply is dropped, but the size check at the
        // end still runs.
        if (state.isThisState(State.WORK)) {
            // JSON処理する。
            JSONObject response = null, Data = null;
            String cameraName = null, scheme = null, host = null;
            int port = -1;
            try {
                // A reply that is not a JSON object, has no Data object, or lacks name, scheme or
                // host gives no result. A missing Port is stored as -1, and malformed JSON ends in
                // the catch below.
                Object temp = new JSONTokener(responseStr).nextValue();
                if (temp instanceof JSONObject) {
                    response = (JSONObject) temp;
                }
                if (response != null &&
                        true == response.has(DATA)) {
                    temp = response.get(DATA);
                    if (temp instanceof JSONObject) {
                        Data = (JSONObject) temp;
                    }
                }
                if (Data != null) {
                    if (true == Data.has(CAMERA_NAME)) {
                        cameraName = Data.getString(CAMERA_NAME);
                    }
                    if (true == Data.has(SCHEME)) {
                        scheme = Data.getString(SCHEME);
                    }
                    if (true == Data.has(HOST)) {
                        host = Data.getString(HOST);
                    }
                    if (true == Data.has(PORT)) {
                        port = Data.getInt(PORT);
                    }

                    // 登録されたHostがない場合のみ
                    if ( (cameraName != null) && (scheme != null) && (host != null) &&
                         (searchList.containsKey(host) != true) ) {
                        // Keyed by host, so a later reply from the same host is ignored even if
                        // its name differs.
                        searchData = new DataBundle();
                        searchData.putString(CAMERA_NAME, cameraName);
                        searchData.putString(SCHEME, scheme);
                        searchData.putString(HOST, host);
                        searchData.putInt(PORT, port);
                        searchList.put(host, searchData);
                    }
                }
            } catch (JSONException e) {
                // 戻り値の解析に失敗した。処理しない。
            }
            // 通知する。
            if (searchData != null &&
                    listener != null) {
                listener.onDiscovered(searchData);
            }
        }
        // 指定台数に達したら、リクエストを中止する。
        if (searchList.size() >= SEARCH_MAX) {
            abort();
        }
    }

    @Override
    public void onFinished() {
        // Runs both after a normal end and after abort. The list follows HashMap iteration order,
        // not the order the replies arrived.
        state.set(State.IDLE);
        if (listener != null) {
            ArrayList<DataBundle> list = new ArrayList<DataBundle>(searchList.size());
            Set<String> keySet = searchList.keySet();
            for (String key : keySet) {
                DataBundle data = searchList.get(key);
                list.add(data);
            }
            listener.onFinished(list);
        }
    }

    private final SimpleClient client;
    private final OnDiscoveredListener listener;
    private final int retryCount;
    private final HashMap<String, DataBundle> searchList;
    private final StateMachine state;
}
