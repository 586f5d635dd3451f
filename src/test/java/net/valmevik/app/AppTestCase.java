package net.valmevik.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;

import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;
import net.valmevik.server.BackendServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * Runs the app under Robolectric against the backend replacement, which starts once per sandbox on
 * 127.0.0.1 and is handed to the app through the valmevik.url setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected static final BackendServer backend = startBackend();

    private static BackendServer startBackend() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("valmevik.url", server.baseUrl());
        return server;
    }

    protected static XCWApplication app() {
        return (XCWApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs what is posted to the main looper (clicks re-enabled, network answers, Glide). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, failing after thirty seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Records, for each time the keyboard is shown from now on, whether the UI thread showed it. */
    protected static List<Boolean> keyboardShownOnUiThread() {
        final List<Boolean> shown = new CopyOnWriteArrayList<>();
        InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(null, 0);
        shadowOf(imm).setSoftInputVisibilityHandler(visible -> {
            if (visible) shown.add(Looper.myLooper() == Looper.getMainLooper());
        });
        return shown;
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void type(EditText editText, String text) {
        editText.setText(text);
        idle();
    }

    /** Starts an activity as the system would, with its own copy of the extras, and brings it to the front. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return launch(new Intent(app(), cls));
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class, then starts it. */
    protected static <A extends Activity> A follow(final Class<A> cls) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = nextStarted()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return launch(found[0]);
    }

    /** A request through the app's own HTTP layer (and so its cookie jar), answered synchronously. */
    protected static String request(boolean post, String url, Map<String, String> params) {
        final String[] result = new String[2];
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccessResult(String body) {
                result[0] = body;
            }

            @Override
            public void onFailedResult(String errorMsg) {
                result[1] = errorMsg;
            }
        };
        if (post) {
            HttpHelper.obtain().Post(url, params, callback);
        } else {
            HttpHelper.obtain().get(url, params, callback);
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null || result[1] != null;
            }
        });
        if (result[0] == null) throw new AssertionError(url + " failed: " + result[1]);
        return result[0];
    }

    /** Uploads a picture as a post's image or the user's avatar; returns its name. */
    protected static String upload(String url) {
        String[] name = new String[1];
        Map<String, String> files = Collections.singletonMap("file", "src/main/res/drawable-xxhdpi/nav_asks.png");
        HttpHelper.obtain().postImage(url, httpUrls.getBaseParam(), files, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                name[0] = result;
            }

            @Override
            public void onFailedResult(String result) {
                throw new AssertionError(result);
            }
        });
        waitUntil(() -> name[0] != null);
        return name[0];
    }

    /**
     * Signs a user in the way the code screen does (session cookie, IM login, saved user), giving a
     * new one the name; the jobs after login start from here.
     */
    protected static User signIn(String phone, String name) {
        Map<String, String> params = httpUrls.getBaseParam();
        request(false, httpUrls.SENDSMS + "/" + phone, params);
        params.put("phone", phone);
        params.put("register", "true");
        params.put("code", backend.smsCode(phone));
        User user = new Gson().fromJson(request(true, httpUrls.REGISTER_LOGIN, params), User.class);
        if (name != null && !name.equals(user.getName())) {
            Map<String, String> update = httpUrls.getBaseParam();
            update.put("sid", user.getSid());
            update.put("name", name);
            request(true, httpUrls.UPDATE_USERS, update);
            user = new Gson().fromJson(request(false, httpUrls.USERSMESSAGE + user.getSid() + ".js", httpUrls.getBaseParam()), User.class);
        }
        JMessageClient.login(user.getSid(), user.getClientPw(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        });
        SharedPreferences.saveObject(app(), "user", user);
        XCWApplication.getInstance().user = user;
        return user;
    }
}
