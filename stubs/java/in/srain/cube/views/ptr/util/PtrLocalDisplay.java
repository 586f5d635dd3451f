// Stand-in for Ultra-PTR (load-more variant, not served): dp to pixel conversion.
package in.srain.cube.views.ptr.util;

import android.content.res.Resources;

public class PtrLocalDisplay {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
