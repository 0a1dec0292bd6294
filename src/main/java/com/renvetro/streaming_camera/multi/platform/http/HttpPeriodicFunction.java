/*
 * Runs an HTTP request again and again while started: start sends the first request with no delay,
 * and each completed response that the subclass accepts in onResponse leads to the next request,
 * sent after the stored delay. Subclasses build each request in onRequest and learn of the end
 * through onRetryErrorStopped or onStopped. Request and response errors are retried with the same
 * delay until the RetryInfo budget runs out, and a successful cycle refills that budget. State
 * stops a second start and lets stop mark the loop as stopping, so the next callback ends it.
 */
package com.renvetro.streaming_camera.multi.platform.http;

abstract public class HttpPeriodicFunction extends HttpBaseFunction {
	private static final boolean D = false;

	private static final String TAG = "C2N HttpPeriodicFunction";
	
	private final State state = new State();
	
	private final RetryInfo retryInfo = new RetryInfo();

	
	protected HttpPeriodicFunction() {}

	public HttpPeriodicFunction(HttpClientCommunication httpClient) throws IllegalArgumentException {
		super(httpClient);
	}
	
	/**
	 * Returns true only if the loop was stopped, delayMillis is zero or more and the first request
	 * was sent. retryCount goes to RetryInfo.set, where a negative count means retries without
	 * limit. On any failure after setStarted the state goes back to stopped, so start can be
	 * called again.
	 */
	protected boolean start(int retryCount, long delayMillis) {
		boolean ret = false;
		
		if(true == state.setStarted()) {
			if(0 <= delayMillis) {
				retryInfo.set(retryCount, delayMillis);
				if(true == _requestStart()) {
					ret = true;
				} else {
					state.setStopped();
				}
			} else {
				state.setStopped();
			}
		}
		
		return ret;
	}
	
	/**
	 * Only a started loop moves to stopping and is aborted. The state becomes stopped later, in
	 * the callback that sees the loop is no longer started.
	 */
	protected void stop() {
		if(true == state.setStopping()) {
			abort();
		}
	}
	
	public synchronized void setDelayMillis(long delay) {
		retryInfo.setDelayMillis(delay);
	}
	
	public synchronized boolean isStarted() {
		return state.isStarted();
	}
	
	@Override
	public void onRequestError() {
		super.onRequestError();
		
		// While started, a retry is sent only if budget remains and the request could be sent.
		// Otherwise the budget is cleared, the loop stops and the subclass is told through
		// onRetryErrorStopped.
		if(true == state.isStarted()) {
			boolean isRetrySuccess = false;
			if(true == retryInfo.countUp()) {
				if(true == _requestDelayed()) {
					isRetrySuccess = true;
				}
			}
			if(!isRetrySuccess) {
				retryInfo.clear();
				state.setStopped();
				onRetryErrorStopped();
			}
		} else {
			state.setStopped();
			onRetryErrorStopped();
		}
	}
	
	@Override
	public void onResponseError(int code) {
		super.onResponseError(code);
		
		// Uses the same retry rule as onRequestError. The error code is passed only to super.
		if(true == state.isStarted()) {
			boolean isRetrySuccess = false;
			if(true == retryInfo.countUp()) {
				if(true == _requestDelayed()) {
					isRetrySuccess = true;
				}
			}
			if(!isRetrySuccess) {
				retryInfo.clear();
				state.setStopped();
				onRetryErrorStopped();
			}
		} else {
			state.setStopped();
			onRetryErrorStopped();
		}
	}
	
	@Override
	public void onResponseCompleted(Object data) {
		super.onResponseCompleted(data);
		
		// Only a true result from onResponse schedules the next request and refills the retry
		// budget. If that request cannot be sent, the loop stops as a retry error. After stop,
		// this branch reports onStopped.
		if(true == state.isStarted()) {
			if(true == onResponse(data)) {
				if(!_requestDelayed()) {
					state.setStopped();
					onRetryErrorStopped();
				} else {
					retryInfo.resetCount();
				}
			}
		} else {
			state.setStopped();
			onStopped();
		}		
	}

	/**
	 * Sends the first request with a delay of 0. If onRequest returns null, nothing is sent and
	 * false is returned.
	 */
	private boolean _requestStart() {
		boolean ret = false;
		String[] cmdset = null;
		if(true == state.isStarted()) {
			cmdset = onRequest();
		}
		
		// cmdset[0] is the command, cmdset[1] the post body (null for GET)
		if(null != cmdset) {
			if(null == cmdset[1]) {
				ret = requestGet(cmdset[0], 0);
			} else {
				ret = requestPost(cmdset, 0);
			}
		}
		
		return ret;
	}
	
	/**
	 * Works like _requestStart but passes the current delayMillis, so every follow-up and retry
	 * request uses that delay.
	 */
	private boolean _requestDelayed() {
		boolean ret = false;
		String[] cmdset = null;
		if(true == state.isStarted()) {
			cmdset = onRequest();
		}
		
		if(null != cmdset) {
			if(null == cmdset[1]) {
				ret = requestGet(cmdset[0], retryInfo.getDelayMillis());
			} else {
				ret = requestPost(cmdset, retryInfo.getDelayMillis());
			}
		}

		return ret;
	}
	
	protected abstract String[] onRequest();

	protected abstract boolean onResponse(Object data);
	protected abstract void onResponseErrorStopped(int code);
	protected abstract void onRetryErrorStopped();
	protected abstract void onStopped();

	/**
	 * setStarted moves only STOPPED to STARTED, setStopping moves only STARTED to STOPPING, and
	 * setStopped is allowed from any state. Each method locks this object, so two concurrent
	 * starts cannot both succeed.
	 */
	private class State {
		private static final int STARTED = 0;
		private static final int STOPPING = 1;
		private static final int STOPPED = 2;
		
		private int state;

		public State() {
			state = STOPPED;
		}
		
		public synchronized boolean setStarted() {
			boolean ret = false;
			if(STOPPED == state) {
				state = STARTED;
				ret = true;
			}
			return ret;
		}
		public synchronized boolean setStopping() {
			boolean ret = false;
			if(STARTED == state) {
				state = STOPPING;
				ret = true;
			}
			return ret;
		}
		public synchronized boolean setStopped() {
			state = STOPPED;
			return true;
		}
		public synchronized boolean isStarted() {
			boolean ret = false;
			if(STARTED == state) {
				ret = true;
			}
			return ret;
		}
	}
	
	
	private class RetryInfo {
		private boolean isEndless;
		private int count;
		private int errorCount;
		private long delayMillis;
		
		public RetryInfo() {
			clear();
		}
		
		/**
		 * Spends one unit of the budget and says whether a retry may follow. Example: after set(3,
		 * d), successive errors leave errorCount at 2, 1 and 0, so the first two errors are
		 * retried and the third stops the loop. A count of 0 or 1 allows no retry.
		 */
		public synchronized boolean countUp() {
			boolean ret = false;
			if(true == isEndless) {
				ret = true;
			} else {
				errorCount --;
				if(1 <= errorCount) {
					ret = true;
				}
			}
			return ret;
		}
		
		public synchronized void set(int newCount, long newDelay) {
			count = newCount;
			errorCount = newCount;
			// a negative count means retry without limit
			if(0 > errorCount) {
				isEndless = true;
			} else {
				isEndless = false;
			}
			delayMillis = newDelay;
		}
		
		/**
		 * Called after each accepted response, so the budget limits consecutive errors only.
		 */
		public synchronized void resetCount() {
			errorCount = count;
		}
		
		public synchronized void setDelayMillis(long newDelay) {
			delayMillis = newDelay;
		}
		
		public synchronized long getDelayMillis() {
			return delayMillis; 
		}
		
		/**
		 * Leaves count untouched. start calls set again before the next run, so the cleared values
		 * are not reused.
		 */
		public synchronized void clear() {
			errorCount = 0;
			isEndless = false;
			delayMillis = 0;
		}
	}
}
