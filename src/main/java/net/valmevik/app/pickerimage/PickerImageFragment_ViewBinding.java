/*
 * Attaches PickerImageFragment's grid view from a view hierarchy and detaches it on unbind.
 */
package net.valmevik.app.pickerimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class PickerImageFragment_ViewBinding implements Unbinder {
  private PickerImageFragment target;

  @UiThread
  public PickerImageFragment_ViewBinding(PickerImageFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or it is not a GridView; the quoted text names the
    // field in that error.
    target.pickerImageGridView = Utils.findRequiredViewAsType(source, R.id.picker_images_gridview, "field 'pickerImageGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerImageFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerImageGridView = null;
  }
}
