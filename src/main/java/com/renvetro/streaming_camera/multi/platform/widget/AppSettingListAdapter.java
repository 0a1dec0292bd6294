/*
 * Supplies the eight fixed rows of a settings list, each built from the values last passed to
 * setValue. getView picks a builder by position. Boolean settings become checkbox rows made from
 * the platform multiple-choice layout. Zoom and background become name/value rows, and the title
 * row hides its value. convertView is ignored, so every getView call inflates a new view. The
 * constructor starts with all boolean settings checked and both zoom and background at index 0.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

public class AppSettingListAdapter extends CustomBaseAdapter {

	/**
	 * Row positions used by getView; they must run from 0 to INDEX_MAX-1 without gaps, because
	 * getCount reports INDEX_MAX rows and a position without a case gets a null view.
	 */
	public static final int INDEX_FFZ = 0;
	public static final int INDEX_ZOOM = 1;
	public static final int INDEX_BACKGROUND = 2;
	public static final int INDEX_SPLASH = 3;
	public static final int INDEX_RES_TITLE = 4;
	public static final int INDEX_VIDEO = 5;
	public static final int INDEX_AUDIO = 6;
	public static final int INDEX_CONTROL = 7;
	public static final int INDEX_MAX = 8; /* 最後にしておくこと */

	private final LayoutInflater inflater;
	private final SharedPreferences preferences;
	private final String NAME_FFZ;
	private final String NAME_ZOOM;
	private final String NAME_BACKGROUND;
	private final String NAME_SPLASH;
	private final String NAME_RES_TITLE;
	private final String NAME_AUDIO;
	private final String NAME_VIDEO;
	private final String NAME_CONTROL;
	/**
	 * Display texts for zoom levels 0, 1 and 2 and for background choices 0, 1 and 2.
	 */
	private final String VALUE_ZOOM_SLOW;
	private final String VALUE_ZOOM_MEDIUM;
	private final String VALUE_ZOOM_FAST;
	private final String VALUE_BACKGROUND_1;
	private final String VALUE_BACKGROUND_2;
	private final String VALUE_BACKGROUND_3;
	/**
	 * Current setting values; they are read only when a row view is built.
	 */
	private boolean valueFFZ;
	private int valueZoom;
	private int valueBackground;
	private boolean valueSplash;
	private boolean valueVideo;
	private boolean valueAudio;
	private boolean valueControl;

	public AppSettingListAdapter(Context context) {
		super(context);

		inflater = LayoutInflater.from(context);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		NAME_FFZ = context.getString(R.string.c2n_string_0003);
		NAME_ZOOM = context.getString(R.string.c2n_string_0004);
		NAME_BACKGROUND = context.getString(R.string.c2n_string_0005);
		NAME_SPLASH = context.getString(R.string.c2n_string_0007);
		NAME_RES_TITLE = context.getString(R.string.c2n_string_0008);
		NAME_AUDIO = context.getString(R.string.ss0184);
		NAME_VIDEO = context.getString(R.string.ss0185);
		NAME_CONTROL = context.getString(R.string.c2n_string_0009);
		VALUE_ZOOM_SLOW = context.getString(R.string.app_set_zoom_1);
		VALUE_ZOOM_MEDIUM = context.getString(R.string.app_set_zoom_2);
		VALUE_ZOOM_FAST = context.getString(R.string.app_set_zoom_3);
		VALUE_BACKGROUND_1 = context.getString(R.string.app_set_background_1);
		VALUE_BACKGROUND_2 = context.getString(R.string.app_set_background_2);
		VALUE_BACKGROUND_3 = context.getString(R.string.app_set_background_3);

		setValue(true, 0, 0, true, true, true, true);
	}

	/**
	 * setValue only stores the values and does not redraw anything; rows already on screen keep
	 * the old values until the list asks for them again.
	 */
	public void setValue(boolean ffz, int zoom, int background, boolean splash,
			boolean video, boolean audio, boolean control) {
		valueFFZ = ffz;
		valueZoom = zoom;
		valueBackground = background;
		valueSplash = splash;
		valueVideo = video;
		valueAudio = audio;
		valueControl = control;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;

		// Each position maps to one dedicated builder, and convertView is never reused.
		switch (position) {
		case INDEX_FFZ:
			ret = getFFZSettingView(parent);
			break;
		case INDEX_ZOOM:
			ret = getZoomSettingView(parent);
			break;
		case INDEX_BACKGROUND:
			ret = getBackgroundSettingView(parent);
			break;
		case INDEX_SPLASH:
			ret = getSplashSettingView(parent);
			break;
		case INDEX_RES_TITLE:
			ret = getResTitleSettingView(parent);
			break;
		case INDEX_VIDEO:
			ret = getVideoSettingView(parent);
			break;
		case INDEX_AUDIO:
			ret = getAudioSettingView(parent);
			break;
		case INDEX_CONTROL:
			ret = getControlSettingView(parent);
			break;
		default:
			break;
		}

		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return INDEX_MAX;
	}

	private View getFFZSettingView(ViewGroup parent) {
		// The view is inflated against the parent for layout parameters but is not attached,
		// because the list attaches the returned view itself.
		CheckedTextView ret = (CheckedTextView) inflater.inflate(
				android.R.layout.simple_list_item_multiple_choice, parent,
				false);
		ret.setCheckMarkDrawable(R.drawable.checkbox);
		ret.setBackgroundResource(R.drawable.setting_list);
		// Padding is set after the background, because setting a background resource can replace
		// the view's padding with the drawable's own; the values are raw pixels, 38 on the left
		// and 30 on the right.
		ret.setPadding(38, 0, 30, 0);
		ret.setText(NAME_FFZ);
		ret.setChecked(valueFFZ);

		return ret;
	}

	private View getZoomSettingView(ViewGroup parent) {
		View ret = inflater.inflate(R.layout.setting_list_text_item,
				parent, false);
		TextView name = (TextView) ret
				.findViewById(R.id.setting_list_text_item_name);
		TextView value = (TextView) ret
				.findViewById(R.id.setting_list_text_item_value);
		name.setText(NAME_ZOOM);

		// Zoom 0 shows the slow text, 1 medium and 2 fast; any other value, such as 5 or -1, falls
		// back to the slow text.
		switch (valueZoom) {
		case 0:
			value.setText(VALUE_ZOOM_SLOW);
			break;
		case 1:
			value.setText(VALUE_ZOOM_MEDIUM);
			break;
		case 2:
			value.setText(VALUE_ZOOM_FAST);
			break;
		default:
			value.setText(VALUE_ZOOM_SLOW);
			break;
		}

		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(38, 0, 30, 0);

		return ret;
	}

	private View getBackgroundSettingView(ViewGroup parent) {
		View ret = inflater.inflate(R.layout.setting_list_text_item,
				parent, false);
		TextView name = (TextView) ret
				.findViewById(R.id.setting_list_text_item_name);
		TextView value = (TextView) ret
				.findViewById(R.id.setting_list_text_item_value);
		name.setText(NAME_BACKGROUND);

		// The background index works the same way: values outside 0..2 show the first background
		// text.
		switch (valueBackground) {
		case 0:
			value.setText(VALUE_BACKGROUND_1);
			break;
		case 1:
			value.setText(VALUE_BACKGROUND_2);
			break;
		case 2:
			value.setText(VALUE_BACKGROUND_3);
			break;
		default:
			value.setText(VALUE_BACKGROUND_1);
			break;
		}

		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setPadding(38, 0, 30, 0);

		return ret;
	}

	private View getSplashSettingView(ViewGroup parent) {
		CheckedTextView ret = (CheckedTextView) inflater
				.inflate(android.R.layout.simple_list_item_multiple_choice,
						parent, false);
		ret.setCheckMarkDrawable(R.drawable.checkbox);
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setText(NAME_SPLASH);
		ret.setChecked(valueSplash);
		// Padding again comes after setBackgroundResource, so the background does not override it.
		ret.setPadding(38, 0, 30, 0);

		return ret;
	}

	private View getResTitleSettingView(ViewGroup parent) {
		// The title row uses its own layout and gets no background drawable; its value text is set
		// to GONE, so it takes no space.
		View ret = inflater.inflate(R.layout.setting_list_title_item,
				parent, false);
		TextView name = (TextView) ret
				.findViewById(R.id.setting_list_title_item_name);
		TextView value = (TextView) ret
				.findViewById(R.id.setting_list_title_item_value);
		name.setText(NAME_RES_TITLE);
		value.setVisibility(View.GONE);
		ret.setPadding(38, 0, 30, 0);
		return ret;
	}

	private View getVideoSettingView(ViewGroup parent) {
		CheckedTextView ret = (CheckedTextView) inflater
				.inflate(android.R.layout.simple_list_item_multiple_choice,
						parent, false);
		ret.setCheckMarkDrawable(R.drawable.checkbox);
		ret.setBackgroundResource(R.drawable.setting_list);
		// A left icon is added, with a 20-pixel gap between icon and text.
		ret.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_view_video_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		ret.setText(NAME_VIDEO);
		ret.setChecked(valueVideo);
		ret.setPadding(38, 0, 30, 0);
		return ret;
	}

	private View getAudioSettingView(ViewGroup parent) {
		CheckedTextView ret = (CheckedTextView) inflater
				.inflate(android.R.layout.simple_list_item_multiple_choice,
						parent, false);
		ret.setCheckMarkDrawable(R.drawable.checkbox);
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_view_sound_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		ret.setText(NAME_AUDIO);
		ret.setChecked(valueAudio);
		ret.setPadding(38, 0, 30, 0);
		return ret;
	}

	/**
	 * The control row is built like the video and audio rows, differing only in icon, label and
	 * checked value.
	 */
	private View getControlSettingView(ViewGroup parent) {
		CheckedTextView ret = (CheckedTextView) inflater
				.inflate(android.R.layout.simple_list_item_multiple_choice,
						parent, false);
		ret.setCheckMarkDrawable(R.drawable.checkbox);
		ret.setBackgroundResource(R.drawable.setting_list);
		ret.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_view_control_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		ret.setText(NAME_CONTROL);
		ret.setChecked(valueControl);
		ret.setPadding(38, 0, 30, 0);
		return ret;
	}
}
