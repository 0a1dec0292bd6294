/*
 * Wraps an Android Bundle of booleans, ints, doubles, strings and string arrays, and makes it
 * Parcelable by writing the whole Bundle into a parcel and reading it back through CREATOR.
 * Equality compares the key count and then each stored value with equals, and toString lists every
 * key and value.
 */
package com.renvetro.streaming_camera.multi.platform.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public class DataBundle implements Parcelable{
	private final Bundle bundle;

	public DataBundle() {
		super();
		bundle = new Bundle();
	}

	/**
	 * Copies the other bundle's entries into a new Bundle, so later puts on either object do not
	 * change the other; a null argument gives an empty bundle.
	 */
	public DataBundle(DataBundle data) {
		super();
		if (data != null) {
			bundle = new Bundle(data.bundle);
		}
		else
			bundle = new Bundle();
	}

	private DataBundle(Parcel in) {
		super();
		if (in != null)
			bundle = in.readBundle();
		else
			bundle = new Bundle();
	}

	public void clear() {
		bundle.clear();
	}

	/**
	 * Replaces rather than merges: existing entries are cleared first, and a null argument leaves
	 * this bundle empty.
	 */
	public void putAll(DataBundle data) {
		bundle.clear();
		if (data != null) {
			bundle.putAll(data.bundle);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeBundle(bundle);
	}

	/** Parcelable.Creatorインターフェースを実装した静的フィールド「CREATOR」を用意する */
	public static final Parcelable.Creator<DataBundle> CREATOR
			= new Parcelable.Creator<DataBundle>() {
		public DataBundle createFromParcel(Parcel in) {
			return new DataBundle(in);
		}

		public DataBundle[] newArray(int size) {
			return new DataBundle[size];
		}
	};

	public boolean containsKey(String key) {
		boolean ret;
		ret = this.bundle.containsKey(key);
		return ret;
	}

	/**
	 * Like the other getters, returns the Bundle default when the key is absent or holds another
	 * type: false, 0, 0.0 or null.
	 */
	public boolean getBool(String key) {
		boolean ret;
		ret = this.bundle.getBoolean(key);
		return ret;
	}

	public void putBool(String key,boolean value) {
		this.bundle.putBoolean(key, value);
	}

	public int getInt(String key) {
		int ret;
		ret = this.bundle.getInt(key);
		return ret;
	}

	public void putInt(String key,int value) {
		this.bundle.putInt(key, value);
	}

	public String getString(String key) {
		String ret;
		ret = this.bundle.getString(key);
		return ret;
	}

	public void putString(String key,String value) {
		this.bundle.putString(key, value);
	}

	public String[] getStringArray(String key) {
		String[] ret;
		ret = this.bundle.getStringArray(key);
		return ret;
	}

	public void putStringArray(String key,String[] value) {
		this.bundle.putStringArray(key, value);
	}

	public double getDouble(String key) {
		double ret;
		ret = this.bundle.getDouble(key);
		return ret;
	}

	/**
	 * The boxed value is unboxed for Bundle.putDouble, so passing null throws
	 * NullPointerException.
	 */
	public void putDouble(String key,Double value) {
		this.bundle.putDouble(key, value);
	}

	public int size() {
		return this.bundle.size();
	}



	@Override
	public boolean equals(Object data) {
		boolean result = false;
		if (data instanceof DataBundle) {
			DataBundle temp = (DataBundle)data;
			Bundle other = temp.bundle;
			if (this.size() == other.size()) {
				result = equalsBundle(other);
			}
		}
		return result;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder((new StringBuilder(String.valueOf(getClass().getName()))).append("[").toString());
		Set<String> thisKeySet = bundle.keySet();
		Object o = null;
		for (String key : thisKeySet)
		{
			if (key != null)
				o = bundle.get(key);
			builder.append(key).append(":").append(o).append(",");
		}
		builder.append("END]");
		return builder.toString();
	}

	private boolean equalsBundle(Bundle other) {
		boolean result = false;
		Set<String> thisKeySet = this.bundle.keySet();
		for (String key :thisKeySet) {
			if (key != null) {
				Object thisData = this.bundle.get(key);
				if (thisData == null) {
					if (other.get(key) != null) {
						return result;
					}
				} else if (!thisData.equals(other.get(key))){
					return result;
				}
			}
		}
		result = true;
		return result;
	}
}
