// Stand-in for the JMessage IM SDK (not served): the client API, answered by the in-process ImServer.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Callbacks run synchronously on the caller's thread. There is no push channel, so debug mode,
 * notifications and event receivers have nothing to act on.
 */
public class JMessageClient {

    public static void init(Context context, boolean msgRoaming) {
        ImServer.init(context);
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void setNotificationFlag(int flag) {
    }

    public static void registerEventReceiver(Object receiver) {
    }

    public static void login(String username, String password, BasicCallback callback) {
        ImServer.login(username, password, callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    public static UserInfo getMyInfo() {
        return ImServer.getMyInfo();
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.updateUserAvatar(avatar, callback);
    }

    public static List<Conversation> getConversationList() {
        return ImServer.getConversationList();
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImServer.groupConversation(groupId, false);
    }

    public static void sendMessage(Message message) {
        ImServer.sendMessage(message);
    }
}
