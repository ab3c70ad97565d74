/*
 * Shows a tab bar, the rg_tab radio group, and puts a new fragment into main_frame whenever a tab
 * is checked: HomeFragment for tab_a, BuycarFragment for tab_b, SellcarFragment for tab_c and
 * MemberFragment for tab_d. The group sits in a static field so that setCheck can switch tabs from
 * outside while this activity lives. The back key opens an exit confirmation instead of closing
 * the screen.
 */
package com.landeren.androids.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.landeren.androids.Fragment.BuycarFragment;
import com.landeren.androids.Fragment.HomeFragment;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.Fragment.SellcarFragment;
import com.landeren.androids.R;

import java.util.ArrayList;

public class MainActivity extends  FragmentActivity {
	private FragmentManager mFragmentManager;
	/**
	 * Static so setCheck needs no instance; it is null before onCreate sets it and null again
	 * after onDestroy.
	 */
	public static RadioGroup radioderGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		  	setContentView(R.layout.activity_main);
			mFragmentManager = getSupportFragmentManager();
			InitViewPager();
		   	radioderGroup=(RadioGroup)findViewById(R.id.rg_tab);
			// The listener is attached before check(R.id.tab_a), so selecting the first tab goes
			// through the same replace path as a user tap.
			radioderGroup.setOnCheckedChangeListener(new RadioOnCheckedChangeListener());
			radioderGroup.check(R.id.tab_a);
	}

	/**
	 * Fires RadioOnCheckedChangeListener, which swaps the fragment; with no live MainActivity the
	 * field is null and this throws NullPointerException.
	 */
	public static void setCheck(int id){
		radioderGroup.check(id);
	}

	@Override
	protected void onDestroy() {
		// Clearing it keeps the static field from holding on to the destroyed activity's views.
		radioderGroup = null;
		super.onDestroy();
	}
	
	
	/**
	 * Puts an initial HomeFragment into main_frame before the tab listener is attached.
	 */
	private void InitViewPager() {
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		HomeFragment fragment = new HomeFragment();
		mFragmentTransaction.replace(R.id.main_frame, fragment);
		mFragmentTransaction.commit();
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of a back press opens the dialog, and returning false without
		// calling super keeps the default back handling from running for that event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("您是否要退出二手车城？");
			builder.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Above API level 7 the home screen is brought up in a new task and the
					// process is then ended with System.exit; otherwise restartPackage is used.
					if(Build.VERSION.SDK_INT>7){
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						System.exit(0);
					}else{
						ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	
	
	
	/**
	 * getItem needs 0 <= position < list.size(), which is the value getCount reports.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}
	
	
	/**
	 * Every change builds a new fragment instance, so a tab's fragment state is not kept across
	 * switches; an unmatched id commits an empty transaction.
	 */
	public class RadioOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	    @Override  
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
 	         FragmentTransaction transaction = mFragmentManager.beginTransaction();
             switch(checkedId) {
             case R.id.tab_a:
            	  HomeFragment fragment = new HomeFragment();
        		  transaction.replace(R.id.main_frame, fragment);
        		   
                 break;

             case R.id.tab_b:
            	 BuycarFragment buycarFragment = new BuycarFragment();
    		     transaction.replace(R.id.main_frame, buycarFragment);
        		 
                 break;
                 
             case R.id.tab_c:
            	 SellcarFragment sellcarFragment = new SellcarFragment();
            	 transaction.replace(R.id.main_frame, sellcarFragment);
             
                 break;
                 
             case R.id.tab_d:
            	 MemberFragment memberFragment=new MemberFragment();
            	 transaction.replace(R.id.main_frame, memberFragment);
             
                 break;
                 
             default:                       
                 break;  
                 
             }
             transaction.commit();  
	    }  
	}
	
	


}
