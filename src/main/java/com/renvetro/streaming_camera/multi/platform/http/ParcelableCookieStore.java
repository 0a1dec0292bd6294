/*
 * Keeps cookies as ParcelableCookie copies in a list, so the HTTP client can use the Apache
 * CookieStore interface and the whole store can be parcelled as one typed list. Cookies from any
 * source are copied on entry. An added cookie replaces a stored one of the same identity as judged
 * by CookieIdentityComparator.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieIdentityComparator;

public class ParcelableCookieStore implements CookieStore, Parcelable {

    private ArrayList<ParcelableCookie> cookies = new ArrayList<ParcelableCookie>();

    /**
     * Treats two cookies as the same when their name, domain and path match under the comparator's
     * rules.
     */
    private Comparator<Cookie> cookieComparator = new CookieIdentityComparator();

    public ParcelableCookieStore() {
        super();
    }

    public ParcelableCookieStore(Parcel in) {
        super();

        // Replaces the default empty list with one read through ParcelableCookie.CREATOR, matching
        // writeTypedList.
        cookies = in.createTypedArrayList(ParcelableCookie.CREATOR);
    }

    /**
     * Copies every cookie of the given store, expired ones included. A null store or a null list
     * gives an empty store.
     */
    public ParcelableCookieStore(CookieStore cookieStore) {
        super();

        List<Cookie> src = null;
        if(null != cookieStore) {
            src = cookieStore.getCookies();
        }
        if(null != src) {
            for(Cookie _cookie : src) {
                cookies.add(new ParcelableCookie(_cookie));
            }
        }
    }

    public int size() {
        return cookies.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeTypedList(cookies);
    }

    @Override
    public void addCookie(Cookie cookie) {
        if(null != cookie) {
            ParcelableCookie add = new ParcelableCookie(cookie);
            // replace an existing cookie with the same identity
            Iterator<ParcelableCookie> it = cookies.iterator();
            while(it.hasNext()) {
                ParcelableCookie tmp = it.next();
                if(0 == cookieComparator.compare(add, tmp)) {
                    it.remove();
                    break;
                }
            }
            // The old cookie is removed before this check, so adding an already expired cookie
            // deletes the stored one of that identity and stores nothing.
            if(!cookie.isExpired(new Date())) {
                cookies.add(add);
            }
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public boolean clearExpired(Date date) {
        boolean ret = false;
        if(null != date) {
            for(Iterator<ParcelableCookie> it = cookies.iterator(); it.hasNext();) {
                if(it.next().isExpired(date)) {
                    it.remove();
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public List<Cookie> getCookies() {
        // Returns a new list, so callers can change it without changing the store, but the cookie
        // objects themselves are shared.
        List<Cookie> ret = new ArrayList<Cookie>(cookies);
        return ret;
    }

    @Override
    public String toString() {
        return cookies.toString();
    }

    public static final Parcelable.Creator<ParcelableCookieStore> CREATOR = new Parcelable.Creator<ParcelableCookieStore>() {

        @Override
        public ParcelableCookieStore createFromParcel(Parcel in) {
            return new ParcelableCookieStore(in);
        }

        @Override
        public ParcelableCookieStore[] newArray(int size) {
            return new ParcelableCookieStore[size];
        }
    };
}
