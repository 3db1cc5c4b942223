/*
 * Runs a front-camera face check. take_photo shoots only when the accelerometer shows the phone
 * held upright. pictureCallback crops the shot to the focus frame and saves it as JPEG in the
 * cache, and uploadFaceImage posts it Base64-encoded to faceVerify.do. The codes passed to
 * requestSender.post (4, 5, 14) match the cases faceHandler dispatches on; for code 14,
 * handleVerifyResult sets the AppState face flags and finishes on code "00" and otherwise shows
 * the retry dialog. The camera is opened in surfaceCreated, configured and previewed in
 * surfaceChanged, and released in surfaceDestroyed.
 */
package com.quanotia.media;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.CameraCropper;
import com.quanotia.activity.BaseActivity;
import com.quanotia.custom.CustomDialog;
import com.quanotia.custom.MessageDialog;
import com.quanotia.request.EncryptedRequest;
import com.quanotia.util.ApiClient;
import com.quanotia.util.ImageEncoder;
import com.quanotia.util.Logger;
import com.quanotia.util.ScreenUtil;
import com.quanotia.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class MyCameraActivity extends BaseActivity implements Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Comes from the FlagFace extra, or -1 when that extra is absent; only 1 and 2 make a
     * successful check return RESULT_OK.
     */
    int faceFlag = -1;
    /**
     * Starts at 90, so every shot is refused until the accelerometer reports an upright phone.
     */
    int photoOrientation = 90;
    String photoPath;
    boolean faceVerified = false;
    Camera camera;
    Bitmap bitmap;
	ProgressDialog progressDialog;//人脸图片上传时所使用的进度条
	MessageDialog faceErrorDialog;                     //请不要侧头拍照处理对话框    
	SurfaceView previewView;
	SurfaceHolder surfaceHolder;
	Button okButton,cancelButton;
    EncryptedRequest requestSender;
    CameraCropper faceHelper;
    CustomDialog retryDialog;
    private SensorManager sensorManager;          // 代表系统的Sensor服务
    
	
    /**
     * 人脸识别拍照回调
     */
	Camera.PictureCallback pictureCallback=new Camera.PictureCallback() {
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				bitmap = faceHelper.cropBitmap(bitmap, bitmap);// 只上传对焦框内的人脸部分
				File file = new File(photoPath);
				BufferedOutputStream stream = new BufferedOutputStream(
						new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				stream.flush();
				stream.close();
				uploadFaceImage();
			} catch (Exception e) {
				// A decode or write failure hides the progress dialog and offers a retry, which
				// restarts the preview.
				progressDialog.dismiss();
				retryDialog.show();
			}
		}
	};
    
    final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			int x = (int) event.values[0];
			int y = (int) event.values[1];
			//根据重力方向判断手机的拍照姿势
			if (Math.abs(y) >= Math.abs(x)) {
				photoOrientation = (y > 0) ? 270 : 90;
			} else {
				photoOrientation = (x > 0) ? 0 : 180;
			}
		}
	};
	
	/**
	 * 处理请求结果
	 */
	Handler faceHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 4:
				requestPlanNodeCheck(msg.getData());
				break;
			case 5:
				handlePlanNodeResult(msg.getData());
				break;
			case 14:
				handleVerifyResult(msg.getData());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 请求课程目录
	 */
	void requestCourseTree() {
		try {
			String url = ApiClient.BASE_URL + "/app/courseTree.do";
			JSONObject param = new JSONObject();
			param.put("personPlanId", getIntent().getExtras().getString("personPlanId"));
			// A reply to code 4 reaches requestPlanNodeCheck, which in turn posts checkPlanNode.do
			// with code 5.
			requestSender.post(url, 4, param);
		} catch (Exception e) {
			// 请求失败时不做处理
		}
	}

	/**
	 * 处理人脸验证结果
	 */
	void handleVerifyResult(Bundle bundle) {
		Logger.log(" 获得验证结果");
		progressDialog.dismiss();
		// A null bundle only hides the progress dialog, leaving the activity open with no retry
		// offered.
		if (bundle != null) {
			String res = bundle.getString("res");
			int flag = bundle.getInt("nFlag");
			Logger.log("------getVerifyRes-------" + res);
			// Only nFlag 0 is parsed; any other value (a failed or refused request) offers a retry, as
			// a failed check does.
			if (flag == 0) {
				try {
					JSONObject result = new JSONObject(res);
					Log.i("测试---2.1.14人脸识别接口", result.toString());
					if (result.getString("code").equals("00")) {
						AppState.faceVerified = true;
						AppState.faceMode = false;
						ToastUtil.show(this, "人脸验证成功！");
						// Other faceFlag values finish without setResult, so the caller receives
						// the default RESULT_CANCELED.
						if (faceFlag == 1 || faceFlag == 2) {
							setResult(RESULT_OK, new Intent(this, MPlayerActivity.class));
						}
						finish();
					} else {
						retryDialog.show();
						ToastUtil.show(this, result.getString("errorMessage"));
					}
				} catch (Exception e) {
					writeLog(Log.getStackTraceString(e));
					retryDialog.show();
				}
			} else {
				retryDialog.show();
			}
		}
	}

	/**
	 * 请求检查计划节点
	 */
	void requestPlanNodeCheck(Bundle bundle) {
		progressDialog.dismiss();
		if (bundle != null) {
			bundle.getString("res");
			// Only nFlag 0 goes on to the plan-node request; any other value stops here without a
			// message.
			if (bundle.getInt("nFlag") == 0) {
				try {
					String url = ApiClient.BASE_URL + "/app/checkPlanNode.do";
					JSONObject param = new JSONObject();
					param.put("isModify", "0");
					requestSender.post(url, 5, param);
				} catch (Exception e) {
					// 请求失败时不做处理
				}
			}
		}
	}

	/**
	 * 处理计划节点检查结果
	 */
	void handlePlanNodeResult(Bundle bundle) {
		progressDialog.dismiss();
		if (bundle != null) {
			String res = bundle.getString("res");
			if (bundle.getInt("nFlag") == 0) {
				try {
					Log.i("测试---2.1.5\t计划节点接口", "成功");
					faceHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					Logger.log("------getCheckPlanNode--da:" + res + "---Exception--" + e.getMessage());
					faceHandler.sendEmptyMessage(2);
				}
			}
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}

	@Override
	public void onClick(View v) {
		// Only the retry dialog's confirm button, sure_btn, is handled. Taps on the preview, which
		// also has this listener, are ignored.
		if(v.getId()==ResourceIds.sure_btn){
			camera.startPreview();
			retryDialog.dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置为无标题
		setContentView(R.layout.activity_myface);
		// Each shot overwrites this one cache file, and uploadFaceImage reads it back.
		photoPath = new File(getCacheDir(), "wjh.jpg").getPath();
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("人脸识别中...");
		progressDialog.setCancelable(false);
		previewView=(SurfaceView)findViewById(ResourceIds.preview);
		//显示照相机输出画面
		surfaceHolder=previewView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewView.setOnClickListener(this);
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		// The activity is the dialog's click listener, so the dialog's confirm button lands in
		// onClick, which restarts the preview.
		retryDialog=new CustomDialog(this,R.style.mydialog,"人脸识别失败，是否重试？",this,"重试");
		retryDialog.setCancelable(false);
		retryDialog.init();
        requestSender = new EncryptedRequest(this, faceHandler);//初始化加密请求
        faceHelper = new CameraCropper(this);
        faceHelper.initCropRect();
        faceErrorDialog=new MessageDialog(this, R.style.mydialog, "手机的拍照姿势不对，请调整手机！");

        okButton=(Button)findViewById(ResourceIds.btn_ok);
        cancelButton=(Button)findViewById(ResourceIds.btn_cancel);
        
        //获得参数
        faceFlag = getIntent().getExtras().getInt("FlagFace", -1);
	}
	
	@Override
	public void onPause() {
		// Unregistering here stops orientation updates while the activity is hidden; onResume
		// registers the listener again.
		sensorManager.unregisterListener(sensorListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		//获得照相机参数
		Camera.Parameters parameters = camera.getParameters();
		// 设置图片格式
		parameters.setPictureFormat(ImageFormat.JPEG);
		//设置预览区域高度
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
		// This gives a 4:3 preview: a screen width of 1080 gives a height of 1440.
		layoutParams.height = (int) (ScreenUtil.getScreenWidth() / 0.75);
		previewView.setLayoutParams(layoutParams);
		// 设置照片分辩率
		parameters.setPictureSize(640, 480);
		//设置照相机参数
		camera.setParameters(parameters);
		// This needs the camera opened in surfaceCreated. It runs again on each surface change and
		// calls startPreview each time.
		camera.startPreview();// 开始预览
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//打开照相机
		if (camera == null) {
			// With one camera, that camera (id 0) is opened whichever way it faces. Otherwise camera
			// id 1, the value of CAMERA_FACING_FRONT, is opened.
			if(Camera.getNumberOfCameras()<2){
				ToastUtil.show(this, "抱歉，您的设备没有前置摄像头");
				camera = Camera.open(0);
			}else{
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			}
			try {
				camera.setPreviewDisplay(holder);
				// The display is rotated 90 degrees whatever the camera's mounting, and a failed
				// setPreviewDisplay is only logged.
				camera.setDisplayOrientation(90);
			} catch (IOException e) {
				writeLog(Log.getStackTraceString(e));
			}
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();//停止预览
		camera.release();//释放照相机
		// Clearing the field lets surfaceCreated open the camera again when the surface comes
		// back.
		camera = null;
	}
	/**
	 * 上传人脸图片进行验证
	 */
	public final void uploadFaceImage(){
		try {
			String faceURL=ApiClient.BASE_URL+"/app/faceVerify.do";
			JSONObject param=new JSONObject();
			//将图片转为BASE64字符串
			String base64=ImageEncoder.toBase64(photoPath);
			param.put("imageBase64Str", base64);
			requestSender.post(faceURL, 14, param);
		} catch (Exception e) {
			// 请求失败时同验证失败: 隐藏进度条, 提示重试
			progressDialog.dismiss();
			retryDialog.show();
		}
	}
	public void do_back(View v){
		finish();
	}

	/**
	 * Shoots only when photoOrientation is 270. The progress dialog is hidden by
	 * handleVerifyResult or by the capture or upload error path.
	 */
	public void take_photo(View v){
		//旋转值270说明没有侧头照相
		if(photoOrientation!=270){	
			//提示不要侧头照相
			faceErrorDialog.show();
		}else{
			//开始识别人脸
			progressDialog.show();
			// A retry dialog closed with 取消 leaves the preview stopped by the last shot.
			camera.startPreview();
			// takePicture is issued right after autoFocus, without waiting for the focus result;
			// onAutoFocus is empty.
			camera.autoFocus(this);//自动聚焦
			camera.takePicture(null, null, pictureCallback);//拍照
		}
	}
}
