/*
 * Builds a vertical list of text rows in code, one per string, with an optional cancel row at the
 * bottom. Choosing a row dismisses the dialog and reports its index and text; the cancel row or
 * the back key cancels it, which reaches onCancel through a cancel listener added during show.
 */
package net.valmevik.app.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices with an optional cancel row.
 */
public class MenuDialog {

    public static final class Builder extends BaseDialogFragment.Builder<MenuDialog.Builder> {

        private List<String> list = new ArrayList<>();
        private String cancel;
        private OnListener<String> listener;

        public Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder setList(List<String> list) {
            // The list is kept by reference and read only in show, so changes made to it before
            // show appear in the menu; it must not be null, since show calls size on it.
            this.list = list;
            return this;
        }

        /**
         * null or "" shows no cancel row.
         */
        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog show() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < list.size(); i++) {
                // Copied into finals for the click listener; tapping the second of ["Edit",
                // "Delete"] reports position 1 and text "Delete".
                final int position = i;
                final String text = list.get(i);
                TextView item = newTextView(text);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing instead of cancelling keeps onCancel from firing when a
                        // choice is made.
                        dismiss();
                        listener.onSelected(getDialog(), position, text);
                    }
                });
                layout.addView(item);
            }
            // With an empty list and no cancel text, the dialog shows with no rows at all.
            if (!TextUtils.isEmpty(cancel)) {
                TextView cancelView = newTextView(cancel);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDialog().cancel();
                    }
                });
                layout.addView(cancelView);
            }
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

    /**
     * T is bounded by String so that raw uses still override onSelected(Dialog, int, String).
     */
    public interface OnListener<T extends String> {
        void onSelected(Dialog dialog, int position, T text);

        void onCancel(Dialog dialog);
    }
}
