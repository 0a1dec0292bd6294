package com.renvetro.streaming_camera.multi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;

/**
 * Binder interface of SelectorService, implemented by SelectorService.IBindStubImpl.
 */
interface IBindSelector {
	void stop();
	void setStartedFlag();
	boolean getStartedFlag();
	int getActivePort();
	void setActivePort(int port);
	boolean setCamera(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port);
	boolean setCameraWithAuth(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port, String user, String pass);
	boolean clearCameraActive();
	boolean clearCamera(int port);
	boolean connectCameraActive();
	boolean connectCamera(int port);
	boolean disconnectCameraActive();
	boolean disconnectCamera(int port);
	boolean isActive(int port);
	boolean hasCamera(int port);
	boolean isConnected(int port);
	boolean isLan(int port);
	boolean isVideoOn(int port);
	boolean isAudioOn(int port);
	boolean isControlOn(int port);
	boolean setResource(int port, boolean video, boolean audio, boolean control);
	String getCameraName(int port);
	ConnectInfo getConnectInfo(int port);
	DataBundle getHelloInfo(int port);
	boolean updateHelloActive();
	boolean updateHello(int port);
	boolean swapPort(int port_a, int port_b);
	int getCameraState(int port);
}
