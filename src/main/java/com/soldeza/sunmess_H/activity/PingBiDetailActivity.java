/*
 * Fetches averaged scores for the current refectory and draws them as three bars in a
 * HistogramView, marking whichever bar the user touches. loadData posts the refectory id from
 * preferences and shows cpDialog from onBefore until onAfter. It passes the three averages to the
 * view only when all are present. The touch listener maps the x coordinate to a bar index and
 * hands the view a one-hot flag array.
 */
package com.soldeza.sunmess_H.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.NPBXQBean;
import com.soldeza.sunmess_H.custom.HistogramView;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class PingBiDetailActivity extends BaseActivity {
    private ProgressDialog cpDialog;
    private HistogramView histogramView;
    /**
     * Last loaded averages in caise, hygiene, service order; null until a response with all three
     * arrives.
     */
    private float[] data;
    /**
     * One flag per bar with at most one set to 1, marking the touched bar; the same array is
     * passed to setText on every hit.
     */
    private int text[] = {0, 0, 0};

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ping_bi_detail;
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);
        histogramView = (HistogramView) findViewById(R.id.histogram);
        cpDialog = ProgressDialog.create(mActivity, "");
    }

    @Override
    protected void initData(Bundle mBundle) {
        setTitle("综合评比结果");
        loadData();

        histogramView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Positions are derived from quarters of the width minus padding: in a 430 px
                // view, width is 400 and pl is 100, so bar i centres at pl * (i + 1) + 30.
                int padding = 30;
                int width = v.getWidth() - padding;
                int pl = width / 4;
                int xPosition = (int) event.getX();

                for (int i = 0; i < 3; i++) {
                    //如果在有效的X范围内
                    if (xPosition > pl * (1 + i) + padding - padding
                            && xPosition < pl * (1 + i) + padding + padding) {
                        text[i] = 1;

                        for (int j = 0; j < 3; j++) {
                            if (i != j) text[j] = 0;
                        }
                        histogramView.setText(text);
                    }
                }

                // Returning true consumes every touch event, so down, move and up each rerun the
                // hit test and dragging moves the mark.
                return true;
            }
        });
    }

    private void loadData() {
        String frefectoryId = sp.getString("frefectoryId", "");

        // Without a connection no request is made and the histogram stays empty.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }

        OkHttpUtils.post().url(UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/avgForAppIvappraise.gx")
                .addParams("frefectoryId", frefectoryId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        cpDialog.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "综合评比结果：response = ", response);
                        Gson gson = new Gson();
                        NPBXQBean npbxqBean = gson.fromJson(response, NPBXQBean.class);
                        Float fcaisePoint = npbxqBean.getFcaisePoint();
                        Float fhygienePoint = npbxqBean.getFhygienePoint();
                        Float fservicePoint = npbxqBean.getFservicePoint();

                        // If any average is missing, nothing is drawn at all, not even the bars
                        // that have values.
                        if (fcaisePoint == null || fhygienePoint == null || fservicePoint == null) {
                            showShortToast("暂无数据");
                        } else {
                            data = new float[]{fcaisePoint, fhygienePoint, fservicePoint};
                            histogramView.setProgress(data);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        cpDialog.cancel();
                    }
                });
    }
}
