package com.renvetro.streaming_camera.multi;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host part: lets Android's own managed-dialog code run under Robolectric. Robolectric's
 * ShadowActivity.showDialog(int, Bundle) calls only onCreateDialog(int), while the app's
 * activities build their dialogs in onCreateDialog(int, Bundle) as a device calls it.
 * Registered for every run in robolectric.properties.
 */
@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {
	@RealObject private Activity realActivity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		// @Direct runs Activity's own showDialog and bypasses the shadows. That code calls
		// onCreateDialog(int, Bundle) and onPrepareDialog as a device does. Calling
		// realActivity.showDialog directly would re-enter this method.
		return reflector(ActivityDialogs.class, realActivity).showDialog(id, args);
	}

	/**
	 * ShadowActivity also replaces showDialog(int), dismissDialog and removeDialog, so each is
	 * routed to the framework as well.
	 */
	@Implementation
	protected void showDialog(int id) {
		reflector(ActivityDialogs.class, realActivity).showDialog(id);
	}

	@Implementation
	protected void dismissDialog(int id) {
		reflector(ActivityDialogs.class, realActivity).dismissDialog(id);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(ActivityDialogs.class, realActivity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface ActivityDialogs {
		@Direct boolean showDialog(int id, Bundle args);
		@Direct void showDialog(int id);
		@Direct void dismissDialog(int id);
		@Direct void removeDialog(int id);
	}
}
