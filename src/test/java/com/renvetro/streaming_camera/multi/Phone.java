package com.renvetro.streaming_camera.multi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host part for the start command and the tests: plays the phone's system around the app under
 * Robolectric. It starts the launcher activity, moves to the activities the app starts and back
 * (with their results), and runs the main looper in step with real time, so the app's HTTP
 * threads and its delayed work on the main thread go on as on a device. Where Robolectric's own
 * system differs from a device's in a way the app relies on, it acts as the device does: a
 * started service stays until it stops itself (Robolectric keeps it only while bound), the
 * surfaces of the shown window are created and sized (Robolectric never calls their callbacks),
 * and a broadcast is not delivered to a receiver once unregistered (the shadows below, registered
 * in robolectric.properties).
 */
public final class Phone {
	/**
	 * Each step runs 10 ms of looper time and sleeps 10 ms of wall time, so delayed main-thread
	 * work and the HTTP threads keep the same pace.
	 */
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
	/**
	 * Holds surfaces whose surfaceCreated has been sent. Weak keys let views of destroyed
	 * activities be collected.
	 */
	private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

	/** Started services of the running application, each held by the system's own binding. */
	private static final Map<ComponentName, ServiceConnection> started = new HashMap<ComponentName, ServiceConnection>();
	private static Application startedFor;
	private static Phone current;

	public Phone() {
		// The static step() works on the surfaces of the last Phone built.
		current = this;
	}

	/** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
	public Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// A request code of -1 means no result goes back; see returnIfFinished.
		stack.push(new Entry(build(intent), -1));
		settle(300);
		return top();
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
		// Same order as a device: the old activity pauses, the new one is created and resumed,
		// then the old one stops and its surfaces go.
		ActivityController<? extends Activity> below = stack.peek().controller;
		below.pause();
		stack.push(new Entry(build(started.intent), started.requestCode));
		below.stop();
		destroySurfaces(below.get());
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
		destroySurfaces(top.get());
		settle(100);
		top.restart().resume();
		settle(300);
		return top();
	}

	/** Ends the top activity if it has finished and resumes the one below with its result. */
	public Activity returnIfFinished() {
		// Loops because the activity resumed below may finish in turn, e.g. on the result it just
		// got.
		while (!stack.isEmpty() && top().isFinishing()) {
			Entry done = stack.pop();
			ShadowActivity shadow = shadowOf(done.controller.get());
			done.controller.pause().stop();
			destroySurfaces(done.controller.get());
			done.controller.destroy();
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.peek().controller;
				if (done.requestCode >= 0) {
					// The result arrives before restart and resume, as onActivityResult precedes
					// onResume on a device.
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
		// Rounds up to whole 10 ms steps: settle(150) is 15 steps; settle(0) runs none.
		for (long spent = 0; spent < millis; spent += STEP_MILLIS) {
			step();
		}
	}

	/** Settles until the condition holds; false if it did not within the timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		// Checks before every step and once more at the timeout, so a condition already true
		// returns at once.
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
		// createBitmap rejects a zero size; a view not yet laid out gives a 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder out) {
		// A hidden or gone group is skipped with all its children.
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
		keepStartedServices();
		if (current != null && current.top() != null) {
			// Run every step, so a SurfaceView that is shown or hidden gets its callbacks within
			// 10 ms.
			current.showSurfaces(current.top().getWindow().getDecorView());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
		try {
			// The real sleep lets the app's other threads move on while the looper clock advances.
			Thread.sleep(STEP_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> build(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start, resume and visible.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The system keeps each service the app started until the service stops itself. */
	private static void keepStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		// A new Application means a new test; bindings kept from the previous one are dropped.
		if (startedFor != app) {
			started.clear();
			startedFor = app;
		}
		// Drains every start request. A service already held is not bound again, so repeated
		// starts keep one binding.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			if (!started.containsKey(intent.getComponent())) {
				ServiceConnection holder = new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder binder) {
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				};
				started.put(intent.getComponent(), holder);
				// Robolectric keeps a service only while it is bound; this binding plays the
				// system's hold.
				app.bindService(intent, holder, Context.BIND_AUTO_CREATE);
			}
		}
	}

	/** Creates and sizes the surfaces the shown window holds, and destroys those it hides. */
	private void showSurfaces(View view) {
		if (view instanceof SurfaceView) {
			SurfaceView surface = (SurfaceView) view;
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
			// add and remove return false on no change, so created and destroyed each fire once
			// per show or hide.
			if (surface.isShown() && surfaces.add(surface)) {
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
					callback.surfaceCreated(holder);
				}
				// The size is at least 1 because a surface not yet laid out has width and height
				// 0.
				holder.emitSurfaceChanged(PixelFormat.RGBA_8888, Math.max(1, surface.getWidth()), Math.max(1, surface.getHeight()));
			} else if (!surface.isShown() && surfaces.remove(surface)) {
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
					callback.surfaceDestroyed(holder);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				showSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** A stopped activity's window goes, and its surfaces with it. */
	private void destroySurfaces(Activity activity) {
		// Copied to an array because entries are removed while looping.
		for (SurfaceView surface : surfaces.toArray(new SurfaceView[0])) {
			if (surface.getContext() == activity) {
				surfaces.remove(surface);
				for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
					callback.surfaceDestroyed(shadowOf(surface).getFakeSurfaceHolder());
				}
			}
		}
	}

	/** A service that stops itself is let go by the system's binding, as on a device. */
	@Implements(Service.class)
	public static class StartedServiceShadow extends ShadowService {
		@RealObject private Service service;

		@Implementation
		protected void stopSelf() {
			super.stopSelf();
			// Matches the key only when the started intent named this package and class.
			ServiceConnection holder = started.remove(new ComponentName(service, service.getClass()));
			// Null for a service that was only bound, or on a second stopSelf.
			if (holder != null) {
				RuntimeEnvironment.getApplication().unbindService(holder);
			}
		}
	}

	/** As on a device, a broadcast queued for a receiver is dropped once it is unregistered. */
	@Implements(BroadcastReceiver.class)
	public static class UnregisteredReceiverShadow extends ShadowBroadcastReceiver {
		@RealObject private BroadcastReceiver receiver;

		@Override
		public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
			// A receiver missing from this list has been unregistered, so the broadcast is
			// dropped.
			for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
				if (wrapper.broadcastReceiver == receiver) {
					super.onReceive(context, intent, abort);
					return;
				}
			}
		}
	}
}
