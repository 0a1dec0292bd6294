/*
 * Shows an app settings list backed by the default SharedPreferences and reports the user's
 * choices through caller-supplied listeners. display(true) reloads every stored value into the
 * adapter and shows the area. clickItem maps a row's item id either to a toggled boolean
 * preference or to a request to open the zoom or background dialog. The host wires the listener
 * from getZoomListenerImpl or getBackgroundListenerImpl into that dialog, which stores the pick
 * and asks the host to close it. Each write is committed and then followed by updateAdapterValue,
 * so the list matches what is stored.
 */
package com.renvetro.streaming_camera.multi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.multi.platform.widget.AppSettingListAdapter;

public class AppSettingView extends CameraBaseView
{

//**************************************************************************
// Value Define
//**************************************************************************
    public interface ViewId
    {
        /**
         * Indexes into the views array given to the constructor, and MAX is their count. The array
         * needs at least four entries, though any entry may be null.
         */
        int LIST            = 0;
        int AREA            = 1;
        int HEADER_BUTTON   = 2;
        int HEADER_TITLE    = 3;
        int MAX             = 4;
    }

    public interface DialogId
    {
        /**
         * Passed to onShowDialog and onDismissDialog so the host knows which dialog to open or
         * close. ZOOM goes with the row of id 1 and BACKGROUND with the row of id 2.
         */
        int ZOOM                    = 1;
        int BACKGROUND              = 2;
    }


//**************************************************************************
// Interface
//**************************************************************************
    public interface OnAppSettingDialogListener
    {
        /**
         * onShowDialog is called from clickItem, and onDismissDialog from the dialog listeners
         * after a pick. onFFZChanged follows the FFZ toggle, and onBackgroundChanged follows a
         * background pick.
         */
        public void onShowDialog(int dialogId);
        public void onDismissDialog(int dialogId);

        public void onFFZChanged();
        public void onBackgroundChanged(int nIndex);
    }

    public interface OnAppSettingListCloseListener
    {
        /**
         * Run when the header button is clicked.
         */
        public void onClose();
    }

    public interface OnAppSettingClickClearListener
    {
        public void onClick();
    }


//**************************************************************************
// Variables
//**************************************************************************
    private static final String TAG = "C2N AppSettingView";
    private static final boolean D = BuildConfig.DEBUG;

    // sub view
    private final ListView          listView;
    private final ImageButton       headerButton;
    private final TextView          headerTitle;
    private final View              area;

    // adapter
    private final AppSettingListAdapter adapter;

    // preference
    private final SharedPreferences preferences;
    /**
     * Keys are read from string resources in the constructor. When a key is unset, the booleans
     * default to true and the two indexes to 0.
     */
    private final String            PREF_KEY_FFZ;
    private final String            PREF_KEY_ZOOM;
    private final String            PREF_KEY_BACKGROUND;
    private final String            PREF_KEY_SPLASH;
    private final String            PREF_KEY_VIDEO;
    private final String            PREF_KEY_AUDIO;
    private final String            PREF_KEY_CONTROL;

    // interface
    private final OnAppSettingDialogListener        dialogListener;
    private final OnAppSettingListCloseListener     closeListener;
    private final OnAppSettingClickClearListener    clickClearListener;

    /**
     * Single instances returned by the getters, so each dialog gets the same listener object.
     */
    private final OnZoomItemClickListenerImpl       onZoomListenerImpl;
    private final OnBackgroundItemClickListenerImpl onBackgroundListenerImpl;

    private final String TITLE_STRING;


//**************************************************************************
// Life Cycle
//**************************************************************************
    public AppSettingView(
            final View[] views,
            final Context context,
            final OnAppSettingDialogListener appSettingDialogListener,
            final OnAppSettingListCloseListener appSettingCloseListener,
            final OnAppSettingClickClearListener appSettingClickClearListener)
    {
        // obtain referencies
        adapter         = new AppSettingListAdapter(context);

        // obtain views
        listView        = (ListView) views[ViewId.LIST];
        headerButton    = (ImageButton) views[ViewId.HEADER_BUTTON];
        headerTitle     = (TextView) views[ViewId.HEADER_TITLE];
        area            = views[ViewId.AREA];

        // set listener
        if (headerButton != null) {
            // The handler reads the closeListener field when clicked, not when created, so
            // assigning that field further down the constructor is enough.
            headerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
        }

        // BaseActivity reads the same default preferences and the same background key, so a
        // background stored here is what its setBackground applies.
        preferences         = PreferenceManager.getDefaultSharedPreferences(context);

        // set interface
        dialogListener          = appSettingDialogListener;
        closeListener           = appSettingCloseListener;
        clickClearListener      = appSettingClickClearListener;

        onZoomListenerImpl          = new OnZoomItemClickListenerImpl();
        onBackgroundListenerImpl    = new OnBackgroundItemClickListenerImpl();

        // set title string
        TITLE_STRING            = context.getString(R.string.c2n_string_0002);

        // hiding sub views
        if (area != null) {
            // Starts hidden until display(true).
            area.setVisibility(View.INVISIBLE);
        }

        // preference key
        PREF_KEY_FFZ        = context.getString(R.string.pref_key_ffz);
        PREF_KEY_ZOOM       = context.getString(R.string.pref_key_zoom);
        PREF_KEY_BACKGROUND = context.getString(R.string.pref_key_background);
        PREF_KEY_SPLASH     = context.getString(R.string.pref_key_splash);
        PREF_KEY_VIDEO      = context.getString(R.string.pref_key_video);
        PREF_KEY_AUDIO      = context.getString(R.string.pref_key_audio);
        PREF_KEY_CONTROL    = context.getString(R.string.pref_key_control);
    }


//**************************************************************************
// public Methods
//**************************************************************************
    public void display(final boolean isVisible)
    {
        // Showing refreshes the values before attaching the adapter, so the list first draws the
        // current preferences. Hiding only changes visibility.
        if (isVisible) {
            // set title
            if (headerTitle != null) {
                headerTitle.setText(TITLE_STRING);
            }

            // set value
            updateAdapterValue();

            // set adapter
            if (listView != null) {
                listView.setAdapter(adapter);
            }

            // showing view
            if (area != null) {
                area.setVisibility(View.VISIBLE);
            }
        }
        else {
            // hiding view
            if (area != null) {
                area.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getZoomIndex()
    {
        // Returns 0 when nothing is stored yet.
        return preferences.getInt(PREF_KEY_ZOOM, 0);
    }

    public int getBackgroundIndex()
    {
        return preferences.getInt(PREF_KEY_BACKGROUND, 0);
    }

    public void setZoomIndex(final int nZoomIndex)
    {
        // commit writes synchronously, and the adapter is refreshed afterwards so an open list
        // shows the new index. There is no range check here; the dialog listeners only pass 0 to
        // 2.
        preferences.edit().putInt(PREF_KEY_ZOOM, nZoomIndex).commit();
        updateAdapterValue();
    }

    public void setBackgroundIndex(final int nBackgroundIndex)
    {
        preferences.edit().putInt(PREF_KEY_BACKGROUND, nBackgroundIndex).commit();
        updateAdapterValue();
    }

    public OnZoomItemClickListenerImpl getZoomListenerImpl()
    {
        return onZoomListenerImpl;
    }

    public OnBackgroundItemClickListenerImpl getBackgroundListenerImpl()
    {
        return onBackgroundListenerImpl;
    }

    // CameraBaseView
    @Override
    public void setCamera(Camera c)
    {
    }

    /**
     * Both camera hooks are overridden with empty bodies, so this view never holds a camera or
     * receives its state changes.
     */
    @Override
    public void clearCamera(Camera c)
    {
    }

    /**
     * The switch keys on the id the adapter reports for the row, not on the row position. With no
     * list view the id is -1, and like any id not listed below, nothing happens.
     */
    public void clickItem(final int nPosition)
    {
        final int id;
        if (listView != null) {
            id   = (int) listView.getItemIdAtPosition(nPosition);
        }
        else {
            id = -1;
        }

        // item ids of AppSettingListAdapter
        switch (id) {
        // The toggle is committed and the adapter refreshed before the host is told, so a host
        // reading the preference in onFFZChanged gets the new value.
        case 0: // FFZ
            toggleFFZ();
            updateAdapterValue();

            if (dialogListener != null) {
                dialogListener.onFFZChanged();
            }
            break;
        // Zoom and background only ask the host to open a dialog; the value changes later through
        // the matching listener from the getters.
        case 1: // zoom
            if (dialogListener != null) {
                dialogListener.onShowDialog(DialogId.ZOOM);
            }
            break;

        case 2: // background
            if (dialogListener != null) {
                dialogListener.onShowDialog(DialogId.BACKGROUND);
            }
            break;
        // Splash, video, audio and control toggle in place with no callback to the host.
        case 3: // splash
            toggleSplash();
            updateAdapterValue();
            break;
        case 5: // video
            toggleVideo();
            updateAdapterValue();
            break;
        case 6: // audio
            toggleAudio();
            updateAdapterValue();
            break;
        case 7: // control
            toggleControl();
            updateAdapterValue();
            break;
        default:
            break;
        }
    }


//**************************************************************************
// private Methods
//**************************************************************************

    private void updateAdapterValue()
    {
        // Uses the same defaults as the toggles and getters, so an unset boolean shows as on and
        // an unset index as 0.
        final boolean bFFZ           = preferences.getBoolean(PREF_KEY_FFZ, true);
        final int     nZoomIndex     = preferences.getInt(PREF_KEY_ZOOM, 0);
        final int     nBackgroundIndex = preferences.getInt(PREF_KEY_BACKGROUND, 0);
        final boolean bSplash        = preferences.getBoolean(PREF_KEY_SPLASH, true);
        final boolean bVideo         = preferences.getBoolean(PREF_KEY_VIDEO, true);
        final boolean bAudio         = preferences.getBoolean(PREF_KEY_AUDIO, true);
        final boolean bControl       = preferences.getBoolean(PREF_KEY_CONTROL, true);

        adapter.setValue(bFFZ, nZoomIndex, nBackgroundIndex,
                bSplash, bVideo, bAudio, bControl);

        // Makes the list redraw with the values just set.
        adapter.notifyDataSetChanged();
    }

    /**
     * Inverts the stored value. An unset key counts as true, so the first toggle stores false and
     * the second stores true again.
     */
    private void toggleSplash()
    {
        preferences.edit().putBoolean(PREF_KEY_SPLASH,
                !preferences.getBoolean(PREF_KEY_SPLASH, true)).commit();
    }

    private void toggleVideo()
    {
        preferences.edit().putBoolean(PREF_KEY_VIDEO,
                !preferences.getBoolean(PREF_KEY_VIDEO, true)).commit();
    }

    private void toggleAudio()
    {
        preferences.edit().putBoolean(PREF_KEY_AUDIO,
                !preferences.getBoolean(PREF_KEY_AUDIO, true)).commit();
    }

    private void toggleControl()
    {
        preferences.edit().putBoolean(PREF_KEY_CONTROL,
                !preferences.getBoolean(PREF_KEY_CONTROL, true)).commit();
    }

    private void toggleFFZ()
    {
        preferences.edit().putBoolean(PREF_KEY_FFZ,
                !preferences.getBoolean(PREF_KEY_FFZ, true)).commit();
    }


//**************************************************************************
// private class
//**************************************************************************

    private class OnZoomItemClickListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener
    {
        @Override
        public void onClickItem(int nIndex)
        {
            // Only 0 to 2 are stored; any other index is ignored, but the dialog is still closed.
            // For example, an index of 5 leaves the stored zoom as it was, and only
            // onDismissDialog(ZOOM) runs.
            if (nIndex >= 0 && nIndex <= 2) {
                setZoomIndex(nIndex);
            }
            if (dialogListener != null) {
                dialogListener.onDismissDialog(DialogId.ZOOM);
            }
        }
    }

    private class OnBackgroundItemClickListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener
    {
        @Override
        public void onClickItem(int nIndex)
        {
            // change background
            if (nIndex >= 0 && nIndex <= 2) {
                // Same 0 to 2 range as the three drawables BaseActivity.setBackground maps.
                setBackgroundIndex(nIndex);
            }
            // The host gets nIndex as given, even when it was out of range and nothing was stored.
            if (dialogListener != null) {
                dialogListener.onBackgroundChanged(nIndex);
                dialogListener.onDismissDialog(DialogId.BACKGROUND);
            }
        }
    }

}
