/*
 * Shows one sub-user as a raised card: a name, a description, a round photo, an optional title and
 * a chat button. The constructors inflate the card and bind its views. Callers then fill it
 * through the setters and wire the button with showChat. Tapping the button may post a friend
 * request, and it opens ChatActivity straight away without waiting for that request to return.
 */
package net.valmevik.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.activity.ChatActivity;
import net.valmevik.app.bean.GroupDetail;
import net.valmevik.app.bean.SubUser;
import net.valmevik.app.event.UiEvent;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;

import org.greenrobot.eventbus.EventBus;

public class SubUserView extends CardView {
    private TextView tvName;
    private TextView tvDesp;
    private CircleImageView circleImageView;
    private Context mContext;
    private View view;
    private TextView tvChat;
    TextView title;


    /**
     * Uses the app icon as both the placeholder and the error image, so a broken URL still shows
     * the icon.
     */
    public void setPhoto(String picUrl) {

            if (!TextUtils.isEmpty(picUrl)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.appicon)
                        .error(R.mipmap.appicon);
                Glide.with(mContext)
                        .load(picUrl)
                        .apply(options)
                        .into(circleImageView);

            } else {
                // A null or empty URL loads the app icon resource directly rather than asking
                // Glide to load an empty source.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.appicon)
                        .error(R.mipmap.appicon);
                Glide.with(mContext)
                        .load(R.mipmap.appicon)
                        .apply(options)
                        .into(circleImageView);

            }


    }

    /**
     * Every constructor needs API 21, because init calls View.setElevation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubUserView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        // Uses the same 4dp depth for the card elevation and the view elevation.
        setCardElevation(UIUtils.dp2px(4, mContext));

        setElevation(UIUtils.dp2px(4, mContext));
        // Passing this as the parent attaches the layout to the card, so the view found here is
        // the card itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.sub_item_layout, this);
        tvName = view.findViewById(R.id.tv_subuser_name);
        tvDesp = view.findViewById(R.id.tv_subuser_text);
        circleImageView = view.findViewById(R.id.cv_subuser_photo);
        tvChat = view.findViewById(R.id.tv_sub_chat);
        title = view.findViewById(R.id.tv_contri_title);


    }

    public void setName(String name){
        // String concatenation turns a null name into the text "null" instead of throwing.
        tvName.setText(""+name);
    }

    public void setDes(String des){
        // Treats both an empty value and the literal string "null" as missing and shows a fixed
        // fallback text instead.
        if (TextUtils.isEmpty(des)||des.equals("null")){
            tvDesp.setText("你不是一个人");
        }else {
            tvDesp.setText(des);

        }
    }

    /**
     * Replaces any earlier click listener on the chat button, so only the last call's item is
     * used.
     */
    public  void showChat(final SubUser item, final GroupDetail groupDetail){
        tvChat.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends the friend request before opening the chat; a null item skips the
                    // request and the chat extras alike.
                    if (item!=null){
                        addFriend(item);
                    }
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    // The GroupDetail extra is always put as null, whatever groupDetail is passed.
                    bundle.putSerializable("GroupDetail", null);
                    intent.putExtras(bundle);
                    if (item!=null){
                        // Concatenation makes the id a string, e.g. a sid of 42 becomes "42".
                        intent.putExtra("targetId",""+item.sid);
                        intent.putExtra("conv_title",""+item.name);

                    }


                    intent.putExtra("targetAppKey", "");
                    mContext.startActivity(intent);
                }
            });

    }



    /**
     * Posts to the add-friend URL with the sid appended, sending the base parameters from
     * httpUrls.
     */
    private void addFriend(SubUser item) {
        Map<String, String> params =  httpUrls.getBaseParam();
        HttpHelper.obtain().Post( httpUrls.FRIENDS_ADD+item.sid,
                params,
                new HttpCallback() {
                    @Override
                    public void onSuccessResult(String result) {
                        // Posting the event sticky lets a subscriber that registers later still
                        // receive the friend-list refresh.
                        EventBus.getDefault().postSticky(new UiEvent.RefreshFriend());
                    }

                    @Override
                    public void onFailedResult(String result) {
                        // Shows the server's failure text, or "null" if there is none, as a short
                        // toast.
                        Toast.makeText(mContext,""+result,Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * A non-empty title is shown and set; an empty or null one hides the view.
     */
    public void setTitle(String str){
        if (!TextUtils.isEmpty(str)){
            title.setVisibility(VISIBLE);
            title.setText(""+str);
        }else {
            title.setVisibility(GONE);

        }

    }
}
