package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CameraStandIn;

/** The camera-list screen, opened from the launcher, against stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class CameraListScreenTest {

	/** Launches the app, accepts the EULA and opens the camera list from the start menu. */
	static MultiCameraSelectView openCameraList(Phone phone) {
		Activity main = phone.launch();
		((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.settle(100);
		((ViewGroup) main.findViewById(R.id.multi_main_view_start_02)).getChildAt(0).performClick();
		return (MultiCameraSelectView) phone.follow();
	}

	/** The texts of every row the list shows. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.append(Phone.texts(adapter.getView(i, null, list))).append('|');
		}
		return out.toString();
	}

	@Test
	public void lanSearchListsEveryCamera() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.11:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.12:0,digital");
				CameraStandIn.Search search = new CameraStandIn.Search(
						System.getProperty("camera.search.address"), Arrays.asList(mecha, digital))) {
			final MultiCameraSelectView screen = openCameraList(new Phone());

			assertTrue(rows(screen.getListView()), Phone.waitFor(() -> {
				String rows = rows(screen.getListView());
				return rows.contains("Cam-1") && rows.contains("http://127.0.0.11:" + mecha.port())
						&& rows.contains("Cam-2") && rows.contains("http://127.0.0.12:" + digital.port());
			}, 5000));
		}
	}
}
