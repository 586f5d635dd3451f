// Stand-in for the JMessage IM SDK (not served): an IM group and its members.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.im.api.BasicCallback;

public class GroupInfo {
    final Set<String> members = new LinkedHashSet<>();
    private final long groupId;
    private String groupName = "";

    GroupInfo(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupID() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public File getAvatarFile() {
        File file = ImServer.groupAvatar(groupId);
        return file.exists() ? file : null;
    }

    // No separate thumbnail is made: the small and the big avatar are the same file.
    public File getBigAvatarFile() {
        return getAvatarFile();
    }

    public void updateAvatar(File avatar, String format, BasicCallback callback) {
        UserInfo me = ImServer.getMyInfo();
        if (me == null || !members.contains(me.getUserName())) {
            callback.gotResult(ImServer.NOT_MEMBER, "not a member of the group");
            return;
        }
        ImServer.copy(avatar, ImServer.groupAvatar(groupId), callback);
    }
}
