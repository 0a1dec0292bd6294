package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectorServiceTest {

	private IBindSelector bind() {
		SelectorService service = Robolectric.setupService(SelectorService.class);
		return IBindSelector.Stub.asInterface(service.onBind(new Intent()));
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void activePortIsClampedAndBroadcast() throws Exception {
		IBindSelector s = bind();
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
		assertFalse(s.swapPort(SelectorService.PORT_1, 9));
	}
}
