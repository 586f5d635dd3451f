/*
 * Shows the signed-in user's profile and lets them edit it. initData copies the shared user held
 * by XCWApplication into the labels and asks JMessageClient for the avatar. Each edit of sex,
 * birthday or avatar posts the whole profile to UPDATE_USERS with only the changed field replaced,
 * and every post reads the other fields from the local user field. The avatar runs as a chain:
 * PictureSelector returns a cropped image under request code 188, onActivityResult stores a
 * callback, and onWindowFocusChanged fires it, which starts the uploads. Nickname, story and
 * slogan are edited on other screens, and sticky EventBus events bring their results back into the
 * labels.
 */
package net.valmevik.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import net.valmevik.app.event.ImageEvent;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UserEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.pickerimage.BitmapUtil;
import net.valmevik.app.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends BaseActivity {

    @BindView(R.id.tv_app_title)
    TextView tvAappTitle;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;

    @BindView(R.id.ci_photo)
    CircleImageView circlePhoto;
    /**
     * Offers the camera or the gallery in a bottom menu. Both branches use the same settings (one
     * image, circular dimmed crop, compressed) and the same request code 188, so onActivityResult
     * cannot tell them apart and handles them alike.
     */
    @OnClick(R.id.ci_photo)
    public void setCiPhoto() {
        List<String> data = new ArrayList<>();
        data.add("拍一张");
        data.add("相册选择");
        new MenuDialog.Builder(this)
                .setCancel("取消")
                .setList(data)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(Dialog dialog, int postion, String text) {
                        // Only the exact camera label 拍一张 opens the camera; any other selected
                        // text, in practice 相册选择, opens the gallery.
                        if (text.equals("拍一张")) {
                            PictureSelector.create(UserActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .previewImage(true)// 是否可预览图片
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .scaleEnabled(false)// 裁剪是否可放大缩小图片
                                    .circleDimmedLayer(true)// 是否圆形裁剪
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                    .forResult(188);//结果回调onActivityResult code
                        } else {
                            PictureSelector.create(UserActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .previewImage(true)// 是否可预览图片
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .scaleEnabled(false)// 裁剪是否可放大缩小图片
                                    .circleDimmedLayer(true)// 是否圆形裁剪
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                    .forResult(188);//结果回调onActivityResult code
                        }
                    }

                    // Cancelling starts no picker, so onActivityResult is never reached.
                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .show();
    }

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    /**
     * Sends the current name under the key exitname and starts the nickname screen with request
     * code 1. onActivityResult acts only on 188, so here the name label is refreshed by the
     * UpdateUserEvent subscriber instead.
     */
    @OnClick(R.id.tv_userName)
    public void showUserName() {
        Intent intent = new Intent(this, MyNickNameActivity.class);
        // The "" + concatenation turns a null name into the text "null" rather than a missing
        // extra.
        intent.putExtra("exitname",""+user.getName());
        startActivityForResult(intent, 1);
    }

    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Shows a centred two-item menu with no cancel label. Choosing 男 posts "true" and anything
     * else posts "false"; the label changes only after the server answers.
     */
    @OnClick(R.id.rl_sex)
    public void showSex() {
        ArrayList<String> sexes = new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        new MenuDialog.Builder(this)
                .setCancel(null)
                .setList(sexes)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(Dialog dialog, int postion, String text) {
                        // This loading() is matched by the loadingComplete() call in each of
                        // postUser's two callbacks, so the indicator always ends.
                        loading();
                        if(text.equals("男")){
                            postUser("true");
                        }else{
                            postUser("false");
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.ScaleAnimStyle)
                .show();
    }
    /**
     * isSex is "true" for 男 and "false" for 女, the same strings initData reads back. A null field
     * would be the text "null" because of the "" + concatenation, so such fields are left out.
     */
    private  void postUser(final String isSex){
        // getBaseParam() supplies the common request parameters. Each profile field is then copied
        // from the local user, so the server receives the full profile with only sex changed.
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("sid", "" + user.getSid());
        params.put("name", "" + user.getName());
        params.put("age", "" + user.getAge());
        params.put("headImage", "" + user.getHeadImage());
        params.put("introduction", "" + user.getIntroduction());
        params.put("sex", ""+isSex);
        params.put("story", "" +user.getStory());
        params.put("slogan", ""+user.getSlogan());
        params.put("birthday", ""+user.birthday);
        // removeAll works on the map's live values view, so it deletes every entry whose value
        // equals "null". That includes a field whose stored text really is "null".
        params.values().removeAll(Collections.singleton("null"));
        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // The label and both user copies change only on success. On failure the old sex
                // stays everywhere and the server's message is shown as a toast.
                if(isSex.equals("true")){
                    tvSex.setText("男");
                }else{
                    tvSex.setText("女");
                }
                // Writing the shared user lets screens that read XCWApplication's user see the new
                // sex.
                XCWApplication.getInstance().user.setSex(""+isSex);
                // My page may have replaced the shared user; later updates resend this one.
                user.setSex(""+isSex);
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                Toast.makeText(UserActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Builds a date from the dialog, converts it with TimeUtils.dateToStamp, and posts that stamp
     * as birthday. On success the same stamp is stored in both user copies.
     */
    @OnClick(R.id.rl_birthday)
    public void showBirthDay() {
        new DateDialog.Builder(this)
                .setTitle("请选择日期")
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(Dialog dialog, int year, int month, int day) {

                        // The parts are joined without zero padding. For example, year 1990, month
                        // 5 and day 3 give "1990-5-3", and the label is later set to this same
                        // text.
                        String toStamp = TimeUtils.dateToStamp(year + "-" + month + "-" + day);

                        // This is the same full-profile post as postUser, but it keeps the current
                        // sex from user and replaces only birthday.
                        final Map<String, String> params = httpUrls.getBaseParam();
                        params.put("sid", "" + user.getSid());
                        params.put("name", "" + user.getName());
                        params.put("age", "" + user.getAge());
                        params.put("headImage", "" + user.getHeadImage());
                        params.put("introduction", "" + user.getIntroduction());
                        params.put("sex", "" + user.getSex());
                        params.put("story", "" + user.getStory());
                        params.put("slogan", "" + user.getSlogan());
                        params.put("birthday", ""+toStamp);
                        params.values().removeAll(Collections.singleton("null"));
                        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
                            @Override
                            public void onSuccessResult(String result) {
                                loadingComplete();
                                // toStamp, year, month and day are used inside this anonymous
                                // callback, which Java allows because none of them is reassigned.
                                XCWApplication.getInstance().user.birthday=toStamp;
                                user.birthday=toStamp;
                                tvBirthday.setText(year + "-" + month + "-" + day);
                            }

                            @Override
                            public void onFailedResult(String result) {
                                loadingComplete();
                                Toast.makeText(UserActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Set from XCWApplication's user in initData and read again after a nickname change. Every
     * profile post, including the avatar one, takes its unchanged fields from here.
     */
    private User user;
    public int REQUEST_CODE_CAMERA = 222;

    /**
     * Type "1" here matches the "1" that the UpdateStoryEvent subscriber sends to the slogan
     * label.
     */
    @OnClick(R.id.rl_slogan_view)
    public void showSloganView() {
        Intent intent = new Intent(this, StoryActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.rl_store_view)
    public void showStroyView() {
        // Type "0" opens the story editor; any UpdateStoryEvent whose Type is not "1" updates the
        // story label.
        Intent intent = new Intent(this, StoryActivity.class);
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user;
    }

    @Override
    public void initView() {
        setAppTitle();
    }

    /**
     * Hides the right-hand title-bar text, since this screen saves each field on its own and needs
     * no save button.
     */
    private void setAppTitle() {
        tvAppRight.setVisibility(View.GONE);
        tvAappTitle.setText("编辑个人资料");
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        finish();
    }

    /**
     * Fills the labels from the shared user when it is present. The avatar is then fetched as a
     * bitmap from JMessageClient, not from user.getHeadImage().
     */
    @Override
    public void initData() {
        user = XCWApplication.getInstance().user;
        if (user != null) {
            // Only the exact text "false" shows 女; any other stored value shows 男, matching the
            // "true"/"false" strings that postUser sends.
            if(user.getSex().equals("false")){
                tvSex.setText("女");
            }else{
                tvSex.setText("男");
            }
            // An empty birthday or the stamp "0" counts as unset and leaves the label with its
            // layout text. Otherwise the stored stamp is turned back into a date string.
            if (!TextUtils.isEmpty(user.birthday) && !user.birthday.equals("0")) {
                tvBirthday.setText(TimeUtils.stampToDate(user.birthday));
            }
            tvUserName.setText("" + user.getName());
            // The literal "null" also counts as unset: a profile posted with a null field as that
            // text may hold it.
            if (TextUtils.isEmpty(user.getStory()) || user.getStory().equals("null")) {
                tvStore.setText("TA还没有填写人生故事");
            } else {
                tvStore.setText("" + user.getStory());
            }
            if (TextUtils.isEmpty(user.getSlogan()) || user.getSlogan().equals("null")) {
                tvSlogan.setText("TA还没有填写人生智慧");
            } else {
                tvSlogan.setText("" + user.getSlogan());
            }

        }
        // If getMyInfo returns null, no avatar request is made and the view keeps its layout
        // image.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null) {
            myInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    // The callback treats code 0 as success; any other code shows the app icon
                    // instead of leaving a stale image.
                    if (responseCode == 0) {
                        circlePhoto.setImageBitmap(bitmap);
                    } else {
                        Glide.with(UserActivity.this)
                                .load(R.mipmap.appicon)
                                .into(circlePhoto);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Acts only on RESULT_OK with non-null data and request code 188. Other codes, including 1
     * from the nickname screen, fall through without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 188:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // For each returned item (maxSelectNum is 1, so normally one), the cropped
                        // file at getCutPath() is compressed now. The upload is deferred until the
                        // window regains focus.
                        for (int i = 0; i < selectList.size(); i++) {
                            final String file = BitmapUtil.compressImage(selectList.get(i).getCutPath());
                            // Set before the callback is stored; onWindowFocusChanged runs the
                            // callback only while this flag is true.
                            uploadPending = true;
                            // The avatar upload starts once the window regains focus
                            setActivityLoadFinish(new ActivityLoadFinish() {
                                @Override
                                public void loadActivityFinish() {
                                    // The flag and callback are cleared before any work starts, so
                                    // a later focus change cannot start a second upload of the
                                    // same file.
                                    uploadPending = false;
                                    activityLoadFinish = null;
                                    loading();
                                    // Three steps run in sequence, each started only from the
                                    // previous step's success: the JMessage avatar update, the
                                    // file upload to USERHEADIMAGE, then the profile post with the
                                    // returned path. A failure at any step ends the loading
                                    // indicator and shows a toast.
                                    JMessageClient.updateUserAvatar(new File(file), new BasicCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String responseMessage) {
                                            if (responseCode == 0) {
                                                // The upload sends only the base parameters plus the
                                                // compressed file under the form key "file".
                                                final HashMap<String, String> baseParam = httpUrls.getBaseParam();
                                                HashMap<String, String> files = new HashMap<>();
                                                files.put("file", file);
                                                HttpHelper.obtain().postImage(httpUrls.USERHEADIMAGE, baseParam, files, new HttpCallback() {
                                                    @Override
                                                    public void onSuccessResult(final String result) {
                                                        final Map<String, String> params = httpUrls.getBaseParam();
                                                        params.put("sid", "" + user.getSid());
                                                        params.put("name", "" + user.getName());
                                                        params.put("age", "" + user.getAge());
                                                        params.put("headImage", "" + result);
                                                        params.put("introduction", "" + user.getIntroduction());
                                                        params.put("sex", "" + user.getSex());
                                                        params.put("story", "" + user.getStory());
                                                        params.put("slogan", "" + user.getSlogan());
                                                        params.put("birthday", "" + user.birthday);
                                                        params.values().removeAll(Collections.singleton("null"));
                                                        HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
                                                            @Override
                                                            public void onSuccessResult(String result) {
                                                                loadingComplete();
                                                                // Later sex or birthday updates resend this user's
                                                                // headImage, so it takes the new one.
                                                                user.setHeadImage(params.get("headImage"));
                                                                // Loads the local compressed file rather than the
                                                                // server path, so the view updates without another
                                                                // download.
                                                                Glide.with(UserActivity.this)
                                                                        .load(file)
                                                                        .into(circlePhoto);
                                                                Toast.makeText(UserActivity.this, "更新头像成功", Toast.LENGTH_SHORT).show();
                                                                // Posts UserEvent so that other EventBus subscribers
                                                                // can refresh their view of the profile.
                                                                EventBus.getDefault().post(new UserEvent());
                                                            }

                                                            @Override
                                                            public void onFailedResult(String result) {
                                                                loadingComplete();
                                                                Toast.makeText(UserActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailedResult(String result) {
                                                        loadingComplete();
                                                        Toast.makeText(UserActivity.this, "更新头像失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else {
                                                loadingComplete();
                                                Toast.makeText(UserActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        break;
                }
            }

        }
    }

    /**
     * Sticky, so a name change posted while this screen was not registered is still delivered when
     * it registers. It runs on the main thread because it writes to a view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateUserEvent event) {
        tvUserName.setText(""+event.name);
        // The nickname screen has replaced the shared user: later updates resend its fields.
        user = XCWApplication.getInstance().user;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.UpdateStoryEvent event) {
        // Only the labels change here. Type "1" means slogan and any other value means story, the
        // same split that showSloganView and showStroyView use.
        if (event.Type.equals("1")) {
            tvSlogan.setText(event.content);
        } else {
            tvStore.setText(""+event.content);
        }
    }

    /**
     * A callback held until the window next gains focus; it is stored through
     * setActivityLoadFinish and run from onWindowFocusChanged.
     */
    interface ActivityLoadFinish {
        void loadActivityFinish();
    }

    /**
     * True from the moment a cropped image is ready until the focus handler or the callback itself
     * clears it.
     */
    boolean uploadPending;
    ActivityLoadFinish activityLoadFinish;

    /**
     * When focus returns while an upload is pending, runs the stored callback at most once. The
     * flag is cleared even when no callback is set, so the request cannot fire on a later focus
     * change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (uploadPending) {
                if (activityLoadFinish != null) {
                    activityLoadFinish.loadActivityFinish();
                }
                uploadPending = false;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ImageEvent.UpdatePhotoEvent event) {
        if (TextUtils.isEmpty(event.file)) {

        }
    }
    /**
     * Drops the pending upload callback, so the anonymous class no longer keeps the activity and
     * its file path reachable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityLoadFinish = null;
    }

    public void setActivityLoadFinish(ActivityLoadFinish activityLoadFinish) {
        this.activityLoadFinish = activityLoadFinish;
    }
}
