package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.database.WanCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.widget.SurfaceImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CameraStandIn;

/**
 * The main screen's steering jobs (pan/tilt, zoom, presets, monitor touch, recording, focus), run
 * from the launcher through the camera list against stand-in cameras, with a finger's touches.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenControlsTest {
	/**
	 * Indexed by port, as are TILES.
	 */
	private static final int[] LIST_TILES = {R.id.multi_camera_select_view_camera_1,
			R.id.multi_camera_select_view_camera_2, R.id.multi_camera_select_view_camera_3,
			R.id.multi_camera_select_view_camera_4};
	private static final int[] TILES = {R.id.multi_main_view_camera_1, R.id.multi_main_view_camera_2,
			R.id.multi_main_view_camera_3, R.id.multi_main_view_camera_4};

	private final Phone phone = new Phone();
	/**
	 * Cameras whose Control resource is switched off right after connecting.
	 */
	private final Set<CameraStandIn> controlOff = new HashSet<CameraStandIn>();
	private Activity main;

	/**
	 * Launches the app and registers each camera on the next port through the camera list (add
	 * row, URL, Start), switching the Control resource off for those in controlOff; then comes
	 * back to the main screen with the first camera active.
	 */
	private void start(CameraStandIn... cams) {
		MultiCameraSelectView list = CameraListScreenTest.openCameraList(phone);
		for (int i = 0; i < cams.length; i++) {
			if (i > 0) {
				// Tapping tile i makes port i active, so camera i connects there.
				tap(list.findViewById(LIST_TILES[i]));
			}
			CameraListScreenTest.addWan(list, cams[i].name, CameraListScreenTest.url(cams[i]));
			// The row is found by its URL text.
			CameraListScreenTest.start(list, CameraListScreenTest.url(cams[i]));
			assertTrue(cams[i].name + " connects", Phone.waitFor(() -> Phone.dialog() == null, 10000));
			if (controlOff.contains(cams[i])) {
				toggleControl(list);
			}
		}
		if (cams.length > 1) {
			// Back to port 0 so the main screen opens on the first camera.
			tap(list.findViewById(LIST_TILES[0]));
		}
		main = phone.back();
		await(() -> text(R.id.multi_main_view_monitor_name).equals(cams[0].name));
		// One position poll, so the main screen knows where the first camera points before a test
		// steers it.
		awaitPolls(cams[0], 1);
	}

	/** Taps the Control row of the camera list's resource panel (for its active camera). */
	private static void toggleControl(Activity list) {
		ListView resources = list.findViewById(R.id.multi_camera_select_view_resource_list);
		// Position 4 is the Control row; the id passed is the position too.
		resources.performItemClick(resources.getAdapter().getView(4, null, resources), 4, 4);
		Phone.settle(100);
	}

	/** Opens the camera list from the settings menu and returns its activity. */
	private Activity openCameraList() {
		tap(view(R.id.multi_main_view_settings));
		Phone.dialog().findViewById(R.id.setting_menu_dialog_camera_select).performClick();
		return phone.follow();
	}

	/** Makes a camera the active one by tapping its tile. */
	private void activate(int port, CameraStandIn cam) {
		long before = polls(cam);
		tap(view(TILES[port]));
		await(() -> text(R.id.multi_main_view_monitor_name).equals(cam.name));
		if (!controlOff.contains(cam)) {
			await(() -> polls(cam) > before); // the first PTZ poll tells the manager where it points
		}
		Phone.settle(150);
	}

	/** How often the main screen has asked the camera where it points. */
	private static long polls(CameraStandIn cam) {
		return count(cam, "ptz_position.cgi");
	}

	private static long count(CameraStandIn cam, String request) {
		// Matches by substring, so a request with a query string still counts.
		return cam.requests().stream().filter(r -> r.contains(request)).count();
	}

	/**
	 * Waits for the given number of further requests of a poll and a little for the answer; with
	 * two position polls, the image-stabiliser poll between them has been answered too.
	 */
	private static void awaitRequests(CameraStandIn cam, String request, int more) {
		long before = count(cam, request);
		// At least as many as asked for, in case more arrive before the check.
		await(() -> count(cam, request) >= before + more);
		Phone.settle(150);
	}

	private static void awaitPolls(CameraStandIn cam, int more) {
		awaitRequests(cam, "ptz_position.cgi", more);
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString().trim();
	}

	/** The name of the drawable an icon shows, e.g. "ic_icon_rec_lock_unlock". */
	private String icon(int id) {
		return main.getResources().getResourceEntryName(
				shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId());
	}

	private String background(int id) {
		return main.getResources().getResourceEntryName(shadowOf(view(id).getBackground()).getCreatedFromResId());
	}

	/** Which of the three speed indicators are lit. */
	private String speedIndicators() {
		// For example, "110" means the first two indicators are lit.
		return "" + (view(R.id.multi_main_view_ptz_control_pt_speed_indi_1).isEnabled() ? 1 : 0)
				+ (view(R.id.multi_main_view_ptz_control_pt_speed_indi_2).isEnabled() ? 1 : 0)
				+ (view(R.id.multi_main_view_ptz_control_pt_speed_indi_3).isEnabled() ? 1 : 0);
	}

	private static void await(BooleanSupplier condition) {
		assertTrue(Phone.waitFor(condition, 8000));
	}

	private static void awaitAt(CameraStandIn cam, int... ptz) {
		// The wait does not assert by itself, so a timeout still ends in the assert below, with
		// the position in its message.
		Phone.waitFor(() -> Arrays.equals(ptz, cam.position()), 5000);
		assertArrayEquals(cam.name + " at " + Arrays.toString(cam.position()), ptz, cam.position());
	}

	/** How many times the camera got the given cmd.cgi command, e.g. "SetCamCtrl RecStart". */
	private static long posted(CameraStandIn cam, String command) {
		// Exact match, so "SetCamCtrl FocusNear" does not also count FocusNearRelease.
		return cam.requests().stream().filter(r -> r.equals("POST /cgi-bin/cmd.cgi " + command)).count();
	}

	private static long commands(CameraStandIn cam) {
		// Counts every cmd.cgi POST, whatever its command.
		return count(cam, "POST /cgi-bin/cmd.cgi");
	}

	private static void touch(View v, int action, float x, float y, long downTime) {
		// The same downTime on every event of a gesture ties them into one; eventTime is now.
		v.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** A finger's tap on the middle of a view. */
	private static void tap(View v) {
		// A 50 ms press is a tap, well short of a long press.
		hold(v, 50);
		Phone.settle(200);
	}

	/** A finger put on the middle of a view and lifted after the given time. */
	private static void hold(View v, long millis) {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, down);
		Phone.settle(millis);
		touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, down);
	}

	/**
	 * Holds a view past the long-press time; checks that the camera has moved away from where it
	 * was and stands still once the finger is lifted, and returns where it stopped.
	 */
	private static int[] holdMoving(View v, long millis, CameraStandIn cam) {
		int[] before = cam.position();
		hold(v, millis);
		int[] stopped = cam.position();
		for (int i = 0; i < 20; i++) {
			Phone.settle(100);
			// The left side is read before the assignment, so this compares the previous reading
			// with a new one taken 100 ms later. It stops once they agree, after 2 s at most.
			if (Arrays.equals(stopped, stopped = cam.position())) {
				break;
			}
		}
		Phone.settle(300);
		assertArrayEquals("stopped at release", stopped, cam.position());
		assertFalse("moved while held", Arrays.equals(before, stopped));
		return stopped;
	}

	@Test
	public void panTiltStepsMovesWhileHeldChangesSpeedAndGoesHome() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Mecha@127.0.0.40:0");
				CameraStandIn digital = CameraStandIn.start("Digital@127.0.0.41:0,digital");
				CameraStandIn locked = CameraStandIn.start("NoControl@127.0.0.42:0")) {
			controlOff.add(locked);
			start(mecha, digital, locked);
			View up = view(R.id.multi_main_view_ptz_control_tilt_up);
			View down = view(R.id.multi_main_view_ptz_control_tilt_down);
			View left = view(R.id.multi_main_view_ptz_control_pan_left);
			View right = view(R.id.multi_main_view_ptz_control_pan_right);
			View speed = view(R.id.multi_main_view_ptz_control_pt_speed);
			View home = view(R.id.multi_main_view_ptz_preset_home);

			// Mechanical: 1 degree a tap at the slow speed, 5 at the middle one.
			assertEquals("100", speedIndicators());
			// Positions are {pan, tilt, zoom}, with zoom in tenths: 10 shows as "1.0" and 11 as
			// "1.1".
			tap(right);
			awaitAt(mecha, 1, 0, 10);
			tap(speed);
			assertEquals("110", speedIndicators());
			tap(up);
			awaitAt(mecha, 1, 5, 10);
			int[] panned = holdMoving(left, 900, mecha);
			assertTrue(Arrays.toString(panned), panned[0] < -5 && panned[0] > -170 && panned[1] == 5);
			// The two taps before the hold sent no SetPTAction.
			assertEquals(2, posted(mecha, "SetPTAction")); // the move and its stop
			// The pan shows as a magnitude plus a direction icon; for example, pan -12 reads "12"
			// with icon_indi_left.
			await(() -> text(R.id.multi_main_view_pan_position).equals("" + -panned[0])
					&& icon(R.id.multi_main_view_pan_direction).equals("icon_indi_left"));
			tap(home);
			awaitAt(mecha, 0, 0, 10);

			// The speed is kept while the screen is left and shown again.
			openCameraList();
			phone.back();
			await(right::isEnabled);
			assertEquals("110", speedIndicators());
			// The stored speed is 0-based: 1 is the middle one, shown as "110".
			assertEquals(1, ((BaseActivity) main).getPreferences().getInt(main.getString(R.string.pref_key_pt_speed), -1));

			// Digital: the crop moves 30 of 960 a tap at the middle speed, inside the zoomed frame.
			activate(1, digital);
			tap(view(R.id.multi_main_view_zoom_t));
			tap(view(R.id.multi_main_view_zoom_t));
			// Two tele taps bring zoom to 12, with the crop centred at 480, 270 of the 960 by 540
			// frame.
			awaitAt(digital, 480, 270, 12);
			tap(right);
			// 480 + 30 = 510.
			awaitAt(digital, 510, 270, 12);
			int[] held = holdMoving(left, 800, digital);
			assertTrue(Arrays.toString(held), held[0] < 470 && held[0] >= 400 && held[1] == 270); // a tap: 480
			tap(down);
			// A tap down moves tilt by 30: 270 becomes 300.
			awaitAt(digital, held[0], 300, 12);
			tap(home);
			awaitAt(digital, 480, 270, 12);
			tap(speed);
			assertEquals("111", speedIndicators());
			// The speed cycles back to the first after the third.
			tap(speed);
			assertEquals("100", speedIndicators());

			// Without the Control resource nothing steers the camera.
			activate(2, locked);
			assertFalse(right.isEnabled() || up.isEnabled() || speed.isEnabled() || home.isEnabled());
			tap(right);
			hold(up, 800);
			tap(home);
			Phone.settle(300);
			// Without Control, only the connect-time ModeMonitor was ever sent.
			assertEquals(1, commands(locked)); // ModeMonitor, sent on connecting
			assertArrayEquals(new int[] {0, 0, 10}, locked.position());
		}
	}

	@Test
	public void zoomMovesOnTapsAndWhileHeld() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Mecha@127.0.0.40:0");
				CameraStandIn digital = CameraStandIn.start("Digital@127.0.0.41:0,digital")) {
			start(mecha, digital);
			View tele = view(R.id.multi_main_view_zoom_t);
			View wide = view(R.id.multi_main_view_zoom_w);

			tap(tele);
			awaitAt(mecha, 0, 0, 11);
			await(() -> text(R.id.multi_main_view_zoom_position).equals("1.1"));
			int teleEnd = holdMoving(tele, 900, mecha)[2];
			// A single tap from 11 would stop at 12; holding goes further.
			assertTrue(teleEnd > 13 && teleEnd < 160); // a tap: 12
			tap(wide);
			// One wide tap steps back a single tenth.
			awaitAt(mecha, 0, 0, teleEnd - 1);
			assertTrue(holdMoving(wide, 800, mecha)[2] < teleEnd - 1);
			// Each hold sends one Begin and one End. Taps send none of these; they use
			// SetZoomPosition instead.
			assertEquals("1 1 1 1", posted(mecha, "SetCamCtrl TeleBegin1") + " " + posted(mecha, "SetCamCtrl TeleEnd") + " "
					+ posted(mecha, "SetCamCtrl WideBegin1") + " " + posted(mecha, "SetCamCtrl WideEnd"));

			// The position check that follows a stop comes 600 ms after it; switching cameras
			// before it would let its answer land on the next camera's model.
			Phone.settle(700);
			activate(1, digital);
			tap(tele);
			tap(tele);
			awaitAt(digital, 480, 270, 12);
			await(() -> text(R.id.multi_main_view_zoom_position).equals("1.2"));
			hold(wide, 1000);
			// Holding wide stops at 10, the wide end.
			awaitAt(digital, 480, 270, 10);
			// Already at the wide end: one more tap leaves the camera as it is.
			tap(wide);
			await(() -> commands(digital) == 6); // ModeMonitor, 2 taps, the held wide and its end, the tap
			Phone.settle(200);
			awaitAt(digital, 480, 270, 10);
			await(() -> text(R.id.multi_main_view_zoom_position).equals("1.0"));
		}
	}

	@Test
	public void presetsStoreAndRecallEachCamerasPositions() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Mecha@127.0.0.40:0");
				CameraStandIn digital = CameraStandIn.start("Digital@127.0.0.41:0,digital")) {
			start(mecha, digital);
			WanCameraDatabase db = new WanCameraDatabase(main);
			View reg = view(R.id.multi_main_view_ptz_preset_reg);
			View preset1 = view(R.id.multi_main_view_ptz_preset_1);
			View preset2 = view(R.id.multi_main_view_ptz_preset_2);

			tap(view(R.id.multi_main_view_ptz_control_pan_right));
			awaitAt(mecha, 1, 0, 10);
			awaitPolls(mecha, 1); // the position the register button stores is the last one polled
			tap(reg);
			// Register mode shows on both the button icon and the preset area's background.
			assertEquals("ic_icon_preset_reg_on", icon(R.id.multi_main_view_ptz_preset_reg));
			assertEquals("base_preset_regmode", background(R.id.multi_main_view_ptz_preset_area));
			tap(preset1);
			// Storing into a preset ends register mode.
			assertEquals("ic_icon_preset_reg", icon(R.id.multi_main_view_ptz_preset_reg));
			assertEquals("base_preset", background(R.id.multi_main_view_ptz_preset_area));
			tap(view(R.id.multi_main_view_zoom_t));
			tap(view(R.id.multi_main_view_ptz_control_tilt_up));
			awaitAt(mecha, 1, 1, 11);
			awaitPolls(mecha, 1);
			tap(reg);
			tap(preset2);
			// Preset 1 is stored at index 0 and preset 2 at index 1, with the zoom in tenths.
			await(() -> stored(db.getPTZPreset("Mecha", 0), "ptz_preset_").equals("1/0/10")
					&& stored(db.getPTZPreset("Mecha", 1), "ptz_preset_").equals("1/1/11"));
			assertEquals(1, posted(mecha, "SetZoomPosition")); // the tele tap's: storing sends nothing
			tap(view(R.id.multi_main_view_ptz_preset_home));
			awaitAt(mecha, 0, 0, 11);
			tap(preset1);
			awaitAt(mecha, 1, 0, 10);
			tap(preset2);
			awaitAt(mecha, 1, 1, 11);
			// A preset never stored sends nothing.
			long sent = commands(mecha);
			tap(view(R.id.multi_main_view_ptz_preset_3));
			Phone.settle(300);
			assertEquals(sent, commands(mecha));

			activate(1, digital);
			tap(view(R.id.multi_main_view_zoom_t));
			tap(view(R.id.multi_main_view_ptz_control_pan_right));
			// Here a tap right moves the crop by 10: 480 becomes 490, and two taps left then bring
			// it to 470.
			awaitAt(digital, 490, 270, 11);
			awaitPolls(digital, 1);
			tap(reg);
			tap(preset1);
			tap(view(R.id.multi_main_view_ptz_control_pan_left));
			tap(view(R.id.multi_main_view_ptz_control_pan_left));
			awaitAt(digital, 470, 270, 11);
			awaitPolls(digital, 1);
			tap(reg);
			tap(preset2);
			await(() -> stored(db.getDigitalPTZPreset("Digital", 0), "digital_ptz_preset_").equals("490/270/11")
					&& stored(db.getDigitalPTZPreset("Digital", 1), "digital_ptz_preset_").equals("470/270/11"));
			tap(preset1);
			awaitAt(digital, 490, 270, 11);
			tap(preset2);
			awaitAt(digital, 470, 270, 11);
		}
	}

	/** A finger dragged across the monitor from (x, y) by (dx, dy) in steps, then lifted. */
	private static void drag(View v, float x, float y, float dx, float dy) {
		long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, x, y, down);
		for (int i = 1; i <= 6; i++) {
			Phone.settle(40);
			touch(v, MotionEvent.ACTION_MOVE, x + dx * i / 6, y + dy * i / 6, down);
		}
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, down);
		Phone.settle(200);
	}

	private static void doubleTap(View v, float x, float y) {
		for (int i = 0; i < 2; i++) {
			long down = SystemClock.uptimeMillis();
			touch(v, MotionEvent.ACTION_DOWN, x, y, down);
			Phone.settle(50);
			touch(v, MotionEvent.ACTION_UP, x, y, down);
			Phone.settle(60);
		}
		Phone.settle(200);
	}

	@Test
	public void monitorDragFlicksAndDoubleTapZoomsToThePlace() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Mecha@127.0.0.40:0");
				CameraStandIn digital = CameraStandIn.start("Digital@127.0.0.41:0,digital")) {
			start(mecha, digital);
			View monitor = view(R.id.multi_main_view_monitor_touch);

			// Dragging the picture left and down turns the camera right and up, and back.
			drag(monitor, 200, 150, -120, 60);
			Phone.settle(300);
			int[] flicked = mecha.position();
			assertTrue(Arrays.toString(flicked), flicked[0] > 5 && flicked[1] > 2);
			drag(monitor, 200, 150, 160, -100);
			Phone.settle(300);
			assertTrue(Arrays.toString(mecha.position()), mecha.position()[0] < flicked[0] && mecha.position()[1] < flicked[1]);
			long sent = commands(mecha);
			doubleTap(monitor, 300, 150); // free-framing zoom is for the digital camera only
			assertEquals(sent, commands(mecha));

			activate(1, digital);
			awaitPolls(digital, 2); // free-framing zoom waits for the image stabiliser to read off
			doubleTap(monitor, 20, 90); // outside the free-framing area
			// Still only ModeMonitor: the double tap outside the area sent nothing.
			assertEquals(1, commands(digital));
			SurfaceImageView picture = main.findViewById(R.id.multi_main_view_monitor);
			// Maps the tap into the 960-wide frame using the picture's default bounds. For
			// example, with left 0 and right 666, x = ceil(960 * 333 / 666) = 480. y is worked out
			// the same way on 540.
			int x = (int) Math.ceil(960f * (333 - picture.getDefaultLeft()) / (picture.getDefaultRight() - picture.getDefaultLeft()));
			int y = (int) Math.ceil(540f * (150 - picture.getDefaultTop()) / (picture.getDefaultBottom() - picture.getDefaultTop()));
			doubleTap(monitor, 333, 150);
			// A double tap zooms to 40, centred where the tap landed.
			awaitAt(digital, x, y, 40);
			drag(monitor, 200, 200, -60, 30);
			Phone.settle(300);
			// Dragging left and down moves the crop right and up.
			assertTrue(Arrays.toString(digital.position()), digital.position()[0] > x && digital.position()[1] < y);
			Phone.settle(300);
			doubleTap(monitor, 333, 150);
			// A second double tap returns to the centre at zoom 10.
			awaitAt(digital, 480, 270, 10);
		}
	}

	@Test
	public void recordingStartsAndStopsOnlyWhereAllowed() throws Exception {
		try (CameraStandIn admin = CameraStandIn.start("Admin@127.0.0.40:0");
				CameraStandIn operator = CameraStandIn.start("Operator@127.0.0.41:0,operator");
				CameraStandIn hd = CameraStandIn.start("Mpeg2ts@127.0.0.42:0,mpeg2ts=1920x1080");
				CameraStandIn noCard = CameraStandIn.start("NoCard@127.0.0.43:0,nocard")) {
			start(admin, operator, hd, noCard);
			View lock = view(R.id.multi_main_view_rec_lock);
			View rec = view(R.id.multi_main_view_rec_start);
			View stop = view(R.id.multi_main_view_rec_stop);

			await(lock::isEnabled);
			// Recording and stop stay disabled while the lock is on.
			assertFalse(rec.isEnabled() || stop.isEnabled());
			tap(rec); // still locked
			assertEquals(0, posted(admin, "SetCamCtrl RecStart"));
			tap(lock);
			assertEquals("ic_icon_rec_lock_unlock", icon(R.id.multi_main_view_rec_lock));
			assertTrue(rec.isEnabled() && stop.isEnabled());
			tap(rec);
			await(() -> icon(R.id.multi_main_view_rec_indi_icon).equals("bt_indi_rec_on"));
			tap(stop);
			await(() -> icon(R.id.multi_main_view_rec_indi_icon).equals("bt_indi_off"));
			assertEquals("1 1", posted(admin, "SetCamCtrl RecStart") + " " + posted(admin, "SetCamCtrl RecStop"));
			tap(lock);
			assertFalse(rec.isEnabled() || stop.isEnabled());

			// Without the Control resource the lock stays off.
			toggleControl(openCameraList());
			phone.back();
			await(() -> text(R.id.multi_main_view_monitor_name).equals(admin.name));
			awaitRequests(admin, "camera_status.cgi", 2); // a status answer must not turn the lock on
			assertFalse(lock.isEnabled() || rec.isEnabled());

			activate(1, operator);
			// For an operator camera the control area is hidden.
			assertEquals(View.INVISIBLE, view(R.id.multi_main_view_control_area).getVisibility());
			activate(2, hd);
			assertEquals(View.VISIBLE, view(R.id.multi_main_view_control_area).getVisibility());
			awaitRequests(hd, "camera_status.cgi", 2);
			assertFalse(lock.isEnabled());
			activate(3, noCard);
			awaitRequests(noCard, "camera_status.cgi", 2);
			assertFalse(lock.isEnabled());
			tap(lock);
			tap(rec);
			// None of the three may have received RecStart.
			assertEquals(0, posted(hd, "SetCamCtrl RecStart") + posted(noCard, "SetCamCtrl RecStart")
					+ posted(operator, "SetCamCtrl RecStart"));
		}
	}

	@Test
	public void focusSwitchesAndStepsWhileHeld() throws Exception {
		try (CameraStandIn camera = CameraStandIn.start("Camera@127.0.0.40:0")) {
			start(camera);
			View near = view(R.id.multi_main_view_focus_near);
			View far = view(R.id.multi_main_view_focus_far);
			await(() -> icon(R.id.multi_main_view_focus_auto_indi).equals("bt_indi_on"));
			assertEquals("bt_indi_off", icon(R.id.multi_main_view_focus_manual_indi));
			assertFalse(near.isEnabled() || far.isEnabled());

			// Near held in auto focus: the camera refuses it and stays in auto focus.
			hold(near, 700);
			Phone.settle(300);
			assertEquals("bt_indi_on", icon(R.id.multi_main_view_focus_auto_indi));
			// A refused near sends no release either.
			assertEquals(0, posted(camera, "SetCamCtrl FocusNearRelease"));

			tap(view(R.id.multi_main_view_focus_manual));
			await(() -> icon(R.id.multi_main_view_focus_manual_indi).equals("bt_indi_on")
					&& icon(R.id.multi_main_view_focus_auto_indi).equals("bt_indi_off"));
			assertTrue(near.isEnabled() && far.isEnabled());
			long nearBefore = posted(camera, "SetCamCtrl FocusNear");
			hold(near, 700);
			Phone.settle(200);
			// A 700 ms hold sends at least two steps and exactly one release.
			assertTrue(posted(camera, "SetCamCtrl FocusNear") - nearBefore >= 2);
			assertEquals(1, posted(camera, "SetCamCtrl FocusNearRelease"));
			hold(far, 700);
			Phone.settle(200);
			assertTrue(posted(camera, "SetCamCtrl FocusFar") >= 2);
			assertEquals(1, posted(camera, "SetCamCtrl FocusFarRelease"));
			long steps = posted(camera, "SetCamCtrl FocusFar");
			Phone.settle(300);
			assertEquals(steps, posted(camera, "SetCamCtrl FocusFar")); // released: no more steps

			tap(view(R.id.multi_main_view_focus_auto));
			await(() -> icon(R.id.multi_main_view_focus_auto_indi).equals("bt_indi_on"));
			assertFalse(near.isEnabled() || far.isEnabled());
			tap(view(R.id.multi_main_view_focus_auto));
			Phone.settle(200);
			// Switching to manual and back to auto sends SetCamAutoCtrl twice. A further tap on
			// auto while already in auto sends SetRefocus instead.
			assertEquals("2 1", posted(camera, "SetCamAutoCtrl") + " " + posted(camera, "SetRefocus"));
		}
	}

	private static String stored(DataBundle preset, String prefix) {
		// "none" when no preset is stored.
		return preset == null ? "none" : preset.getInt(prefix + "pan") + "/" + preset.getInt(prefix + "tilt") + "/" + preset.getInt(prefix + "decizoom");
	}
}
