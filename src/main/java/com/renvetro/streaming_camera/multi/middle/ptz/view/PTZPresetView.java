package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * PTZ preset control view.
 * 
 */
public class PTZPresetView extends LinearLayout {

	private static final String TAG = "PTZPresetView";
	private static final boolean D = false; // for
											// Debug

	// Button resources:
	private Button mPreset1Button;
	private Button mPreset2Button;
	private Button mPreset3Button;
	private Button mPreset4Button;
	private Button mPreset5Button;
	private Button mHomeButton;
	private Button mRegistButton;

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public PTZPresetView(final Context context) {
		super(context);

		// Horizontal order follows addView: Home, 1 to 5, then Regist.
		this.setOrientation(LinearLayout.HORIZONTAL);

		// [Home]
		mHomeButton = new Button(context);
		// The Home button is added first even though it is created before the numbered buttons.
		mHomeButton.setText("Home");

		// [1]
		mPreset1Button = new Button(context);
		mPreset1Button.setText("1");

		// [2]
		mPreset2Button = new Button(context);
		mPreset2Button.setText("2");

		// [3]
		mPreset3Button = new Button(context);
		mPreset3Button.setText("3");

		// [4]
		mPreset4Button = new Button(context);
		mPreset4Button.setText("4");

		// [5]
		mPreset5Button = new Button(context);
		mPreset5Button.setText("5");

		// [Regist.]
		mRegistButton = new Button(context);
		mRegistButton.setText("Regist.");

		// Layout.
		this.addView(mHomeButton);
		this.addView(mPreset1Button);
		this.addView(mPreset2Button);
		this.addView(mPreset3Button);
		this.addView(mPreset4Button);
		this.addView(mPreset5Button);
		this.addView(mRegistButton);
	}

	/*
	 * Set the home button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnHomeButtonClickListener(final OnPresetButtonClickListener l) {
		// Home uses the same listener type as the presets; its id, such as BUTTON_HOME, comes from
		// the listener instance, not from the button.
		mHomeButton.setOnClickListener(l);
	}

	/*
	 * Set the preset1 button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnPreset1ButtonClickListener(
			final OnPresetButtonClickListener l) {
		// Each preset button needs its own listener instance carrying the matching id, for example
		// BUTTON_PRESET_1 (7).
		mPreset1Button.setOnClickListener(l);
	}

	/*
	 * Set the preset2 button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnPreset2ButtonClickListener(
			final OnPresetButtonClickListener l) {
		mPreset2Button.setOnClickListener(l);
	}

	/*
	 * Set the preset3 button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnPreset3ButtonClickListener(
			final OnPresetButtonClickListener l) {
		mPreset3Button.setOnClickListener(l);
	}

	/*
	 * Set the preset4 button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnPreset4ButtonClickListener(
			final OnPresetButtonClickListener l) {
		mPreset4Button.setOnClickListener(l);
	}

	/*
	 * Set the preset5 button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnPreset5ButtonClickListener(
			final OnPresetButtonClickListener l) {
		mPreset5Button.setOnClickListener(l);
	}

	/*
	 * Set the regist button listener.
	 * @param l The preset button click callback.
	 * @return None.
	 */
	public void setOnRegistButtonClickListener(
			final OnPresetButtonClickListener l) {
		// Regist shares the preset listener type, so the handler can tell it apart only by the id,
		// such as BUTTON_REGIST (12).
		mRegistButton.setOnClickListener(l);
	}
}
