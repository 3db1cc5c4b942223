/*
 * Builds the course catalogue of the playing page twice, from a flat list of CatalogueItem: once
 * as a portrait tree in catalauge_layout and once as a landscape tree in mini_catalogue.
 * loadCatalogue links each item to its parent through nodeMap. Both builders then walk the roots
 * in list order and recurse into children, inflating one row per item. Each row's state comes from
 * comparing the item's sn with AppState.maxStudiedSn: studied, current or not yet reached.
 * refreshCatalogue rebuilds one orientation from the last loaded tree, using the selection and
 * playing sn it is given.
 */
package com.quanotia.media;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.ids.ResourceIds;
import com.quanotia.AppState;
import com.quanotia.model.CatalogueItem;
import com.quanotia.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 构建播放页面的详细课程目录
 */
public final class CatalogueBuilder {
	
	Activity activity;
	private LinearLayout catalogueLayout;
	private LinearLayout miniCatalogueLayout;
	/**
	 * selectedId and playingSn are read only by the landscape builders and set only by
	 * refreshCatalogue. loadCatalogue therefore draws with the values of the last refresh, or ""
	 * and -1 before any refresh.
	 */
	String selectedId="";
	int playingSn=-1;
	int blueColor;
	int notPlayColor;
	int whiteColor;
	boolean showButtons=true;
	private List items=new ArrayList();
	/**
	 * Holds every node by id so children can be attached to their parent, in list order.
	 */
	private Map nodeMap=new LinkedHashMap();
	
	public CatalogueBuilder(Activity act){
		this.activity=act;
		// The colors are read once here. The landscape rows use them for the selected course,
		// studied courses and courses not yet reached.
		blueColor=this.activity.getResources().getColor(R.color.blue);
		notPlayColor=this.activity.getResources().getColor(R.color.not_play);
		whiteColor=this.activity.getResources().getColor(R.color.white);
	}
	
	/**
	 * 构建课程目录
	 * @param items 整理好的List集合
	 */
	public final void loadCatalogue(List items){
		catalogueLayout=(LinearLayout)activity.findViewById(ResourceIds.catalauge_layout);
		catalogueLayout.removeAllViews();
		miniCatalogueLayout=(LinearLayout)activity.findViewById(ResourceIds.mini_catalogue);
		miniCatalogueLayout.removeAllViews();
		// nodeMap and the children lists are rebuilt on every call.
		nodeMap.clear();
		this.items=items;
		for(Object _item:this.items){
			CatalogueItem item=(CatalogueItem)_item;
			// Clearing each item's children first keeps repeated loads of the same items from
			// attaching a child twice.
			item.getChildren().clear();
			if(item.parentId==0){
				nodeMap.put(item.id, item);
			}else{
				((CatalogueItem)nodeMap.get(item.parentId)).getChildren().add(item);
				nodeMap.put(item.id, item);
			}
		}
		buildPortraitCatalogue();
		buildLandscapeCatalogue();
	}
	
	/**
	 * 构建竖屏目录
	 */
	private void buildPortraitCatalogue() {
    	// Roots appear in list order, the order nodeMap keeps.
    	Iterator iterator = nodeMap.entrySet().iterator();     
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            CatalogueItem item = (CatalogueItem)entry.getValue();
            if(item.parentId==0){//获得根节点
            	Logger.log("------竖屏目录------------");
            	LinearLayout parentCatalogue=(LinearLayout)activity.getLayoutInflater().inflate(R.layout.va_first_catalogue, null);
            	LinearLayout childLayout=(LinearLayout)parentCatalogue.findViewById(ResourceIds.child_layout);
            	//绑定数据
            	TextView nameText=(TextView)parentCatalogue.findViewById(ResourceIds.name);
            	// Portrait roots show the sn before the name, while lower levels show only the
            	// indented name.
            	nameText.setText(item.sn+":"+item.name);
            	// The name view carries its own child container as its tag, so code reading the
            	// tag can reach the rows below it.
            	nameText.setTag(childLayout);
            	//控制根节点的高度=0
            	nameText.setHeight(0);
            	if(item.isCourse){//如果是课程
            		//显示播放进度按钮
            		View replayBtn = parentCatalogue.findViewById(ResourceIds.reply_btn);
    				View playBtn = parentCatalogue.findViewById(ResourceIds.play_btn);
            		// With maxStudiedSn 5: sn 4 shows the replay button, sn 5 shows the play
            		// button, and sn 6 hides the play button. Each shown button carries its item
            		// as tag.
            		if(item.sn<AppState.maxStudiedSn){//设置已经播放过的课程属性
    					replayBtn.setTag(item);
    					replayBtn.setVisibility(View.VISIBLE);
    				}else if(item.sn==AppState.maxStudiedSn){
    					playBtn.setTag(item);
    					playBtn.setVisibility(View.VISIBLE);
    				}else{
    					playBtn.setVisibility(View.GONE);
    				}
            	}
            	catalogueLayout.addView(parentCatalogue);
            	addPortraitChildren(item,1,childLayout);
            }
        }     
	}
	
    private void addPortraitChildren(CatalogueItem item,int level,LinearLayout parent){
    	String indent="";//缩进
    	// The indent is two spaces per level: children of a root get two spaces, and their
    	// children get four.
    	for(int i=0;i<level;i++)indent+="  ";
		if(item.getChildren().size()>0){
			for(Object _child:item.getChildren()){
				CatalogueItem child=(CatalogueItem)_child;
				int lay_id=R.layout.va_second_catalogue;
				// A child whose parentId is -1 is drawn with the first-level layout instead of the
				// second-level one.
				if(child.parentId==-1){
					lay_id=R.layout.va_first_catalogue;
				}
    			LinearLayout layout=(LinearLayout)activity.getLayoutInflater().inflate(lay_id, null);
    			LinearLayout child_box=(LinearLayout)layout.findViewById(ResourceIds.child_layout);
    			//绑定数据
    			TextView nameText=(TextView)layout.findViewById(ResourceIds.name);
    			nameText.setText(indent+child.name);
    	    	nameText.setTag(child_box);//设置动作属性
    	    	if(child.isCourse){//如果是课程
    	    		View replayBtn = layout
    						.findViewById(ResourceIds.reply_btn);
    				View playBtn = layout.findViewById(ResourceIds.play_btn);
    				if (child.sn < AppState.maxStudiedSn) {
    					replayBtn.setTag(child);
    					replayBtn.setVisibility(View.VISIBLE);
    				} else if (child.sn == AppState.maxStudiedSn) {
    					playBtn.setTag(child);
    					playBtn.setVisibility(View.VISIBLE);
    				} else {
    					playBtn.setVisibility(View.GONE);
    				}
    	    	}
    	    	parent.addView(layout);
    	    	// Each child's descendants go into that child's own child_layout, so nesting in
    	    	// the views follows nesting in the tree.
    	    	addPortraitChildren(child,level+1,child_box);
			}
		}
    }
    
	/**
	 * 构建横屏目录
	 */
	private void buildLandscapeCatalogue() {
		Iterator iterator = nodeMap.entrySet().iterator();     
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            CatalogueItem item = (CatalogueItem)entry.getValue();
            if(item.parentId==0){//获得根节点
            	Logger.log("------横屏目录------------");
            	LinearLayout parentCatalogue=(LinearLayout)activity.getLayoutInflater().inflate(R.layout.mini_first_catalogue, null);
            	LinearLayout childLayout=(LinearLayout)parentCatalogue.findViewById(ResourceIds.child_layout);
            	//绑定数据
            	TextView nameText=(TextView)parentCatalogue.findViewById(ResourceIds.name);
            	// Landscape roots show only the name, without the sn prefix.
            	nameText.setText(item.name);
            	//控制根节点的高度=0
            	nameText.setHeight(0);
            	View isCheckC = parentCatalogue.findViewById(ResourceIds.isCheck);
            	if(item.isCourse){//课程
            		// Only studied courses get their item as tag; the current course and later
            		// ones are not tagged here.
            		if(item.sn<AppState.maxStudiedSn){
            			//如果视频播放过，设置TAG属性
            			nameText.setTag(item);
            		}
            		// The check mark and blue text go to the course whose id, turned to text,
            		// equals selectedId.
            		if(selectedId.equals(String.valueOf(item.id))){
        				isCheckC.setVisibility(View.VISIBLE);
        				nameText.setTextColor(blueColor);
        			}else{
        				isCheckC.setVisibility(View.GONE);
        			}            		
            	}else{//目录
                	nameText.setTag(childLayout);
                }
    			//判断视频是否播放过
    			if (item.sn < AppState.maxStudiedSn&&item.sn!=playingSn) {
    				nameText.setTextColor(whiteColor);
    			} else if (item.sn>AppState.maxStudiedSn) {
    				nameText.setTextColor(notPlayColor);
    			}
            	miniCatalogueLayout.addView(parentCatalogue);
            	addLandscapeChildren(item,1,childLayout);
            }
        }     
	}

    private void addLandscapeChildren(CatalogueItem item,int level,LinearLayout parent){
    	String indent="";//缩进
    	for(int i=0;i<level;i++)indent+="  ";
		if(item.getChildren().size()>0){
			for(Object _child:item.getChildren()){
				CatalogueItem child=(CatalogueItem)_child;
				int lay_id=R.layout.mini_second_catalogue;
				if(child.parentId==-1){
					lay_id=R.layout.mini_first_catalogue;
				}
    			LinearLayout layout=(LinearLayout)activity.getLayoutInflater().inflate(lay_id, null);
    			LinearLayout child_box=(LinearLayout)layout.findViewById(ResourceIds.child_layout);
    			//绑定数据
    			TextView nameText=(TextView)layout.findViewById(ResourceIds.name);
    			nameText.setText(child.name);
    			View isCheckC = layout
						.findViewById(ResourceIds.isCheck);
				if(child.isCourse){//课程
					if(child.sn<AppState.maxStudiedSn){
						//如果视频播放过，设置TAG属性
						nameText.setTag(child);
					}
					if(selectedId.equals(String.valueOf(child.id))){
						isCheckC.setVisibility(View.VISIBLE);
						nameText.setTextColor(blueColor);
					}else{
						isCheckC.setVisibility(View.GONE);
					}
				}else{//目录
                	nameText.setTag(child_box);//设置动作属性
    	    	}
    			//判断视频是否播放过
    			if (child.sn < AppState.maxStudiedSn&&child.sn!=playingSn) {
    				nameText.setTextColor(whiteColor);
    			} else if (child.sn>AppState.maxStudiedSn) {
    				nameText.setTextColor(notPlayColor);
    			}
    	    	parent.addView(layout);
    	    	addLandscapeChildren(child,level+1,child_box);
			}
		}
    }

	/**
	 * 刷新/构建课程目录
	 */
	public final void refreshCatalogue(int screen,String cId,int sn,boolean showBtn){
		this.selectedId=cId;
		this.playingSn=sn;
		this.showButtons=showBtn;
		// Screen 1 rebuilds the portrait tree and 2 the landscape one; any other value only stores
		// the fields. Both builds use the nodeMap of the last loadCatalogue, so before any load
		// they add nothing.
		if(screen==1){
			catalogueLayout=(LinearLayout)activity.findViewById(ResourceIds.catalauge_layout);
			catalogueLayout.removeAllViews();
		}else if(screen==2){
			miniCatalogueLayout=(LinearLayout)activity.findViewById(ResourceIds.mini_catalogue);
			miniCatalogueLayout.removeAllViews();
		}
		if(screen==1){
			buildPortraitCatalogue();
		}else if(screen==2){
			buildLandscapeCatalogue();
		}
	}
}
