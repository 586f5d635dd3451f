/*
 * Toolbar settings: title by resource id or text, and a back icon shown by default.
 */
package net.valmevik.app.pickerimage;

import net.valmevik.app.R;

public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;

    public int navigateId = R.drawable.back;
    public boolean isNeedNavigate = true;
}
