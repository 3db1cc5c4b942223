/*
 * Lets the user review and complete their profile: nickname, phone, email, avatar and a set of
 * multiple-choice questions. UserInfoRequest reports through dataHandler. showUserInfo fills the
 * fields and builds one row per question. Each row is tagged with an InformationState and each
 * choice box with an InformationEntry, and do_select and save_info read those tags back. photoPath
 * is shared state: onCreate sets a default, the picker (request 0) and camera (request 1) results
 * replace it, and save_info uploads whatever it holds. handleSaveResult reacts to the save reply
 * and sets AppState flags that IndexActivity reads on resume.
 */
package com.quanotia.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.quanotia.AppState;
import com.quanotia.application.ApplicationContext;
import com.quanotia.custom.CircleImageView;
import com.quanotia.custom.MessageDialog;
import com.quanotia.custom.PhotoDialog;
import com.quanotia.request.UserInfoRequest;
import com.quanotia.util.ApiClient;
import com.quanotia.util.CryptoUtil;
import com.quanotia.util.ImageEncoder;
import com.quanotia.util.Logger;
import com.quanotia.util.PrefsUtil;
import com.quanotia.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息完善窗口
 * 
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; used for preferences, content queries and DocumentsContract checks.
     */
    Context context;

    PhotoDialog photoDialog;
    CircleImageView headImage;
    TextView userNameView;
    EditText nickNameEdit;
    TextView schoolView;
    TextView regionView;
    TextView courseView;
    EditText phoneEdit;
    EditText emailEdit;
    LinearLayout questionContainer;
    MessageDialog errorDialog;
    MessageDialog successDialog;

    /**
     * Starts empty, gets its default in onCreate, and is replaced by photo results before
     * save_info sends it.
     */
    String photoPath = "";

    UserInfoRequest infoPresenter;

    /**
     * Fixes the choice box ids in a row; index j of a question's choices maps to choiceIds[j], so
     * a row holds at most four choices.
     */
    int[] choiceIds = {R.id.choice_a, R.id.choice_b, R.id.choice_c, R.id.choice_d};

    /**
     * Receives delayed messages 1 (from onCreate) and 2 (after a successful save).
     */
    Handler handler = new InformationHandler(this);

    private Handler dataHandler = new InformationDataHandler(this);

    /**
     * Returns the first failing rule's message, or an empty string when every rule passes. The
     * checks run in order: no space, not empty, allowed characters, length 2 to 12, valid mobile,
     * valid email. Examples: "ab c" gives the space message, "a" gives the length message, and
     * "张三" passes the nickname checks.
     */
    private String validateForm() {
        String validateString = "";
        if (!nickNameEdit.getText().toString().contains(" ") && !nickNameEdit.getText().toString().contains(" ")) {
            if (nickNameEdit.getText().toString().length() == 0) {
                validateString = "请输入昵称";
            } else if (!nickNameEdit.getText().toString().matches("[-_a-zA-Z0-9\u4e00-\u9fa5]*")) {
                validateString = "昵称必须是中文、英文、数字、-或下划线";
            } else if (nickNameEdit.getText().toString().length() < 2 || nickNameEdit.getText().toString().length() > 12) {
                validateString = "昵称长度应为2-12位";
            } else if (!CryptoUtil.isMobile(phoneEdit.getText().toString())) {
                validateString = "请输入正确的手机号";
            } else {
                if (!CryptoUtil.isEmail(emailEdit.getText().toString())) {
                    validateString = "请输入正确的邮箱";
                }
            }
        } else {
            validateString = "昵称不能包含空格";
        }
        return validateString;
    }

    /**
     * Same request as refreshUserInfo except for the final argument, 1 here and 2 there; the user
     * id comes from stored preferences.
     */
    void loadUserInfo() {
        infoPresenter.getUserInfo(PrefsUtil.getString("userId", context), 1);
    }

    // 处理保存个人信息的返回结果
    void handleSaveResult(Bundle b) {
        // nFlag 0 means the save succeeded, 2 means logout, and any other value shows res as a
        // toast.
        if (b != null) {
            String tip = b.getString("res");
            int flag = b.getInt("nFlag");
            try {
                if (flag == 0) {
                    // Posts message 2 after 50 ms, then sets flags for other screens;
                    // userInfoChanged makes IndexActivity reload the name and avatar on resume.
                    handler.sendEmptyMessageDelayed(2, 50L);
                    AppState.personalInfoChanged = true;
                    AppState.userInfoChanged = true;
                    successDialog.show();
                } else if (flag == 2) {
                    LoginActivity.logout(this);
                } else {
                    ToastUtil.show(this, tip);
                }
            } catch (Exception ex) {
                writeLog(Log.getStackTraceString(ex));
                ex.printStackTrace();
            }
        }
    }

    void refreshUserInfo() {
        infoPresenter.getUserInfo(PrefsUtil.getString("userId", context), 2);
    }

    protected final void showUserInfo(Bundle b) {
        // Reads a reply bundle: on nFlag 0, res is a JSON profile whose keys are read with
        // getString. A missing key throws into the catch, so fields set before it stay and later
        // ones, including the question rows, are skipped.
        if (b != null) {
            String tip = b.getString("res");
            int flag = b.getInt("nFlag");
            try {
                if (flag == 0) {
                    JSONObject object = new JSONObject(tip);
                    schoolView.setText(object.getString("userSchool"));
                    phoneEdit.setText(object.getString("phoneNum"));
                    emailEdit.setText(object.getString("Email"));
                    regionView.setText(object.getString("userRegion"));
                    userNameView.setText(object.getString("userName"));
                    nickNameEdit.setText(object.getString("nickName"));
                    courseView.setText(object.getString("userDredgeCourse"));
                    // imagePath is relative; BASE_URL is prepended, as IndexActivity does for the
                    // avatar.
                    String headImageUrl = ApiClient.BASE_URL + object.getString("imagePath");
                    ImageLoader.getInstance().displayImage(headImageUrl, headImage, ApplicationContext.displayOptions);

                    // Each question inflates a new row that is appended to questionContainer; this
                    // method does not clear the container first.
                    JSONArray array = object.getJSONArray("questions");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        View itemView = getLayoutInflater().inflate(R.layout.item_info_ques, null);
                        TextView questionText = (TextView) itemView.findViewById(R.id.questionText);
                        questionText.setText(json.getString("questionText"));
                        JSONArray questionInfo = json.getJSONArray("questionInfo");
                        // Only choices present in the data are filled and made visible here. A
                        // fifth choice would index past choiceIds and end the loop through the
                        // catch.
                        for (int j = 0; j < questionInfo.length(); j++) {
                            JSONObject choiceJson = questionInfo.getJSONObject(j);
                            CheckBox choiceCheckBox = (CheckBox) itemView.findViewById(choiceIds[j]);
                            choiceCheckBox.setText(choiceJson.getString("answerInfo"));
                            choiceCheckBox.setChecked(choiceJson.getBoolean("isCheck"));
                            choiceCheckBox.setVisibility(View.VISIBLE);
                            // Each box gets its own entry that points back to its row, so
                            // do_select and save_info can reach the row's InformationState and the
                            // choice's answerId.
                            InformationEntry entry = new InformationEntry(this);
                            entry.itemView = itemView;
                            entry.answerId = choiceJson.getString("answerId");
                            choiceCheckBox.setTag(entry);
                        }
                        InformationState q = new InformationState(this);
                        q.questionId = json.getString("questionId");
                        q.questionType = json.getInt("questionType");

                        // The row tag holds the question id and type; questionType 1 is what
                        // do_select treats as single choice.
                        itemView.setTag(q);
                        questionContainer.addView(itemView);
                    }

                } else if (flag == 2) {
                    LoginActivity.logout(this);
                } else {
                    ToastUtil.show(this, tip);
                }
            } catch (Exception ex) {
                writeLog(Log.getStackTraceString(ex));

            }
        }
    }

    public void do_back(View v) {
        finish();
    }

    public void do_select(View v) {
        // The clicked box's tag must be an InformationEntry set in showUserInfo.
        InformationEntry entry = (InformationEntry) v.getTag();
        InformationState q = (InformationState) entry.itemView.getTag();
        // For questionType 1 all four boxes are cleared and the clicked one is checked again,
        // giving single choice. Other types keep the box's own toggle, allowing several answers.
        if (q.questionType == 1) {
            for (int i = 0; i < choiceIds.length; i++) {
                CheckBox choiceBox = (CheckBox) entry.itemView.findViewById(choiceIds[i]);
                choiceBox.setChecked(false);
            }
            CheckBox checkBox = (CheckBox) v;
            checkBox.setChecked(true);
        }

    }

    public void do_select_photo(View v) {
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens unless the result is RESULT_OK; a cancelled picker or camera leaves
        // photoPath and the dialog as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 0 is the picker, and its URI is resolved to a file path. A media document id
            // has the form "type:id", and the part after the colon is used as the MediaStore _ID. On
            // KitKat and later, a URI of any other provider leaves photoPath unchanged.
            if (requestCode == 0) {
                // data.getData() must be non-null for the picker result.
                Logger.log("----requestCode == 0------");
                Uri imgUri = data.getData();

                // 4.4 之后Android增加了文档提供者的概念，修改了图片的选择方式，返回头就是这样的
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if (DocumentsContract.isDocumentUri(context, imgUri)
                            && "com.android.providers.media.documents".equals(imgUri.getAuthority())) {// 如果是媒体库document类型的uri，则通过document id处理
                        // Takes the part after the first colon, e.g. "image:42" gives "42", which
                        // is matched against _ID below.
                        String imageId = DocumentsContract.getDocumentId(imgUri).split(":")[1];
                        String[] column = {MediaStore.Images.Media.DATA};
                        String sel = MediaStore.Images.Media._ID + "=?";
                        Cursor cursor = context.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{imageId}, null);
                        int columnIndex = cursor.getColumnIndex(column[0]);
                        // If no row matches, photoPath keeps its earlier value.
                        if (cursor.moveToFirst()) {
                            photoPath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                } else {
                    // Before KitKat the returned URI is queried directly for the DATA column;
                    // getColumnIndexOrThrow fails if that column is absent.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(imgUri, proj, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    photoPath = cursor.getString(columnIndex); // 图片文件路径
                    cursor.close();
                }

                try {
                    // The picked file is shown first. If compression to head.jpg succeeds,
                    // photoPath switches to that copy. On an exception photoPath still points to
                    // the picked file.
                    ImageLoader.getInstance().displayImage("file://" + photoPath, headImage, ApplicationContext.displayOptions);
                    if (ImageEncoder.compress(photoPath, Environment.getExternalStorageDirectory() + "/jsjp/head.jpg",
                            false)) {
                        photoPath = Environment.getExternalStorageDirectory() + "/jsjp/head.jpg";
                    }
                } catch (Exception ex) {
                }
            } else if (requestCode == 1) {
                Logger.log("----requestCode == 1------");
                // The camera wrote to the timestamped photoPath set in onClick. On successful
                // compression the raw capture is deleted and head.jpg is used; otherwise the raw
                // file stays in photoPath.
                if (ImageEncoder.compress(photoPath, Environment.getExternalStorageDirectory() + "/jsjp/head.jpg", true)) {
                    File file = new File(photoPath);
                    file.delete();
                    photoPath = Environment.getExternalStorageDirectory() + "/jsjp/head.jpg";
                }
                ImageLoader.getInstance().displayImage("file://" + photoPath, headImage, ApplicationContext.displayOptions);
            }
            // Closes the source dialog after either result is handled.
            photoDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_photo) {
            try {

                Intent intent = new Intent();
                // Accepts any MIME type; ACTION_OPEN_DOCUMENT is used from KitKat on, which yields
                // the document URIs handled in onActivityResult.
                intent.setType("*/*");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                }
                startActivityForResult(intent, 0);
            } catch (Exception ex) {
            }

        } else if (v.getId() == R.id.take_photo) {
            // 调用系统拍照
            String status = Environment.getExternalStorageState();
            // The camera path needs mounted external storage because the picture is written there.
            if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A new millisecond timestamp name per capture, under jsjp/photo.
                photoPath = Environment.getExternalStorageDirectory() + "/jsjp/photo/" + System.currentTimeMillis();
                File temp = new File(Environment.getExternalStorageDirectory() + "/jsjp/photo");
                if (!temp.exists()) {
                    // mkdir creates only the last directory, so it succeeds only if jsjp already
                    // exists.
                    temp.mkdir();
                }
                // EXTRA_OUTPUT makes the camera write to photoPath, which request 1 then reads.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        context = this;

        infoPresenter = new UserInfoRequest(this, dataHandler);
        photoDialog = new PhotoDialog(this, R.style.mydialog, this);
        successDialog = new MessageDialog(this, "信息保存成功", "确定", new InformationSuccessListener(this));
        // Not cancelable, so the dialog can only be closed through its button and
        // InformationSuccessListener.
        successDialog.setCancelable(false);

        headImage = (CircleImageView) findViewById(R.id.head_img);
        userNameView = (TextView) findViewById(R.id.userName);
        schoolView = (TextView) findViewById(R.id.userSchool);
        nickNameEdit = (EditText) findViewById(R.id.nickName);
        regionView = (TextView) findViewById(R.id.userRegion);
        courseView = (TextView) findViewById(R.id.userDredgeCourse);
        phoneEdit = (EditText) findViewById(R.id.telNum);
        emailEdit = (EditText) findViewById(R.id.email);
        questionContainer = (LinearLayout) findViewById(R.id.info_ques);
        // Message 1 is handled 50 ms later by InformationHandler.
        handler.sendEmptyMessageDelayed(1, 50);
        // The default lets save_info send head.jpg when no new photo was chosen in this session.
        photoPath = Environment.getExternalStorageDirectory() + "/jsjp/head.jpg";
    }

    public void save_info(View v) {
        // validateForm runs twice on failure, once to test and once for the message; both calls
        // read the same field values.
        if (validateForm().length() > 0) {
            errorDialog = new MessageDialog(this, R.style.mydialog, validateForm());
            errorDialog.show();
        } else {
            JSONObject questObject = new JSONObject();
            try {
                // Builds questionId -> answer ids, each followed by '#'. Example: choices a1 and
                // a3 checked gives "a1#a3#"; none checked gives "". Any exception is logged and
                // the submit still runs with the keys added so far.
                for (int i = 0; i < questionContainer.getChildCount(); i++) {
                    View tempView = questionContainer.getChildAt(i);
                    String ansString = "";
                    for (int j = 0; j < choiceIds.length; j++) {
                        CheckBox tempChoice = (CheckBox) tempView.findViewById(choiceIds[j]);
                        if (tempChoice.isChecked()) {
                            ansString += ((InformationEntry) tempChoice.getTag()).answerId + "#";
                        }
                    }
                    questObject.put(((InformationState) tempView.getTag()).questionId, ansString);
                }
            } catch (Exception ex) {
                writeLog(Log.getStackTraceString(ex));
                ex.printStackTrace();
            }

            Logger.log("upload_photoString:" + photoPath);

            infoPresenter.submitInfo(questObject, nickNameEdit.getText().toString(), phoneEdit.getText().toString(),
                    photoPath, emailEdit.getText().toString());
        }
    }
}
