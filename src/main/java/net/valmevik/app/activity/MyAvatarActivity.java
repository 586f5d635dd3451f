/*
 * Lets the user take or pick a profile photo, crop it to a circle, and upload it in three chained
 * steps once this screen regains focus. showMyPhoto opens a bottom menu that launches the picture
 * picker with request code 188. onActivityResult compresses the cropped file and arms a one-shot
 * ActivityLoadFinish callback through uploadPending and activityLoadFinish. onWindowFocusChanged
 * fires that callback, which updates the messaging account avatar, posts the image to the server,
 * resends the profile with the returned headImage, and then refreshes the cached user through
 * getUser. The finish button moves on to the nickname screen.
 */
package net.valmevik.app.activity;

import android.app.Dialog;
import android.content.Intent;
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
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.dialog.MenuDialog;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.pickerimage.BitmapUtil;

public class MyAvatarActivity extends BaseActivity {

    @BindView(R.id.butn_avatar_finish)
    Button butnAvaterFinish;
    @BindView(R.id.tv_app_title)
    TextView tvAappTitle;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.ci_photo)
    ImageView ciPhoto;
    /**
     * One-shot hook that onWindowFocusChanged runs. It is set in onActivityResult and cleared by
     * the hook itself when it runs.
     */
    ActivityLoadFinish activityLoadFinish;
    /**
     * True from the moment a cropped image is ready until the focus handler consumes it, so the
     * upload starts only after the picker has closed and this window is showing again.
     */
    private boolean uploadPending;

    /**
     * Single-method callback used to defer the upload work until the window has focus.
     */
    interface ActivityLoadFinish {
        void loadActivityFinish();
    }

    /**
     * Opens the nickname screen without an exitname extra, so MyNickNameActivity goes on to
     * ChooseInterestActivity after saving. Finishing here means back does not return to this
     * screen.
     */
    @OnClick(R.id.butn_avatar_finish)
    public void showMyNickerName() {
        Intent intent = new Intent(MyAvatarActivity.this, MyNickNameActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The menu choice is matched by its label text, so any entry other than the camera label opens
     * the gallery.
     */
    @OnClick(R.id.ci_photo)
    public void showMyPhoto() {
        List<String> data = new ArrayList<>();
        data.add("拍一张");
        data.add("相册选择");
        new MenuDialog.Builder(this)
                // 设置取消按钮
                .setCancel("取消")
                .setList(data)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        if (text.equals("拍一张")) {
                            // Both branches set up the same single-image, circular, compressed
                            // crop and report back under request code 188, which onActivityResult
                            // matches; only the image source differs.
                            PictureSelector.create(MyAvatarActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .freeStyleCropEnabled(true)//自由裁剪
                                    .scaleEnabled(false)//能否缩放
                                    .circleDimmedLayer(true)//圆形裁剪
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .isDragFrame(false)
                                    .forResult(188);
                        } else {
                            PictureSelector.create(MyAvatarActivity.this)
                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .freeStyleCropEnabled(true)
                                    .scaleEnabled(false)//能否缩放
                                    .circleDimmedLayer(true)//圆形裁剪
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .isDragFrame(false)//能否拖动
                                    .forResult(188);
                        }
                    }

                    // Dismissing the menu does nothing, so no picker opens and no upload is armed.
                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .show();

    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_avatar;
    }

    @Override
    public void initView() {
        setTitleView();
    }

    /**
     * Shows the back arrow and sets the title; the right-hand text view is bound but not touched
     * here.
     */
    private void setTitleView() {
        ivAppLeft.setVisibility(View.VISIBLE);
        tvAappTitle.setText("我的头像");
    }

    @Override
    public void initData() {


    }

    /**
     * Runs the pending upload at most once per selection. The callback and the flag are both
     * cleared on the first focus gain after a pick, so later focus changes do nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && uploadPending) {
            if (activityLoadFinish != null) {
                activityLoadFinish.loadActivityFinish();
            }
            uploadPending = false;
        }
    }

    public void setActivityLoadFinish(ActivityLoadFinish activityLoadFinish) {
        this.activityLoadFinish = activityLoadFinish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent skips everything and leaves the current avatar as
        // it is.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each pass overwrites activityLoadFinish, so if more than one item came back
                    // only the last item's file would be uploaded; the picker is limited to one
                    // image.
                    for (int i = 0; i < selectList.size(); i++) {
                        // Compresses the cropped copy from getCutPath rather than the original.
                        // The resulting path is captured by the callback below and reused by all
                        // three upload steps and by the Glide preview.
                        String file = BitmapUtil.compressImage(selectList.get(i).getCutPath());
                        uploadPending = true;
                        setActivityLoadFinish(new ActivityLoadFinish() {
                            @Override
                            public void loadActivityFinish() {
                                // Clearing the flag and the field before any work starts keeps a
                                // second focus event from starting the same upload again.
                                uploadPending = false;
                                activityLoadFinish = null;
                                loading();
                                // Step one updates the avatar on the JMessage account. Response
                                // code 0 is the only result that continues to the server upload.
                                JMessageClient.updateUserAvatar(new File(file), new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        if (responseCode == 0) {
                                            final User user = XCWApplication.getInstance().user;
                                            HashMap<String, String> baseParam = httpUrls.getBaseParam();
                                            HashMap<String, String> files = new HashMap<>();
                                            files.put("file", file);
                                            // Step two is a multipart upload with the file under
                                            // the part name "file". The body returned on success
                                            // becomes the headImage value in step three.
                                            HttpHelper.obtain().postImage(httpUrls.USERHEADIMAGE, baseParam, files, new HttpCallback() {
                                                @Override
                                                public void onSuccessResult(String result) {
                                                    // The update endpoint receives the whole profile,
                                                    // and only headImage changes. "" + turns a null
                                                    // field into the text "null"; those are left out.
                                                    Map<String, String> params = httpUrls.getBaseParam();
                                                    params.put("sid", "" + user.getSid());
                                                    params.put("name", "" + user.getName());
                                                    params.put("age", "" + user.getAge());
                                                    params.put("headImage", "" + result);
                                                    params.put("introduction", "" + user.getIntroduction());
                                                    params.put("sex", "" + user.getSex());
                                                    params.put("story", "" + user.getStory());
                                                    params.put("slogan", "" + user.getSlogan());
                                                    params.put("birthday", "" + user.birthday);
                                                    // Removing through the values() view deletes whole
                                                    // entries from the map. For example, a user with no
                                                    // slogan gives slogan="null", and that entry is
                                                    // dropped, while headImage keeps the uploaded
                                                    // result.
                                                    params.values().removeAll(Collections.singleton("null"));

                                                    // Step three. The preview is replaced with the local
                                                    // file only after this succeeds, so a failure at any
                                                    // step leaves ciPhoto unchanged.
                                                    HttpHelper.obtain().Post(httpUrls.UPDATE_USERS, params, new HttpCallback() {
                                                        @Override
                                                        public void onSuccessResult(String result) {

                                                            loadingComplete();
                                                            Glide.with(MyAvatarActivity.this).load(file).into(ciPhoto);
                                                            Toast.makeText(MyAvatarActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                                            // Reloads the profile so that XCWApplication's
                                                            // cached user carries what the server saved.
                                                            getUser(XCWApplication.getInstance().user);
                                                        }

                                                        @Override
                                                        public void onFailedResult(String result) {
                                                            loadingComplete();
                                                            Toast.makeText(MyAvatarActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                                // Each failure branch ends the loading indicator
                                                // started in the hook and shows a toast; no retry is
                                                // attempted.
                                                @Override
                                                public void onFailedResult(String result) {
                                                    loadingComplete();
                                                    Toast.makeText(MyAvatarActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            // The messaging-account failure uses its own message,
                                            // which tells it apart from a server upload failure.
                                            loadingComplete();
                                            Toast.makeText(MyAvatarActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                        });

                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Fetches the profile from USERSMESSAGE plus the sid plus ".js" and replaces the application's
     * cached user with the parsed object. The success path does not call loadingComplete because
     * the caller has already done so.
     */
    public void getUser(final User user) {
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.USERSMESSAGE + user.getSid() + ".js", params, new HttpCallback() {
            @Override
            public void onSuccessResult(String json) {
                Gson gson = new Gson();
                // Gson builds a new User from the JSON, so any field missing from the response
                // keeps its default on the new object instead of its old value.
                User meUser = gson.fromJson(json, User.class);
                Log.i("NCKSDVSDVSDV", "" + meUser.imageUrl);
                XCWApplication.getInstance().user = meUser;

            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
            }
        });
    }
}
