/*
 * When attached to a FindHomeActivity, takes that activity's group and, in initData, requests
 * EXPRS_LISTBYGROUP + group sid + ".js" with the base parameters. Both the URL and the reply or
 * error are only written to the log; nothing is shown in the layout. The two string arguments from
 * newInstance are read back in onCreate.
 */
package net.valmevik.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import net.valmevik.app.R;
import net.valmevik.app.activity.FindHomeActivity;
import net.valmevik.app.bean.Group;
import net.valmevik.app.httpProcessor.HttpHelper;
import net.valmevik.app.httpProcessor.ICallBack;
import net.valmevik.app.httpProcessor.httpUrls;

/**
 * Use the {@link ExperienceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExperienceFragment extends BaseFragment {
  /**
   * Keys under which newInstance stores its two strings in the arguments bundle and onCreate reads
   * them back.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private String mParam1;
  private String mParam2;
  FindHomeActivity findHomeActivity;
  private Group group;

  public ExperienceFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment ExperienceFragment.
   */
  public static ExperienceFragment newInstance(String param1, String param2) {
    ExperienceFragment fragment = new ExperienceFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    // Passing the values through setArguments keeps them with the fragment when the system
    // recreates it, which fields set directly would not survive.
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);

    }


  }


  @Override
  public int getContentView() {
    return R.layout.fragment_experience;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {


    post();

  }

  private void post() {

    HashMap<String, String> map = httpUrls.getBaseParam();
    // post dereferences group, which only onAttach sets, and only when the host is a
    // FindHomeActivity.
    Log.i("JVBKJSDBVSBSB", httpUrls.EXPRS_LISTBYGROUP + group.getSid() + ".js");

    HttpHelper.obtain().get(httpUrls.EXPRS_LISTBYGROUP + group.getSid() + ".js", map, new ICallBack() {
      @Override
      public void onSuccess(String result) {
        Log.i("SDJKNVKSVSBS", result);

      }

      @Override
      public void onFailure(String e) {
        Log.i("SDJKNVKSVSBS", e);

      }
    });

  }


  @Override
  public void onAttach(Activity context) {
    // The group is copied once here, at attach time, so later changes to findHomeActivity.group do
    // not reach this fragment.
    super.onAttach(context);
    if (context instanceof FindHomeActivity) {
      findHomeActivity = (FindHomeActivity) context;
      group = findHomeActivity.group;
    }

  }
}
