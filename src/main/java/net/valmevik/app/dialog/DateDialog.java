/*
 * Builds a date picker dialog in code: a title row, a platform DatePicker and a cancel/confirm
 * pair, then shows it through the base builder. Confirm reports the picked date to the listener
 * after dismissing; cancel, from the button or the back key, reports onCancel.
 */
package net.valmevik.app.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * Picks a date; the month handed to the listener is 1-based.
 */
public class DateDialog {

    public static final class Builder extends BaseDialogFragment.Builder<DateDialog.Builder> {

        private String title;
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog show() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(newTextView(title));
            final DatePicker picker = new DatePicker(getContext());
            layout.addView(picker);
            addButtons(layout, "取消", "确定", new Runnable() {
                @Override
                public void run() {
                    // DatePicker counts months from 0, so the +1 turns January's 0 into 1 and
                    // December's 11 into 12; year and day pass through unchanged.
                    listener.onSelected(getDialog(), picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
            });
            // The listener is called without a null check in both paths, so setListener must come
            // before the dialog can be confirmed or cancelled.
            addOnCancelListener(new BaseDialog.OnCancelListener() {
                @Override
                public void onCancel(BaseDialog dialog) {
                    listener.onCancel(dialog);
                }
            });
            setContentView(layout);
            return super.show();
        }
    }

    public interface OnListener {
        void onSelected(Dialog dialog, int year, int month, int day);

        void onCancel(Dialog dialog);
    }
}
