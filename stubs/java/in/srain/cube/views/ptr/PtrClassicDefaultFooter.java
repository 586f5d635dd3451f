// Stand-in for Ultra-PTR (load-more variant, not served): a text footer for pull-up load-more.
package in.srain.cube.views.ptr;

import android.content.Context;

public class PtrClassicDefaultFooter extends PtrClassicDefaultHeader {

    public PtrClassicDefaultFooter(Context context) {
        super(context, "上拉加载", "正在加载", true);
    }
}
