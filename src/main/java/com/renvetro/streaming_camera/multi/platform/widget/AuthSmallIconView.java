/*
 * Icon view that shows one of two small drawables through IndexIconView; ADMIN (0) and OPERATOR
 * (1) index the table given to the superclass.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

public class AuthSmallIconView extends IndexIconView {
	public static final int ADMIN = 0;
	public static final int OPERATOR = 1;
	
	public static final int COUNT = 2;
	
	private final static int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[ADMIN] = R.drawable.icon_view_admin_small;
		RESOURCES[OPERATOR] = R.drawable.icon_view_operator_small;
	}
	public AuthSmallIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}

}
