package com.renvetro.streaming_camera.multi.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvetro.streaming_camera.multi.middle.camera.connect.ConnectStart;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpBaseFunctionTest {

	/** Counts the requests of a login that fail. */
	private static class Failures implements ConnectStart.OnConnectStartResponseListener {
		final AtomicInteger count = new AtomicInteger();

		public void onResponseSuccess(ParcelableCookieStore cookieStore) {
		}

		public void onAuthFailed() {
		}

		public void onResponseFailed(int responseCode) {
		}

		public void onRequestFailed() {
			count.incrementAndGet();
		}
	}

	@Test
	public void theLateErrorOfAnAbortedRequestLeavesTheNextOnePending() throws Exception {
		try (CameraStandIn camera = CameraStandIn.start("Cam-1@127.0.0.44:0,login=1000")) {
			ConnectInfo info = new ConnectInfo();
			info.scheme = "http";
			info.host = camera.address;
			info.port = camera.port();
			HttpClientString client = new HttpClientString();
			assertTrue(client.init());
			client.setTarget(info);
			// a slow login keeps the client's one thread busy, so the next requests wait their turn
			assertTrue(new ConnectStart(client, new Failures()).start());
			Failures failures = new Failures();
			ConnectStart login = new ConnectStart(client, failures);
			assertTrue(login.start());
			// Stopped while still queued behind the first login, then started again with the same
			// listener.
			login.stop();
			assertTrue(login.start());
			// Polls every 10 ms, for at most 3 s, until the listener has counted a failure.
			long end = System.currentTimeMillis() + 3000;
			while (failures.count.get() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			assertEquals("the aborted request fails", 1, failures.count.get());
			assertFalse("the second request is still pending", login.start());
			client.deinit();
		}
	}
}
