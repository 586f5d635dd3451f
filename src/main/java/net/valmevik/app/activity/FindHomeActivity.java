/*
 * Shows a group passed in the "group" extra: header images, name, follower count and a join
 * button, plus tabs that drive a pager filled by FindHomeAdapter. The join button sends a join or
 * a leave request depending on the local membership flag. On success it updates the flag, the
 * count and the label and posts a sticky refresh event. Share requests come either from a sticky
 * UmengEvent or from a GroupAdapter built by setGroupAdapter. Both store the content and sid in
 * mcontent and msid, check storage permission and open a QQ share dialog, resuming in
 * onRequestPermissionsResult when the user had to be asked.
 */
package net.valmevik.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.FindHomeAdapter;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.bean.Group;
import net.valmevik.app.dialog.ShareDialog;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UmengEvent;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.ICallBack;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.umeng.Platform;
import net.valmevik.app.umeng.UmengShare;
import net.valmevik.app.view.WrapContentHeightViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindHomeActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_fh_photo)
    CircleImageView ivFhPhoto;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_find)
    public WrapContentHeightViewPager vpFind;
    @BindView(R.id.tv_is_add)
    TextView tvIsAdd;
    /**
     * Read from the "group" extra in initView. The join button and the refresh event use it
     * afterwards, and the displayed count and membership state are kept in it.
     */
    public Group group;
    /**
     * This request code links the storage-permission answer in onRequestPermissionsResult back to
     * a pending share.
     */
    public static final int PERMISSION_REQUEST_STOREAGE = 222;

    @Override
    public int getContentView() {
        return R.layout.activity_find_home;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            group = (Group) bundle.getSerializable("group");
            // The label reads as joined when isMemeber is true and as join otherwise; the count
            // text wraps the member number.
            tvGroupName.setText(group.getName());
            tvMember.setText("关注" + group.getMember() + "人");
            if (group.isMemeber()) {
                tvIsAdd.setText("已加入");
            } else {
                tvIsAdd.setText("加入");
            }
        }
        // The background and the round avatar both show the group image, centre-cropped with a
        // placeholder. When the URL is empty, both show the placeholder drawable instead.
        if (!TextUtils.isEmpty(group.getImageUrl())) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.test);
            Glide.with(this).load(group.getImageUrl()).apply(requestOptions).into(ivBg);
            Glide.with(this).load(group.getImageUrl()).apply(requestOptions).into(ivFhPhoto);
        } else {
            Glide.with(this).load(R.drawable.test).into(ivBg);
            Glide.with(this).load(R.drawable.test).into(ivFhPhoto);
        }

        FindHomeAdapter findAdapter = new FindHomeAdapter(this);

        // Keeps up to five pages on each side of the current one alive instead of destroying them
        // when swiping.
        vpFind.setOffscreenPageLimit(5);
        vpFind.setAdapter(findAdapter);
        TabLayout.Tab 主页 = tabLayout.newTab().setText("主页");
        TabLayout.Tab 问答 = tabLayout.newTab().setText("问答");
        TabLayout.Tab 聊天室 = tabLayout.newTab().setText("聊天室");
        TabLayout.Tab 成员 = tabLayout.newTab().setText("成员");

        // Selecting a tab passes its position first to the pager's resetHeight and then to
        // setCurrentItem. The unselect and reselect callbacks do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                vpFind.resetHeight(position);
                vpFind.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.addTab(主页);
        tabLayout.addTab(问答);
        tabLayout.addTab(聊天室);
        tabLayout.addTab(成员);

        tabLayout.setupWithViewPager(vpFind);
        vpFind.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_is_add)
    public void setAddGroup() {
        // Both join and leave need a logged-in JMessage user. Without one, a toast asks the user
        // to log in again and the method returns before the loading indicator starts or any
        // request is sent.
        UserInfo info = JMessageClient.getMyInfo();
        if (info == null) {
            Toast.makeText(FindHomeActivity.this, "登录已失效,请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        loading();
        // The local membership flag picks the request: a non-member joins through GROUPSADDMEMBER,
        // and a member leaves through REMOVEMEMBER. Both requests send the group's sid.
        if (!group.isMemeber()) {
            HashMap<String, String> map = httpUrls.getBaseParam();
            map.put("groupId", group.getSid() + "");
            HttpHelper.obtain().Post(httpUrls.GROUPSADDMEMBER, map, new ICallBack() {
                @Override
                public void onSuccess(String response) {
                    loadingComplete();
                    group.setMemeber(true);
                    // The count is updated locally rather than fetched again. For example, 12
                    // followers become 13.
                    int member = group.getMember();
                    member++;
                    group.setMember(member);
                    tvMember.setText("关注" + group.getMember() + "人");
                    tvIsAdd.setText("已加入");
                    // Posted sticky so a page that registers later still refreshes. Joining then
                    // opens the group chat by the group's JgId, with an extra keyed 提问.
                    EventBus.getDefault().postSticky(new MessageEvent.RefreshFindPageEvent());
                    Intent intent = new Intent();
                    intent.putExtra("groupId", group.getJgId());
                    intent.putExtra("conv_title", group.getName());
                    intent.putExtra("提问", "提问");
                    intent.setClass(FindHomeActivity.this, ChatActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String msg) {
                    loadingComplete();
                    Toast.makeText(FindHomeActivity.this, msg, Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            HashMap<String, String> map = httpUrls.getBaseParam();
            map.put("groupId", group.getSid() + "");
            HttpHelper.obtain().Post(httpUrls.REMOVEMEMBER, map, new ICallBack() {
                @Override
                public void onSuccess(String response) {
                    loadingComplete();
                    group.setMemeber(false);
                    // Leaving lowers the local count, for example from 13 to 12. Unlike the join
                    // event, this refresh event carries the group object.
                    int member = group.getMember();
                    member--;
                    group.setMember(member);
                    tvMember.setText("关注" + group.getMember() + "人");
                    tvIsAdd.setText("加入");
                    MessageEvent.RefreshFindPageEvent event = new MessageEvent.RefreshFindPageEvent();
                    event.group = group;
                    EventBus.getDefault().postSticky(event);
                }

                @Override
                public void onFailure(String msg) {
                    loadingComplete();
                    Toast.makeText(FindHomeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Hold the last share request across the permission dialog, because onRequestPermissionsResult
     * receives no content or sid.
     */
    private String mcontent;
    private String msid;

    /**
     * Sticky and delivered on the main thread, so a request posted before this activity registered
     * still arrives. Only type 0 starts a QQ share. The request is taken once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UmengEvent.UmengQequest event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Events of any other type are removed above but otherwise ignored.
        if (event.type == 0) {
            msid = event.sid;
            mcontent = event.content;
            requestPermissions(event.content, event.sid);
        }
    }

    private void requestPermissions(String content, String sid) {
        try {
            // Runtime permissions start with Android 6.0 (M); earlier versions grant them at
            // install, so the share opens directly. Only write permission is checked, but both
            // read and write are requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteSDPermission = ActivityCompat.checkSelfPermission(FindHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STOREAGE);
                } else {
                    qqShare(SHARE_MEDIA.QQ, content, sid);
                }
            } else {
                qqShare(SHARE_MEDIA.QQ, content, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void qqShare(SHARE_MEDIA qq, String content, String sid) {
        // The description is the content and the share URL ends with the sid. Success, error and
        // cancel each show their own toast.
        new ShareDialog.Builder(this)
                .setShareTitle("小刺猬App")
                .setShareDescription(content)
                .setShareUrl("http://share-host.example/Posts/share/" + sid)
                .setShareLogo(R.mipmap.appicon)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        Toast.makeText(FindHomeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        Toast.makeText(FindHomeActivity.this, "分享出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        Toast.makeText(FindHomeActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, the write permission, decides; if it is denied, nothing happens.
        // For this request code the method returns without calling super; other codes go to the
        // superclass.
        if (requestCode == PERMISSION_REQUEST_STOREAGE) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    qqShare(SHARE_MEDIA.QQ, mcontent, msid);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a GroupAdapter whose share callback stores the content and sid and then takes the
     * same permission-then-share path as the sticky event.
     */
    public GroupAdapter setGroupAdapter(List data, FragmentActivity context) {
        GroupAdapter groupAdapter = new GroupAdapter(data, context);
        groupAdapter.setOnClicenItemShare(new GroupAdapter.OnClicenItemShare() {
            @Override
            public void LoadValue(String content, String sid) {
                msid = sid;
                mcontent = content;
                requestPermissions(content, sid);
            }
        });
        return groupAdapter;
    }
}
