/*
 * Runs the app's home screen: a five-page view pager kept in step with a bottom navigation bar,
 * with typeNo recording the page last chosen. The bar's middle item and the floating ask button
 * open a question dialog instead of a page; when that dialog closes, the item for typeNo is
 * selected again. Sticky bus events switch pages or start a share. A share first checks storage
 * permission on Android 6.0 and later, keeps its sid and content in fields, and resumes in
 * onRequestPermissionsResult once the user grants it. Back needs two presses within two seconds to
 * exit.
 */
package net.valmevik.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;

import net.valmevik.app.R;
import net.valmevik.app.adapter.homeadapter.HomeAdapter;
import net.valmevik.app.dialog.AskDialog;
import net.valmevik.app.dialog.BaseDialog;
import net.valmevik.app.dialog.ShareDialog;
import net.valmevik.app.event.MessageEvent;
import net.valmevik.app.event.UmengEvent;
import net.valmevik.app.manager.AppManager;
import net.valmevik.app.umeng.Platform;
import net.valmevik.app.umeng.UmengClient;
import net.valmevik.app.umeng.UmengShare;
import net.valmevik.app.view.NoScrollViewPager;
import net.valmevik.app.view.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to both the pager and the bar, and each side updates the other. Loops stop because
 * selecting the page already shown, or the item already checked, changes nothing.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * It must differ from 333 so onRequestPermissionsResult can tell which request came back.
     */
    public static final int PERMISSION_REQUEST_STOREAGE = 222;//权限码
    /**
     * Request code for a type-5 share waiting on the storage prompt; shareApp passes it too.
     */
    public static final int PERMISSION_REQUEST_STOREAGE_APP = 333;//权限码
    /**
     * Assigned only in onSaveInstanceState, from getSupportFragmentManager().
     */
    public FragmentManager supportFragmentManager;
    @BindView(R.id.vp_main_fragment)
    public NoScrollViewPager vpMainFragment;
    @BindView(R.id.bv_main_bottomnav)
    BottomNavigationView bvMainBottomnav;
    @BindView(R.id.iv_tiwen)    //提问按钮
            ImageView ivTiwen;
    public interface OnPicCallBack {
        void finishPic(String path);
    }
    /**
     * Stored by setOnPicCallBack for a screen that wants a picture path back.
     */
    private OnPicCallBack onPicCallBack;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    public long mExitTime;//退出使用
    /**
     * The latest share request's sid and content, read back in onRequestPermissionsResult.
     */
    public String msid,mcontent;//分享参数
    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            supportFragmentManager = getSupportFragmentManager();
            // Pops every back-stack entry, up to and including the first, before the state is
            // saved.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /* 修改NaVigation图标大小 */
    private void adjustNavigationIcoSize(BottomNavigationView navigation) {
        // Assumes the menu view is the bar's first child, as in the support library's layout.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Each icon is set to 20dp square; at density 3.0 that is 60 by 60 pixels.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }

        // Child 1 is the chat item. The badge is inflated with attachToRoot false and then added,
        // so it takes the menu view's layout params but sits inside the item.
        final BottomNavigationItemView itemView=(BottomNavigationItemView)menuView.getChildAt(1);
        //新推荐标、回答标
        final View badge = LayoutInflater.from(this).inflate(R.layout.menu_badge,  menuView , false);
        itemView.addView(badge);
        // INVISIBLE rather than GONE keeps the slot's width, so the other four items keep their
        // places.
        menuView.getChildAt(2).setVisibility(View.INVISIBLE);//隐藏提问按钮
    }

    @Override
    public void initView() {
        // Runs before adjustNavigationIcoSize, so shifting mode is already off when the icons are
        // resized.
        bottomView();
        getNavigationBarHeight();
        //动态设置按钮高，宽
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTiwen.getLayoutParams();
        //宽
        layoutParams.width = UIUtils.dp2px(50, this);
        //高
        layoutParams.height = UIUtils.dp2px(50, this) - UIUtils.dp2px(8, this);
        //外边距
        layoutParams.bottomMargin = UIUtils.dp2px(4, this);
        // The ask button is 50dp wide and 42dp high (50 minus 8), with a 4dp bottom margin; at
        // density 2.0 that is 100px, 84px and 8px.
        ivTiwen.setLayoutParams(layoutParams);
        adjustNavigationIcoSize(bvMainBottomnav);

        vpMainFragment.setAdapter(new HomeAdapter(this));
        // After the adapter and the page listener are set, else the page asked for is dropped.
        getIntentData();
    }

    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Chooses the start page in this order: a non-empty "提问" extra opens page 1, otherwise a
     * non-empty "targetId" opens page 4, otherwise the int "find" is used, defaulting to 0. When
     * the page changes, onPageSelected then updates the bar and typeNo.
     */
    private void getIntentData() {
        String extra = getIntent().getStringExtra("提问");
        if (!TextUtils.isEmpty(extra)) {
            vpMainFragment.setCurrentItem(1);
        } else {
            String targetId = getIntent().getStringExtra("targetId");
            if (!TextUtils.isEmpty(targetId)) {
                vpMainFragment.setCurrentItem(4);
            } else {
                //正常跳转
                int find = getIntent().getIntExtra("find", 0);
                vpMainFragment.setCurrentItem(find);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bottomView() {
        disableShiftMode(bvMainBottomnav);
        // With pages 0 to 4, a limit of 5 keeps every page alive, so none is rebuilt when
        // switching.
        vpMainFragment.setOffscreenPageLimit(5);//缓存所有页面
        // The single-listener setter, which replaces any listener set before.
        vpMainFragment.setOnPageChangeListener(this);
        //修改Naviagtion不变色
        bvMainBottomnav.setItemIconTintList(null);
        bvMainBottomnav.setOnNavigationItemSelectedListener(this);
    }

    @SuppressLint("RestrictedApi")
    private void disableShiftMode(BottomNavigationView bvMainBottomnav) {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView)
                bvMainBottomnav.getChildAt(0);
        //反射机制
        try {
            Field field = bottomNavigationMenuView.getClass()
                    .getDeclaredField("mShiftingMode");
            field.setAccessible(true);
            field.setBoolean(bottomNavigationMenuView, false);
            field.setAccessible(false);
            for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                BottomNavigationItemView bottomNavigationItemView = (BottomNavigationItemView)
                        bottomNavigationMenuView.getChildAt(i);
                bottomNavigationItemView.setShiftingMode(false);
                // Re-applies each item's current checked state so it is redrawn without shifting.
                bottomNavigationItemView.setChecked(bottomNavigationItemView.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_find:
                typeNo = 0;
                vpMainFragment.setCurrentItem(typeNo, false);
                return true;
            case R.id.main_chat:
                typeNo = 1;
                vpMainFragment.setCurrentItem(typeNo, false);
                return true;
            case R.id.main_asks:
                // typeNo is left unchanged here. The bar shows the ask item as checked while the
                // dialog is open, and the cancel and dismiss listeners below move the selection
                // back to the item for typeNo.
                new AskDialog.Builder(this)
                        .addOnShowListener(new BaseDialog.OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {

                            }
                        })
                        .addOnCancelListener(new BaseDialog.OnCancelListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // typeNo is only ever 0, 1, 3 or 4, so the default case does
                                // nothing.
                                switch (typeNo) {
                                    case 0:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_find);
                                        break;
                                    case 1:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_chat);
                                        break;
                                    case 3:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_notice);
                                        break;
                                    case 4:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_my);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        // 设置监听对话框消失的事件
                        .addOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(BaseDialog dialog) {
                                switch (typeNo) {
                                    case 0:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_find);
                                        break;
                                    case 1:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_chat);
                                        break;
                                    case 3:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_notice);
                                        break;
                                    case 4:
                                        bvMainBottomnav.setSelectedItemId(R.id.main_my);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .show();
                return true;
            case R.id.main_notice:
                typeNo = 3;
                vpMainFragment.setCurrentItem(typeNo, false);
                return true;
            case R.id.main_my:
                typeNo = 4;
                vpMainFragment.setCurrentItem(typeNo, false);
                return true;
            default:
                break;
        }
        return false;
    }

    private int typeNo;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.RefreshHomePageCureentEvent event) {
        vpMainFragment.setCurrentItem(typeNo, false);
        switch (typeNo) {
            case 0:
                bvMainBottomnav.setSelectedItemId(R.id.main_find);
                break;
            case 1:
                bvMainBottomnav.setSelectedItemId(R.id.main_chat);
                break;
            case 3:
                bvMainBottomnav.setSelectedItemId(R.id.main_notice);
                break;
            case 4:
                bvMainBottomnav.setSelectedItemId(R.id.main_my);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                typeNo = 0;
                bvMainBottomnav.setSelectedItemId(R.id.main_find);
                break;
            case 1:
                typeNo = 1;
                bvMainBottomnav.setSelectedItemId(R.id.main_chat);
                break;
            case 3:
                typeNo = 3;
                bvMainBottomnav.setSelectedItemId(R.id.main_notice);
                break;
            case 4:
                typeNo = 4;
                bvMainBottomnav.setSelectedItemId(R.id.main_my);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.iv_tiwen)
    public void showTiWen() {
        new AskDialog.Builder(this)
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {

                    }
                })
                .addOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                // 设置监听对话框消失的事件
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }
                })
                .show();
    }

    // 设置监听
    public void setOnPicCallBack(OnPicCallBack onPicCallBack) {
        this.onPicCallBack = onPicCallBack;
    }

    public void exit() {
        // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 ms is
        // 1500 ms later, which is not more than 2000, so the app exits. A press at 12500 ms would
        // have shown the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出小刺猬", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back does not reach super, so the default back handling never finishes the activity;
            // only exit() ends it.
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent.ShowHomeEvent event) {
        if (vpMainFragment != null) {
            if (event.type == 1) {
                typeNo = 1;
                bvMainBottomnav.setSelectedItemId(R.id.main_chat);
                vpMainFragment.setCurrentItem(1);
            } else {
                vpMainFragment.setCurrentItem(0);
            }
        }
    }

    //友盟分享操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share client so it can finish its own callbacks.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UmengEvent.UmengQequest event) {
        // sid and content are kept in fields so onRequestPermissionsResult can resume the share
        // after the permission prompt. Type 0 shares through qqShare, type 5 through Share; any
        // other type is ignored. The request is taken once, so screens opened later don't share it again.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.type == 0) {
            msid = event.sid;//绑定参数
            mcontent = event.content;
            requestPermissions(event.content,event.sid,0);
        }else if (event.type == 5) {
            msid = event.sid;//绑定参数
            mcontent = event.content;
            requestPermissions(event.content,event.sid,5);
        }
    }

    /**
     * Same permission check as requestPermissions, but it always shares through qqShare.
     */
    private void shareApp(UmengEvent.UmengQequest event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                //判断是否具有权限
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写内存权限
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            PERMISSION_REQUEST_STOREAGE_APP);
                } else {
                    //实现回调
                    qqShare(SHARE_MEDIA.QQ,event.content,event.sid);
                }
            } else {
               qqShare(SHARE_MEDIA.QQ,event.content,event.sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Share(String content,String sid) {
        // sid goes straight in as the share URL, so for a type-5 request it must already be a full
        // link.
        new ShareDialog.Builder(this)
                .setShareTitle("小刺猬App")
                .setShareDescription("心灵困惑实时互助交流社区，帮你少走弯路。")
                .setShareUrl(sid)
                .setShareLogo(R.mipmap.appicon)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        Toast.makeText(MainActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        Toast.makeText(MainActivity.this, "分享出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        Toast.makeText(MainActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, but read and write are both requested. Below API 23,
     * storage permissions come with install, so the share starts at once. Any exception is printed
     * and the share is dropped.
     */
    private void requestPermissions(String content,String sid,int type) {
        try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                        //判断是否具有权限
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Asks for write and read storage together; the result arrives in
                            // onRequestPermissionsResult under PERMISSION_REQUEST_STOREAGE for a
                            // post, PERMISSION_REQUEST_STOREAGE_APP for the app.
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写内存权限
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                                    type == 0 ? PERMISSION_REQUEST_STOREAGE : PERMISSION_REQUEST_STOREAGE_APP);
                        } else {
                            //实现回调
                            if(type==0){
                                qqShare(SHARE_MEDIA.QQ,content,sid);
                            }else{
                                Share(content,sid);
                            }
                        }
                    } else {
                        if(type==0){
                            qqShare(SHARE_MEDIA.QQ,content,sid);
                        }else{
                            Share(content,sid);
                        }
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void qqShare(SHARE_MEDIA qq, String content,String sid) {
        // The link is the fixed base with sid appended; an empty sid leaves only the base path.
        final String url = "http://app-share.example/Posts/share/" + sid;
        // content becomes the share description, while the title and logo are fixed.
        new ShareDialog.Builder(this)
                .setShareTitle("小刺猬App")
                .setShareDescription(content)
                .setShareUrl(url)
                .setShareLogo(R.mipmap.appicon)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        Toast.makeText(UMSLEnvelopeBuild.mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        Toast.makeText(UMSLEnvelopeBuild.mContext, "分享出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        Toast.makeText(UMSLEnvelopeBuild.mContext, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == PERMISSION_REQUEST_STOREAGE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//申请权限通过
                    //实现回调
                    qqShare(SHARE_MEDIA.QQ,mcontent,msid);
                }
                // The two known request codes return before super. Other codes, and any exception
                // caught here, reach super.
                return;
            }else if(requestCode == PERMISSION_REQUEST_STOREAGE_APP){
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//申请权限通过
                    //实现回调
                    Share(mcontent,msid);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
