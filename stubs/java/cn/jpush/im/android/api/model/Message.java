// Stand-in for the JMessage IM SDK (not served): a message in a conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final MessageContent content;

    Message(Conversation conversation, UserInfo fromUser, MessageContent content) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
    }

    Conversation getConversation() {
        return conversation;
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }
}
