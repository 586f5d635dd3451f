/*
 * Binds an IntroFragment's views from an inflated layout and releases them again. The constructor
 * looks up each required view by id and assigns it to a field on the target. It also attaches
 * debounced click listeners to the two "add" text views, which call addLife and addStory. unbind
 * undoes all of this: it nulls every field, removes both listeners and throws if called a second
 * time.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;

public class IntroFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind call is
     * detected.
     */
    private IntroFragment target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views to detach their
     * click listeners after those fields are nulled.
     */
    private View tvAddLifeView;
    private View tvAddStoryView;

    @UiThread
    public IntroFragment_ViewBinding(final IntroFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.rcMyView = Utils.findRequiredViewAsType(source, R.id.rc_my_view, "field 'rcMyView'", RecyclerView.class);
        // Fetched as a plain View first because the same view feeds both the field and the click
        // handler, as the description string says.
        view = Utils.findRequiredView(source, R.id.tv_add_life, "field 'tvAaddLife' and method 'addLife'");
        target.tvAaddLife = Utils.castView(view, R.id.tv_add_life, "field 'tvAaddLife'", TextView.class);
        tvAddLifeView = view;
        // The debouncing listener drops further clicks until it re-enables itself on the main
        // thread, so a rapid double tap calls addLife once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addLife();
            }
        });
        target.tv_life_text = Utils.findRequiredViewAsType(source, R.id.tv_life_text, "field 'tv_life_text'", TextView.class);
        target.tv_story_text = Utils.findRequiredViewAsType(source, R.id.tv_story_text, "field 'tv_story_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_story, "field 'tvAddStory' and method 'addStory'");
        target.tvAddStory = Utils.castView(view, R.id.tv_add_story, "field 'tvAddStory'", TextView.class);
        tvAddStoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addStory();
            }
        });
        target.rcChatView = Utils.findRequiredViewAsType(source, R.id.rc_chat_view, "field 'rcChatView'", RecyclerView.class);
        target.tvGongtongText = Utils.findRequiredViewAsType(source, R.id.tv_gongtong_text, "field 'tvGongtongText'", TextView.class);
        target.rcMyGroup = Utils.findRequiredViewAsType(source, R.id.rc_my_group, "field 'rcMyGroup'", RecyclerView.class);
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
        target.tvMyText = Utils.findRequiredViewAsType(source, R.id.tv_my_text, "field 'tvMyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroFragment target = this.target;
        // A second unbind call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call hits the check above.
        this.target = null;

        target.rcMyView = null;
        target.tvAaddLife = null;
        target.tv_life_text = null;
        target.tv_story_text = null;
        target.tvAddStory = null;
        target.rcChatView = null;
        target.tvGongtongText = null;
        target.rcMyGroup = null;
        target.ptr = null;
        target.tvMyText = null;

        // Removing the listeners drops the anonymous classes' hold on the target, so the views no
        // longer keep the fragment reachable.
        tvAddLifeView.setOnClickListener(null);
        tvAddLifeView = null;
        tvAddStoryView.setOnClickListener(null);
        tvAddStoryView = null;
    }
}
