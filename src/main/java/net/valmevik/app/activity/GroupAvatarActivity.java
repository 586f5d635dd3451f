/*
 * Shows the image file named by the "groupAvatar" extra and lets the user pick one gallery image
 * under request code 188. The result is shrunk to a JPEG by BitmapUtil.compressImage and uploaded
 * as the avatar of the group whose id came in "groupId". A loading indicator covers the upload,
 * and the callback decides whether the screen closes with the new path or stays open.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import net.valmevik.app.R;
import net.valmevik.app.pickerimage.BitmapUtil;

/**
 * Shows a group's avatar and sets a new one picked from the gallery. The new file's path goes back
 * as "groupAvatarPath".
 */
public class GroupAvatarActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_group_avatar;
    }

    @Override
    public void initView() {
        String groupAvatar = getIntent().getStringExtra("groupAvatar");
        // A null or empty path leaves the layout's own image in place.
        if (!TextUtils.isEmpty(groupAvatar)) {
            ((ImageView) findViewById(R.id.iv_group_avatar)).setImageBitmap(BitmapFactory.decodeFile(groupAvatar));
        }
        findViewById(R.id.butn_pick_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one image can be picked, so the handler reads index 0; 188 must match the
                // code checked in onActivityResult.
                PictureSelector.create(GroupAvatarActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .forResult(188);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A 4000x3000 picture gets sample size 4 and is written at 1000x750; if the image
            // can't be read or written, the original path comes back instead.
            final String path = BitmapUtil.compressImage(selectList.get(0).getCutPath());
            // A missing "groupId" extra reads as 0.
            GroupInfo groupInfo = (GroupInfo) JMessageClient.getGroupConversation(getIntent().getLongExtra("groupId", 0)).getTargetInfo();
            loading();
            groupInfo.updateAvatar(new File(path), "jpg", new BasicCallback() {
                @Override
                public void gotResult(int code, String msg) {
                    // Runs on both outcomes so the indicator from loading() never stays up.
                    loadingComplete();
                    // Code 0 is success; any other code keeps the screen open for another try.
                    if (code == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("groupAvatarPath", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(GroupAvatarActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
