/*
 * Builds a small dialog in code with a spinner above a message, centred horizontally and without
 * buttons. The constructor narrows the width to wrap its content, so the window is only as wide as
 * the spinner and the message instead of filling the parent as the base default does.
 */
package net.valmevik.app.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A spinner with a short message, shown while a request runs.
 */
public class WaitDialog {

    public static final class Builder extends BaseDialogFragment.Builder<WaitDialog.Builder> {

        private String message;

        public Builder(FragmentActivity activity) {
            super(activity);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public BaseDialog show() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(new ProgressBar(getContext()));
            layout.addView(newTextView(message));
            setContentView(layout);
            return super.show();
        }
    }
}
