package com.renvetro.streaming_camera.multi;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.CameraStandIn;

/** The camera-list screen, opened from the launcher, against stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class CameraListScreenTest {
	private static final String SESSION_START = "GET /php/session_start.php";
	private static final String HELLO = "GET /cgi-bin/hello.cgi";
	private static final String MODE_MONITOR = "POST /cgi-bin/cmd.cgi SetCamCtrl ModeMonitor";
	private static final String SESSION_FINISH = "GET /php/session_finish.php";
	// resource list rows (ResourceInfoAdapter.Index)
	private static final int CONNECT = 1, VIDEO = 2, AUDIO = 3, CONTROL = 4, STREAM = 5, RELEASE = 7;

	/** Launches the app, accepts the EULA and opens the camera list from the start menu. */
	static MultiCameraSelectView openCameraList(Phone phone) {
		// The EULA dialog is on top right after launch, so its positive button must be pressed
		// before the start menu can be used; the first child of the start panel is the entry that
		// opens the camera list.
		Activity main = phone.launch();
		((AlertDialog) Phone.dialog()).getButton(BUTTON_POSITIVE).performClick();
		// Settling lets the start panel appear before its child is clicked.
		Phone.settle(100);
		((ViewGroup) main.findViewById(R.id.multi_main_view_start_02)).getChildAt(0).performClick();
		// follow() gives the activity the click started; the cast fails the test if it is not the
		// camera list.
		return (MultiCameraSelectView) phone.follow();
	}

	/** The texts of every row the list shows. */
	static String rows(ListView list) {
		// Each row is built fresh by the adapter with no view to reuse, so rows scrolled off
		// screen are included too. Every row's text is closed by '|': an empty list gives "" and
		// two rows give "A|B|". Texts inside one row keep the separators Phone.texts puts between
		// them, which tests match as "Cam-1\n" + url.
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.append(Phone.texts(adapter.getView(i, null, list))).append('|');
		}
		return out.toString();
	}

	/** The row as the list shows it (laid out), or as its adapter makes it. */
	private static View row(ListView list, int pos) {
		// getChildAt counts laid-out children only, so the adapter position is shifted by the
		// first visible position; a row that is not laid out comes back null and is built by the
		// adapter instead, as a view not attached to the list.
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(pos, null, list);
	}

	/** Taps a row of a list, as a finger does. */
	private static void tap(ListView list, int pos) {
		// performItemClick with the row view, its position and its item id fires the list's
		// item-click listener the way a tap does; settling lets any dialog it opens come up before
		// the caller reads it.
		list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
		Phone.settle(100);
	}

	/** The position of the first row that shows the text. */
	private static int rowOf(ListView list, String text) {
		// split drops trailing empty strings, so the closing '|' adds no entry and indexes match
		// adapter positions. contains rather than equals lets a name or URL find a multi-line row;
		// the first match wins, so a text found in two rows picks the upper one.
		List<String> all = Arrays.asList(rows(list).split("\\|"));
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).contains(text)) {
				return i;
			}
		}
		// The message lists every row text, showing what the list held instead.
		throw new AssertionError(text + " not in " + all);
	}

	/** The showing dialog's kind and texts, or "". */
	private static String shown() {
		Dialog d = Phone.dialog();
		// The class name comes first so tests tell dialogs apart with startsWith; the texts come
		// from the whole decor view, so title, message and typed fields all count. An empty string
		// means no dialog is showing, which tests use to assert that nothing opened.
		return d == null ? "" : d.getClass().getSimpleName() + ": " + Phone.texts(d.getWindow().getDecorView());
	}

	/** The kind of the dialog shown last, showing or not. */
	private static String last() {
		// ShadowDialog keeps the latest dialog even after it is dismissed, so a progress dialog
		// that opened and closed during a wait can still be checked.
		return ShadowDialog.getLatestDialog().getClass().getSimpleName();
	}

	/**
	 * Presses a button of the showing AlertDialog by its DialogInterface constant, then settles;
	 * with no dialog, or one that is not an AlertDialog, it throws.
	 */
	private static void press(int button) {
		((AlertDialog) Phone.dialog()).getButton(button).performClick();
		Phone.settle(100);
	}

	/**
	 * Sets the text of a field in the showing dialog directly; nothing is sent until a button is
	 * pressed.
	 */
	private static void type(int field, String text) {
		((TextView) Phone.dialog().findViewById(field)).setText(text);
	}

	static String url(CameraStandIn c) {
		return "http://" + c.address + ":" + c.port();
	}

	/** Adds a WAN camera through the "add" row and AddCameraDialog. */
	static void addWan(MultiCameraSelectView screen, String name, String url) {
		ListView list = screen.getListView();
		// The add row is the last row of the list and opens AddCameraDialog; a refused entry
		// leaves InvalidDataEnteredDialog showing, which callers check with shown().
		tap(list, list.getCount() - 1);
		type(R.id.add_camera_dialog_name, name);
		type(R.id.add_camera_dialog_url, url);
		press(BUTTON_POSITIVE);
	}

	/** Starts a WAN row from its register dialog. */
	static void start(MultiCameraSelectView screen, String name) {
		// Tapping the row only opens its register dialog, whose positive button starts the
		// connect; rowOf matches by substring, so name may be any text of the row, such as its
		// URL.
		tap(screen.getListView(), rowOf(screen.getListView(), name));
		press(BUTTON_POSITIVE);
	}

	/** Waits until the port's camera is connected, its tile filled and the dialogs closed. */
	private static boolean connected(MultiCameraSelectView screen, int port) {
		// All three must hold at once: the service reports the port connected, no dialog is left
		// (so the connecting dialog has closed) and the tile's name is visible. The binder alone
		// can report the port before the connecting dialog closes.
		return Phone.waitFor(() -> connected(screen).contains(port) && Phone.dialog() == null
				&& tile(screen, port, "name").getVisibility() == View.VISIBLE, 5000);
	}

	/** The ports whose camera the service reports connected (asked without side effects). */
	private static List<Integer> connected(MultiCameraSelectView screen) {
		List<Integer> ports = new ArrayList<>();
		// Ports 0 to 3 are asked one by one, so the list comes back in port order and
		// equals(Arrays.asList(1)) means port 1 and no other.
		for (int port = 0; port < 4; port++) {
			try {
				if (screen.getServiceBinder().isConnected(port)) {
					ports.add(port);
				}
			} catch (RemoteException e) {
				// isConnected is a binder call; a RemoteException fails the test at once.
				throw new AssertionError(e);
			}
		}
		return ports;
	}

	/** Adds two WAN cameras and connects them to ports 0 and 1 (a tile tap picks port 1). */
	private static void connectTwo(MultiCameraSelectView screen, CameraStandIn a, CameraStandIn b) {
		// Camera a lands on port 0, the port active when the list opens; picking tile 1 before
		// adding b makes b land on port 1. Each connect is waited for before the next step, with
		// the dialog on top in the failure message.
		addWan(screen, a.name, url(a));
		start(screen, a.name);
		assertTrue(shown(), connected(screen, 0));
		pick(screen, 1);
		addWan(screen, b.name, url(b));
		start(screen, b.name);
		assertTrue(shown(), connected(screen, 1));
	}

	/** A part of a camera tile: "name", "auth", "video", "sound", "control" or "area" (what a tap hits). */
	private static View tile(Activity a, int port, String part) {
		// Ids are looked up by name, with tile numbers counted from 1: port 2 and part "video" on
		// the main screen give multi_main_view_camera_3_video. The activity's type picks the
		// prefix, so the helper reads tiles on both screens.
		String id = (a instanceof MultiMainView ? "multi_main_view" : "multi_camera_select_view")
				+ "_camera_" + (port + 1) + "_" + part;
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	/** What a tile shows: its name and each icon's picture (or "-" when hidden). */
	private static String tile(Activity a, int port) {
		// Starts from the trimmed name; each icon is named by the drawable resource the
		// Robolectric shadow says it was created from, giving strings such as "Cam-2
		// icon_view_admin_small - - -" when the last three icons are hidden.
		StringBuilder out = new StringBuilder(Phone.texts(tile(a, port, "name")).trim());
		for (String part : new String[] {"auth", "video", "sound", "control"}) {
			ImageView icon = (ImageView) tile(a, port, part);
			// Any visibility other than VISIBLE, INVISIBLE or GONE, shows as "-".
			out.append(' ').append(icon.getVisibility() != View.VISIBLE ? "-" : a.getResources()
					.getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
		}
		return out.toString();
	}

	/** Taps a tile, which makes its port the active one. */
	private static void pick(Activity screen, int port) {
		// The "area" part is the view that takes the tap on a tile.
		tile(screen, port, "area").performClick();
		Phone.settle(100);
	}

	private static ListView resources(Activity screen) {
		// The resource list follows the active port; its positions are the constants at the top,
		// CONNECT to RELEASE.
		return screen.findViewById(R.id.multi_camera_select_view_resource_list);
	}

	private static boolean checked(ListView resources, int pos) {
		View row = row(resources, pos);
		// A row is either Checkable itself or holds a Checkable under android.R.id.text1; its
		// checked state is what the resource tests read.
		return ((Checkable) (row instanceof Checkable ? row : row.findViewById(android.R.id.text1))).isChecked();
	}

	private static int count(CameraStandIn c, String request) {
		// Counts exact matches only, so a request with extra parameters is not counted.
		int n = 0;
		for (String r : c.requests()) {
			n += r.equals(request) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void lanSearchListsEveryCameraAndKeepsSearching() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.20:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.21:0,digital")) {
			// the mechanical camera answers twice: the list still holds one row for it
			List<CameraStandIn> answering = new CopyOnWriteArrayList<>(Arrays.asList(mecha, mecha));
			try (CameraStandIn.Search search = new CameraStandIn.Search(
					System.getProperty("camera.search.address"), answering)) {
				MultiCameraSelectView screen = openCameraList(new Phone());
				ListView list = screen.getListView();

				assertTrue(rows(list), Phone.waitFor(() -> rows(list).contains(url(mecha)), 5000));
				// split with limit -1 keeps trailing empty pieces, so the piece count minus one is
				// how often the URL appears: "x|URL|y" gives two pieces, hence 1.
				assertEquals(rows(list), 1, rows(list).split(url(mecha), -1).length - 1);
				answering.add(digital); // switched on while the screen shows: the next search finds it
				assertTrue(rows(list), Phone.waitFor(() -> rows(list).contains("Cam-2\n" + url(digital)), 8000));
				assertTrue(rows(list).contains("Cam-1\n" + url(mecha)));
			}
		}
	}

	/**
	 * WAN rows: added by hand, their URL changed through the register dialog, deleted, and started
	 * against a URL where no camera answers.
	 */
	@Test
	public void wanCamerasAreAddedStartedChangedAndDeleted() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.22:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.23:0,digital")) {
			MultiCameraSelectView screen = openCameraList(new Phone());
			ListView list = screen.getListView();

			addWan(screen, "Cam-1", url(mecha));
			addWan(screen, "Cam-2", digital.address + ":" + digital.port()); // no scheme: http
			assertTrue(rows(list), rows(list).contains("Cam-1\n" + url(mecha) + "\n|Cam-2\n" + url(digital)));
			assertTrue(screen.getWanDB().hasCamera("Cam-1") && screen.getWanDB().hasCamera("Cam-2"));

			tap(list, rowOf(list, "Cam-1"));
			// Tapping a WAN row opens CameraRegistDialog, which shows the row's URL.
			assertTrue(shown(), shown().startsWith("CameraRegistDialog") && shown().contains(url(mecha)));
			Phone.dialog().findViewById(R.id.camera_regist_dialog_change_url_button).performClick();
			Phone.settle(100);
			assertTrue(shown(), shown().startsWith("CameraChangeUrlDialog"));
			type(R.id.camera_change_url_dialog_url, "http://127.0.0.24:8080");
			press(BUTTON_POSITIVE);
			assertTrue(rows(list), rows(list).contains("Cam-1\nhttp://127.0.0.24:8080"));
			// getCamera() is in adding order: index 0 is Cam-1, and only its host changed.
			assertEquals("127.0.0.24", screen.getWanDB().getCamera()[0].getString("connect_info_host"));

			// an https camera keeps its scheme when its URL is confirmed unchanged
			addWan(screen, "Cam-3", "https://127.0.0.25:8443");
			tap(list, rowOf(list, "Cam-3"));
			Phone.dialog().findViewById(R.id.camera_regist_dialog_change_url_button).performClick();
			Phone.settle(100);
			assertTrue(shown(), shown().contains("https://127.0.0.25:8443"));
			press(BUTTON_POSITIVE);
			assertEquals("https", screen.getWanDB().getCamera()[2].getString("connect_info_scheme"));

			tap(list, rowOf(list, "Cam-2"));
			Phone.dialog().findViewById(R.id.camera_regist_dialog_delete_button).performClick();
			Phone.settle(100);
			// The delete dialog names the camera it removes.
			assertTrue(shown(), shown().startsWith("CameraDeleteDialog") && shown().contains("Cam-2"));
			press(BUTTON_POSITIVE);
			assertFalse(rows(list), rows(list).contains("Cam-2"));
			// The row and the stored camera go together.
			assertFalse(screen.getWanDB().hasCamera("Cam-2"));

			tap(list, rowOf(list, "Cam-1"));
			// The start goes to the changed URL, so mecha records no request at all and the
			// connect ends in CameraConnectFailedDialog.
			press(BUTTON_POSITIVE); // Start: the changed URL has no camera
			assertTrue(shown(), Phone.waitFor(() -> shown().startsWith("CameraConnectFailedDialog"), 5000));
			assertEquals(0, mecha.requests().size());
		}
	}

	/**
	 * Entry checks of AddCameraDialog and the limit of eight WAN cameras.
	 */
	@Test
	public void addCameraRefusesEmptyNameOrHostADuplicateAndANinthCamera() throws Exception {
		MultiCameraSelectView screen = openCameraList(new Phone());
		ListView list = screen.getListView();
		addWan(screen, "Cam-1", "http://127.0.0.25:8001");
		// Each pair is refused: empty name, empty URL, a URL that is only a scheme, and the
		// existing name Cam-1 with a new host. Every refusal must be closed with its positive
		// button before the next try.
		String[][] refused = {{"", "http://127.0.0.25:80"}, {"Cam-2", ""}, {"Cam-2", "http://"}, {"Cam-1", "127.0.0.26"}};
		for (String[] entry : refused) {
			addWan(screen, entry[0], entry[1]);
			assertTrue(entry[0] + " " + entry[1] + ": " + shown(), shown().startsWith("InvalidDataEnteredDialog"));
			press(BUTTON_POSITIVE);
		}
		// Cam-2 to Cam-8 together with Cam-1 make eight cameras; an accepted add leaves no dialog.
		for (int i = 2; i <= 8; i++) {
			addWan(screen, "Cam-" + i, "http://127.0.0.25:" + (8000 + i));
			assertEquals("", shown());
		}
		// The ninth add is refused as soon as the add row is tapped, before any form shows.
		tap(list, list.getCount() - 1);
		assertTrue(shown(), shown().startsWith("AddCameraMaxDialog"));
		assertEquals(8, screen.getWanDB().getCamera().length);
		// Eight camera rows plus the add row; no search runs here, so there are no LAN rows.
		assertEquals(9, list.getCount());
	}

	/**
	 * A LAN row connects with one tap, a WAN row through Start, and each fills its own port's tile
	 * and the resource list.
	 */
	@Test
	public void connectsALanAndAWanCameraToTheirPorts() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.20:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.21:0,digital,operator");
				CameraStandIn.Search search = new CameraStandIn.Search(
						System.getProperty("camera.search.address"), Arrays.asList(mecha))) {
			MultiCameraSelectView screen = openCameraList(new Phone());
			ListView list = screen.getListView();
			// Waits for the search to list the LAN camera before tapping its row.
			assertTrue(rows(list), Phone.waitFor(() -> rows(list).contains(url(mecha)), 5000));

			tap(list, rowOf(list, url(mecha))); // a LAN row connects at once
			assertTrue(shown(), connected(screen, 0));
			assertEquals("CameraConnectingDialog", last()); // shown, then closed
			assertEquals("Cam-1 icon_view_admin_small icon_view_video_small_on icon_view_sound_small_on"
					+ " icon_view_control_small_on", tile(screen, 0));
			// The resource list starts with the camera's texts, then the Connect row.
			assertTrue(rows(resources(screen)), rows(resources(screen)).startsWith("Cam-1\n" + url(mecha) + "\n|Connect"));
			assertTrue(checked(resources(screen), CONNECT));
			// A LAN row whose camera sits on a port is disabled, which is why the second tap below
			// has no effect.
			assertFalse(row(list, rowOf(list, url(mecha))).isEnabled());

			pick(screen, 1);
			tap(list, rowOf(list, url(mecha))); // already on port 0: its row stays disabled and the tap does nothing
			assertEquals("", shown());
			addWan(screen, "Cam-2", url(digital));
			start(screen, "Cam-2");
			assertTrue(shown(), connected(screen, 1));
			assertEquals("Cam-2 icon_view_operator_small icon_view_video_small_on icon_view_sound_small_on"
					+ " icon_view_control_small_on", tile(screen, 1));
			assertTrue(rows(resources(screen)).startsWith("Cam-2\n" + url(digital)));
			for (CameraStandIn c : Arrays.asList(mecha, digital)) { // hello and ModeMonitor go out together
				List<String> seen = c.requests();
				// session_start must come first; hello and ModeMonitor may arrive in either order,
				// hence containsAll instead of comparing a list.
				assertTrue(seen.toString(), seen.get(0).equals(SESSION_START)
						&& seen.containsAll(Arrays.asList(HELLO, MODE_MONITOR)));
			}
		}
	}

	/**
	 * A camera that needs credentials: a wrong password brings the dialog back with its retry
	 * message, a saved right one connects and fills the dialog next time.
	 */
	@Test
	public void authErrorAsksForUserAndPasswordStoresThemAndRetries() throws Exception {
		// Nothing is stored for Cam-1 yet, so the first start ends in CameraAuthErrorDialog.
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.22:0,user=admin,password=secret")) {
			MultiCameraSelectView screen = openCameraList(new Phone());
			addWan(screen, "Cam-1", url(mecha));
			start(screen, "Cam-1");
			assertTrue(shown(), Phone.waitFor(() -> shown().startsWith("CameraAuthErrorDialog"), 5000));
			View retry = Phone.dialog().findViewById(R.id.camera_auth_error_dialog_auth_message_1);
			// The retry message stays hidden on the first ask and shows only after a failed try.
			assertEquals(View.INVISIBLE, retry.getVisibility());
			// No camera is held on port 0 while the dialog waits.
			assertFalse(screen.getServiceBinder().hasCamera(0));

			type(R.id.camera_auth_error_dialog_user, "admin");
			type(R.id.camera_auth_error_dialog_password, "wrong");
			press(BUTTON_POSITIVE);
			assertTrue(shown(), Phone.waitFor(() -> shown().startsWith("CameraAuthErrorDialog")
					&& retry.getVisibility() == View.VISIBLE, 5000));
			type(R.id.camera_auth_error_dialog_user, "admin"); // the fields start empty again
			type(R.id.camera_auth_error_dialog_password, "secret");
			((Checkable) Phone.dialog().findViewById(R.id.camera_auth_error_dialog_save_checkbox)).setChecked(true);
			press(BUTTON_POSITIVE);
			assertTrue(shown(), connected(screen, 0));
			// The save checkbox set above stores the user and password in the WAN database under
			// the camera's name.
			DataBundle auth = screen.getWanDB().getAuth("Cam-1");
			assertEquals("admin/secret", auth.getString("auth_user") + "/" + auth.getString("auth_password"));

			// next time the stored user and password fill the dialog
			tap(resources(screen), RELEASE);
			press(BUTTON_POSITIVE);
			assertTrue(Phone.waitFor(() -> tile(screen, 0, "name").getVisibility() != View.VISIBLE, 3000));
			start(screen, "Cam-1");
			assertTrue(shown(), Phone.waitFor(() -> shown().startsWith("CameraAuthErrorDialog"), 5000));
			// The fields come back filled from storage, so pressing OK without typing connects.
			assertTrue(shown(), shown().contains("admin\nsecret"));
			press(BUTTON_POSITIVE);
			assertTrue(shown(), connected(screen, 0));
		}
	}

	/**
	 * Three failed starts, each ending in its own dialog, after which port 0 is left empty again.
	 */
	@Test
	public void aCameraNotThereOfAnotherVersionOrWithoutCookieEndsInItsDialog() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.23:0,camver=3");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.24:0,digital,nocookie")) {
			MultiCameraSelectView screen = openCameraList(new Phone());
			String[][] cameras = {{"Cam-0", "http://127.0.0.25:1", "CameraConnectFailedDialog"},
					{"Cam-1", url(mecha), "CameraVersionErrorDialog"}, {"Cam-2", url(digital), "CameraLoginFailedDialog"}};
			for (String[] camera : cameras) {
				addWan(screen, camera[0], camera[1]);
				start(screen, camera[0]);
				assertTrue(camera[0] + ": " + shown(), Phone.waitFor(() -> shown().startsWith(camera[2]), 5000));
				press(BUTTON_POSITIVE);
				// Every start uses port 0, since each failure leaves it without a camera.
				assertTrue(Phone.waitFor(() -> tile(screen, 0, "name").getVisibility() != View.VISIBLE, 1000));
				assertFalse(screen.getServiceBinder().hasCamera(0));
			}
			assertTrue(mecha.requests().containsAll(Arrays.asList(SESSION_START, HELLO, SESSION_FINISH)));
			assertEquals(Arrays.asList(SESSION_START), digital.requests());
		}
	}

	/**
	 * The resource list's Connect and Release rows on port 0, while port 1 stays connected
	 * throughout.
	 */
	@Test
	public void resourceListDisconnectsReconnectsReleasesAndCancelsAConnect() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.26:0,login=1000");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.27:0,digital")) {
			Phone phone = new Phone();
			MultiCameraSelectView screen = openCameraList(phone);
			connectTwo(screen, mecha, digital);
			pick(screen, 0);
			ListView resources = resources(screen);

			// With the camera connected, the Connect row disconnects it; port 1 must stay the only
			// connected port.
			tap(resources, CONNECT);
			assertTrue(Phone.waitFor(() -> connected(screen).equals(Arrays.asList(1)) && Phone.dialog() == null, 5000));
			assertEquals("CameraDisconnectingDialog", last()); // shown, then closed
			assertTrue(mecha.requests().contains(SESSION_FINISH));
			assertFalse(checked(resources, CONNECT));
			// A disconnected camera keeps its tile, with the three resource icons in their _dis
			// form.
			assertEquals("Cam-1 icon_view_admin_small icon_view_video_small_dis icon_view_sound_small_dis"
					+ " icon_view_control_small_dis", tile(screen, 0));

			tap(resources, CONNECT);
			assertTrue(shown(), shown().startsWith("CameraConnectingDialog"));
			// leaveAndReturn must bring back the same activity while the connect is still running.
			assertEquals(screen, phone.leaveAndReturn()); // Home, then back to the screen while it connects
			assertTrue(shown(), shown().startsWith("CameraConnectingDialog"));
			assertTrue(shown(), connected(screen, 0)); // ... and the dialog closes
			assertTrue(checked(resources, CONNECT));
			// One hello per connect: the first connect and this reconnect.
			assertEquals(2, count(mecha, HELLO));

			tap(resources, RELEASE);
			assertTrue(shown(), shown().startsWith("CameraReleaseDialog"));
			// The negative button leaves the camera on its port.
			press(BUTTON_NEGATIVE); // changed one's mind: the camera stays
			assertTrue(screen.getServiceBinder().hasCamera(0));
			tap(resources, RELEASE);
			press(BUTTON_POSITIVE);
			assertTrue(Phone.waitFor(() -> tile(screen, 0, "name").getVisibility() != View.VISIBLE, 5000));
			assertFalse(screen.getServiceBinder().hasCamera(0));
			// After release the first resource row has no text, so the list starts with
			// "|Connect".
			assertTrue(rows(resources).startsWith("|Connect"));
			List<String> seen = mecha.requests();
			// Only requests after the last hello are searched, so the release and finish belong to
			// this camera's last session.
			assertTrue(seen.subList(seen.lastIndexOf(HELLO), seen.size())
					.containsAll(Arrays.asList("GET /cgi-bin/resource_release.cgi?param=all", SESSION_FINISH)));

			start(screen, "Cam-1");
			assertTrue(shown(), shown().startsWith("CameraConnectingDialog"));
			press(BUTTON_NEGATIVE);
			// The cancel is given time to finish; the hello count staying at 2 shows no new
			// session went as far as hello, and port 1 is untouched.
			Phone.settle(1500);
			assertFalse(screen.getServiceBinder().hasCamera(0));
			assertEquals(View.INVISIBLE, tile(screen, 0, "name").getVisibility());
			assertEquals(2, count(mecha, HELLO));
			assertEquals(Arrays.asList(1), connected(screen));
		}
	}

	/**
	 * The Video, Audio and Control rows switch one resource each, on the active port only.
	 */
	@Test
	public void videoAudioAndControlRowsSwitchEachResource() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.22:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.23:0,digital")) {
			MultiCameraSelectView screen = openCameraList(new Phone());
			connectTwo(screen, mecha, digital);
			ListView resources = resources(screen);
			String release = "GET /cgi-bin/resource_release.cgi?param=";

			// Port 1 is active after connectTwo, so these taps act on the digital camera.
			tap(resources, VIDEO);
			assertTrue(Phone.waitFor(() -> digital.requests().contains(release + "mjpeg"), 2000));
			tap(resources, AUDIO);
			assertTrue(Phone.waitFor(() -> digital.requests().contains(release + "lpcm"), 2000));
			tap(resources, CONTROL);
			// Turning control off sends no release request, which the count of 2 below confirms.
			Phone.settle(300);
			assertFalse(checked(resources, VIDEO) || checked(resources, AUDIO) || checked(resources, CONTROL));
			assertEquals("Cam-2 icon_view_admin_small - - -", tile(screen, 1));
			// Turning video back on sends no request, so the release count stays at 2.
			tap(resources, VIDEO); // on again: nothing to release
			Phone.settle(300);
			assertEquals("Cam-2 icon_view_admin_small icon_view_video_small_on - -", tile(screen, 1));
			assertEquals(2, digital.requests().stream().filter(r -> r.startsWith(release)).count());

			pick(screen, 0);
			tap(resources, AUDIO);
			assertTrue(Phone.waitFor(() -> mecha.requests().contains(release + "lpcm"), 2000));
			// On port 0 only audio was turned off; video and control stay on.
			assertEquals("Cam-1 icon_view_admin_small icon_view_video_small_on - icon_view_control_small_on", tile(screen, 0));
		}
	}

	@Test
	public void streamRowChangesTheStreamOnPort8000() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.20:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.21:0,digital,mpeg2ts=1920x1080,rate=1_4");
				CameraStandIn refusing = CameraStandIn.start("Cam-3@127.0.0.24:0,settingfail")) {
			MultiCameraSelectView screen = openCameraList(new Phone());
			connectTwo(screen, mecha, digital);
			pick(screen, 2);
			addWan(screen, refusing.name, url(refusing));
			start(screen, refusing.name);
			assertTrue(shown(), connected(screen, 2));

			// Each row holds a port, its camera, the radio button expected checked when the dialog
			// opens, and the one to choose.
			Object[][] changes = {{0, mecha, R.id.stream_change_dialog_radio_off, R.id.stream_change_dialog_radio_hd},
					{1, digital, R.id.stream_change_dialog_radio_hd, R.id.stream_change_dialog_radio_sd},
					{2, refusing, R.id.stream_change_dialog_radio_off, R.id.stream_change_dialog_radio_sd}};
			// The requests a successful change sends, in this order except that the release and
			// force_end may swap.
			List<String> steps = Arrays.asList("POST /cgi-bin/cmd.cgi SetCamCtrl ModeSetting",
					"POST /php/send_setting.php SetStream", "GET /cgi-bin/resource_release.cgi?param=all",
					"GET /php/session_user_force_end.php", MODE_MONITOR, HELLO);
			for (Object[] change : changes) {
				CameraStandIn camera = (CameraStandIn) change[1];
				pick(screen, (Integer) change[0]);
				tap(resources(screen), STREAM);
				RadioGroup radios = Phone.dialog().findViewById(R.id.stream_change_dialog_radio_group);
				assertEquals(camera.name, change[2], radios.getCheckedRadioButtonId());
				radios.check((Integer) change[3]);
				press(BUTTON_POSITIVE);
				assertTrue(shown(), shown().startsWith("StreamProgressDialog"));
				assertTrue(Phone.waitFor(() -> !shown().startsWith("StreamProgressDialog"), 8000));
				List<String> seen = camera.requests();
				// Requests before the first ModeSetting are dropped, so connect traffic does not
				// count.
				seen = seen.subList(seen.indexOf(steps.get(0)), seen.size());
				boolean ok = camera != refusing;
				List<String> done = seen.stream().filter(steps::contains).toList();
				// A refused change skips the release and force_end and goes back to monitor mode.
				List<String> expected = ok ? steps : Arrays.asList(steps.get(0), steps.get(1), MODE_MONITOR, HELLO);
				// The first two and the last two must come in order; the middle pair may come in
				// either order.
				assertTrue(done.toString(), done.size() == expected.size() && done.containsAll(expected) // release and
						&& done.subList(0, 2).equals(expected.subList(0, 2)) // kick go out together
						&& done.subList(done.size() - 2, done.size()).equals(Arrays.asList(MODE_MONITOR, HELLO)));
				try (InputStream hello = new URL(url(camera) + "/cgi-bin/hello.cgi").openStream()) { // the rate stays
					assertTrue(camera.name, new String(hello.readAllBytes()).contains("\"FrameRate\":\"" + (camera == digital ? "1_4" : "1_2")));
				}
				if (!ok) { // the failure dialog follows the progress dialog from the status thread
					assertTrue(shown(), Phone.waitFor(() -> shown().startsWith("StreamChangeFailedDialog"), 1000));
					press(BUTTON_POSITIVE);
				}
				Phone.settle(300); // the hello read again picks the radio button next time
				tap(resources(screen), STREAM);
				// A successful change leaves the new choice checked when the dialog opens again; a
				// refused one leaves the old one.
				assertEquals(ok ? change[3] : change[2], radios.getCheckedRadioButtonId());
				press(BUTTON_NEGATIVE);
			}
		}
	}

	/**
	 * Tile taps set the service's active port and the resource list; Back then returns to the main
	 * screen, whose tiles show the same cameras.
	 */
	@Test
	public void tappingATileMakesItsPortActiveAndBackReturnsToTheMainScreen() throws Exception {
		try (CameraStandIn mecha = CameraStandIn.start("Cam-1@127.0.0.28:0");
				CameraStandIn digital = CameraStandIn.start("Cam-2@127.0.0.29:0,digital")) {
			Phone phone = new Phone();
			MultiCameraSelectView screen = openCameraList(phone);
			connectTwo(screen, mecha, digital);
			View arrow = screen.findViewById(R.id.multi_camera_select_view_arrow);

			pick(screen, 0);
			assertEquals(0, screen.getServiceBinder().getActivePort());
			assertTrue(rows(resources(screen)).startsWith("Cam-1\n" + url(mecha)));
			// The arrow is disabled while a connected port is active and enabled on an empty one.
			assertFalse(arrow.isEnabled());
			pick(screen, 3); // an empty tile: nothing to show
			assertEquals(3, screen.getServiceBinder().getActivePort());
			assertTrue(rows(resources(screen)).startsWith("|Connect"));
			assertTrue(arrow.isEnabled());
			pick(screen, 1);
			assertTrue(rows(resources(screen)).startsWith("Cam-2\n" + url(digital)));

			Activity main = phone.back();
			assertTrue(main instanceof MultiMainView);
			// The main screen's tiles fill in after a short wait, so the check polls.
			assertTrue(Phone.waitFor(() -> tile(main, 1).startsWith("Cam-2 icon_view_admin_small icon_view_video_small_on"), 3000));
			assertTrue(tile(main, 0), tile(main, 0).startsWith("Cam-1 icon_view_admin"));
		}
	}
}
