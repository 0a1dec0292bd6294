/*
 * Exercises the LAN and WAN camera tables on Robolectric's application context: inserting a
 * camera, the -1 result for a name already present, updates of auth, connect info and both kinds
 * of preset, reads by the BaseCameraDatabase key constants, and deletion. Each test deletes the
 * rows it inserts.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void lanCameraRowsAreWrittenReadAndDeleted() {
		LanCameraDatabase db = new LanCameraDatabase(context);
		assertTrue(db.insertCamera("lan-1") >= 0);
		// A second insert of the same name is refused with -1 instead of an exception.
		assertEquals(-1, db.insertCamera("lan-1"));

		db.updateAuth("lan-1", "user", "pass");
		db.updatePTZPreset("lan-1", 2, 30, -10, 25);
		db.updateDigitalPTZPreset("lan-1", 3, 500, 200, 20);
		DataBundle auth = db.getAuth("lan-1");
		assertEquals("pass", auth.getString(BaseCameraDatabase.AUTH_PASSWORD));
		assertEquals(-10, db.getPTZPreset("lan-1", 2).getInt(BaseCameraDatabase.PTZ_PRESET_TILT));
		assertEquals(200, db.getDigitalPTZPreset("lan-1", 3).getInt(BaseCameraDatabase.DIGITAL_PTZ_PRESET_Y));

		db.deleteCamera("lan-1");
		assertFalse(db.hasCamera("lan-1"));
		// After deletion, getAuth gives null rather than an empty bundle.
		assertNull(db.getAuth("lan-1"));
	}

	@Test
	public void wanCameraKeepsItsConnectInfo() {
		WanCameraDatabase db = new WanCameraDatabase(context);
		assertTrue(db.insertCamera("wan-1", "http", "127.0.0.5", 8080) >= 0);
		assertEquals(-1, db.insertCamera("wan-1", "http", "127.0.0.6", 80));
		db.updateConnectInfo("wan-1", "http", "127.0.0.7", 81);

		DataBundle[] cameras = db.getCamera();
		assertEquals(1, cameras.length);
		assertEquals("wan-1", cameras[0].getString("camera_name"));
		assertEquals("127.0.0.7", cameras[0].getString(BaseCameraDatabase.CONNECT_INFO_HOST));
		assertEquals(81, cameras[0].getInt(BaseCameraDatabase.CONNECT_INFO_PORT));

		db.deleteCamera("wan-1");
		assertEquals(0, db.getCameraCount());
	}
}
