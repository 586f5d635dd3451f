/*
 * Sets up the app process and holds state shared across it. onCreate stores the instance, then
 * initializes analytics, Glide view tagging, storage, Fresco, the JMessage chat client,
 * preferences, the HTTP layer, an image loader and notification clicks, and configures the image
 * picker last. Many public static fields serve as shared constants, such as request and result
 * codes and key strings, or as mutable lists and maps that any code in the process can reach.
 * attachBaseContext installs MultiDex before onCreate starts.
 */
package net.valmevik.app.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.User;
import net.valmevik.app.entity.NotificationClickEventReceiver;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.OkhttpProcessor;
import net.valmevik.app.location.LocationService;
import net.valmevik.app.umeng.UmengClient;
import net.valmevik.app.utils.ImagePicker;
import net.valmevik.app.utils.SharePreferenceManager;
import net.valmevik.app.utils.SharedPreferences;
import net.valmevik.app.utils.imagepicker.bean.GlideImageLoader;
import net.valmevik.app.utils.pikerimage.StorageUtil;
import net.valmevik.app.utils.pikerimage.view.CropImageView;
import net.valmevik.app.view.photo.ImageLoader;

public class XCWApplication extends Application {


    /**
     * The int constants declared in this class are all distinct (1 to 8, 13 to 16, 25, 27 and 30
     * to 33), so none of them collide when used as codes.
     */
    public static final int IMAGE_MESSAGE = 1;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int FILE_MESSAGE = 4;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int BUSINESS_CARD = 7;
    public static final int REQUEST_CODE_CHAT_DETAIL = 14;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;

    /**
     * Code that stores a value and code that reads it share these constants, which keeps both
     * sides on the same literal key.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String GROUP_ID = "groupId";
    public static final String DRAFT = "draft";
    public static final String ISASKQUESTION = "提问";
    /**
     * These maps are static and mutable, so their entries last for the life of the process unless
     * other code removes them.
     */
    public static Map<Long, Boolean> isAtall = new HashMap<Long, Boolean>();
    public static Map<Long, Boolean> isAtMe = new HashMap<Long, Boolean>();
    public static final String ATALL = "atall";
    public static final String ATUSER = "atuser";
    public static final String GROUP_MESSAGE = "groupMessage";
    public static List<Message> forwardMsg = new ArrayList<Message>();

    public static final String POSITION = "position";
    public static final String GROUP_NAME = "groupName";
    public static final String MsgIDs = "msgIDs";
    public static final String CONV_TITLE = "conv_title";
    public static final String NAME = "name";
    public static final String SEARCH_AT_APPKEY = "search_at_appkey";
    public static final String SEARCH_AT_MEMBER_NAME = "search_at_member_name";
    public static final String SEARCH_AT_MEMBER_USERNAME = "search_at_member_username";
    public static final int SEARCH_AT_MEMBER_CODE = 33;
    public static int maxImgCount; //允许选择图片最大数
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";
    public static String FILE_DIR = "sdcard/JChatDemo/recvFiles/";
    public static List<Message> ids = new ArrayList<Message>();
    private static XCWApplication app;
    public static final int REQUEST_CODE_FRIEND_INFO = 16;
    public static List<UserInfo> mSearchAtMember = new ArrayList<UserInfo>();
    public static final int REQUEST_CODE_AT_MEMBER = 30;
    public static final int RESULT_CODE_AT_MEMBER = 31;
    public static final int RESULT_CODE_AT_ALL = 32;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int RESULT_CODE_SEND_FILE = 27;

    private static final String JCHAT_CONFIGS = "JChat_configs";
    public static Context context;
    public static LocationService locationService;
    public static final List<Group> groupss = new ArrayList<Group>();
    /**
     * Loaded from stored preferences under the key "user" in onCreate; other code reaches it
     * through getInstance.
     */
    public User user;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance returns this object to any code that runs during the calls
        // below.
        app = this;
        UmengClient.init(this);
        context = getApplicationContext();
        ViewTarget.setTagId(R.id.glide_tag);
        StorageUtil.init(context, null);
        Fresco.initialize(getApplicationContext());
        JMessageClient.init(getApplicationContext(), true);
        JMessageClient.setDebugMode( true );
        // Called before readObject, whose result is cast straight to User; a stored object of
        // another type would throw ClassCastException here.
        SharedPreferences.getInstance();
        user = (User) SharedPreferences.readObject(this,"user");
        HttpHelper.init(new OkhttpProcessor());
        JMessageClient.init(getApplicationContext(), true);
        JMessageClient.setDebugMode( true );
        SharePreferenceManager.init(getApplicationContext(), JCHAT_CONFIGS);
        ImageLoader.init(this);
        JMessageClient.setNotificationFlag(7);
        new NotificationClickEventReceiver(getApplicationContext());
        initImagePicker();
    }
    /**
     * 初始化图片加载器
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Nothing in this class assigns maxImgCount, so the limit is the field's default of 0
        // unless other code set it before onCreate.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }


    /**
     * 获取Application实例
     * @return app
     */
    public static synchronized XCWApplication getInstance(){
        // Before onCreate has run, this builds and keeps a new object through the plain
        // constructor; after that it returns the instance the system created. synchronized stops
        // two threads from both creating one.
        if (app == null) {
            app = new XCWApplication();
        }
        return app;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here because attachBaseContext comes before onCreate, so classes in secondary dex
        // files can be loaded by the setup in onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments and never on production
        // devices, so this dispose call does not run there.
        super.onTerminate();
         ActiveAndroid.dispose();
    }
}
