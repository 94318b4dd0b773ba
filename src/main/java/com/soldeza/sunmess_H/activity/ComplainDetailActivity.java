/*
 * Shows one complaint received as a serializable intent extra, lets the user fill in the disposal
 * result and the reply, and posts them to the server. The keep button posts the update and
 * finishes with RESULT_OK. The send button posts the same update first, and only when the server
 * reports success does send() post the reply as a message; send() finishes the screen on its own
 * success. Tapping the photo opens a picture window over the root view, and back press closes that
 * window before it leaves the screen.
 */
package com.soldeza.sunmess_H.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.NetActivity;
import com.soldeza.sunmess_H.bean.Complain;
import com.soldeza.sunmess_H.bean.Result;
import com.soldeza.sunmess_H.custom.PicDetailWindow;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 客户投诉详情界面
 */
public class ComplainDetailActivity extends NetActivity {

    private TextView tvComplainantName, tvComplainantPhone, tvComplainContent;
    private ImageView ivComplainPhoto;
    private EditText etProcessResult, etComplainReply;
    private TextView tvKeep, tvSend;

    /**
     * Set once in initData from the "complain" extra and read by onClick, save and send; the
     * launching intent must carry it, because it is dereferenced without a null check.
     */
    private Complain complain;

    /**
     * Stays null until the photo is first tapped; onBackPressed checks it before calling
     * isShowing.
     */
    private PicDetailWindow pdWindow;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_complain_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvComplainantName = (TextView) findViewById(R.id.tv_complainantName);
        tvComplainantPhone = (TextView) findViewById(R.id.tv_complainantPhone);
        tvComplainContent = (TextView) findViewById(R.id.tv_complainContent);
        ivComplainPhoto = (ImageView) findViewById(R.id.iv_complainPhoto);
        etProcessResult = (EditText) findViewById(R.id.et_processResult);
        etComplainReply = (EditText) findViewById(R.id.et_complainReply);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        tvSend = (TextView) findViewById(R.id.tv_send);

        ivComplainPhoto.setOnClickListener(this);
        tvKeep.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("投诉详情");
        // ComplainListActivity puts the tapped list item under this same "complain" key.
        complain = (Complain) getIntent().getSerializableExtra("complain");
        tvComplainantName.setText(complain.getFname());
        tvComplainantPhone.setText(complain.getFphone());
        tvComplainContent.setText(complain.getFcontent());
        etProcessResult.setText(complain.getFdisposeResult());
        etComplainReply.setText(complain.getFreply());
        // The image address is the server prefix joined to the complaint's relative path;
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk rather than the resized
        // result.
        Glide.with(mActivity)
                .load(UrlPrefixUtil.getUrlPrefix(mActivity) + complain.getImgUrl())
                .placeholder(R.mipmap.placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivComplainPhoto);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_complainPhoto:
                // The window opens only when a path exists, so a complaint without a photo ignores
                // the tap.
                if (!TextUtils.isEmpty(complain.getImgUrl())) {
                    showPicDetail(UrlPrefixUtil.getUrlPrefix(mActivity) + complain.getImgUrl());
                }
                break;
            case R.id.tv_keep:
                save(false);
                break;
            case R.id.tv_send:
                save(true);
                break;
        }
    }

    /**
     * Each call builds a new window and replaces the field, so onBackPressed only sees the latest
     * one; offset 0,0 with NO_GRAVITY places it at the root view's top-left.
     */
    public void showPicDetail(String imgUrl) {
        pdWindow = new PicDetailWindow(mActivity, imgUrl);
        pdWindow.showAtLocation((View) findViewById(R.id.root), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * isSend picks the path after a successful update: false finishes right away, while true
     * chains into send(). Only the exact empty string is rejected, so text made of spaces passes
     * both checks.
     */
    private void save(final boolean isSend) {
        String processResult = etProcessResult.getText().toString();
        if ("".equals(processResult)) {
            showShortToast("请填写整改结果");
            return;
        }
        String complainReply = etComplainReply.getText().toString();
        if ("".equals(complainReply)) {
            showShortToast("请填写投诉回复");
            return;
        }
        // With no connection the method returns before any request, and the fields keep the user's
        // text.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }
        // fid identifies the record; the disposal result is sent under the name "fcontrol", which
        // is not the name it is read from in initData.
        OkHttpUtils.post()
            .url(UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/updateForAppIvcomplain.gx")
            .addParams("fid", complain.getFid())
            .addParams("fcontrol", processResult)
            .addParams("freply", complainReply)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    pd.show();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.connectError));
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.i(TAG, "保存结果：response = ", response);
                    Result result = new Gson().fromJson(response, Result.class);
                    // Success is the string "true"; any other value, including null, falls to the
                    // failure branch.
                    if ("true".equals(result.getSuccess())) {
                        if (isSend) {
                            // RESULT_OK is set before sending, so the list reloads even if the
                            // send step then fails and the user backs out, because the saved
                            // update has already been stored.
                            setResult(RESULT_OK);
                            send();
                        } else {
                            showShortToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        String msg = result.getFailure();
                        // The server's failure text is shown when present, otherwise a generic
                        // "save failed" message.
                        showShortToast(TextUtils.isEmpty(msg)? "保存失败" : msg);
                    }
                }

                @Override
                public void onAfter(int id) {
                    pd.cancel();
                }
            });
    }

    /**
     * 发送投诉回复
     */
    private void send() {
        // The reply is read again from the field, not passed in by save(), and goes out with the
        // complaint's own phone and content.
        String complainReply = etComplainReply.getText().toString();
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }
        OkHttpUtils.post()
                .url(UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/saveMsgForAppIvcomplain.gx")
                .addParams("fphone", complain.getFphone())
                .addParams("fcontent", complain.getFcontent())
                .addParams("freply", complainReply)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        pd.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "发送结果：response = ", response);
                        Result result = new Gson().fromJson(response, Result.class);
                        // The same "true" string test decides success; on failure the screen stays
                        // open so the user can try again.
                        if ("true".equals(result.getSuccess())) {
                            showShortToast("发送成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String msg = result.getFailure();
                            showShortToast(TextUtils.isEmpty(msg)? "发送失败" : msg);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        pd.cancel();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A first back press only dismisses an open picture window; the next one leaves the
        // screen.
        if (pdWindow != null && pdWindow.isShowing()) {
            pdWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
