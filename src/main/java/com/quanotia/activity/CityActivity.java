/*
 * Area or enterprise picker shown before login. onCreate shows the study type and the province
 * passed in the extras. It then requests a list that depends on AppSettings.appType: cities for
 * "cx" and "cy", enterprises for "nt", safety education for "aq". The response handlers fill the
 * list. Tapping an entry stores the chosen name and code in LoginActivity's static fields and goes
 * back to LoginActivity.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.util.ApiClient;
import com.quanotia.util.AppSettings;
import com.quanotia.util.CryptoUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	选则地市
 */
public class CityActivity extends BaseActivity {
	Context context;
	CityAdapter adapter;
	ListView listView;
	TextView typeText;
	TextView provinceText;
	TextView cityText;
	Button cityButton;
	Button sureButton;
	/**
	 * Set when an entry is tapped: the name as "province/entry" and the code from the entry's tag.
	 */
	String selectedArea = "";
	String selectedCode = "";
	String province;
	List<CityItem> cityList = new ArrayList<CityItem>();
	
	/**
   	 * 加载地市列表
   	 */
   	private void loadCityList(){
           // Without a "dept" extra no request is sent, and the list stays as the adapter was
           // built.
           if(getIntent().getStringExtra("dept")==null){
           	Log.i("无法获取dept", "无法获取dept");
           }else{
           	 RequestParams params = new RequestParams();
                JSONObject dataparams = new JSONObject();
                JSONObject obj = new JSONObject();
                try {
               	 String strDept = getIntent().getStringExtra("dept");
               	 Log.i("test----strDept-",strDept);
               	 dataparams.put("dept", strDept);
                    // The request JSON is encrypted with the "key" saved in "jsjp_info". If this
                    // throws, the error is only printed and obj is posted without "internal".
                    obj.put("internal", CryptoUtil.encrypt(dataparams.toString(), getSharedPreferences("jsjp_info", MODE_PRIVATE).getString("key", null)));
                    // The timestamp is a fixed value, not the current time.
                    obj.put("ts", "1413791674");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
               	
                // The server receives the wrapper JSON as a string in the single "data" form
                // field.
                params.put("data", obj.toString());
                Log.i("cityListrequest", params.toString());
           		
           		String url = ApiClient.BASE_URL + "/app/cityList.do";
           		
           		// 地市列表
           		if(AppSettings.appType.equals("cy")){ // 传媒地市列表
           			// The "cy" app type asks a different endpoint with the same parameters.
           			url = ApiClient.BASE_URL + "/app/cityEducationList.do";
           		}
           		ApiClient.post(this, url, params, new CityListHandler(this));
           }
       }
	
	public void do_click(View v){
		// The sure button is hidden in onCreate, so this branch runs only if something makes it
		// visible again.
		if(v.getId()==ResourceIds.btn_sure){
			LoginActivity.lastAreaName = selectedArea;
			LoginActivity.lastAreaCode = selectedCode;
			
			Intent intent = new Intent(context, LoginActivity.class);
			// CLEAR_TOP finishes the activities above an existing LoginActivity, so the user
			// returns to it rather than stacking a new login screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);	
		} 
		else if(v.getId()==ResourceIds.province_text){
			String s = ((TextView)v).getText().toString();
			// For example, province "Hebei" and tapped text "Shijiazhuang" give
			// "Hebei/Shijiazhuang", and the code is taken from the view's tag.
			selectedArea = province + "/"+s;
			selectedCode = v.getTag().toString();
			
			cityButton.setText(s);
			cityText.setVisibility(View.GONE);
			
			LoginActivity.lastAreaName = selectedArea;
			LoginActivity.lastAreaCode = selectedCode;
			
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_city);
		context = this;
		
		typeText = (TextView)this.findViewById(ResourceIds.type_text);
		provinceText = (TextView)this.findViewById(ResourceIds.province_text);
		
		typeText.setText(Html.fromHtml("学习类型：<font color='#4480dd'>"+AppSettings.studyTypeName+"</>"));
		Bundle b = getIntent().getExtras();
		// The intent must carry extras; otherwise getExtras returns null and this line throws.
		province = b.getString("province");
		provinceText.setText(Html.fromHtml("所在省份：<font color='#4480dd'>"+province+"</>"));
		
		listView = (ListView)this.findViewById(ResourceIds.listview);
		adapter = new CityAdapter(this);
        listView.setAdapter(adapter);
        cityText = (TextView)this.findViewById(ResourceIds.text_city);
        cityButton = (Button)this.findViewById(ResourceIds.btn_city);
        
		// Any other app type sends no request.
		if(AppSettings.appType.equals("cx"))
       	 loadCityList();
         else if(AppSettings.appType.equals("cy"))
        	 loadCityList();
         else if(AppSettings.appType.equals("nt")){
			String url = ApiClient.BASE_URL + "/app/enterpriseList.do";
			// These two endpoints are posted with no parameters, and the labels are changed to ask
			// for an enterprise.
			ApiClient.post(this, url, null, new EnterpriseListHandler(this));
			cityButton.setText("选择企业");
			cityText.setText("选择您报名点所在企业");
         }
         else if(AppSettings.appType.equals("aq")){
			String url = ApiClient.BASE_URL + "/app/getSafeEducation.do";
			ApiClient.post(this, url, null, new CityListHandler(this));
			cityButton.setText("选择企业");
			cityText.setText("选择您报名点所在企业");
         }
        
        sureButton = (Button)this.findViewById(ResourceIds.btn_sure);
        sureButton.setVisibility(View.GONE);
	}
	
}
