/*
 * Shows a single image in a pager: initView takes the GroupDetail passed under the "data" extra,
 * and initData hands its image URL to the pager as a one-item list.
 */
package net.valmevik.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;

import net.valmevik.app.R;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.view.photo.PhotoPagerAdapter;

public class PhotoActivity extends BaseActivity {
    GroupDetail item;
    @BindView(R.id.vp_photo_pager)
    ViewPager mViewPager;

    @Override
    public int getContentView() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item = (GroupDetail) bundle.getSerializable("data");
        }
    }

    @Override
    public void initData() {
        // With no extras or no "data" entry, item stays null and the pager gets no adapter.
        if (item != null) {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(item.getImageUrl());
            mViewPager.setAdapter(new PhotoPagerAdapter(this, urls));
        }
    }

}
