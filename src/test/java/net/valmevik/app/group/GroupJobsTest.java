/*
 * Drives the group jobs end to end on the real screens. Helpers sign users in, join groups and
 * post through request calls, and the tests then open activities and fragments, tap their views
 * and follow the screens those taps start. Lists are searched by laying each RecyclerView out on a
 * tall screen and matching a text view in its rows, and fragments by walking every fragment
 * manager's children. Results on the server side are read back through the same request helper, so
 * a test sees whatever the signed-in user's session sees.
 */
package net.valmevik.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.valmevik.app.AppTestCase;
import net.valmevik.app.R;
import net.valmevik.app.activity.AskActivity;
import net.valmevik.app.activity.AskQuestionsActivity;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PersonalActivity;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.User;
import net.valmevik.app.fragment.ChatRoomFragment;
import net.valmevik.app.fragment.CircleFragment;
import net.valmevik.app.fragment.CommunityFragment;
import net.valmevik.app.fragment.FindHomeFragment;
import net.valmevik.app.fragment.FollowFragment;
import net.valmevik.app.fragment.IntroFragment;
import net.valmevik.app.fragment.MemberFragment;
import net.valmevik.app.fragment.QuestionFragment;
import net.valmevik.app.fragment.SelectedFragment;
import net.valmevik.app.httpProcessor.cookie.OkManager;
import net.valmevik.app.httpProcessor.httpUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;

/** J6 find a group, J7 a group's page, J8 join and leave, J13 ask a question or write a mood. */
public class GroupJobsTest extends AppTestCase {

    /**
     * Depth-first over the attached fragments and then each one's child fragments, returning the
     * view of the first fragment of class cls, or null when none is attached yet.
     */
    private static <F extends Fragment> View page(FragmentManager fm, Class<F> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return f.getView();
            View inner = page(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits until the list, laid out on a tall screen, has a row whose view textId reads text. */
    private static View row(final View root, final int listId, final int textId, final String text) {
        // A one-element array, because the lambda may only write through an effectively final
        // variable.
        final View[] found = new View[1];
        // The whole layout and search is repeated until a match appears, since rows arrive only
        // after the list's load answers.
        waitUntil(() -> {
            RecyclerView list = root.findViewById(listId);
            // Lays the list out 720 wide and up to 20000 high so it binds as many rows as fit. On
            // a phone-sized height, rows below the fold would never become children and could not
            // be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                // The loop does not stop early, so when several rows match, the last of them is
                // returned.
                if (view != null && view.getText().toString().equals(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Checks the view itself before its children and returns the first TextView whose text equals
     * text exactly, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        // The instanceof test in the condition skips the loop for leaf views, so the cast is only
        // made on a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fetches and parses the whole group list on every call, so member counts and the membership
     * flag reflect the latest joins. A missing name fails the test with that name.
     */
    private static Group group(String name) {
        List<Group> groups = new Gson().fromJson(request(false, httpUrls.GROUPLIST, httpUrls.getBaseParam()),
                new TypeToken<List<Group>>() {}.getType());
        for (Group g : groups) if (g.getName().equals(name)) return g;
        throw new AssertionError(name);
    }

    private static void join(Group group) {
        Map<String, String> params = httpUrls.getBaseParam();
        // Concatenating onto an empty string turns the sid into the string value the parameter map
        // holds.
        params.put("groupId", "" + group.getSid());
        request(true, httpUrls.GROUPSADDMEMBER, params);
    }

    /**
     * Sends a text-only post with type "0" and privilege "0", the same values the feed check in
     * questionWithPictureGoesToGroupChatAndFeed expects.
     */
    private static String post(Group group, String content) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("content", content);
        params.put("imageName", "");
        params.put("groupId", "" + group.getSid());
        params.put("type", "0");
        params.put("privilege", "0");
        params.put("mood", "");
        return request(true, httpUrls.POSTSADD + ".js", params);
    }

    /**
     * Matches the user's sid as a quoted JSON field in the raw member list. The quotes on both
     * sides keep sid 7 from matching sid 17.
     */
    private static boolean isMember(Group group, User user) {
        return request(false, httpUrls.GROUPSMEMBER + group.getSid() + ".js", httpUrls.getBaseParam())
                .contains("\"sid\":\"" + user.getSid() + "\"");
    }

    /** Opens the group from 社区's list once its loads have answered. */
    private static FindHomeActivity fromCommunity(View community, String name) {
        // Waits until OkHttp has no call running, so the community list has its data before a row
        // is searched and clicked.
        waitUntil(() -> OkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        click(row(community, R.id.rv_community, R.id.tv_chat_name, name));
        return follow(FindHomeActivity.class);
    }

    /**
     * Opens the group page directly with the group as an extra, without going through any list.
     */
    private static FindHomeActivity openGroup(Group group) {
        return launch(new Intent(app(), FindHomeActivity.class).putExtra("group", group));
    }

    /** Taps the ask button, then an entry (tv_asks or tv_moods) of the dialog it opens. */
    private static AskActivity ask(MainActivity main, int entry) {
        click(main.findViewById(R.id.iv_tiwen));
        click(ShadowDialog.getLatestDialog().findViewById(entry));
        return follow(AskActivity.class);
    }

    /** Picks a picture from the gallery, answering request 188 as the system does. */
    private static void pickPicture(AskActivity ask) throws IOException {
        click(ask.findViewById(R.id.butn_ask_pic));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择"));
        // The screen must have asked for a result with request code 188. The result below is sent
        // back with that request's own intent so the screen can match it.
        ShadowActivity.IntentForResult request = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(188, request.requestCode);
        // Writes a real 8 by 8 PNG into the cache directory so the screen gets a file it can
        // decode through the returned URI.
        File png = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(ask).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Lets the screen handle the result before the caller checks the preview.
        idle();
    }

    /** "Next" on the ask screen, then the group chosen on the question screen, then "send". */
    private static void sendTo(AskActivity ask, String groupName) {
        click(ask.findViewById(R.id.tv_app_right));
        AskQuestionsActivity questions = follow(AskQuestionsActivity.class);
        click(row(questions.getWindow().getDecorView(), R.id.rc_ask, R.id.tv_ask_group, groupName));
        click(questions.findViewById(R.id.tv_app_right));
    }

    /** The 关注 and 精选 feeds, the group's posts and the author's posts, as the session user sees them. */
    private static String seen(Group group, User author) {
        // The first two feeds share these page-0 params; the last two take fresh base params. A
        // post visible in all four lists shows up four times in the joined text.
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("page", "0");
        return request(false, httpUrls.POSTS, params) + request(false, httpUrls.LISTBYPOINT, params)
                + request(false, httpUrls.LISTBYLIST + group.getSid() + ".js", httpUrls.getBaseParam())
                + request(false, httpUrls.LISTBYUSER + author.getSid() + ".js", httpUrls.getBaseParam());
    }

    @Test
    public void findPageListsGroupsAndOpensOne() {
        // The user joins 职场交流 and posts there, so the group appears in 精选, the circle list and the
        // user's own group list.
        signIn("13700000601", "找小组");
        join(group("职场交流"));
        post(group("职场交流"), "面试前一晚睡不着");
        // Signs the same number in again, this time passing null for the name, before the main
        // screen is launched.
        signIn("13700000601", null);
        MainActivity main = launch(MainActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();

        // In the 精选 list the tap goes to the group name view inside the row rather than to the row
        // itself.
        click(row(page(fm, SelectedFragment.class), R.id.rc_select, R.id.tv_group_name, "职场交流").findViewById(R.id.tv_group_name));
        assertEquals("职场交流", text(follow(FindHomeActivity.class), R.id.tv_group_name));
        click(main.findViewById(R.id.main_notice));
        click(row(page(fm, CommunityFragment.class), R.id.rv_community, R.id.tv_chat_name, "读书会"));
        assertEquals("读书会", text(follow(FindHomeActivity.class), R.id.tv_group_name));
        View circle = page(fm, CircleFragment.class);
        click(row(circle, R.id.rv_circle, R.id.tv_chat_name, "职场交流"));
        assertEquals("职场交流", text(follow(FindHomeActivity.class), R.id.tv_group_name));
        // The circle list must hold exactly one row, the 职场交流 row tapped just above.
        assertEquals(1, ((RecyclerView) circle.findViewById(R.id.rv_circle)).getAdapter().getItemCount());
        click(main.findViewById(R.id.main_my));
        click(row(page(fm, IntroFragment.class), R.id.rc_my_group, R.id.tv_chat_name, "职场交流"));
        assertEquals("职场交流", text(follow(FindHomeActivity.class), R.id.tv_group_name));
    }

    @Test
    public void groupPageShowsPostsChatRoomAndMembers() {
        // Two users join 读书会 and the first one posts. The member tab then has a row for each user,
        // and the post shows under the first two tabs.
        User author = signIn("13700000701", "读书人");
        join(group("读书会"));
        post(group("读书会"), "最近在读什么书？");
        signIn("13700000702", "看书人");
        join(group("读书会"));
        Group group = group("读书会");
        Conversation.createGroupConversation(group.getJgId());

        final FindHomeActivity home = openGroup(group);
        FragmentManager fm = home.getSupportFragmentManager();
        assertEquals("读书会", text(home, R.id.tv_group_name));
        // The label reads 关注 followed by the count the group list reports after both joins.
        assertEquals("关注" + group.getMember() + "人", text(home, R.id.tv_member));
        assertEquals("已加入", text(home, R.id.tv_is_add));
        // The group photo loads asynchronously, so the test polls until the image view has a
        // drawable.
        waitUntil(() -> ((ImageView) home.findViewById(R.id.iv_fh_photo)).getDrawable() != null);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Tab indexes are fixed: 0 is posts, 1 is questions, 2 is the chat room and 3 is members.
        assertEquals(4, tabs.getTabCount());
        assertEquals("成员", tabs.getTabAt(3).getText());
        assertNotNull(row(page(fm, FindHomeFragment.class), R.id.rc_find_home, R.id.tv_group_content, "最近在读什么书？"));
        tabs.getTabAt(1).select();
        assertNotNull(row(page(fm, QuestionFragment.class), R.id.rc_find_question, R.id.tv_group_content, "最近在读什么书？"));

        tabs.getTabAt(2).select();
        click(page(fm, ChatRoomFragment.class).findViewById(R.id.rl_chat_room));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat room opens the group chat by its long jgId, not by the group's sid.
        assertEquals(group.getJgId(), chat.getLongExtra("groupId", 0));

        tabs.getTabAt(3).select();
        View members = page(fm, MemberFragment.class);
        View authorRow = row(members, R.id.rc_find_member, R.id.tv_user_name, "读书人");
        // On the signed-in user's own row, 看书人, the chat button is invisible. The author's row
        // keeps one, which is tapped below.
        assertEquals(View.INVISIBLE, row(members, R.id.rc_find_member, R.id.tv_user_name, "看书人").findViewById(R.id.tv_chat).getVisibility());
        click(authorRow.findViewById(R.id.rl_view));
        Intent person = nextStarted();
        assertEquals(PersonalActivity.class.getName(), person.getComponent().getClassName());
        // The personal page receives the author's sid as targetId.
        assertEquals(author.getSid(), person.getStringExtra("targetId"));
        click(authorRow.findViewById(R.id.tv_chat));
        assertEquals(author.getSid(), follow(ChatActivity.class).getIntent().getStringExtra("targetId"));
    }

    @Test
    public void joinOpensGroupChatAndLeaveTakesUserOut() {
        User me = signIn("13700000801", "入组人");
        Group group = group("运动健身");
        // The member count before joining; later labels are checked against before or before plus
        // one.
        int before = group.getMember();
        View community = page(launch(MainActivity.class).getSupportFragmentManager(), CommunityFragment.class);
        FindHomeActivity home = fromCommunity(community, "运动健身");
        assertEquals("加入", text(home, R.id.tv_is_add));

        // A single tap on 加入 joins the group, opens its chat and creates the local group
        // conversation.
        click(home.findViewById(R.id.tv_is_add));
        assertEquals(group.getJgId(), follow(ChatActivity.class).getIntent().getLongExtra("groupId", 0));
        assertNotNull(JMessageClient.getGroupConversation(group.getJgId()));
        assertEquals("已加入", text(home, R.id.tv_is_add));
        assertEquals("关注" + (before + 1) + "人", text(home, R.id.tv_member));
        assertTrue(isMember(group, me));
        // Opened again from 社区, the page shows the join.
        FindHomeActivity again = fromCommunity(community, "运动健身");
        assertEquals("已加入|关注" + (before + 1) + "人", text(again, R.id.tv_is_add) + "|" + text(again, R.id.tv_member));

        // Tapping the same button again leaves the group. The label changes only after the reply
        // arrives, so the test polls for it.
        click(home.findViewById(R.id.tv_is_add));
        waitUntil(() -> text(home, R.id.tv_is_add).equals("加入"));
        assertEquals("关注" + before + "人", text(home, R.id.tv_member));
        assertFalse(isMember(group, me));
        again = fromCommunity(community, "运动健身");
        assertEquals("加入|关注" + before + "人", text(again, R.id.tv_is_add) + "|" + text(again, R.id.tv_member));

        // After the chat client is logged out, the join tap fails with the re-login toast and
        // changes nothing on the page or on the server.
        JMessageClient.logout();
        click(home.findViewById(R.id.tv_is_add));
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("加入", text(home, R.id.tv_is_add));
        assertFalse(isMember(group, me));
    }

    @Test
    public void questionWithPictureGoesToGroupChatAndFeed() throws IOException {
        signIn("13700001301", "提问人");
        MainActivity main = launch(MainActivity.class);
        // Keyboard calls are recorded from before the ask screen opens, so the call made while it
        // opens is caught.
        List<Boolean> keyboard = keyboardShownOnUiThread();
        AskActivity ask = ask(main, R.id.tv_asks);
        assertEquals("提问", text(ask, R.id.tv_app_title));
        waitUntil(() -> !keyboard.isEmpty());
        // Exactly one keyboard call must be recorded, and it must read true.
        assertEquals("the keyboard is opened by the UI thread", Collections.singletonList(true), keyboard);
        // Next with empty content shows a toast and starts no screen.
        click(ask.findViewById(R.id.tv_app_right));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        type((EditText) ask.findViewById(R.id.ed_ask), "周末去哪里跑步比较好？");
        pickPicture(ask);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_ask_pic).getVisibility());
        sendTo(ask, "运动健身");
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        Group group = group("运动健身");
        // After sending, the group list reports the user as a member of the chosen group.
        assertTrue(group.isMemeber());
        assertEquals(group.getJgId(), chat.getIntent().getLongExtra("groupId", 0));
        assertEquals("周末去哪里跑步比较好？",
                ((TextContent) JMessageClient.getGroupConversation(group.getJgId()).getLatestMessage().getContent()).getText());
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("page", "0");
        // The feed must hold the content with type 0 and privilege 0, plus an imageName of the
        // form img, digits, .jpg, which shows the picture was attached.
        assertTrue(request(false, httpUrls.POSTS, params).matches(
                ".*\"content\":\"周末去哪里跑步比较好？\",\"type\":\"0\",\"privilege\":\"0\".*\"imageName\":\"img\\d+\\.jpg\".*"));
        assertNotNull(row(page(main.getSupportFragmentManager(), FollowFragment.class),
                R.id.fo_select, R.id.tv_group_content, "周末去哪里跑步比较好？"));

        // Asked from the group's chat, a question goes straight into that group.
        click(chat.findViewById(R.id.butn_chat_ask));
        // Asked from the group chat's button, the question skips the group choice that the main
        // screen needs.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_asks));
        AskActivity inGroup = follow(AskActivity.class);
        type((EditText) inGroup.findViewById(R.id.ed_ask), "有没有一起晨跑的？");
        // Here Next returns straight to the same group chat, with no question screen in between.
        click(inGroup.findViewById(R.id.tv_app_right));
        assertEquals(group.getJgId(), follow(ChatActivity.class).getIntent().getLongExtra("groupId", 0));
        assertTrue(request(false, httpUrls.LISTBYLIST + group.getSid() + ".js", httpUrls.getBaseParam()).contains("有没有一起晨跑的？"));
    }

    @Test
    public void onlyMeMoodShowsToItsAuthorAlone() {
        User author = signIn("13700001311", "心情人");
        AskActivity ask = ask(launch(MainActivity.class), R.id.tv_moods);
        assertEquals("写心情", text(ask, R.id.tv_app_title));
        // One tap on the visibility toggle switches it to 仅自己可见.
        click(ask.findViewById(R.id.tv_ask_kejian));
        assertEquals("仅自己可见", text(ask, R.id.tv_ask_kejian));
        type((EditText) ask.findViewById(R.id.ed_ask), "今天有点累，早点睡");
        sendTo(ask, "美食分享");
        MainActivity main = follow(MainActivity.class);
        assertEquals("心情记录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(page(main.getSupportFragmentManager(), FollowFragment.class),
                R.id.fo_select, R.id.tv_group_content, "今天有点累，早点睡"));
        Group group = group("美食分享");
        // The author sees the mood in all four lists that seen joins, so the text splits into five
        // parts. The -1 limit keeps trailing empty parts, so a match at the very end still counts.
        assertEquals(4, seen(group, author).split("今天有点累，早点睡", -1).length - 1);

        // Another user, even after joining the same group, finds the mood in none of the four
        // lists.
        signIn("13700001312", "旁人");
        join(group);
        assertFalse(seen(group, author).contains("今天有点累"));
    }

}
