/*
 * Plays raw 16-bit mono PCM by streaming InputStreams into an Android AudioTrack on a dedicated
 * handler thread. Calls must go init with a format constant, then start, before writeStream
 * accepts data; stop returns to READY and deinit releases the thread and track. The inner Info
 * object holds the lifecycle state and the written and played byte counters, which the caller and
 * the playback thread share, so getBufferedSize can report queued bytes not yet accepted by the
 * track.
 */
package com.renvetro.streaming_camera.multi.platform.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;

public class LPCMPlayer {
	private final static String TAG = "C2N LPCMPlayer";
	private static final boolean D = false;

	public static final int FORMAT_16BIT_8K_MONO = 1;
	public static final int FORMAT_16BIT_16K_MONO = 2;
	private static final int WRITE_BUFFER_SIZE = 1024;

	// thread 
	private final byte[] buffer = new byte[WRITE_BUFFER_SIZE]; 

	/**
	 * Every accessor is synchronized on the Info instance, so the caller thread and the playback
	 * thread see consistent state and counters.
	 */
	private class Info{
		public static final int IDLE = 0;
		public static final int INIT = 1;
		public static final int READY = 2;
		public static final int PLAYING = 3;
		public static final int STOPPING = 4;
		public static final int DEINIT = 5;
		
		private int state = IDLE;
		private int totalWriteSize = 0;
		private int totalPlayedSize = 0;
		
		public Info(){
			
		}

		public synchronized void setState(int newState){
			state = newState;
		}

		public synchronized int getState(){
			return state;
		}

		public synchronized void resetSize(){
			totalWriteSize = 0;
			totalPlayedSize = 0;
		}

		public synchronized void addWriteSize(int size){
			totalWriteSize += size;
		}

		public synchronized void addPlayedSize(int size){
			totalPlayedSize += size;
		}
		
		public synchronized int getBufferedSize(){
			int ret = totalWriteSize - totalPlayedSize;
			return ret;
		}
	}
	
	// member
	private final Info info;
	/**
	 * Bytes per sample frame, set to 2 for both supported 16-bit mono formats.
	 */
	private int FrameSize = 0;
	private AudioTrack audioTrack = null;
	private HandlerThread thread = null;
	private Handler handler = null;

	public LPCMPlayer(){
		info = new Info();
		info.setState(Info.IDLE);
	}
	
	public boolean init(int format){
		boolean res = false;
		
		// Works only from IDLE, so a second init without deinit returns false and keeps the
		// existing track.
		if(Info.IDLE == info.getState()){
			info.setState(Info.IDLE);

			boolean audioFormatError = false;
			int sampleRate = 0;
			int channelConfig = 0;
			int audioFormat = 0;
			
			// audioFormatError is set true only for the two supported formats; any other value
			// leaves it false, so nothing is created and init returns false.
			switch(format){
				case FORMAT_16BIT_8K_MONO:
					audioFormatError = true;
					sampleRate = 8000;
					channelConfig = AudioFormat.CHANNEL_OUT_MONO;
					audioFormat = AudioFormat.ENCODING_PCM_16BIT;
					FrameSize = 2;
					break;
				case FORMAT_16BIT_16K_MONO:
					audioFormatError = true;
					sampleRate = 16000;
					channelConfig = AudioFormat.CHANNEL_OUT_MONO;
					audioFormat = AudioFormat.ENCODING_PCM_16BIT;
					FrameSize = 2;
					break;
				default:
					break;
			}

			if(true == audioFormatError){
				int audioBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);

				audioTrack = new AudioTrack(
						AudioManager.STREAM_MUSIC,
						sampleRate, channelConfig,
						audioFormat, audioBufferSize,
						AudioTrack.MODE_STREAM);

				// create thread 
				if(null != thread){
					thread.quit();
					thread = null;
				}
				thread = new HandlerThread(TAG);
				thread.start();
				handler = new Handler(thread.getLooper()); 
				
				res = true;
				info.setState(Info.READY);
			}
		}

		return res;
	}
	
	public void deinit(){
		// stop() runs while the state can still be PLAYING and the track still exists, because it
		// stops the track and resets the size counters only then.
		stop();
		info.setState(Info.DEINIT);
		
		// delete thread 
		if(null != thread){
			thread.quit();
			thread = null;
		}
		
		// free audio track 
		if(null != audioTrack){
			audioTrack.release();
			audioTrack = null;
		}
		
		info.setState(Info.IDLE);
	}
	
	public int writeStream(final InputStream in){
		int res = -1;
		if(null != in){
			try{
				res = in.available();
			}catch(IOException e){
				// do nothing
			}
		}
		
		// Data is accepted only while PLAYING, and the available() count is added to the written
		// total before the read is queued.
		if(((res > 0)) && (info.PLAYING == info.getState()) && (null != handler)){
			info.addWriteSize(res);
			handler.post(new Runnable(){
				@Override
				public void run() {
					LPCMPlayer.this.write(in);
				}
			});
		}
		
		return res;
	}
	
	public int getBufferedSize(){
		return info.getBufferedSize();
	}
	
	/**
	 * Reads up to 1024 bytes at a time until end of stream, writes each chunk to the track, and
	 * adds the accepted count to the played total before closing the stream. Chunks read while
	 * getAudioTrack returns null, and failed writes, are never counted. Example: writeStream sees
	 * 4096 bytes available; after two accepted 1024-byte chunks, getBufferedSize is 2048.
	 */
	private void write(InputStream in){
		try{
			in.available();
			while(true){
				int readSize = in.read(buffer, 0, WRITE_BUFFER_SIZE);
				if(0 < readSize){
					AudioTrack audio = getAudioTrack();
					if(null != audio){
						int res = audio.write(buffer, 0, readSize);
						if(AudioTrack.ERROR_INVALID_OPERATION == res){
							// write failed; not counted as played
						}else if(AudioTrack.ERROR_BAD_VALUE == res){
							// write failed; not counted as played
						}else{
							info.addPlayedSize(res);
						}
					}
				}else if(-1 == readSize){
					break;
				}
			}

			in.close();
			
		}catch(IOException e){
			
		}
	}

	public void stop(){
		if(Info.PLAYING == info.getState()){
			// STOPPING is set first, so writeStream rejects new data while the track halts and the
			// counters are zeroed.
			info.setState(Info.STOPPING);
			
			AudioTrack audio = getAudioTrack();
			if(null != audio){
				audio.stop();
			}
			
			info.resetSize();
			
			info.setState(Info.READY);
		}
	}
	
	public void start(){
		AudioTrack audio = getAudioTrack();
		
		if((info.READY == info.getState()) && (null != audio)){
			info.setState(Info.PLAYING);
			audio.play();
		}
	}
	
	/**
	 * Returns null unless the track exists and finished initialization, so callers never play or
	 * write to an unusable track.
	 */
	private synchronized AudioTrack getAudioTrack(){
		AudioTrack ret = null;
		if((null != audioTrack) 
				&& (AudioTrack.STATE_INITIALIZED == audioTrack.getState())){
			ret = audioTrack;
		}
		return ret;
	}
}
