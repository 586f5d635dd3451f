/*
 * Base for the app's screens. onCreate inflates the layout the subclass names, binds its views
 * with ButterKnife, adds the screen to AppManager, then calls initView and initData in that order,
 * so initData can use what initView set up. Registration with EventBus happens only when a
 * @Subscribe method exists, and onDestroy undoes each step in turn. loading and loadingComplete
 * share one wait dialog per screen, built lazily; the other helpers drive the soft keyboard.
 */
package net.valmevik.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.valmevik.app.dialog.BaseDialog;
import net.valmevik.app.dialog.WaitDialog;
import net.valmevik.app.manager.AppManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate and released in onDestroy, so onDestroy relies on onCreate having reached
     * the bind step.
     */
    private Unbinder unbinder;
    /**
     * Null until the first loading() call, then reused for the life of the screen.
     */
    private BaseDialog waitDialog;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Bound before initView so that @BindView fields are already filled when subclasses use
        // them there.
        unbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
        // Registered after initView/initData: sticky events are delivered during register() and
        // the handlers use the views and adapters set up there.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so it does not outlive its window.
        loadingComplete();
        // The isRegistered check covers screens that were never registered because hasSubscriber
        // returned false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * EventBus refuses to register an object without @Subscribe methods.
     */
    public static boolean hasSubscriber(Class<?> cls) {
        // Walks up from the given class and stops at the first class whose name starts with
        // android. (for a subclass of this class, AppCompatActivity), so framework methods are
        // never scanned; getDeclaredMethods skips inherited methods, which is why superclasses are
        // visited one by one.
        for (Class<?> c = cls; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loading() {
        // A dialog needs a live window, so nothing is shown on a screen that is closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (waitDialog == null) {
            // The first call builds and shows the dialog; later calls reshow it only when hidden,
            // so repeated calls never stack dialogs.
            waitDialog = new WaitDialog.Builder(this).setMessage("加载中...").show();
        } else if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void loadingComplete() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void windowSoft() {
        // The window resizes for the keyboard, and the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void showKeyboard() {
        // When nothing has focus, the decor view receives the keyboard request instead.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the whole window, so this hides the keyboard whichever
        // field holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
