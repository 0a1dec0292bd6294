package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.platform.dialog.BrightnessDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.DISDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.DateRecPosDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.DateRecSecDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.InfoLampDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.LightDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingMenuDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingProgressDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.ShutterSpeedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.VideoQualityDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.WhiteBalanceDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.WhiteBalanceImportDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.ZoomSettingDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CameraStandIn;

/** Camera settings, app settings and the demo screen, run from the launcher against stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDemoTest {

	/** A user's tap: touch down and up on the view (a disabled view ignores it). */
	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		// The view posts its click rather than running it at once, so settling lets the click, and
		// the work it schedules, run before the caller looks.
		Phone.settle(100);
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// The event goes straight to the view, so coordinates are the view's own centre. No time
		// passes between down and up, so the long-press check posted on down is removed before it
		// can fire.
		MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A long press held until released. */
	private static void hold(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		// 800 ms pass between down and up, longer than the platform's default 500 ms long-press
		// timeout. The 300 ms after the up lets work scheduled on release run.
		Phone.settle(800);
		touch(view, MotionEvent.ACTION_UP);
		Phone.settle(300);
	}

	private static void tapRow(ListView list, int position) {
		// A ListView holds children only for rows on screen, hence the offset by the first visible
		// position. For an off-screen row, a fresh adapter view stands in, so the item-click
		// listener still gets the right position and id.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
		Phone.settle(100);
	}

	private static String row(ListView list, int position) {
		// Builds a new row from the adapter rather than reading the one on screen, so it shows the
		// adapter's current data before the list lays out again. Texts join with newlines, e.g.
		// "Brightness\nAuto".
		return Phone.texts(list.getAdapter().getView(position, null, list)).trim();
	}

	private static boolean checked(ListView list, int position) {
		// Requires the adapter's row view to be a CheckedTextView itself; any other row layout
		// fails the cast.
		return ((CheckedTextView) list.getAdapter().getView(position, null, list)).isChecked();
	}

	private static View byText(View view, String text) {
		// Depth-first, this returns the first shown TextView whose text equals the string exactly.
		// contentEquals compares by characters, so styled text matches too. Returns null when
		// nothing matches, and tap then fails on it.
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = byText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int drawn(Drawable drawable) {
		// Robolectric records the resource a drawable was loaded from, so screens are checked by
		// which image they show without comparing pixels.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int image(Activity a, int id) {
		return drawn(((ImageView) a.findViewById(id)).getDrawable());
	}

	private static ListView choices() {
		// Phone.dialog returns null when no dialog is showing, so this must only be called while a
		// single-choice dialog is open.
		return (ListView) Phone.dialog().findViewById(R.id.setting_single_dialog_list);
	}

	private static void button(int which) {
		((AlertDialog) Phone.dialog()).getButton(which).performClick();
		// The cast requires the showing dialog to be an AlertDialog. `which` is one of
		// DialogInterface's BUTTON_ constants.
		Phone.settle(100);
	}

	private static int count(CameraStandIn camera, String request) {
		// Counts only exact matches. Tests compare counts taken before and after an action, so
		// earlier requests do not matter.
		int n = 0;
		for (String r : camera.requests()) {
			n += r.equals(request) ? 1 : 0;
		}
		return n;
	}

	private static MultiMainView launchAndAcceptEula(Phone phone) {
		MultiMainView main = (MultiMainView) phone.launch();
		button(DialogInterface.BUTTON_POSITIVE);
		return main;
	}

	/** The screen's Settings button, then one entry of its menu (which must be enabled). */
	private static void menu(Activity screen, int entry) {
		// Searches the whole window, so the text must appear exactly once among shown views, or
		// the first match in tree order is tapped.
		tap(byText(screen.getWindow().getDecorView(), "Settings"));
		View item = Phone.dialog().findViewById(entry);
		assertTrue(item.isEnabled());
		item.performClick();
		Phone.settle(100);
	}

	/** On the camera list: adds the camera by its URL, starts it on the active port, goes back. */
	private static MultiMainView putOnPort(Phone phone, CameraStandIn camera) {
		// The camera list must already have been started by the main screen; follow moves onto it.
		MultiCameraSelectView list = (MultiCameraSelectView) phone.follow();
		CameraListScreenTest.addWan(list, camera.name, CameraListScreenTest.url(camera));
		CameraListScreenTest.start(list, CameraListScreenTest.url(camera));
		// Done once no dialog is left and the camera has been asked for its status, within 5 s. On
		// failure the message shows the request log.
		assertTrue(camera.requests().toString(), Phone.waitFor(() -> Phone.dialog() == null
				&& camera.requests().contains("GET /cgi-bin/camera_status.cgi"), 5000));
		tap(byText(list.getWindow().getDecorView(), "Back"));
		// Back finishes the list. returnIfFinished then pops it and resumes the main screen, which
		// is returned.
		return (MultiMainView) phone.returnIfFinished();
	}

	@Test
	public void cameraSettingsSendTheChosenValueAndShowWhatTheCameraThenReports() throws Exception {
		try (CameraStandIn camera = CameraStandIn.start("Cam-50@127.0.0.50:0")) {
			Phone phone = new Phone();
			// This tap starts the camera list that putOnPort follows.
			tap(byText(launchAndAcceptEula(phone).getWindow().getDecorView(), "Camera registration"));
			MultiMainView main = putOnPort(phone, camera);
			ListView list = main.getListView();
			View area = main.findViewById(R.id.multi_main_view_setting_list_area);
			// Waits until the monitor's mode icon reflects the camera's reported video quality
			// (XP), so the settings list below starts from the camera's values.
			assertTrue(Phone.waitFor(() -> image(main, R.id.multi_main_view_video_mode) == R.drawable.icon_indi_recmode_xp, 3000));

			menu(main, R.id.setting_menu_dialog_camera_setting);
			assertEquals(View.VISIBLE, area.getVisibility());
			assertEquals("Camera settings", ((TextView) main.findViewById(R.id.multi_main_view_list_header_title)).getText());
			String[] before = {"Image stabilizer\nOff", "Brightness\nAuto", "Shutter speed\nAuto", "White balance\nAuto",
					"White balance import", "Video quality\nXP", "Light\nAuto", "Info lamp\nOn", "Date position\nOff", "Seconds\nOff"};
			for (int i = 0; i < before.length; i++) {
				assertEquals(before[i], row(list, i));
			}

			// Each row's dialog, pre-checked with the camera's value; the pick is sent, and the row shows what the camera reports.
			Class<?>[] dialogs = {DISDialog.class, BrightnessDialog.class, ShutterSpeedDialog.class, WhiteBalanceDialog.class, null,
					VideoQualityDialog.class, LightDialog.class, InfoLampDialog.class, DateRecPosDialog.class, DateRecSecDialog.class};
			// Index checked on opening each dialog; -1 marks the import row, which opens no choice
			// dialog.
			int[] current = {0, 0, 0, 0, -1, 1, 0, 1, 0, 0};
			// Index tapped in each dialog. Brightness goes from 0 to 4, whose text is later
			// asserted as "+3". Video quality goes from 1 (XP) to 0, and the mode icon follows.
			int[] pick = {3, 4, 8, 2, -1, 0, 2, 0, 2, 1};
			for (int i = 0; i < dialogs.length; i++) {
				if (dialogs[i] == null) {
					continue;
				}
				// Counted per row, so each pick must add exactly one SetCamAutoCtrl request, no
				// more.
				int sent = count(camera, "POST /cgi-bin/cmd.cgi SetCamAutoCtrl");
				tapRow(list, i);
				assertEquals(dialogs[i], Phone.dialog().getClass());
				assertTrue(checked(choices(), current[i]));
				String chosen = row(choices(), pick[i]);
				tapRow(choices(), pick[i]);
				// The progress dialog must appear at once and close within 3 s, once the camera
				// has answered.
				assertTrue(Phone.dialog() instanceof SettingProgressDialog);
				assertTrue(Phone.waitFor(() -> Phone.dialog() == null, 3000));
				assertEquals(before[i].split("\n")[0] + "\n" + chosen, row(list, i));
				assertEquals(sent + 1, count(camera, "POST /cgi-bin/cmd.cgi SetCamAutoCtrl"));
			}
			assertEquals("Brightness\n+3", row(list, 1));
			assertEquals("Date position\nUpper left", row(list, 8));
			assertEquals(R.drawable.icon_indi_recmode_uxp, image(main, R.id.multi_main_view_video_mode));

			// Picking the value the camera already has, or Cancel, sends nothing.
			int sent = count(camera, "POST /cgi-bin/cmd.cgi SetCamAutoCtrl");
			// Shutter speed was just set to choice 8, so picking 8 again closes the dialog without
			// sending anything.
			tapRow(list, 2);
			tapRow(choices(), 8);
			assertNull(Phone.dialog());
			tapRow(list, 6);
			button(DialogInterface.BUTTON_NEGATIVE);
			assertNull(Phone.dialog());
			// Waits 700 ms so that any late send would show up in the count.
			Phone.settle(700);
			assertEquals(sent, count(camera, "POST /cgi-bin/cmd.cgi SetCamAutoCtrl"));

			// White-balance import: its progress stays until the camera reports code 19, then the row shows the imported value.
			tapRow(list, 4);
			assertTrue(Phone.dialog() instanceof WhiteBalanceImportDialog);
			assertTrue(Phone.waitFor(() -> Phone.dialog() == null, 4000));
			assertTrue(camera.requests().contains("POST /cgi-bin/cmd.cgi SetWhiteBalanceImport"));
			// The import changes the white-balance row above it, not the import row itself.
			assertEquals("White balance\nManual", row(list, 3));

			// The close button and Back return to the monitor.
			tap(main.findViewById(R.id.multi_main_view_list_header_close_button));
			// Closing the list makes it INVISIBLE rather than GONE.
			assertEquals(View.INVISIBLE, area.getVisibility());
			menu(main, R.id.setting_menu_dialog_camera_setting);
			assertEquals(View.VISIBLE, area.getVisibility());
			// With the list open, Back only closes it: the main screen stays on top, and no dialog
			// is left.
			phone.back();
			assertEquals(View.INVISIBLE, area.getVisibility());
			assertNull(Phone.dialog());
		}
	}

	@Test
	public void appSettingsAreStoredAndUsedByZoomButtonsScreensNextCameraAndNextStart() throws Exception {
		try (CameraStandIn camera = CameraStandIn.start("Cam-51@127.0.0.51:0")) {
			Phone phone = new Phone();
			MultiMainView main = launchAndAcceptEula(phone);
			tap(byText(main.getWindow().getDecorView(), "Camera registration"));
			phone.follow();
			// back also calls returnIfFinished, so the main screen is resumed again before its
			// settings are opened.
			phone.back();
			ListView list = main.getListView();
			View area = main.findViewById(R.id.multi_main_view_setting_list_area);

			menu(main, R.id.setting_menu_dialog_app_setting);
			assertEquals("Application settings", ((TextView) main.findViewById(R.id.multi_main_view_list_header_title)).getText());
			assertEquals("Zoom speed\nSlow", row(list, 1));
			assertEquals("Background\nBackground 1", row(list, 2));
			// Rows 0, 3, 5, 6 and 7 are checkable and on by default; rows 1, 2 and 4 are not
			// checkable.
			for (int i : new int[] {0, 3, 5, 6, 7}) {
				assertTrue(checked(list, i));
			}
			tapRow(list, 2);
			// Choices count from 0, so choice 2 is "Background 3", drawn from back_03.
			tapRow(choices(), 2);
			assertNull(Phone.dialog());
			assertEquals("Background\nBackground 3", row(list, 2));
			assertEquals(R.drawable.back_03, drawn(main.findViewById(R.id.multi_main_view_base).getBackground()));
			// Each tap toggles one checkable row off; 5 and 7 stay on.
			tapRow(list, 0);
			tapRow(list, 3);
			tapRow(list, 6);
			assertFalse(checked(list, 0) || checked(list, 3) || checked(list, 6));
			assertTrue(checked(list, 5) && checked(list, 7));
			tapRow(list, 4); // the resources heading does nothing
			assertNull(Phone.dialog());
			tap(main.findViewById(R.id.multi_main_view_list_header_close_button));
			assertEquals(View.INVISIBLE, area.getVisibility());

			// The next camera put on a port takes the default resources: video and control on, audio off.
			menu(main, R.id.setting_menu_dialog_camera_select);
			putOnPort(phone, camera);
			assertTrue(Phone.waitFor(() -> camera.requests().contains("GET /cgi-bin/mjpeg.cgi")
					&& camera.requests().contains("GET /cgi-bin/ptz_position.cgi"), 3000));
			assertFalse(camera.requests().contains("GET /cgi-bin/lpcm.cgi"));
			assertEquals(View.INVISIBLE, main.findViewById(R.id.multi_main_view_camera_1_sound).getVisibility());
			assertEquals(View.VISIBLE, main.findViewById(R.id.multi_main_view_camera_1_video).getVisibility());

			// The zoom buttons hold at the stored speed: Fast, then Medium; Cancel keeps the speed.
			View tele = main.findViewById(R.id.multi_main_view_zoom_t);
			String[] speeds = {"Fast", "Medium"};
			String[] begins = {"TeleBegin3", "TeleBegin2"};
			for (int s = 0; s < speeds.length; s++) {
				menu(main, R.id.setting_menu_dialog_app_setting);
				tapRow(list, 1);
				assertTrue(Phone.dialog() instanceof ZoomSettingDialog);
				// s = 0 picks choice 2 (Fast), s = 1 picks choice 1 (Medium). Reopening shows the
				// pick checked, and Cancel leaves it stored.
				tapRow(choices(), 2 - s);
				tapRow(list, 1);
				assertTrue(checked(choices(), 2 - s));
				button(DialogInterface.BUTTON_NEGATIVE);
				assertEquals("Zoom speed\n" + speeds[s], row(list, 1));
				// Closes the settings list so the zoom buttons can be reached.
				phone.back();
				assertTrue(tele.isEnabled());
				hold(tele);
				// The lambda needs an effectively final copy. Each hold sends one TeleEnd, so
				// after hold s the count is s + 1.
				int ends = s + 1;
				assertTrue(Phone.waitFor(() -> count(camera, "POST /cgi-bin/cmd.cgi SetCamCtrl TeleEnd") == ends, 2000));
				// The begin request carries the stored speed: TeleBegin3 for Fast, TeleBegin2 for
				// Medium.
				assertTrue(camera.requests().contains("POST /cgi-bin/cmd.cgi SetCamCtrl " + begins[s]));
			}

			// Exit; the next start goes straight to the camera list, on the stored background.
			phone.back();
			// Back on the main screen asks to exit; the positive button confirms.
			button(DialogInterface.BUTTON_POSITIVE);
			assertTrue(Phone.waitFor(main::isFinishing, 3000));
			// Pops and destroys the finished main screen, leaving this Phone's stack empty.
			phone.returnIfFinished();
			// A new Phone becomes the one whose top window gets surfaces during settling.
			Phone next = new Phone();
			MultiMainView again = (MultiMainView) next.launch();
			// No dialog shows on this start, unlike the first.
			assertNull(Phone.dialog());
			assertEquals(View.INVISIBLE, again.findViewById(R.id.multi_main_view_start_02).getVisibility());
			// The main screen has started the camera list on its own; follow moves onto it.
			Activity list2 = next.follow();
			assertTrue(list2 instanceof MultiCameraSelectView);
			assertEquals(R.drawable.back_03, drawn(list2.findViewById(R.id.multi_camera_select_view_base).getBackground()));
		}
	}

	@Test
	public void demoScreenSimulatesTheControlsOpensAppSettingsAndGoesBackToANewStart() {
		Phone phone = new Phone();
		MultiMainView main = launchAndAcceptEula(phone);
		// The system pauses the main screen as the demo starts, before the service's "stopped" broadcast arrives.
		byText(main.getWindow().getDecorView(), "Demo").performClick();
		MultiDemoActivity demo = (MultiDemoActivity) phone.follow();
		// Every broadcast sent so far is searched, since later ones may follow the stopped
		// message.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> i.getIntExtra(SelectorService.KEY_MESSAGE, 0) == SelectorService.MESSAGE_STOPPED).findFirst().orElse(null);
		assertTrue(stopped != null);

		int[] tiles = {R.id.multi_demo_activity_camera_1_area, R.id.multi_demo_activity_camera_2_area,
				R.id.multi_demo_activity_camera_3_area, R.id.multi_demo_activity_camera_4_area};
		for (int picked : new int[] {1, 3}) {
			// After each tap, only the picked tile shows the selected image; the others are reset.
			tap(demo.findViewById(tiles[picked]));
			for (int t = 0; t < tiles.length; t++) {
				assertEquals(t == picked ? R.drawable.bt_thumbnail_blank_select : R.drawable.bt_thumbnail_blank, image(demo, tiles[t]));
			}
		}

		// REC: locked buttons ignore taps; unlocked they light the indicator; locking hides it, unlocking shows it again.
		View rec = demo.findViewById(R.id.multi_demo_activity_rec_start), stop = demo.findViewById(R.id.multi_demo_activity_rec_stop);
		View lock = demo.findViewById(R.id.multi_demo_activity_rec_lock);
		int indi = R.id.multi_demo_activity_rec_indi_icon;
		// The lock is on at the start, so this tap changes nothing.
		tap(rec);
		assertEquals(R.drawable.bt_indi_off, image(demo, indi));
		tap(lock);
		assertEquals(R.drawable.ic_icon_rec_lock_unlock, image(demo, R.id.multi_demo_activity_rec_lock));
		tap(rec);
		assertEquals(R.drawable.bt_indi_rec_on, image(demo, indi));
		tap(lock);
		// Locking also disables both REC buttons.
		assertFalse(rec.isEnabled() || stop.isEnabled());
		assertEquals(R.drawable.bt_indi_off, image(demo, indi));
		tap(lock);
		assertEquals(R.drawable.bt_indi_rec_on, image(demo, indi));
		tap(stop);
		assertEquals(R.drawable.bt_indi_off, image(demo, indi));

		// Focus: manual enables near/far, auto disables them again.
		View near = demo.findViewById(R.id.multi_demo_activity_focus_near), far = demo.findViewById(R.id.multi_demo_activity_focus_far);
		// Near and far start disabled, as focus starts on auto.
		assertFalse(near.isEnabled() || far.isEnabled());
		tap(demo.findViewById(R.id.multi_demo_activity_focus_manual));
		assertTrue(near.isEnabled() && far.isEnabled());
		assertEquals(R.drawable.bt_indi_on, image(demo, R.id.multi_demo_activity_focus_manual_indi));
		assertEquals(R.drawable.bt_indi_off, image(demo, R.id.multi_demo_activity_focus_auto_indi));
		tap(demo.findViewById(R.id.multi_demo_activity_focus_auto));
		assertFalse(near.isEnabled() || far.isEnabled());
		assertEquals(R.drawable.bt_indi_on, image(demo, R.id.multi_demo_activity_focus_auto_indi));

		// Presets: REG switches to register mode, any preset ends it.
		View presets = demo.findViewById(R.id.multi_demo_activity_ptz_preset_area);
		tap(demo.findViewById(R.id.multi_demo_activity_ptz_preset_reg));
		assertEquals(R.drawable.base_preset_regmode, drawn(presets.getBackground()));
		assertEquals(R.drawable.ic_icon_preset_reg_on, image(demo, R.id.multi_demo_activity_ptz_preset_reg));
		// Any preset tap ends register mode and restores the normal background.
		tap(demo.findViewById(R.id.multi_demo_activity_ptz_preset_3));
		assertEquals(R.drawable.base_preset, drawn(presets.getBackground()));
		assertEquals(R.drawable.ic_icon_preset_reg, image(demo, R.id.multi_demo_activity_ptz_preset_reg));

		// Speed: each tap lights one more indicator, then back to one.
		View[] lights = {demo.findViewById(R.id.multi_demo_activity_ptz_control_pt_speed_indi_1),
				demo.findViewById(R.id.multi_demo_activity_ptz_control_pt_speed_indi_2),
				demo.findViewById(R.id.multi_demo_activity_ptz_control_pt_speed_indi_3)};
		// One light is lit at the start. Taps give 2, then 3, then wrap to 1; a light counts as
		// lit when its view is enabled.
		for (int lit : new int[] {2, 3, 1}) {
			tap(byText(demo.getWindow().getDecorView(), "Speed"));
			for (int l = 0; l < lights.length; l++) {
				assertEquals(l < lit, lights[l].isEnabled());
			}
		}

		// Settings: only the app settings entry; its list writes the same preferences.
		tap(byText(demo.getWindow().getDecorView(), "Settings"));
		assertTrue(Phone.dialog() instanceof SettingMenuDialog);
		// Camera selection and camera settings are disabled here, as the demo has no cameras.
		assertFalse(Phone.dialog().findViewById(R.id.setting_menu_dialog_camera_select).isEnabled()
				|| Phone.dialog().findViewById(R.id.setting_menu_dialog_camera_setting).isEnabled());
		Phone.dialog().findViewById(R.id.setting_menu_dialog_app_setting).performClick();
		Phone.settle(100);
		View area = demo.findViewById(R.id.multi_demo_activity_setting_list_area);
		assertEquals(View.VISIBLE, area.getVisibility());
		ListView list = demo.getListView();
		tapRow(list, 2);
		// Choice 1 is "Background 2", drawn from back_02.
		tapRow(choices(), 1);
		assertEquals(R.drawable.back_02, drawn(demo.findViewById(R.id.multi_demo_activity_base).getBackground()));
		tapRow(list, 1);
		tapRow(choices(), 1);
		assertNull(Phone.dialog());
		assertEquals("Zoom speed\nMedium", row(list, 1));
		assertEquals("Background\nBackground 2", row(list, 2));

		// Back closes the list, then leaves the demo; the main screen starts again with its start menu.
		assertEquals(demo, phone.back());
		assertEquals(View.INVISIBLE, area.getVisibility());
		assertEquals(main, phone.back());
		// The start menu reappears within 2 s, and the main screen is not finishing.
		assertTrue(Phone.waitFor(() -> main.findViewById(R.id.multi_main_view_start_02).getVisibility() == View.VISIBLE, 2000));
		assertFalse(main.isFinishing());
	}
}
