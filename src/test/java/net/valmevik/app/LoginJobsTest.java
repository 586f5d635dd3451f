/*
 * Drives the login screen under Robolectric against the test backend. askCode and typeCode take a
 * launched LoginActivity through SmsVerificationActivity and enter the code the backend issued for
 * that phone, digit by digit. Each test checks both what the screens show and what the server
 * reports through existPhone. A phone counts as registered only once its code has been entered
 * correctly. So the first correct login leads to MyAvatarActivity, and a second login with the
 * same phone leads to MainActivity. The last test follows the two legal links to WebViewActivity
 * and checks the bundled asset each one loads.
 */
package net.valmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import net.valmevik.app.activity.LoginActivity;
import net.valmevik.app.activity.MainActivity;
import net.valmevik.app.activity.MyAvatarActivity;
import net.valmevik.app.activity.SmsVerificationActivity;
import net.valmevik.app.activity.WebViewActivity;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.User;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;
import net.valmevik.app.view.verification.VerificationCodeView;

import org.junit.Test;

import cn.jpush.im.android.api.JMessageClient;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** J1 (log in with phone and SMS code) and J2 (agreement and privacy pages) from the login screen. */
public class LoginJobsTest extends AppTestCase {

    /**
     * Launches the login screen, asks for a code for the phone, and returns the
     * SmsVerificationActivity that follow picks up as the next started screen.
     */
    private static SmsVerificationActivity askCode(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        type(login.edLoginPhone, phone);
        click(login.butnLoginCode);
        return follow(SmsVerificationActivity.class);
    }

    /** Types digit by digit into the code boxes' EditText, as the keyboard does. */
    private static EditText typeCode(SmsVerificationActivity sms, String code) {
        // The code boxes are read through the EditText at child index 1 of the
        // VerificationCodeView, so this step depends on that order of the view's children.
        VerificationCodeView codeView = sms.findViewById(R.id.verific_codeview);
        EditText editText = (EditText) codeView.getChildAt(1);
        for (char digit : code.toCharArray()) {
            editText.append(String.valueOf(digit));
            // idle() after each digit lets the screen handle one keystroke before the next, so a
            // complete code triggers its check as real typing would.
            idle();
        }
        return editText;
    }

    /**
     * Asks the EXIST_LOGIN endpoint whether a phone is registered; the tests compare the body with
     * the strings "true" and "false".
     */
    private static String existPhone(String phone) {
        Map<String, String> params = httpUrls.getBaseParam();
        params.put("phone", phone);
        return request(false, httpUrls.EXIST_LOGIN, params);
    }

    @Test
    public void phoneAndCodeLogIn() {
        // 12912345678 is refused on the login screen itself: the red error label shows, no screen
        // is started, and the backend holds no code for that number.
        LoginActivity login = launch(LoginActivity.class);
        type(login.edLoginPhone, "12912345678");
        click(login.butnLoginCode);
        assertEquals(View.VISIBLE, login.tvPhoneError.getVisibility());
        assertEquals(Color.RED, login.tvPhoneError.getCurrentTextColor());
        assertNull(nextStarted());
        assertNull(backend.smsCode("12912345678"));

        String phone = "13911110001";
        SmsVerificationActivity sms = askCode(phone);
        assertEquals("验证码已发送至 +86 " + phone, ((TextView) sms.findViewById(R.id.tv_sms_phone)).getText().toString());
        // A correct code for a phone not seen before leads to the avatar screen, the first
        // onboarding step.
        typeCode(sms, backend.smsCode(phone));
        follow(MyAvatarActivity.class);
        User user = XCWApplication.getInstance().user;
        // Login leaves the same sid in three places: the application's user, the IM client's own
        // user name, and the "user" object stored in SharedPreferences; the backend now reports
        // the phone as existing.
        assertEquals(user.getSid(), JMessageClient.getMyInfo().getUserName());
        assertEquals(user.getSid(), ((User) SharedPreferences.readObject(app(), "user")).getSid());
        assertEquals("true", existPhone(phone));

        // Logging in again with the same phone skips onboarding and opens MainActivity, and the
        // sid stays the same.
        sms = askCode(phone);
        typeCode(sms, backend.smsCode(phone));
        follow(MainActivity.class);
        assertEquals(user.getSid(), XCWApplication.getInstance().user.getSid());
    }

    @Test
    public void wrongCodeShowsHintAndClearsBoxes() {
        String phone = "13911110002";
        final SmsVerificationActivity sms = askCode(phone);
        // For a four-digit code the wrong code is the right one plus one, wrapped to four digits,
        // so it can never equal the real code: 0420 gives 0421, and 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(backend.smsCode(phone)) + 1) % 10000);
        EditText editText = typeCode(sms, wrong);
        // Polls for the tv_input_correct hint. After it appears, the boxes are empty, no screen
        // has started, and the phone is still unregistered.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sms.findViewById(R.id.tv_input_correct).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("", editText.getText().toString());
        assertNull(nextStarted());
        assertEquals("false", existPhone(phone));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // pages and links pair up by index, and that index is also the "type" extra
        // WebViewActivity receives: 0 is agreement.html and 1 is privacy.html.
        String[] pages = {"agreement.html", "privacy.html"};
        int[] links = {R.id.tv_login_agree2, R.id.tv_login_agree3};
        for (int type = 0; type < 2; type++) {
            click(login.findViewById(links[type]));
            Intent intent = nextStarted();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
            // Robolectric only records a started activity without running it, so the captured
            // intent is launched here by hand.
            WebViewActivity web = launch(intent);
            assertEquals("file:///android_asset/" + pages[type], shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
            // Reads the whole asset as one token using the \A delimiter and looks for its title
            // text, which proves the right page was loaded and not just some file that exists.
            try (InputStream in = app().getAssets().open(pages[type])) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(type == 0 ? "用户协议" : "隐私政策"));
            }
        }
    }
}
