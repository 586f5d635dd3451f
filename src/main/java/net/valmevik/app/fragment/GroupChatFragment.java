/*
 * Lists chat conversations of one type, taken from the JMessage client's local conversation list.
 * reload rebuilds that list from scratch, filtered by type(), on every resume and on each
 * pull-to-refresh. A tap opens ChatActivity with the extras chosen by putTarget. type() and
 * putTarget are the hooks that PrivateFragment overrides to reuse this screen for single chats.
 * The empty-state view, when tapped, moves the main pager to page 3.
 */
package net.valmevik.app.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import net.valmevik.app.R;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;

/**
 * The user's group conversations; a tap opens the group chat. PrivateFragment lists the single
 * ones the same way.
 */
public class GroupChatFragment extends BaseFragment {
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    private List<Conversation> conversations = new ArrayList<>();
    private MyCommonAdapter<Conversation> adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = ptr.findViewById(R.id.lv_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given conversations, which reload refills in place before notifying.
        adapter = new MyCommonAdapter<Conversation>(getActivity(), conversations, R.layout.item_conversation) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final Conversation data) {
                holder.setText(R.id.tv_conv_title, data.getTitle());
                Message message = data.getLatestMessage();
                // Only text messages get a preview. An image or other content, or no message yet,
                // gives an empty line, so a recycled row shows no stale text.
                if (message != null && message.getContent() instanceof TextContent) {
                    holder.setText(R.id.tv_conv_message, ((TextContent) message.getContent()).getText());
                } else {
                    holder.setText(R.id.tv_conv_message, "");
                }
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        // The extras that name the chat partner come from putTarget, so a subclass
                        // can change them without touching this click code.
                        putTarget(intent, data);
                        intent.putExtra("conv_title", data.getTitle());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // reload reads the local list synchronously, so the refresh can be completed
                // straight after it.
                reload();
                ptr.refreshComplete();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up new latest messages after the user returns from a chat.
        reload();
    }

    /**
     * Hook for subclasses: the conversation type that reload keeps.
     */
    ConversationType type() {
        return ConversationType.group;
    }

    void putTarget(Intent intent, Conversation conversation) {
        // The cast holds because this class keeps only group conversations. A subclass that
        // changes type() must also override this method.
        intent.putExtra("groupId", ((GroupInfo) conversation.getTargetInfo()).getGroupID());
    }

    private void reload() {
        // Clearing first keeps each reload from duplicating rows.
        conversations.clear();
        for (Conversation conversation : JMessageClient.getConversationList()) {
            if (conversation.getType() == type()) {
                conversations.add(conversation);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty-state view is shown only when the filtered list is empty, and is hidden
        // otherwise.
        getView().findViewById(R.id.null_conversation).setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.null_conversation)
    public void showFindPage() {
        ((MainActivity) getActivity()).vpMainFragment.setCurrentItem(3);
    }
}
