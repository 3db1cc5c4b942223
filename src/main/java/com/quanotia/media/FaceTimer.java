/*
 * Counts down a face-check interval in whole seconds. setIntervalMinutes sets the length, and
 * startCountdown posts a one-second message that TimerHandler keeps reposting while time remains.
 * checkFaceTimeout reports the expiry and starts the next run.
 */
package com.quanotia.media;

import android.os.Handler;
import android.os.Message;

import com.quanotia.util.Logger;

/**
 * 定时人脸识别控制类
 */
public final class FaceTimer {

	private Long totalTime=Long.MAX_VALUE;
	Long remainingTime=Long.MAX_VALUE;
	final Handler timerHandler=new TimerHandler(this);
	Long countdown=0L;
	
	/**
	 * 启动定时器
	 */
	public final void startCountdown(){
		countdown=remainingTime;//获得剩余时间
		Message msg=timerHandler.obtainMessage(1);
		timerHandler.sendMessageDelayed(msg, 1000);//每秒递减1
	}
	
	/**
	 * 设置人脸识别的间隔时间（设置定时识别）
	 * @param interval
	 */
	public final void setIntervalMinutes(int interval){
		int seconds=60;//60秒
		totalTime=(long)interval*seconds;//获得间隔的秒数
		remainingTime=totalTime;//剩余时间等于初始时间
		Logger.log("定时人脸识别进行控制-间隔时间："+remainingTime);
	}
	
	public final boolean checkFaceTimeout(){
		Logger.log("-----getFaceOverTime----");
		// Until setIntervalMinutes runs, remainingTime is Long.MAX_VALUE, so this never reports a
		// timeout. With an interval of 5, it reports one about 300 ticks after startCountdown.
		if(remainingTime>0)return false;//没有超时
		remainingTime=totalTime;//剩余时间复转
		startCountdown();//定时器启动
		return true;//超时可以进行人脸识别
	}
	
}
