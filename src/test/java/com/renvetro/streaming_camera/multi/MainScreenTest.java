package com.renvetro.streaming_camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.platform.dialog.AppExitDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.AppExitProgressDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraViewDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.EulaDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import stubs.CameraStandIn;

/** The main screen, run from the launcher against stand-in cameras put on its ports through the camera list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainScreenTest {

	/**
	 * Tile ids per port, indexed 0 to 3; the ids themselves count from 1.
	 */
	private static final int[] LIST_TILES = {R.id.multi_camera_select_view_camera_1, R.id.multi_camera_select_view_camera_2,
			R.id.multi_camera_select_view_camera_3, R.id.multi_camera_select_view_camera_4};
	private static final int[] TILES = {R.id.multi_main_view_camera_1, R.id.multi_main_view_camera_2,
			R.id.multi_main_view_camera_3, R.id.multi_main_view_camera_4};
	private static final int[] TILE_AREAS = {R.id.multi_main_view_camera_1_area, R.id.multi_main_view_camera_2_area,
			R.id.multi_main_view_camera_3_area, R.id.multi_main_view_camera_4_area};
	private static final int[] TILE_NAMES = {R.id.multi_main_view_camera_1_name, R.id.multi_main_view_camera_2_name,
			R.id.multi_main_view_camera_3_name, R.id.multi_main_view_camera_4_name};

	/**
	 * From the launcher: accepts the EULA, opens the camera list from the start menu, puts each
	 * camera on the next port as a WAN camera (its tile, the add row, then its row's Start) and
	 * goes back to the main screen.
	 */
	private static MultiMainView mainWith(Phone phone, CameraStandIn... cameras) throws Exception {
		// Tapping LIST_TILES[i] first makes port i active, so camera i lands on port i. The URL is
		// given to start, where rowOf finds it by substring in the camera's row. With two cameras,
		// port 1 is left active when going back.
		MultiCameraSelectView list = CameraListScreenTest.openCameraList(phone);
		for (int i = 0; i < cameras.length; i++) {
			list.findViewById(LIST_TILES[i]).performClick();
			Phone.settle(50);
			CameraListScreenTest.addWan(list, cameras[i].name, CameraListScreenTest.url(cameras[i]));
			CameraListScreenTest.start(list, CameraListScreenTest.url(cameras[i]));
			// A connect must close its dialogs within 5000 ms before the next camera is added.
			assertTrue(cameras[i].name, Phone.waitFor(() -> Phone.dialog() == null, 5000));
		}
		// back() returns the activity now on top; the cast holds because the list was opened from
		// the main screen.
		MultiMainView back = (MultiMainView) phone.back();
		Phone.settle(300);
		return back;
	}

	/**
	 * Presses an AlertDialog button by its DialogInterface constant, then settles.
	 */
	private static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		Phone.settle(100);
	}

	/** Taps a button in a dialog's layout; returns the dialog showing right after. */
	private static Dialog tap(Dialog dialog, int id) {
		// The dialog on top is read before settling, so a progress dialog that closes quickly is
		// still caught, as CameraDisconnectingDialog is after the connect button.
		dialog.findViewById(id).performClick();
		Dialog shown = Phone.dialog();
		Phone.settle(100);
		return shown;
	}

	private static void select(Activity main, int port) {
		main.findViewById(TILES[port]).performClick();
		Phone.settle(300);
	}

	/** Long-presses a tile; returns its menu, or null when none shows. */
	private static CameraViewDialog tileMenu(Activity main, int port) {
		// The cast returns null when no dialog shows; any other dialog type throws.
		main.findViewById(TILES[port]).performLongClick();
		Phone.settle(100);
		return (CameraViewDialog) Phone.dialog();
	}

	/** The drawable resource an image view shows. */
	private static int icon(Activity screen, int id) {
		// The drawable resource id as Robolectric's shadow reports it, compared with R.drawable
		// constants.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity screen, int id) {
		TextView view = screen.findViewById(id);
		// A hidden view reads as "", the same as an empty one.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	private static boolean visible(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean enabled(Activity screen, int id) {
		return screen.findViewById(id).isEnabled();
	}

	private static boolean seen(CameraStandIn camera, String request) {
		// Polls for up to 3000 ms, so the request may arrive after the action that causes it.
		return Phone.waitFor(() -> camera.requests().contains(request), 3000);
	}

	private static long count(CameraStandIn camera, String request) {
		// Counts exact matches only.
		return camera.requests().stream().filter(request::equals).count();
	}

	/** The requests a camera got after the last time it got the given one. */
	private static List<String> since(CameraStandIn camera, String request) {
		// lastIndexOf gives -1 when the request never came, so the +1 returns the whole list.
		List<String> requests = camera.requests();
		return requests.subList(requests.lastIndexOf(request) + 1, requests.size());
	}

	/** What another client (or the camera's own buttons) does: one cmd.cgi command; ' stands for ". */
	private static void command(CameraStandIn camera, String name, String params) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(
				"http://" + camera.address + ":" + camera.port() + "/cgi-bin/cmd.cgi").openConnection();
		// setDoOutput turns the request into a POST; the body stream is closed before
		// getResponseCode sends it.
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(("{'Command':'" + name + "','Params':{" + params + "}}").replace('\'', '"')
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, http.getResponseCode());
		http.disconnect();
	}

	private static SharedPreferences preferences() {
		// The same default preferences the app reads, so writes here choose how the next launch
		// starts.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	// Job 1: start

	@Test
	public void firstStartAcceptsTheEulaAndTheStartMenuOpensTheCameraList() throws Exception {
		Phone phone = new Phone();
		// A fresh install: no EULA answer is stored, so the EULA dialog opens and the start menu
		// stays hidden.
		Activity main = phone.launch();
		// only a sender that holds the app's signature permission, its own service, reaches the screen
		assertEquals(Arrays.asList(SelectorService.PERMISSION), shadowOf(RuntimeEnvironment.getApplication())
				.getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(SelectorService.ACTION))
				.map(r -> r.broadcastPermission).toList());
		// The permission must be signature-level, so only apps signed like this one can hold it.
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
				main.getPackageManager().getPermissionInfo(SelectorService.PERMISSION, 0).protectionLevel);
		assertTrue(Phone.dialog() instanceof EulaDialog);
		assertFalse(visible(main, R.id.multi_main_view_start_02));
		press(Phone.dialog(), DialogInterface.BUTTON_POSITIVE);
		// Accepting stores true under pref_key_eula, which later launches read.
		assertTrue(preferences().getBoolean(main.getString(R.string.pref_key_eula), false));
		assertTrue(visible(main, R.id.multi_main_view_start_02));

		((ViewGroup) main.findViewById(R.id.multi_main_view_start_02)).getChildAt(0).performClick();
		assertTrue(phone.follow() instanceof MultiCameraSelectView);
		// Back from the list returns to the same main activity, now on its base layout with the
		// start menu gone.
		assertSame(main, phone.back());
		assertTrue(visible(main, R.id.multi_main_view_base));
		assertFalse(visible(main, R.id.multi_main_view_start_02));

		// the next start goes straight to the main layout
		Activity again = new Phone().launch();
		// With the answer stored no EULA dialog opens.
		assertNull(Phone.dialog());
		assertTrue(visible(again, R.id.multi_main_view_base));
	}

	@Test
	public void startFollowsTheEulaAnswerTheStartMenuSettingAndTheNetwork() throws Exception {
		// without a network the error panel shows, once the EULA has been accepted
		String eula = RuntimeEnvironment.getApplication().getString(R.string.pref_key_eula);
		// commit writes at once, so the next launch reads the stored answer.
		preferences().edit().putBoolean(eula, true).commit();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// A null active network stands for no connection; the saved info is put back afterwards so
		// the later launches have a network again.
		shadowOf(network).setActiveNetworkInfo(null);
		Activity main = new Phone().launch();
		assertTrue(visible(main, R.id.multi_main_view_start_01_text));
		assertTrue(visible(main, R.id.multi_main_view_start_01_button));
		assertFalse(visible(main, R.id.multi_main_view_start_01_progress));
		assertTrue(visible(main, R.id.multi_main_view_start_01));
		shadowOf(network).setActiveNetworkInfo(connected);
		// The answer is cleared so the next launch asks again.
		preferences().edit().putBoolean(eula, false).commit();

		// declining stops the service and closes the app
		Phone phone = new Phone();
		main = phone.launch();
		press(Phone.dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		assertFalse(preferences().getBoolean(main.getString(R.string.pref_key_eula), false));
		// The finished app gives nothing back.
		assertNull(phone.returnIfFinished());

		// asked again and accepted; the start menu's other button opens the demo
		phone = new Phone();
		// The start menu's second child opens the demo activity.
		main = phone.launch();
		press(Phone.dialog(), DialogInterface.BUTTON_POSITIVE);
		((ViewGroup) main.findViewById(R.id.multi_main_view_start_02)).getChildAt(1).performClick();
		assertTrue(phone.follow() instanceof MultiDemoActivity);

		// with the start menu turned off the camera list opens at once
		preferences().edit().putBoolean(main.getString(R.string.pref_key_splash), false).commit();
		// The splash preference is set to false, so the launch goes to the camera list with no
		// dialog.
		phone = new Phone();
		phone.launch();
		assertNull(Phone.dialog());
		assertTrue(phone.follow() instanceof MultiCameraSelectView);
	}

	// Job 2: cameras on ports

	@Test
	public void tilesPickTheActiveCameraAndTheirMenuSwapsAndReconnectsIt() throws Exception {
		try (CameraStandIn a = CameraStandIn.start("Cam-A@127.0.0.30:0");
				CameraStandIn b = CameraStandIn.start("Cam-B@127.0.0.31:0,digital")) {
			// Two cameras, A on port 0 and B on port 1.
			MultiMainView main = mainWith(new Phone(), a, b);
			// the camera list left the second tile active
			assertEquals("Cam-B", text(main, R.id.multi_main_view_monitor_name));
			// The active tile's area shows bt_thumbnail_select; the others show bt_thumbnail_off.
			assertEquals(R.drawable.bt_thumbnail_select, icon(main, TILE_AREAS[1]));
			assertEquals(R.drawable.bt_thumbnail_off, icon(main, TILE_AREAS[0]));

			select(main, 0);
			assertEquals("Cam-A", text(main, R.id.multi_main_view_monitor_name));
			assertEquals(R.drawable.bt_thumbnail_select, icon(main, TILE_AREAS[0]));
			assertEquals(R.drawable.bt_thumbnail_off, icon(main, TILE_AREAS[1]));
			// Making A active makes the app ask it for its pan/tilt position, and the pan controls
			// are enabled once it answers.
			assertTrue(seen(a, "GET /cgi-bin/ptz_position.cgi"));
			assertTrue(Phone.waitFor(() -> enabled(main, R.id.multi_main_view_ptz_control_pan_left), 3000));
			// A tap on the tile's area also picks the camera.
			main.findViewById(TILE_AREAS[1]).performClick();
			Phone.settle(300);
			assertEquals("Cam-B", text(main, R.id.multi_main_view_monitor_name));

			// the first tile's menu: no Up; Down swaps it with the second and the menu follows it
			CameraViewDialog menu = tileMenu(main, 0);
			// The Connect button reads Disconnect while the camera is connected.
			assertFalse(menu.findViewById(R.id.camera_view_dialog_up).isEnabled());
			assertEquals("Disconnect", ((TextView) menu.findViewById(R.id.camera_view_dialog_connect)).getText());
			tap(menu, R.id.camera_view_dialog_down);
			assertEquals("Cam-B", text(main, TILE_NAMES[0]));
			assertEquals("Cam-A", text(main, TILE_NAMES[1]));
			// Swapping moved B to port 0, and the select mark moved with it.
			assertEquals("the active camera moved with its tile", R.drawable.bt_thumbnail_select, icon(main, TILE_AREAS[0]));
			assertEquals("Cam-B", text(main, R.id.multi_main_view_monitor_name));
			assertTrue(menu.findViewById(R.id.camera_view_dialog_up).isEnabled());
			tap(menu, R.id.camera_view_dialog_up);
			assertEquals("Cam-A", text(main, TILE_NAMES[0]));
			assertEquals("Cam-B", text(main, TILE_NAMES[1]));
			// The positive button closes the menu.
			press(menu, DialogInterface.BUTTON_POSITIVE);
			assertNull(Phone.dialog());

			// disconnect and connect the active camera, each with its progress dialog
			assertTrue(tap(tileMenu(main, 1), R.id.camera_view_dialog_connect) instanceof CameraDisconnectingDialog);
			// A disconnect ends the camera's session.
			assertTrue(seen(b, "GET /php/session_finish.php"));
			assertTrue(Phone.waitFor(() -> Phone.dialog() == null, 3000));
			// A disconnected camera's tile shows bt_thumbnail_x and, while it is active, its zoom
			// control is disabled.
			assertEquals(R.drawable.bt_thumbnail_x, icon(main, TILES[1]));
			assertFalse(enabled(main, R.id.multi_main_view_zoom_t));
			menu = tileMenu(main, 1);
			assertEquals("Connect", ((TextView) menu.findViewById(R.id.camera_view_dialog_connect)).getText());
			assertTrue(tap(menu, R.id.camera_view_dialog_connect) instanceof CameraConnectingDialog);
			assertTrue(Phone.waitFor(() -> Phone.dialog() == null, 3000));
			// Two sessions started: the first connect and this reconnect.
			assertEquals(2, count(b, "GET /php/session_start.php"));
			assertTrue(Phone.waitFor(() -> enabled(main, R.id.multi_main_view_zoom_t), 3000));
			// Only requests after the last session_start count, so the keep-alive belongs to the
			// new session.
			assertTrue("keep-alive of the new session", Phone.waitFor(
					() -> since(b, "GET /php/session_start.php").contains("GET /php/session_continue.php"), 3000));

			// an empty port has no menu
			assertNull(tileMenu(main, 2));
		}
	}

	// Job 3: live picture and sound

	@Test
	public void monitorPlaysTheActiveCameraAndTilesShowThumbnails() throws Exception {
		// The listener takes every buffer written to an AudioTrack; the lock keeps each buffer and
		// its format appended together.
		ByteArrayOutputStream sound = new ByteArrayOutputStream();
		List<AudioFormat> formats = new ArrayList<>();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			synchronized (sound) {
				sound.write(data, 0, data.length);
				formats.add(format);
			}
		});
		try (CameraStandIn a = CameraStandIn.start("Cam-A@127.0.0.32:0");
				CameraStandIn b = CameraStandIn.start("Cam-B@127.0.0.33:0,digital")) {
			MultiMainView main = mainWith(new Phone(), a, b);
			assertTrue(seen(b, "GET /cgi-bin/mjpeg.cgi"));
			assertTrue(seen(b, "GET /cgi-bin/lpcm.cgi"));
			assertTrue(Phone.waitFor(() -> icon(main, R.id.multi_main_view_monitor_video) == R.drawable.icon_view_video_on
					&& icon(main, R.id.multi_main_view_monitor_audio) == R.drawable.icon_view_sound_on, 3000));
			// the camera's 16 kHz mono 16-bit sound, from its first sample on, goes to the audio track
			assertTrue(Phone.waitFor(() -> sound.size() >= 3200, 3000));
			// The track is opened at 16 kHz in mono.
			assertEquals(16000, formats.get(0).getSampleRate());
			assertEquals(AudioFormat.CHANNEL_OUT_MONO, formats.get(0).getChannelMask());
			// The 3200 bytes waited for above are 1600 samples of two bytes, 0.1 s at 16 kHz.
			byte[] pcm = sound.toByteArray();
			// Each sample of a 440 Hz sine of amplitude 6000 is rebuilt little-endian: the low
			// byte masked to 0-255, the high byte shifted with its sign. Sample 0 is 0, so the
			// first bytes must be the camera's first sample.
			for (int i = 0; i < 1600; i++) {
				short sample = (short) (6000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
				assertEquals(sample, (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)));
			}
			// Camera A is not on the monitor, so it got no mjpeg request.
			assertFalse(a.requests().contains("GET /cgi-bin/mjpeg.cgi"));

			// the monitor moves to the tapped camera; the other one gets its sound back
			select(main, 0);
			// The monitor's video and sound move to A, and B's sound stream is released.
			assertTrue(seen(a, "GET /cgi-bin/mjpeg.cgi"));
			assertTrue(seen(a, "GET /cgi-bin/lpcm.cgi"));
			assertTrue(seen(b, "GET /cgi-bin/resource_release.cgi?param=lpcm"));

			// each tile shows its camera's picture, fetched again and again, scaled to the tile
			long before = count(a, "GET /cgi-bin/get_jpg.cgi") + count(b, "GET /cgi-bin/get_jpg.cgi");
			// At least two new thumbnail fetches, from either camera, show the fetching keeps
			// going.
			assertTrue(Phone.waitFor(
					() -> count(a, "GET /cgi-bin/get_jpg.cgi") + count(b, "GET /cgi-bin/get_jpg.cgi") >= before + 2, 3000));
			for (int port = 0; port < 2; port++) {
				View tile = main.findViewById(TILES[port]);
				Bitmap thumbnail = ((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap();
				assertEquals(tile.getWidth(), thumbnail.getWidth());
				// The bitmap keeps a 640:360 shape within 2 px: a 180-pixel-high thumbnail must be
				// about 320 pixels wide.
				assertEquals(640 * thumbnail.getHeight() / 360, thumbnail.getWidth(), 2);
			}

			// a camera in its settings mode sends no thumbnails until it is back in monitor mode
			command(b, "SetCamCtrl", "'Ctrl':'ModeSetting'");
			// A camera_status request after ModeSetting shows the app has read the change.
			assertTrue(Phone.waitFor(() -> since(b, "POST /cgi-bin/cmd.cgi SetCamCtrl ModeSetting")
					.contains("GET /cgi-bin/camera_status.cgi"), 2000));
			// After settling, no thumbnail request may arrive in the next 2500 ms.
			Phone.settle(300);
			long pulled = count(b, "GET /cgi-bin/get_jpg.cgi");
			Phone.settle(2500);
			assertEquals(pulled, count(b, "GET /cgi-bin/get_jpg.cgi"));
			command(b, "SetCamCtrl", "'Ctrl':'ModeMonitor'");
			// Back in monitor mode, fetching resumes.
			assertTrue(Phone.waitFor(() -> count(b, "GET /cgi-bin/get_jpg.cgi") > pulled, 3000));
		}
	}

	// Job 4: status

	/** Waits until the pan, tilt and zoom readouts show the given texts. */
	private static boolean showsPosition(Activity main, String pan, String tilt, String zoom) {
		// All three readouts must match at once, within 4000 ms.
		return Phone.waitFor(() -> text(main, R.id.multi_main_view_pan_position).equals(pan)
				&& text(main, R.id.multi_main_view_tilt_position).equals(tilt)
				&& text(main, R.id.multi_main_view_zoom_position).equals(zoom), 4000);
	}

	@Test
	public void statusFollowsWhatEachCameraReports() throws Exception {
		try (CameraStandIn a = CameraStandIn.start("Cam-A@127.0.0.34:0,battery=2");
				CameraStandIn b = CameraStandIn.start("Cam-B@127.0.0.35:0,digital,nocard");
				CameraStandIn c = CameraStandIn.start("Cam-C@127.0.0.36:0,operator")) {
			// Set before the camera is connected, so the readout shows UXP from the first status.
			command(a, "SetCamAutoCtrl", "'VideoQuality':'UXP'");
			MultiMainView main = mainWith(new Phone(), a, b, c);

			select(main, 0);
			// The result is not asserted; the checks below fail if the readouts never settle.
			Phone.waitFor(() -> visible(main, R.id.multi_main_view_video_mode)
					&& icon(main, R.id.multi_main_view_video_mode) == R.drawable.icon_indi_recmode_uxp, 3000);
			assertEquals(R.drawable.icon_indi_bat_y1, icon(main, R.id.multi_main_view_battery_status));
			assertEquals(R.drawable.icon_indi_sd, icon(main, R.id.multi_main_view_sdcard_status));
			assertEquals("120min", text(main, R.id.multi_main_view_sdcard_remains));
			assertEquals(R.drawable.icon_indi_recstop, icon(main, R.id.multi_main_view_rec_status));
			assertEquals(R.drawable.icon_indi_recmode_uxp, icon(main, R.id.multi_main_view_video_mode));
			// Readouts are padded to three characters: pan 0 reads "  0".
			assertTrue(showsPosition(main, "  0", "  0", "1.0"));
			assertEquals(R.drawable.icon_indi_rightleft0, icon(main, R.id.multi_main_view_pan_direction));
			assertEquals(R.drawable.icon_indi_updown0, icon(main, R.id.multi_main_view_tilt_direction));

			command(a, "SetCamCtrl", "'Ctrl':'RecStart'");
			command(a, "SetPTPosition", "'PanPosition':-45,'TiltPosition':20,'PanSpeed':8,'TiltSpeed':8");
			command(a, "SetZoomPosition", "'DeciZoomPosition':25,'Speed':4");
			// The readout shows the size of the angle and the arrow its sign: pan -45 reads " 45"
			// with icon_indi_left.
			assertTrue(showsPosition(main, " 45", " 20", "2.5"));
			assertEquals(R.drawable.icon_indi_left, icon(main, R.id.multi_main_view_pan_direction));
			assertEquals(R.drawable.icon_indi_up, icon(main, R.id.multi_main_view_tilt_direction));
			assertTrue(Phone.waitFor(() -> icon(main, R.id.multi_main_view_rec_status) == R.drawable.icon_indi_rec, 3000));
			command(a, "SetPTPosition", "'PanPosition':30,'TiltPosition':-10,'PanSpeed':8,'TiltSpeed':8");
			command(a, "SetCamCtrl", "'Ctrl':'RecStop'");
			// Tilt -10 reads " 10" with icon_indi_down; zoom stays at 2.5.
			assertTrue(showsPosition(main, " 30", " 10", "2.5"));
			assertEquals(R.drawable.icon_indi_right, icon(main, R.id.multi_main_view_pan_direction));
			assertEquals(R.drawable.icon_indi_down, icon(main, R.id.multi_main_view_tilt_direction));
			assertTrue(Phone.waitFor(() -> icon(main, R.id.multi_main_view_rec_status) == R.drawable.icon_indi_recstop, 3000));

			// the digital camera: its own battery and card; no pan/tilt readout, only zoom
			select(main, 1);
			// The result is not asserted; the checks below fail if the readouts never settle.
			Phone.waitFor(() -> icon(main, R.id.multi_main_view_video_mode) == R.drawable.icon_indi_recmode_xp
					&& icon(main, R.id.multi_main_view_sdcard_status) == R.drawable.icon_indi_sd_no, 3000);
			assertEquals(R.drawable.icon_indi_bat_ac, icon(main, R.id.multi_main_view_battery_status));
			assertEquals("0min", text(main, R.id.multi_main_view_sdcard_remains));
			assertEquals(R.drawable.icon_indi_recmode_xp, icon(main, R.id.multi_main_view_video_mode));
			assertFalse(visible(main, R.id.multi_main_view_pan_position));
			assertTrue(Phone.waitFor(() -> text(main, R.id.multi_main_view_zoom_position).equals("1.0"), 3000));

			// an operator's camera shows no camera status
			select(main, 2);
			// Waits for the operator camera's status to be read before checking what is hidden.
			Phone.settle(1200);
			assertFalse(visible(main, R.id.multi_main_view_battery_status));
			assertFalse(visible(main, R.id.multi_main_view_sdcard_remains));
			assertTrue(visible(main, R.id.multi_main_view_pan_position));
		}
	}

	// Job 11: errors

	@Test
	public void aDroppedCameraShowsTheDisconnectedDialogAndTurnsTheControlsOff() throws Exception {
		try (CameraStandIn a = CameraStandIn.start("Cam-A@127.0.0.37:0");
				CameraStandIn b = CameraStandIn.start("Cam-B@127.0.0.38:0,digital")) {
			MultiMainView main = mainWith(new Phone(), a, b);
			select(main, 0);
			assertTrue(Phone.waitFor(() -> enabled(main, R.id.multi_main_view_ptz_control_tilt_up)
					&& visible(main, R.id.multi_main_view_battery_status), 3000));

			// the user disconnects and reconnects the camera off the monitor: no dialog
			assertTrue(tap(tileMenu(main, 1), R.id.camera_view_dialog_connect) instanceof CameraDisconnectingDialog);
			assertTrue(Phone.waitFor(() -> Phone.dialog() == null && icon(main, TILES[1]) == R.drawable.bt_thumbnail_x, 3000));
			tap(tileMenu(main, 1), R.id.camera_view_dialog_connect);
			assertTrue(Phone.waitFor(() -> Phone.dialog() == null, 3000));

			// then it drops: its tile only
			b.close();
			// A dropped camera off the monitor changes its tile only; no dialog opens and the
			// controls stay enabled.
			assertTrue(Phone.waitFor(() -> icon(main, TILES[1]) == R.drawable.bt_thumbnail_x, 5000));
			assertNull(Phone.dialog());
			assertTrue(enabled(main, R.id.multi_main_view_ptz_control_tilt_up));

			// the camera on the monitor drops
			a.close();
			// When the active camera drops, the disconnected dialog opens.
			assertTrue(Phone.waitFor(() -> Phone.dialog() instanceof CameraDisconnectedDialog, 5000));
			assertEquals(R.drawable.bt_thumbnail_x, icon(main, TILES[0]));
			// Every control for the camera is disabled.
			for (int id : new int[] {R.id.multi_main_view_ptz_control_tilt_up, R.id.multi_main_view_ptz_control_pan_left,
					R.id.multi_main_view_zoom_t, R.id.multi_main_view_ptz_preset_home, R.id.multi_main_view_ptz_preset_1,
					R.id.multi_main_view_rec_lock, R.id.multi_main_view_focus_auto}) {
				assertFalse(main.getResources().getResourceEntryName(id), enabled(main, id));
			}
			// Each status readout is hidden.
			for (int id : new int[] {R.id.multi_main_view_battery_status, R.id.multi_main_view_sdcard_remains,
					R.id.multi_main_view_pan_position, R.id.multi_main_view_zoom_position}) {
				assertFalse(main.getResources().getResourceEntryName(id), visible(main, id));
			}
			assertEquals(R.drawable.icon_view_video_dis, icon(main, R.id.multi_main_view_monitor_video));
			press(Phone.dialog(), DialogInterface.BUTTON_POSITIVE);
			assertNull(Phone.dialog());

			// connecting it again fails while it is gone
			assertTrue(tap(tileMenu(main, 0), R.id.camera_view_dialog_connect) instanceof CameraConnectingDialog);
			// The connecting dialog opens, then the failed dialog, since nothing answers any more.
			assertTrue(Phone.waitFor(() -> Phone.dialog() instanceof CameraConnectFailedDialog, 5000));
		}
	}

	// Job 12: exit

	@Test
	public void backAsksToExitAndYesStopsTheServiceAndClosesTheApp() throws Exception {
		try (CameraStandIn a = CameraStandIn.start("Cam-A@127.0.0.39:0");
				CameraStandIn b = CameraStandIn.start("Cam-B@127.0.0.30:0,digital")) {
			Phone phone = new Phone();
			MultiMainView main = mainWith(phone, a, b);

			// Back in a settings list closes the list
			main.findViewById(R.id.multi_main_view_settings).performClick();
			// Settles so the settings menu dialog is showing before its button is tapped.
			Phone.settle(100);
			tap(Phone.dialog(), R.id.setting_menu_dialog_app_setting);
			assertTrue(visible(main, R.id.multi_main_view_setting_list_area));
			phone.back();
			assertFalse(visible(main, R.id.multi_main_view_setting_list_area));
			assertNull(Phone.dialog());

			// on the monitor it asks; Cancel stays
			phone.back();
			assertTrue(Phone.dialog() instanceof AppExitDialog);
			press(Phone.dialog(), DialogInterface.BUTTON_NEGATIVE);
			assertNull(Phone.dialog());
			assertFalse(main.isFinishing());

			phone.back();
			press(Phone.dialog(), DialogInterface.BUTTON_POSITIVE);
			// Yes replaces the question with a progress dialog while the cameras are released.
			assertTrue(Phone.dialog() instanceof AppExitProgressDialog);
			// Each camera gets its resources released and its session finished.
			for (CameraStandIn camera : new CameraStandIn[] {a, b}) {
				assertTrue(seen(camera, "GET /cgi-bin/resource_release.cgi?param=all"));
				assertTrue(seen(camera, "GET /php/session_finish.php"));
			}
			assertTrue(Phone.waitFor(main::isFinishing, 3000));
			// A broadcast carrying MESSAGE_STOPPED under KEY_MESSAGE tells that the service
			// stopped; intents without the extra read as 0.
			assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
					i -> i.getIntExtra(SelectorService.KEY_MESSAGE, 0) == SelectorService.MESSAGE_STOPPED));
			assertNull(phone.returnIfFinished());
		}
	}
}
