package com.renvetro.streaming_camera.multi.platform.http;

parcelable ConnectInfo;
