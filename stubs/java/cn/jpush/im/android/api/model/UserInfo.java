// Stand-in for the JMessage IM SDK (not served): an IM user.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;
    String nickname = "";

    UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public File getAvatarFile() {
        File file = ImServer.userAvatar(userName);
        return file.exists() ? file : null;
    }

    /**
     * Answers synchronously on the caller's thread; the SDK may download the avatar first and
     * answer later.
     */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        File file = getAvatarFile();
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            callback.gotResult(ImServer.NO_FILE, "avatar not found", null);
        } else {
            callback.gotResult(0, "Success", bitmap);
        }
    }
}
