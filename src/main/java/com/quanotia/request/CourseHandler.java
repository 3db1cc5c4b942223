/*
 * Receives the course request replies on its looper. Course-tree and study-progress replies go to
 * static methods of CourseService. The other known codes are copied into a new message for the
 * service's callbackHandler.
 */
package com.quanotia.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 课程有关处理器
 * 
 */
final class CourseHandler extends Handler {

	CourseHandler(CourseService service) {
		this.service = service;
	}

	final CourseService service;

	/**
	 * Codes 4 and 8 are handled by the service; 5, 6, 7 and 9 go to callbackHandler. Other codes
	 * (completeSubCourse -1) are dropped.
	 */
	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int requestCode = msg.what;
		switch (requestCode) {
		case 4: // 课程树
			CourseService.handleCourseTree(service, data);
			break;
		case 8: // 保存学时
			CourseService.handleStudyProgressResult(service, data);
			break;
		case 5: // 计划节点
		case 6: // 当前播放数据
		case 7: // 课件视频
		case 9: // 开始考试
			// 将结果转发给调用方
			Message message = new Message();
			message.what = requestCode;
			Bundle bundle = new Bundle();
			bundle.putString("res", data.getString("res"));
			// nFlag reads as 0 when the reply carries none.
			bundle.putInt("nFlag", data.getInt("nFlag"));
			message.setData(bundle);
			service.callbackHandler.sendMessage(message);
			break;
		}
	}
}
