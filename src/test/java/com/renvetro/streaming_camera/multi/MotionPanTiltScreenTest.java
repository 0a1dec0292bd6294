package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.middle.ptz.C2NPTZActivity;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectedDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import stubs.CameraStandIn;

/**
 * The motion pan/tilt screen, opened from the main screen's MPT button, steering a stand-in
 * camera with mechanical pan/tilt by the phone's orientation sensors; and the PTZ test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionPanTiltScreenTest {

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** The phone has an accelerometer, a magnetometer and the orientation sensor PTZSensor probes. */
	@Before
	public void phoneHasOrientationSensors() {
		// The sensor lookups in send need all three types registered.
		for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ORIENTATION}) {
			shadowOf(sensors()).addSensor(ShadowSensor.newInstance(type));
		}
	}

	/** The phone's readings when it faces heading degrees (clockwise from north), its top raised by raised degrees. */
	private static void hold(int heading, int raised) {
		// A worked case: heading 90, raised 0 puts x at (0, -1, 0), pointing south, and y at (1,
		// 0, 0), pointing east, so the top faces east.
		double h = Math.toRadians(heading), t = Math.toRadians(raised);
		// the phone's x, y and z axes in east, north, up coordinates
		double[][] axes = {{Math.cos(h), -Math.sin(h), 0}, {Math.sin(h) * Math.cos(t), Math.cos(h) * Math.cos(t), Math.sin(t)},
				{-Math.sin(h) * Math.sin(t), -Math.cos(h) * Math.sin(t), Math.cos(t)}};
		// The field has a north part of 20, which fixes the heading, and points downward. Gravity
		// reads as +g along up, so flat on its back the accelerometer reads (0, 0, 9.81).
		send(Sensor.TYPE_MAGNETIC_FIELD, axes, 0, 20, -40);
		send(Sensor.TYPE_ACCELEROMETER, axes, 0, 0, SensorManager.GRAVITY_EARTH);
		// Gives the main looper time to deliver both readings and send any position before the
		// next hold.
		Phone.settle(150);
	}

	private static void send(int type, double[][] axes, double east, double north, double up) {
		float[] values = new float[3];
		for (int i = 0; i < 3; i++) {
			// Projects the world vector onto each phone axis. At heading 0, raised 0 the field
			// reads (0, 20, -40).
			values[i] = (float) (axes[i][0] * east + axes[i][1] * north + axes[i][2] * up);
		}
		Sensor sensor = sensors().getDefaultSensor(type);
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
	}

	/**
	 * From the launcher: EULA, the start menu's camera registration, a WAN camera added with the
	 * stand-in's URL and started on port 0, back to the main screen, and its MPT button.
	 */
	private static MultiMotionPanTiltView openMotionScreen(Phone phone, CameraStandIn cam) {
		MultiCameraSelectView list = CameraListScreenTest.openCameraList(phone);
		CameraListScreenTest.addWan(list, cam.name, CameraListScreenTest.url(cam));
		CameraListScreenTest.start(list, CameraListScreenTest.url(cam));
		assertTrue(Phone.waitFor(() -> Phone.dialog() == null && cam.requests().contains("GET /cgi-bin/camera_status.cgi"), 5000));
		Activity main = phone.back();
		View mpt = main.findViewById(R.id.multi_main_view_motion_pan_tilt);
		assertTrue(Phone.waitFor(mpt::isEnabled, 2000));
		mpt.performClick();
		MultiMotionPanTiltView motion = (MultiMotionPanTiltView) phone.follow();
		return motion;
	}

	/** A read-out as the user reads it: the magnitude, signed by its direction icon. */
	private static int readout(Activity a, int text, int icon, int negative) {
		int value = Integer.parseInt(((TextView) a.findViewById(text)).getText().toString().trim());
		// The text holds only the magnitude; the icon gives the sign, e.g. 40 with icon_indi_left
		// reads -40.
		return drawable(a, icon) == negative ? -value : value;
	}

	private static int drawable(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Waits until the pan and tilt read-outs, fed by the camera's position, show these values (within the sensor's 1 degree). */
	private static void showsPanTilt(Activity a, int pan, int tilt) {
		int[] shown = new int[2];
		assertTrue(pan + "/" + tilt + " expected, shown " + shown[0] + "/" + shown[1], Phone.waitFor(() -> {
			shown[0] = readout(a, R.id.multi_motion_pan_tilt_view_pan_position, R.id.multi_motion_pan_tilt_view_pan_direction, R.drawable.icon_indi_left);
			shown[1] = readout(a, R.id.multi_motion_pan_tilt_view_tilt_position, R.id.multi_motion_pan_tilt_view_tilt_direction, R.drawable.icon_indi_down);
			// Allows 1 degree either way for sensor rounding.
			return Math.abs(shown[0] - pan) <= 1 && Math.abs(shown[1] - tilt) <= 1;
		}, 4000));
	}

	private static int count(CameraStandIn cam, String request) {
		int n = 0;
		for (String r : cam.requests()) {
			n += r.equals(request) ? 1 : 0;
		}
		return n;
	}

	private static final String SET_PT = "POST /cgi-bin/cmd.cgi SetPTPosition";

	private static void touch(View v, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static String zoomRequests(CameraStandIn cam) {
		List<String> zoom = new ArrayList<String>();
		for (String r : cam.requests()) {
			// Begin and End pick up TeleBegin1, TeleEnd, WideBegin1 and WideEnd. The path prefix
			// is stripped so the list reads as in the expected string below.
			if (r.contains("Zoom") || r.contains("Begin") || r.contains("End")) {
				zoom.add(r.replace("POST /cgi-bin/cmd.cgi ", ""));
			}
		}
		return zoom.toString();
	}

	/** A tap, or a hold released after the long-press time, on a button. */
	private static void press(View v, boolean hold) {
		touch(v, MotionEvent.ACTION_DOWN, 5, 5);
		// 600 ms is past Android's default 500 ms long-press timeout; 50 ms stays a tap.
		Phone.settle(hold ? 600 : 50);
		touch(v, MotionEvent.ACTION_UP, 5, 5);
		Phone.settle(100);
	}

	@Test
	public void cameraFollowsThePhoneWhileUnlockedAndTheFingerAndZoomButtonsWhileLocked() throws Exception {
		// Port 0 lets the system choose a free port.
		try (CameraStandIn cam = CameraStandIn.start("Cam-M@127.0.0.60:0")) {
			Phone phone = new Phone();
			MultiMotionPanTiltView motion = openMotionScreen(phone, cam);

			// opens locked, with the camera's name, live picture and sound, status and position read-outs
			assertEquals(R.drawable.ic_icon_motion_lock_lock, drawable(motion, R.id.multi_motion_pan_tilt_view_motion_lock));
			showsPanTilt(motion, 0, 0);
			assertTrue(Phone.waitFor(() -> cam.requests().contains("GET /cgi-bin/mjpeg.cgi")
					&& cam.requests().contains("GET /cgi-bin/lpcm.cgi"), 2000));
			String texts = Phone.texts(motion.getWindow().getDecorView());
			assertTrue(texts, texts.contains("Cam-M") && texts.contains("120min") && texts.contains("1.0"));
			// While locked, moving the phone sends no SetPTPosition.
			hold(30, 60);
			assertEquals(0, count(cam, SET_PT));

			// unlocked: the heading at unlocking stands for the camera's pan; turning and raising the phone steer it
			motion.findViewById(R.id.multi_motion_pan_tilt_view_motion_lock).performClick();
			assertEquals(R.drawable.ic_icon_motion_lock_unlock, drawable(motion, R.id.multi_motion_pan_tilt_view_motion_lock));
			// The first reading after unlocking, at heading 30, becomes pan 0. Turning to 70 gives
			// pan 40. Tilt is raised minus 45, so 60 gives 15.
			hold(30, 60);
			hold(50, 60);
			hold(70, 60);
			showsPanTilt(motion, 40, 15);

			// locked again: the phone no longer steers it
			motion.findViewById(R.id.multi_motion_pan_tilt_view_motion_lock).performClick();
			int sent = count(cam, SET_PT);
			hold(120, 80);
			assertEquals(sent, count(cam, SET_PT));

			// home pans to 0 keeping the tilt
			motion.findViewById(R.id.multi_motion_pan_tilt_view_home_button).performClick();
			// Home pans to 0 but leaves the tilt at 15.
			showsPanTilt(motion, 0, 15);

			// a drag on the picture to the left pans right, downwards tilts up
			View picture = motion.findViewById(R.id.multi_motion_pan_tilt_view_monitor_touch);
			touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
			Phone.settle(50);
			// 50 px left and 50 px down: from 0/15 this reads 5/20.
			touch(picture, MotionEvent.ACTION_MOVE, 50, 150);
			Phone.settle(50);
			touch(picture, MotionEvent.ACTION_UP, 50, 150);
			showsPanTilt(motion, 5, 20);

			// tele and wide: a tap steps the zoom, a hold zooms until released
			View tele = motion.findViewById(R.id.multi_motion_pan_tilt_view_zoom_t);
			View wide = motion.findViewById(R.id.multi_motion_pan_tilt_view_zoom_w);
			press(tele, false);
			press(tele, true);
			press(wide, true);
			press(wide, false);
			// A tap sends one SetZoomPosition. A hold sends Begin at the long press and End on
			// release, in press order.
			String zooms = "[SetZoomPosition, SetCamCtrl TeleBegin1, SetCamCtrl TeleEnd, SetCamCtrl WideBegin1, SetCamCtrl WideEnd, SetZoomPosition]";
			assertTrue(zoomRequests(cam), Phone.waitFor(() -> zoomRequests(cam).equals(zooms), 2000));

			motion.findViewById(R.id.multi_motion_pan_tilt_view_back_button).performClick();
			assertTrue(phone.returnIfFinished() instanceof MultiMainView);
		}
	}

	@Test
	public void unlockedTheRangeParksEachAxisAtItsLimitHomeRecentresTheHeadingAndDragsAreIgnored() throws Exception {
		try (CameraStandIn cam = CameraStandIn.start("Cam-M@127.0.0.61:0")) {
			MultiMotionPanTiltView motion = openMotionScreen(new Phone(), cam);
			motion.findViewById(R.id.multi_motion_pan_tilt_view_motion_lock).performClick();

			// while unlocked a drag on the picture does not move the camera
			View picture = motion.findViewById(R.id.multi_motion_pan_tilt_view_monitor_touch);
			touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
			// Down, move and up go straight in, with no settle between them, then one settle gives
			// any send time to happen.
			touch(picture, MotionEvent.ACTION_MOVE, 0, 200);
			touch(picture, MotionEvent.ACTION_UP, 0, 200);
			Phone.settle(300);
			assertEquals(0, count(cam, SET_PT));

			// pan stops at 150 however far the phone turns; flat on its back the tilt stops at the camera's -30
			hold(0, 45);
			hold(90, 30);
			hold(170, 0);
			showsPanTilt(motion, 150, -30);
			int sent = count(cam, SET_PT);
			// Readings beyond the pan limit send nothing, even though the tilt changes with them.
			hold(175, 0);
			hold(180, 20);
			assertEquals(sent, count(cam, SET_PT));
			hold(100, 45);
			showsPanTilt(motion, 100, 0);

			// home while unlocked: the heading the phone has now becomes pan 0
			motion.findViewById(R.id.multi_motion_pan_tilt_view_home_button).performClick();
			// Home made heading 100 pan 0, so 130 gives pan 30.
			hold(100, 45);
			hold(130, 45);
			showsPanTilt(motion, 30, 0);
		}
	}

	@Test
	public void cameraThatDropsShowsTheDisconnectedDialog() throws Exception {
		try (CameraStandIn cam = CameraStandIn.start("Cam-M@127.0.0.62:0")) {
			MultiMotionPanTiltView motion = openMotionScreen(new Phone(), cam);
			showsPanTilt(motion, 0, 0);

			cam.close();
			// The dialog may only come after the app notices the closed camera, hence the 6 s
			// wait.
			assertTrue(Phone.waitFor(() -> Phone.dialog() instanceof CameraDisconnectedDialog, 6000));
			assertFalse(motion.findViewById(R.id.multi_motion_pan_tilt_view_zoom_t).isEnabled());
			assertFalse(motion.findViewById(R.id.multi_motion_pan_tilt_view_motion_lock).isEnabled());
		}
	}

	@Test
	public void ptzTestScreenRunsEveryControlWithoutACamera() {
		ActivityController<C2NPTZActivity> screen = Robolectric.buildActivity(C2NPTZActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), C2NPTZActivity.class)).setup();
		// The first child of the content frame is the layout root; its rows are walked below.
		ViewGroup content = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
		// The PTZ screen registers a sensor listener once set up; it must be gone after pause.
		assertFalse(shadowOf(sensors()).getListeners().isEmpty());

		// zoom, pan/tilt and speed, home, presets and register, motion lock and home: each tapped, and held where it takes a hold
		for (int row = 0; row < content.getChildCount() - 1; row++) {
			View group = content.getChildAt(row);
			// A row whose first child is a group keeps its buttons there; otherwise the row itself
			// holds them.
			ViewGroup buttons = (ViewGroup) (((ViewGroup) group).getChildAt(0) instanceof ViewGroup ? ((ViewGroup) group).getChildAt(0) : group);
			for (int i = 0; i < buttons.getChildCount(); i++) {
				press(buttons.getChildAt(i), false);
				if (buttons.getChildAt(i).isLongClickable()) {
					press(buttons.getChildAt(i), true);
				}
			}
		}
		// a drag on the monitor and the motion home, with the sensor unlocked (the lock was tapped once) and then locked
		View monitor = content.getChildAt(content.getChildCount() - 1);
		ViewGroup motion = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
		// The pass with lock = 0 runs unlocked. Tapping child 0, the lock, at its end locks it for
		// the second pass.
		for (int lock = 0; lock < 2; lock++) {
			touch(monitor, MotionEvent.ACTION_DOWN, 10, 10);
			touch(monitor, MotionEvent.ACTION_MOVE, 90, 90);
			touch(monitor, MotionEvent.ACTION_UP, 90, 90);
			motion.getChildAt(1).performClick();
			Phone.settle(100);
			motion.getChildAt(0).performClick();
		}

		screen.pause();
		assertTrue(shadowOf(sensors()).getListeners().isEmpty());
	}
}
