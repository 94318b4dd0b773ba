/*
 * Hands a downloaded PDF to another app for printing by sending it as a file URI with ACTION_SEND
 * through a chooser, so the user picks the target app each time; no printing happens inside this
 * class.
 */
package com.soldeza.sunmess_H.btprinter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 把下载好的 PDF 交给打印应用（经蓝牙打印机打印）
 */
public class BluetoothPrinter {
    private Activity mActivity;

    public BluetoothPrinter(Activity activity) {
        mActivity = activity;
    }

    /** 打印 PDF 文件 */
    public void printPdf(File pdf) {
        Uri uri = Uri.fromFile(pdf);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        mActivity.startActivity(Intent.createChooser(intent, "选择打印应用"));
    }
}
