/*
 * Login screen that collects a region, training type, user name and password, and turns a
 * successful login into stored user data and a launch of the index screen. initViews restores the
 * last region's server address, area and user type from preferences and fires a first GET to the
 * authenticate endpoint. do_login validates the fields, locks the button and calls the key
 * authenticator, and sendLoginRequest posts the credentials through the encrypted request. Both of
 * those objects share resultHandler, and handleLoginResult stores the user data or shows the error
 * text. The static lastAreaName, lastAreaCode and sessionExpired carry state between this screen
 * and others, which onResume reads back each time.
 */
package com.quanotia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.res.R;
import com.app.ids.ResourceIds;
import com.baidu.mobstat.StatService;
import com.quanotia.adapter.AdPagerAdapter;
import com.quanotia.custom.ActivityLauncher;
import com.quanotia.custom.MessageDialog;
import com.quanotia.custom.TrainTypeDialog;
import com.quanotia.request.EncryptedRequest;
import com.quanotia.request.KeyAuthenticator;
import com.quanotia.util.ApiClient;
import com.quanotia.util.Logger;
import com.quanotia.util.AppSettings;
import com.quanotia.util.LoginConfig;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	@Override
	public void onBackPressed() {
		// Ends the whole process rather than finishing the activity, so every static field here
		// and in the helpers starts fresh on the next launch.
		System.exit(0);
	}

	TextView usernameView, passwordView;
	Button loginButton;
	TextView areaNameView,trainTypeView;
	ViewPager adPager;
	Context context;
	/**
	 * The region picked most recently. onResume copies both values into areaNameView, keeping its
	 * text as the name and its tag as the code.
	 */
	public static String lastAreaName = "";
	public static String lastAreaCode = "";
	TrainTypeDialog trainTypeDialog;
	private EncryptedRequest loginService;
	ActivityLauncher indexLauncher;
	MessageDialog sessionDialog;
	public static boolean sessionExpired=false;
	/**
	 * Called by other screens when the server reports an expired session. The flag is set before
	 * the start, so the onResume of the login screen shows the expiry dialog. CLEAR_TOP closes
	 * every activity above an existing login screen in the task. Both stored header values are
	 * written as null with commit, which saves them before the login screen starts.
	 */
	public static void logout(Activity activity)
	{
		sessionExpired=true;
		Intent i=new Intent(activity, LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedPreferences settings = activity.getSharedPreferences("jsjp_info", Context.MODE_PRIVATE);
		settings.edit().putString("Set-Cookie", null).putString("X-IMPF", null).commit();
		activity.startActivity(i);
	}
	// Handles the login result: nFlag 0 stores the user data and opens the index page, any other shows the error.
	static void handleLoginResult(LoginActivity activity, Bundle bundle)
	{
		try {
			if (bundle != null) {
				String res = bundle.getString("res");
				int flag = bundle.getInt("nFlag");
				if (flag == 0) {
					Logger.log("------getLoginRes-------" + res);
					JSONObject result = new JSONObject(res);
					String userName = result.getString("userName");
					String userIcon = result.getString("userIcon");
					String userId = result.getString("userId");
					// The area code comes from the view's tag, which onResume sets from
					// lastAreaCode.
					PrefsUtil.putString(activity.context, "areanum", activity.areaNameView.getTag().toString());
					PrefsUtil.putString(activity.context, "areaname", activity.areaNameView.getText().toString());
					String typeName = activity.trainTypeView.getText().toString();
					PrefsUtil.putString(activity.context, "usertype", LoginConfig.userType);
					PrefsUtil.putString(activity.context, "typeName", typeName);
					PrefsUtil.putString(activity.context, "userName", userName);
					PrefsUtil.putString(activity.context, "usertextname", activity.usernameView.getText().toString());
					PrefsUtil.putString(activity.context, "userIcon", userIcon);
					PrefsUtil.putString(activity.context, "userId", userId);
					PrefsUtil.putString(activity.context, "address", ApiClient.BASE_URL);
					// Drops every "/jpv2" from the base address, so "host/jpv2" becomes "host" for
					// image paths.
					ApiClient.imageBaseUrl = ApiClient.BASE_URL.replaceAll("/jpv2", "");
					activity.indexLauncher.launch();
				} else {
					// A response of "50" gets a fixed message with the user name. Any other error
					// text, a failed request's included, is shown unchanged.
					ToastUtil.show(activity, res.equals("50")
							? activity.usernameView.getText().toString() + "您好，请使用电脑访问并登陆。"
							: res);
					activity.resetLoginButton();
				}
			}
		} catch (Exception e) {
			// A missing key in the JSON, or a null res in the error branch, ends up here, and the
			// button is unlocked so the user can retry.
			activity.resetLoginButton();
			ToastUtil.show(activity, e.getMessage());
		}
	}
	/**
	 * Runs from onCreate and again from onResume after a logout, so each call re-reads
	 * preferences, recreates the train type dialog, restarts the banner and re-sends the
	 * authenticate GET.
	 */
	private void initViews()
	{
		trainTypeView=(TextView) findViewById(ResourceIds.train_type);
		areaNameView = (TextView) findViewById(ResourceIds.area_name);
		usernameView = (EditText) findViewById(ResourceIds.username);
		passwordView = (EditText) findViewById(ResourceIds.password);
		loginButton=(Button) findViewById(ResourceIds.btn_ok);
		// An empty stored area name means no earlier successful login. In that case the server
		// address and user type keep whatever values they already held.
		String areaName=PrefsUtil.getString("areaname", context);
		if(!areaName.equals(""))
		{
			lastAreaName=areaName;
			lastAreaCode=PrefsUtil.getString("areanum", context);
			// The region's server and the training type stored with it by the last login.
			ApiClient.BASE_URL=PrefsUtil.getString("address", context);
			ApiClient.imageBaseUrl = ApiClient.BASE_URL.replaceAll("/jpv2", "");
			LoginConfig.userType=PrefsUtil.getString("usertype", context);
			LoginConfig.typeName=PrefsUtil.getString("typeName", context);
		}
		String userName=PrefsUtil.getString("usertextname", context);
		if(!userName.equals(""))
		{
			usernameView.setText(userName);
		}
		
		trainTypeDialog= new TrainTypeDialog(this);
		adPager = (ViewPager) findViewById(ResourceIds.ad_images);
		adPager.setAdapter(adAdapter);
		adHandler.sendEmptyMessage(1);
		// Sends the authenticate request as soon as the screen is built, separately from the one
		// do_login sends through authRequest.
		ApiClient.get(this, ApiClient.BASE_URL+"/apps/appAuthenticateAction.do",authResponseHandler );
	}
	/**
	 * Field initializers run before onCreate, so the adapter and handlers already exist when
	 * initViews uses them, even though they are declared below it.
	 */
	List adImages = new ArrayList();
	AdPagerAdapter adAdapter = new AdPagerAdapter(adImages);
	Handler adHandler = new BannerHandler(this);
	JsonHttpResponseHandler authResponseHandler = new LoginResponseHandler(this);
	Handler resultHandler = new LoginMessageHandler(this);
	/**
	 * Undoes the lock that do_login puts on the button, and runs on every failure path of
	 * handleLoginResult.
	 */
	final void resetLoginButton()
	{
		loginButton.setText("登录");
		loginButton.setClickable(true);
	}
	public final void sendLoginRequest() {
		try {
			String loginUrl = ApiClient.BASE_URL + "/app/personLogin.do";
			JSONObject loginParams = new JSONObject();
			loginParams.put("userName", usernameView.getText().toString());
			loginParams.put("pwd", passwordView.getText().toString());
			loginParams.put("area", areaNameView.getTag().toString());
			loginParams.put("type", LoginConfig.userType);
			// Any exception here, including a null area tag, is swallowed, and the button stays
			// locked.
			loginService.post(loginUrl, 2, loginParams);
		} catch (Exception e) {

		}
	}
	private KeyAuthenticator authRequest;
    /**
     * Checks run in order, and only the first empty field is reported. With an empty area and an
     * empty user name, only "请选择地区" shows. When every field is filled, the button is disabled so a
     * second tap cannot start a parallel request.
     */
    public void do_login(View sender)
    {
    	String errorString="";
        if (this.areaNameView.getText().toString().equals(""))
        {
            errorString = "请选择地区";
        }
        else if (this.usernameView.getText().toString().equals(""))
        {
            errorString = "用户名不能为空";
        }
        else if (this.passwordView.getText().toString().equals(""))
        {
            errorString = "密码不能为空";
        }
        if (!errorString.equals(""))
        {
            ToastUtil.show(context, errorString);
        }
        else
        {
            this.loginButton.setText("在登录过程中,请稍后....");
            this.loginButton.setClickable(false);
            try
            {
            	String url=ApiClient.BASE_URL+"/apps/appAuthenticateAction.do";
            	authRequest.authenticate(url);
            }
            catch (Exception ex)
            {
               
            }
        }
        
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be set before initViews, which reads preferences through context.
        context=this;
		initViews();
		sessionDialog=new MessageDialog(this,"会话已过期，请退出重新登录","确定",new ExitClickListener(this));
		indexLauncher = new ActivityLauncher(this, IndexActivity.class, 1);
		// Both request objects post their outcome to the same resultHandler.
		authRequest=new KeyAuthenticator(this,resultHandler);
		loginService=new EncryptedRequest(this, resultHandler);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "登录");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "登录");
		// Refreshed on every resume because the province and type pickers change the static values
		// and then finish back to this screen. The password is cleared each time.
		areaNameView.setText(lastAreaName);
		areaNameView.setTag(lastAreaCode);
		trainTypeView.setText(LoginConfig.typeName);
		passwordView.setText("");
		if(sessionExpired)
		{
			initViews();
			sessionDialog.show();
			// Reset after showing, so the expiry dialog appears only once per logout.
			sessionExpired=false;
		}
	}
	public void show_traintype(View sender)
	{
		// The chosen type comes back through LoginConfig, which onResume reads into trainTypeView.
		Intent i=new Intent(context,LoginTypeActivity.class);
		startActivity(i);
	}
	public void select_traintype(View sender)
	{
		trainTypeDialog.dismiss();
		trainTypeView.setText(((TextView)sender).getText());
	}
	public void show_dialog(View sender)
	{
		// Region code "YN" uses AppAuthenticator instead of the province list.
		if(AppSettings.regionCode.equals("YN"))
		{
			new AppAuthenticator(context);
		}
		else
		{
			Intent i=new Intent(context,ProvinceActivity.class);
			startActivity(i);
		}
		
	}
	@Override
	public void onClick(View v) {
		// Only views carrying a tag are opened. The tag's text is parsed as a URI and handed to
		// ACTION_VIEW.
		if(v.getTag()!=null)
		{
			Uri uri=Uri.parse(v.getTag().toString());
			Intent i=new Intent(Intent.ACTION_VIEW,uri);
			startActivity(i);
		}
	}
}
