// Stand-in for Ultra-PTR (load-more variant, not served): a text header for pull-down refresh.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore) {
        if (!loadMore) {
            setText("正在刷新");
        }
    }
}
