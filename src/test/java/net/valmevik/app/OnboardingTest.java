/*
 * Walks a newly signed-in user through onboarding under Robolectric. MyAvatarActivity takes a
 * photo from a faked camera and uploads it, MyNickNameActivity checks and saves a name, and
 * ChooseInterestActivity joins groups before MainActivity opens. Each step is checked on screen
 * and again by reading the profile or the group list back from the server with Gson. Tests sign in
 * with a null name for a user who has no nickname yet, and they expect that user's name on the
 * server to be empty. Signing in with a name makes that name taken for the duplicate test.
 */
package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.valmevik.app.activity.ChooseInterestActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.MyAvatarActivity;
import net.valmevik.app.activity.MyNickNameActivity;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.User;
import net.valmevik.app.httpProcessor.httpUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.JMessageClient;

/** J3: a new user sets an avatar and a nickname, chooses interest groups and lands on the find page. */
public class OnboardingTest extends AppTestCase {

    /**
     * Reads the user back from the server's USERSMESSAGE endpoint, addressed as the sid followed
     * by ".js".
     */
    private static User profile(String sid) {
        return new Gson().fromJson(request(false, httpUrls.USERSMESSAGE + sid + ".js", httpUrls.getBaseParam()), User.class);
    }

    /**
     * Returns the whole group list, each group carrying its isMemeber flag for the signed-in user.
     * The TypeToken gives Gson the List<Group> type despite erasure.
     */
    private static List<Group> groups() {
        return new Gson().fromJson(request(false, httpUrls.GROUPLIST, httpUrls.getBaseParam()), new TypeToken<List<Group>>() {
        }.getType());
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with different text
     * does not satisfy it.
     */
    private static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Clicks the first view in the dialog whose text contains the given text, matched ignoring
     * case as findViewsWithText does. found.get(0) throws when no view matches.
     */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** The system picker's answer: a small PNG in the cache dir. */
    /** 拍一张: the phone's camera writes a photo to the output it is given and answers with no data. */
    private static void takePhoto(MyAvatarActivity avatar) throws Exception {
        // The avatar screen's request is run as an activity of its own. That activity in turn asks
        // for ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri.
        Intent asked = shadowOf(avatar).getNextStartedActivityForResult().intent;
        Activity camera = launch(asked);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 32x32 blue bitmap is written as JPEG to the path of that output uri, standing where
        // the camera would have stored its photo.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture answers RESULT_OK with a null data intent, so the photo can only come from
        // the output file; the camera activity then finishes.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The camera activity's result code and intent go back to the avatar screen as the answer
        // to the request it made.
        shadowOf(avatar).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The camera's window has closed: this one has focus again.
        avatar.onWindowFocusChanged(true);
    }

    /**
     * Returns the same screen so callers can check that it stayed open after a refused name.
     */
    private static MyNickNameActivity typeName(MyNickNameActivity nick, String name) {
        type((EditText) nick.findViewById(R.id.ed_nick_name), name);
        click(nick.butnNickFinish);
        return nick;
    }

    @Test
    public void newUserSetsAvatarNameAndGroups() throws Exception {
        User user = signIn("13922220001", null);
        MyAvatarActivity avatar = launch(MyAvatarActivity.class);
        // Tapping the avatar opens a dialog whose 拍一张 entry starts the photo request that
        // takePhoto answers.
        click(avatar.findViewById(R.id.ci_photo));
        clickText(ShadowDialog.getLatestDialog(), "拍一张");
        takePhoto(avatar);
        // Once the upload toast shows, the server holds a head image and the IM client holds an
        // avatar file.
        waitForToast("上传头像成功");
        assertFalse(profile(user.getSid()).getHeadImage().isEmpty());
        assertTrue(JMessageClient.getMyInfo().getAvatarFile().isFile());

        click(avatar.findViewById(R.id.butn_avatar_finish));
        typeName(follow(MyNickNameActivity.class), "新人_01");
        final ChooseInterestActivity choose = follow(ChooseInterestActivity.class);
        // The name is already on the server by the time ChooseInterestActivity opens.
        assertEquals("新人_01", profile(user.getSid()).getName());

        final RecyclerView list = choose.findViewById(R.id.rc_choose_interst);
        // Waits for at least two rows, since the test chooses the first two.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 1;
            }
        });
        click(list.getChildAt(0).findViewById(R.id.cb_interest));
        click(list.getChildAt(1).findViewById(R.id.cb_interest));
        click(choose.findViewById(R.id.tv_selected));
        MainActivity main = follow(MainActivity.class);
        // MainActivity opens on pager page 3 with the main_notice bottom item selected.
        assertEquals(3, main.vpMainFragment.getCurrentItem());
        assertEquals(R.id.main_notice, ((BottomNavigationView) main.findViewById(R.id.bv_main_bottomnav)).getSelectedItemId());

        List<Group> groups = groups();
        // The test takes the first two rows to be the server's first two groups. Exactly those are
        // marked as joined, and each group's name serves as the assertion message.
        for (int i = 0; i < groups.size(); i++) {
            assertEquals(groups.get(i).getName(), i < 2, groups.get(i).isMemeber());
        }
        // The app's user holds them too (shared groups on others' pages, asking in a group).
        assertEquals(2, XCWApplication.getInstance().user.groupList.size());
    }

    @Test
    public void nicknameMustBeTwoToEightLettersDigitsOrDashes() {
        User user = signIn("13922220002", null);
        MyNickNameActivity nick = launch(MyNickNameActivity.class);
        // The bad names are one letter, nine letters, one containing a space, and one containing a
        // symbol. Each turns the filter hint 0xffed1010, shows 请填写合法的昵称, and starts no screen.
        for (String bad : new String[]{"a", "abcdefghi", "ab cd", "名字!"}) {
            typeName(nick, bad);
            assertEquals(bad, 0xffed1010, nick.tvNickFilter.getCurrentTextColor());
            assertEquals("请填写合法的昵称", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
        // None of the refused names reached the server. ab-_9, with a dash and an underscore, is
        // then accepted and saved.
        assertEquals("", profile(user.getSid()).getName());
        typeName(nick, "ab-_9");
        follow(ChooseInterestActivity.class);
        assertEquals("ab-_9", profile(user.getSid()).getName());
    }

    @Test
    public void takenNicknameStaysOnScreen() {
        // The first user takes 占用的名, and a second user without a name then tries the same one.
        signIn("13922220003", "占用的名");
        User user = signIn("13922220004", null);
        MyNickNameActivity nick = typeName(launch(MyNickNameActivity.class), "占用的名");
        // The server's 名称已存在 toast keeps the nickname screen open and leaves the second user's
        // name unchanged.
        waitForToast("名称已存在");
        assertNull(nextStarted());
        assertFalse(nick.isFinishing());
        assertNotEquals("占用的名", profile(user.getSid()).getName());
    }
}
