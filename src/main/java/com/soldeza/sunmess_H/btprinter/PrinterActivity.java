/*
 * Takes text typed into an EditText, writes it to test.txt at the root of external storage, then
 * opens a system share chooser with that file attached. The chooser title asks the user to pick
 * Bluetooth. Control runs from onClick to saveToFile and then to share, and share runs only when
 * the write succeeded. saveToFile and share each build the file path on their own, so the two must
 * stay identical. queryUriforImage separately maps an image file path to a MediaStore content URI.
 */
package com.soldeza.sunmess_H.btprinter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@Deprecated
public class PrinterActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag built from the runtime class name.
     */
    private final String tag = this.getClass().getSimpleName();
    private EditText etInput;
    private Button btPrint;

    // =======OnCreate=======
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);

        btPrint = (Button) findViewById(R.id.print);
        btPrint.setOnClickListener(this);

        etInput = (EditText) findViewById(R.id.edit_text);
    }

    @Override
    public void onClick(View view) {
        // Only the print button has this activity as its click listener, and this check keeps any
        // other view from triggering a save.
        if (view.getId() == R.id.print) {
            String text = etInput.getText().toString();

            // An empty field only shows a prompt. Nothing is written and nothing is shared.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
            } else {
                // Sharing is gated on the save result. Otherwise the chooser could send an older
                // test.txt left on disk by a previous run.
                if (saveToFile(text)) {
                    share();
                } else {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 保存到文件
    private boolean saveToFile(String content) {
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        // The same fixed file name is reused every time, and FileWriter without append truncates
        // it, so each save replaces the previous content.
        File path = new File(sdpath + "/test.txt");
        String tempPath = path.getPath();

        // try-with-resources closes the writer even when write throws. Any IOException is turned
        // into false, which onClick reports with a toast.
        try (FileWriter fr = new FileWriter(new File(tempPath))) {
            fr.write(content);
            fr.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 发送
    private void share() {
        // Must build exactly the same path as saveToFile, or the shared file is not the one just
        // written.
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        File path = new File(sdpath + "/test.txt");
        String tempPath = path.getPath();

        String mime = "";

        // Takes the text after the last dot, where +1 skips the dot itself. For example "test.txt"
        // gives "txt", which selects the text/plain branch below.
        String ext = tempPath.substring(tempPath.lastIndexOf(".") + 1, tempPath.length());

        Intent shareIntent = null;
        Log.e(tag, "====>path=" + tempPath);
        if (ext.equals("png")) {
            Uri uri = Uri.fromFile(new File(tempPath));
            Log.e(tag, "====>uri=" + uri.toString());
            mime = "image/*";
            shareIntent = new Intent(Intent.ACTION_SEND);

            if (null != uri) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(mime);
            }
        } else if (ext.equals("txt")) {
            Uri uri = Uri.fromFile(new File(tempPath));
            Log.e(tag, "====>uri=" + uri.toString());
            mime = "text/plain";
            shareIntent = new Intent(Intent.ACTION_SEND);
            if (null != uri) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(mime);
            }
        }

        // createChooser wraps the send intent so the user picks the target app instead of a
        // default handler opening directly.
        startActivity(Intent.createChooser(shareIntent, "选择蓝牙传递"));
    }

    /**
     * Looks up an image in MediaStore external images whose _data column equals the file's
     * absolute path. It returns that image's content URI with the id appended, or null if the
     * query returns no cursor or no row.
     */
    public Uri queryUriforImage(File file) {
        String selection = "_data" + "=?";
        Cursor cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection,
                new String[]{file.getAbsolutePath()}, null);
        if (null == cursor) {
            return null;
        }
        int imageId = -1;
        if (cursor != null) {
            // On an empty result, moveToFirst leaves the cursor after last, so imageId stays -1
            // and the method returns null.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                imageId = cursor.getInt(0);
            }
            cursor.close();
        }
        if (-1 == imageId) {
            return null;
        } else {
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageId));
        }
    }
}
