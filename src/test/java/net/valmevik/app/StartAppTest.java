package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import net.valmevik.app.activity.LoginActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.im.android.api.JMessageClient;

/**
 * The start command (see README): opens the app from the launcher the manifest names, as a phone
 * does, and saves a screenshot of the screen it reaches under target/. The screenshot shows real
 * pixels when the start command asks for Robolectric's native graphics; the test suite keeps the
 * default graphics mode, which runs on every machine.
 */
public class StartAppTest extends AppTestCase {

    private static void startFromLauncher() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        launch(launcher);
    }

    private static void screenshot(Activity activity, String file) throws IOException {
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void newUserStartsOnLogin() throws IOException {
        startFromLauncher();
        LoginActivity login = follow(LoginActivity.class);
        screenshot(login, "start-login.png");
    }

    @Test
    public void savedUserStartsOnMainAfterRestart() throws IOException {
        User user = signIn("13800000001", "启动");
        // A restart: the application starts again and reads what the login saved.
        XCWApplication.getInstance().user = null;
        app().onCreate();
        assertEquals(user.getSid(), XCWApplication.getInstance().user.getSid());
        assertEquals(user.getSid(), JMessageClient.getMyInfo().getUserName());

        startFromLauncher();
        MainActivity main = follow(MainActivity.class);
        idle();
        screenshot(main, "start-main.png");
    }
}
