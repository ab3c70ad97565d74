/*
 * Shows the member's profile page and routes its taps to other screens. On view creation it binds
 * the views, shows the logged-in or logged-out header from the stored "isLogin" flag, and requests
 * the member record using the stored member_id. The HTTP success callback saves the raw body in
 * returnString and posts message 0 to MyHandler, which calls refreshUI. refreshUI parses the JSON,
 * writes the profile into the shared Userinfo preferences through editor, then fills name,
 * balance, avatar and verification badges. Every tap goes through onClick, which sends logged-out
 * users to LoginFragment and otherwise opens the screen for the tapped row.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.Activity.ChongzhiActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.R;
import com.landeren.androids.pojo.Member;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.FragmentUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so one onClick serves every registered view and tells
 * them apart by view id.
 */
public class MemberFragment extends Fragment implements View.OnClickListener {
    /**
     * Two alternative header blocks; ChangeUi makes exactly one of rl_person_top_no_login and
     * rl_person_top visible and sets the other to GONE.
     */
    private RelativeLayout rl_title, rl_person_top_no_login, rl_person_top;

    private TextView tv_title, tv_setting, tv_xiaoxi, tv_NiName, tv_UserLv, tv_UserMoney, tv_chongzhi,
            tv_member_fav, tv_member_qiugou_list, tv_member_sellcar_list, tv_member_money_list, tv_member_buy_list;

    /**
     * iv_lv1 to iv_lv4 are the four verification badges, driven by the email, mobile, identity and
     * business authentication flags in that order.
     */
    private ImageView person_logo_no_login, person_logo,
            iv_lv1, iv_lv2, iv_lv3, iv_lv4,
            iv_member_fav, iv_member_qiugou_list, iv_member_sellcar_list, iv_member_money_list, iv_member_buy_list;

    private LinearLayout ll_person_my,
            ll_member_fav, ll_member_qiugou_list, ll_member_sellcar_list, ll_member_money_list, ll_member_buy_list;

    /**
     * Obtained from Userinfo in onCreateView; refreshUI puts every profile field through it and
     * commits once at the end.
     */
    private SharedPreferences.Editor editor;
    private MyHandler myHandler;
    /**
     * Hand-off slot between the HTTP success callback, which writes the raw response, and
     * refreshUI, which parses it after the handler message arrives.
     */
    private String returnString;
    /**
     * Replaced with a fresh Member on every refreshUI call, so no values carry over from an
     * earlier response.
     */
    private Member member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps must stay in this order: the editor and handler have to exist before initData
        // can trigger a callback, and ChangeUi reads layouts that initView binds.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        editor = LanderenApplication.Userinfo.edit();
        initView(view);
        // The header is chosen only here, so a change of login state shows up only when the view
        // is created again.
        ChangeUi();
        initData();
        return view;
    }


    private void initView(View view) {
        // Created first so it exists before initData's callback can post to it; built on the
        // thread running onCreateView, it delivers messages on that thread's looper.
        myHandler = new MyHandler(this);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_xiaoxi = (TextView) view.findViewById(R.id.tv_xiaoxi);

        rl_person_top_no_login = (RelativeLayout) view.findViewById(R.id.rl_person_top_no_login);
        person_logo_no_login = (ImageView) view.findViewById(R.id.person_logo_no_login);
        rl_person_top = (RelativeLayout) view.findViewById(R.id.rl_person_top);
        person_logo = (ImageView) view.findViewById(R.id.person_logo);

        tv_NiName = (TextView) view.findViewById(R.id.tv_NiName);
        tv_UserLv = (TextView) view.findViewById(R.id.tv_UserLv);
        iv_lv1 = (ImageView) view.findViewById(R.id.iv_lv1);
        iv_lv2 = (ImageView) view.findViewById(R.id.iv_lv2);
        iv_lv3 = (ImageView) view.findViewById(R.id.iv_lv3);
        iv_lv4 = (ImageView) view.findViewById(R.id.iv_lv4);
        tv_UserMoney = (TextView) view.findViewById(R.id.tv_UserMoney);
        tv_chongzhi = (TextView) view.findViewById(R.id.tv_chongzhi);

        ll_person_my = (LinearLayout) view.findViewById(R.id.ll_person_my);
        ll_member_fav = (LinearLayout) view.findViewById(R.id.ll_member_fav);
        iv_member_fav = (ImageView) view.findViewById(R.id.iv_member_fav);
        tv_member_fav = (TextView) view.findViewById(R.id.tv_member_fav);

        ll_member_qiugou_list = (LinearLayout) view.findViewById(R.id.ll_member_qiugou_list);
        iv_member_qiugou_list = (ImageView) view.findViewById(R.id.iv_member_qiugou_list);
        tv_member_qiugou_list = (TextView) view.findViewById(R.id.tv_member_qiugou_list);

        ll_member_sellcar_list = (LinearLayout) view.findViewById(R.id.ll_member_sellcar_list);
        iv_member_sellcar_list = (ImageView) view.findViewById(R.id.iv_member_sellcar_list);
        tv_member_sellcar_list = (TextView) view.findViewById(R.id.tv_member_sellcar_list);

        ll_member_money_list = (LinearLayout) view.findViewById(R.id.ll_member_money_list);
        iv_member_money_list = (ImageView) view.findViewById(R.id.iv_member_money_list);
        tv_member_money_list = (TextView) view.findViewById(R.id.tv_member_money_list);

        ll_member_buy_list = (LinearLayout) view.findViewById(R.id.ll_member_buy_list);
        iv_member_buy_list = (ImageView) view.findViewById(R.id.iv_member_buy_list);
        tv_member_buy_list = (TextView) view.findViewById(R.id.tv_member_buy_list);

        // Containers, icons and labels are all registered, so a tap anywhere in a row reaches
        // onClick with the id of whichever view took it.
        rl_title.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        tv_xiaoxi.setOnClickListener(this);
        rl_person_top_no_login.setOnClickListener(this);
        person_logo_no_login.setOnClickListener(this);
        rl_person_top.setOnClickListener(this);
        person_logo.setOnClickListener(this);
        tv_NiName.setOnClickListener(this);
        tv_UserLv.setOnClickListener(this);
        iv_lv1.setOnClickListener(this);
        iv_lv2.setOnClickListener(this);
        iv_lv3.setOnClickListener(this);
        iv_lv4.setOnClickListener(this);
        tv_UserMoney.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);
        ll_person_my.setOnClickListener(this);
        ll_member_fav.setOnClickListener(this);
        iv_member_fav.setOnClickListener(this);
        tv_member_fav.setOnClickListener(this);
        ll_member_qiugou_list.setOnClickListener(this);
        iv_member_qiugou_list.setOnClickListener(this);
        tv_member_qiugou_list.setOnClickListener(this);
        ll_member_sellcar_list.setOnClickListener(this);
        iv_member_sellcar_list.setOnClickListener(this);
        tv_member_sellcar_list.setOnClickListener(this);
        ll_member_money_list.setOnClickListener(this);
        iv_member_money_list.setOnClickListener(this);
        tv_member_money_list.setOnClickListener(this);
        ll_member_buy_list.setOnClickListener(this);
        iv_member_buy_list.setOnClickListener(this);
        tv_member_buy_list.setOnClickListener(this);

    }

    private void ChangeUi() {
        // A missing "isLogin" key reads as false, so a fresh install shows the logged-out header.
        if (!LanderenApplication.Userinfo.getBoolean("isLogin", false)) {
            rl_person_top_no_login.setVisibility(View.VISIBLE);
            rl_person_top.setVisibility(View.GONE);
        } else {
            rl_person_top_no_login.setVisibility(View.GONE);
            rl_person_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The login check comes before the id switch, so for a logged-out user any tap, settings
        // included, opens LoginFragment.
        if (!LanderenApplication.Userinfo.getBoolean("isLogin", false)) {
            // MainActivity.setCheck(1) is called before every fragment switch in this method; keep
            // it paired with each new FragmentUtil.GoToFragment call.
            MainActivity.setCheck(1);
            FragmentUtil.GoToFragment(getActivity(), new LoginFragment());
        } else {
            switch (v.getId()) {
                // These ids are registered but only reach break, so tapping the header, avatar,
                // level text or balance does nothing for a logged-in user.
                case R.id.person_logo:
                case R.id.person_logo_no_login:
                case R.id.rl_person_top:
                case R.id.rl_person_top_no_login:
                case R.id.tv_UserLv:
                case R.id.tv_UserMoney:
                    break;
                case R.id.tv_setting:
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new SettingFragment());
                    break;
                case R.id.tv_chongzhi:
                    // Recharge opens a separate Activity through an Intent instead of swapping
                    // fragments, so setCheck is not called on this path.
                    startActivity(new Intent(getActivity(), ChongzhiActivity.class));
                    break;
                // The badges take clicks but have no action.
                case R.id.iv_lv1:
                case R.id.iv_lv2:
                case R.id.iv_lv3:
                case R.id.iv_lv4:
                    break;
                // Each row lists its container, icon and label ids together so that any part of
                // the row opens the same fragment.
                case R.id.iv_member_fav:
                case R.id.ll_member_fav:
                case R.id.tv_member_fav:
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new MyFavCarFragment());
                    break;
                case R.id.iv_member_qiugou_list:
                case R.id.ll_member_qiugou_list:
                case R.id.tv_member_qiugou_list:
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new MyQiuGouCarFragment());
                    break;
                case R.id.iv_member_sellcar_list:
                case R.id.ll_member_sellcar_list:
                case R.id.tv_member_sellcar_list:
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new MemberSellCarFragment());
                    break;
                case R.id.iv_member_money_list:
                case R.id.ll_member_money_list:
                case R.id.tv_member_money_list:
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new UserMoneyFragment());
                    break;
                case R.id.iv_member_buy_list:
                case R.id.ll_member_buy_list:
                case R.id.tv_member_buy_list:
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new MemberBuyListFragment());
                    break;

            }
        }
    }

    /**
     * Keeps the fragment only through a weak reference; a message that arrives after the fragment
     * was collected is dropped.
     */
    class MyHandler extends Handler {
        WeakReference<MemberFragment> memberFragmentWeakReference;

        public MyHandler(MemberFragment m) {
            memberFragmentWeakReference = new WeakReference<MemberFragment>(m);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberFragment m = memberFragmentWeakReference.get();
            if (m == null) {
                return;
            }
            // Only message 0, the one initData's success callback posts, is handled; any other
            // value is ignored.
            switch (msg.what) {
                case 0:
                    m.refreshUI();

            }
        }
    }

    /**
     * Expects a body like {"code":"ok","msg":...,"data":[{...}]} and reads only the first element
     * of data.
     */
    private void refreshUI() {
        member = new Member();
        try {
            // Every getString below throws JSONException when its key is missing, and the catch
            // returns before any editor call, so a response missing a single field leaves the
            // stored profile and the views as they were.
            JSONObject object = new JSONObject(returnString);
            String code = object.getString("code");
            // The value is discarded, yet a response with no "msg" key still throws and counts as
            // a parse failure.
            object.getString("msg");
            if ("ok".equals(code)) {
                JSONArray jsonArray = object.getJSONArray("data");
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // member_id arrives as a string and is turned into a Long here; it is not written
                // back to the preferences, so the id used for the request stays as stored.
                member.setMemberId(new Long(jsonObject.getString("member_id")));//用户id
                member.setMoney(jsonObject.getString("money"));//资金

                member.setMemberAccess(jsonObject.getString("member_access"));//昵称
                member.setMemberPic(jsonObject.getString("member_pic"));//头像

                member.setMemberName(jsonObject.getString("member_name"));//联系人
                member.setMemberSex(jsonObject.getString("member_sex"));//性别
                member.setMemberQq(jsonObject.getString("member_qq"));//qq
                member.setMemberFax(jsonObject.getString("member_fax"));

                member.setMemberEmail(jsonObject.getString("member_email"));//邮箱

                // The JSON keys spell "provice", and the preference keys below use the same
                // spelling.
                member.setMemberProvinceId(jsonObject.getString("member_provice_id"));//省ID
                member.setMemberProvince(jsonObject.getString("member_provice"));//省
                member.setMemberCityId(jsonObject.getString("member_city_id"));//城市ID
                member.setMemberCity(jsonObject.getString("member_city"));
                member.setMemberXianId(jsonObject.getString("member_xian_id"));
                member.setMemberXian(jsonObject.getString("member_xian"));

                member.setMemberPhone1(jsonObject.getString("member_phone_1"));//电话
                member.setMemberPhone2(jsonObject.getString("member_phone_2"));
                member.setMemberMobile(jsonObject.getString("member_mobile"));//手机
                member.setMemberTypeId(jsonObject.getString("member_type_id"));//公司类型
                member.setMemberShopSmallname(jsonObject.getString("member_shop_smallname"));//公司名
                member.setMemberAddress(jsonObject.getString("member_address"));//地址
                member.setMemberLevel(jsonObject.getString("memberlevel"));//会员等级代码
                member.setMemberLevelText(jsonObject.getString("memberleveltext"));//会员级别

                member.setEmailAuthentication(jsonObject.getString("EmailAuthentication"));
                member.setMobileAuthentication(jsonObject.getString("MobileAuthentication"));
                member.setIdentityAuthentication(jsonObject.getString("IdentityAuthentication"));
                member.setBusinessAuthentication(jsonObject.getString("BusinessAuthentication"));

                member.setMemberWx(jsonObject.getString("member_wx"));


            } else {
                // No member came back (e.g. logged out): the stored profile and the views stay.
                return;
            }
        } catch (JSONException e) {
            // On a parse error the message is logged at verbose level and nothing is stored or
            // shown.
            Log.v("my", e.getMessage());
            return;
        }

        // Preference keys are the JSON key names, so each stored value sits under the name the
        // server used for it.
        editor.putString("member_wx",member.getMemberWx());
        editor.putString("money", member.getMoney());
        editor.putString("member_pic", member.getMemberPic());
        editor.putString("member_name", member.getMemberName());
        editor.putString("member_access", member.getMemberAccess());
        editor.putString("member_sex", member.getMemberSex());
        editor.putString("member_qq", member.getMemberQq());
        editor.putString("member_fax", member.getMemberFax());

        editor.putString("member_email", member.getMemberEmail());

        editor.putString("member_provice", member.getMemberProvince());
        editor.putString("member_city", member.getMemberCity());
        editor.putString("member_provice_id", member.getMemberProvinceId());
        editor.putString("member_city_id", member.getMemberCityId());
        editor.putString("member_xian_id", member.getMemberXianId());
        editor.putString("member_xian", member.getMemberXian());

        editor.putString("member_phone_1", member.getMemberPhone1());
        editor.putString("member_phone_2", member.getMemberPhone2());
        editor.putString("member_mobile", member.getMemberMobile());
        editor.putString("member_type_id", member.getMemberTypeId());
        editor.putString("member_shop_smallname", member.getMemberShopSmallname());
        editor.putString("member_address", member.getMemberAddress());

        editor.putString("memberleveltext", member.getMemberLevelText());
        editor.putString("memberlevel", member.getMemberLevel());

        editor.putString("EmailAuthentication", member.getEmailAuthentication());
        editor.putString("MobileAuthentication", member.getMobileAuthentication());
        editor.putString("IdentityAuthentication", member.getIdentityAuthentication());
        editor.putString("BusinessAuthentication", member.getBusinessAuthentication());
        // commit writes synchronously, so the reads just below see the new values.
        editor.commit();

        // Name, balance and avatar are read back from Userinfo rather than from member, with "" as
        // the default when a key is absent.
        tv_NiName.setText(LanderenApplication.Userinfo.getString("member_access", ""));
        tv_UserMoney.setText(LanderenApplication.Userinfo.getString("money", ""));
        // The avatar URL from member_pic is loaded through the Universal Image Loader singleton
        // into the logged-in header's image.
        ImageLoader.getInstance().displayImage(LanderenApplication.Userinfo.getString("member_pic", ""), person_logo);

        // Each badge appears only when its flag is exactly "1"; for example, email "0" and mobile
        // "1" show iv_lv2 and remove iv_lv1 from the layout.
        isRenZheng(member.getEmailAuthentication(), iv_lv1);
        isRenZheng(member.getMobileAuthentication(), iv_lv2);
        isRenZheng(member.getIdentityAuthentication(), iv_lv3);
        isRenZheng(member.getBusinessAuthentication(), iv_lv4);
        // The level label is shown when at least one of the four flags is "1"; with all four not
        // "1" it becomes INVISIBLE, which keeps its space, while the badges use GONE and give
        // theirs up.
        if (member.getEmailAuthentication().equals("1") ||
                member.getMobileAuthentication().equals("1") ||
                member.getIdentityAuthentication().equals("1") ||
                member.getBusinessAuthentication().equals("1")) {
            tv_UserLv.setVisibility(View.VISIBLE);
        }else {
            tv_UserLv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Compares with equals on the code, so the flag must be non-null; any value other than "1",
     * such as "0" or "", hides the view and frees its space.
     */
    private void isRenZheng(String code, ImageView imageView) {
        if (code.equals("1")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 网络请求user数据
     */
    private void initData() {
        // The member_id sent is whatever Userinfo holds, or "" if it was never stored, and the
        // request goes out whether or not the user is logged in.
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        params.put("token", Constant.TOKEN);
        // The member-info endpoint and the token both come from Constant; the response comes back
        // as a plain String.
        HttpUtil.getInstance().GetData(params, Constant.GET_MEMBERINFO_BY_ID,
                new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String returnInfo) {
                        // The body is not parsed here; it is stored and handed to the handler so
                        // that refreshUI runs on the looper myHandler was built on.
                        returnString = returnInfo;
                        myHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }


}
