/*
 * Bottom popup with three buttons that all report to one listener supplied by the caller. The
 * listener has to tell the buttons apart by the clicked view's id and dismiss the window itself,
 * because no click here dismisses it.
 */
package com.soldeza.sunmess_H.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.soldeza.sunmess_H.R;

/**
 * 底部弹出的选择窗口：拍照 / 从相册选择 / 取消
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and as tall as its content; where it appears is decided by the caller's show
        // call.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 可获得焦点并设置背景，点击窗口外或按返回键即关闭
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
