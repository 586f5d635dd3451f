/*
 * Reuses the parent's list, reload, pull-to-refresh and click handling for single conversations.
 * It overrides only the layout, the conversation type that reload keeps, and the extras that
 * identify the chat partner.
 */
package net.valmevik.app.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

import net.valmevik.app.R;

/**
 * The user's private conversations; a tap opens the chat with that person.
 */
public class PrivateFragment extends GroupChatFragment {
    /**
     * Binding requires this layout to hold lv_top. The parent still finds the list through ptr, so
     * the layout must also contain ptr.
     */
    @BindView(R.id.lv_top)
    RecyclerView recyclerView;

    @Override
    public int getContentView() {
        return R.layout.fragment_private;
    }

    @Override
    ConversationType type() {
        return ConversationType.single;
    }

    @Override
    void putTarget(Intent intent, Conversation conversation) {
        intent.putExtra("targetId", conversation.getTargetId());
        intent.putExtra("targetAppKey", "");
    }
}
