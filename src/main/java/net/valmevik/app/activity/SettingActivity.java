/*
 * Shows and edits the signed-in user's profile: sex, birthday and avatar, with links to the
 * nickname, story and slogan screens, and logout. initData takes the user from the application and
 * fills the labels. A sex or birthday change posts the whole profile built by profileParams, and
 * the label changes only when the server accepts it. Photos picked for the avatar come back
 * through onActivityResult under code 188; they go to JMessage first and then to the server.
 * Nickname, story and slogan edits made on other screens come back as sticky EventBus events that
 * update the labels.
 */
package net.valmevik.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.dialog.DateDialog;
import net.valmevik.app.dialog.MenuDialog;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.manager.AppManager;
import net.valmevik.app.pickerimage.BitmapUtil;
import net.valmevik.app.utils.SharedPreferences;
import net.valmevik.app.utils.TimeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_app_title)
    TextView tvAappTitle;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.ci_photo)
    CircleImageView circlePhoto;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.butn_exit_web)
    Button butnExitWeb;
    @BindView(R.id.butn_exit_login)
    Button butnExitLogin;
    /**
     * This is the same object as the application's user, not a copy, so setHeadImage at the avatar
     * upload changes the shared cache. If the application field is replaced, this field keeps the
     * old object until onEvent reassigns it.
     */
    private User user;

    public int REQUEST_CODE_CAMERA = 222;

    @OnClick(R.id.butn_exit_web)
    public void showWeb() {
        // Opens WebView2Activity with no extras.
        Intent intent = new Intent(SettingActivity.this, WebView2Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ci_photo)
    public void setCiPhoto() {
        // The permission check only shows a hint. The picker menu below opens whether or not the
        // permissions are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请在应用管理中打开“读写存储”和“相机”访问权限", Toast.LENGTH_SHORT).show();
        }
        // onSelected compares these labels as text, so changing one means changing the equals
        // check to match.
        List<String> data = new ArrayList<>();
        data.add("拍一张");
        data.add("相册选择");
        new MenuDialog.Builder(this)
                .setCancel("取消")
                .setList(data)
                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // Only the first label opens the camera; any other item opens the gallery.
                        // Both pick one image, crop it under a circular overlay, compress it and
                        // report under 188.
                        if (text.equals("拍一张")) {
                            PictureSelector.create(SettingActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .previewImage(true)
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)  // 是否压缩 true or false
                                    .freeStyleCropEnabled(true)//自由裁剪
                                    .scaleEnabled(false)
                                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                    .showCropFrame(false)// 是否显示裁剪矩形边框圆形裁剪时建议设为false   true or false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                    .isDragFrame(false)//是否可拖动裁剪框(固定)    true or false
                                    .forResult(188);//结果回调onActivityResult code
                        } else {
                            PictureSelector.create(SettingActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .previewImage(true)
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)  // 是否压缩 true or false
                                    .freeStyleCropEnabled(true)//自由裁剪
                                    .scaleEnabled(false)
                                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                    .showCropFrame(false)// 是否显示裁剪矩形边框圆形裁剪时建议设为false   true or false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                    .isDragFrame(false)//是否可拖动裁剪框(固定)    true or false
                                    .forResult(188);//结果回调onActivityResult code
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .setGravity(Gravity.BOTTOM)
                // 设置动画
                .setAnimStyle(R.style.BottomAnimStyle)
                .show();
    }

    @OnClick(R.id.tv_sex)
    public void showSex() {
        // The chosen label decides the value sent: 男 becomes "true" and anything else becomes
        // "false", because the server stores sex as those strings.
        ArrayList<String> sexes = new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        new MenuDialog.Builder(this)
                .setCancel(null)
                .setList(sexes)
                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        // The loading indicator shows before the post, and both postUser callbacks
                        // end it.
                        loading();
                        if (text.equals("男")) {
                            postUser("true");
                        } else {
                            postUser("false");
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .setGravity(Gravity.CENTER)
                // 设置动画
                .setAnimStyle(R.style.ScaleAnimStyle)
                .show();
    }

    /**
     * The profile fields resent with each update, from the cached user but for sex; user must
     * already be set by initData. Concatenating with "" turns a null field into the text "null",
     * so such fields are left out.
     */
    private Map<String, String> profileParams(String isSex) {
        // The base parameters are filled here, and the caller may add more, as the birthday update
        // does.
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("sid", user.getSid() + "");
        params.put("name", user.getName() + "");
        params.put("age", user.getAge() + "");
        params.put("headImage", user.getHeadImage() + "");
        params.put("introduction", user.getIntroduction() + "");
        // A null isSex also turns into "null" and is removed below, so the server gets no sex at
        // all.
        params.put("sex", isSex + "");
        params.put("story", user.getStory() + "");
        params.put("slogan", user.getSlogan() + "");
        // Removing through the values view deletes whole entries. A field whose value is null
        // therefore leaves out its key, rather than sending it empty.
        params.values().removeAll(Collections.singleton("null"));
        return params;
    }

    /** Sends the whole profile with only sex changed. */
    private void postUser(final String isSex) {
        Map<String, String> params = profileParams(isSex);
        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // The label is set from the value that was sent, not from the reply. "true" shows
                // 男 and anything else shows 女, the same mapping initData uses.
                if (isSex.equals("true")) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
                // This writes to the application's current user, which can differ from the user
                // field if that object was replaced.
                XCWApplication.getInstance().user.setSex(isSex + "");
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                Toast.makeText(SettingActivity.this, result + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.tv_birthday)
    public void showBirthDay() {
        new DateDialog.Builder(this)
                .setTitle("请选择日期")
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(Dialog dialog, int year, int month, int day) {
                        // The parts are joined without padding: 1990, 5, 3 becomes "1990-5-3". The
                        // label and the cached birthday change only after the server accepts it.
                        String toStamp = TimeUtils.dateToStamp(year + "-" + month + "-" + day);
                        // The current sex is passed so the birthday update resends it unchanged.
                        // Unlike the sex change, no loading indicator appears here.
                        Map<String, String> params = profileParams(user.getSex());
                        params.put("birthday", toStamp + "");
                        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
                            @Override
                            public void onSuccessResult(String result) {
                                XCWApplication.getInstance().user.birthday = toStamp;
                                // The label shows the same unpadded text that was converted to the
                                // timestamp.
                                tvBirthday.setText(year + "-" + month + "-" + day);
                            }

                            @Override
                            public void onFailedResult(String result) {
                                Toast.makeText(SettingActivity.this, result + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_userName)
    public void showUserName() {
        Intent intent = new Intent(SettingActivity.this, MyNickNameActivity.class);
        // A null name is sent as "null". onActivityResult acts only on code 188, so the new name
        // comes back through UpdateUserEvent, not as a result.
        intent.putExtra("exitname", user.getName() + "");
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.tv_slogan)
    public void showSloganView() {
        Intent intent = new Intent(SettingActivity.this, StoryActivity.class);
        // type "1" opens the slogan editor and "0" the story editor. onEvent for UpdateStoryEvent
        // reads the same codes back.
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.tv_store)
    public void showStroyView() {
        Intent intent = new Intent(SettingActivity.this, StoryActivity.class);
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setAppTitle();
    }

    private void setAppTitle() {
        // The right-hand header action is hidden on this screen.
        tvAppRight.setVisibility(View.GONE);
        tvAappTitle.setText("设置");
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    @Override
    public void initData() {
        // If no user is cached, the labels keep their layout text.
        user = XCWApplication.getInstance().user;
        if (user != null) {
            // Sex is stored as text: "false" shows 女, and any other value, "true" included, shows
            // 男.
            if (user.getSex().equals("false")) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
            tvUserName.setText(user.getName() + "");
            // A story that is null, empty or the literal text "null" shows the placeholder. The
            // slogan below is treated the same way.
            if (TextUtils.isEmpty(user.getStory()) || user.getStory().equals("null")) {
                tvStore.setText("TA还没有填写人生故事");
            } else {
                tvStore.setText(user.getStory() + "");
            }
            if (TextUtils.isEmpty(user.getSlogan()) || user.getSlogan().equals("null")) {
                tvSlogan.setText("TA还没有填写人生智慧");
            } else {
                tvSlogan.setText(user.getSlogan() + "");
            }
        }
        // The avatar comes from the JMessage profile, not from the server's headImage. Response
        // code 0 means the bitmap loaded; any other code shows the app icon.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null) {
            myInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    if (responseCode == 0) {
                        //获取成功
                        circlePhoto.setImageBitmap(bitmap);
                    } else {
                        //失败
                        Glide.with(SettingActivity.this).load(R.mipmap.appicon).into(circlePhoto);
                    }
                }
            });
        }
    }

    @OnClick(R.id.butn_exit_login)
    public void logutLogin() {
        // Logout sends only the base parameters; no profile fields go with it.
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().Post(httpUrls.LOGINLOGOUT, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                // The app exits only when the server confirms the logout. On failure the user
                // stays on this screen and sees the server message. The saved user and the IM
                // login go with the session, so the next start opens the login screen.
                XCWApplication.getInstance().user = null;
                // Clearing the saved copy as well as the in-memory user stops a later start from
                // restoring this session.
                SharedPreferences.saveObject(SettingActivity.this, "user", null);
                JMessageClient.logout();
                AppManager.getAppManager().AppExit(SettingActivity.this);
                Toast.makeText(SettingActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedResult(String result) {
                Toast.makeText(SettingActivity.this, result + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null) {
            switch (requestCode) {
                case 188:
                    // maxSelectNum is 1, so the list normally holds one item, but the loop handles
                    // each entry the same way.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // A cut path exists because cropping is on. The compressed file path is
                        // captured once and used for the JMessage update, the preview and the
                        // server upload.
                        final String file = BitmapUtil.compressImage(selectList.get(i).getCutPath());
                        JMessageClient.updateUserAvatar(new File(file), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                // 0 means success. The server copy of the avatar is uploaded
                                // only after the JMessage update succeeds; its name becomes the
                                // headImage that later profile updates resend.
                                if (responseCode == 0) {
                                    //成功
                                    Glide.with(SettingActivity.this).load(file).into(circlePhoto);
                                    Toast.makeText(SettingActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                    HashMap<String, String> param = httpUrls.getBaseParam();

                                    // The compressed image is sent as a multipart part under the
                                    // key "file".
                                    HashMap<String, String> files = new HashMap<>();
                                    files.put("file", file);
                                    HttpHelper.obtain().postImage(httpUrls.USERHEADIMAGE, param, files, new HttpCallback() {
                                        @Override
                                        public void onSuccessResult(String result) {
                                            // The reply text is stored as the new headImage just
                                            // as it arrives, with no parsing.
                                            Log.i("SCMLKSVSDVSDV", result + "");
                                            user.setHeadImage(result);
                                        }

                                        @Override
                                        public void onFailedResult(String result) {
                                            Log.i("SCMLKSVSDVSDV", result + "sss");
                                        }
                                    });
                                } else {
                                    //失败
                                    Toast.makeText(SettingActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        Log.i("csdvsvsdvsdv", selectList.get(i).getPath() + "--->" + selectList.get(i).getCompressPath() + "---->" + selectList.get(i).getCutPath());
                    }
                    break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateUserEvent event) {
        // A sticky event is delivered on the main thread even if it was posted before this screen
        // subscribed, so a nickname saved elsewhere still reaches this label.
        tvUserName.setText(event.name + "");
        // The nickname screen has replaced the shared user: later updates resend its fields.
        user = XCWApplication.getInstance().user;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateStoryEvent event) {
        // "1" updates the slogan and any other type updates the story, matching the extras sent by
        // the two launch methods.
        if (event.Type.equals("1")) {
            tvSlogan.setText(event.content);
        } else {
            tvStore.setText(event.content + "");
        }
    }
}
