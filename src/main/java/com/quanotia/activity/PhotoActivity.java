/*
 * Full-screen viewer that shows one image, chosen from the "urls" list in the intent by its
 * "index" extra, through the shared ImageLoader and display options.
 */
package com.quanotia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.res.R;
import com.app.ids.ResourceIds;
import com.quanotia.application.ApplicationContext;
import com.quanotia.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		imageUrls=getIntent().getStringArrayListExtra("urls");
		// Falls back to -1 when the extra is missing. Callers must pass both extras, with an index
		// inside the list, for the lookup below to succeed.
		index=getIntent().getIntExtra("index", -1);
		Logger.log("-------PhotoActivity--------");
		ImageView image=(ImageView) findViewById(ResourceIds.img_photo);
		// An empty list leaves the image view blank.
		if(imageUrls.size()>0)
		{
			String imageUrl=(String) imageUrls.get(index);
			Logger.log("-------PhotoActivity--------"+imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl, image,
					ApplicationContext.imageOptions);
		}
	}
	List imageUrls;
	int index=-1;
	public void do_back(View sender)
	{
		finish();
	}
}
