/*
 * Drives two chat journeys through the app's screens: a reader taps chat on an author's post,
 * which must make the author a contact whose row reopens the same chat, and a user goes from an
 * empty chat page through a private message and a group's detail and avatar change to the friend's
 * view of that message. Each test seeds users and data through request with httpUrls endpoints
 * before launching activities. The private helpers find fragments by class in a FragmentManager
 * and rows in a RecyclerView by the text of any TextView inside them. chatPage and list call idle
 * first so pending fragment and adapter work has run before the lookup.
 */
package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.activity.ChatDetailActivity;
import net.valmevik.app.activity.GroupAvatarActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.PostDetailsActivity;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.User;
import net.valmevik.app.fragment.ChatFragment;
import net.valmevik.app.fragment.GroupChatFragment;
import net.valmevik.app.fragment.PrivateFragment;
import net.valmevik.app.httpProcessor.cookie.OkManager;
import net.valmevik.app.httpProcessor.httpUrls;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

/** J15 (chat with a post's author makes a friend) and J16 (the chat page, conversations, group avatar). */
public class ChatTest extends AppTestCase {

    @Test
    public void chatWithAuthorAddsFriendAndOpensFromContacts() {
        // The author signs in before the join and the post, so both are made under the author's
        // session; the returned User gives the sid that the chat's targetId is checked against at
        // the end.
        User author = signIn("17715010001", "作者十五");
        Map<String, String> join = httpUrls.getBaseParam();
        join.put("groupId", "1");
        request(true, httpUrls.GROUPSADDMEMBER, join);
        Map<String, String> post = httpUrls.getBaseParam();
        // putAll copies groupId from the join params, so the post goes into the group just joined.
        post.putAll(join);
        post.put("content", "有人一起聊聊吗");
        post.put("type", "0");
        post.put("privilege", "0");
        // The POSTSADD reply is parsed as a GroupDetail only to read the new post's sid, the extra
        // PostDetailsActivity is opened with.
        final String sid = new Gson().fromJson(request(true, httpUrls.POSTSADD + ".js", post), GroupDetail.class).sid;
        // A second user signs in so the chat button is tapped by someone other than the post's
        // author.
        signIn("17715010002", "读者十五");

        final PostDetailsActivity details = launch(new Intent(app(), PostDetailsActivity.class).putExtra("sid", sid));
        // The details load asynchronously, so the tap waits until the post's content is bound;
        // tapping earlier could reach a screen with no post on it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(details.findViewById(R.id.tv_group_content)).equals("有人一起聊聊吗");
            }
        });
        click(details.findViewById(R.id.tv_chat));
        assertEquals("作者十五", text(follow(ChatActivity.class).findViewById(R.id.tv_chat_title)));

        MainActivity main = launch(MainActivity.class);
        // Page 4 of the main pager is selected first, because the contacts tab tapped next is on
        // that page.
        main.vpMainFragment.setCurrentItem(4);
        click(main.findViewById(R.id.rb_my_contact));
        final RecyclerView contacts = main.findViewById(R.id.rc_find_member);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(contacts, "作者十五") != null;
            }
        });
        // Listed once, though the friend request's refresh and the list's first load both answer.
        waitUntil(() -> OkManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // getItemCount counts the adapter's rows, not only the visible ones, so a second copy of
        // the author would make this 2.
        assertEquals(1, contacts.getAdapter().getItemCount());
        // The author's own friend list, fetched by the author's sid, must name the reader, so the
        // friendship is recorded for both sides.
        assertTrue(request(false, httpUrls.FRIENDLIST + author.getSid() + ".js", httpUrls.getBaseParam()).contains("读者十五"));
        click(row(contacts, "作者十五").findViewById(R.id.tv_chat));
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("作者十五", text(chat.findViewById(R.id.tv_chat_title)));
        // The title alone could match by name; targetId is checked so the chat really addresses
        // the author's account.
        assertEquals(author.getSid(), chat.getIntent().getStringExtra("targetId"));
    }

    @Test
    public void chatPageConversationsMessagesAndGroupAvatar() throws IOException {
        User friend = signIn("17716010001", "朋友十六");
        User me = signIn("17716010002", "自己十六");

        // No conversations yet: the page shows the way to the find page.
        MainActivity main = launch(MainActivity.class);
        main.vpMainFragment.setCurrentItem(1);
        // With no conversations, the group-chat child of the chat page shows null_conversation,
        // and tapping it must move the main pager to page 3.
        View none = fragment(chatPage(main), GroupChatFragment.class).getView().findViewById(R.id.null_conversation);
        assertEquals(View.VISIBLE, none.getVisibility());
        click(none);
        assertEquals(3, main.vpMainFragment.getCurrentItem());

        // A private chat, as the contacts' chat button opens it.
        ChatActivity chat = launch(new Intent(app(), ChatActivity.class)
                .putExtra("targetId", friend.getSid()).putExtra("targetAppKey", "").putExtra("conv_title", "朋友十六"));
        type((EditText) chat.findViewById(R.id.ed_chat_input), "周末去爬山吗");
        click(chat.findViewById(R.id.butn_chat_send));
        // row scans only attached children, so the sent message must be laid out in the list, not
        // just held by the adapter.
        assertNotNull(row((RecyclerView) chat.findViewById(R.id.rv_chat_message), "周末去爬山吗"));

        // A group chat, as joining the group opens it, and its details: the avatar changes.
        ChatActivity group = launch(new Intent(app(), ChatActivity.class)
                .putExtra("groupId", 20001006L).putExtra("conv_title", "旅行见闻"));
        click(group.findViewById(R.id.tv_chat_detail));
        ChatDetailActivity detail = follow(ChatDetailActivity.class);
        // The group starts with no avatar drawable, which is what makes the non-null checks after
        // the pick meaningful.
        assertNull(((ImageView) detail.findViewById(R.id.iv_groupAvatar)).getDrawable());
        click(detail.findViewById(R.id.rl_Group));
        // The intent the detail screen starts is peeked and kept, because the avatar screen's
        // result must later be delivered against that same request.
        Intent avatarRequest = shadowOf(app()).peekNextStartedActivity();
        GroupAvatarActivity avatar = follow(GroupAvatarActivity.class);
        click(avatar.findViewById(R.id.butn_pick_avatar));
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Robolectric runs no content picker, so the PNG's file Uri is delivered by hand as the
        // result of the GET_CONTENT intent.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        assertTrue(avatar.isFinishing());
        // The avatar screen's own result code and intent are then handed back to the detail
        // screen, as the system would on returning to it.
        shadowOf(detail).receiveResult(avatarRequest, shadowOf(avatar).getResultCode(), shadowOf(avatar).getResultIntent());
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_groupAvatar)).getDrawable());
        // A new detail screen for the same group must show an avatar too, so the change has to
        // outlast the screen that made it.
        ChatDetailActivity again = launch(new Intent(app(), ChatDetailActivity.class).putExtra("groupId", 20001006L));
        assertNotNull(((ImageView) again.findViewById(R.id.iv_groupAvatar)).getDrawable());

        // The chat page lists the group.
        main = launch(MainActivity.class);
        main.vpMainFragment.setCurrentItem(1);
        assertNotNull(row(list(fragment(chatPage(main), GroupChatFragment.class)), "旅行见闻"));

        // The friend sees the message in their own list and conversation.
        signIn("17716010001", null);
        // The main screen is launched afresh so the chat page loads the friend's conversations
        // rather than the previous user's.
        main = launch(MainActivity.class);
        main.vpMainFragment.setCurrentItem(1);
        ChatFragment page = chatPage(main);
        // This tab switches the chat page to PrivateFragment before its list is read.
        click(page.getView().findViewById(R.id.tv_find_tabbar_circle));
        View conversation = row(list(fragment(page, PrivateFragment.class)), "自己十六");
        assertEquals("周末去爬山吗", text(conversation.findViewById(R.id.tv_conv_message)));
        click(conversation);
        ChatActivity received = follow(ChatActivity.class);
        View message = row((RecyclerView) received.findViewById(R.id.rv_chat_message), "周末去爬山吗");
        assertEquals("自己十六", text(message.findViewById(R.id.tv_msg_name)));
        // The received chat's targetId is the sender's sid, so a reply from here goes back to the
        // sender.
        assertEquals(me.getSid(), received.getIntent().getStringExtra("targetId"));
    }

    /**
     * Writes an 8 by 8 single-colour PNG into the cache dir for the avatar pick; the same file
     * name is reused on each call.
     */
    private static File png() throws IOException {
        File file = new File(app().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ChatFragment chatPage(MainActivity main) {
        idle();
        return fragment(main.getSupportFragmentManager(), ChatFragment.class);
    }

    private static <F extends Fragment> F fragment(Fragment parent, Class<F> cls) {
        return fragment(parent.getChildFragmentManager(), cls);
    }

    /**
     * Returns the first fragment of the class in the manager's list and fails the test with an
     * AssertionError when there is none, so callers never get null.
     */
    private static <F extends Fragment> F fragment(FragmentManager manager, Class<F> cls) {
        for (Fragment fragment : manager.getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Idles first so pending adapter updates are laid out before the lv_top list is returned.
     */
    private static RecyclerView list(Fragment fragment) {
        idle();
        return fragment.getView().findViewById(R.id.lv_top);
    }

    /**
     * Casts without a check, so a view that isn't a TextView throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of the list that shows the text somewhere, or null. */
    private static View row(RecyclerView list, String text) {
        // Only children attached now are scanned, so a row scrolled away or not yet laid out gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; a partial match
     * doesn't count and visibility isn't checked.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
