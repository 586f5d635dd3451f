/*
 * Chat screen built on the JMessage client. initView opens a group conversation when a non-zero
 * groupId extra is given, and otherwise a single conversation from targetId and targetAppKey; it
 * then builds the message list and the send box. Sending and showing share one path: send hands a
 * text message to JMessageClient, and refresh reloads every stored message of the conversation
 * into the list the adapter reads, then scrolls to the last one. A group chat also shows the
 * detail and ask buttons, and it may send a question passed in as JSON.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.valmevik.app.R;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.dialog.AskDialog;

/**
 * A chat with one person ("targetId") or in a group ("groupId"). A new question passed as
 * "groupMessage" is sent into the group when the screen opens; a group's chat also offers asking
 * in that group.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Set once in initView; every send and refresh goes through it.
     */
    private Conversation conversation;
    /**
     * 0 means a single chat; the same value gates the group-only buttons and the groupMessage
     * send.
     */
    private long groupId;
    /**
     * Shared with the adapter, which reads it directly; refresh replaces its contents in place,
     * never the list object itself.
     */
    private List<Message> messages = new ArrayList<>();
    private MyCommonAdapter<Message> adapter;
    private RecyclerView rvMessage;
    private EditText edInput;

    @Override
    public int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        // Without a logged-in JMessage user the screen closes; the early return leaves
        // conversation and adapter null, so nothing below may run.
        if (JMessageClient.getMyInfo() == null) {
            Toast.makeText(this, "登录已失效,请重新登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        groupId = getIntent().getLongExtra("groupId", 0);
        if (groupId != 0) {
            conversation = Conversation.createGroupConversation(groupId);
        } else {
            conversation = Conversation.createSingleConversation(getIntent().getStringExtra("targetId"),
                    getIntent().getStringExtra("targetAppKey"));
        }
        // A non-empty conv_title extra wins over the conversation's own title.
        String title = getIntent().getStringExtra("conv_title");
        ((TextView) findViewById(R.id.tv_chat_title)).setText(TextUtils.isEmpty(title) ? conversation.getTitle() : title);
        findViewById(R.id.tv_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (groupId != 0) {
            View detail = findViewById(R.id.tv_chat_detail);
            detail.setVisibility(View.VISIBLE);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, ChatDetailActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }
            });
            View ask = findViewById(R.id.butn_chat_ask);
            ask.setVisibility(View.VISIBLE);
            ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group id reaches the dialog as a string, e.g. 42 becomes "42".
                    new AskDialog.Builder(ChatActivity.this, "" + groupId).show();
                }
            });
        }
        rvMessage = findViewById(R.id.rv_chat_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCommonAdapter<Message>(this, messages, R.layout.item_chat_message) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, Message data) {
                // A sender with an empty nickname is shown by user name.
                UserInfo from = data.getFromUser();
                holder.setText(R.id.tv_msg_name, TextUtils.isEmpty(from.getNickname()) ? from.getUserName() : from.getNickname());
                // Only text messages show their text; other content binds an empty string, so a
                // recycled row keeps no old text.
                if (data.getContent() instanceof TextContent) {
                    holder.setText(R.id.tv_msg_text, ((TextContent) data.getContent()).getText());
                } else {
                    holder.setText(R.id.tv_msg_text, "");
                }
            }
        };
        rvMessage.setAdapter(adapter);
        edInput = findViewById(R.id.ed_chat_input);
        findViewById(R.id.butn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input that is empty, such as only spaces, sends nothing and leaves the
                // field as it is.
                String text = edInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    send(text);
                    edInput.setText("");
                }
            }
        });
        String groupMessage = getIntent().getStringExtra("groupMessage");
        if (groupId != 0 && !TextUtils.isEmpty(groupMessage)) {
            // The JSON's content field is the text sent; send refreshes the list itself, so the
            // question is visible at once.
            send(new Gson().fromJson(groupMessage, GroupDetail.class).content);
            // Sent once: a screen recreated from the same intent must not send it again.
            getIntent().removeExtra("groupMessage");
        }
        refresh();
    }

    @Override
    public void initData() {
    }

    private void send(String text) {
        // No send callback is set, so the list reloads right after the call with whatever the
        // conversation holds at that moment.
        JMessageClient.sendMessage(conversation.createSendTextMessage(text));
        refresh();
    }

    private void refresh() {
        // Clears and refills the adapter's own list, so the adapter need not be rebuilt.
        messages.clear();
        messages.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
        // An empty chat skips the scroll, because size - 1 would give position -1.
        if (!messages.isEmpty()) {
            rvMessage.scrollToPosition(messages.size() - 1);
        }
    }
}
