/*
 * Displays one rating record passed in as the serializable "pingBi" extra. It has three
 * categories, and each shows a star rating, the score text and a comment. A chart button in the
 * title bar opens PingBiDetailActivity.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.PingBi;
import com.soldeza.sunmess_H.util.DecimalUtils;

public class PingBiActivity extends BaseActivity {
    private EditText et_1;
    private RatingBar ratingBar1;
    private TextView number1;
    private EditText et_2;
    private RatingBar ratingBar2;
    private TextView number2;
    private EditText et_3;
    private RatingBar ratingBar3;
    private TextView number3;
    private ImageButton ibChart;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ping_bi;
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);
        ibChart = (ImageButton) findViewById(R.id.ib_chart);
        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (EditText) findViewById(R.id.et_2);
        et_3 = (EditText) findViewById(R.id.et_3);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
        number1 = (TextView) findViewById(R.id.number1);
        number2 = (TextView) findViewById(R.id.number2);
        number3 = (TextView) findViewById(R.id.number3);
    }

    @Override
    protected void initData(Bundle mBundle) {
        setTitle("评比详情");
        ibChart.setVisibility(View.VISIBLE);
        ibChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // No extras are sent; the detail screen reads the refectory id from preferences
                // itself.
                Intent intent = new Intent(mActivity, PingBiDetailActivity.class);
                startActivity(intent);
            }
        });

        // The extra is required, and PingBiListActivity supplies it from the tapped row.
        PingBi pingBi = (PingBi) getIntent().getSerializableExtra("pingBi");
        // Each score string feeds two views: DecimalUtils.parseFloat converts it for the
        // RatingBar, while the text view shows it unchanged.
        ratingBar1.setRating(DecimalUtils.parseFloat(pingBi.getFcaisePoint()));
        number1.setText(pingBi.getFcaisePoint());
        et_1.setText(pingBi.getFcaiseComment());

        ratingBar2.setRating(DecimalUtils.parseFloat(pingBi.getFhygienePoint()));
        number2.setText(pingBi.getFhygienePoint());
        et_2.setText(pingBi.getFhygieneComment());

        ratingBar3.setRating(DecimalUtils.parseFloat(pingBi.getFservicePoint()));
        number3.setText(pingBi.getFservicePoint());
        et_3.setText(pingBi.getFserviceComment());
    }
}
