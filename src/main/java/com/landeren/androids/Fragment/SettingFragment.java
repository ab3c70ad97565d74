/*
 * Settings screen that routes every tap to one onClick by view id. initView finds the views and
 * registers this fragment as the listener on each; onClick then pops the back stack, logs out,
 * opens in-app activities with a slide animation, or opens web pages in another app through
 * ACTION_VIEW intents. Logging out edits the shared user preferences and then switches to
 * MemberFragment.
 */
package com.landeren.androids.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.Activity.AboutActivity;
import com.landeren.androids.Activity.SetPasswordActivity;
import com.landeren.androids.Activity.SetUserActivity;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.Constant;
import com.landeren.androids.utils.FragmentUtil;

/**
 * 设置
 */

public class SettingFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rl_title;
    private TextView tv_title;
    private ImageView btn_back;
    private LinearLayout ll_set_password;
    private LinearLayout ll_set_usermess;
    private LinearLayout ll_set_profile;
    private LinearLayout ll_set_profile2;
    private LinearLayout ll_set_profile3;
    private LinearLayout ll_set_profile4;
    private TextView exit;

    private void initView(View view) {

        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        ll_set_password = (LinearLayout) view.findViewById(R.id.ll_set_password);
        ll_set_usermess = (LinearLayout) view.findViewById(R.id.ll_set_usermess);
        ll_set_profile = (LinearLayout) view.findViewById(R.id.ll_set_profile);
        ll_set_profile2 = (LinearLayout) view.findViewById(R.id.ll_set_profile2);
        ll_set_profile3 = (LinearLayout) view.findViewById(R.id.ll_set_profile3);
        ll_set_profile4 = (LinearLayout) view.findViewById(R.id.ll_set_profile4);
        exit = (TextView) view.findViewById(R.id.exit);

        // rl_title and tv_title get the listener too, but onClick has no case for their ids, so
        // taps on them do nothing.
        rl_title.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ll_set_password.setOnClickListener(this);
        ll_set_usermess.setOnClickListener(this);
        ll_set_profile.setOnClickListener(this);
        ll_set_profile2.setOnClickListener(this);
        ll_set_profile3.setOnClickListener(this);
        ll_set_profile4.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Pops the top entry of the hosting activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.exit:
                // isLogin is always set to false. When isRember is true only that flag changes and
                // every other stored value stays. Otherwise the editor is also cleared; since
                // SharedPreferences applies clear() before the puts of the same commit, the stored
                // result is just isLogin=false. commit() writes synchronously, so the values are
                // stored before the switch to MemberFragment.
                SharedPreferences.Editor editor = LanderenApplication.Userinfo.edit();
                if (LanderenApplication.Userinfo.getBoolean("isRember", false)) {
                    editor.putBoolean("isLogin", false);
                    editor.commit();
                } else {
                    editor.putBoolean("isLogin", false);
                    editor.clear();
                    editor.commit();
                }
                FragmentUtil.GoToFragment(getActivity(),new MemberFragment());
                break;
            case R.id.ll_set_password:
                startActivity(new Intent(getActivity(), SetPasswordActivity.class));
                // Must follow startActivity directly so the slide animation applies to the
                // activity just started; the same holds for the other two rows that use it.
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ll_set_usermess:
                startActivity(new Intent(getActivity(), SetUserActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ll_set_profile:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW with a web Uri lets the system choose an installed app, usually a
                // browser, to open the page outside this app. The next two rows do the same with
                // another fixed address and with Constant.PING_GU_SHI.
                Uri uri = Uri.parse("http://dealers.usedcars.example");
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.ll_set_profile2:
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                Uri uri2 = Uri.parse("http://franchise.usedcars.example");
                intent2.setData(uri2);
                startActivity(intent2);
                break;
            case R.id.ll_set_profile3:
                Intent intent3 = new Intent();
                intent3.setAction(Intent.ACTION_VIEW);
                Uri uri3 = Uri.parse(Constant.PING_GU_SHI);
                intent3.setData(uri3);
                startActivity(intent3);
                break;
            case R.id.ll_set_profile4:
                // The last row stays inside the app, opening AboutActivity with the same slide
                // animation.
                startActivity(new Intent(getActivity(), AboutActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;


        }

    }

}
