/*
 * Lists the sub-entries of one catalogue node, given by the id extra, reading them from
 * AppState.catalogueArray. It adds one va_third_catalogue row for each entry whose pId matches.
 * Each row shows a replay button for entries before AppState.maxStudiedSn, a play button for the
 * current entry, and neither for later ones; each button is tagged with its JSON entry.
 * show_catalogue_more records the tapped entry in AppState.lastActivity and closes the screen.
 */
package com.quanotia.media;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.activity.BaseActivity;
import com.quanotia.activity.PersonalActivity;
import com.quanotia.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueMoreActivity extends BaseActivity{
	
	TextView titleView;//标题
	LinearLayout container;//用于添加子目录的容器
	private int catalogueId=0;
	
	public void do_back(View v){
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalogue_more);
		
		Bundle extras=this.getIntent().getExtras();
		// getExtras() must not be null here, and a missing id reads as 0.
		catalogueId=extras.getInt("id");
		
		titleView=(TextView)findViewById(ResourceIds.catalogue_title);
		container=(LinearLayout)findViewById(ResourceIds.catalogue_more_layout);
		
		Logger.log("GlobalVar.current_sn:"+AppState.maxStudiedSn+",pId="+catalogueId);
		try {
			for(int i=0;i<AppState.catalogueArray.length();i++){
				JSONObject o=AppState.catalogueArray.getJSONObject(i);
				if(catalogueId==o.getInt("pId")){
					// The title is set again on every match, so the name of the last matching
					// entry wins.
					titleView.setText(o.getString("name"));
					
					View childView=getLayoutInflater().inflate(R.layout.va_third_catalogue, null);
					((TextView)childView.findViewById(ResourceIds.name)).setText(o.getString("name"));
					if(AppState.maxStudiedSn>o.getInt("sn")){
						View btn=childView.findViewById(ResourceIds.third_catalogue_btn);
						btn.setTag(o);
						btn.setVisibility(View.VISIBLE);
					}else if(AppState.maxStudiedSn==o.getInt("sn")){
						View btn=childView.findViewById(ResourceIds.play_btn);
						btn.setTag(o);
						btn.setVisibility(View.VISIBLE);
					}else{
						View btn=childView.findViewById(ResourceIds.play_btn);
						btn.setTag(o);
						btn.setVisibility(View.GONE);
						btn=childView.findViewById(ResourceIds.third_catalogue_btn);
						btn.setTag(o);
						btn.setVisibility(View.GONE);
					}
					container.addView(childView);
				}
			}
		} catch (Exception e) {
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
	}

	public void show_person(View v){
		Intent intent=new Intent(CatalogueMoreActivity.this, PersonalActivity.class);
		startActivity(intent);
	}

	public void show_catalogue_more(View v){
		try {
			JSONObject item=(JSONObject)v.getTag();
			// The stored text is "CatalogueMoreActivity:replay" followed by the entry id. The
			// screen closes even if reading the id fails, and lastActivity is then left unchanged.
			AppState.lastActivity = "CatalogueMoreActivity:" + "replay"+item.getString("id");
		} catch (JSONException e) {
			writeLog(Log.getStackTraceString(e));
			e.printStackTrace();
		}
		this.finish();
	}

}
