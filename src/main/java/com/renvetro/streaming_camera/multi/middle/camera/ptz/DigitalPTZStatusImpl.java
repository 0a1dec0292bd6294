/*
 * Fetches the digital pan-tilt-zoom position or the DIS level over HTTP through the Status base
 * class, one request at a time across both kinds. Each request sends a CGI path with a shared
 * response listener and, once accepted, stores the caller's listener. onResponse parses reply text
 * into a DataBundle chosen by the command it answers. The inner listener dispatches a bundle by
 * its Requested value to the matching handler, which clears and calls that caller listener. Data
 * that cannot be dispatched, and every error, fail each pending listener with zeroed values.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.middle.webapi.DigitalPTZPositionParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class DigitalPTZStatusImpl extends Status implements DigitalPTZStatus {

	private static final String TAG = "C2N DigitalPTZStatusImpl";
	private static final boolean DEBUG = false;

	/**
	 * A single listener serves both request kinds and tells them apart by the Requested value in
	 * the bundle.
	 */
	private final OnResponseListenerImpl onResponseListenerImpl;

	/**
	 * Pending caller listeners; either one being non-null makes the object busy for both kinds of
	 * request.
	 */
	private OnDigitalPTZStatusListener onDigitalPTZStatusListener;
	private OnDigitalPTZStatusDISListener onDigitalPTZStatusDISListener;

	public DigitalPTZStatusImpl(HttpClientString client){

		super(client);

		onResponseListenerImpl = new OnResponseListenerImpl();
		onDigitalPTZStatusListener = null;
		onDigitalPTZStatusDISListener = null;

	}

	public boolean request(OnDigitalPTZStatusListener listener){

		boolean ret = false;


		// Refused while either kind is pending, because both kinds share the one response
		// listener.
		if(hasListener() == false){

			ret = super.request("/cgi-bin/digital_ptz_position.cgi",
					onResponseListenerImpl);

		}

		// Stored only after the request was accepted; a null listener leaves the object free for
		// the next call.
		if(ret == true){

			setPTZListener(listener);

		}

		return ret;

	}

	public boolean requestDIS(OnDigitalPTZStatusDISListener listener){

		boolean ret = false;


		// Same busy rule as request: a pending position request also blocks this one.
		if(hasListener() == false){

			ret = super.request("/cgi-bin/auto_status.cgi",
					onResponseListenerImpl);

		}

		if(ret == true){

			setDISListener(listener);

		}

		return ret;

	}

	public void abort(){

		// Both listeners are dropped after cancelling, so nothing pending is called later.
		super.abort();
		clearPTZListener();
		clearDISListener();

	}

	/**
	 * Parses the reply text and picks the bundle by the command it answers; an unknown command or
	 * non-String data gives null.
	 */
	public Object onResponse(Object data){

		DataBundle ret = null;

		if(data instanceof String){

			CommandParser parser = new CommandParser((String)data);

			String requested = parser.getRequested();

			if("GetDigitalPTZPosition".equals(requested)){
				ret = parser.getDigitalPTZPosition();
			}else if("GetCamAutoStatus".equals(requested)){
				ret = parser.getAutoStatus();
			}else{
				ret = null;
			}

		}

		return ret;

	}

	/**
	 * True if either listener is pending.
	 */
	private synchronized boolean hasListener(){

		boolean ret = false;

		if(null != onDigitalPTZStatusListener){

			ret = true;

		}else if(null != onDigitalPTZStatusDISListener){

			ret = true;

		}

		return ret;

	}

	private synchronized void setPTZListener(OnDigitalPTZStatusListener listener){

		// An already pending listener is kept rather than replaced.
		if(null == onDigitalPTZStatusListener){
			onDigitalPTZStatusListener = listener;
		}

	}

	private synchronized void clearPTZListener(){

		onDigitalPTZStatusListener = null;

	}

	private synchronized OnDigitalPTZStatusListener getPTZListener(){

		return onDigitalPTZStatusListener;

	}

	private synchronized void setDISListener(OnDigitalPTZStatusDISListener listener){

		if(null == onDigitalPTZStatusDISListener){
			onDigitalPTZStatusDISListener = listener;
		}

	}

	private synchronized void clearDISListener(){

		onDigitalPTZStatusDISListener = null;

	}

	private synchronized OnDigitalPTZStatusDISListener getDISListener(){

		return onDigitalPTZStatusDISListener;

	}

	/**
	 * Receives the outcomes of both request kinds and routes each one to the matching pending
	 * listener.
	 */
	private class OnResponseListenerImpl implements OnResponseListener {

		public void onResponsed(Object data){

			DataBundle temp = null;
			String req = null;
			// Anything that is not a DataBundle, including null, falls through to the error path
			// below.
			if((null != data) && (data instanceof DataBundle)) {

				temp = (DataBundle) data;

			}

			if(null != temp){

				req = temp.getString("Requested");

				// Each branch returns after dispatch, so the error callback below runs only for
				// data that matched neither command.
				if("GetDigitalPTZPosition".equals(req)){

					responsedGetDigitalPTZPosition(temp);
					return;

				}else if("GetCamAutoStatus".equals(req)){

					responsedGetCamAutoStatus(temp);
					return;

				}

			}

			// notifies any listener when the response could not be dispatched above
			callErrorCallback();

		}

		/**
		 * HTTP error codes and request failures are not told apart: both fail every pending
		 * listener.
		 */
		public void onResponseError(int error){

			callErrorCallback();

		}

		public void onRequestError(){

			callErrorCallback();

		}

		public void responsedGetDigitalPTZPosition(DataBundle data) {

			// Coordinates stay 0 unless the parser reports success, and the listener receives
			// valid alongside them.
			boolean valid = false;
			int x = 0;
			int y = 0;
			int deciZoom = 0;

			if(null != data){
				valid = DigitalPTZPositionParser.isSuccess(data);

				if(true == valid){

					x = DigitalPTZPositionParser.getX(data);
					y = DigitalPTZPositionParser.getY(data);
					deciZoom = DigitalPTZPositionParser.getDeciZoom(data);

				}

			}

			OnDigitalPTZStatusListener listener = getPTZListener();

			if(null != listener){

				// Cleared before the call, so the listener can issue another request from inside
				// onResponse.
				clearPTZListener();

				listener.onResponse(valid, x, y, deciZoom);

			}

		}

		public void responsedGetCamAutoStatus(DataBundle data) {

			// Starts at DIS_OFF, which is also what failure and unknown raw values report.
			int dis = DIS_OFF;
			boolean valid = false;

			if(null != data){
				valid = AutoStatusParser.isSuccess(data);

				if(true == valid){

					int disSource = AutoStatusParser.getDIS(data);

					// Raw 0 to 3 map to the matching constant; for example raw 2 gives DIS_MEDIUM,
					// while raw 7 falls to default and stays DIS_OFF with valid still true.
					switch(disSource){
						case 0:

							dis = DIS_OFF;
							break;
						case 1:

							dis = DIS_SOFT;
							break;
						case 2:

							dis = DIS_MEDIUM;
							break;
						case 3:

							dis = DIS_STRONG;
							break;
						default:

							break;
					}


				}

			}

			OnDigitalPTZStatusDISListener listener = getDISListener();

			if(null != listener){

				clearDISListener();

				listener.onResponse(valid, dis);

			}

		}

		/**
		 * Fails whichever listeners are pending, the position listener first, each cleared before
		 * its call; with none pending it does nothing.
		 */
		private void callErrorCallback(){

			{

				OnDigitalPTZStatusListener listener = getPTZListener();

				if(null != listener){

					clearPTZListener();

					listener.onResponse(false, 0, 0, 0);

				}
			}
			{

				OnDigitalPTZStatusDISListener listener = getDISListener();

				if(null != listener){

					clearDISListener();

					listener.onResponse(false, 0);

				}

			}
		}

	}

}
