package net.valmevik.app.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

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
            LinearLayout buttons = new LinearLayout(getContext());
            TextView cancelView = newTextView("取消");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDialog().cancel();
                }
            });
            TextView confirmView = newTextView("确定");
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listener.onSelected(getDialog(), picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
            });
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(buttons);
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
