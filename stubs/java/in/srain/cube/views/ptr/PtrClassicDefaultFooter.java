// Stand-in for Ultra-PTR (load-more variant, not served): a text footer for pull-up load-more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrClassicDefaultFooter extends TextView implements PtrUIHandler {

    public PtrClassicDefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        setText("上拉加载");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("上拉加载");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore) {
        if (loadMore) {
            setText("正在加载");
        }
    }
}
