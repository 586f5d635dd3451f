/*
 * Provides the builder base that every dialog here extends. A subclass builds a layout, passes it
 * to setContentView and calls super.show, which sets the content, then a white background,
 * gravity, size and optional animation, and finally shows the dialog. The BaseDialog is created up
 * front, so listeners added before show belong to the dialog that appears.
 */
package net.valmevik.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.valmevik.app.view.UIUtils;

/**
 * Holds the Builder shared by the app's dialogs: content view, window placement and listeners.
 */
public class BaseDialogFragment {

    /**
     * The type parameter is the concrete builder, so the chained setters declared here return the
     * subclass type and the subclass's own setters can follow them in one chain.
     */
    public static class Builder<B extends Builder<B>> {

        private final FragmentActivity activity;
        private final BaseDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 means no animation style was chosen; show then leaves the window's default animations
         * alone.
         */
        private int animStyle;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.dialog = new BaseDialog(activity);
        }

        protected FragmentActivity getContext() {
            return activity;
        }

        protected BaseDialog getDialog() {
            return dialog;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflates with a null parent, so the root layout params are not applied; the window
            // size comes from width and height in show instead.
            return setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
        }

        public B setContentView(View view) {
            contentView = view;
            return self();
        }

        public B setAnimStyle(@StyleRes int style) {
            animStyle = style;
            return self();
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return self();
        }

        public B setWidth(int width) {
            this.width = width;
            return self();
        }

        public B setHeight(int height) {
            this.height = height;
            return self();
        }

        /**
         * Reads from the content view, so it throws NullPointerException until a content view is
         * set; the code-built dialogs here set theirs inside show.
         */
        public View findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public B addOnShowListener(BaseDialog.OnShowListener listener) {
            dialog.addOnShowListener(listener);
            return self();
        }

        public B addOnCancelListener(BaseDialog.OnCancelListener listener) {
            dialog.addOnCancelListener(listener);
            return self();
        }

        public B addOnDismissListener(BaseDialog.OnDismissListener listener) {
            dialog.addOnDismissListener(listener);
            return self();
        }

        public BaseDialog show() {
            // The content is set before the window is configured, and dialog.show comes last, so
            // the window already has its background, gravity, size and animation when it appears.
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(gravity);
            window.setLayout(width, height);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            dialog.show();
            return dialog;
        }

        /**
         * A padded, centred row of text, used by the dialogs that build their views in code.
         */
        protected TextView newTextView(CharSequence text) {
            TextView view = new TextView(activity);
            int padding = UIUtils.dp2px(14, activity);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setTextColor(Color.DKGRAY);
            view.setText(text);
            return view;
        }

        /**
         * A cancel and a confirm button side by side under the content: cancel cancels the dialog,
         * confirm dismisses it before it runs onConfirm.
         */
        protected void addButtons(LinearLayout layout, String cancel, String confirm, final Runnable onConfirm) {
            LinearLayout buttons = new LinearLayout(activity);
            TextView cancelView = newTextView(cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel runs the cancel listeners and then dismisses, as the platform Dialog
                    // does.
                    getDialog().cancel();
                }
            });
            TextView confirmView = newTextView(confirm);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismiss rather than cancel, so confirming fires only dismiss listeners and
                    // never the cancel listeners the dialogs register; the dialog is already
                    // closing when onConfirm runs.
                    dismiss();
                    onConfirm.run();
                }
            });
            // Both buttons get width 0 and weight 1, so they split the row equally, with cancel on
            // the left and confirm on the right.
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(buttons);
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // Unchecked, but it holds as long as each subclass passes itself as B, as every
            // builder here does.
            return (B) this;
        }
    }
}
