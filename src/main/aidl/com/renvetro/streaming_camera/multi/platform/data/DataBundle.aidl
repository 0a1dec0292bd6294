package com.renvetro.streaming_camera.multi.platform.data;

parcelable DataBundle;
