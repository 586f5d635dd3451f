/*
 * Lets the user write a question or a mood post, optionally with one cropped photo and a
 * visibility setting, and either post it to a group or pass it on to the next screen. initView
 * finds the user's group whose jgId matches the "groupId" extra, opens the keyboard, and lets
 * setTabar read the "ask" extra to set the title and hints. On send, next either posts at once or
 * forwards the draft to AskQuestionsActivity. When it posts and a photo was picked, sendPic
 * uploads it first and passes the server's reply to addTieZi as the image name. A photo reaches
 * muri by this path: requestPhoto, then PictureSelector with request code 188, then
 * onActivityResult.
 */
package net.valmevik.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.User;
import net.valmevik.app.dialog.MenuDialog;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.pickerimage.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskActivity extends BaseActivity {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_app_title)
    TextView tvAppTitle;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.ed_ask)
    EditText edAsk;
    @BindView(R.id.iv_ask_pic)
    ImageView ivAskPic;
    @BindView(R.id.butn_ask_pic)
    ImageView butnAskPic;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    @BindView(R.id.tv_ask_kejian)
    TextView tvAskKejian;
    @BindView(R.id.ed_ask_title)
    EditText edAskTitle;
    /**
     * Kept in step with pravitte: true while pravitte is 0 (everyone can see), false while it is 1
     * (only self); showAskKejian flips both together.
     */
    private boolean isPublic = true;
    /**
     * Post type read from the "ask" extra in setTabar, 0 by default; 1 is a mood post and 0 a
     * question, and it is sent as "type" to the server and to the next screens.
     */
    public int ask;
    InputMethodManager imm;
    /**
     * Raw "groupId" extra. When it is empty, next forwards the draft instead of posting, and
     * setTabar labels the right button 下一步.
     */
    public String groupSid;
    /**
     * Stays null when no group matches groupSid, and addTieZi then refuses to post.
     */
    public User.GroupLists mGroupLists;
    private String mParam1;
    private String mParam2;
    /**
     * Local path of the compressed image, set in onActivityResult and reset to "" by onEvent; an
     * empty or null value means the post goes out without an image.
     */
    private String muri;
    private int pravitte = 0;//是否可见

    @OnClick(R.id.tv_ask_kejian)
    public void showAskKejian() {
        // isPublic starts true, so the first tap switches to private and the next tap switches back.
        if (isPublic) {
            pravitte = 1;
            tvAskKejian.setText("仅自己可见");
        } else {
            pravitte = 0;
            tvAskKejian.setText("所有人可见");
        }
        isPublic = isPublic ? false : true;
    }

    @OnClick(R.id.iv_app_left)
    public void finishActivity() {
        // The refresh event is posted sticky before finishing, so a subscriber that registers
        // later still receives it; onBackPressed runs the same three steps.
        showCurrentPage();
        closeKeyBoard();
        finish();

    }

    public void showCurrentPage() {
        EventBus.getDefault().postSticky(new MessageEvent.RefreshHomePageCureentEvent());
    }


    @OnClick(R.id.butn_ask_pic)
    public void setPic() {
        requestPhoto();

    }


    @Override
    public int getContentView() {
        return R.layout.activity_ask;
    }

    /**
     * Focus is requested first so that showSoftInput, run later on the UI thread, has a focused
     * target.
     */
    public void openKeyBoard(final EditText mEditText) {
        mEditText.setFocusable(true);

        mEditText.setFocusableInTouchMode(true);

        mEditText.requestFocus();

        // After 200 ms the Timer's background thread stops its timer and hands the work to the UI
        // thread. imm stays null until then, which is why closeKeyBoard checks for null.
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override

            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText, 0);
                        // Puts the cursor after any text already in the field.
                        mEditText.setSelection(mEditText.getText().length());
                    }
                });

            }

        }, 200);
    }

    @Override
    public void initView() {
        // Linear scan of the signed-in user's groups. jgId is turned into a string with "" + so it
        // can be compared with the string extra. If several groups match, the last one wins; if
        // the extra is null, equals is false for every group and mGroupLists stays null.
        groupSid = getIntent().getStringExtra("groupId");
        List<User.GroupLists> groupList = XCWApplication.getInstance().user.groupList;
        for (int i = 0; i < groupList.size(); i++) {
            User.GroupLists groupLists = groupList.get(i);
            if (("" + groupLists.jgId).equals(groupSid)) {
                this.mGroupLists = groupLists;
            }
        }


        openKeyBoard(edAsk);
        setTabar();
    }

    //关闭键盘事件方法
    public void closeKeyBoard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(edAsk.getWindowToken(), 0);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Uploads muri as the multipart field "file". On success the raw response string becomes
     * picId, so whatever the upload returns is sent as imageName. On failure only a toast appears
     * and nothing is posted.
     */
    private void sendPic(final String content) {
        Map<String, String> params = httpUrls.getBaseParam();
        HashMap<String, String> files = new HashMap<>();
        files.put("file", muri);
        HttpHelper.obtain().postImage(httpUrls.IMAGESPOSTIMAGE, params, files, new HttpCallback() {

            @Override
            public void onSuccessResult(String result) {
                addTieZi(content, result);
            }

            @Override
            public void onFailedResult(String result) {
                Toast.makeText(AskActivity.this, "" + result, Toast.LENGTH_SHORT).show();


            }
        });
    }

    @OnClick(R.id.tv_app_right)
    public void next() {
        // Three outcomes: empty text shows a toast; with a group id the post is sent now; without
        // one the draft goes to AskQuestionsActivity. Example: text "hi", groupSid "12", muri ""
        // leads to addTieZi("hi", "").
        String s = edAsk.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            if (!TextUtils.isEmpty(groupSid)) {
                // The literal "null" also counts as no image; that is the text "" + muri produces
                // for a null path.
                if (TextUtils.isEmpty(muri) || muri == null || muri.equals("null")) {
                    addTieZi(s, "");
                } else {
                    sendPic(s);
                }
            } else {
                Intent intent = new Intent(AskActivity.this, AskQuestionsActivity.class);
                intent.putExtra("ask", "" + s);
                // For a null muri this extra holds the string "null", not an empty value.
                intent.putExtra("pic", "" + muri);
                intent.putExtra("type", ask);
                intent.putExtra("privilege", pravitte);
                startActivity(intent);
            }
        } else {
            Toast.makeText(AskActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the post on top of httpUrls' base parameters and sends it to POSTSADD with ".js"
     * appended. Nothing is sent when no group was resolved in initView.
     */
    private void addTieZi(final String content, String picId) {
        if (mGroupLists == null) {
            Toast.makeText(AskActivity.this, "请选择一个小组", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = httpUrls.getBaseParam();
            params.put("content", "" + content);
            params.put("imageName", "" + picId);
            params.put("groupId", "" + mGroupLists.sid);
            params.put("type", "" + ask);
            params.put("privilege", "" + pravitte);//隐私，标示可见性，（0：所有人，1：仅自己可见）
            params.put("mood", "");
            Toast.makeText(this, ask + "-->" + pravitte, Toast.LENGTH_SHORT).show();
            Log.i("SVCSDVSDVSDVSD", "" + pravitte);
            HttpHelper.obtain().Post(httpUrls.POSTSADD + ".js", params, new HttpCallback() {

                @Override
                public void onSuccessResult(String result) {
                    // loadingComplete runs in both callbacks, so the loading state ends whether
                    // the post succeeds or fails.
                    loadingComplete();
                    Gson gson = new Gson();
                    // The reply is parsed into a Comments object and handed to ChatActivity as a
                    // Serializable extra, next to the raw string in "groupMessage".
                    GroupDetail.Comments groupDetail = gson.fromJson(result, GroupDetail.Comments.class);
                    if (ask == 1) {
                        Toast.makeText(AskActivity.this, "心情记录成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(AskActivity.this, "提问成功", Toast.LENGTH_SHORT).show();
                    }
                    // Both events are sticky. onEvent below subscribes to CleanTextMessage and
                    // clears the text, the image path and the preview. UiRefresh carries type 3.
                    EventBus.getDefault().postSticky(new MessageEvent.CleanTextMessage());
                    UiEvent.UiRefresh uiRefresh = new UiEvent.UiRefresh();
                    uiRefresh.type = 3;
                    EventBus.getDefault().postSticky(uiRefresh);
                    // A public post (pravitte 0) opens the group chat with the group's jgId, name
                    // and the new post. A private post instead posts a sticky ShowHomeEvent of
                    // type 6 and returns to MainActivity.
                    if (pravitte == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("groupId", mGroupLists.jgId);
                        intent.putExtra("conv_title", mGroupLists.name);
                        intent.putExtra("groupMessage", result);
                        intent.putExtra("提问", "提问");
                        intent.putExtra("type", ask);
                        Bundle bundle = new Bundle();//该类用作携带数据
                        bundle.putSerializable("groupDetail", groupDetail);
                        intent.putExtras(bundle);
                        intent.setClass(AskActivity.this, ChatActivity.class);
                        startActivity(intent);
                    } else {
                        MessageEvent.ShowHomeEvent showHomeEvent = new MessageEvent.ShowHomeEvent();
                        showHomeEvent.type = 6;
                        EventBus.getDefault().postSticky(showHomeEvent);
                        Intent intent = new Intent(AskActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailedResult(String result) {
                    loadingComplete();
                    Toast.makeText(AskActivity.this, "发布失败" + result, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * ask 1 sets the mood title and hint and hides the title field. ask 0 hides both the title
     * field and the visibility toggle, so questions keep pravitte at 0. Any other value leaves the
     * layout's defaults.
     */
    private void setTabar() {
        ask = getIntent().getIntExtra("ask", 0);
        if (ask == 1) {
            tvAppTitle.setText("写心情");
            edAsk.setHint("就像身体细胞的新陈代谢一样,\n心灵也需要吐故纳新");
            edAskTitle.setVisibility(View.GONE);
        } else if (ask == 0) {
            edAskTitle.setVisibility(View.GONE);
            tvAskKejian.setVisibility(View.GONE);
            edAskTitle.setHint("问题标题是什么?");
            tvAppTitle.setText("提问");
            edAsk.setHint("具体描述你的问题");
        }
        // Same emptiness test as in next, so the button label matches what a tap will do: 发送 posts
        // now, 下一步 forwards.
        if (!TextUtils.isEmpty(groupSid)) {
            tvAppRight.setText("发送");
        } else {
            tvAppRight.setText("下一步");
        }
        tvAppRight.setTextColor(0xffffffff);
        tvAppRight.setBackgroundResource(R.drawable.shape_login_ed);
    }


    /**
     * Shows a bottom menu with two entries. The handler compares the chosen text with "拍一张", and
     * any other choice opens the gallery. Both paths ask for one image with cropping and
     * compression, and both return under request code 188.
     */
    private void requestPhoto() {
        List<String> data = new ArrayList<>();
        data.add("拍一张");
        data.add("相册选择");

        new MenuDialog.Builder(this)
                // 设置取消按钮
                .setCancel("取消")

                // 设置数据
                .setList(data)
                // 设置listener
                .setListener(new MenuDialog.OnListener() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String text) {
                        if (text.equals("拍一张")) {
                            PictureSelector.create(AskActivity.this)
                                    .openCamera(PictureMimeType.ofImage())

                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .previewImage(true)// 是否可预览图片 true or false

                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false

                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                    .forResult(188);//结果回调onActivityResult code
                        } else {
                            PictureSelector.create(AskActivity.this)
                                    .openGallery(PictureMimeType.ofImage())

                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .previewImage(true)// 是否可预览图片 true or false

                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false

                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                    .forResult(188);//结果回调onActivityResult code
                        }


                    }

                    @Override
                    public void onCancel(Dialog dialog) {


                    }
                })

                // 设置从底部弹出
                .setGravity(Gravity.BOTTOM)

                // 设置动画
                .setAnimStyle(R.style.BottomAnimStyle)
                .show();
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered, on the main thread since it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)  //必须要要有这个
    public void onEvent(MessageEvent.CleanTextMessage event) {
        edAsk.setText("");
        muri = "";
        ivAskPic.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        showCurrentPage();
        closeKeyBoard();
        finish();
    }

    /**
     * Only a successful pick that returns data is handled, and only for request code 188.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 188:

                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The cropped path (getCutPath) is compressed again. The preview is then
                    // loaded from the resulting path. If several items come back, muri keeps the
                    // last one.
                    for (int i = 0; i < selectList.size(); i++) {
                        String file = BitmapUtil.compressImage(selectList.get(i).getCutPath());
                        Log.i("HVKNDVFDBDFB", "" + file);
                        muri = file;
                        ivAskPic.setVisibility(View.VISIBLE);
                        Glide.with(this).load(muri).into(ivAskPic);
                    }


                    break;
                default:
                    break;

            }
        }
    }
}
