package com.renvetro.streaming_camera.multi;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.CameraStandIn;

/**
 * The start command (see README): runs the app as its users do, with Robolectric as the phone and
 * two stand-in cameras on the LAN. It does the host's part only: the launcher starts the app, the
 * main looper settles, and what the user sees is printed and drawn into target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Camera-1@127.0.0.11:8080");
				CameraStandIn digital = CameraStandIn.start("Camera-2@127.0.0.12:8080,digital");
				CameraStandIn.Search search = new CameraStandIn.Search(
						System.getProperty("camera.search.address"), Arrays.asList(mecha, digital))) {
			Activity activity = new Phone().launch();
			// One second lets the launcher's first screen and any dialog it opens come up before
			// capture.
			Phone.settle(1000);

			System.out.println("== " + activity.getClass().getSimpleName() + " ==");
			System.out.print(Phone.texts(activity.getWindow().getDecorView()));
			Phone.screenshot(activity.getWindow().getDecorView(), new File("target/start-window.png"));
			// With no dialog open, only the window is printed and drawn.
			Dialog dialog = Phone.dialog();
			if (dialog != null) {
				System.out.println("== dialog " + dialog.getClass().getSimpleName() + " ==");
				System.out.print(Phone.texts(dialog.getWindow().getDecorView()));
				Phone.screenshot(dialog.getWindow().getDecorView(), new File("target/start-dialog.png"));
			}
		}
	}
}
