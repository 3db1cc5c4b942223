/*
 * Lays out five training type tiles in sizes proportional to the screen width. When a tile is
 * tapped, its tag is split into LoginConfig.userType and typeName and the screen finishes, and
 * LoginActivity reads those values on resume. All sizes derive from the width minus three margins
 * of 10dp each.
 */
package com.quanotia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.res.R;
import com.app.ids.ResourceIds;
import com.quanotia.util.LoginConfig;

public class LoginTypeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_type);
		
		context=this;
		screenWidth=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		// 10dp in pixels, for example 30 at density 3.
		margin=10*getResources().getDisplayMetrics().density;
		
		centerButton=(Button) findViewById(ResourceIds.btn_center);
		jspxButton=(Button) findViewById(ResourceIds.btn_jspx);
		jxjyButton=(Button) findViewById(ResourceIds.btn_jxjy);
		qynxButton=(Button) findViewById(ResourceIds.btn_qynx);
		aqjsButton=(Button) findViewById(ResourceIds.btn_aqjs);
		
		
		RelativeLayout.LayoutParams jspxParams=(RelativeLayout.LayoutParams)jspxButton.getLayoutParams();
		// The arithmetic is in float because margin is a float, and the result is truncated. With
		// width 1080 and margin 30, each third is (1080-90)/3 = 330. The wide tiles are 660 wide
		// and 660/400*190 = 313.5, so 313 high.
		jspxParams.width=(int) ((screenWidth -3*margin)/3*2);
		jspxParams.height=(int) ((screenWidth -3*margin)/3*2/400*190);
		Log.e("",""+jspxParams.width+"--"+jspxParams.height+"--"+margin);
		jspxButton.setLayoutParams(jspxParams);
		
		RelativeLayout.LayoutParams jxjyParams=(RelativeLayout.LayoutParams)jxjyButton.getLayoutParams();
		jxjyParams.width=(int) ((screenWidth -3*margin)/3);
		// Tall tiles are one third wide at a 190:350 ratio. With a width of 330 this gives a
		// height of 607.
		jxjyParams.height=(int) ((screenWidth -3*margin)/3/190*350);
		jxjyButton.setLayoutParams(jxjyParams);
		
		RelativeLayout.LayoutParams qynxParams=(RelativeLayout.LayoutParams)qynxButton.getLayoutParams();
		qynxParams.width=(int) ((screenWidth -3*margin)/3);
		qynxParams.height=(int) ((screenWidth -3*margin)/3/190*350);
		qynxButton.setLayoutParams(qynxParams);
		
		RelativeLayout.LayoutParams aqjsParams=(RelativeLayout.LayoutParams)aqjsButton.getLayoutParams();
		aqjsParams.width=(int) ((screenWidth -3*margin)/3*2);
		aqjsParams.height=(int) ((screenWidth -3*margin)/3*2/400*190);
		aqjsButton.setLayoutParams(aqjsParams);
		
		RelativeLayout.LayoutParams centerParams=(RelativeLayout.LayoutParams)centerButton.getLayoutParams();
		// The centre tile fills the gap left by the others. With the numbers above it is
		// 660-30-330 = 300 wide and 607-313-30 = 264 high.
		centerParams.width=(int) (jspxParams.width-margin-jxjyParams.width);
		centerParams.height=(int) (jxjyParams.height-jspxParams.height-margin);
		centerButton.setLayoutParams(centerParams);
	}
	float margin;
	public void do_click(View button)
	{
		// The first two characters of the tag become the user type and everything from index 3
		// becomes the display name, so the character at index 2 is skipped. A tag shorter than
		// three characters throws.
		LoginConfig.userType=button.getTag().toString().substring(0,2);
		LoginConfig.typeName=button.getTag().toString().substring(3);
		finish();
	}
	Context context; 
	Button centerButton;
	Button jspxButton;
	Button jxjyButton;
	Button qynxButton;
	Button aqjsButton;
	int screenWidth=0;
}
