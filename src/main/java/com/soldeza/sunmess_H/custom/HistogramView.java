/*
 * Custom view drawing a bar chart of three scores on a 0 to 5 axis. onDraw derives all geometry
 * from the current view size and the scaled text size: grid lines labelled 0 to 5, then one bar
 * per score, with the marked bar in orange and its score printed above it. setProgress and setText
 * replace the arrays and redraw, and both must hold at least three entries.
 */
package com.soldeza.sunmess_H.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.soldeza.sunmess_H.R;

/**
 * 综合评比柱状图：菜品、卫生、服务三项平均分（0~5分）。
 * 第 i 根柱子占 x 在 pl*(i+1) 到 pl*(i+1)+60 之间，pl = (宽度 - 30) / 4，与 PingBiDetailActivity 的点击判断一致；
 * setText 传入的数组中为 1 的那根柱子高亮并在顶上显示分数。
 */
public class HistogramView extends View {
    private static final int PADDING = 30;
    private static final int BAR_WIDTH = 60;
    private static final float MAX_SCORE = 5f;
    private static final String[] LABELS = {"菜品", "卫生", "服务"};

    private float[] progress = {0, 0, 0};
    private int[] text = {0, 0, 0};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramView(Context context) {
        super(context);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 三项分数：菜品、卫生、服务 */
    public void setProgress(float[] progress) {
        this.progress = progress;
        invalidate();
    }

    /** 选中标记，值为 1 的一项显示分数 */
    public void setText(int[] text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        // Integer division: for a width of 330 px, pl = (330 - 30) / 4 = 75, so the bars start at
        // x = 75, 150 and 225.
        int pl = (getWidth() - PADDING) / 4;
        float top = PADDING + textSize * 2;
        float baseY = getHeight() - PADDING - textSize * 2;
        // Pixels per score point: at a height of 400 with 14sp at density 2 (textSize 28), top =
        // 86, baseY = 314 and unit = (314 - 86) / 5 = 45.6.
        float unit = (baseY - top) / MAX_SCORE;

        // 刻度线和分值 0~5
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= MAX_SCORE; i++) {
            float y = baseY - unit * i;
            paint.setColor(i == 0 ? Color.BLACK : Color.LTGRAY);
            canvas.drawLine(PADDING + textSize, y, getWidth(), y, paint);
            paint.setColor(getResources().getColor(R.color.darkgray));
            canvas.drawText(String.valueOf(i), PADDING + textSize / 2, y + textSize / 3, paint);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 3; i++) {
            float left = pl * (i + 1);
            float center = left + BAR_WIDTH / 2f;
            // Scores above 5 are capped so that no bar rises past the top grid line.
            float barTop = baseY - unit * Math.min(progress[i], MAX_SCORE);
            paint.setColor(getResources().getColor(text[i] == 1 ? R.color.orange : R.color.limegreen));
            canvas.drawRect(left, barTop, left + BAR_WIDTH, baseY, paint);
            if (text[i] == 1) {
                // Formatted with the default locale, so the decimal separator can be a comma.
                canvas.drawText(String.format("%.1f", progress[i]), center, barTop - textSize / 2, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(LABELS[i], center, baseY + textSize * 1.5f, paint);
        }
    }
}
