/*
 * Checks that when the application is started again through onCreate after a user has been saved
 * under the "user" key, it stays the instance that getInstance returns and loads that user, so sid
 * and name read back as stored.
 */
package net.valmevik.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import net.valmevik.app.bean.User;
import net.valmevik.app.utils.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XCWApplicationTest {

    @Test
    public void startHandsBackTheSavedUser() {
        XCWApplication app = (XCWApplication) RuntimeEnvironment.getApplication();
        assertSame(app, XCWApplication.getInstance());

        User saved = new Gson().fromJson("{\"sid\":\"7\",\"name\":\"小刺猬\"}", User.class);
        SharedPreferences.saveObject(app, "user", saved);
        // The runner already started the application once before the test; this second start is
        // what reads the saved user.
        app.onCreate();

        assertSame(app, XCWApplication.getInstance());
        assertEquals("7", XCWApplication.getInstance().user.getSid());
        assertEquals("小刺猬", XCWApplication.getInstance().user.getName());
    }
}
