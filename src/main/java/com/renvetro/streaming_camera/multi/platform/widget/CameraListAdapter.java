/*
 * Builds a camera list with LAN entries first, then WAN entries, then one trailing add-camera row,
 * so getCount is lan + wan + 1. Each camera row is compared by name and LAN flag with the entries
 * in connectedList. While any connected camera is active, every camera row is disabled; otherwise
 * a row matching a connected camera is disabled. The left image appears when the host also
 * matches, and it is enabled only if that connected camera is active. The setters copy the given
 * contents into the adapter's own lists.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.renvetro.streaming_camera.multi.R;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

import java.util.ArrayList;

public class CameraListAdapter extends CustomBaseAdapter {
	private static final String TAG = "C2N CameraListAdapter";
	private static final boolean D = false;
	
	public static final int WAN_MAX = 8;
	private final LayoutInflater inflater;
	private final ArrayList<DataBundle> wanList;
	private final ArrayList<DataBundle> lanList;
	private final ArrayList<DataBundle> connectedList;
	private TextView addButtonView;
	
	/**
	 * Keys read from, and in the case of IS_LAN written into, the DataBundle entries.
	 */
	public interface Params {
		String NAME = "name";
		String SCHEME = "scheme";
		String HOST = "host";
		String PORT = "port";
		String IS_LAN = "isLan";
		String IS_ACTIVE = "isActive";
	}
	
	/**
	 * Cached child views, stored in each camera row's tag so findViewById runs once per inflated
	 * view.
	 */
	public static class ViewHolder {
		public ImageView imageLeftView;
		public ImageView imageRightView;
		public TwoLineListItem twoLineListItem;
	}
	
	public CameraListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		wanList = new ArrayList<DataBundle>();
		lanList = new ArrayList<DataBundle>();
		connectedList = new ArrayList<DataBundle>();
	}
	
	public void setLan(ArrayList<DataBundle> list) {
		lanList.clear();
		lanList.addAll(list);
	}
	
	public void setWan(ArrayList<DataBundle> list) {
		wanList.clear();
		wanList.addAll(list);
	}
	
	public void setDisableCameraName(String[] array) {
	}
	
	public void setConnected(ArrayList<DataBundle> list) {
		connectedList.clear();
		connectedList.addAll(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		
		// The last position is always the add-camera row.
		if (position < getCount() - 1) {
			v = makeCameraListItem(convertView, parent);
			
			if (isActive()) {
				setEnabledViews(false, v);
			} else if (isEqualCamera(position, false) > 0) {
				setEnabledViews(false, v);
			} else {
				setEnabledViews(true, v);
			}
			
			setItemToView(position, v);
			setCheck(position, v);
		} else {
			v = makeAddCameraItem(parent);
		}

		return v;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public DataBundle getItem(int position) {
		DataBundle ret;
		int lanSize = lanList.size();
		
		if (position < lanSize) {
			ret = lanList.get(position);
			ret.putBool(Params.IS_LAN, true);
		} else {
			position -= lanSize;
			int wanSize = wanList.size();
			if (position < wanSize) {
				ret = wanList.get(position);
				ret.putBool(Params.IS_LAN, false);
			} else {
				ret = null;
			}
		}

		return ret;
	}

	@Override
	public int getCount() {
		int count;
		
		count = 0;
		count += wanList.size();
		count += lanList.size();
		return count + 1;
	}
	
	private View makeCameraListItem(View convertView, ViewGroup parent) {
		View view;
		
		// The add row carries a null tag, so a recycled add-row view is never reused as a camera
		// row; a fresh one is inflated instead.
		if (null != convertView) {
			if (null == convertView.getTag()) {
				view = inflater.inflate(R.layout.camera_list_item, parent, false);
			} else {
				view = convertView;
			}
		} else {
			view = inflater.inflate(R.layout.camera_list_item, parent, false);
		}
		
		Object holder = view.getTag();
		if (holder instanceof ViewHolder) {
			/* NOP */
		} else {
			holder = new ViewHolder();
			((ViewHolder) holder).imageLeftView = (ImageView) view.findViewById(R.id.camera_list_item_image_left);
			((ViewHolder) holder).twoLineListItem = (TwoLineListItem) view.findViewById(R.id.camera_list_item_text);
			((ViewHolder) holder).imageRightView = (ImageView) view.findViewById(R.id.camera_list_item_image_right);
			view.setTag(holder);
		}
		
		return view;
	}
	
	private View makeAddCameraItem(ViewGroup parent) {
		View view;
		
		// A single add-row view is created once and returned on every later call.
		if (addButtonView == null) {
			addButtonView = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			addButtonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_dummy, 0, 0, 0);
			addButtonView.setText(R.string.c2n_string_0010);
		}
		view = addButtonView;
		view.setBackgroundResource(R.drawable.camera_list_add);
		view.setTag(null);
		
		return view;
	}
	
	private boolean isActive() {
		boolean ret = false;
		
		for (DataBundle connectedCamera : connectedList) {
			// There is no break, so the result is true if any connected entry is active.
			if (connectedCamera.getBool(CameraListAdapter.Params.IS_ACTIVE)) {
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns 0 for no match, 1 when the matching connected entry is inactive and 2 when it is
	 * active. A match needs equal name and LAN flag, plus an equal host when isCheckHost is set,
	 * and the first matching connected entry decides.
	 */
	private int isEqualCamera(int position, boolean isCheckHost) {
		int ret = 0;
		
		DataBundle bundle2 = getItem(position);
		for (DataBundle bundle1 : connectedList) {
			if (bundle1 == null || bundle2 == null) continue;
			String name1 = bundle1.getString(Params.NAME);
			String host1 = bundle1.getString(Params.HOST);
			boolean isLan1 = bundle1.getBool(Params.IS_LAN);
			String name2 = bundle2.getString(Params.NAME);
			String host2 = bundle2.getString(Params.HOST);
			boolean isLan2 = bundle2.getBool(Params.IS_LAN);
			
			if (name1 != null && name1.equals(name2) && isLan1 == isLan2) {
				if (!isCheckHost) {
					ret = bundle1.getBool(Params.IS_ACTIVE) ? 2 : 1;
					break;
				}
				
				if (host1 != null && host1.equals(host2)) {
					ret = bundle1.getBool(Params.IS_ACTIVE) ? 2 : 1;
					break;
				}
			}
		}
		return ret;
	}
	
	private void setEnabledViews(boolean isEnabled, View v) {
		ViewHolder holder;
		if (null != v) {
			holder = (ViewHolder) v.getTag();
			
			// Only the row, its first text line and its right image change state; the second line
			// and the left image are left alone.
			v.setEnabled(isEnabled);
			if (null != holder) {
				if (null != holder.twoLineListItem) {
					holder.twoLineListItem.getText1().setEnabled(isEnabled);
				}
				if (null != holder.imageRightView) {
					holder.imageRightView.setEnabled(isEnabled);
				}
			}
		}
	}
	
	private void setItemToView(int position, View v) {
		DataBundle bundle;
		ViewHolder holder;
		
		bundle = getItem(position);
		if (null != bundle) {
			boolean isLan = bundle.getBool(Params.IS_LAN);
			
			holder = null;
			if (null != v) {
				holder = (ViewHolder) v.getTag();
				if (isLan) {
					v.setBackgroundResource(R.drawable.camera_list_lan);
				} else {
					v.setBackgroundResource(R.drawable.camera_list_wan);
				}
			}
			
			if (null != holder) {
				String host = bundle.getString(Params.HOST);
				int port = bundle.getInt(Params.PORT);
				holder.twoLineListItem.getText1().setText(bundle.getString(Params.NAME));
				holder.twoLineListItem.getText2().setText("http://" + host + ":" + port);
				
				if (isLan) {
					holder.imageRightView.setImageResource(R.drawable.ic_icon_list_lan);
				} else {
					holder.imageRightView.setImageResource(R.drawable.ic_icon_list_wan);
				}
			}
		}
	}
	
	private void setCheck(int position, View v) {
		ViewHolder holder;
		
		holder = null;
		if (null != v) {
			holder = (ViewHolder) v.getTag();
		}
		
		if (null != holder) {
			// Hidden first because rows are recycled and a previous item may have shown the image.
			holder.imageLeftView.setVisibility(View.INVISIBLE);
			// 1 shows the image disabled, 2 shows it enabled, and 0 leaves it hidden.
			switch (isEqualCamera(position, true)) {
			case 1:
				holder.imageLeftView.setEnabled(false);
				holder.imageLeftView.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.imageLeftView.setEnabled(true);
				holder.imageLeftView.setVisibility(View.VISIBLE);
				break;
			default:
				/* NOP */
			}
		}
	}
	
}
