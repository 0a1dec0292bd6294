package com.renvetro.streaming_camera.multi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
