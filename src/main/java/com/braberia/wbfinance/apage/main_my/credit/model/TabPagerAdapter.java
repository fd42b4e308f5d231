/*
 * Pages a caller-supplied fragment list through FragmentStatePagerAdapter and titles the tabs from
 * a fixed array of three names. The count follows the list size while titles are indexed directly,
 * so a list longer than three makes getPageTitle go out of range.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

//ViewPager适配器  
public class TabPagerAdapter extends FragmentStatePagerAdapter {  
	private String[] titles = {"积分账单","积分兑换","积分获取"};
	private List<Fragment> fragments;
	
	public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments) {  
        super(fm);  
        this.fragments = fragments;
    }  
    
    @Override  
    public Fragment getItem(int position) {  
        return fragments.get(position);  
    }  
   
    @Override  
    public int getCount() {  
        return fragments.size();  
    }  
    
    @Override  
    public CharSequence getPageTitle(int position) {   
        return titles[position];  
    }    
}
