/*
 * Onboarding screen where the user picks groups to join. initData loads the group list from
 * GROUPLIST into the list the adapter shows, and each checkbox writes its state back into its
 * Group. addGroup sends one join request per ticked group the user is not yet in; these run side
 * by side and count down the shared pending counter. The last answer, success or failure, reloads
 * the user from the server, stores it in the application and in preferences, then moves on. Every
 * exit ends in goOn, which opens MainActivity with the find extra passed through and closes this
 * screen.
 */
package net.valmevik.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmevik.app.R;
import net.valmevik.app.adapter.recycler.MyCommonAdapter;
import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;
import net.valmevik.app.application.XCWApplication;
import net.valmevik.app.bean.Group;
import net.valmevik.app.bean.User;
import net.valmevik.app.httpProcessor.HttpCallback;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.httpUrls;
import net.valmevik.app.utils.SharedPreferences;

/**
 * Last onboarding step: the user ticks the groups to join, then goes on to MainActivity.
 */
public class ChooseInterestActivity extends BaseActivity {
    @BindView(R.id.rc_choose_interst)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_group)
    TextView tvAddGroup;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.view_background)
    View viewBackground;
    /**
     * Shared with the adapter; the selection lives in each Group's select flag, not in the views.
     */
    private List<Group> groups = new ArrayList<>();
    private MyCommonAdapter<Group> adapter;
    /**
     * Join requests still waiting for an answer.
     */
    private int pending;

    @Override
    public int getContentView() {
        return R.layout.activity_choose_interest;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCommonAdapter<Group>(this, groups, R.layout.item_interest) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final Group data) {
                holder.setText(R.id.tv_interest_name, data.getName());
                final CheckBox checkBox = holder.getView(R.id.cb_interest);
                // The box is set from the model on every bind, so a recycled row shows the right
                // state.
                checkBox.setChecked(data.isSelect());
                // A fresh listener on each bind replaces the one left on a recycled view, tying
                // the box to the current Group only.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the checked state after the click has toggled it.
                        data.setSelect(checkBox.isChecked());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loading();
        Map<String, String> params = httpUrls.getBaseParam();
        HttpHelper.obtain().get(httpUrls.GROUPLIST, params, new HttpCallback() {
            @Override
            public void onSuccessResult(String result) {
                loadingComplete();
                // The reply is parsed as a JSON array of groups and replaces the list in place.
                List<Group> list = new Gson().fromJson(result, new TypeToken<List<Group>>() {
                }.getType());
                groups.clear();
                groups.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailedResult(String errorMsg) {
                loadingComplete();
                Toast.makeText(ChooseInterestActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins every ticked group the user is not yet in, and goes on once all answers are back.
     */
    @OnClick(R.id.tv_selected)
    public void addGroup() {
        List<Group> chosen = new ArrayList<>();
        for (Group group : groups) {
            // Ticked groups the user already belongs to are skipped; when none remain, the screen
            // moves on without sending any request.
            if (group.isSelect() && !group.isMemeber()) {
                chosen.add(group);
            }
        }
        if (chosen.isEmpty()) {
            goOn();
            return;
        }
        loading();
        // Set before any request goes out, so no answer can reach zero early; e.g. three groups
        // start it at 3, and only the third answer moves on.
        pending = chosen.size();
        for (final Group group : chosen) {
            HashMap<String, String> map = httpUrls.getBaseParam();
            map.put("groupId", group.getSid() + "");
            HttpHelper.obtain().Post(httpUrls.GROUPSADDMEMBER, map, new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    // The group is marked joined, so a later tap on the button does not send it
                    // again.
                    group.setMemeber(true);
                    joined();
                }

                @Override
                public void onFailedResult(String errorMsg) {
                    Toast.makeText(ChooseInterestActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    // A failed join still counts down, so one error does not leave the screen
                    // waiting.
                    joined();
                }
            });
        }
    }

    /**
     * Once all answers are back, reloads the app's user (saved at the nickname step) so it holds
     * the groups joined, then goes on.
     */
    private void joined() {
        pending--;
        // Only the last answer gets past this check; earlier ones just count down.
        if (pending == 0) {
            User user = XCWApplication.getInstance().user;
            // The URL is USERSMESSAGE, then the user's sid, then .js; e.g. sid 7 gives
            // USERSMESSAGE + "7.js".
            HttpHelper.obtain().get(httpUrls.USERSMESSAGE + user.getSid() + ".js", httpUrls.getBaseParam(), new HttpCallback() {
                @Override
                public void onSuccessResult(String result) {
                    // The reloaded user replaces the app-wide one and is saved under "user", so
                    // the next start sees the joined groups.
                    XCWApplication.getInstance().user = new Gson().fromJson(result, User.class);
                    SharedPreferences.saveObject(ChooseInterestActivity.this, "user", XCWApplication.getInstance().user);
                    loadingComplete();
                    goOn();
                }

                @Override
                public void onFailedResult(String errorMsg) {
                    // If the reload fails the old user stays, and the screen moves on anyway.
                    loadingComplete();
                    goOn();
                }
            });
        }
    }

    @OnClick(R.id.tv_skip)
    public void skipActivity() {
        goOn();
    }

    @OnClick(R.id.tv_come_valmevik)
    public void showValmeVik() {
        goOn();
    }

    private void goOn() {
        Intent intent = new Intent(this, MainActivity.class);
        // The find extra is passed through, and is 0 when absent.
        intent.putExtra("find", getIntent().getIntExtra("find", 0));
        startActivity(intent);
        finish();
    }
}
