/*
 * Binds the one RecyclerView field of a MemberFragment from its layout and nulls it in unbind,
 * which throws if the bindings were already cleared.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class MemberFragment_ViewBinding implements Unbinder {
    private MemberFragment target;

    @UiThread
    public MemberFragment_ViewBinding(MemberFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks rc_find_member or it is not a RecyclerView, so the layout
        // must provide it.
        target.rcFindhMember = Utils.findRequiredViewAsType(source, R.id.rc_find_member, "field 'rcFindhMember'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcFindhMember = null;
    }
}
