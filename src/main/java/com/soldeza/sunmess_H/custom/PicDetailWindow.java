/*
 * Full-screen popup that loads an image URL with Glide into an ImageView and closes on any tap on
 * its content.
 */
package com.soldeza.sunmess_H.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldeza.sunmess_H.R;

/**
 * 全屏查看投诉图片，点击关闭
 */
public class PicDetailWindow extends PopupWindow {

    public PicDetailWindow(Context context, String imgUrl) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_pic_detail, null);
        ImageView ivPicDetail = (ImageView) view.findViewById(R.id.iv_picDetail);
        // Shows the placeholder until loading ends, scales the image to fit the screen while
        // keeping its aspect ratio, and caches only the downloaded source on disk.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(R.mipmap.placeholder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivPicDetail);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // Both sizes are MATCH_PARENT and the background is opaque black, so the window covers the
        // whole screen; the caller still has to show it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
}
