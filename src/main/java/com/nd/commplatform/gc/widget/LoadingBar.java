/*
 * A row of five dots animated by lighting one dot at a time. A background AnimationThread ticks
 * every 300 ms and sends the frame number through DotHandler to the thread that built the view.
 * There setActiveDot lights that dot and dims the one before it. start, pause and stop move the
 * thread through its states; once it is stopped, start does nothing, so the bar cannot be
 * restarted.
 */
package com.nd.commplatform.gc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.commplatform.support.DensityUtil;
import com.nd.commplatform.support.ResourceIds;

public class LoadingBar extends LinearLayout {

	private ImageView[] dots;
	private DotHandler handler;
	private AnimationThread worker;
	
	/**
	 * Built in the constructor with no Looper argument, so it handles messages on the thread that
	 * created the bar, and that thread must have a Looper.
	 */
	class DotHandler extends Handler {
		private DotHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			setActiveDot(msg.what);
		}
	}
	
	class AnimationThread extends Thread {

		private static final int FRAME_DELAY_MS = 300;
		
		private static final int STATE_IDLE = 0;
		private static final int STATE_RUNNING = 1;
		private static final int STATE_PAUSED = 2;
		private static final int STATE_STOPPED = 3;
		
		private boolean running;
		private boolean paused;
		private int frame;
		
		/**
		 * Volatile because LoadingBar's control methods read it from another thread. start moves
		 * it from IDLE to RUNNING, the thread sets PAUSED when it begins waiting, resumeAnimation
		 * sets RUNNING again and terminate sets STOPPED.
		 */
		private volatile int state = STATE_IDLE;

		public AnimationThread() {
		}
		
		/**
		 * Only sets the flag. The state becomes PAUSED once the thread reaches its wait after the
		 * current sleep.
		 */
		public void pauseAnimation() {
			paused = true;
		}

		public synchronized void resumeAnimation() {
			state = STATE_RUNNING;
			paused = false;
			notify();
		}
		
		/**
		 * Wakes a paused thread, so run ends instead of waiting.
		 */
		public synchronized void terminate() {
			state = STATE_STOPPED;
			running = false;
			notify();
		}
		
		@Override
		public void run() {
			
			frame = 0;
			
			running = true;
			paused = false;
			
			try {
				// Each pass sleeps, waits if paused, then posts the frame. Frames cycle 0, 1, 2,
				// 3, 4, 0, one for each of the five dots.
				while (running) {
					Thread.sleep(FRAME_DELAY_MS);
					
					// Waits on this thread's monitor; resumeAnimation's or terminate's notify
					// wakes it. Once terminated it does not wait.
					if (paused) {
						synchronized (this) {
							if (running) {
								state = STATE_PAUSED;
								wait();
							}
						}
					}
					
					handler.obtainMessage(frame).sendToTarget();
					
					frame++;
					if (frame == 5) {
						frame = 0;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * State is marked RUNNING after the thread launches. Thread.start throws
		 * IllegalThreadStateException on a second call, which is why LoadingBar calls it only from
		 * IDLE.
		 */
		@Override
		public synchronized void start() {
			super.start();
			state = STATE_RUNNING;
		}
	}
	
	public LoadingBar(Context context) {
		super(context);
		init();
	}
	
	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		// Dots are 9 dp square with 3 dp side margins, scaled to the screen density, and equal
		// weights spread the five across the bar.
		int dotDimPadding = DensityUtil.dipToPx(getContext(), 3);
		int dotDimSize = DensityUtil.dipToPx(getContext(), 9);
		LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(dotDimSize, dotDimSize);
		dotLayoutParams.weight = 1.0f;
		dotLayoutParams.setMargins(dotDimPadding, 0, dotDimPadding, 0);
		
		dots = new ImageView[5];
		
		ImageView dot = null;
		for (int i = 0; i < dots.length; i++) {
			dot = createDot();
			dots[i] = dot;
			addView(dot, dotLayoutParams);
		}
		initWorker();
	}
	
	/**
	 * Index must be 0 to 4. For example, index 0 lights dots[0] and dims dots[4]; index 3 lights
	 * dots[3] and dims dots[2].
	 */
	private void setActiveDot(int index) {
		dots[index].setBackgroundResource(ResourceIds.DrawableIds.loading_dot_active);
		if (index == 0) {
			dots[4].setBackgroundResource(ResourceIds.DrawableIds.loading_dot_idle);
		} else {
			dots[index - 1].setBackgroundResource(ResourceIds.DrawableIds.loading_dot_idle);
		}
	}
	
	private void initWorker() {
		handler = new DotHandler();
		worker = new AnimationThread();
	}
	
	private ImageView createDot() {
		ImageView dot = new ImageView(getContext());
		dot.setBackgroundResource(ResourceIds.DrawableIds.loading_dot_idle);
		return dot;
	}
	
	public boolean isStop(){
		return worker.state == AnimationThread.STATE_STOPPED;
	}
	
	public void pause(){
		if(worker.state == AnimationThread.STATE_RUNNING)worker.pauseAnimation();
	}
	
	public void start(){
		if(worker.state == AnimationThread.STATE_IDLE) worker.start();
		else if(worker.state == AnimationThread.STATE_PAUSED) worker.resumeAnimation();
	}
	
	public void stop() {
		if(worker.state == AnimationThread.STATE_RUNNING){
			worker.terminate();
		}
		else if(worker.state == AnimationThread.STATE_IDLE) {
			// The thread never started; it is marked stopped, as after stop from running.
			worker.terminate();
		}
		else if(worker.state == AnimationThread.STATE_PAUSED) {
			// Marked stopped, then interrupting the waiting thread ends run.
			worker.terminate();
			worker.interrupt();
		}
	}
}
