package com.renvetro.streaming_camera.multi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Host part for the start command and the tests: plays the phone's system around the app under
 * Robolectric. It starts the launcher activity, moves to the activities the app starts and back
 * (with their results), and runs the main looper in step with real time, so the app's HTTP
 * threads and its delayed work on the main thread go on as on a device.
 */
public final class Phone {
	private static final long STEP_MILLIS = 10;

	private static final class Entry {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private final Deque<Entry> stack = new ArrayDeque<Entry>();

	/** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
	public Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		stack.push(new Entry(build(intent), -1));
		keepStartedService();
		settle(300);
		return top();
	}

	/**
	 * A service the app started with startService lives on while its activities unbind; under
	 * Robolectric a real bound service ends with its last unbind, so the phone holds one binding.
	 */
	private static void keepStartedService() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		if (started != null) {
			RuntimeEnvironment.getApplication().bindService(started, new ServiceConnection() {
				@Override public void onServiceConnected(ComponentName name, IBinder binder) {}
				@Override public void onServiceDisconnected(ComponentName name) {}
			}, Context.BIND_AUTO_CREATE);
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().controller.get();
	}

	/** Moves to the activity the top one has started, as the system does; null if none. */
	public Activity follow() {
		ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
		if (started == null) {
			return null;
		}
		ActivityController<? extends Activity> below = stack.peek().controller;
		below.pause();
		stack.push(new Entry(build(started.intent), started.requestCode));
		below.stop();
		settle(300);
		return top();
	}

	/** Presses Back on the top activity; if it finishes, the one below it comes back. */
	public Activity back() {
		top().onBackPressed();
		settle(100);
		return returnIfFinished();
	}

	/** Leaves the top activity (as the Home key does) and comes back to it. */
	public Activity leaveAndReturn() {
		ActivityController<? extends Activity> top = stack.peek().controller;
		top.pause().stop();
		settle(100);
		top.restart().resume();
		settle(300);
		return top();
	}

	/** Ends the top activity if it has finished and resumes the one below with its result. */
	public Activity returnIfFinished() {
		while (!stack.isEmpty() && top().isFinishing()) {
			Entry done = stack.pop();
			ShadowActivity shadow = shadowOf(done.controller.get());
			done.controller.pause().stop().destroy();
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.peek().controller;
				if (done.requestCode >= 0) {
					shadowOf(below.get()).receiveResult(done.controller.getIntent(),
							shadow.getResultCode(), shadow.getResultIntent());
				}
				below.restart().resume();
			}
			settle(300);
		}
		return top();
	}

	/** Runs the main looper for the given real time, advancing its clock with it. */
	public static void settle(long millis) {
		for (long spent = 0; spent < millis; spent += STEP_MILLIS) {
			step();
		}
	}

	/** Settles until the condition holds; false if it did not within the timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		for (long spent = 0; spent < timeoutMillis; spent += STEP_MILLIS) {
			if (condition.getAsBoolean()) {
				return true;
			}
			step();
		}
		return condition.getAsBoolean();
	}

	/** The dialog showing now, or null. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing()) ? dialog : null;
	}

	/** The texts a user sees under a view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collectTexts(view, out);
		return out.toString();
	}

	/** Draws a view as it shows into a PNG file. */
	public static void screenshot(View view, File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), out);
			}
		}
	}

	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
		try {
			Thread.sleep(STEP_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> build(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
