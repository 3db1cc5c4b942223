/*
 * Crops a camera capture to the focus rectangle shown on screen. initCropRect must run before
 * cropBitmap. It reads a CameraFrame's bounds, stores them as the crop rectangle and draws that
 * rectangle on the RectFocusView. cropBitmap then scales the stored size from screen pixels to
 * image pixels, clamps the region and shifts its origin, and cuts the region out of the original
 * bitmap.
 */
package com.quanotia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.app.ids.ResourceIds;
import com.frame.camera.CameraFrame;
import com.frame.camera.focus.RectFocusView;
import com.quanotia.util.Logger;

/**
 *	截图, 裁剪bitmap
 */
public final class CameraCropper {
	Activity activity;
	public CameraCropper(Activity context) {
		activity = context;
	}
	
	/**
	 * The crop fields stay zero until initCropRect runs; a zero size makes Bitmap.createBitmap
	 * throw.
	 */
	private RectFocusView focusView = null;
	private int cropLeft; 
	private int cropTop;
	private int cropWidth;
	private int cropHeight;  
    
    /**
     * The second bitmap is only logged; every crop value comes from original, the screen metrics
     * and the crop fields.
     */
    public final Bitmap cropBitmap(Bitmap original, Bitmap bitmap){
        //得到图片的宽，高
     	int imgwidth = original.getWidth();
     	int imgheight = original.getHeight(); 
     	
     	Logger.log("dest.getWidth:"+bitmap.getWidth());
     	Logger.log("dest.getHeight:"+bitmap.getHeight());
     	
     	DisplayMetrics dm = new DisplayMetrics();    
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
        int screenWidth = dm.widthPixels;    
        int screenHeight = dm.heightPixels;   
        
        // 按屏幕与图片的宽度比例换算裁剪尺寸, 起点不换算
        float scale = (float) screenWidth / imgwidth;
     	// The origin keeps its screen coordinates, as the comment above notes.
     	int x = cropLeft;
     	int y = cropTop;
     	int width = (int) (cropWidth / scale);
     	int height = (int) (cropHeight / scale); 
     	
		Logger.log("nwidth:"+width);
     	Logger.log("nheight :"+height);
     	Logger.log("x+width:"+(x+width));
     	Logger.log("y+height :"+(y+height));
     	
     	
     	
     	//说明尺寸超过了边框,简单做了处理
     	if(x+width>imgwidth)
     		width = imgwidth-x;
     	// Clamping runs before the origin shift below, so the size is bounded against the
     	// unshifted origin.
     	if(y+height>imgheight)
     		height = imgheight-y; 
  
     	// The origin moves up and left by fixed offsets; the checks below keep it from going
     	// negative.
     	x = x-75;
     	y = y-100;
     	
     	
     	if(x<0)
     		x=0;
    	if(y<0)
     		y=0;
     	
     	Logger.log("x+width:"+(x+width));
     	Logger.log("y+height :"+(y+height));
     	
    	System.out.println("------截图成功-----");
        return Bitmap.createBitmap(original, x, y, width, height);
    }
    
    /**
     * 初始化矩形
     */
   public final void initCropRect(){
	   // left, right, top and bottom come from the new CameraFrame, but the top edge is fixed at
	   // 50 instead of using frame.top.
	   CameraFrame frame = new CameraFrame(activity);
 	   focusView = (RectFocusView)activity.findViewById(ResourceIds.drawIV);
 	   cropLeft = frame.left;
 	   cropTop=50;
 	   cropWidth = frame.right - frame.left;
 	   cropHeight = frame.bottom - frame.top ; 
 	   // The focus view draws the same rectangle that cropBitmap later scales.
 	   focusView.setFocusRect(new Rect(cropLeft, cropTop, cropLeft+cropWidth, cropTop+cropHeight));
   }
   
   
}
