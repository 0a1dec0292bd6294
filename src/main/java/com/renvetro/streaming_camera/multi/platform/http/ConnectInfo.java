/*
 * Holds the connection settings for one HTTP target: credentials, scheme, host, port and a cookie
 * store. It can be passed through an Android Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so a change to one must be made in the other too.
 * The copy constructor builds new String objects for each non-null text field and a new
 * ParcelableCookieStore when the source has one.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectInfo implements Parcelable {
	public String			user		= null;
	public String			pass		= null;
	public String			scheme		= null;
	public String			host		= null;
	/**
	 * -1 marks the port as unset; both the no-argument constructor and the null-Parcel constructor
	 * give this value.
	 */
	public int				port		= -1;
	public ParcelableCookieStore	cookieStore	= null;


	public ConnectInfo() {
		user		= null;
		pass		= null;
		scheme		= null;
		host		= null;
		port		= -1;

		cookieStore	= null;
	}

	/**
	 * Reads every field of info without a null check on info itself, so a null argument throws
	 * NullPointerException.
	 */
	public ConnectInfo(ConnectInfo info) {
		if( null != info.user ) {
			user = new String(info.user);
		} else {
			user = null;
		}
		if( null != info.pass ) {
			pass = new String(info.pass);
		} else {
			pass = null;
		}
		if( null != info.scheme ) {
			scheme = new String(info.scheme);
		} else {
			scheme = null;
		}
		if( null != info.host ) {
			host = new String(info.host);
		} else {
			host = null;
		}
		port = info.port;

		if( null != info.cookieStore ) {
			cookieStore = new ParcelableCookieStore(info.cookieStore);
		} else {
			cookieStore = null;
		}
	}

	/**
	 * A null Parcel gives the same empty state as the no-argument constructor instead of throwing.
	 */
	public ConnectInfo(Parcel in) {
		if( null != in ) {
			user	= in.readString();
			pass	= in.readString();
			scheme	= in.readString();
			host	= in.readString();
			port	= in.readInt();

			// The class loader of ParcelableCookieStore is passed so the Parcel can rebuild it. A
			// null store written by writeParcelable reads back as null.
			cookieStore	= in.readParcelable(ParcelableCookieStore.class.getClassLoader());
		} else {
			user		= null;
			pass		= null;
			scheme		= null;
			host		= null;
			port		= -1;

			cookieStore	= null;
		}
	}
	
	@Override  
	public int describeContents() {  
		return 0;  
	}  
	
	/**
	 * The write order of user, pass, scheme, host, port and cookie store must match the read order
	 * in ConnectInfo(Parcel).
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {  
		out.writeString(user);
		out.writeString(pass);
		out.writeString(scheme);
		out.writeString(host);
		out.writeInt(port);

		out.writeParcelable(cookieStore, 0);
	}
	
	public static final Parcelable.Creator<ConnectInfo> CREATOR
	= new Parcelable.Creator<ConnectInfo>() {
		public ConnectInfo createFromParcel(Parcel in) {
			return new ConnectInfo(in);
		}
		
		public ConnectInfo[] newArray(int size) {
			return new ConnectInfo[size];
		} 
	};

	public String toString() {
		return getClass().getName()
		+ "[user="		+ user
		+ ",pass="		+ pass
		+ ",scheme="	+ scheme
		+ ",host="		+ host
		+ ",port="		+ port
		+ ",cookieStore="	+ cookieStore
		+ "]";
	}

	public String toStringUrl() {
		return "http"
		+ "://"	+ host
		+ ":"	+ port
		;
	}
}
