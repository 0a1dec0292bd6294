/*
 * Shared paths of the camera's session pages for starting, continuing and finishing a session.
 */
package com.renvetro.streaming_camera.multi.middle.camera.connect;

public interface ConnectApi
{
	final static String PATH_START = "/php/session_start.php";
	final static String PATH_FINISH = "/php/session_finish.php";
	final static String PATH_CONTINUE = "/php/session_continue.php";
}
