/*
 * Shows live video from four consecutive channels of a logged-in recorder in a two-by-two grid of
 * PlaySurfaceView tiles, with tile i playing channel currChan + i. The session handle and channel
 * range come in as intent extras. Paging relaunches this activity with currChan moved by four.
 * Back navigation stops every tile, logs the session out and cleans up the SDK. The isPlaying flag
 * makes stop and restart idempotent across skip, onStop and onStart, and every tile's click
 * listener shares isFullScreen to enlarge one tile or return to the grid.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.custom.PlaySurfaceView;
import com.soldeza.sunmess_H.util.DensityUtil;
import com.hikvision.netsdk.HCNetSDK;

/**
 * 监控
 */

public class MonitorActivity extends BaseActivity {
    /**
     * Shared by all four tile listeners: true while one tile is enlarged and the other three are
     * hidden.
     */
    private boolean isFullScreen = false;
    /**
     * SDK session handle; -1 when no extra was passed. Paging hands it on unchanged, and only
     * upNav logs it out.
     */
    private int userID;
    private int startChan;
    private int chanNum;
    /**
     * First channel of the current page of four; startChan is the device's lowest channel number
     * and chanNum its channel count.
     */
    private int currChan;

    private TextView tvLast;
    private TextView tvNext;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);
        tvLast = (TextView) findViewById(R.id.tv_last);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvLast.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle mBundle) {
        setTitle("监控");

        userID = getIntent().getIntExtra("userID", -1);
        chanNum = getIntent().getIntExtra("chanNum", 0);
        startChan = getIntent().getIntExtra("startChan", 1);
        currChan = getIntent().getIntExtra("currChan", 1);

        if (currChan > startChan) {
            tvLast.setVisibility(View.VISIBLE);
        }

        // Next is shown while channels remain past this page: with startChan 1 and chanNum 9,
        // currChan 1 gives 9 > 4 and currChan 5 gives 9 > 8, so Next shows, while currChan 9 gives
        // 9 > 12, so it stays hidden.
        if (chanNum > (currChan - startChan + 4)) {
            tvNext.setVisibility(View.VISIBLE);
        }

        startMultiPreview();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                currChan = currChan - 4;
                skip();
                break;
            case R.id.tv_next:
                currChan = currChan + 4;
                skip();
                break;
            case R.id.ib_back:
                upNav();
                break;
        }
    }

    /**
     * Stops this page's streams before starting a fresh instance and finishing this one; the
     * session is not logged out, so the new instance reuses userID.
     */
    private void skip() {
        stopMultiPreview();
        Intent intent = new Intent(mActivity, MonitorActivity.class);
        intent.putExtra("userID", userID)
                .putExtra("chanNum", chanNum)
                .putExtra("startChan", startChan)
                .putExtra("currChan", currChan);
        startActivity(intent);
        finish();
    }

    /**
     * Tiles are created on the first startMultiPreview; index i maps to grid column i % 2 and row
     * i / 2.
     */
    private PlaySurfaceView[] playView = new PlaySurfaceView[4];

    // 是否在预览.
    private boolean isPlaying = true;

    private void startMultiPreview() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // 顶部与底部栏占用的高度
        int barHeight = DensityUtil.dip2px(getBaseContext(), 75.0F);

        //初始化预览窗口
        isPlaying = true;
        for (int i = 0; i < 4; i++) {
            // Tiles are created only once, so a later call restarts their streams instead of
            // adding more views.
            if (playView[i] == null) {
                playView[i] = new PlaySurfaceView(this);
                playView[i].setParam(metric.widthPixels, metric.heightPixels - barHeight);
                playView[i].setFlagIndex(i);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Views are anchored bottom-left: i = 0 and 1 get a bottom margin of one tile
                // height, which lifts them above i = 2 and 3 with margin 0, and odd i shift right
                // by one tile width.
                params.bottomMargin = playView[i].getCurHeight() - (i / 2) * playView[i].getCurHeight();
                params.leftMargin = (i % 2) * playView[i].getCurWidth();
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                this.addContentView(playView[i], params);
            }
            // With currChan 5 the tiles show channels 5, 6, 7 and 8.
            playView[i].startPreview(userID, currChan + i);
        }

        // 监听预览窗口点击.
        for (int i = 0; i < 4; i++) {
            playView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFullScreen) {
                        // 当前为四画面，放大所点击的画面
                        PlaySurfaceView playSurfaceView = (PlaySurfaceView) v;
                        // Passing twice the creation size enlarges the tapped tile, and fresh
                        // layout params with no margins pin it to the bottom-left corner.
                        playSurfaceView.setParam(metric.widthPixels * 2, (metric.heightPixels - barHeight) * 2);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        playSurfaceView.setLayoutParams(params);
                        for (int j = 0; j < 4; j++) {
                            if (j != playSurfaceView.getFlagIndex()) {
                                playView[j].setVisibility(View.INVISIBLE);
                            }
                        }
                        isFullScreen = true;
                    } else {
                        // 当前为全屏
                        PlaySurfaceView playSurfaceView = (PlaySurfaceView) v;
                        // Restores the creation size and the same margins as startMultiPreview,
                        // using the tile's flag index to find its grid slot.
                        playSurfaceView.setParam(metric.widthPixels, metric.heightPixels - barHeight);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.bottomMargin = playSurfaceView.getCurHeight()
                                - (playSurfaceView.getFlagIndex() / 2) * playSurfaceView.getCurHeight();
                        params.leftMargin = (playSurfaceView.getFlagIndex() % 2) * playSurfaceView.getCurWidth();
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        playSurfaceView.setLayoutParams(params);
                        for (int j = 0; j < 4; j++) {
                            if (j != playSurfaceView.getFlagIndex()) {
                                playView[j].setVisibility(View.VISIBLE);
                            }
                        }
                        isFullScreen = false;
                    }
                }
            });
        }
    }

    private void stopMultiPreview() {
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        for (int i = 0; i < 4; i++) {
            if (playView[i] != null) {
                playView[i].stopPreview();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isPlaying starts true, so the first onStart after initData does nothing; only a start
        // after stopMultiPreview, such as a return after onStop, restarts the existing tiles.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        for (int i = 0; i < 4; i++) {
            if (playView[i] != null) {
                playView[i].startPreview(userID, currChan + i);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopMultiPreview();
    }

    @Override
    public void onBackPressed() {
        upNav();
    }

    /**
     * Shared exit for the back key and ib_back. Streams stop before logout, and a failed logout is
     * only logged. NET_DVR_Cleanup still runs, so the SDK must be initialised again before the
     * next login.
     */
    private void upNav() {
        stopMultiPreview();
        if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(userID)) {
            Log.e(TAG, " NET_DVR_Logout is failed!");
        }
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        finish();
    }
}
