/*
 * Template for fragments: onCreateView uses the view returned by initView and ignores the inflater
 * and container. initData runs only once the host activity has been created, after that view
 * exists.
 */
package com.soldeza.sunmess_H.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    /**
     * 当Fragment被创建完成时回调此方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return initView();
    }

    /**
     * 初始化布局， 必须实现此方法，且返回View对象
     *
     * @return
     */
    public abstract View initView();

    /**
     * 当Activity被创建完成时回调此方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    public abstract void initData();
}
