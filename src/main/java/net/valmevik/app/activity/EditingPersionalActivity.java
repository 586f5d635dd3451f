/*
 * Inflates activity_editing_persional and nothing more, since initView and initData do no work.
 */
package net.valmevik.app.activity;

import net.valmevik.app.R;

/**
 * 编辑个人资料
 */
public class EditingPersionalActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_editing_persional;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
