/*
 * Connects a QuestionFragment to its question list. The constructor throws if the view is missing
 * or is not a RecyclerView, and unbind clears the field once, throwing on a second call.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;

/**
 * Binds the question list.
 */
public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    // The quoted name appears only in the error raised for a missing or mistyped view.
    target.rcFindQuestion = Utils.findRequiredViewAsType(source, R.id.rc_find_question, "field 'rcFindQuestion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcFindQuestion = null;
  }
}
