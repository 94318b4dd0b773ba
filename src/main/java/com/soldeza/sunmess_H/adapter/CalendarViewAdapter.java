/*
 * Pages endlessly through a small fixed array of views by mapping each pager position to an array
 * slot with position % views.length.
 */
package com.soldeza.sunmess_H.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager适配器
 * 
 */
public class CalendarViewAdapter extends PagerAdapter{
	   private View[] views;  
	   public CalendarViewAdapter(View[] views) {  
	       this.views = views;  
	   }  
	  
	   @Override  
	   public int getCount() {  
	        return Integer.MAX_VALUE; // 近似无限翻页，页面视图循环复用
	   }  
	    
	   @Override  
	   public Object instantiateItem(ViewGroup container, int position) {  
	       ViewPager viewPager = (ViewPager) container;  
	       // A view can have only one parent, so once all views are attached, the one for this
	       // slot is detached before it is re-added. For example, with 3 views, position 7 uses
	       // views[1].
	       if(viewPager.getChildCount() == views.length){
	           viewPager.removeView(views[position%views.length]);  
	       }
	       viewPager.addView(views[position%views.length],0);
	       return views[position%views.length];  
	   }  
	  
	   @Override  
	   public boolean isViewFromObject(View arg0, Object arg1) {  
	       // Each page object is the view itself, so an identity comparison is enough.
	       return (arg0 == (View)arg1);  
	   }  
	   @Override  
	   public void destroyItem(ViewGroup container, int position, Object object) {  
	       ViewPager viewPager = (ViewPager) container;  
	       viewPager.removeView(container);  
	   }  
	  
	     
	   public View[] getAllItems(){  
	       // Returns the adapter's own array, not a copy.
	       return views;  
	   }  
	}
