/*
 * Declares the pan/tilt/zoom status monitor. It starts and stops polling, forwards single status
 * requests for mecha or digital listeners, takes PTZ, DIS and one-time notifiers, and copies the
 * latest reading into a PTZModel.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.monitor;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.DISStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PTZStatusNotifiable;

public interface PTZMonitor {
	boolean isMonitoring();
	boolean startMonitoring();
	boolean stopMonitoring();
	boolean request(PTZStatus.OnPTZStatusListener listener);
	boolean request(DigitalPTZStatus.OnDigitalPTZStatusListener listener);
	/**
	 * In PTZMonitorImpl this returns false and leaves the model untouched until two valid readings
	 * have arrived since the previous call.
	 */
	boolean updatePTZ(PTZModel ptzModel);
	void setPTZStatusNotifier(PTZStatusNotifiable statusNotifier);
	void setDISStatusNotifier(DISStatusNotifiable statusNotifier);
	void setOneTimeNotifier(PTZStatusNotifiable oneTimeNotifier);
	void clearNotifiers();
	int[] getLatestPTZ();
}
