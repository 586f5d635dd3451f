/*
 * Builds a message dialog in code: an optional title row, the message, and a button row from the
 * base builder whose confirm calls onConfirm and whose cancel, like the back key, calls onCancel.
 * Both button labels have defaults and can be replaced before show.
 */
package net.valmevik.app.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;

/**
 * A message with a confirm and a cancel button.
 */
public class MessageDialog {

    public static final class Builder extends BaseDialogFragment.Builder<MessageDialog.Builder> {

        private String title;
        private String message;
        private String confirm = "确定";
        private String cancel = "取消";
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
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
            // A null or empty title leaves out the title row, while the message row is added
            // whatever its value.
            if (!TextUtils.isEmpty(title)) {
                layout.addView(newTextView(title));
            }
            layout.addView(newTextView(message));
            // The argument order puts the cancel label on the left button and the confirm label on
            // the right.
            addButtons(layout, cancel, confirm, new Runnable() {
                @Override
                public void run() {
                    // Runs after the base builder has dismissed the dialog, so the listener
                    // receives a dialog that is already closing.
                    listener.onConfirm(getDialog());
                }
            });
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
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
