/*
 * Keeps a root view and layout fields for menu rows; apart from the constructor, only
 * showAddFriendDirect acts, and the other methods have empty bodies.
 */
package net.valmevik.app.view;

import android.view.View;
import android.widget.LinearLayout;

public class MenuItemView {
    private LinearLayout mAddFriendLl;
    private LinearLayout mCreateGroupLl;
    private LinearLayout  mLl_saoYiSao,mSendMsgLl;
    private View mView;

    public MenuItemView(View root) {
        this.mView = root;
    }

    public void initModule() {

    }

    public void setListeners(View.OnClickListener listener) {

    }

    public void showAddFriend() {


    }

    public void showAddFriendDirect() {

        // Hides the add-friend row only when that field is set; a null field leaves the call doing
        // nothing.
        if (mAddFriendLl != null) mAddFriendLl.setVisibility(View.GONE);
    }

    public void setColor() {

    }
}
