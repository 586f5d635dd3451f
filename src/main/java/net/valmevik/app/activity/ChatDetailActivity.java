/*
 * Shows a group conversation's avatar and opens GroupAvatarActivity when the group row is tapped.
 * initData reads groupId, looks up the group conversation through the messaging client and keeps
 * its GroupInfo, showing the small avatar when that file exists locally. showGroupAvatar relies on
 * that GroupInfo to pass the large avatar path. onActivityResult, for request code 4, redraws the
 * avatar from the path the other screen returns.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import java.io.File;

import net.valmevik.app.R;

/**
 * 会话详情主页面。
 */
public class ChatDetailActivity extends BaseActivity {
    @BindView(R.id.iv_groupAvatar)
    ImageView ivGroupAvatar;
    /**
     * A value of 0 means no group was passed, and both initData and showGroupAvatar then do
     * nothing.
     */
    public long groupId;

    GroupInfo groupInfo;

    @OnClick(R.id.rl_Group)
    public void showGroupAvatar() {

        if (groupId != 0) {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            intent.setClass(this, GroupAvatarActivity.class);
            // The large avatar path is passed only when the file exists on disk.
            if (groupInfo.getBigAvatarFile() != null && groupInfo.getBigAvatarFile().exists()) {
                intent.putExtra("groupAvatar",groupInfo.getBigAvatarFile().getAbsolutePath());
            }
            // Request code 4 is the one onActivityResult matches.
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_chat_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        groupId = getIntent().getLongExtra("groupId", 0);
        if (groupId != 0) {
            Conversation groupConversation = JMessageClient.getGroupConversation(groupId);
            groupInfo = (GroupInfo) groupConversation.getTargetInfo();
            if (groupInfo.getAvatarFile() != null && groupInfo.getAvatarFile().exists()) {
                ivGroupAvatar.setImageBitmap(BitmapFactory.decodeFile(groupInfo.getAvatarFile().getAbsolutePath()));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored, and resultCode is not checked, so any returned
        // Intent that carries a path updates the image.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    String avatarPath = data.getStringExtra("groupAvatarPath");
                    if (avatarPath != null) {
                        ivGroupAvatar.setImageBitmap(BitmapFactory.decodeFile(new File(avatarPath).getAbsolutePath()));
                    }
                    break;
            }

        }
    }
}
