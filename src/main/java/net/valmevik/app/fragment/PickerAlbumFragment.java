/*
 * Binds the loading container, its tips and empty texts, and the album list from
 * fragment_picker_album. Because initView and initData do nothing, those views keep whatever state
 * the layout gives them.
 */
package net.valmevik.app.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import net.valmevik.app.R;

/**
 * Album list of the image picker; nothing opens it.
 */
public class PickerAlbumFragment extends BaseFragment {
    @BindView(R.id.picker_image_folder_loading)
    LinearLayout loadingLay;
    @BindView(R.id.picker_image_folder_loading_tips)
    TextView loadingTips;
    @BindView(R.id.picker_image_folder_loading_empty)
    TextView loadingEmpty;
    @BindView(R.id.picker_image_folder_listView)
    ListView albumListView;

    @Override
    public int getContentView() {
        return R.layout.fragment_picker_album;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
