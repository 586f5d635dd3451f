/*
 * A fragment that shows the picker's layout, whose grid view ButterKnife binds to a field from its
 * id. Both of its setup steps are empty, so the grid gets no adapter or data.
 */
package net.valmevik.app.pickerimage;

import android.widget.GridView;

import butterknife.BindView;

import net.valmevik.app.R;
import net.valmevik.app.fragment.BaseFragment;

/**
 * Image grid of the image picker; nothing opens it.
 */
public class PickerImageFragment extends BaseFragment {
    @BindView(R.id.picker_images_gridview)
    GridView pickerImageGridView;

    @Override
    public int getContentView() {
        return R.layout.fragment_picker_image;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
