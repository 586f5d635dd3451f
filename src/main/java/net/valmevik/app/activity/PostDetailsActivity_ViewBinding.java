/*
 * Connects PostDetailsActivity's fields to views in its layout and wires seven clickable views to
 * handler methods: the left header icon, three item actions, the send view, share and the avatar.
 * The constructor resolves each view under the root and assigns it to the activity. For the
 * clickable views it also keeps a local reference and attaches a debounced listener. unbind
 * reverses this by nulling the activity's fields and removing those listeners, and it can succeed
 * only once.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;
import net.valmevik.app.view.CommentListView;
import net.valmevik.app.view.DrawableCenterTextView;

public class PostDetailsActivity_ViewBinding implements Unbinder {
  private PostDetailsActivity target;

  /**
   * These seven fields each hold one clickable view, kept only so that unbind can detach its
   * listener.
   */
  private View view2131689816;
  private View view2131689779;
  private View view2131689780;
  private View view2131689781;
  private View view2131689771;
  private View view2131689896;
  private View view2131689772;

  @UiThread
  public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
    // Binding against the decor view lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailsActivity_ViewBinding(final PostDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of an unexpected class throws at this point, with the quoted
    // description naming the field.
    target.tv_app_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tv_app_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'setLeft'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    // The debounced listener forwards taps on the left header icon to setLeft, ignoring repeats
    // that arrive before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLeft();
      }
    });
    target.tvContriName = Utils.findRequiredViewAsType(source, R.id.tv_contri_name, "field 'tvContriName'", TextView.class);
    target.tvGroupContent = Utils.findRequiredViewAsType(source, R.id.tv_group_content, "field 'tvGroupContent'", TextView.class);
    // Each of the three DrawableCenterTextView items routes to its own handler: heart1 to
    // overHeart, help1 to overHelp and jingli1 to overJingLi.
    view = Utils.findRequiredView(source, R.id.dt_contri_item_heart1, "field 'dtContriItemHeart1' and method 'overHeart'");
    target.dtContriItemHeart1 = Utils.castView(view, R.id.dt_contri_item_heart1, "field 'dtContriItemHeart1'", DrawableCenterTextView.class);
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overHeart();
      }
    });
    view = Utils.findRequiredView(source, R.id.dt_contri_item_help1, "field 'dtContriItemHelp1' and method 'overHelp'");
    target.dtContriItemHelp1 = Utils.castView(view, R.id.dt_contri_item_help1, "field 'dtContriItemHelp1'", DrawableCenterTextView.class);
    view2131689780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.dt_contri_item_jingli1, "field 'dtContriItemJingli1' and method 'overJingLi'");
    target.dtContriItemJingli1 = Utils.castView(view, R.id.dt_contri_item_jingli1, "field 'dtContriItemJingli1'", DrawableCenterTextView.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overJingLi();
      }
    });
    // These lookups attach no listener, so this binding gives the list, the input field and its
    // container no click handling.
    target.rcPost = Utils.findRequiredViewAsType(source, R.id.rc_post, "field 'rcPost'", RecyclerView.class);
    target.edDetail = Utils.findRequiredViewAsType(source, R.id.ed_detail, "field 'edDetail'", EditText.class);
    target.liEDetail = Utils.findRequiredViewAsType(source, R.id.li_ed_detail, "field 'liEDetail'", LinearLayout.class);
    // Tapping the send view calls addComment.
    view = Utils.findRequiredView(source, R.id.tv_detail_send, "field 'tv_detail_send' and method 'addComment'");
    target.tv_detail_send = Utils.castView(view, R.id.tv_detail_send, "field 'tv_detail_send'", TextView.class);
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
    // Seven more plain text and image lookups follow, each typed and checked like the earlier
    // ones.
    target.tvMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more_text, "field 'tvMoreText'", TextView.class);
    target.tv_select_reply = Utils.findRequiredViewAsType(source, R.id.tv_select_reply, "field 'tv_select_reply'", TextView.class);
    target.tvUpDateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpDateTime'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvContriTitle = Utils.findRequiredViewAsType(source, R.id.tv_contri_title, "field 'tvContriTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    // ptr is bound as a PtrFrameLayout, so the layout must use that class at this id or binding
    // fails.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.commentlist, "field 'commentListView'", CommentListView.class);
    // viewContent and liSubContent are stored as plain View with no cast, so any view class at
    // those ids is accepted.
    target.viewContent = Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    target.liSubContent = Utils.findRequiredView(source, R.id.li_sub_content, "field 'liSubContent'");
    // The field and the handler share the name tvShare: the field receives the view and the
    // listener calls the method.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'tvShare'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131689896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvShare();
      }
    });
    // The avatar is both stored as circleImageView and made clickable, with taps going to
    // setHeaadPic.
    view = Utils.findRequiredView(source, R.id.ci_contri_photo, "field 'circleImageView' and method 'setHeaadPic'");
    target.circleImageView = Utils.castView(view, R.id.ci_contri_photo, "field 'circleImageView'", CircleImageView.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaadPic();
      }
    });
    // iv_private is the last lookup; it gets no listener.
    target.iv_private = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'iv_private'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailsActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field set in the constructor is nulled here, including the two stored as plain View.
    target.tv_app_title = null;
    target.ivAppLeft = null;
    target.tvContriName = null;
    target.tvGroupContent = null;
    target.dtContriItemHeart1 = null;
    target.dtContriItemHelp1 = null;
    target.dtContriItemJingli1 = null;
    target.rcPost = null;
    target.edDetail = null;
    target.liEDetail = null;
    target.tv_detail_send = null;
    target.tvMoreText = null;
    target.tv_select_reply = null;
    target.tvUpDateTime = null;
    target.tvChat = null;
    target.tvReply = null;
    target.tvContriTitle = null;
    target.ivPic = null;
    target.ptr = null;
    target.tvGroupName = null;
    target.commentListView = null;
    target.viewContent = null;
    target.liSubContent = null;
    target.tvShare = null;
    target.circleImageView = null;
    target.iv_private = null;

    // All seven listeners are removed, so the views no longer hold anonymous classes that captured
    // the activity.
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
  }
}
