/*
 * Tests that AppExit, given one activity, also finishes an earlier activity opened through
 * AppTestCase's launch helper, not just the one passed in.
 */
package net.valmevik.app.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import net.valmevik.app.AppTestCase;
import net.valmevik.app.activity.LoginActivity;
import net.valmevik.app.activity.WebViewActivity;

import org.junit.Test;

public class AppManagerTest extends AppTestCase {

    @Test
    public void appExitClosesEveryOpenActivity() {
        Activity login = launch(LoginActivity.class);
        Activity page = launch(new Intent(app(), WebViewActivity.class).putExtra("type", 1));
        AppManager.getAppManager().AppExit(page);
        // login was never passed to AppExit, so its finishing proves the exit reaches activities
        // other than its argument.
        assertTrue(login.isFinishing());
        assertTrue(page.isFinishing());
    }
}
