/*
 * Sends one text message as a UDP datagram to a multicast address and collects the replies on a
 * background thread. request() builds the packet and starts a RequestImpl, but only when no
 * earlier one is still running. That thread repeats a cycle retryCount times: send, then report
 * each datagram received until the socket times out. It then closes the socket and calls
 * onFinished. abort() closes the socket from the caller's side, which ends a pending receive and
 * the loop.
 */
package com.renvetro.streaming_camera.multi.platform.multicast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * マルチキャストを使ったリクエスト通信を行うクラスです。<br>
 */
public class SimpleClient {
	
	public static interface Callback {
		/**
		 * 送信完了後からタイムアウトまで受信毎に呼び出される<br>
		 * @param response
		 */
		public void onResponse(String response);
		
		/**
		 * リトライ完了後に呼び出される<br>
		 */
		public void onFinished();
	}
	public static final int REQUEST_SUCCESS = 0;
	public static final int REQUEST_ERROR_STATE = 1;
	public static final int REQUEST_ERROR_SOCKET = 2;
	public static final int REQUEST_UNKNOWN = -1;
	private static final String TAG = "C2N SimpleClient";
	private static final boolean D = false;

	private final InetAddress address;
	private final int port;
	private final int timeoutMillis;
	private final int rxBufferSize;
	private final int timeToLive;
	private final Callback callback;
	private RequestImpl thread;
	
	/**
	 * SimpleClientのコンストラクタ<br>
	 * @param addr_ マルチキャスト用アドレス (nullの場合は送信しない)
	 * @param port_ マルチキャスト用ポート
	 * @param timeoutMillis_ 受信タイムアウト(msec)
	 * @param rxBufferSize_ 受信バッファサイズ
	 * @param timeToLive_ マルチキャストのTTL
	 * @param callback_ コールバック
	 * @throws UnknownHostException
	 */
	public SimpleClient(String addr_, int port_, int timeoutMillis_, int rxBufferSize_, int timeToLive_, Callback callback_) throws UnknownHostException {
		if (addr_ != null) {
			address = InetAddress.getByName(addr_);
		} else {
			address = null;
		}
		port = port_;
		timeoutMillis = timeoutMillis_;
		rxBufferSize = rxBufferSize_;
		// TTL is clamped to 0..255 because MulticastSocket.setTimeToLive rejects values outside
		// that range; for example, 300 becomes 255 and -1 becomes 0.
		if (timeToLive_ < 0) {
			timeToLive_ = 0;
		} else if (timeToLive_ > 0xff) {
			timeToLive_ = 0xff;
		}
		timeToLive = timeToLive_;
		callback = callback_;
		thread = null;
	}
	
	/**
	 * 送信開始<br>
	 * 送信後、タイムアウトまで受信を待ち受け続ける<br>
	 * @param msg
	 * @param retryCount (指定のタイムアウトで送信、待ち受けを繰り返す回数)
	 * @return REQUEST_SUCCESS / REQUEST_ERROR_STATE / REQUEST_ERROR_SOCKET / REQUEST_UNKNOWN
	 */
	public int request(String msg, int retryCount) {
		int ret = REQUEST_UNKNOWN;
		// Nothing is sent, and REQUEST_UNKNOWN is returned, when msg is null or empty or when the
		// constructor got a null address.
		if (msg != null && msg.length() > 0 && address != null) {
			byte[] bytes = msg.getBytes();
			DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, port);
			
			// A finished thread is replaced, but a live one makes the call return
			// REQUEST_ERROR_STATE.
			if (thread == null || (thread != null && !thread.isAlive())) {
				// Presetting 1 leaves REQUEST_ERROR_STATE if start() throws; an IOException while
				// opening the socket gives REQUEST_ERROR_SOCKET.
				ret = 1;
				try {
					thread = new RequestImpl(packet, retryCount);
					thread.start();
					ret = 0;
				} catch (IllegalThreadStateException e) {
					/* NOP */
				} catch (IOException e) {
					ret = 2;
				}
			} else {
				ret = 1;
			}
		}
		
		return ret;
	}
	
	/**
	 * 強制的に停止させる
	 */
	public void abort() {
		if (null != thread) {
			if (thread.isAlive()) {
				thread.abort();
			}
			// Dropping the reference lets the next request() start a new thread at once, even if
			// the old one has not yet returned from onFinished.
			thread = null;
		}
	}
	
	private class RequestImpl extends Thread {
		byte[] rxBuffer;
		DatagramPacket rxPacket;
		DatagramPacket txPacket;
		MulticastSocket socket;
		int retryCount;
		
		public RequestImpl(DatagramPacket packet, int count) throws SocketException, IOException {
			rxBuffer = new byte[rxBufferSize];
			rxPacket = new DatagramPacket(rxBuffer, rxBuffer.length);
			txPacket = null;
			socket = null;
			retryCount = 0;
			
			txPacket = packet;
			retryCount = count;
			
			// The local socket binds to the destination port, so datagrams sent to that port
			// arrive on it; the timeout ends each listening window.
			socket = new MulticastSocket(txPacket.getPort());
			socket.setSoTimeout(timeoutMillis);
			socket.setTimeToLive(timeToLive);
		}
		
		@Override
		public void run() {
			// With retryCount 3, the message is sent three times, and each send is followed by
			// listening until no datagram arrives for timeoutMillis; 0 or less sends nothing and
			// goes straight to onFinished.
			for (int i = 0; i < retryCount; i++) {
				if (true == send()) {
					receive();
				}
			}
			// onFinished is still called when the loop ended through an external abort.
			abort();
			
			if (null != callback) {
				callback.onFinished();
			}
		}
		
		public void abort() {
			// Zeroing retryCount ends the loop, and closing the socket makes a blocked receive
			// throw.
			retryCount = 0;
			socket.close();
		}
		
		/**
		 * Send errors are swallowed and reported as false, so that round skips receiving.
		 */
		private boolean send() {
			boolean ret = false;
			try {
				socket.send(txPacket);
				ret = true;
			} catch (SocketException e) {
				/* NOP */
			} catch (IOException e) {
				/* NOP */
			}
			
			return ret;
		}
		
		private void receive() {
			try {
				while (!socket.isClosed()) {
					// getData returns the whole buffer and the String is built from all of it, so
					// the buffer is cleared first; without this, a short reply would carry the
					// tail of a longer earlier one. trim() then strips the zero padding.
					Arrays.fill(rxPacket.getData(), (byte) 0);
					socket.receive(rxPacket);
					if (null != callback) {
						callback.onResponse(new String(rxPacket.getData()).trim());
					}
				}
			} catch (IOException e) {
				/* 受信タイムアウトまたはソケットクローズで終了 */
			}
		}
	}
}
