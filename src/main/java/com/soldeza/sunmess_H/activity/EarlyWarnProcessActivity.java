/*
 * A form for recording how one warning was handled, with an opinion text, an optional photo and a
 * result chosen from a spinner. Tapping the photo view opens the inherited picker. When an upload
 * succeeds, uploadPicSuccess shows the file and stores the returned URL on the view as a tag. save
 * reads that tag, together with the warning ids from the intent and the user id from sp. It posts
 * everything to a fixed endpoint. On status 1 the screen closes with RESULT_OK so
 * EarlyWarnDetailActivity reloads.
 */
package com.soldeza.sunmess_H.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.UploadMediaActivity;
import com.soldeza.sunmess_H.bean.WarnProcessResult;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EarlyWarnProcessActivity extends UploadMediaActivity {
    //界面：处理意见；照片；处理结果；保存

    private EditText etProcessOpinion;
    /**
     * Besides showing the photo, this view carries the uploaded image URL as a tag under
     * R.id.tagKey_imgUrl.
     */
    private ImageView ivAddPic;
    private Spinner sProcessResult;
    private TextView tvSave;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tvSave = (TextView) findViewById(R.id.tv_save);
        etProcessOpinion = (EditText) findViewById(R.id.et_processOpinion);
        ivAddPic = (ImageView) findViewById(R.id.iv_addPic);
        sProcessResult = (Spinner) findViewById(R.id.s_processResult);

        tvSave.setVisibility(View.VISIBLE);
        // The activity is the listener for both views; onClick tells them apart by id.
        tvSave.setOnClickListener(this);

        ivAddPic.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("预警处理");

        // The options come from an array resource. save sends the selected position, not the text,
        // so the order of the array defines the values the server receives.
        fillDataToSpinner(R.array.earlyWarnProcessOptions, sProcessResult);
    }

    private void fillDataToSpinner(int arrayRes, Spinner spinner) {
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, arrayRes, R.layout.spinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save: {
                save();
                break;
            }
            case R.id.iv_addPic: {
                // popWindow comes from the base class. The URL sent on save is whatever
                // uploadPicSuccess last stored on ivAddPic.
                popWindow();
                break;
            }
        }
    }

    private void save() {
        String processOpinion = etProcessOpinion.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces passes.
        if ("".equals(processOpinion)) {
            showShortToast("请输入您的处理意见");
            return;
        }
        String imgUrl = (String) ivAddPic.getTag(R.id.tagKey_imgUrl);
        // No photo uploaded means no tag, so faddImagePic is sent as an empty string and the photo
        // stays optional.
        if (imgUrl == null) {
            imgUrl = "";
        }
        // The result is a zero-based index: the first option is sent as "0" and the third as "2".
        String processResult = String.valueOf(sProcessResult.getSelectedItemPosition());

        // Falls back to an empty string if no user id was ever stored.
        String sysuserid = sp.getString("sysUserId", "");

        String warnId = getIntent().getStringExtra("warnId");
        if (warnId == null) {
            showShortToast("数据异常：fwarnId = null");
            return;
        }
        String warnType = getIntent().getStringExtra("warnType");
        if (warnType == null) {
            showShortToast("数据异常：fwarnType = null");
            return;
        }
        // getIntExtra returns the default 0 when the extra is absent, so 0 is treated as missing.
        int id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            showShortToast("数据异常：fid = null");
            return;
        }

        // The fixed path is appended to the server prefix returned by UrlPrefixUtil.
        String url = UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/dealResultForAppWarnCheckedBillDetail.gx";

        Map<String, String> params = new HashMap<>();
        params.put("fopinion", processOpinion);
        params.put("fresult", processResult);
        params.put("faddImagePic", imgUrl);
        params.put("sysuserid", sysuserid);
        params.put("fwarnId", warnId);
        params.put("fwarnType", warnType);
        params.put("fid", String.valueOf(id));

        LogUtil.i(TAG, "预警处理：params = ", params.toString());

        RemoteDataUtils.post(mActivity, url, params, pd, 0, new StringCallbackImp(mActivity, pd) {
            @Override
            protected void afterFilter(String response, int id) {
                LogUtil.i(EarlyWarnProcessActivity.this.TAG, "预警处理：response = ", response);
                WarnProcessResult warnProcessResult = new Gson().fromJson(response, WarnProcessResult.class);
                String msg = warnProcessResult.getMsg();
                // Only status 1 counts as success. If the server leaves msg empty, a default text
                // is shown for either outcome.
                if (warnProcessResult.getStatus() == 1) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = "处理成功";
                    }
                    showShortToast(msg);

                    //处理成功，回到上个界面
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the form stays open with its input intact, so the user can retry.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "处理失败";
                    }
                    showShortToast(msg);
                }
            }
        });
    }

    @Override
    protected void uploadPicSuccess(String imgUrl, File file) {
        // The local file is loaded rather than the remote URL. With disk and memory caching off, a
        // later photo written to the same file is not served from the cache.
        Glide.with(mActivity)
                .load(file)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivAddPic);
        // Each successful upload overwrites this tag, so save sends only the latest image URL.
        ivAddPic.setTag(R.id.tagKey_imgUrl, imgUrl);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_early_warn_process;
    }
}
