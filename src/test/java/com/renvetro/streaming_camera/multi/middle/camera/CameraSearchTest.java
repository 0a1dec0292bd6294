/*
 * Runs a LAN camera search against two loopback cameras, each on a port picked at bind time, plus
 * a UDP responder bound to the address in the camera.search.address system property, then checks
 * the finished list. The search's listener hands that list to the test thread through a one-slot
 * queue, so the test blocks until onFinished runs or ten seconds pass.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class CameraSearchTest {

	@Test
	public void findsEveryCameraOnTheLan() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.11:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.12:0,digital");
				CameraStandIn.Search responder = new CameraStandIn.Search(
						System.getProperty("camera.search.address"), Arrays.asList(mecha, digital))) {
			final ArrayBlockingQueue<ArrayList<DataBundle>> finished = new ArrayBlockingQueue<ArrayList<DataBundle>>(1);
			CameraSearch search = new CameraSearch(1500, new CameraSearch.OnDiscoveredListener() {
				public void onDiscovered(DataBundle found) {
				}

				public void onFinished(ArrayList<DataBundle> list) {
					finished.add(list);
				}
			});
			assertTrue(search.start(true));
			// A null here means onFinished did not run within ten seconds, because poll returns
			// null on timeout instead of throwing.
			ArrayList<DataBundle> list = finished.poll(10, TimeUnit.SECONDS);
			assertNotNull(list);
			// Keying by camera name makes the checks independent of reply order. Two replies for
			// one camera would collapse into one entry, so the size check below counts distinct
			// names.
			Map<String, DataBundle> byName = new HashMap<String, DataBundle>();
			for (DataBundle d : list) {
				byName.put(d.getString(CameraSearch.CAMERA_NAME), d);
			}
			assertEquals(2, byName.size());
			assertEquals("127.0.0.11", byName.get("Cam-1").getString(CameraSearch.HOST));
			// Both specs ask for port 0, so the expected port is read back from the running
			// camera.
			assertEquals(mecha.port(), byName.get("Cam-1").getInt(CameraSearch.PORT));
			assertEquals("127.0.0.12", byName.get("Cam-2").getString(CameraSearch.HOST));
			assertEquals(digital.port(), byName.get("Cam-2").getInt(CameraSearch.PORT));
			assertEquals("http", byName.get("Cam-2").getString(CameraSearch.SCHEME));
			assertTrue(search.isIdle());
		}
	}
}
