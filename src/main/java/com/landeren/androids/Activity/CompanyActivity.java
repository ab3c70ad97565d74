/*
 * Hosts a company screen with three tabs in a radio group, and each tab swaps a fresh fragment
 * into the company frame. onCreate copies the member id (taken from the "car_send_id" extra), the
 * address and the company name into static fields. It then places the home fragment and checks the
 * first tab.
 */
package com.landeren.androids.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.landeren.androids.Fragment.CompanyAboutFragment;
import com.landeren.androids.Fragment.CompanyHomeFragment;
import com.landeren.androids.Fragment.CompanyNewsListFragment;
import com.landeren.androids.R;

public class CompanyActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so each new instance overwrites these values for the whole process and they can be
     * read without a reference to the activity. They become null when the extra is missing.
     */
    public static String memberId = "";
    public static String companyName = "";
    public static String companyAddress = "";
    private FragmentManager mFragmentManager;
    private RadioGroup radioderGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_company);
        memberId = getIntent().getStringExtra("car_send_id");
        companyAddress = getIntent().getStringExtra("address");
        companyName = getIntent().getStringExtra("companyName");
        initFragment();
        radioderGroup = (RadioGroup) findViewById(R.id.rg_tab);
        radioderGroup.setOnCheckedChangeListener(this);
        // RadioGroup.check fires the listener only when the checked id changes, and in that case
        // the home fragment is replaced again by a new instance.
        radioderGroup.check(R.id.tab_a);
    }

    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFransaction = mFragmentManager.beginTransaction();
        Fragment fragmant = new CompanyHomeFragment();
        mFransaction.replace(R.id.company_frame, fragmant);
        mFransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each change builds a new fragment instead of reusing one; an id not listed below commits
        // an empty transaction.
        FragmentTransaction mFransaction = mFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.tab_a:
                mFransaction.replace(R.id.company_frame, new CompanyHomeFragment());
                break;
            case R.id.tab_b:
                mFransaction.replace(R.id.company_frame, new CompanyAboutFragment());
                break;
            case R.id.tab_c:
                mFransaction.replace(R.id.company_frame, new CompanyNewsListFragment());
                break;
        }
        mFransaction.commit();
    }

}
