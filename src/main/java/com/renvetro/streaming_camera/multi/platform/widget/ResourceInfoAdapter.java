/*
 * Backs a fixed eight-row list describing one camera: a name and URL header, checkable rows for
 * connection, video, audio and control, a stream-start notice row, a separator and a release row.
 * Callers push state through set, clear or the single-flag setters, then call
 * notifyDataSetChangedEx so the list redraws. Each getView call reads the current fields and
 * inflates a fresh row. A null camera name is the no-camera state, in which every row draws
 * disabled and unchecked. Which rows can be clicked is decided in isEnabled by position alone,
 * separately from the enabled look each row builder sets.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.renvetro.streaming_camera.multi.R;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * Index values are also the row order; because getCount returns MAX, a new row needs a new
 * constant, a larger MAX, a getView case and an isEnabled decision.
 */
public class ResourceInfoAdapter extends BaseAdapter {
	/** 表示項目. */
	public interface Index {
		/** カメラ名表示. */
		public static final int CAMERA_NAME = 0;
		/** カメラ接続チェック. */
		public static final int CAMERA_CONNECT = 1;
		/** ビデオチェック. */
		public static final int VIDEO = 2;
		/** オーディオチェック. */
		public static final int AUDIO = 3;
		/** カメラ操作チェック. */
		public static final int CONTROL = 4;
		/** 送出開始通知メニュー. */
		public static final int STREAM = 5;
		/** セパレータ. */
		public static final int SEPARATOR = 6;
		/** カメラリリースメニュー. */
		public static final int CAMERA_RELEASE = 7;
		/** 数. */
		public static final int MAX = 8;
	}

	private static final String TAG = "C2N ResourceInfoAdapter";
	private static final boolean D = false;

	/** インフレータ. */
	private final LayoutInflater inflater;

	/*
	 * ------------------------- 要素 -------------------------
	 */
	/** カメラ名. */
	private String cameraName;
	/** カメラURL. */
	private String cameraUrl;
	/** カメラ接続. */
	private boolean isConnected;
	/** カメラ権限. */
	private boolean isAdmin;
	/** ビデオ. */
	private boolean isVideoOn;
	/** オーディオ. */
	private boolean isAudioOn;
	/** コントロール. */
	private boolean isControlOn;
	/** 録画中. */
	private boolean isRecording;
	/** フレームインレック中. */
	private boolean isFrameInRec;

	/*
	 * ------------------------- 定数 -------------------------
	 */
	/** 接続. */
	private final String CONNECT_STRING;
	/** 映像. */
	private final String VIDEO_STRING;
	/** 音声. */
	private final String AUDIO_STRING;
	/** 操作. */
	private final String CONTROL_STRING;
	/** 送出開始通知. */
	private final String STREAM_STRING;
	/** カメラリリース. */
	private final String CAMERA_RELEASE;

	/*
	 * ------------------------- Ui操作 -------------------------
	 */
	/** ハンドラ. */
	private final Handler uiHandler;
	/** Ui Thread. */
	private final Thread uiThread;


	/**
	 * Labels are read from resources once here, and the main looper's handler and thread are
	 * captured so notifyDataSetChangedEx can tell whether it already runs on the UI thread and
	 * otherwise post there.
	 */
	public ResourceInfoAdapter(final Context cont) {
		inflater = LayoutInflater.from(cont);
		
		// Initialize parametas.
		cameraName = null;
		cameraUrl = null;
		isConnected = false;
		isAdmin = false;
		isVideoOn = false;
		isAudioOn = false;
		isControlOn = false;
		isRecording = false;
		isFrameInRec = false;

		// 定数.
		CONNECT_STRING = cont.getString(R.string.c2n_string_0026);
		VIDEO_STRING = cont.getString(R.string.ss0185);
		AUDIO_STRING = cont.getString(R.string.ss0184);
		CONTROL_STRING = cont.getString(R.string.c2n_string_0009);
		STREAM_STRING = cont.getString(R.string.c2n_string_0023);
		CAMERA_RELEASE = cont.getString(R.string.c2n_string_0022);

		// Ui操作.
		final Looper looper = cont.getMainLooper();
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
	}

	/**
	 * 設定を行う.
	 * @param name カメラ名
	 * @param url URL
	 * @param connect カメラ接続フラグ
	 * @param auth カメラ権限
	 * @param video ビデオフラグ
	 * @param audio オーディオフラグ
	 * @param control PTZフラグ
	 * @param recording REC中フラグ
	 * @param frameInRec フレームインレック中フラグ
	 */
	public void set(final String name, final String url, final boolean connect, final boolean auth,
			final boolean video, final boolean audio, final boolean control, final boolean recording, final boolean frameInRec) {
		// new String throws NullPointerException on a null argument, so name and url must both be
		// non-null here; clear is the way to reach the no-camera state.
		cameraName = new String(name);
		cameraUrl = new String(url);
		isConnected = connect;
		isAdmin = auth;
		isVideoOn = video;
		isAudioOn = audio;
		isControlOn = control;
		isRecording = recording;
		isFrameInRec = frameInRec;
	}

	/**
	 * クリアを行う.
	 */
	public void clear() {
		// Nulling the name is what makes every row builder draw its row disabled.
		cameraName = null;
		cameraUrl = null;
		isConnected = false;
		isAdmin = false;
		isVideoOn = false;
		isAudioOn = false;
		isControlOn = false;
		isFrameInRec = false;
	}

	/**
	 * ビデオ設定.
	 * @param video ビデオフラグ
	 */
	public void setVideo(final boolean video) {
		isVideoOn = video;
	}

	/**
	 * オーディオ設定.
	 * @param audio オーディオフラグ
	 */
	public void setAudio(final boolean audio) {
		isAudioOn = audio;
	}

	/**
	 * コントロール設定.
	 * @param control コントロールフラグ
	 */
	public void setControl(final boolean control) {
		isControlOn = control;
	}

	/**
	 * REC中設定.
	 * @param rec REC中フラグ
	 */
	public void setRecording(final boolean rec) {
		isRecording = rec;
	}

	/**
	 * フレームインREC中設定.
	 * @param frameInRec フレームインREC中フラグ
	 */
	public void setFrameInRec(final boolean frameInRec) {
		isFrameInRec = frameInRec;
	}

	/**
	 * ビデオON判定.
	 * @return ビデオフラグ
	 */
	public boolean isVideoOn() {
		return isVideoOn;
	}

	/**
	 * オーディオON判定.
	 * @return オーディオフラグ
	 */
	public boolean isAudioOn() {
		return isAudioOn;
	}

	/**
	 * コントロールON判定.
	 * @return コントロールフラグ
	 */
	public boolean isControlOn() {
		return isControlOn;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// Stays null for a position outside Index; ListView only asks for positions below
		// getCount, which is MAX.
		View ret = null;

		// convertView is ignored and each call inflates a new row, so no row carries state from a
		// recycled view.
		switch (position) {
		case Index.CAMERA_NAME:		// カメラ名
			ret = getViewCameraName(parent);
			break;
		case Index.CAMERA_CONNECT:	// カメラ接続
			ret = getViewCameraConnect(parent);
			break;
		case Index.VIDEO:			// ビデオ
			ret = getViewVideo(parent);
			break;
		case Index.AUDIO:			// オーディオ
			ret = getViewAudio(parent);
			break;
		case Index.CONTROL:			// 操作
			ret = getViewControl(parent);
			break;
		case Index.STREAM:			// 送出開始通知
			ret = getViewStream(parent);

			break;
		case Index.SEPARATOR:		// セパレータ
			ret = getViewSeparator(parent);
			break;
		case Index.CAMERA_RELEASE:	// カメラリリース
			ret = getViewCameraRelease(parent);
			break;
		default:
			break;
		}

		return ret;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		// Positions are fixed rows, so the position itself serves as the stable id.
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public DataBundle getItem(final int position) {
		// Rows are built from the fields rather than from item objects, so every position returns
		// null.
		return null;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return Index.MAX;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView check isEnabled for each position, which is what keeps
		// the name and separator rows from being clicked.
		return false;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(final int position) {
		boolean ret = false;


		// The result depends on position only; a row drawn disabled because no camera is set still
		// reports true here.
		switch (position) {
		// selectable.
		case Index.CAMERA_CONNECT:
		case Index.VIDEO:
		case Index.AUDIO:
		case Index.CONTROL:
		case Index.STREAM:
		case Index.CAMERA_RELEASE:
			ret = true;
			break;
		// unselectable.
		case Index.CAMERA_NAME:		// カメラ名
		case Index.SEPARATOR:		// セパレータ
		default:
			break;
		}

		return ret;
	}

	/**
	 * NotifyDataSetChanged.
	 * UIスレッド以外から呼ばれた場合はUIスレッドへポストする.
	 */
	public void notifyDataSetChangedEx() {
		// Adapter notifications update views, which must happen on the main thread, so other
		// threads hand the call over through the handler.
		if (isUiThread() == true) {
			notifyDataSetChanged();
		} else {
			// The posted call runs later and redraws from whatever field values exist at that
			// moment.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
	protected boolean isUiThread() {
		boolean ret = false;
		// Compares against the main looper's thread captured in the constructor.
		if (Thread.currentThread().equals(uiThread) == true) {
			ret = true;
		}
		return ret;
	}

	/*
	 * -------------------------------- カメラ名表示行
	 */
	/**
	 * カメラ名ビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewCameraName(final ViewGroup parent) {

		// TwoLineListItem supplies the name line as text1 and the URL line as text2.
		LinearLayout ret = (LinearLayout) inflater.inflate(R.layout.camera_resource_name_item, parent, false);

		TwoLineListItem itemView = (TwoLineListItem)ret.findViewById(R.id.camera_resource_name_item_text);
		TextView nameView = itemView.getText1();
		TextView urlView = itemView.getText2();

		// With no camera, the header stays empty and is drawn disabled.
		if (cameraName != null) {
			// 選択可能に設定
			ret.setEnabled(true);
			// カメラ名
			nameView.setText(cameraName);
			// カメラ権限
			if (isAdmin == true) {
				// Admin rights put the admin icon left of the name and anything else puts the
				// operator icon; the 20 px padding separates icon and text.
				nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_admin, 0, 0, 0);
			} else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_operator, 0, 0, 0);
			}
			nameView.setCompoundDrawablePadding(20);
			// URL
			if (cameraUrl != null) {
				urlView.setText(cameraUrl);
			} else {
				// Clears the URL line when no URL is held.
				urlView.setText("");
			}
		} else {
			// 選択不可能に設定
			ret.setEnabled(false);
		}

		// Every row except the separator gets this background and 20 px horizontal padding.
		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- カメラ接続行
	 */
	/**
	 * カメラ接続ビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewCameraConnect(final ViewGroup parent) {
		// The connect row uses an app layout whose text1 is a CheckedTextView.
		View ret = inflater.inflate(R.layout.resource_list_connect_item, parent, false);

		CheckedTextView text = (CheckedTextView)ret.findViewById(android.R.id.text1);

		// テキスト
		text.setText(CONNECT_STRING);

		// Checked only when a camera is set and isConnected is true; for example, a name with
		// isConnected false gives an enabled but unchecked row.
		if (cameraName != null) {
			// 選択可能に設定
			text.setEnabled(true);
			if (isConnected == true) {
				// 接続中
				if (isConnected == true) {
					// カメラ接続成功
					text.setChecked(true);
				} else {
					// カメラ接続失敗 or 接続中
					text.setChecked(false);
				}
			} else {
				text.setChecked(false);
			}
		} else {
			// 選択不可能に設定
			text.setEnabled(false);
			// With no camera, the row is both disabled and unchecked, whatever isConnected holds.
			text.setChecked(false);
		}
		// チェックボックス
		text.setCheckMarkDrawable(R.drawable.checkbox);

		// Padding is applied to the row root here, not to the CheckedTextView.
		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- ビデオ行
	 */
	/**
	 * ビデオビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewVideo(final ViewGroup parent) {

		// The platform multiple-choice layout has a CheckedTextView as its root, so the inflated
		// view is cast directly.
		CheckedTextView ret = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);

		// ビデオアイコン/テキスト
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_video_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		// テキスト
		ret.setText(VIDEO_STRING);

		// Video, audio and control rows follow one rule: with a camera they are enabled and
		// checked from their flag, and without one they are disabled and unchecked.
		if (cameraName != null) {
			// 選択可能に設定
			ret.setEnabled(true);
			// ビデオフラグに応じたチェック状態に設定
			if (isVideoOn == true) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
		} else {
			// 選択不可能に設定
			ret.setEnabled(false);
			// チェックボックス
			ret.setChecked(false);
		}
		// チェックボックス
		ret.setCheckMarkDrawable(R.drawable.checkbox);

		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- オーディオ行
	 */
	/**
	 * オーディオビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewAudio(final ViewGroup parent) {

		// Built like the video row, with the sound icon and the audio flag.
		CheckedTextView ret = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);

		// オーディオアイコン/テキスト
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_sound_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		// テキスト
		ret.setText(AUDIO_STRING);

		if (cameraName != null) {
			// 選択可能に設定
			ret.setEnabled(true);
			// オーディオフラグに応じたチェック状態に設定
			if (isAudioOn == true) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
		} else {
			// 選択不可能に設定
			ret.setEnabled(false);
			// チェックボックス
			ret.setChecked(false);
		}
		// チェックボックス
		ret.setCheckMarkDrawable(R.drawable.checkbox);

		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- 操作行
	 */
	/**
	 * 操作ビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewControl(final ViewGroup parent) {

		// Built like the video row, with the control icon and the control flag.
		CheckedTextView ret = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);

		// 操作アイコン/テキスト
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_control_on, 0, 0, 0);
		ret.setCompoundDrawablePadding(20);
		// テキスト
		ret.setText(CONTROL_STRING);

		if (cameraName != null) {
			// 選択可能に設定
			ret.setEnabled(true);
			// コントロールフラグに応じたチェック状態に設定
			if (isControlOn == true) {
				ret.setChecked(true);
			} else {
				ret.setChecked(false);
			}
		} else {
			// 選択不可能に設定
			ret.setEnabled(false);
			// チェックボックス
			ret.setChecked(false);
		}
		// チェックボックス
		ret.setCheckMarkDrawable(R.drawable.checkbox);

		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- 送出開始通知行
	 */
	/**
	 * 送出開始通知ビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewStream(final ViewGroup parent) {

		// The platform single-line layout has a TextView as its root.
		TextView ret = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

		// テキスト
		ret.setText(STREAM_STRING);

		boolean enabled = false;

		// Enabled only when all of these hold: a camera is set, it is connected, the user is
		// admin, control is on, and neither recording nor frame-in REC is active. For example, an
		// admin with control on who is recording gets a disabled row.
		if (cameraName != null) {
			if (isConnected == true) {
				if ((isAdmin == true) && (isControlOn == true)) {
					if ((isRecording == false) && (isFrameInRec == false)) {
						enabled = true;
					}
				}
			}
		}
		ret.setEnabled(enabled);

		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_dummy, 0, 0, 0);
		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- カメラリリース行
	 */
	/**
	 * カメラリリースビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewCameraRelease(final ViewGroup parent) {

		TextView ret = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

		// テキスト
		ret.setText(CAMERA_RELEASE);

		// Enabled whenever a camera is set, whether or not it is connected.
		if (cameraName != null) {
			// 選択可能に設定
			ret.setEnabled(true);
		} else {
			// 選択不可能に設定
			ret.setEnabled(false);
		}

		ret.setBackgroundResource(R.drawable.resource_list);
		ret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_dummy, 0, 0, 0);

		ret.setPadding(20, 0, 20, 0);

		return ret;
	}

	/*
	 * -------------------------------- セパレータ行
	 */
	/**
	 * セパレータビューを取得する.
	 * @param parent 親ビュー
	 * @return ViewGroup
	 */
	private View getViewSeparator(final ViewGroup parent) {

		// The separator gets no background or padding, and isEnabled keeps it from being clicked.
		View ret = inflater.inflate(R.layout.resource_list_separator_item, parent, false);

		return ret;
	}

}
