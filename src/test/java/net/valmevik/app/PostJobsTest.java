/*
 * Exercises voting, commenting and deleting on posts through the feed in MainActivity and through
 * PostDetailsActivity and ReplyActivity. Each test first builds its data directly on the server
 * with addPost and addComment as the signed-in user. It then opens the screens, taps, polls with
 * waitUntil for rows to change, and reads the server's copy back with fetch. row and textIs look
 * only at views currently bound in a RecyclerView, and textIs only at position 0. Deletion goes
 * through the app's confirmation dialog in confirmDelete, and refused turns an expected server
 * refusal into its message.
 */
package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PostDetailsActivity;
import net.valmevik.app.activity.ReplyActivity;
import net.valmevik.app.adapter.homeadapter.GroupAdapter;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.httpProcessor.httpUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** J10 votes, J11 comments and replies, J12 deleting, as a user runs them in the feed and the details screen. */
public class PostJobsTest extends AppTestCase {

    @Test
    public void voteOnPostAndCommentTogglesInFeedAndDetails() {
        signIn("13900010001", "投票甲");
        GroupDetail post = addPost("今天有点难过");
        String comment = addComment(post.sid, "抱一下");

        RecyclerView feed = followFeed(post.sid);
        // The heart toggles. A first tap shows 抱抱 1 and the server counts voteLove 1. A second tap
        // takes the vote back, leaving the label 抱抱 with no number and love "0" on the server.
        click(row(feed, 0).findViewById(R.id.dt_contri_item_heart1));
        waitUntil(textIs(feed, R.id.dt_contri_item_heart1, "抱抱 1"));
        assertEquals(1, fetch(post.sid).voteLove);
        click(row(feed, 0).findViewById(R.id.dt_contri_item_heart1));
        waitUntil(textIs(feed, R.id.dt_contri_item_heart1, "抱抱 "));
        assertEquals("0", fetch(post.sid).love);

        click(row(feed, 0).findViewById(R.id.tv_reply));
        PostDetailsActivity details = follow(PostDetailsActivity.class);
        // Waits until the details screen lists the one comment before any of its buttons are used.
        waitUntil(() -> details.adapter.data.size() == 1);
        click(details.findViewById(R.id.dt_contri_item_help1));
        waitUntil(() -> "有道理 1".equals(text(details.getWindow().getDecorView(), R.id.dt_contri_item_help1)));
        // fetch on the post's sid confirms that the 有道理 tap voted on the post itself.
        assertEquals(1, fetch(post.sid).voteHelpful);

        RecyclerView comments = details.findViewById(R.id.rc_post);
        // A vote on a comment is stored under the comment's own sid, which fetch reads from the
        // same endpoint as posts.
        click(row(comments, 0).findViewById(R.id.dt_contri_item_jingli1));
        waitUntil(textIs(comments, R.id.dt_contri_item_jingli1, "经历过 1"));
        assertEquals(1, fetch(comment).voteLiveThrough);
        click(row(comments, 0).findViewById(R.id.dt_contri_item_jingli1));
        waitUntil(textIs(comments, R.id.dt_contri_item_jingli1, "经历过 "));
        assertEquals("0", fetch(comment).liveThrough);
    }

    @Test
    public void commentOnPostShowsFirstAndInFeedAndReplyGoesToItsThread() {
        signIn("13900010002", "评论甲");
        GroupDetail post = addPost("周末去哪儿");
        addComment(post.sid, "先来一条");

        RecyclerView feed = followFeed(post.sid);
        // The same post in the My tab's list of own posts.
        final GroupAdapter mine = (GroupAdapter) feed.getRootView().<RecyclerView>findViewById(R.id.rc_contribute)
                .getAdapter();
        // Waits for the My list to hold the post, so its size can be checked again after the
        // reply.
        waitUntil(() -> mine.data.size() == 1);
        click(row(feed, 0).findViewById(R.id.tv_reply));
        PostDetailsActivity details = follow(PostDetailsActivity.class);
        waitUntil(() -> details.adapter.data.size() == 1);
        type((EditText) details.findViewById(R.id.ed_detail), "去爬山");
        click(details.findViewById(R.id.tv_detail_send));
        // Sending shows 回复成功 and puts the comment at the top of the details list. The feed's count
        // rises to 回复 2: the seeded comment plus this one.
        waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView comments = details.findViewById(R.id.rc_post);
        waitUntil(textIs(comments, R.id.tv_group_content, "去爬山"));
        waitUntil(textIs(feed, R.id.tv_reply, "回复 2"));
        ViewGroup preview = row(feed, 0).findViewById(R.id.commentlist);
        // The feed row's preview shows the newest comment as the name, a colon and the content.
        assertEquals("评论甲: 去爬山", ((TextView) preview.getChildAt(0)).getText().toString());
        assertEquals("still among my posts", 1, mine.data.size());
        // The server lists the new comment first among the post's comments.
        GroupDetail.Comments sent = fetch(post.sid).comments.get(0);
        assertEquals("去爬山", sent.content);

        // Replying on a comment opens another PostDetailsActivity for that comment's thread, whose
        // header shows the comment text.
        click(row(comments, 0).findViewById(R.id.tv_reply));
        PostDetailsActivity thread = follow(PostDetailsActivity.class);
        waitUntil(() -> "去爬山".equals(text(thread.getWindow().getDecorView(), R.id.tv_group_content)));
        type((EditText) thread.findViewById(R.id.ed_detail), "带上我");
        click(thread.findViewById(R.id.tv_detail_send));
        waitUntil(textIs(thread.<RecyclerView>findViewById(R.id.rc_post), R.id.tv_group_content, "带上我"));
        // The reply is stored under the comment, and the post still has two comments, so a reply
        // in a thread does not count as a comment on the post.
        assertEquals("带上我", fetch(sent.sid).comments.get(0).content);
        assertEquals(2, fetch(post.sid).comments.size());
    }

    @Test
    public void authorDeletesOwnCommentAndPostAfterConfirming() {
        // 甲 writes the post, 乙 comments, then 甲 comments. Because the newest is listed first, 甲's
        // own comment is row 0 and 乙's is row 1.
        signIn("13900010003", "删帖甲");
        GroupDetail post = addPost("这条发错了");
        signIn("13900010004", "删帖乙");
        String other = addComment(post.sid, "乙的评论");
        signIn("13900010003", "删帖甲");
        String own = addComment(post.sid, "甲的评论");

        RecyclerView feed = followFeed(post.sid);
        click(row(feed, 0).findViewById(R.id.tv_reply));
        PostDetailsActivity details = follow(PostDetailsActivity.class);
        waitUntil(() -> details.adapter.data.size() == 2);
        RecyclerView comments = details.findViewById(R.id.rc_post);
        // A long press on another user's comment opens no dialog, which the test sees as the
        // latest dialog staying the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        row(comments, 1).performLongClick();
        assertTrue("no delete offered on another's comment", ShadowDialog.getLatestDialog() == before);
        row(comments, 0).performLongClick();
        // After confirming, only 乙's comment is left on the server.
        confirmDelete();
        waitUntil(() -> details.adapter.data.size() == 1);
        assertEquals(other, fetch(post.sid).comments.get(0).sid);
        assertEquals(1, fetch(post.sid).comments.size());
        View chat = row(comments, 0).findViewById(R.id.tv_chat);
        assertEquals("the other's comment offers chat", "聊天", ((TextView) chat).getText().toString());
        assertEquals(View.VISIBLE, chat.getVisibility());
        // Once the details screen is finished, the feed's count drops to 回复 1.
        details.finish();
        waitUntil(textIs(feed, R.id.tv_reply, "回复 1"));
        // Every list takes the comment's removal, and so does a main screen opened after it.
        launch(MainActivity.class);
        // Comparing with "[]" prints any EventBus errors in the failure message.
        assertEquals("[]", busErrors().toString());

        // The post itself is then deleted from the feed by a long press. Afterwards both the post
        // and 甲's comment on it answer 帖子不存在.
        row(feed, 0).performLongClick();
        confirmDelete();
        waitUntil(() -> !post.sid.equals(first(feed)));
        assertEquals("帖子不存在", refused(false, httpUrls.POSTSTIEZI + post.sid + ".js"));
        assertEquals("帖子不存在", refused(false, httpUrls.POSTSTIEZI + own + ".js"));
    }

    /** The reply screen of a comment: its vote counts follow each tap, and a sent reply empties the input. */
    @Test
    public void replyScreenCountsVotesOnItsCommentAndClearsTheInput() {
        signIn("13900010010", "回复甲");
        GroupDetail post = addPost("问个问题");
        addComment(post.sid, "我来答");
        Bundle extras = new Bundle();
        // ReplyActivity is opened directly, with the comment as fetched from the server passed as
        // the serializable "groupdetail" extra.
        extras.putSerializable("groupdetail", fetch(post.sid).comments.get(0));
        ReplyActivity reply = launch(new Intent(app(), ReplyActivity.class).putExtras(extras));
        View screen = reply.getWindow().getDecorView();
        click(reply.findViewById(R.id.dt_contri_item_heart1));
        // On this screen the heart shows a bare count, while 有帮助 shows its label with the count; a
        // second tap takes it back to 0.
        waitUntil(() -> "1".equals(text(screen, R.id.dt_contri_item_heart1)));
        click(reply.findViewById(R.id.dt_contri_item_help1));
        waitUntil(() -> "有帮助 1".equals(text(screen, R.id.dt_contri_item_help1)));
        click(reply.findViewById(R.id.dt_contri_item_help1));
        waitUntil(() -> "有帮助 0".equals(text(screen, R.id.dt_contri_item_help1)));

        type((EditText) reply.findViewById(R.id.ed_detail), "谢谢");
        click(reply.findViewById(R.id.tv_detail_send));
        RecyclerView replies = reply.findViewById(R.id.rc_reply);
        waitUntil(textIs(replies, R.id.tv_group_content, "谢谢"));
        // After the reply is sent, the input box is empty.
        assertEquals("", text(screen, R.id.ed_detail));
    }

    /** Deleting is the author's alone: the feed offers others nothing to delete. */
    @Test
    public void onlyTheAuthorMayDelete() {
        signIn("13900010007", "作者甲");
        GroupDetail post = addPost("别人删不掉");
        signIn("13900010008", "路人乙");

        // 乙 joins group 6, the post's group, before opening the feed.
        Map<String, String> join = httpUrls.getBaseParam();
        join.put("groupId", "6");
        request(true, httpUrls.GROUPSADDMEMBER, join);
        RecyclerView feed = followFeed(post.sid);
        // The row offers 聊天 to 乙, and a long press opens no delete dialog.
        assertEquals("聊天", text(row(feed, 0), R.id.tv_chat));
        Dialog before = ShadowDialog.getLatestDialog();
        row(feed, 0).performLongClick();
        assertTrue("no delete offered on another's post", ShadowDialog.getLatestDialog() == before);
    }

    // ---- helpers ----

    private static final Gson gson = new Gson();

    /**
     * Joins group 6 first, then posts there as the signed-in user with no image, type 0, privilege
     * 0 and an empty mood. The server's answer is parsed as the new GroupDetail.
     */
    private static GroupDetail addPost(String content) {
        Map<String, String> join = httpUrls.getBaseParam();
        join.put("groupId", "6");
        request(true, httpUrls.GROUPSADDMEMBER, join);
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("content", content);
        params.put("imageName", "");
        params.put("groupId", "6");
        params.put("type", "0");
        params.put("privilege", "0");
        params.put("mood", "");
        return gson.fromJson(request(true, httpUrls.POSTSADD + ".js", params), GroupDetail.class);
    }

    /**
     * Adds a comment under the sid appended to ADDCOMMENTS and returns the new comment's sid.
     */
    private static String addComment(String parent, String content) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("content", content);
        return gson.fromJson(request(true, httpUrls.ADDCOMMENTS + parent, params), GroupDetail.Comments.class).sid;
    }

    /** The post or comment as the server now holds it for the signed-in user. */
    private static GroupDetail fetch(String sid) {
        // The same endpoint answers for posts and comments, so votes and replies on a comment are
        // read with the comment's sid.
        String body = request(false, httpUrls.POSTSTIEZI + sid + ".js", httpUrls.getBaseParam());
        return gson.fromJson(body, GroupDetail.class);
    }

    /** Opens the home page's 关注 tab and waits for the post to show first. */
    private static RecyclerView followFeed(final String sid) {
        // Returns only once the post is the first item of fo_select, so callers can treat row 0 as
        // that post.
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_find_tabbar_circle));
        final RecyclerView feed = main.findViewById(R.id.fo_select);
        waitUntil(() -> sid.equals(first(feed)));
        return feed;
    }

    /**
     * Returns the sid of the adapter's first item, or null for an empty list, which the waits in
     * callers read as "not yet".
     */
    private static String first(RecyclerView feed) {
        List<?> data = ((GroupAdapter) feed.getAdapter()).data;
        return data.isEmpty() ? null : ((GroupDetail) data.get(0)).sid;
    }

    /** A request the server must refuse; gives its message. */
    private static String refused(boolean post, String url) {
        try {
            request(post, url, httpUrls.getBaseParam());
        } catch (AssertionError e) {
            // Keeps the text after the " failed: " marker, whose length is 9: "x failed: 帖子不存在"
            // gives 帖子不存在.
            return e.getMessage().substring(e.getMessage().indexOf(" failed: ") + 9);
        }
        // Reaching this line means the request was accepted, which fails the test.
        throw new AssertionError(url + " accepted");
    }

    /** What the event bus caught thrown by the screens' handlers. */
    private static List<String> busErrors() {
        List<String> errors = new ArrayList<>();
        // Only ERROR-level entries under the EventBus tag are counted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) if (item.type == Log.ERROR) errors.add(item.msg);
        return errors;
    }

    /** Presses 删除 in the confirmation the app shows. */
    private static void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // find matches the whole text exactly, so the button 删除 is not confused with the question
        // 确定删除吗.
        assertNotNull("asks 确定删除吗", find(root, "确定删除吗"));
        click(find(root, "删除"));
    }

    /**
     * Depth-first search for the first TextView whose text is exactly the given text, root
     * included; returns null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // idle() runs first so pending layout binds the rows. A position with no bound view,
        // whether off screen or not yet laid out, fails the assertion.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    private static Callable<Boolean> textIs(final RecyclerView list, final int id, final String text) {
        // Looks only at row 0. It returns false instead of failing while that row is not bound
        // yet, so it can be polled.
        return () -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            return holder != null && text(holder.itemView, id).equals(text);
        };
    }

    private static String text(View root, int id) {
        // Throws when the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
