/*
 * Base for fragments that inflate their layout, bind views, run initView and then initData, and
 * register for events when the subclass has subscribers, undoing the binding and the registration
 * when the view goes. It also tracks pager visibility, calling onFragmentFirstVisible once and
 * onFragmentVisibleChange on each change, and shares one wait dialog through loading and
 * loadingComplete.
 */
package net.valmevik.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.valmevik.app.activity.BaseActivity;
import net.valmevik.app.dialog.BaseDialog;
import net.valmevik.app.dialog.WaitDialog;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private BaseDialog waitDialog;
    /**
     * Lives on the fragment, not the view, so it stays true when the view is destroyed and
     * recreated, and the first-visible hook does not run again.
     */
    private boolean firstVisibleDone;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        // After initView/initData, as in BaseActivity: sticky events arrive during register().
        if (BaseActivity.hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager may have made this page visible before its view existed.
        if (getUserVisibleHint()) {
            visibilityChanged(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the wait dialog before the view goes, so a spinner started by this fragment does
        // not stay on screen.
        loadingComplete();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; without the view check the hooks would run with
        // unbound views, and onViewCreated replays the visible state once the view exists.
        if (getView() != null) {
            visibilityChanged(isVisibleToUser);
        }
    }

    private void visibilityChanged(boolean isVisible) {
        if (isVisible && !firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }

    /**
     * Called once, the first time the page is visible with its view created.
     */
    public void onFragmentFirstVisible() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    public void loading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is built once and reused, so later calls only show it again and keep the
        // first message.
        if (waitDialog == null) {
            waitDialog = new WaitDialog.Builder(getActivity()).setMessage("加载中...").show();
        } else if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void loadingComplete() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
