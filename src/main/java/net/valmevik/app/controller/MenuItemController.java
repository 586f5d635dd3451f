/*
 * Click listener that keeps a reference to the Fragment it was created for.
 */
package net.valmevik.app.controller;

import android.support.v4.app.Fragment;
import android.view.View;

public class MenuItemController implements View.OnClickListener {

    /**
     * Set once in the constructor.
     */
    private Fragment mFragment;

    public MenuItemController(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
