// Stand-in for Ultra-PTR (load-more variant, not served): a text header for pull-down refresh.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * Only a centred line of text; the library's header also shows an arrow, a progress spinner and
 * the last update time.
 */
public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {
    private final String idleText;
    private final String busyText;
    private final boolean forLoadMore;

    public PtrClassicDefaultHeader(Context context) {
        this(context, "下拉刷新", "正在刷新", false);
    }

    PtrClassicDefaultHeader(Context context, String idleText, String busyText, boolean forLoadMore) {
        super(context);
        this.idleText = idleText;
        this.busyText = busyText;
        this.forLoadMore = forLoadMore;
        setGravity(Gravity.CENTER);
        setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        setText(idleText);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(idleText);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore) {
        if (loadMore == forLoadMore) {
            setText(busyText);
        }
    }
}
