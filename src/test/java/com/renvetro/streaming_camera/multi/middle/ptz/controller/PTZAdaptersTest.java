/*
 * Drives PTZControllerAdapterImpl through execCommand with numeric command codes, and compares the
 * exact requests that reach a dynamic-proxy controller. It also round-trips presets through
 * PTZPresetAdapterImpl into a Robolectric-backed LanCameraDatabase. The adapter is built on the
 * same model instance that each test fills with limits and the current position. The sent list and
 * the accepted flag are the proxy's only state, and sent() drains the list, so each assertion sees
 * only the requests made since the previous one.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZPresetImpl;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZPresetImpl;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModelImpl;
import com.renvetro.streaming_camera.multi.platform.database.LanCameraDatabase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The commands the PTZ manager runs, through its controller adapter, against a camera that
 * records each request and answers it: steps, continuous moves, presets and free-framing zoom
 * stay inside the camera's limits. And the preset store behind the preset buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PTZAdaptersTest {
	/**
	 * Each entry is a method name followed by that call's arguments, minus the trailing listener,
	 * in List.toString form, e.g. setDeciZoomPosition[160, 4].
	 */
	private final List<String> sent = new ArrayList<String>();
	/**
	 * Once set to false it stays false for the rest of that test method; JUnit builds a fresh
	 * instance for every test, so other tests start with true.
	 */
	private boolean accepted = true;
	private final PTZModel model = new PTZModelImpl();

	/** A controller of either kind: records each request and answers it with {@link #accepted}. */
	private final Object controller = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {PTZController.class, DigitalPTZController.class}, (proxy, method, args) -> {
				// Every proxied controller call must have at least one argument, with the listener
				// last: the last argument is removed before recording, and a call with no
				// arguments would pass null to Arrays.asList.
				List<Object> values = new ArrayList<Object>(Arrays.asList(args));
				Object listener = values.remove(values.size() - 1);
				sent.add(method.getName() + values);
				// The listener is answered synchronously, before the proxied call returns.
				if (listener instanceof PTZController.OnPTZControllerListener) {
					((PTZController.OnPTZControllerListener) listener).onResponse(accepted);
				} else {
					((DigitalPTZController.OnDigitalPTZControllerListener) listener).onResponse(accepted);
				}
				// The method's own return value is always true; acceptance reaches the caller only
				// through the listener.
				return true;
			});

	/** A mechanical or digital camera with the recording controller and the given preset stores. */
	private Object camera(boolean mecha, Object preset, Object digitalPreset) {
		// One proxy implements both camera interfaces so it can be cast to PTZCamera. The mecha
		// flag makes exactly one of hasMechaPTZ and hasDigitalPTZ true, and both controller
		// getters return the same recording controller.
		return Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {PTZCamera.class, DigitalPTZCamera.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "hasMechaPTZ":
						return mecha;
					case "hasDigitalPTZ":
						return !mecha;
					case "getPTZController":
					case "getDigitalPTZController":
						return controller;
					case "getPTZPreset":
						return preset;
					case "getDigitalPTZPreset":
						return digitalPreset;
					// Any other method returns null; if such a method has a primitive return type,
					// the proxy call throws NullPointerException.
					default:
						return null;
					}
				});
	}

	private PTZControllerAdapter adapter(boolean mecha) {
		// No preset stores are given. The preset recalls in these tests take their targets from
		// the model through setPresetPanTiltZoom.
		return new PTZControllerAdapterImpl((PTZCamera) camera(mecha, null, null), model, null);
	}

	private String sent() {
		// Gives an empty string when nothing was sent since the last drain.
		String s = String.join(",", sent);
		sent.clear();
		return s;
	}

	@Test
	public void mechanicalStepsAndPresetsStopAtTheLimits() {
		PTZControllerAdapter adapter = adapter(true);
		model.setPanMax(170);
		model.setPanMin(-170);
		model.setTiltMax(90);
		model.setTiltMin(-30);
		model.setDeciZoomMax(160);
		model.setDeciZoomMin(10);
		model.setPanTiltSpeedConfig(2);
		model.setZoomSpeedConfig(2);

		// 168, 85 and 155 sit just inside the limits of 170, 90 and 160, so commands 11, 12 and 9
		// are expected to stop at those limits rather than pass them. The second request already
		// carries pan 170 from the first one, which shows that an accepted step updates the model
		// before the next command.
		model.setPanTiltZoom(168, 85, 155);
		adapter.execCommand(11);
		adapter.execCommand(12);
		adapter.execCommand(9);
		assertEquals("setPanTiltPosition[170, 85, 7, 6],setPanTiltPosition[170, 90, 7, 6],setDeciZoomPosition[160, 4]", sent());
		// The same check at the lower limits: commands 10, 13 and 8 take -165 to -170, -28 to -30
		// and 12 to 10.
		model.setPanTiltZoom(-165, -28, 12);
		adapter.execCommand(10);
		adapter.execCommand(13);
		adapter.execCommand(8);
		assertEquals("setPanTiltPosition[-170, -28, 7, 6],setPanTiltPosition[-170, -30, 7, 6],setDeciZoomPosition[10, 4]", sent());
		// Commands 15 and 17 are expected to start continuous actions at +7 pan and -7 tilt, and
		// command 22 sends position 0, 0.
		adapter.execCommand(15);
		adapter.execCommand(17);
		adapter.execCommand(22);
		assertEquals("setPanTiltAction[7, 0],setPanTiltAction[0, -7],setPanTiltPosition[0, 0, 7, 6]", sent());
		// Every preset value lies outside the limits, and each is expected to be clamped: 200 to
		// 170, -50 to -30 and 5 to 10. Command 20 recalls pan/tilt and command 19 recalls zoom,
		// each in a separate request.
		model.setPresetPanTiltZoom(200, -50, 5);
		adapter.execCommand(20);
		adapter.execCommand(19);
		assertEquals("setPanTiltPosition[170, -30, 7, 6],setDeciZoomPosition[10, 3]", sent());

		// A refused step is sent three times and leaves the known position as it was.
		accepted = false;
		assertFalse(adapter.execCommand(11));
		assertEquals("setPanTiltPosition[170, -30, 7, 6],setPanTiltPosition[170, -30, 7, 6],setPanTiltPosition[170, -30, 7, 6]", sent());
		assertEquals(170, model.getPan());
		// A command the mechanical camera has no use for sends nothing.
		assertFalse(adapter.execCommand(24));
		assertEquals("", sent());
	}

	@Test
	public void digitalMovesKeepTheCropInsideTheFrame() {
		PTZControllerAdapter adapter = adapter(false);
		model.setPanMax(960);
		model.setPanMin(0);
		model.setTiltMax(540);
		model.setTiltMin(0);
		model.setDeciZoomMax(40);
		model.setDeciZoomMin(10);
		// Called only after all six limits are set.
		model.createLimitRectTable();

		// At 2x the crop's centre stays within 240..720 across and 135..405 down.
		model.setPanTiltZoom(715, 140, 20);
		// Pan 715 is expected to step to 720 and tilt 140 to 135, each at the edge of the 2x
		// range. Command 14 is expected to send the crop straight to 240, in a single request
		// whose last flag is true, unlike the two steps before it.
		adapter.execCommand(11);
		adapter.execCommand(12);
		adapter.execCommand(14);
		assertEquals("setCtrl[720, 140, 20, 1, false],setCtrl[720, 135, 20, 1, false],setCtrl[240, 135, 20, 1, true]", sent());
		// Deci-zoom 60 is capped at the maximum of 40 (4x), where the crop is 240x135. Its centre
		// may then range over 120..840 across and 67.5..472.5 down, so 900 becomes 840 and 10
		// becomes 68, with the half-height 67.5 rounded up.
		model.setPresetPanTiltZoom(900, 10, 60);
		adapter.execCommand(21);
		assertEquals("setCtrl[840, 68, 40, 4, false]", sent());

		// Free-framing zoom: zoomed in, it goes back home; at 1x, to the tapped place at 4x.
		adapter.execCommand(24);
		// From deci-zoom 40 the free-framing zoom returns to the frame's centre, 480, 270, at 1x.
		assertEquals("setCtrl[480, 270, 10, 4, false]", sent());
		assertTrue(model.setMonitorRect(76, 0, 444, 325));
		model.setTouchBase(333, 150);
		assertTrue(model.calculateNormalizedTouchBase() && model.isTouchPointsInFFZArea());
		// At 1x, the tap at 333,150 inside the monitor rectangle is expected to become centre 720,
		// 161 at deci-zoom 40. Both values lie within the 120..840 and 68..472 ranges worked out
		// above for 4x.
		adapter.execCommand(24);
		assertEquals("setCtrl[720, 161, 40, 4, false]", sent());
		model.setDeciZoom(10);
		model.setTouchBase(20, 90);
		// A touch at x 20 lies left of the rectangle's left edge at 76. Because && short-circuits,
		// the assertion passes if either check fails.
		assertFalse(model.calculateNormalizedTouchBase() && model.isTouchPointsInFFZArea());
	}

	@Test
	public void presetsAreStoredPerCameraAndKind() {
		LanCameraDatabase db = new LanCameraDatabase(RuntimeEnvironment.getApplication());
		// Both camera rows are inserted before any preset is written.
		db.insertCamera("cam-a");
		db.insertCamera("cam-b");
		PTZPresetAdapter a = new PTZPresetAdapterImpl((PTZCamera) camera(true, new PTZPresetImpl("cam-a", db), null));
		PTZPresetAdapter b = new PTZPresetAdapterImpl((PTZCamera) camera(true, new PTZPresetImpl("cam-b", db), null));
		PTZPresetAdapter digitalA = new PTZPresetAdapterImpl(
				(PTZCamera) camera(false, null, new DigitalPTZPresetImpl("cam-a", db)));

		assertEquals("[0, 0, 0, 0]", Arrays.toString(a.getPTZ(0))); // nothing stored: not valid
		assertTrue(a.setPTZ(0, 30, -10, 25));
		assertTrue(a.setPTZ(3, -5, 2, 10));
		assertTrue(digitalA.setPTZ(0, 500, 200, 20));
		// Writing slot 0 again replaces the earlier values rather than adding a second entry.
		assertTrue(a.setPTZ(0, 31, -9, 26));
		// The leading 1 marks a stored slot, followed by the pan, tilt and zoom last written to
		// it.
		assertEquals("[1, 31, -9, 26]", Arrays.toString(a.getPTZ(0)));
		assertEquals("[1, -5, 2, 10]", Arrays.toString(a.getPTZ(3)));
		assertEquals("[0, 0, 0, 0]", Arrays.toString(a.getPTZ(1)));
		// cam-a's digital and mechanical presets share slot 0 without overwriting each other, and
		// cam-b's slot 0 stays empty after all of cam-a's writes.
		assertEquals("[1, 500, 200, 20]", Arrays.toString(digitalA.getPTZ(0)));
		assertEquals("[0, 0, 0, 0]", Arrays.toString(b.getPTZ(0)));
	}
}
