/*
 * Covers the own page, other users' pages, the received-vote lists, profile editing and settings.
 * Each test seeds the server through api on the Users, Posts, Groups and Friends paths, then opens
 * MainActivity or a screen directly. Screens are read as text: shown collects visible views depth
 * first, texts joins their non-empty texts with "|", and assertions match those joined strings, so
 * a change in layout order changes what the tests see. fragment finds a fragment's view through
 * nested child fragment managers. pickAvatar, pickBirthday, rename and write act on the picker,
 * the date dialog, the nickname screen and the story editor, and serverUser reads the result back.
 */
package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.HelpActivity;
import net.valmevik.app.activity.LauncherActivity;
import net.valmevik.app.activity.LoginActivity;
import net.valmevik.app.activity.LoveActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.MyNickNameActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.activity.SettingActivity;
import net.valmevik.app.activity.StoryActivity;
import net.valmevik.app.activity.UserActivity;
import net.valmevik.app.activity.WebView2Activity;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.fragment.ContactFragment;
import net.valmevik.app.fragment.ContributionFragment;
import net.valmevik.app.fragment.ExperienceActivity;
import net.valmevik.app.fragment.FollowFragment;
import net.valmevik.app.fragment.IntroFragment;
import net.valmevik.app.fragment.MyFragment;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import cn.jpush.im.android.api.JMessageClient;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** J17-J24: the own page, other people's pages, who voted for me, editing the profile, settings. */
public class ProfileJobsTest extends AppTestCase {

    @Test
    public void myPageShowsProfileGroupsPostsAndContactsAndReloads() {
        // 柚十七 joins group 1, fills in story and slogan, posts, then leaves group 1. A second user
        // befriends 柚十七 and gives the post a voteType 0, which the page counts as one 收到的抱抱.
        User me = signIn("19901700001", "柚十七");
        api(true, "Groups/addMember", "groupId", "1");
        api(true, "Users/update", "sid", me.getSid(), "story", "十七的故事", "slogan", "十七的智慧");
        String post = addPost("十七的帖子");
        api(true, "Groups/removeMember", "groupId", "1");
        signIn("19901700002", "柚十七友");
        api(true, "Friends/addFriend/" + me.getSid());
        api(true, "Posts/addThumb", "postId", post, "voteType", "0");
        // Signing in again with null keeps the existing name, as the name check below expects.
        signIn("19901700001", null);

        MainActivity main = myPage();
        View my = fragment(main, MyFragment.class);
        assertEquals("柚十七", text(my.findViewById(R.id.tv_my_name)));
        // The join date shown is today, since the account was created during this run.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "加入", text(my.findViewById(R.id.tv_my_time)));
        View intro = fragment(main, IntroFragment.class);
        // The intro texts appear in order: the three received-vote counts, then the story and the
        // slogan. There is no 加入的小组 between them because the user left group 1.
        assertTrue(texts(intro), texts(intro).matches(
                ".*收到的抱抱\\|1\\|收到的有帮助\\|0\\|收到的经历\\|0\\|人生故事.*十七的故事.*十七的智慧\\|"));

        click(my.findViewById(R.id.rb_my_contribution));
        View posts = fragment(main, ContributionFragment.class);
        waitForText(posts, "十七的帖子");
        // The post is deleted through its own 删除 button and then the dialog's 删除, after which the
        // server lists no posts for the user.
        click(withText(posts, "删除"));
        click(withText(dialog(), "删除"));
        waitUntil(() -> !texts(posts).contains("十七的帖子"));
        assertEquals("[]", api(false, "Posts/listByUser/" + me.getSid() + ".js"));

        click(my.findViewById(R.id.rb_my_contact));
        waitForText(fragment(main, ContactFragment.class), "柚十七友");

        // The user joins group 2 on the server, and pulling the intro down reloads it, so 加入的小组
        // with 职场交流 now follows the vote counts.
        api(true, "Groups/addMember", "groupId", "2");
        click(my.findViewById(R.id.rb_my_introc));
        pullDown((PtrFrameLayout) intro.findViewById(R.id.ptr));
        waitForText(intro, "收到的经历|0|加入的小组|职场交流|");
    }

    @Test
    public void avatarOpensAnotherUsersPageAndContactMakesAFriendAndChat() {
        // 甲 joins group 1. 乙 joins groups 1 and 3, befriends 丙, and posts in group 1. 甲 then
        // writes a wisdom through StoryActivity opened with type 1.
        User me = signIn("19901800001", "柚十八甲");
        api(true, "Groups/addMember", "groupId", "1");
        User friend = signIn("19901800003", "柚十八丙");
        User other = signIn("19901800002", "柚十八乙");
        api(true, "Groups/addMember", "groupId", "1");
        api(true, "Groups/addMember", "groupId", "3");
        api(true, "Friends/addFriend/" + friend.getSid());
        addPost("十八乙的帖子");
        signIn("19901800001", null);
        write(launch(new Intent(app(), StoryActivity.class).putExtra("type", "1")), "甲的智慧");

        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_find_tabbar_circle));
        View follow = fragment(main, FollowFragment.class);
        waitForText(follow, "十八乙的帖子");
        // Tapping the poster's avatar in that feed row opens PersonalActivity for 乙.
        click(rowOf(withText(follow, "十八乙的帖子")).findViewById(R.id.ci_contri_photo));
        PersonalActivity personal = follow(PersonalActivity.class);
        waitForText(personal.findViewById(R.id.tv_my_name), "柚十八乙");
        View intro = fragment(personal, IntroFragment.class);
        // On another user's page the intro first lists the groups shared with the viewer (情感树洞),
        // then all of 乙's groups, then the TA placeholders for an empty story and wisdom.
        assertTrue(texts(intro), texts(intro).endsWith("共同加入的小组|情感树洞|加入的小组|情感树洞|读书会|人生故事|TA还没有填写人生故事|人生智慧|TA还没有填写人生智慧|"));
        click(personal.findViewById(R.id.rb_my_contribution));
        waitForText(fragment(personal, ContributionFragment.class), "十八乙的帖子");
        click(personal.findViewById(R.id.rb_my_contact));
        waitForText(fragment(personal, ContactFragment.class), "柚十八丙");

        // On another's page tv_my_exit reads 联系. It opens ChatActivity with 乙's sid as targetId,
        // and the server's friend list for 甲 is polled until 乙 appears.
        assertEquals("联系", text(personal.findViewById(R.id.tv_my_exit)));
        click(personal.findViewById(R.id.tv_my_exit));
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals(other.getSid(), chat.getIntent().getStringExtra("targetId"));
        waitUntil(() -> api(false, "Friends/list/" + me.getSid() + ".js").contains("柚十八乙"));
    }

    @Test
    public void receivedVoteRowsListWhoGaveThemAndOpenThatPerson() {
        // 甲 gives voteType 0 on the first post and 2 on the second; 乙 gives 0 on the second and 1
        // on the first. The page therefore counts 抱抱 2, 有帮助 1 and 经历 1.
        signIn("19901900001", "柚十九");
        api(true, "Groups/addMember", "groupId", "1");
        String first = addPost("十九的第一篇");
        String second = addPost("十九的第二篇");
        User a = signIn("19901900002", "柚十九甲");
        api(true, "Posts/addThumb", "postId", first, "voteType", "0");
        api(true, "Posts/addThumb", "postId", second, "voteType", "2");
        signIn("19901900003", "柚十九乙");
        api(true, "Posts/addThumb", "postId", second, "voteType", "0");
        api(true, "Posts/addThumb", "postId", first, "voteType", "1");
        signIn("19901900001", null);

        View intro = fragment(myPage(), IntroFragment.class);
        assertTrue(texts(intro).contains("收到的抱抱|2|收到的有帮助|1|收到的经历|1"));
        click(rowOf(withText(intro, "收到的抱抱")));
        View hugs = follow(LoveActivity.class).findViewById(R.id.rc_love_view);
        waitForText(hugs, "柚十九甲");
        // The hug list shows 乙's hug on the second post above 甲's hug on the first.
        assertTrue(texts(hugs), texts(hugs).matches(".*柚十九乙.*十九的第二篇.*柚十九甲.*十九的第一篇.*"));
        click(rowOf(withText(hugs, "柚十九甲")).findViewById(R.id.ci_contri_photo));
        PersonalActivity person = follow(PersonalActivity.class);
        assertEquals(a.getSid(), person.getIntent().getStringExtra("targetId"));
        waitForText(person.findViewById(R.id.tv_my_name), "柚十九甲");

        // Each count row opens its own list: 有帮助 holds only 乙 and 经历 only 甲, matching who gave
        // each vote type.
        click(rowOf(withText(intro, "收到的有帮助")));
        View helpful = follow(HelpActivity.class).findViewById(R.id.rc_love_view);
        waitForText(helpful, "柚十九乙");
        assertFalse(texts(helpful).contains("柚十九甲"));
        click(rowOf(withText(intro, "收到的经历")));
        View lived = follow(ExperienceActivity.class).findViewById(R.id.rc_love_view);
        waitForText(lived, "柚十九甲");
        assertFalse(texts(lived).contains("柚十九乙"));
    }

    @Test
    public void receivedVoteScreensShowPicturesOpenWithoutAUserAndOutliveTheirAnswers() {
        User me = signIn("19901900004", "柚十九丙");
        api(true, "Groups/addMember", "groupId", "1");
        // The post carries an image uploaded to IMAGESPOSTIMAGE, so the vote rows have a picture
        // to show.
        String post = addPost("十九丙的照片", upload(httpUrls.IMAGESPOSTIMAGE));
        signIn("19901900005", "柚十九丁");
        // 丁 gives all three vote types, 0 to 2, so each list has exactly one row.
        for (int type = 0; type < 3; type++) api(true, "Posts/addThumb", "postId", post, "voteType", "" + type);
        signIn("19901900004", null);
        // A user built from JSON whose sid the server does not know, used to make the list
        // requests fail with 用户不存在.
        User unknown = new Gson().fromJson("{\"sid\":\"99999\",\"name\":\"柚不在\"}", User.class);

        // Two classes named ExperienceActivity are covered: the one imported from the fragment
        // package and the one from the activity package.
        for (Class<? extends Activity> cls : Arrays.asList(LoveActivity.class, HelpActivity.class, ExperienceActivity.class,
                net.valmevik.app.activity.ExperienceActivity.class)) {
            // A vote row shows the voted post's picture.
            View list = launch(new Intent(app(), cls).putExtra("user", me)).findViewById(R.id.rc_love_view);
            waitForText(list, "柚十九丁");
            assertEquals(View.VISIBLE, rowOf(withText(list, "柚十九丁")).findViewById(R.id.iv_love_item_pic).getVisibility());
            // An answer that comes after the screen has closed is taken quietly.
            ActivityController<? extends Activity> closing = Robolectric.buildActivity(cls, new Intent(app(), cls).putExtra("user", me));
            // The one-element array lets the lambda hand out the destroyed screen's list. The wait
            // passes once the late answer has filled that adapter with its one row.
            RecyclerView[] rows = new RecyclerView[1];
            backend.holdAnswers(() -> rows[0] = closing.create().destroy().get().findViewById(R.id.rc_love_view));
            waitUntil(() -> rows[0].getAdapter().getItemCount() == 1);
            // The ExperienceActivity from the fragment package is not checked further.
            if (cls == ExperienceActivity.class) continue;
            // Opened without a user: an empty screen, and a pull loads nothing.
            Activity empty = launch(cls);
            // Without a "user" extra the title is empty, and after a pull the header is not left
            // refreshing.
            assertEquals("", text(empty.findViewById(R.id.tv_app_title)));
            pullDown((PtrFrameLayout) empty.findViewById(R.id.ptr));
            assertFalse(refreshing(empty.findViewById(R.id.ptr)));
            // A pull whose request fails ends the refresh.
            Activity failing = launch(new Intent(app(), cls).putExtra("user", unknown));
            waitForToast("用户不存在");
            // The toast is reset after the first load's 用户不存在, so the wait after the pull needs a
            // new toast, not the old one.
            ShadowToast.reset();
            pullDown((PtrFrameLayout) failing.findViewById(R.id.ptr));
            waitForToast("用户不存在");
            assertFalse(refreshing(failing.findViewById(R.id.ptr)));
        }
    }

    @Test
    public void nicknameEditedFromProfileEditorAndSettingsShowsEverywhere() {
        User me = signIn("19902000001", "柚二十");
        View my = fragment(myPage(), MyFragment.class);
        // tv_my_exit on the own page opens UserActivity. A rename there shows in the editor and on
        // the own page once the nickname screen has finished.
        click(my.findViewById(R.id.tv_my_exit));
        UserActivity editor = follow(UserActivity.class);
        click(editor.findViewById(R.id.tv_userName));
        rename(follow(MyNickNameActivity.class), "柚二十改");
        assertEquals("柚二十改", text(editor.findViewById(R.id.tv_userName)));
        assertEquals("柚二十改", text(my.findViewById(R.id.tv_my_name)));

        click(my.findViewById(R.id.iv_app_right));
        SettingActivity settings = follow(SettingActivity.class);
        assertEquals("柚二十改", text(settings.findViewById(R.id.tv_userName)));
        // The same rename done from SettingActivity reaches the settings label, the still-open
        // editor, the own page and the server.
        click(settings.findViewById(R.id.tv_userName));
        rename(follow(MyNickNameActivity.class), "柚二十再");
        assertEquals("柚二十再", text(settings.findViewById(R.id.tv_userName)));
        assertEquals("柚二十再", text(editor.findViewById(R.id.tv_userName)));
        assertEquals("柚二十再", text(my.findViewById(R.id.tv_my_name)));
        assertEquals("柚二十再", serverUser(me.getSid()).getName());
    }

    @Test
    public void avatarChangedFromProfileEditorAndSettings() {
        User me = signIn("19902100001", "柚廿一");
        View my = fragment(myPage(), MyFragment.class);
        click(my.findViewById(R.id.ci_my_photo));
        UserActivity editor = follow(UserActivity.class);
        pickAvatar(editor, Color.RED);
        // The upload starts when the window gets its focus back from the picker.
        editor.onWindowFocusChanged(true);
        // The server stores a head image ending in .jpg and an imageUrl ending in "/" plus that
        // name.
        waitForToast("更新头像成功");
        User stored = serverUser(me.getSid());
        assertTrue(stored.getHeadImage(), stored.getHeadImage().endsWith(".jpg"));
        assertTrue(stored.imageUrl.endsWith("/" + stored.getHeadImage()));
        assertImAvatar(Color.RED);
        // The app's user is polled until it carries the server's imageUrl.
        waitUntil(() -> stored.imageUrl.equals(XCWApplication.getInstance().user.imageUrl));

        click(my.findViewById(R.id.iv_app_right));
        // From settings no focus step is needed: 更新成功 is already the latest toast when pickAvatar
        // returns, and the server's head image is polled until it differs from the first one.
        pickAvatar(follow(SettingActivity.class), Color.BLUE);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertImAvatar(Color.BLUE);
        waitUntil(() -> !serverUser(me.getSid()).getHeadImage().equals(stored.getHeadImage()));
    }

    @Test
    public void sexAndBirthdayAreKeptByTheServerWithTheOtherEdits() {
        User me = signIn("19902200001", "柚廿二");
        View my = fragment(myPage(), MyFragment.class);
        click(my.findViewById(R.id.tv_my_exit));
        UserActivity editor = follow(UserActivity.class);
        click(editor.findViewById(R.id.tv_userName));
        rename(follow(MyNickNameActivity.class), "柚廿二改");
        // A new user's sex shows as 男.
        assertEquals("男", text(editor.findViewById(R.id.tv_sex)));
        click(editor.findViewById(R.id.rl_sex));
        click(withText(dialog(), "女"));
        waitForText(editor.findViewById(R.id.tv_sex), "女");
        // The month counts from 0, so 1990, 4, 3 gives the label 1990-5-3.
        pickBirthday(editor, 1990, 4, 3, "1990-5-3");
        User stored = serverUser(me.getSid());
        // On the server 女 is stored as sex false and the birthday as the TimeUtils stamp of the
        // label, and the earlier rename is kept alongside them.
        assertEquals("false|" + TimeUtils.dateToStamp("1990-5-3") + "|柚廿二改", stored.getSex() + "|" + stored.birthday + "|" + stored.getName());

        click(my.findViewById(R.id.iv_app_right));
        SettingActivity settings = follow(SettingActivity.class);
        assertEquals("女", text(settings.findViewById(R.id.tv_sex)));
        click(settings.findViewById(R.id.tv_userName));
        rename(follow(MyNickNameActivity.class), "柚廿二再");
        // Choosing 男 in settings stores sex true, and the birthday set in the editor survives the
        // settings edits.
        click(settings.findViewById(R.id.rl_sex));
        click(withText(dialog(), "男"));
        waitForText(settings.findViewById(R.id.tv_sex), "男");
        stored = serverUser(me.getSid());
        assertEquals("true|" + TimeUtils.dateToStamp("1990-5-3") + "|柚廿二再", stored.getSex() + "|" + stored.birthday + "|" + stored.getName());
    }

    @Test
    public void editsAfterAnAvatarChangeKeepTheNewAvatarAndEachOther() {
        User me = signIn("19902100002", "柚廿一乙");
        // The user already has a head image uploaded to USERHEADIMAGE before the own page opens.
        upload(httpUrls.USERHEADIMAGE);
        signIn("19902100002", null);
        View my = fragment(myPage(), MyFragment.class);
        click(my.findViewById(R.id.ci_my_photo));
        UserActivity editor = follow(UserActivity.class);
        pickAvatar(editor, Color.RED);
        editor.onWindowFocusChanged(true);
        waitForToast("更新头像成功");
        User changed = serverUser(me.getSid());
        String head = changed.getHeadImage();
        // My page reloads the app's user after the change.
        waitUntil(() -> changed.imageUrl.equals(XCWApplication.getInstance().user.imageUrl));
        // Sex and birthday edits made after the avatar change leave the new head image on the
        // server.
        click(editor.findViewById(R.id.rl_sex));
        click(withText(dialog(), "女"));
        waitForText(editor.findViewById(R.id.tv_sex), "女");
        pickBirthday(editor, 1990, 4, 3, "1990-5-3");
        User stored = serverUser(me.getSid());
        assertEquals(head + "|false|" + TimeUtils.dateToStamp("1990-5-3"), stored.getHeadImage() + "|" + stored.getSex() + "|" + stored.birthday);

        // Settings: the birthday picked there is kept by the server, with the avatar changed there.
        click(my.findViewById(R.id.iv_app_right));
        SettingActivity settings = follow(SettingActivity.class);
        // The avatar change from settings is polled on the server first and then in the app's
        // user.
        pickAvatar(settings, Color.BLUE);
        waitUntil(() -> !serverUser(me.getSid()).getHeadImage().equals(head));
        String head2 = serverUser(me.getSid()).getHeadImage();
        waitUntil(() -> head2.equals(XCWApplication.getInstance().user.getHeadImage()));
        // Month 5 from 0 gives 1991-6-4. The server keeps head2 and sex false together with the
        // new birthday.
        pickBirthday(settings, 1991, 5, 4, "1991-6-4");
        stored = serverUser(me.getSid());
        assertEquals(head2 + "|false|" + TimeUtils.dateToStamp("1991-6-4"), stored.getHeadImage() + "|" + stored.getSex() + "|" + stored.birthday);

        // An avatar the IM refuses ends the wait.
        JMessageClient.logout();
        pickAvatar(editor, Color.GREEN);
        editor.onWindowFocusChanged(true);
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lifeStoryAndWisdomAreWrittenAndShownOnThePage() {
        User me = signIn("19902300001", "柚廿三");
        View intro = fragment(myPage(), IntroFragment.class);
        // An empty story shows the 编辑您的人生故事 prompt.
        assertEquals("编辑您的人生故事", text(intro.findViewById(R.id.tv_story_text)));
        click(intro.findViewById(R.id.tv_add_story));
        StoryActivity story = follow(StoryActivity.class);
        assertEquals("人生故事", text(story.findViewById(R.id.tv_app_title)));
        // Spaces around the story are trimmed before it is shown on the page.
        write(story, "  小时候住在海边。 ");
        assertEquals("小时候住在海边。", text(intro.findViewById(R.id.tv_story_text)));

        click(intro.findViewById(R.id.tv_add_life));
        StoryActivity wisdom = follow(StoryActivity.class);
        // The screen opened from tv_add_life is titled 生活智慧.
        assertEquals("生活智慧", text(wisdom.findViewById(R.id.tv_app_title)));
        write(wisdom, "慢慢来。");
        assertEquals("慢慢来。", text(intro.findViewById(R.id.tv_life_text)));
        User stored = serverUser(me.getSid());
        // The server's story and slogan hold the two texts.
        assertEquals("小时候住在海边。|慢慢来。", stored.getStory() + "|" + stored.getSlogan());
    }

    @Test
    public void settingsOpensTheWebPageAndLogOutEndsTheSessionAndClosesTheApp() throws IOException {
        User me = signIn("19902400001", "柚廿四");
        MainActivity main = myPage();
        click(fragment(main, MyFragment.class).findViewById(R.id.iv_app_right));
        SettingActivity settings = follow(SettingActivity.class);
        click(settings.findViewById(R.id.butn_exit_web));
        WebView2Activity web = follow(WebView2Activity.class);
        // Reads about.html whole, using the \A delimiter, and checks its title text.
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
        try (InputStream in = app().getAssets().open("about.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("关于小刺猬"));
        }
        web.onBackPressed();

        // Log-out toasts 退出成功, finishes both the main and the settings screens, and ends the
        // server session. A later Users/update is refused with a message ending in 请先登录, and the
        // name stays unchanged.
        click(settings.findViewById(R.id.butn_exit_login));
        waitForToast("退出成功");
        assertTrue(main.isFinishing() && settings.isFinishing());
        AssertionError refused = assertThrows(AssertionError.class, () -> api(true, "Users/update", "sid", me.getSid(), "name", "柚廿四改"));
        assertTrue(refused.getMessage().endsWith("请先登录"));
        assertEquals("柚廿四", serverUser(me.getSid()).getName());
        // The next start asks for a login again.
        launch(LauncherActivity.class);
        follow(LoginActivity.class);
    }

    /** The rule under J23: what a story may be, and what an update keeps (J20's name rule is J3's, tested there). */
    @Test
    public void storyRulesAndWhatAnUpdateKeeps() {
        User me = signIn("19902000002", "柚二十乙");
        // The slogan, a birthday stamp and sex false are set on the server before the story screen
        // opens, so the test can check that a story update keeps them.
        api(true, "Users/update", "sid", me.getSid(), "slogan", "原来的智慧", "birthday", "636393600000", "sex", "false");
        signIn("19902000002", null);

        // Opening StoryActivity with type 0 is expected to add exactly one entry, true, to the
        // list returned by keyboardShownOnUiThread.
        List<Boolean> keyboard = keyboardShownOnUiThread();
        StoryActivity story = launch(new Intent(app(), StoryActivity.class).putExtra("type", "0"));
        waitUntil(() -> !keyboard.isEmpty());
        assertEquals("the keyboard is opened by the UI thread", Collections.singletonList(true), keyboard);
        // An empty, a blank and a 1000-character story are each refused with the same toast while
        // the screen stays open. The reset stops an older toast from passing the check.
        for (String bad : new String[]{"", "   ", repeat(1000)}) {
            ShadowToast.reset();
            type((EditText) story.findViewById(R.id.ed_story), bad);
            click(story.findViewById(R.id.tv_app_right));
            assertEquals("请输入正确的格式和文字长度", ShadowToast.getTextOfLatestToast());
            assertFalse(story.isFinishing());
        }
        // 999 characters are saved, and name, slogan, birthday and sex remain as they were.
        write(story, repeat(999));
        User stored = serverUser(me.getSid());
        assertEquals("柚二十乙|" + repeat(999) + "|原来的智慧|636393600000|false", stored.getName() + "|" + stored.getStory()
                + "|" + stored.getSlogan() + "|" + stored.birthday + "|" + stored.getSex());
    }

    // ---- steps ----

    private static MainActivity myPage() {
        // Returns the activity so callers can find the own-page fragments inside it.
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.main_my));
        return main;
    }

    private static void rename(MyNickNameActivity nick, String name) {
        type((EditText) nick.findViewById(R.id.ed_nick_name), name);
        click(nick.findViewById(R.id.butn_nick_finish));
        // Waits for the nickname screen to finish, so callers check the name only after it was
        // accepted.
        waitUntil(nick::isFinishing);
    }

    /** Taps 生日, sets the date picker (month from 0) and confirms; the label shows the date. */
    private static void pickBirthday(Activity screen, int year, int month, int day, String label) {
        click(screen.findViewById(R.id.rl_birthday));
        // Sets every shown DatePicker in the dialog before 确定 is pressed.
        for (View v : shown(dialog())) if (v instanceof DatePicker) ((DatePicker) v).updateDate(year, month, day);
        click(withText(dialog(), "确定"));
        waitForText(screen.findViewById(R.id.tv_birthday), label);
    }

    /** Taps the field and types the text, then 保存. */
    private static void write(StoryActivity story, String text) {
        // Tapping the field first must not close the screen. After 保存 the screen finishes and
        // shows 保存成功.
        click(story.findViewById(R.id.ed_story));
        assertFalse(story.isFinishing());
        type((EditText) story.findViewById(R.id.ed_story), text);
        click(story.findViewById(R.id.tv_app_right));
        waitUntil(story::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the avatar, picks 相册选择 and answers request 188 as the phone's gallery does. */
    private static void pickAvatar(Activity activity, int color) {
        click(activity.findViewById(R.id.ci_photo));
        click(withText(dialog(), "相册选择"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Registers an 8x8 PNG in the given colour for a content uri ending in the colour value,
        // so picks in different colours use different uris.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The gallery's answer carries that uri as its data, and idle() lets the screen handle the
        // answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** The IM avatar is the picked picture (as a JPEG, so nearly the same colour). */
    private static void assertImAvatar(int color) {
        // Compares the middle pixel (4,4) on red and blue only, allowing a total difference under
        // 20 for JPEG loss. For RED, a decoded red of 250 and blue of 3 gives 5+3=8, which passes.
        int pixel = BitmapFactory.decodeFile(JMessageClient.getMyInfo().getAvatarFile().getPath()).getPixel(4, 4);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 20);
    }

    /** The refresh header is still out. */
    private static boolean refreshing(View ptr) {
        // Only the layout's direct children are checked; no visible PtrClassicDefaultHeader means
        // no refresh is showing.
        for (int i = 0; i < ((ViewGroup) ptr).getChildCount(); i++) {
            View child = ((ViewGroup) ptr).getChildAt(i);
            if (child instanceof PtrClassicDefaultHeader && child.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** A finger dragging the list down well past the refresh header and letting go. */
    private static void pullDown(PtrFrameLayout ptr) {
        // The touch goes down at y 10, moves in 50 px steps from 60 to 810, and lifts at 810, a
        // pull of 800 px. idle() then runs whatever the release started.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 810; y += 50) ptr.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 100, 810, 0));
        idle();
    }

    // ---- server ----

    private static String api(boolean post, String path, String... keysAndValues) {
        Map<String, String> params = httpUrls.getBaseParam();
        // keysAndValues come in pairs, key then value, and are added on top of the base params; an
        // odd count makes the index i+1 throw.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        // The path is appended to httpUrls.URL.
        return request(post, httpUrls.URL + path, params);
    }

    /** A post by the signed-in user in group 1; returns its sid. */
    private static String addPost(String content) {
        return addPost(content, "");
    }

    private static String addPost(String content, String imageName) {
        // Posts in group 1 with type 0, privilege 0 and an empty mood. Gson reads the body as a
        // Map, and its sid field is returned as text.
        String body = api(true, "Posts/add.js", "content", content, "imageName", imageName, "groupId", "1", "type", "0", "privilege", "0", "mood", "");
        return new Gson().fromJson(body, Map.class).get("sid").toString();
    }

    private static User serverUser(String sid) {
        // Reads the user as the server holds it, from Users/<sid>.js.
        return new Gson().fromJson(api(false, "Users/" + sid + ".js"), User.class);
    }

    // ---- views ----

    /** The view of the first fragment of that class, searching the pagers' child fragments too. */
    private static View fragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        // When no fragment matches, the inner search returns null and getView throws.
        return fragment(activity.getSupportFragmentManager(), cls).getView();
    }

    private static Fragment fragment(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) {
            // Each fragment is either the match or is searched through its child fragment manager,
            // so pager fragments nested in other fragments are found. The first match in list
            // order wins.
            Fragment found = cls.isInstance(f) ? f : fragment(f.getChildFragmentManager(), cls);
            if (found != null) return found;
        }
        return null;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown views under root, depth first. */
    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        // A view that is not VISIBLE is left out together with all its children, so hidden rows
        // count in neither texts nor withText.
        if (root.getVisibility() != View.VISIBLE) return views;
        views.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(shown(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The non-empty texts shown under root, in layout order, each followed by "|". */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // Only TextViews with some text are joined: a label 抱抱 followed by a count 2 gives
        // "抱抱|2|".
        for (View v : shown(root)) if (v instanceof TextView && ((TextView) v).length() > 0) out.append(text(v)).append('|');
        return out.toString();
    }

    private static View withText(View root, String text) {
        // Returns the first shown TextView whose text is exactly the given text, or null when
        // there is none, so a click on the result then throws.
        for (View v : shown(root)) if (v instanceof TextView && text(v).equals(text)) return v;
        return null;
    }

    /** The list row (a child of a RecyclerView) holding the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void waitForText(View root, String text) {
        // The text may span several views, since the joined string carries the separators:
        // "收到的经历|0|加入的小组|" matches across rows.
        waitUntil(() -> texts(root).contains(text));
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String repeat(int times) {
        // new char[times] holds that many '\0' characters, and replacing each with 字 gives the
        // string, so repeat(3) is 字字字.
        return new String(new char[times]).replace('\0', '字');
    }
}
