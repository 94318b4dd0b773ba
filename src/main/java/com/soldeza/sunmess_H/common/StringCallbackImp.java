/*
 * Extends the okhttputils StringCallback to manage a progress indicator around a request and to
 * screen responses before subclasses see them. The indicator may be a ProgressBar, which onBefore
 * shows and onAfter hides, or a ProgressDialog, which onBefore shows and the response, error and
 * after callbacks dismiss. Any other object is ignored. Empty bodies and bodies starting with
 * "<html>" only produce a toast, and every other body goes to the subclass's afterFilter.
 */
package com.soldeza.sunmess_H.common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/*****
 * 返回数据统一在 afterFilter 中
 */
public abstract class StringCallbackImp extends StringCallback {
    private final String TAG = "StringCallbackImp";

    /**
     * Typed as Object so either indicator kind, or null, can be passed. Null fails both instanceof
     * checks, so no indicator is touched.
     */
    private Object indicator; // 进度条
    private Toast mShortToast; // 短时间显示消息
    private Context context;

    public StringCallbackImp(Context context, Object indicator) {
        this.context = context;
        this.indicator = indicator;
        // One Toast is created here and reused, so each message replaces the text of the same
        // toast rather than building a new one.
        this.mShortToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    @Override
    public void onBefore(Request request, int id) {
        if (indicator instanceof ProgressBar) {

            ((ProgressBar) indicator).setVisibility(View.VISIBLE);
        } else if (indicator instanceof ProgressDialog){
            ((ProgressDialog) indicator).show();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        Log.i(TAG, "isCancel = " + call.isCanceled() + ", isExecuted = " + call.isExecuted());
        // A cancelled call shows no toast; onAfter closes its ProgressDialog.
        if (call.isCanceled()) ; // 已取消的请求不提示
        else {
            // For a failed call that was not cancelled, the dialog is closed before the
            // connection-error toast so it does not stay over the message.
            if (indicator instanceof ProgressDialog) {
                ((ProgressDialog) indicator).dismiss();
            }
            showShortToast(context.getString(R.string.connectError));
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (indicator instanceof ProgressDialog) {
            ((ProgressDialog) indicator).dismiss();
        }

        // Checked first, so an empty body never reaches the HTML test or afterFilter.
        if ("".equals(response)) {
            showShortToast("什么都没有");
        } else if(response.startsWith("<html>")) {
            LogUtil.i(TAG, "response = ", response);
            showShortToast("服务器开小差了，请再次请求");
        } else {
            // Only non-empty, non-HTML bodies arrive here, with the request id passed through
            // unchanged.
            afterFilter(response, id);
        }
    }

    @Override
    public void onAfter(int id) {
        // Hides the ProgressBar, and closes a ProgressDialog that onError left open for a cancelled call.
        if (indicator instanceof ProgressBar) {
            ((ProgressBar) indicator).setVisibility(View.GONE);
        } else if (indicator instanceof ProgressDialog) {
            ((ProgressDialog) indicator).dismiss();
        }
    }

    private void showShortToast(String shortMsg) {
        mShortToast.setText(shortMsg);
        mShortToast.show();
    }

    /**
     * Subclasses implement only this. It runs after any ProgressDialog has already been dismissed.
     */
    protected abstract void afterFilter(String response, int i);
}
