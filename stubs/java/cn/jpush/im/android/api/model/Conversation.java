// Stand-in for the JMessage IM SDK (not served): a single or group conversation and its messages.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

/**
 * A single conversation belongs to one user (owner) and targets another; a group has one
 * conversation shared by its members.
 */
public class Conversation {
    final UserInfo owner;
    final List<Message> messages = new ArrayList<>();
    // Last activity, for ordering the conversation list.
    long order;
    private final ConversationType type;
    private final Object targetInfo;

    Conversation(ConversationType type, UserInfo owner, Object targetInfo) {
        this.type = type;
        this.owner = owner;
        this.targetInfo = targetInfo;
    }

    public static Conversation createSingleConversation(String username, String appKey) {
        return ImServer.singleConversation(username);
    }

    public static Conversation createGroupConversation(long groupId) {
        return ImServer.groupConversation(groupId, true);
    }

    public ConversationType getType() {
        return type;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        if (type == ConversationType.group) {
            return ((GroupInfo) targetInfo).getGroupName();
        }
        UserInfo user = (UserInfo) targetInfo;
        return user.getNickname().isEmpty() ? user.getUserName() : user.getNickname();
    }

    public String getTargetId() {
        if (type == ConversationType.group) {
            return String.valueOf(((GroupInfo) targetInfo).getGroupID());
        }
        return ((UserInfo) targetInfo).getUserName();
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, ImServer.getMyInfo(), new TextContent(text));
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
