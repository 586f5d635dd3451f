/*
 * Converts dp to pixels by density, e.g. 4dp at 2.75 gives 11.
 */
package net.valmevik.app.view;

import android.content.Context;

public class UIUtils {

    public static int dp2px(double dpValue, Context context) {
       float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);

    }
}
