package net.valmevik.app.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.valmevik.app.R;

/**
 * The page behind the hidden ask tab; the ask dialog is used instead, so it only holds its views.
 */
public class AskQuestionsFragment extends BaseFragment {
    @BindView(R.id.tv_app_title)
    TextView tvAppTitle;
    @BindView(R.id.tv_app_right)
    TextView tvAppRight;
    @BindView(R.id.ed_ask)
    EditText edAsk;
    @BindView(R.id.iv_ask_pic)
    ImageView ivAskPic;
    @BindView(R.id.butn_ask_pic)
    ImageView butnAskPic;
    @BindView(R.id.iv_app_left)
    ImageView ivAppLeft;

    @Override
    public int getContentView() {
        return R.layout.fragment_ask_questions;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_app_right)
    public void next() {
    }

    @OnClick(R.id.butn_ask_pic)
    public void setPic() {
    }
}
