/*
 * Lets the user pick one group from a list fetched from the server and post a question, optionally
 * with a picture, into it. initView reads the question text, picture path, type and privilege from
 * the launching Intent, and initData calls post, which loads the groups and builds the list
 * adapter. Tapping send runs sendTieZi, which may first join the group, then uploads the picture
 * through sendPic when there is one, and ends in addTieZi, which publishes the post and opens a
 * follow-up screen. The chosen group is held in selectGroup, which the row click handler writes
 * and the send chain reads.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.ICallBack;
import net.valmevik.app.httpProcessor.httpUrls;

import org.greenrobot.eventbus.EventBus;

/**
 * (提问题)
 */
public class AskQuestionsActivity extends BaseActivity {
    @BindView(R.id.tv_app_title)
    TextView tvAppTitle;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.rc_ask)
    RecyclerView rcAsk;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;
    /**
     * Question text from the "ask" extra; addTieZi sends it as "content", and string concatenation
     * turns a missing extra into the text "null".
     */
    private String ask;
    private List<Group> groups = new ArrayList<>();
    private MyCommonAdapter<Group> adapter;
    /**
     * The chosen group, or null when nothing is chosen; the row click handler sets and clears it,
     * and sendTieZi and addTieZi both check it.
     */
    private Group selectGroup;
    /**
     * Picture path from the "pic" extra; null, empty or the literal text "null" all mean no
     * picture is uploaded.
     */
    private String uri;

    /**
     * Forwarded to the server as "type"; a value of 1 picks the mood toast after posting, and any
     * other value picks the question toast.
     */
    private int type;
    /**
     * Forwarded as "privilege"; the default 0 leads to ChatActivity after posting, and any other
     * value leads to MainActivity.
     */
    private int privilege;

    @Override
    public int getContentView() {
        return R.layout.activity_ask_questions;
    }

    @Override
    public void initView() {
        ask = getIntent().getStringExtra("ask");
        uri = getIntent().getStringExtra("pic");
        type = getIntent().getIntExtra("type", 0);
        privilege = getIntent().getIntExtra("privilege", 0);
        Log.i("SVCSDVSDVSDVSD",privilege+"");
        tvAppTitle.setText("提问");
        tvAppRight.setText("发送");
        tvAppRight.setVisibility(View.VISIBLE);
        tvAppRight.setTextColor(0XFF000000);
        rcAsk.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The layout manager is set here because the adapter is only attached later, by
        // setAdapter, once the group request returns.
        rcAsk.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.iv_app_left)
    public void finishActiivty() {
        finish();
    }

    @Override
    public void initData() {
        post();
    }

    /**
     * Shows the loading indicator and requests the group list with the base parameters. On success
     * it parses a JSON array of Group, drops null entries and builds the adapter. On failure it
     * only hides the loading indicator, so the list stays empty.
     */
    private void post() {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.GROUPLIST, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                Gson gson = new Gson();
                // Replaces the whole list, so the empty list allocated with the field is
                // discarded.
                groups = gson.fromJson(result, new TypeToken<List<Group>>() {
                }.getType());
                // Decrementing i after a removal re-checks the slot that the next element shifted
                // into. For example, [A, null, null, B] removes at i=1 twice and ends as [A, B].
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i) == null) {
                        groups.remove(i--);
                    }
                }
                setAdapter();
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
            }
        });
    }

    /**
     * Builds a new adapter over the current groups. Each row shows its check mark only when its
     * sid equals the sid of selectGroup.
     */
    private void setAdapter() {
        adapter = new MyCommonAdapter<Group>(this, groups, R.layout.activity_ask_item) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final Group data) {
                final ImageView imageView = holder.getView(R.id.iv_select);
                if (selectGroup != null) {
                    if (selectGroup.getSid() == data.getSid()) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
                // Toggles selection. If a different group is already chosen, its select flag is
                // flipped first. The tapped row then becomes selectGroup, or clears it if the row
                // was already selected, and its own flag is flipped. For example, with A chosen,
                // tapping B sets A to false, sets selectGroup to B and sets B to true.
                // notifyDataSetChanged then redraws every row so the old check mark disappears.
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (selectGroup != null && selectGroup.getSid() != data.getSid()) {
                            selectGroup.setSelect(!selectGroup.isSelect());
                        }
                        if (data.isSelect()) {
                            selectGroup = null;
                            imageView.setVisibility(View.INVISIBLE);
                        } else {
                            selectGroup = data;
                            imageView.setVisibility(View.VISIBLE);
                        }
                        data.setSelect(data.isSelect() ? false : true);
                        adapter.notifyDataSetChanged();
                    }
                });
                if (data != null && !TextUtils.isEmpty(data.getName())) {
                    holder.setText(R.id.tv_ask_group, data.getName());

                }
            }
        };
        rcAsk.setAdapter(adapter);
    }

    /**
     * Stops with a toast when the messaging client has no logged-in user or no group is chosen. A
     * non-member first joins through GROUPSADDMEMBER and then continues, while a member goes
     * straight on. Either way, the loading indicator shown here is hidden by whichever later
     * callback ends the chain.
     */
    @OnClick(R.id.tv_app_right)
    public void sendTieZi() {
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null) {
            Toast.makeText(this, "登录已失效,请重新登录", Toast.LENGTH_SHORT).show();
        } else if (selectGroup == null) {
            Toast.makeText(this, "请选择一个小组", Toast.LENGTH_SHORT).show();
        } else {
            if (!selectGroup.isMemeber()) {
                loading();
                final HashMap<String, String> baseParam = httpUrls.getBaseParam();
                baseParam.put("groupId", selectGroup.getSid() + "");
                HttpHelper.obtain().Post(httpUrls.GROUPSADDMEMBER, baseParam, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The refresh events are sticky, so screens that subscribe later still see
                        // that the group list changed.
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshEvent());
                        EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                        // Same picture test as in the member branch: the upload runs only for a
                        // non-empty path that is not the text "null".
                        if (!TextUtils.isEmpty(uri) && uri != null && !uri.equals("null")) {
                            sendPic();
                        } else {
                            addTieZi("");
                        }
                        Toast.makeText(AskQuestionsActivity.this, "加入圈子成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String e) {
                        loadingComplete();
                        Toast.makeText(AskQuestionsActivity.this, e, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                loading();
                if (!TextUtils.isEmpty(uri) && uri != null && !uri.equals("null")) {
                    sendPic();
                } else {
                    addTieZi("");
                }
            }
        }


    }


    /**
     * Uploads the file at uri as the multipart field "file". The server's response string becomes
     * the picId for addTieZi. On failure the chain stops with the loading indicator hidden and the
     * error shown.
     */
    private void sendPic() {
        Map<String, String> params = httpUrls.getBaseParam();
        HashMap<String, String> files = new HashMap<String, String>();
        files.put("file", uri);
        HttpHelper.obtain().postImage(httpUrls.IMAGESPOSTIMAGE, params, files, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                addTieZi(result);
            }

            @Override
            public void onFailedResult(String result) {
                loadingComplete();
                Toast.makeText(AskQuestionsActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Publishes the post. selectGroup is checked again because the row handler can clear it while
     * a request is still running. Each value is built with "" + value, so nulls are sent as
     * "null", and "mood" is always empty.
     */
    private void addTieZi(String picId) {
        if (selectGroup == null) {
            Toast.makeText(AskQuestionsActivity.this, "请选择一个小组", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = httpUrls.getBaseParam();
            params.put("content", "" + ask);
            params.put("imageName", "" + picId);
            params.put("groupId", "" + selectGroup.getSid());
            params.put("type", "" + type);
            params.put("privilege", "" + privilege);
            params.put("mood", "");
            HttpHelper.obtain().Post(httpUrls.POSTSADD + ".js", params, new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    loadingComplete();
                    Gson gson = new Gson();
                    // The parsed comment is handed to ChatActivity as a serializable extra.
                    final GroupDetail.Comments groupDetail = gson.fromJson(result, GroupDetail.Comments.class);
                    if (type == 1) {
                        Toast.makeText(AskQuestionsActivity.this, "心情记录成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AskQuestionsActivity.this, "提问成功", Toast.LENGTH_SHORT).show();
                    }
                    // The clear-text and UiRefresh events are posted as sticky before navigating,
                    // so screens created afterwards still receive them.
                    EventBus.getDefault().postSticky(new MessageEvent.CleanTextMessage());
                    UiEvent.UiRefresh uiRefresh = new UiEvent.UiRefresh();
                    uiRefresh.type = 3;
                    EventBus.getDefault().postSticky(uiRefresh);
                    // With privilege 0, opens the group's chat, keyed by its messaging id and
                    // carrying the raw response and the parsed comment. Otherwise, posts a sticky
                    // ShowHomeEvent with type 6 and opens MainActivity.
                    if (privilege == 0) {

                        Intent intent = new Intent();
                        intent.putExtra("groupId", selectGroup.getJgId());
                        intent.putExtra("conv_title", selectGroup.getName());
                        intent.putExtra("groupMessage", result);
                        intent.putExtra("提问", "提问");
                        intent.putExtra("type", type);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupDetail", groupDetail);
                        intent.putExtras(bundle);
                        intent.setClass(AskQuestionsActivity.this, ChatActivity.class);
                        startActivity(intent);
                    } else {
                        MessageEvent.ShowHomeEvent showHomeEvent = new MessageEvent.ShowHomeEvent();
                        showHomeEvent.type = 6;
                        EventBus.getDefault().postSticky(showHomeEvent);
                        Intent intent = new Intent(AskQuestionsActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                }

                @Override
                public void onFailedResult(String result) {
                    loadingComplete();
                    Toast.makeText(AskQuestionsActivity.this, "发布失败" + result, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
