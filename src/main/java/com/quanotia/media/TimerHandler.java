/*
 * Each what-1 message decrements the timer's countdown, copies it to remainingTime and reposts
 * itself a second later. When the countdown reaches zero, remainingTime becomes -1, which
 * checkFaceTimeout reads as a timeout.
 */
package com.quanotia.media;

import android.os.Handler;
import android.os.Message;

/**
 * 课程人脸识别定时器
 */
final class TimerHandler extends Handler{
	
	final FaceTimer timer;
	
	TimerHandler(FaceTimer timer){
		this.timer=timer;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			timer.countdown--;
			timer.remainingTime=timer.countdown;
			if(timer.countdown>0){
				Message newMsg=timer.timerHandler.obtainMessage(1);
				timer.timerHandler.sendMessageDelayed(newMsg,1000);
			}else{
				// Starting from a countdown of 2: one tick leaves 1 and reposts, and the next
				// reaches 0 and sets -1.
				timer.remainingTime=-1L;
			}
			break;
		}
		super.handleMessage(msg);
	}

}
