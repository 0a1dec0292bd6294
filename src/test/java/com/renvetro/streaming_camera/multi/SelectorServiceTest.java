package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelectorServiceTest {

	/**
	 * Each call runs a new service through its create lifecycle, so no port or camera state
	 * carries over between tests.
	 */
	private IBindSelector bind() {
		SelectorService service = Robolectric.setupService(SelectorService.class);
		return IBindSelector.Stub.asInterface(service.onBind(new Intent()));
	}

	/**
	 * Filled by the receiver as the main looper delivers broadcasts and drained by
	 * nextConnectState. It is unbounded, so no state is lost while a test is busy elsewhere.
	 */
	private final LinkedBlockingQueue<Intent> connectStates = new LinkedBlockingQueue<Intent>();

	/** Collects the service's connect-state broadcasts, which arrive from the HTTP threads. */
	private void listenForConnectStates() {
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only connect-state messages are kept. A broadcast without KEY_MESSAGE reads as 0
				// and is ignored like any other message type.
				if (intent.getIntExtra(SelectorService.KEY_MESSAGE, 0) == SelectorService.MESSAGE_CONNECT_STATE_CHANGED) {
					connectStates.add(intent);
				}
			}
		}, new IntentFilter(SelectorService.ACTION), Context.RECEIVER_NOT_EXPORTED);
	}

	private int nextConnectState(int port) throws InterruptedException {
		// Gives up after 10 s of real time. Each round idles the main looper so pending deliveries
		// run, then waits up to 20 ms on the queue. A missing KEY_CONNECT extra comes back as -1.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = connectStates.poll(20, TimeUnit.MILLISECONDS);
			if (intent != null) {
				assertEquals(port, intent.getIntExtra(SelectorService.KEY_PORT, -1));
				return intent.getIntExtra(SelectorService.KEY_CONNECT, -1);
			}
		}
		throw new AssertionError("no connect state broadcast");
	}

	private static void assertSeen(CameraStandIn camera, String request) throws InterruptedException {
		// Requests arrive from the service's threads, so the log is polled every 10 ms, up to 500
		// times (about 5 s). The final assertion prints the whole log on failure.
		for (int i = 0; i < 500 && !camera.requests().contains(request); i++) {
			Thread.sleep(10);
		}
		assertTrue(request + " in " + camera.requests(), camera.requests().contains(request));
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Throws IndexOutOfBoundsException if nothing has been broadcast yet.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void activePortIsClampedAndBroadcast() throws Exception {
		IBindSelector s = bind();
		// 7 lies above the port range and -2 below it. The test expects both to be clamped, and
		// the broadcast to carry the clamped port rather than the one asked for.
		s.setActivePort(7);
		assertEquals(SelectorService.PORT_MAX, s.getActivePort());
		Intent intent = lastBroadcast();
		assertEquals(SelectorService.ACTION, intent.getAction());
		assertEquals(SelectorService.MESSAGE_ACTIVE_PORT_CHANGED, intent.getIntExtra(SelectorService.KEY_MESSAGE, 0));
		assertEquals(SelectorService.PORT_MAX, intent.getIntExtra(SelectorService.KEY_PORT, -1));
		s.setActivePort(-2);
		assertEquals(SelectorService.PORT_MIN, s.getActivePort());
	}

	@Test
	public void swapPortMovesTheCameraAndTheActivePort() throws Exception {
		IBindSelector s = bind();
		s.setCamera("cam-a", false, "http", "127.0.0.1", 1, SelectorService.PORT_1);
		s.setActivePort(SelectorService.PORT_1);
		assertTrue(s.swapPort(SelectorService.PORT_1, SelectorService.PORT_3));
		assertFalse(s.hasCamera(SelectorService.PORT_1));
		assertEquals("cam-a", s.getCameraName(SelectorService.PORT_3));
		assertEquals(SelectorService.PORT_3, s.getActivePort());
		// An out-of-range target is refused with false here, whereas setActivePort clamps.
		assertFalse(s.swapPort(SelectorService.PORT_1, 9));
	}

	@Test
	public void connectsACameraAndDropsIt() throws Exception {
		try (CameraStandIn camera = CameraStandIn.start("Cam-1@127.0.0.13:0")) {
			IBindSelector s = bind();
			listenForConnectStates();
			s.setCamera("Cam-1", true, "http", "127.0.0.13", camera.port(), SelectorService.PORT_2);
			assertEquals(SelectorService.CONNECT_CONNECTED, nextConnectState(SelectorService.PORT_2));
			assertTrue(s.isConnected(SelectorService.PORT_2));
			// Only session start is required to come first. The later requests are checked just
			// for presence, since their timing depends on the service's threads.
			assertEquals("GET /php/session_start.php", camera.requests().get(0));
			assertSeen(camera, "GET /cgi-bin/hello.cgi");
			assertSeen(camera, "POST /cgi-bin/cmd.cgi SetCamCtrl ModeMonitor");

			s.clearCamera(SelectorService.PORT_2);
			assertEquals(SelectorService.CONNECT_DEINIT, nextConnectState(SelectorService.PORT_2));
			assertSeen(camera, "GET /cgi-bin/resource_release.cgi?param=all");
			assertSeen(camera, "GET /php/session_finish.php");
			assertFalse(s.hasCamera(SelectorService.PORT_2));
		}
	}

	@Test
	public void refusesACameraOfAnotherVersion() throws Exception {
		try (CameraStandIn camera = CameraStandIn.start("Cam-3@127.0.0.14:0,camver=3")) {
			IBindSelector s = bind();
			listenForConnectStates();
			s.setCamera("Cam-3", true, "http", "127.0.0.14", camera.port(), SelectorService.PORT_1);
			assertEquals(SelectorService.CONNECT_VERSION_ERROR, nextConnectState(SelectorService.PORT_1));
			assertFalse(s.isConnected(SelectorService.PORT_1));
			assertSeen(camera, "GET /php/session_finish.php");
			s.clearCamera(SelectorService.PORT_1);
		}
	}
}
