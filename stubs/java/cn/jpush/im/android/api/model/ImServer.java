// Stand-in for the JMessage IM server (not served), in process: users, groups, conversations and messages.
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

/**
 * Everything lives in memory for the life of the process, except the logged-in user, which is kept
 * in the app's SharedPreferences as the SDK does, and the avatars, which are files in the app's files dir.
 * The app's main thread and the backend's admin calls share one lock.
 */
public final class ImServer {
    static final int NOT_LOGGED_IN = 871300;
    static final int INVALID_PARAMETERS = 871301;
    static final int NO_FILE = 871311;
    static final int WRONG_PASSWORD = 801004;
    static final int NOT_MEMBER = 899003;

    private static final Map<String, UserInfo> users = new HashMap<>();
    // null until the account's first login sets it.
    private static final Map<String, String> passwords = new HashMap<>();
    private static final List<Conversation> singleConversations = new ArrayList<>();
    private static final Map<Long, Conversation> groupConversations = new HashMap<>();
    private static long sequence;
    private static Context context;
    private static UserInfo myInfo;

    private ImServer() {
    }

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        SharedPreferences prefs = prefs();
        String username = prefs.getString("username", null);
        myInfo = username == null ? null : user(username);
        if (username != null && passwords.get(username) == null) {
            passwords.put(username, prefs.getString("password", null));
        }
    }

    /**
     * Unlike the real service, where an account must be registered before it can log in, this stub
     * accepts a username it has never seen and makes the given password its password; only later
     * logins must match it.
     */
    public static synchronized void login(String username, String password, BasicCallback callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.gotResult(INVALID_PARAMETERS, "invalid username or password");
            return;
        }
        String known = passwords.get(username);
        if (known != null && !known.equals(password)) {
            callback.gotResult(WRONG_PASSWORD, "invalid password");
            return;
        }
        passwords.put(username, password);
        myInfo = user(username);
        prefs().edit().putString("username", username).putString("password", password).commit();
        callback.gotResult(0, "Success");
    }

    public static synchronized void logout() {
        myInfo = null;
        prefs().edit().clear().commit();
    }

    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static synchronized void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myInfo == null) {
            callback.gotResult(NOT_LOGGED_IN, "not logged in");
            return;
        }
        copy(avatar, userAvatar(myInfo.getUserName()), callback);
    }

    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (myInfo != null) {
            for (Conversation conversation : singleConversations) {
                if (conversation.owner == myInfo) {
                    list.add(conversation);
                }
            }
            for (Conversation conversation : groupConversations.values()) {
                if (((GroupInfo) conversation.getTargetInfo()).members.contains(myInfo.getUserName())) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.order, a.order);
            }
        });
        return list;
    }

    /** The logged-in user's conversation with username, made (and the user known) if missing. */
    public static synchronized Conversation singleConversation(String username) {
        if (myInfo == null) {
            return null;
        }
        return single(myInfo, user(username));
    }

    /** The group's conversation if the logged-in user is a member; with create, the group is made and joined. */
    public static synchronized Conversation groupConversation(long groupId, boolean create) {
        Conversation conversation = groupConversations.get(groupId);
        if (myInfo == null || (conversation == null && !create)) {
            return null;
        }
        if (conversation == null) {
            conversation = newGroup(groupId);
        }
        GroupInfo group = (GroupInfo) conversation.getTargetInfo();
        if (!group.members.contains(myInfo.getUserName())) {
            if (!create) {
                return null;
            }
            group.members.add(myInfo.getUserName());
        }
        return conversation;
    }

    /** The server's admin side, used by the app's backend: a named group, joined by opening its conversation. */
    public static synchronized void createGroup(long groupId, String name) {
        GroupInfo group = (GroupInfo) newGroup(groupId).getTargetInfo();
        group.setGroupName(name);
    }

    /** The server's admin side, used by the app's backend: who is in a group. */
    public static synchronized void setMember(long groupId, String username, boolean member) {
        Conversation conversation = groupConversations.get(groupId);
        if (conversation == null) {
            conversation = newGroup(groupId);
        }
        Set<String> members = ((GroupInfo) conversation.getTargetInfo()).members;
        if (member) {
            members.add(username);
        } else {
            members.remove(username);
        }
    }

    /** The server's admin side, used by the app's backend: the user's nickname. */
    public static synchronized void setNickname(String username, String nickname) {
        user(username).nickname = nickname;
    }

    private static Conversation newGroup(long groupId) {
        Conversation conversation = new Conversation(ConversationType.group, null, new GroupInfo(groupId));
        groupConversations.put(groupId, conversation);
        conversation.order = ++sequence;
        return conversation;
    }

    /** Stores the message in its conversation and, for a single one, in the receiver's conversation with the sender. */
    public static synchronized void sendMessage(Message message) {
        Conversation conversation = message.getConversation();
        add(conversation, message);
        if (conversation.getType() == ConversationType.single) {
            add(single((UserInfo) conversation.getTargetInfo(), conversation.owner), message);
        }
    }

    private static Conversation single(UserInfo owner, UserInfo target) {
        for (Conversation conversation : singleConversations) {
            if (conversation.owner == owner && conversation.getTargetInfo() == target) {
                return conversation;
            }
        }
        Conversation conversation = new Conversation(ConversationType.single, owner, target);
        singleConversations.add(conversation);
        conversation.order = ++sequence;
        return conversation;
    }

    private static void add(Conversation conversation, Message message) {
        conversation.messages.add(message);
        conversation.order = ++sequence;
    }

    private static UserInfo user(String username) {
        UserInfo user = users.get(username);
        if (user == null) {
            user = new UserInfo(username);
            users.put(username, user);
        }
        return user;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("jmessage", Context.MODE_PRIVATE);
    }

    static File userAvatar(String username) {
        return new File(new File(context.getFilesDir(), "jmessage"), "user_" + username);
    }

    static File groupAvatar(long groupId) {
        return new File(new File(context.getFilesDir(), "jmessage"), "group_" + groupId);
    }

    /**
     * Where the real SDK uploads an avatar to its server, this stub only copies the file into the
     * app's files dir and reports any IOException as NO_FILE.
     */
    static void copy(File from, File to, BasicCallback callback) {
        try {
            to.getParentFile().mkdirs();
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            callback.gotResult(NO_FILE, e.getMessage());
            return;
        }
        callback.gotResult(0, "Success");
    }
}
