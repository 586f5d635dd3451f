/*
 * Binds PickerAlbumFragment's loading layout, loading and empty-state text views and album list to
 * its fields through ButterKnife's required lookups. These lookups throw if any id is absent or
 * has the wrong type. No listeners are attached, so unbind only nulls the four fields and keeps no
 * saved views, and it throws if called twice.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class PickerAlbumFragment_ViewBinding implements Unbinder {
  private PickerAlbumFragment target;

  @UiThread
  public PickerAlbumFragment_ViewBinding(PickerAlbumFragment target, View source) {
    this.target = target;

    target.loadingLay = Utils.findRequiredViewAsType(source, R.id.picker_image_folder_loading, "field 'loadingLay'", LinearLayout.class);
    target.loadingTips = Utils.findRequiredViewAsType(source, R.id.picker_image_folder_loading_tips, "field 'loadingTips'", TextView.class);
    target.loadingEmpty = Utils.findRequiredViewAsType(source, R.id.picker_image_folder_loading_empty, "field 'loadingEmpty'", TextView.class);
    target.albumListView = Utils.findRequiredViewAsType(source, R.id.picker_image_folder_listView, "field 'albumListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerAlbumFragment target = this.target;
    // A null target here means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLay = null;
    target.loadingTips = null;
    target.loadingEmpty = null;
    target.albumListView = null;
  }
}
