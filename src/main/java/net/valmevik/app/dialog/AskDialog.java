/*
 * Builds a bottom sheet on top of BaseDialogFragment.Builder that offers two ways to open
 * AskActivity. Each constructor inflates ask_dialog, slides it in from the bottom at full width
 * and 224 dp high, and wires three views. tv_moods starts AskActivity with extra "ask" set to 1
 * and tv_asks with 0, while iv_clearn only closes the sheet. The second constructor also passes a
 * "groupId" extra. Every option dismisses the sheet after acting.
 */
package net.valmevik.app.dialog;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import net.valmevik.app.R;
import net.valmevik.app.activity.AskActivity;
import net.valmevik.app.view.UIUtils;

public class AskDialog {

	public static final class Builder
			extends BaseDialogFragment.Builder<AskDialog.Builder> {

		/**
		 * The activity this Builder was made for; its click listeners start AskActivity from it.
		 */
		private FragmentActivity mActivity;

		public Builder(FragmentActivity context) {
			super(context);
			mActivity = context;
			// Set first so the findViewById calls below can find the views inside ask_dialog.
			setContentView(R.layout.ask_dialog);
			setAnimStyle(R.style.BottomAnimStyle);
			setGravity(Gravity.BOTTOM);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// Height is passed in pixels, converted from 224 dp through UIUtils.dp2px with this
			// activity.
			setHeight(UIUtils.dp2px(224.0, mActivity));

			findViewById(R.id.tv_moods).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mActivity, AskActivity.class);
					// The two options differ only in this extra: 1 here, 0 for tv_asks.
					intent.putExtra("ask", 1);
					mActivity.startActivity(intent);
					// Dismissing after starting the activity means the sheet is already gone when
					// the user comes back.
					dismiss();
				}
			});
			findViewById(R.id.tv_asks).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					 Intent intent = new Intent(mActivity, AskActivity.class);
		                intent.putExtra("ask", 0);
                        mActivity.startActivity(intent);
						dismiss();
				}
			});
			// Close button: dismisses without starting anything.
			findViewById(R.id.iv_clearn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		}

        /**
         * Same sheet as the one-argument constructor, but both options also forward groupId, which
         * is final so the listeners can capture it.
         */
        public Builder(final FragmentActivity context, final String groupId) {
            super(context);
            mActivity = context;
            setContentView(R.layout.ask_dialog);
            setAnimStyle(R.style.BottomAnimStyle);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(UIUtils.dp2px(224.0, mActivity));

            findViewById(R.id.tv_moods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

					Intent intent = new Intent(mActivity, AskActivity.class);
					intent.putExtra("ask", 1);
					// AskActivity receives the group together with the "ask" choice.
					intent.putExtra("groupId", groupId);
                    mActivity.startActivity(intent);
                    dismiss();
                }
            });
            findViewById(R.id.tv_asks).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, AskActivity.class);
                    intent.putExtra("ask", 0);
                    intent.putExtra("groupId", groupId);
                    mActivity.startActivity(intent);
                    dismiss();
                }
            });
            findViewById(R.id.iv_clearn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }

    }
}
