/*
 * Holds one integer state behind the object's lock so that threads can read it, overwrite it, or
 * change it only when it matches an expected value.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

public class StateMachine
{
	private int state;

	public StateMachine(int init)
	{
		state = init;
	}

	/**
	 * Compare-and-set: with state 3, set(5, 3) stores 5 and returns true, while set(5, 4) leaves 3
	 * in place and returns false.
	 */
	public synchronized boolean set(int next, int prev)
	{
		boolean result = false;
		if (state == prev)
		{
			result = true;
			state = next;
		}
		return result;
	}
	public synchronized void set(int next)
	{
		state = next;
	}
	public synchronized int get()
	{
		return state;
	}
	public synchronized boolean isThisState(int expected)
	{
		boolean result = false;
		if (state == expected)
		{
			result = true;
		}
		return result;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName());
		sb.append("[state=");
		sb.append(get());
		sb.append("]");
		return sb.toString();
	}
}
