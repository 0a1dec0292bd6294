/*
 * Gives a subclass a four-slot CameraView grid that mirrors the selector service's camera ports.
 * BaseActivity events (service connected, connect-state change, resource change, port swap,
 * active-port change) arrive through the overridden action hooks, and each one updates the
 * CameraView at the same port index. Clicking a view sends the port to the service as the new
 * active port. The highlight itself is set only by selectCameraView, which runs when a port change
 * message comes back.
 */
package com.renvetro.streaming_camera.multi;

import android.os.Bundle;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;

public abstract class MultiCameraViewActivity extends BaseActivity {
	
	private static final boolean D = false;
	
	private static final String TAG = "C2N MultiCameraViewActivity";
	
	/**
	 * Indexed by port 0–3. onCreate only allocates the array, so every slot stays null until the
	 * subclass stores a view, and that must happen before any service message reaches these hooks.
	 */
	protected CameraView[] cameraView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cameraView = new CameraView[4];
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	/*******************************/
	/** BaseActivity             **/
	/*******************************/
	@Override
	protected void actionMessagePortChanged(int port) {
		super.actionMessagePortChanged(port);
		selectCameraView(port);
	}
	@Override
	protected void actionMessageConnectStateChanged(int event, final int port) {
		super.actionMessageConnectStateChanged(event, port);
		// CONNECTED rebinds the port's camera before marking it connected. DISCONNECTED keeps the
		// camera bound. DEINIT unbinds the camera.
		switch(event) {
			case SelectorService.CONNECT_CONNECTED:
				cameraView[port].setCamera(getCamera(port));
				cameraView[port].setConnected();
				break;
			case SelectorService.CONNECT_DISCONNECTED:
				cameraView[port].setDisconnected();
				break;
			case SelectorService.CONNECT_DEINIT:
				cameraView[port].clearCamera(getCamera(port));
				break;
			default:
				break;
		}
	}
	@Override
	protected void actionMessageResourceChanged(int port, boolean isVideo, boolean isAudio, boolean isPtz) {
		super.actionMessageResourceChanged(port, isVideo, isAudio, isPtz);
		cameraView[port].changeResource(isVideo, isAudio, isPtz);
	}
	@Override
	protected void actionServiceConnected() {
		super.actionServiceConnected();
		
		IBindSelector s = getServiceBinder();
		// A port counts as present only if the service answers true, so with no binder all four
		// views are cleared.
		boolean[] hasCamera = new boolean[] {false, false, false, false};
		if (null != s) {
			for (int i = 0; i < 4; ++i) {
				try {
					hasCamera[i] = s.hasCamera(i);
				} catch (Exception e) {
					// One failed query stops the loop, so that port and every later one keep false
					// and get cleared below.
					break;
				}
			}
		}
		for (int i = 0; i < 4; ++i) {
			if (true == hasCamera[i]) {
				cameraView[i].setCamera(getCamera(i));
				cameraView[i].setConnected();
			} else {
				cameraView[i].clearCamera(null);
			}
			if (i == getActivePort()) {
				cameraView[i].setActive(true);
			} else {
				cameraView[i].setActive(false);
			}
		}
	}
	@Override
	protected void actionMessagePortSwapped(final int port_a, final int port_b) {
		super.actionMessagePortSwapped(port_a, port_b);
		// Both views are unbound first. Rebinding is posted with zero delay so it runs on a later
		// handler pass, and a port whose getCamera returns null stays cleared.
		cameraView[port_a].clearCamera(null);
		cameraView[port_b].clearCamera(null);
		handlerPost(new Runnable(){
			@Override
			public void run() {
				Camera c_a = getCamera(port_a);
				Camera c_b = getCamera(port_b);
				if(c_a != null){
					cameraView[port_a].setCamera(c_a);
					if(c_a.isConnected()) cameraView[port_a].setConnected();
					else cameraView[port_a].setDisconnected();
				}
				if(c_b != null){
					cameraView[port_b].setCamera(c_b);
					if(c_b.isConnected()) cameraView[port_b].setConnected();
					else cameraView[port_b].setDisconnected();
				}
			}
		}, 0);
	}
	
	/**
	 * Only asks the service to switch ports. Any exception is swallowed, and the highlight changes
	 * only when the service reports the new port.
	 */
	protected void actionCameraViewClick(int port) {
		IBindSelector s = getServiceBinder();
		if (null != s) {
			try {
				s.setActivePort(port);
			} catch (Exception e) {
			}
		}
	}
	protected void actionCameraViewLongClick(int port) {
	}
	
	
	/**
	 * portUtil returns its argument unchanged, so view i is active exactly when i equals port;
	 * port 2 lights view 2 and darkens views 0, 1 and 3.
	 */
	private void selectCameraView(int port) {
		for (int i = 0; i <= 3; ++i) {
			if (port == i) {
				cameraView[portUtil(i)].setActive(true);
			} else {
				cameraView[portUtil(i)].setActive(false);
			}
		}
	}
	private int portUtil(int port) {
		int ret = port;
		return ret;
	}
	
	/**
	 * Each instance is tied to one fixed port and forwards taps on its view to the activity's
	 * click hooks.
	 */
	protected class OnCameraViewListenerImpl implements CameraView.OnCameraViewClickListener {
		private final int port;
		public OnCameraViewListenerImpl(int port) {
			this.port = port;
		}
		@Override
		public void onClick() {
			actionCameraViewClick(port);
		}
		@Override
		public void onLongClick() {
			actionCameraViewLongClick(port);
		}
	}
	
}
