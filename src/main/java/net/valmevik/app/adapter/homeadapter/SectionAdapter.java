/*
 * Binds Contribution items through BaseMultiItemQuickAdapter, which picks one of two row layouts
 * by item type. For each bound row, convert attaches three click listeners to view ids that belong
 * to that layout. Each listener starts LoveActivity, HelpActivity or ExperienceActivity through
 * the stored Context.
 */
package net.valmevik.app.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.valmevik.app.R;
import net.valmevik.app.activity.ExperienceActivity;
import net.valmevik.app.activity.HelpActivity;
import net.valmevik.app.activity.LoveActivity;
import net.valmevik.app.bean.Contribution;

public class SectionAdapter extends BaseMultiItemQuickAdapter<Contribution, BaseViewHolder> {
    private List<Contribution> mDatas;
    /**
     * Assigned once in the constructor; every click listener builds its Intent from it and calls
     * its startActivity.
     */
    public Context mContext;
    public SectionAdapter(List<Contribution> objects,Context context) {
        super(objects);
        mContext = context;
        mDatas  = objects;
        // A Contribution must report TEXT or IMG to get one of these two layouts.
        addItemType(Contribution.TEXT, R.layout.fragment_contribution_item);
        addItemType(Contribution.IMG, R.layout.fragment_contribution_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contribution item) {
        // The view type comes from the type each item reports, mapped to a layout by addItemType.
        // TEXT rows get listeners on the ids ending in 1 and IMG rows on those ending in 2, since
        // each layout has its own ids. A type that matches neither case leaves its row with no
        // listeners.
        switch (helper.getItemViewType()){
            case Contribution.TEXT:
                helper.setOnClickListener(R.id.dt_contri_item_heart1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent carries no extras, so the opened screen cannot tell which row
                        // was tapped; the other five listeners work the same way.
                        Intent intent = new Intent(mContext, LoveActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.dt_contri_item_help1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HelpActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.dt_contri_item_jingli1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ExperienceActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // Without this break a TEXT row would fall into the IMG case and look up ids from
                // the other layout.
                break;
            case Contribution.IMG:
            {
                // These are the same three targets as the TEXT case, bound to the second layout's
                // view ids.
                helper.setOnClickListener(R.id.dt_contri_item_heart2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LoveActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                helper.setOnClickListener(R.id.dt_contri_item_help2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HelpActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.dt_contri_item_jingli2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ExperienceActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

}
