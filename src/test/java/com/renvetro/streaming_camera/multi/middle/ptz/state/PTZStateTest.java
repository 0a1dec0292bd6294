/*
 * Feeds button and touch events to the PTZ states, starting from IdleState, and after each
 * sequence checks two things: the context calls that were recorded, and the state the context was
 * last switched to. The proxy context keeps the current state, the preset-registration flag and
 * the control type in test fields, and answers isFFZEnabled and isMotionSensorLocked with true.
 * Each event goes to whatever state the earlier events left in the field, so the sequences within
 * one test depend on their order.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import static org.junit.Assert.assertEquals;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The PTZ manager's states: which button and touch events lead to which actions. */
public class PTZStateTest {
	private final List<String> actions = new ArrayList<String>();
	/**
	 * changeState replaces this field. Its toString supplies the names, such as IDLE, in the
	 * expected strings.
	 */
	private PTZState state = IdleState.getState();
	private boolean registering;
	/**
	 * Changed partway through the touch test to select mechanical, digital or no pan/tilt.
	 */
	private int controlType = PTZContext.PAN_TILT_CONTROL_TYPE_MECHA;

	/** A context that keeps the state and registration flag and records every other call. */
	private final PTZContext context = (PTZContext) Proxy.newProxyInstance(PTZContext.class.getClassLoader(),
			new Class<?>[] {PTZContext.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "changeState":
					state = (PTZState) args[0];
					return null;
				case "doGetPresetRegistStatus":
					return registering;
				case "doSetPresetRegistStatus":
					registering = (Boolean) args[0];
					return null;
				case "getPanTiltControlType":
					return controlType;
				case "isFFZEnabled":
				case "isMotionSensorLocked":
					return true;
				default:
					// args is null for a method without parameters, so such calls are recorded by
					// name alone, as in doShortPanRight.
					actions.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				}
			});

	/** The actions recorded since the last call, and the state reached. */
	private String taken() {
		// When no actions were recorded, the result begins with the space before the arrow, as in
		// " -> IDLE".
		String s = String.join(",", actions) + " -> " + state;
		actions.clear();
		return s;
	}

	@Test
	public void aTapStepsAndAHoldMovesUntilRelease() {
		// A press and release with no long press in between is expected to give one short step and
		// leave the manager idle.
		state.onPanTiltButtonPressed(context, 0);
		state.onPanTiltButtonReleased(context, 0);
		assertEquals("doShortPanRight -> IDLE", taken());

		state.onPanTiltButtonPressed(context, 2);
		state.onPanTiltButtonLongPressed(context, 2);
		assertEquals("doStartLongTiltUp -> LONG_PANTILT", taken());
		// While one button moves the camera, the others are ignored.
		state.onPanTiltSpeedButtonClicked(context);
		state.onZoomButtonPressed(context, 4);
		state.onHomeButtonClicked(context);
		assertEquals(" -> LONG_PANTILT", taken());
		state.onPanTiltButtonReleased(context, 2);
		assertEquals("doStopLongTiltUp -> IDLE", taken());

		state.onZoomButtonPressed(context, 5);
		state.onZoomButtonReleased(context, 5);
		state.onZoomButtonPressed(context, 4);
		state.onZoomButtonLongPressed(context, 4);
		// Button 5 tapped gives a short wide; button 4 held gives a continuous tele and the
		// LONG_ZOOM state.
		assertEquals("doShortWide,doStartLongTele -> LONG_ZOOM", taken());
		state.onZoomButtonReleased(context, 4);
		state.onPanTiltSpeedButtonClicked(context);
		// Once the state is back to idle the speed button is acted on, unlike during the long
		// pan/tilt above.
		assertEquals("doStopLongTele,doChangePanTiltSpeed -> IDLE", taken());
	}

	@Test
	public void registerThenAPresetStoresItAndAPresetAloneRecallsIt() {
		// Register mode lives in the registering field through doSetPresetRegistStatus, so it
		// never appears among the actions; only the notification does.
		state.onRegistButtonClicked(context);
		assertEquals("doNotifyPresetStateChange[true] -> IDLE", taken());
		state.onPresetButtonClicked(context, 1);
		assertEquals("doRegistPreset[1],doNotifyPresetStateChange[false] -> IDLE", taken());
		// With register mode now off, the same preset button recalls instead of storing.
		state.onPresetButtonClicked(context, 1);
		state.onHomeButtonClicked(context);
		assertEquals("doRecallPreset[1],doHomePosition -> IDLE", taken());
		// Register pressed twice leaves register mode without storing.
		state.onRegistButtonClicked(context);
		state.onRegistButtonClicked(context);
		state.onPresetButtonClicked(context, 3);
		assertEquals("doNotifyPresetStateChange[true],doNotifyPresetStateChange[false],doRecallPreset[3] -> IDLE", taken());
	}

	@Test
	public void touchesFlickTheMechanicalCameraAndDoubleTapsZoomTheDigitalOne() {
		state.onMonitorViewTouchActionDown(context, 10, 20);
		// On the mechanical camera the double tap is expected to do nothing, and the first move
		// sends nothing either. The flick goes out on the second move, and the state becomes
		// FLICK_PANTILT.
		state.onMonitorViewDoubleTapped(context, 10, 20);
		state.onMonitorViewTouchActionMove(context, 30, 20);
		state.onMonitorViewTouchActionMove(context, 50, 25);
		assertEquals("doActionDownCoords[10, 20],doFlickPanTilt[50, 25] -> FLICK_PANTILT", taken());
		state.onMonitorViewTouchActionUp(context, 50, 25);
		// The release returns to idle without any further action.
		assertEquals(" -> IDLE", taken());

		controlType = PTZContext.PAN_TILT_CONTROL_TYPE_DIGITAL;
		state.onMonitorViewTouchActionDown(context, 10, 20);
		state.onMonitorViewTouchActionMove(context, 30, 20);
		state.onMonitorViewDoubleTapped(context, 10, 20);
		// On the digital camera, a double tap after a single move triggers free-framing zoom at
		// the tapped point, and the move itself sends nothing.
		assertEquals("doActionDownCoords[10, 20],doFreeFramingZoom[10, 20] -> IDLE", taken());
		state.onMonitorViewTouchActionDown(context, 10, 20);
		state.onMonitorViewScrolled(context, 30, 20);
		state.onMonitorViewTouchActionMove(context, 30, 20);
		state.onMonitorViewTouchActionUp(context, 30, 20);
		// With a scroll before it, a single move is enough to send the flick, and the release ends
		// in IDLE.
		assertEquals("doActionDownCoords[10, 20],doFlickPanTilt[30, 20] -> IDLE", taken());

		// Without a camera that pans, a touch leaves the manager idle.
		controlType = PTZContext.PAN_TILT_CONTROL_TYPE_NONE;
		state.onMonitorViewTouchActionDown(context, 10, 20);
		state.onMonitorViewTouchActionMove(context, 30, 20);
		state.onMonitorViewTouchActionMove(context, 50, 20);
		assertEquals("doActionDownCoords[10, 20] -> IDLE", taken());
	}
}
