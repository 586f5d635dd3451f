/*
 * Fills ReplyActivity's view fields from a layout and routes clicks on five of those views to
 * methods on the activity. The constructor finds each view in the given source by resource id and
 * puts it in the matching activity field. For the five clickable views it also keeps a reference
 * here, so that unbind can detach their listeners later. The target field marks whether the
 * binding is live: unbind works once after construction, and a second call throws.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;
import net.valmevik.app.view.DrawableCenterTextView;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  /**
   * These five views are held only so unbind can remove their listeners. The activity fields point
   * to the same views, but unbind nulls those fields first.
   */
  private View ivAppLeftView;
  private View dtContriItemHeart1View;
  private View dtContriItemHelp1View;
  private View dtContriItemJingli1View;
  private View tvDetailSendView;

  /**
   * Searches from the window's decor view. The activity's content must already be set, or the
   * required lookups below fail.
   */
  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    // The same local is used for each clickable view, so one lookup both fills the activity field
    // and receives the listener.
    View view;
    // A required lookup throws an exception naming the field from its description string if the id
    // is missing or the view has the wrong type.
    target.tv_app_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tv_app_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'setLeft'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    ivAppLeftView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a fast double tap calls setLeft only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLeft();
      }
    });
    target.tvContriName = Utils.findRequiredViewAsType(source, R.id.tv_contri_name, "field 'tvContriName'", TextView.class);
    target.tvGroupContent = Utils.findRequiredViewAsType(source, R.id.tv_group_content, "field 'tvGroupContent'", TextView.class);
    // The heart, help and Jingli items are bound the same way, each to its own handler on the
    // activity.
    view = Utils.findRequiredView(source, R.id.dt_contri_item_heart1, "field 'dtContriItemHeart1' and method 'overHeart'");
    target.dtContriItemHeart1 = Utils.castView(view, R.id.dt_contri_item_heart1, "field 'dtContriItemHeart1'", DrawableCenterTextView.class);
    dtContriItemHeart1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overHeart();
      }
    });
    view = Utils.findRequiredView(source, R.id.dt_contri_item_help1, "field 'dtContriItemHelp1' and method 'overHelp'");
    target.dtContriItemHelp1 = Utils.castView(view, R.id.dt_contri_item_help1, "field 'dtContriItemHelp1'", DrawableCenterTextView.class);
    dtContriItemHelp1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.dt_contri_item_jingli1, "field 'dtContriItemJingli1' and method 'overJingLi'");
    target.dtContriItemJingli1 = Utils.castView(view, R.id.dt_contri_item_jingli1, "field 'dtContriItemJingli1'", DrawableCenterTextView.class);
    dtContriItemJingli1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overJingLi();
      }
    });
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
    target.edDetail = Utils.findRequiredViewAsType(source, R.id.ed_detail, "field 'edDetail'", EditText.class);
    // The send view calls addComment on the activity. Debouncing keeps a quick double tap from
    // sending twice.
    view = Utils.findRequiredView(source, R.id.tv_detail_send, "field 'tv_detail_send' and method 'addComment'");
    target.tv_detail_send = Utils.castView(view, R.id.tv_detail_send, "field 'tv_detail_send'", TextView.class);
    tvDetailSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
    target.rcReply = Utils.findRequiredViewAsType(source, R.id.rc_reply, "field 'rcReply'", RecyclerView.class);
    target.tvMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more_text, "field 'tvMoreText'", TextView.class);
    target.tv_select_reply = Utils.findRequiredViewAsType(source, R.id.tv_select_reply, "field 'tv_select_reply'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvContriTitle = Utils.findRequiredViewAsType(source, R.id.tv_contri_title, "field 'tvContriTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared first, and then the activity's references are dropped.
    this.target = null;

    target.tv_app_title = null;
    target.ivAppLeft = null;
    target.tvContriName = null;
    target.tvGroupContent = null;
    target.dtContriItemHeart1 = null;
    target.dtContriItemHelp1 = null;
    target.dtContriItemJingli1 = null;
    target.rlReply = null;
    target.edDetail = null;
    target.tv_detail_send = null;
    target.rcReply = null;
    target.tvMoreText = null;
    target.tv_select_reply = null;
    target.tvReply = null;
    target.tvContriTitle = null;
    target.ivPic = null;

    // Each listener captures the activity. Removing it from the held view breaks that link, and
    // the held reference is then dropped too.
    ivAppLeftView.setOnClickListener(null);
    ivAppLeftView = null;
    dtContriItemHeart1View.setOnClickListener(null);
    dtContriItemHeart1View = null;
    dtContriItemHelp1View.setOnClickListener(null);
    dtContriItemHelp1View = null;
    dtContriItemJingli1View.setOnClickListener(null);
    dtContriItemJingli1View = null;
    tvDetailSendView.setOnClickListener(null);
    tvDetailSendView = null;
  }
}
