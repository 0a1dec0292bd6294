package com.renvetro.streaming_camera.multi.middle.ptz.sensor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The heading and tilt rules motion pan/tilt steers the camera by. */
public class SensorAdapterTest {

	@Test
	public void panIsTheHeadingFromTheLatchedBaseWrappedToHalfATurn() {
		// The first heading read after a latch becomes the base; each later heading counts from
		// it.
		SensorAdapter adapter = new SensorAdapter();
		// unlocking with the camera at pan 40: the heading then read stands for pan 40
		adapter.latchAzimuthBaseWithPanOffset(40);
		assertEquals(40, adapter.getPanFromAzimuth(300));
		assertEquals(70, adapter.getPanFromAzimuth(330));
		assertEquals(120, adapter.getPanFromAzimuth(20));
		// 80 is 140 past the base of 300, and 40 more gives 180, which wraps to -180, so the range
		// is -180 up to 179.
		assertEquals(-180, adapter.getPanFromAzimuth(80));
		assertEquals(170, adapter.getPanFromAzimuth(70));
		// home: the heading then read becomes pan 0
		adapter.latchAzimuthBase();
		assertEquals(0, adapter.getPanFromAzimuth(10));
		assertEquals(-20, adapter.getPanFromAzimuth(350));
	}

	@Test
	public void tiltIsThePitchOrRollRaisedAboveTheOffset() {
		SensorAdapter adapter = new SensorAdapter();
		adapter.setTiltOffset(-45);
		// The first angle counts by default: the offset -45 minus -60 gives 15.
		assertEquals(15, adapter.getTilt(-60, 0));
		assertEquals(-45, adapter.getTilt(0, -80));
		adapter.setOrientationAxisForTiltControl(false);
		// Once the flag is false, the second angle counts: -45 minus -70 gives 25.
		assertEquals(25, adapter.getTilt(-60, -70));
	}
}
