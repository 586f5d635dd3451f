/*
 * Builds a bottom sheet in code listing one row per Platform value, under a header of the logo and
 * the title. Tapping a platform dismisses the sheet and hands the stored title, description, URL
 * and listener to UmengShare.share for that platform; the cancel row only dismisses.
 */
package net.valmevik.app.dialog;

import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.valmevik.app.R;
import net.valmevik.app.umeng.Platform;
import net.valmevik.app.umeng.UmengShare;
import net.valmevik.app.view.UIUtils;

/**
 * Lists the share platforms; choosing one shares the link through UmengShare.
 */
public class ShareDialog {

    public static final class Builder extends BaseDialogFragment.Builder<ShareDialog.Builder> {

        private String title;
        private String description;
        private String url;
        private int logo;
        private UmengShare.OnShareListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            // These are set in the constructor as defaults, so a caller can still change the
            // gravity or animation later in the chain before show.
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.BottomAnimStyle);
        }

        public Builder setShareTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setShareUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setShareLogo(@DrawableRes int logo) {
            this.logo = logo;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog show() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout header = new LinearLayout(getContext());
            header.setGravity(Gravity.CENTER);
            ImageView logoView = new ImageView(getContext());
            // The logo is shown only here in the header and is not passed to the share call.
            logoView.setImageResource(logo);
            int size = UIUtils.dp2px(32, getContext());
            // A square whose side comes from UIUtils.dp2px(32, ...), placed to the left of the
            // title in the centred horizontal header.
            header.addView(logoView, new LinearLayout.LayoutParams(size, size));
            header.addView(newTextView(title));
            layout.addView(header);
            // Rows follow the declaration order of Platform, so adding a constant adds a row here
            // with no other change.
            for (final Platform platform : Platform.values()) {
                TextView item = newTextView(platform.getLabel());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // getContext is the activity the builder was created with; the share
                        // values are read when the row is tapped, not when the sheet is built.
                        UmengShare.share(getContext(), platform, title, description, url, listener);
                    }
                });
                layout.addView(item);
            }
            TextView cancelView = newTextView("取消");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses rather than cancels, so cancel listeners added to this builder
                    // hear only the back key, not this row.
                    dismiss();
                }
            });
            layout.addView(cancelView);
            setContentView(layout);
            return super.show();
        }
    }
}
