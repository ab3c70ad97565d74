/*
 * Lets the user edit the car name held in the shared LanderenApplication.searchCodition. initView
 * pre-fills the box from it, and tapping tv_search writes the box back before navigating, so a
 * later visit here shows the same text.
 */
package com.landeren.androids.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.FragmentUtil;

/**
 * Edits the car name in the shared LanderenApplication.searchCodition, then opens a new
 * BuycarFragment.
 */
public class SearchFragment extends Fragment implements View.OnClickListener{
    private  ImageView btn_back;
    private RelativeLayout rl_title;
    private EditText et_search;
    private TextView tv_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search,container,false);
        initView(view);
        return  view;
    }

    private void initView(View view) {
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        // Copies in only a non-empty stored name, so otherwise the layout's own text or hint is
        // left as it is.
        if (!(TextUtils.isEmpty(LanderenApplication.searchCodition.getCarName()))){
            et_search.setText(LanderenApplication.searchCodition.getCarName());
        }
        tv_search.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.tv_search:
                // Whatever is typed is stored, so an empty box clears the earlier name.
                LanderenApplication.searchCodition.setCarName(et_search.getText().toString());
                // A new BuycarFragment is created on each search; FragmentUtil.GoToFragment
                // decides how it is shown.
                FragmentUtil.GoToFragment(getActivity(), new BuycarFragment());
                break;
        }
    }
}
