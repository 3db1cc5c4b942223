/*
 * Fills two LinearLayouts with rows inflated from JSON arrays. showCourses builds one course row
 * per entry: it sets the study-hour text and cover image, and attaches a CourseInfo as the tag of
 * the name, the image and the continue button, so click handlers can read the course. It also
 * updates AppState.faceRegistered from the face fields. showCatypes builds a CatypeInfo per
 * category, tags the name and three practice buttons with it, and writes each id into
 * AppState.catypeId. Each call clears its container first, so calling again replaces the rows
 * instead of appending.
 */
package com.quanotia.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.application.ApplicationContext;
import com.quanotia.bean.CatypeInfo;
import com.quanotia.bean.CourseInfo;
import com.quanotia.util.ApiClient;
import com.quanotia.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	课程列表
 */
public final class CourseListAdapter {
	
	public CourseListAdapter(LinearLayout mycourse, LinearLayout catype, Activity activity){
		this.container = mycourse;
		this.catypeContainer = catype;
		this.activity = activity;
	}
	
	Activity activity;
	/**
	 * Each array keeps the last list shown; courses and catypes are not read again in this class.
	 */
	JSONArray courses;
	LinearLayout container;
	LinearLayout catypeContainer;
	JSONArray catypes;
	
    public final void showCourses(JSONArray courseList) {
        courses = courseList;
        // Clearing first lets a refresh with a new array replace the old rows.
        container.removeAllViews();
        for (int i = 0; i < courseList.length(); i++) {
            View v = activity.getLayoutInflater().inflate(R.layout.item_mycourse, null);
            // Any missing or mistyped key throws JSONException and skips the rest of this try. The
            // row is still added below, but without tags.
            try {
                JSONObject course = courseList.getJSONObject(i);
                
                String courseId = course.getString("personPlanId");
                
                TextView className = (TextView) v.findViewById(ResourceIds.className);
                className.setText(course.getString("planName"));

                String nowStudyTime = course.getString("nowStudyTime");
                TextView studyHour = (TextView) v.findViewById(ResourceIds.studyHour);
                studyHour.setText(Html.fromHtml("当前学时：<font color='#ff7902'>" + nowStudyTime + "学时</font>"));

                String targetStudyTime = course.getString("targetStudyTime");
                TextView targetHour = (TextView) v.findViewById(ResourceIds.targetHour);
                targetHour.setText(Html.fromHtml("目标学时：<font color='#ff7902'>" + targetStudyTime + "学时</font>"));

                // 封面 
                ImageView videoimg = (ImageView) v.findViewById(ResourceIds.videoimg);
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The cover URL is imageBaseUrl followed by showImage, loaded with the shared
                // display options.
                imageLoader.displayImage(ApiClient.imageBaseUrl + course.getString("showImage"), videoimg, ApplicationContext.displayOptions);

                // 课程信息
                CourseInfo courseInfo = new CourseInfo();
                courseInfo.setPersonPlanId(courseId);
                courseInfo.setNotes(course.getString("notes"));
                courseInfo.setLastChapterName(course.getString("lastChapterName"));
                courseInfo.setLastCourseName(course.getString("lastCourseName"));
                courseInfo.setPlanName(course.getString("planName"));
                // The id fields must be numeric; getInt fails on other values and the row is then
                // left untagged.
                courseInfo.setLastChapterId(course.getInt("lastChapterId"));
                courseInfo.setIsFace(course.getInt("isFace"));
                courseInfo.setNowStudyTime(nowStudyTime);
                courseInfo.setTargetStudyTime(targetStudyTime);
                courseInfo.setLastPlanCode(course.getInt("lastPlanCode"));

        		// A failure in the face fields is only logged, and the row keeps its tags.
        		try{
            		/* 人脸识别处理  */
            		int isFace = course.getInt("isFace");
            		Logger.log("homePage.do-人脸:"+isFace);
            		// Only courses with isFace equal to 1 read faceTime and the registered image.
            		if(isFace==1){
            			courseInfo.setFaceTime(course.getInt("faceTime"));
                  		 // A trimmed value longer than one character counts as registered: "" or
                  		 // "x" sets false. The global flag reflects the last face-enabled course
                  		 // in the list.
                  		 if(course.getString("registerFaceImage").trim().length()>1)
                  			 AppState.faceRegistered = true;
                  		 else // 未录入
                  			 AppState.faceRegistered = false;
                  			 
            		}
            	}catch(Exception e){
            		Logger.log(e.getMessage());
            	}
                
        		/**
                 * 绑定数据
                 */
                className.setTag(courseInfo);
                videoimg.setTag(courseInfo);
                v.findViewById(ResourceIds.class_btn).setTag(courseInfo); // 继续学习  
            } catch (JSONException e) {
                Log.i("MycourseAdapter", "json数据出错");
            }
            // This line runs for every entry, including rows whose JSON failed to parse.
            container.addView(v);
        }
    }
    
    /**
     * 显示分类  
     * @param catypeList
     */
    public final void showCatypes(JSONArray catypeList){
        this.catypes = catypeList;
        catypeContainer.removeAllViews();
        for (int i = 0; i < catypeList.length(); i++) {
            View v = activity.getLayoutInflater().inflate(R.layout.item_catype, null);
            try {
                JSONObject catype = catypeList.getJSONObject(i);
                // The global id is overwritten on each pass, so after the loop it holds the id of
                // the last category that parsed.
                AppState.catypeId = catype.getInt("catypeId"); // 各分类id
                CatypeInfo catypeInfo = new CatypeInfo(catype.getString("catypeName"), AppState.catypeId);
                
                TextView name = (TextView) v.findViewById(ResourceIds.catype_name);
                name.setText(catypeInfo.getName());
                name.setTag(catypeInfo);
                
                /*顺序,随机,模拟*/
                v.findViewById(ResourceIds.shunxu).setTag(catypeInfo);
                v.findViewById(ResourceIds.suiji).setTag(catypeInfo);
                v.findViewById(ResourceIds.moni).setTag(catypeInfo);
                // Unlike in showCourses, addView is inside the try, so a category that fails to
                // parse gets no row.
                catypeContainer.addView(v);
            } catch (JSONException e) {
                Log.i("MycourseAdapter", "json数据出错");
            }
        }
    }
    
}
