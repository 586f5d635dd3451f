package net.valmevik.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.valmevik.app.application.XCWApplication;

/**
 * Opens MainActivity when a user was saved at the last login, else LoginActivity.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (XCWApplication.getInstance().user != null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
