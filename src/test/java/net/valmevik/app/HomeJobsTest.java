/*
 * Exercises the main screen's tabs and back-to-exit, the two home feeds with pull-to-refresh
 * paging, post details with a comment thread and full-screen picture, and sharing, each by seeding
 * data through the API helpers at the end and then driving the screens. The feed checks compare
 * the adapter's GroupAdapter.data with what the server returns for the same page, so order and
 * paging are judged against LISTBYPOINT rather than against fixed lists. pullDown and pullUp
 * scroll a list to one end, drag the ptr view with synthetic touch events, require the refresh or
 * load text to show, and then settle, which waits until OkHttp has no running calls and then
 * idles. Tests using backend.holdAnswers check what happens when answers come after a screen has
 * gone or while a first load is pending.
 */
package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PhotoActivity;
import net.valmevik.app.activity.PostDetailsActivity;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.fragment.FollowFragment;
import net.valmevik.app.fragment.NoticeFragment;
import net.valmevik.app.fragment.SelectedFragment;
import net.valmevik.app.httpProcessor.cookie.OkManager;
import net.valmevik.app.httpProcessor.httpUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * J4 (main tabs, ask button, double back), J5 (home feeds), J9 (post details, a comment's thread,
 * the picture) and J14 (share) through the app's own screens against the backend replacement.
 */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void mainTabsAskButtonAndDoubleBackExit() {
        signIn("13600000401", "导航甲");
        MainActivity main = launch(MainActivity.class);
        idle();
        // The centre button is drawn over the bottom navigation: a later sibling, not below it.
        ImageView ask = main.findViewById(R.id.iv_tiwen);
        // getZ is compared so the button isn't drawn beneath the bottom bar; a visibility check
        // alone would pass even if the bar covered it.
        assertTrue(ask.getVisibility() == View.VISIBLE && ask.getZ() >= main.findViewById(R.id.bv_main_bottomnav).getZ());

        // Each pair is a tab's view id and the pager page it must select; main_find comes last so
        // the ask checks start from page 0.
        int[][] tabs = {{R.id.main_chat, 1}, {R.id.main_notice, 3}, {R.id.main_my, 4}, {R.id.main_find, 0}};
        for (int[] tab : tabs) {
            click(main.findViewById(tab[0]));
            assertEquals(tab[1], main.vpMainFragment.getCurrentItem());
        }
        // The ask tab opens a dialog instead of changing page, so the pager must still be on the
        // page 0 that main_find left.
        click(main.findViewById(R.id.main_asks));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_moods));
        assertEquals(0, main.vpMainFragment.getCurrentItem());
        dialog.dismiss();
        click(ask);
        // The dialog must be a new instance that is showing, so the centre button opens its own
        // dialog rather than the first one staying up.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_asks));

        // The first back only shows the toast; the second, inside the time window, finishes the
        // activity.
        back(main);
        assertEquals("再按一次退出小刺猬", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backExitsOnlyWithinTwoSeconds() {
        signIn("13600000402", "导航乙");
        MainActivity main = launch(MainActivity.class);
        back(main);
        // Moving mExitTime back 2100 ms makes the first press look more than two seconds old, so
        // the second press warns again instead of exiting.
        main.mExitTime -= 2100;
        // The toast record is cleared so the assertion sees the second press's toast and not the
        // first's.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出小刺猬", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeFeedsLoadRefreshAndPage() {
        signIn("13600000501", "推荐乙");
        signIn("13600000502", "首页甲");
        // Joining group 3 lets this user post there.
        addMember("3", true);
        String top = addPost("3", "精选置顶", upload(httpUrls.IMAGESPOSTIMAGE));
        for (int i = 1; i <= 4; i++) comment(top, "评论" + i);
        // One vote of each type 0, 1 and 2 gives the count 1 asserted on each of the three vote
        // labels below.
        for (int type = 0; type < 3; type++) vote(top, type);
        // Ten more posts fill one 关注 page of ten exactly, so the top post, the oldest, is the
        // eleventh row, reached only by the first pull-up.
        for (int i = 1; i <= 10; i++) addPost("3", "关注帖 " + i, "");
        addMember("3", false);

        NoticeFragment notice = home();
        Fragment selected = page(notice, SelectedFragment.class);
        RecyclerView points = selected.getView().findViewById(R.id.rc_select);
        assertEquals(server(0), sids(points));
        // The most voted and commented post leads, with the suggested people strip.
        assertEquals(top, rows(points).get(0).sid);
        View row = points.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("首页甲", text(row, R.id.tv_contri_name));
        assertEquals("精选置顶", text(row, R.id.tv_group_content));
        assertEquals("抱抱 1", text(row, R.id.dt_contri_item_heart1));
        assertEquals("有道理 1", text(row, R.id.dt_contri_item_help1));
        assertEquals("经历过 1", text(row, R.id.dt_contri_item_jingli1));
        assertEquals("刚刚", text(row, R.id.tv_update_time));
        assertEquals("读书会", text(row, R.id.tv_group_name));
        assertEquals("回复 4", text(row, R.id.tv_reply));
        assertEquals("查看4条回复", text(row, R.id.tv_select_reply));
        // The comment preview list must include the fourth comment written as name, colon, text.
        assertNotNull(findText(row.findViewById(R.id.commentlist), "首页甲: 评论4"));
        // The uploaded image loads asynchronously, so the row is polled until iv_pic has a
        // drawable.
        waitForPicture((ImageView) row.findViewById(R.id.iv_pic));
        assertNotNull(findText(row.findViewById(R.id.li_sub_content), "推荐乙"));

        View ptr = selected.getView().findViewById(R.id.ptr);
        // One pull-up appends page 1 after page 0, so the adapter must hold both server pages in
        // order; the pull-down then replaces everything with page 0 alone.
        pullUp(ptr, points);
        List<String> both = server(0);
        both.addAll(server(1));
        assertEquals(both, sids(points));
        pullDown(ptr, points);
        assertEquals(server(0), sids(points));

        // 关注: the user's own posts, newest first, ten a page.
        click(notice.getView().findViewById(R.id.tv_find_tabbar_circle));
        Fragment follow = page(notice, FollowFragment.class);
        RecyclerView mine = follow.getView().findViewById(R.id.fo_select);
        ptr = follow.getView().findViewById(R.id.ptr);
        // Eleven own posts page in tens: 10 rows first, and the pull-up adds the remaining one,
        // the top post, at index 10.
        assertEquals(10, rows(mine).size());
        assertEquals("关注帖 10", rows(mine).get(0).content);
        pullUp(ptr, mine);
        assertEquals(11, rows(mine).size());
        assertEquals(top, rows(mine).get(10).sid);
        // After the newest post is deleted on the server, a refresh must drop it and the earlier
        // second page: ten posts remain, one full page, with 关注帖 9 first.
        request(true, httpUrls.DELETETIEZI + rows(mine).get(0).sid, httpUrls.getBaseParam());
        pullDown(ptr, mine);
        assertEquals(10, rows(mine).size());
        assertEquals("关注帖 9", rows(mine).get(0).content);
    }

    @Test
    public void anEmptyPageStopsPaging() {
        signIn("13600000503", "翻页丙");
        addMember("4", true);
        for (int i = 1; i <= 3; i++) addPost("4", "翻页帖 " + i, "");
        addMember("4", false);
        NoticeFragment notice = home();

        // 精选: the page number counts the pages that had posts; an empty one leaves it and the list.
        SelectedFragment selected = page(notice, SelectedFragment.class);
        RecyclerView points = selected.getView().findViewById(R.id.rc_select);
        View ptr = selected.getView().findViewById(R.id.ptr);
        int count;
        // Pulls up until a pull adds nothing, so count ends as the total the points feed gives,
        // whatever other tests left on the server.
        do {
            count = rows(points).size();
            pullUp(ptr, points);
        } while (rows(points).size() > count);
        // page counts the non-empty pages: with count 23, (23 + 9) / 10 is 3, the ceiling of 23
        // over 10; the extra empty pull must leave both page and the rows unchanged.
        assertEquals((count + 9) / 10, selected.page);
        pullUp(ptr, points);
        assertEquals((count + 9) / 10, selected.page);
        assertEquals(count, rows(points).size());

        // 关注: three posts fill page 0; page 1 is empty and adds nothing, however often asked.
        click(notice.getView().findViewById(R.id.tv_find_tabbar_circle));
        Fragment follow = page(notice, FollowFragment.class);
        RecyclerView mine = follow.getView().findViewById(R.id.fo_select);
        // Two pull-ups each ask for the empty page 1; the three rows must stay, so an empty answer
        // neither clears the list nor adds rows.
        for (int i = 0; i < 2; i++) {
            pullUp(follow.getView().findViewById(R.id.ptr), mine);
            assertEquals(3, rows(mine).size());
        }
    }

    /** A session the server ended: the refused 关注 feed lets its pull go, and the next pull starts. */
    @Test
    public void aRefusedFollowFeedEndsItsPull() {
        signIn("13600000504", "过期辛");
        // Logging out on the server ends the session behind the app, so the feed requests that
        // follow are refused.
        request(true, httpUrls.LOGINLOGOUT, httpUrls.getBaseParam());
        NoticeFragment notice = home();
        // The refusal shows as this toast during the first feed load.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(notice.getView().findViewById(R.id.tv_find_tabbar_circle));
        View follow = page(notice, FollowFragment.class).getView();
        View ptr = follow.findViewById(R.id.ptr);
        pullDown(ptr, (RecyclerView) follow.findViewById(R.id.fo_select));
        // If the refused answer left the refresh running, its text would still show and the
        // following pull-up could not start its load.
        assertNull(findText(ptr, "正在刷新"));
        pullUp(ptr, (RecyclerView) follow.findViewById(R.id.fo_select));
        assertNull(findText(ptr, "正在加载"));
    }

    /** The main screen closed while its lists' answers, good or refused, are still on the way. */
    @Test
    public void answersAfterTheMainScreenClosed() {
        signIn("13600000505", "离开壬");
        addMember("3", true);
        addPost("3", "离开前的帖子", "");
        // Round 0 closes the screen with answers that succeed, round 1, after the logout, with
        // refused ones; in both the answers are handled after destroy.
        for (int round = 0; round < 2; round++) {
            if (round == 1) request(true, httpUrls.LOGINLOGOUT, httpUrls.getBaseParam());
            // The activity goes through its whole lifecycle to destroy inside holdAnswers, and
            // settle then lets the held answers be handled with the screen gone.
            backend.holdAnswers(() -> Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy());
            settle();
        }
    }

    /** Both feeds pulled down while their first loads are on the way: the next page is page 1. */
    @Test
    public void aPullDuringTheFirstLoadStillPagesOn() {
        signIn("13600000506", "双刷癸");
        addMember("4", true);
        // Twelve posts make the 关注 feed two pages: ten on page 0 and two on page 1.
        for (int i = 1; i <= 12; i++) addPost("4", "双刷帖 " + i, "");
        addMember("4", false);
        // An array so the lambda can hand both feed roots out.
        View[] feeds = new View[2];
        backend.holdAnswers(() -> {
            NoticeFragment notice = page(launch(MainActivity.class).getSupportFragmentManager().getFragments(), NoticeFragment.class);
            feeds[0] = page(notice, SelectedFragment.class).getView();
            // A drag of a third of the height starts a refresh while the first load is still held,
            // so two page-0 loads overlap.
            drag(feeds[0].findViewById(R.id.ptr), feeds[0].getHeight() / 3);
            click(notice.getView().findViewById(R.id.tv_find_tabbar_circle));
            feeds[1] = page(notice, FollowFragment.class).getView();
            drag(feeds[1].findViewById(R.id.ptr), feeds[1].getHeight() / 3);
        });
        settle();
        RecyclerView points = feeds[0].findViewById(R.id.rc_select);
        // After both loads answer, one pull-up must fetch page 1, giving exactly pages 0 and 1;
        // refetching page 0 or skipping to page 2 would fail this.
        pullUp(feeds[0].findViewById(R.id.ptr), points);
        List<String> both = server(0);
        both.addAll(server(1));
        assertEquals(both, sids(points));
        RecyclerView mine = feeds[1].findViewById(R.id.fo_select);
        pullUp(feeds[1].findViewById(R.id.ptr), mine);
        // 12 rows means page 1 came once after page 0, with no page repeated.
        assertEquals(12, rows(mine).size());
    }

    @Test
    public void postDetailsCommentThreadAndPhoto() {
        signIn("13600000901", "详情丁");
        addMember("5", true);
        // Nine lines, so the details must show the full text rather than a clipped preview.
        String recipe = "今天做了红烧肉\n一、焯水\n二、炒糖色\n三、下肉翻炒\n四、加料酒\n五、加生抽\n六、加开水\n七、小火炖\n八、收汁";
        String post = addPost("5", recipe, upload(httpUrls.IMAGESPOSTIMAGE));
        // comment returns the new comment's sid, so the second comment is a reply under the first,
        // the thread opened later.
        String floor = comment(post, "看起来很好吃");
        comment(floor, "求菜谱");
        addMember("5", false);

        NoticeFragment notice = home();
        click(notice.getView().findViewById(R.id.tv_find_tabbar_circle));
        RecyclerView mine = page(notice, FollowFragment.class).getView().findViewById(R.id.fo_select);
        // The top row of the 关注 feed is this user's newest post, the recipe; its reply button
        // opens the details.
        click(mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply));
        PostDetailsActivity details = follow(PostDetailsActivity.class);
        settle();
        View header = details.findViewById(R.id.view_content);
        // All nine lines show in the details.
        assertEquals(recipe, text(header, R.id.tv_group_content));
        TextView lines = header.findViewById(R.id.tv_group_content);
        // The layout must have nine lines and the view must reach the bottom of line index 8, so
        // none is cut off.
        assertEquals(9, lines.getLineCount());
        assertTrue(lines.getHeight() >= lines.getLayout().getLineBottom(8));
        assertEquals("回复 1", text(header, R.id.tv_reply));
        RecyclerView comments = details.findViewById(R.id.rc_post);
        View row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("看起来很好吃", text(row, R.id.tv_group_content));
        assertNotNull(findText(row.findViewById(R.id.commentlist), "详情丁: 求菜谱"));

        // The comment opens its own thread.
        click(row.findViewById(R.id.tv_reply));
        PostDetailsActivity thread = follow(PostDetailsActivity.class);
        settle();
        // The thread is the same activity class opened with the comment's sid, so its header shows
        // the comment and its list the reply.
        assertEquals(floor, thread.sid);
        assertEquals("看起来很好吃", text(thread.findViewById(R.id.view_content), R.id.tv_group_content));
        RecyclerView replies = thread.findViewById(R.id.rc_post);
        assertEquals("求菜谱", text(replies.findViewHolderForAdapterPosition(0).itemView, R.id.tv_group_content));

        // The post's picture opens full screen.
        click(details.findViewById(R.id.iv_pic));
        PhotoActivity photo = follow(PhotoActivity.class);
        ViewPager pager = photo.findViewById(R.id.vp_photo_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager's single page is read as its ImageView child, which must fill the content view
        // in both width and height.
        ImageView image = (ImageView) pager.getChildAt(0);
        waitForPicture(image);
        View content = photo.findViewById(android.R.id.content);
        assertEquals(content.getWidth(), image.getWidth());
        assertEquals(content.getHeight(), image.getHeight());
    }

    @Test
    public void sharePostAndApp() {
        signIn("13600001401", "分享戊");
        addMember("6", true);
        String post = addPost("6", "分享一下今天的风景", "");

        // The app, from the 我的 tab: the storage permission is asked first.
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.main_my));
        click(main.findViewById(R.id.tv_share1));
        // The share button asks for storage write permission first; the grant and the callback are
        // both given by hand, 0 in the results being PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        shareTo("微信", "http://app-home.example/");
        // A share is asked once: the next user's main screen doesn't open it again.
        signIn("13600001402", "分享己");
        addMember("6", true);
        launch(MainActivity.class);
        settle();
        // No share dialog may open for the next user, which would mean the earlier share was
        // replayed.
        assertEquals(0, shareDialogs());

        // A post, from its details (the permission is held now); another post's details don't share it.
        PostDetailsActivity details = launch(new Intent(app(), PostDetailsActivity.class).putExtra("sid", post));
        settle();
        click(details.findViewById(R.id.tv_share));
        shareTo("QQ", "http://app.example/Posts/share/" + post);
        // Opening a different post's details must not bring the share back.
        launch(new Intent(app(), PostDetailsActivity.class).putExtra("sid", addPost("6", "另一条", "")));
        settle();
        assertEquals(0, shareDialogs());

        // A row on the group's page: one dialog per tap.
        FindHomeActivity home = groupPage();
        RecyclerView feed = home.findViewById(R.id.rc_find_home);
        // groupPage laid the list out, so getChildAt(0) is the first row.
        click(feed.getChildAt(0).findViewById(R.id.tv_share));
        assertEquals(1, shareDialogs());
        shareTo("QQ", "http://share-host.example/Posts/share/" + rows(feed).get(0).sid);
    }

    @Test
    public void shareFromAGroupPageRowAfterTheStoragePrompt() {
        signIn("13600001403", "分享庚");
        addMember("6", true);
        addPost("6", "等一等再分享", "");
        FindHomeActivity home = groupPage();
        RecyclerView feed = home.findViewById(R.id.rc_find_home);
        click(feed.getChildAt(0).findViewById(R.id.tv_share));
        // The share goes on once the storage permission is granted, with the tapped row's post.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Permission is granted only after the tap, so the share has to resume from the permission
        // callback and still use the row tapped before.
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        shareTo("QQ", "http://share-host.example/Posts/share/" + rows(feed).get(0).sid);
    }

    // ---- screens ----

    /** Opens the main screen and returns its home page once the feeds have loaded. */
    private static NoticeFragment home() {
        MainActivity main = launch(MainActivity.class);
        settle();
        // Searches the activity's top-level fragments, where the home page lives.
        return page(main.getSupportFragmentManager().getFragments(), NoticeFragment.class);
    }

    private static <F extends Fragment> F page(NoticeFragment notice, Class<F> cls) {
        return page(notice.getChildFragmentManager().getFragments(), cls);
    }

    /**
     * Returns the first fragment of the class; fails with an AssertionError when none is present,
     * so callers never get null.
     */
    private static <F extends Fragment> F page(List<Fragment> fragments, Class<F> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void back(Activity activity) {
        // Only a key down is sent; idle then lets anything it posted run before the caller
        // asserts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Picks a platform in the share dialog: the link goes to the system share sheet. */
    private static void shareTo(String platform, String url) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Drains the started activities, so the next one read is the intent caused by the platform
        // tap.
        while (nextStarted() != null) {
        }
        click(findText(dialog.getWindow().getDecorView(), platform));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the text after the last newline is compared, so any message before the link is
        // ignored; with no newline, lastIndexOf gives -1 and the whole text is compared.
        assertEquals(url, text.substring(text.lastIndexOf('\n') + 1));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The dialog must close once the share is done.
        assertFalse(dialog.isShowing());
    }

    /** The share dialogs open now. */
    private static int shareDialogs() {
        int open = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A share dialog is told from others by a shown QQ label; dismissed dialogs are not
            // counted.
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "QQ") != null) open++;
        }
        return open;
    }

    @SuppressWarnings("unchecked")
    private static List<GroupDetail> rows(RecyclerView list) {
        // Reads the adapter's data list directly, so off-screen rows count too; another adapter
        // type throws ClassCastException.
        return ((GroupAdapter) list.getAdapter()).data;
    }

    private static List<String> sids(RecyclerView list) {
        return sids(rows(list));
    }

    private static List<String> sids(List<GroupDetail> posts) {
        List<String> sids = new ArrayList<>();
        for (GroupDetail post : posts) sids.add(post.sid);
        return sids;
    }

    /** Waits until no request is in flight and every answer has been handled on the main thread. */
    private static void settle() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0;
            }
        });
        idle();
    }

    private static void waitForPicture(final ImageView view) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() != null;
            }
        });
    }

    /** The list scrolled to its top, then a finger dragged down: the header shows the refresh. */
    private static void pullDown(View ptr, RecyclerView list) {
        // Direction -1 waits until the list can't scroll further up, so the drag down reaches the
        // refresh header.
        scrollTo(list, 0, -1);
        drag(ptr, ptr.getHeight() / 3);
        assertNotNull(findText(ptr, "正在刷新"));
        settle();
    }

    /** The list scrolled to its end, then a finger dragged up: the footer shows the load. */
    private static void pullUp(View ptr, RecyclerView list) {
        // Targets the last adapter position and waits until the list can't scroll further down, so
        // the drag up reaches the load footer.
        scrollTo(list, list.getAdapter().getItemCount() - 1, 1);
        drag(ptr, -ptr.getHeight() / 3);
        assertNotNull(findText(ptr, "正在加载"));
        settle();
    }

    /** Waits too for rows that grow as their pictures arrive. */
    private static void scrollTo(final RecyclerView list, final int position, final int direction) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // scrollToPosition is repeated on each poll because rows can grow as pictures load
                // and push the end away again.
                list.scrollToPosition(position);
                return !list.canScrollVertically(direction);
            }
        });
    }

    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre and moves dy in ten steps 16 ms apart, then
        // lifts at the full offset 200 ms after the down; for a 900 px view, height/3 is 300, so
        // each step moves 30 px.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View findText(View view, String text) {
        // Requires isShown, so hidden header or footer text doesn't match; returns the first match
        // depth-first, or null.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the API, as the signed-in user ----

    private static void addMember(String group, boolean join) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("groupId", group);
        // The same params go to join or leave, only the endpoint differs.
        request(true, join ? httpUrls.GROUPSADDMEMBER : httpUrls.REMOVEMEMBER, params);
    }

    /** Posts/add with the params AskQuestionsActivity sends; returns the new post's sid. */
    private static String addPost(String group, String content, String imageName) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("content", content);
        params.put("imageName", imageName);
        params.put("groupId", group);
        params.put("type", "0");
        params.put("privilege", "0");
        // mood is sent as an empty string.
        params.put("mood", "");
        return new Gson().fromJson(request(true, httpUrls.POSTSADD + ".js", params), GroupDetail.class).sid;
    }

    private static String comment(String parent, String content) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("content", content);
        // The reply is parsed as GroupDetail.Comments only for the new comment's sid, which can
        // then be a parent for a reply.
        return new Gson().fromJson(request(true, httpUrls.ADDCOMMENTS + parent, params), GroupDetail.Comments.class).sid;
    }

    private static void vote(String post, int type) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("postId", post);
        // The vote type goes as its decimal string, so types 0 to 2 give "0" to "2".
        params.put("voteType", "" + type);
        request(true, httpUrls.ADDTHUMB, params);
    }

    /** The sids of one 精选 page as the server gives it. */
    private static List<String> server(int page) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("page", "" + page);
        // The cast of the Gson result is unchecked; the TypeToken gives Gson the list's element
        // type.
        return sids((List<GroupDetail>) new Gson().fromJson(request(false, httpUrls.LISTBYPOINT, params),
                new TypeToken<List<GroupDetail>>() {
                }.getType()));
    }

    /** Opens the sixth group's page with its feed laid out. */
    private static FindHomeActivity groupPage() {
        // groups.get(5) is the sixth group in the server's order; a list shorter than six throws.
        List<Group> groups = new Gson().fromJson(request(false, httpUrls.GROUPLIST, httpUrls.getBaseParam()), new TypeToken<List<Group>>() {}.getType());
        FindHomeActivity home = launch(new Intent(app(), FindHomeActivity.class).putExtra("group", groups.get(5)));
        settle();
        RecyclerView feed = home.findViewById(R.id.rc_find_home);
        // Measuring with zero, unspecified, specs and laying out at 720 by 2000 px creates the
        // list's child rows, so one can be tapped.
        feed.measure(0, 0);
        feed.layout(0, 0, 720, 2000);
        return home;
    }
}
