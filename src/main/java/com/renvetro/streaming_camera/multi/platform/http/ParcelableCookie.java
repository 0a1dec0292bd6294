/*
 * Holds an HTTP cookie's fields in one class that implements both the Apache Cookie interface and
 * Android Parcelable. A cookie taken from the HTTP client can then be written to a Parcel and
 * rebuilt through CREATOR. Ports and the secure flag are not stored: getPorts always returns null
 * and isSecure always returns false, so copying from another Cookie drops them. writeToParcel and
 * the Parcel constructor must handle the fields in the same order.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.apache.http.cookie.Cookie;

public class ParcelableCookie implements Cookie, Parcelable {
    private String comment;
    private String commentURL;
    private String domain;
    private Date expiryDate;
    private String name;
    private String path;

    private String value;
    private int version;

    public ParcelableCookie() {
        super();

        this.comment = null;
        this.commentURL = null;
        this.domain = null;
        this.expiryDate = null;
        this.name = null;
        this.path = null;
        this.value = null;
        this.version = 0;
    }

    /**
     * None of the four arguments may be null, since new String would throw a NullPointerException.
     * With no expiry date the result is not persistent.
     */
    public ParcelableCookie(String name, String value, String domain, String path) {
        super();

        this.comment = null;
        this.commentURL = null;
        this.domain = new String(domain);
        this.expiryDate = null;
        this.name = new String(name);
        this.path = new String(path);
        this.value = new String(value);
        this.version = 0;
    }

    /**
     * A null source gives a cookie with all fields null and version 0 instead of an exception.
     */
    public ParcelableCookie(Cookie src) {
        super();

        if(null != src) {
            this.comment = src.getComment();
            this.commentURL = src.getCommentURL();
            this.domain = src.getDomain();
            this.expiryDate = src.getExpiryDate();
            this.name = src.getName();
            this.path = src.getPath();
            this.value = src.getValue();
            this.version = src.getVersion();
        } else {
            this.comment = null;
            this.commentURL = null;
            this.domain = null;
            this.expiryDate = null;
            this.name = null;
            this.path = null;
            this.value = null;
            this.version = 0;
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them: comment, commentURL, domain, the
     * expiry date as a Serializable, name, path, value and version. A null Parcel gives an empty
     * cookie.
     */
    public ParcelableCookie(Parcel in) {
        super();

        if(null != in) {
            this.comment = in.readString();
            this.commentURL = in.readString();
            this.domain = in.readString();
            this.expiryDate = (Date)in.readSerializable();
            this.name = in.readString();
            this.path = in.readString();
            this.value = in.readString();
            this.version = in.readInt();
        } else {
            this.comment = null;
            this.commentURL = null;
            this.domain = null;
            this.expiryDate = null;
            this.name = null;
            this.path = null;
            this.value = null;
            this.version = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(comment);
        out.writeString(commentURL);
        out.writeString(domain);
        out.writeSerializable(expiryDate);
        out.writeString(name);
        out.writeString(path);
        out.writeString(value);
        out.writeInt(version);
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getCommentURL() {
        return commentURL;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public Date getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int[] getPorts() {
        return null;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public boolean isExpired(Date date) {
        boolean ret = false;
        if(null != date && null != expiryDate && expiryDate.getTime() <= date.getTime()) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isPersistent() {
        boolean ret = false;
        if(null != expiryDate) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(getClass().getName()).append("[")
           .append("comment:").append(comment)
           .append(",commentURL:").append(commentURL)
           .append(",domain:").append(domain)
           .append(",expiryDate:").append(expiryDate)
           .append(",name:").append(name)
           .append(",path:").append(path)
           .append(",value:").append(value)
           .append(",version:").append(version)
           .append("]");
        return buf.toString();
    }

    /**
     * Android looks up this static field to rebuild the object, for instance when
     * ParcelableCookieStore reads its typed list.
     */
    public static final Parcelable.Creator<ParcelableCookie> CREATOR = new Parcelable.Creator<ParcelableCookie>() {

        @Override
        public ParcelableCookie createFromParcel(Parcel in) {
            return new ParcelableCookie(in);
        }

        @Override
        public ParcelableCookie[] newArray(int size) {
            return new ParcelableCookie[size];
        }
    };
}
