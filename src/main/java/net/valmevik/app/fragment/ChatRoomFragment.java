/*
 * Shows one chat group from the hosting FindHomeActivity and opens that group's chat on tap.
 * onAttach copies the activity's group. initView writes its name and member count and loads its
 * image, or a bundled drawable when the URL is empty. initData takes the conversation list from
 * JMessageClient. A tap scans those conversations for a group one whose group id equals the
 * group's jgId and starts ChatActivity with that id and the conversation title.
 */
package net.valmevik.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import net.valmevik.app.R;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.bean.Group;

public class ChatRoomFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.rl_chat_room)
    RelativeLayout rlChatRoom;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private FindHomeActivity findHomeActivity;
    private Group group;
private List<Conversation> mDatas =new ArrayList<>();
    /**
     * The strings go into the argument Bundle so onCreate can read them back, also after the
     * system recreates the fragment.
     */
    public static ChatRoomFragment newInstance(String param1, String param2) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_chat_room;
    }

    @Override
    public void initView() {
        // Without a FindHomeActivity host, group stays null and the header views keep their layout
        // contents.
        if (group != null) {
            groupName.setText(""+group.getName());
            tvMemberNum.setText(""+group.getMember());
            if (!TextUtils.isEmpty(group.getImageUrl())) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.placeholder(R.drawable.test);
                Glide.with(getActivity()).load(group.getImageUrl()).apply(requestOptions).into(ivBg);

            } else {
                // With no URL, the placeholder drawable itself is loaded, center-cropped like a
                // real image.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.placeholder(R.drawable.test);
                Glide.with(getActivity()).load(R.drawable.test).apply(requestOptions).into(ivBg);
            }
        }
    }

    @Override
    public void initData() {
        // The list is taken once, so conversations added later are not seen by the tap handler
        // until initData runs again.
        mDatas= JMessageClient.getConversationList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a FindHomeActivity host supplies the group, and the reference is copied at attach
        // time, so a later reassignment of the activity's field is not picked up.
        if (activity instanceof FindHomeActivity) {
            findHomeActivity = (FindHomeActivity) activity;
            this.group = findHomeActivity.group;
        }
    }
    @OnClick(R.id.rl_chat_room)
    public void showChatActivity() {
// Each matching group conversation starts a ChatActivity; with no match, or before initData fills
// the list, the tap does nothing.
for (Conversation conversation:mDatas) {
    // The type test must come first because only group conversations have a GroupInfo target, and
    // the cast below relies on it.
    if (conversation.getType() == ConversationType.group){
        long groupId=((GroupInfo)conversation.getTargetInfo()).getGroupID();
        if (groupId==group.getJgId()) {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            intent.putExtra("conv_title", conversation.getTitle());
            intent.setClass(getActivity(), ChatActivity.class);
            startActivity(intent);
        };
    }
};

    }
}
