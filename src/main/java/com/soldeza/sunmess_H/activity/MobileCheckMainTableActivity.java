/*
 * Runs an inspection form screen: it requests a template list from the server and shows it, then
 * shows the check items passed to replaceCenterContent, along with header and footer fields. It
 * saves the filled form and can print a server-generated PDF through BluetoothPrinter. Network
 * calls run on worker threads through ThreadUtils, and every view change is posted back with
 * runInUIThread. The steps have an order: saveData reads mCheckItemList and the rows placed by
 * replaceCenterContent, and print reads saveBean.fid, which a save fills in. Photo, audio and
 * video attachments are taken or picked through SelectFileDialogFragment callbacks, and
 * onActivityResult hands each result to a preview dialog; the pending capture target survives
 * recreation via onSaveInstanceState.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.CheckItemBean;
import com.soldeza.sunmess_H.bean.PrintedImageBean;
import com.soldeza.sunmess_H.bean.SaveCheckRecordBean;
import com.soldeza.sunmess_H.bean.TemplateBean;
import com.soldeza.sunmess_H.btprinter.BluetoothPrinter;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.fragment.AudioPreviewDialogFragment;
import com.soldeza.sunmess_H.fragment.PicPreviewDialogFragment;
import com.soldeza.sunmess_H.fragment.SelectFileDialogFragment;
import com.soldeza.sunmess_H.fragment.VideoPreviewDialogFragment;
import com.soldeza.sunmess_H.pager.CheckItemListPager;
import com.soldeza.sunmess_H.pager.TemplateListPager;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.SavingMediaFiles;
import com.soldeza.sunmess_H.util.TableTitleUtil;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UriUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日常巡检主表的界面
 */
public class MobileCheckMainTableActivity extends MainTableActivity implements
        View.OnClickListener, SelectFileDialogFragment.OnClickListener {

    /**
     * Taking and picking a file share one request code per media type, so onActivityResult tells
     * them apart only by whether the result intent carries a picked file.
     */
    private static final int SELECT_IMAGE_REQUEST_CODE = 201;
    /**
     * Request code for audio; both AudioRecordActivity and AudioLibraryActivity report back under
     * it, and the path is read from the "audioPath" extra or from mAudioPath.
     */
    private static final int SELECT_AUDIO_REQUEST_CODE = 202;
    private static final int SELECT_VIDEO_REQUEST_CODE = 203;
    /**
     * Holds this activity; the worker Runnables pass it to UrlPrefixUtil.getUrlPrefix to build
     * each request URL.
     */
    private Activity mActivity;

    private RelativeLayout rlBack;
    private TextView tvSave, tvPrint;
    private FrameLayout flContent;
    private LinearLayout llHead, llFoot;

    /**
     * Set in onCreate to the simple class name and used as the log tag for the template response.
     */
    private String TAG;
    /**
     * Progress dialog for the template request, created anew on each call and cancelled on each
     * path after it is shown; printDialog plays the same role for the print download.
     */
    private ProgressDialog dialog;
    private ProgressDialog printDialog;

    /**
     * Check items currently on screen, set by replaceCenterContent; saveData pairs row i of the
     * item container with element i of this list to get each fitemId, so both must keep the same
     * order and size.
     */
    private ArrayList<CheckItemBean> mCheckItemList;
    /**
     * Id given to replaceCenterContent and sent as fcheckMasId when saving.
     */
    private String mItemId;

    /**
     * Response of the last save; parseJson2 fills it on the worker thread and requestPrintedFile
     * reads its fid to ask for the PDF.
     */
    private SaveCheckRecordBean saveBean;

    /**
     * The "userInfo" preferences, read for districtName, deptName and fdeptNo; an empty fdeptNo
     * stops both the template request and the save.
     */
    private SharedPreferences sp;

    private EditText etPermit, etAddress, etCheckPersonResult,
            etCheckPersonOpinion, etCheckPerson, etCheckPersonDate;

    private EditText etCheckDept;
    private EditText etCheckTarget;
    private TextView tvTableTitle;
    private Button btnImage;
    private Button btnAudio;
    private Button btnVideo;

    //拍摄的图片文件
    public File mImageFile;
    //拍摄的音频文件的Path
    public String mAudioPath;
    //拍摄的视频文件的Uri
    public Uri mVideoUri;

    /**
     * Restores pending capture targets, fills the title, department and check target from
     * preferences and the launching intent's "frefectoryName" extra, wires all six click targets,
     * then starts the template request. The title comes from TableTitleUtil given the stored
     * districtName, which is "" when unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_check_main_table);
        TAG = this.getClass().getSimpleName();
        mActivity = this;
        if (savedInstanceState != null) {//拍摄或录音时被重建，取回交给它的文件
            mImageFile = (File) savedInstanceState.getSerializable("imageFile");
            mAudioPath = savedInstanceState.getString("audioPath");
            mVideoUri = savedInstanceState.getParcelable("videoUri");
        }
        findView();
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String districtName = sp.getString("districtName", "");
        String tableTitle = TableTitleUtil.generateTableTitle(districtName);
        tvTableTitle.setText(tableTitle);
        String deptName = sp.getString("deptName", "");
        etCheckDept.setText(deptName);
        String frefectoryName = getIntent().getStringExtra("frefectoryName");
        etCheckTarget.setText(frefectoryName);

        rlBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvPrint.setOnClickListener(this);
        btnImage.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        //请求模板接口，获取数据
        requestTemplateInterface();
    }

    /**
     * 请求模板接口，获取数据
     */
    private void requestTemplateInterface() {
        // The dialog is built before the network check but only shown once it passes; with no
        // connection nothing is requested and no dialog appears.
        dialog = DialogUtils.createProgressDialog(this, "", "正在访问网络...");
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }
        dialog.show();
        ThreadUtils.runInThread(new Runnable() {

            @Override
            public void run() {
                // Runs on a worker thread, so the preference read and the HTTP call stay off the
                // main thread; for the same reason toasts go through showShortToastInUIThread.
                String deptNo = sp.getString("fdeptNo", "");

                Log.i(MobileCheckMainTableActivity.this.getClass().getSimpleName(), "deptNo = " + deptNo);

                if (TextUtils.isEmpty(deptNo)) {
                    dialog.cancel();
                    ToastUtil.showShortToastInUIThread(MobileCheckMainTableActivity.this,
                            "数据异常！");
                    return;
                }

                String urlPrefix = UrlPrefixUtil
                        .getUrlPrefix(mActivity);
                String urlStr = urlPrefix
                        + "/baseinfos/getDataForAppMbCheckMas.gx?deptNo=" + deptNo
                        + "&page=1&start=0&limit=50";
                String result = HttpUtils.doGet(urlStr);
                Log.i(TAG, "result = " + result);
                // An empty or null body counts as a failed request; any non-empty body goes
                // straight to Gson parsing.
                if (!TextUtils.isEmpty(result)) {
                    dialog.cancel();
                    parseJson(result);
                } else {
                    dialog.cancel();
                    ToastUtil.showShortToastInUIThread(
                            MobileCheckMainTableActivity.this, "请求异常！");
                }
            }

        });
    }

    /**
     * 解析json数据，更新显示在界面上
     *
     * @param result
     */
    private void parseJson(String result) {
        // Called on the worker thread: the JSON is parsed there, and only the pager construction
        // and addView are posted to the UI thread, because views may only be touched there.
        Gson gson = new Gson();
        TemplateBean bean = gson.fromJson(result, TemplateBean.class);
        final ArrayList templateList = bean.items;

        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                TemplateListPager pager = new TemplateListPager(
                        MobileCheckMainTableActivity.this, templateList);
                pager.initData();
                flContent.addView(pager.mRootView);
            }

        });

    }

    /**
     * 用检查记录的模板数据，替换当前的内容展示页
     *
     * @param list itemId
     */
    public void replaceCenterContent(ArrayList<CheckItemBean> list,
                                     String itemId) {
        // Swaps the list in flContent for the check-item rows of list; removeAllViews leaves the
        // new pager root as the only child, which saveData relies on when it reads child 0 as the
        // row container. It also reveals the footer fields and the save button.
        mCheckItemList = list;
        mItemId = itemId;
        llFoot.setVisibility(View.VISIBLE);
        flContent.removeAllViews();

        CheckItemListPager pager = new CheckItemListPager(this, list, null);

        pager.initData();
        flContent.addView(pager.mRootView);
        tvSave.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches the six clickable views by id; the three media buttons all open the same chooser
     * and differ only in the MyConstace file type passed along.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.tv_save:
                saveData();
                break;
            case R.id.tv_print:
                print();
                break;
            case R.id.btn_image:
                showSelectDialog(MyConstace.IMAGE);
                break;
            case R.id.btn_audio:
                showSelectDialog(MyConstace.AUDIO);
                break;
            case R.id.btn_video:
                showSelectDialog(MyConstace.VIDEO);
                break;
            default:
                break;
        }
    }

    /**
     * The file type travels in the "fileType" argument; the fragment reports the choice back
     * through onTakeFileClick or onPickFileClick, whose which argument is compared with the same
     * MyConstace values.
     */
    private void showSelectDialog(int fileType) {
        SelectFileDialogFragment selectFileDialogFragment = new SelectFileDialogFragment();
        Bundle args = new Bundle();
        args.putInt("fileType", fileType);
        selectFileDialogFragment.setArguments(args);
        selectFileDialogFragment.show(getSupportFragmentManager(),
                "selectFileDialog");
    }

    /**
     * 打印界面
     */
    private void print() {
        requestPrintedFile();
    }

    /**
     * 请求pdf接口，获取将被打印的pdf文件的存放路径
     */
    private void requestPrintedFile() {
        // Asks the server for the PDF of the record identified by saveBean.fid; a non-empty
        // response goes to parseJson3 still on the worker thread, so the download there also stays
        // off the main thread.
        printDialog = DialogUtils.createProgressDialog(this, "", "正在准备打印内容...");
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }
        printDialog.show();
        ThreadUtils.runInThread(new Runnable() {

            @Override
            public void run() {
                String urlPrefix = UrlPrefixUtil
                        .getUrlPrefix(mActivity);
                String urlStr = urlPrefix
                        + "/baseinfos/pdfForAppMbCheckLog.gx?fid="
                        + saveBean.fid;
                String result = HttpUtils.doGet(urlStr);
                System.out
                        .println("-------------------->获取打印文件接口返回：" + result);
                if (!TextUtils.isEmpty(result)) {
                    parseJson3(result);
                } else {
                    printDialog.cancel();
                    ToastUtil.showShortToastInUIThread(
                            MobileCheckMainTableActivity.this, "请求异常！");
                }
            }

        });
    }

    /**
     * 解析获取打印文件的json，并下载文件到本地，显示在打印机界面上
     *
     * @param result
     */
    private void parseJson3(String result) {
        // Called from the worker thread. Only a success value of exactly the string "true" leads
        // to a download; any other value, including null, shows a toast. The bean's path is
        // appended to the same URL prefix as the API calls.
        Gson gson = new Gson();
        final PrintedImageBean bean = gson.fromJson(result,
                PrintedImageBean.class);
        if ("true".equals(bean.success)) {//success字段表示打印内容是否准备好了，这里return true表示已经准备好了

            String url = UrlPrefixUtil.getUrlPrefix(mActivity)
                    + bean.path;
            System.out.println("-------------->要打印的文件url:" + url);
            //在SD卡根目录下建立一个专门保存本次保存文件的文件夹
            String cachePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/SmartMess_H_cache";
            // The cache folder under the external storage root is created when it is missing, or
            // when the name is taken by something that is not a directory.
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
            // Every print reuses the name to_print.pdf in that folder, so each download targets
            // the previous print's file.
            final File toPrintFile = new File(cacheDir, "to_print.pdf");

            boolean success = HttpUtils
                    .downloadFileToLocal(url, toPrintFile);
            // The progress dialog is cancelled before printing starts; BluetoothPrinter is created
            // on the UI thread with this activity as its context.
            if (success) {
                printDialog.cancel();
                ThreadUtils.runInUIThread(new Runnable() {

                    @Override
                    public void run() {
                        BluetoothPrinter printer = new BluetoothPrinter(MobileCheckMainTableActivity.this);
                        printer.printPdf(toPrintFile);
                    }

                });
            } else {
                printDialog.cancel();
                ToastUtil.showShortToastInUIThread(this, "获取打印内容失败！");
            }

        } else {
            printDialog.cancel();
            ToastUtil.showShortToastInUIThread(this, "未能获取到打印内容！");
        }
    }

    /**
     * 保存检查记录
     */
    private void saveData() {
        // Assumes replaceCenterContent has run: child 0 of flContent is then the
        // CheckItemListPager root, and each of its children is one item row holding rb_pass,
        // rb_notPass and et_remark.
        LinearLayout container = (LinearLayout) flContent.getChildAt(0);

        //移动监察日常巡检的抬头数据
        String checkDept = etCheckDept.getText().toString();
        String checkTarget = etCheckTarget.getText().toString();
        String permit = etPermit.getText().toString();
        String address = etAddress.getText().toString();
        //移动监察日常巡检的脚注数据
        String checkPersonResult = etCheckPersonResult.getText().toString();
        String checkPersonOpinion = etCheckPersonOpinion.getText().toString();
        String checkPerson = etCheckPerson.getText().toString();
        String checkPersonDate = etCheckPersonDate.getText().toString();

        //检查项目的明细数据
        List<Map<String, String>> valueList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View childView = container.getChildAt(i);

            RadioButton rbPass = (RadioButton) childView
                    .findViewById(R.id.rb_pass);
            RadioButton rbNotPass = (RadioButton) childView
                    .findViewById(R.id.rb_notPass);
            // Each flag is "1" only when its radio button is checked, so a passed row sends "1"
            // and "0", and a row with neither checked sends "0" and "0".
            String fpass = rbPass.isChecked() ? "1" : "0";
            String fnotpass = rbNotPass.isChecked() ? "1" : "0";

            EditText etRemark = (EditText) childView
                    .findViewById(R.id.et_remark);
            String remark = etRemark.getText().toString();

            Map<String, String> valueMap = new HashMap<String, String>();
            // Row i is tied to element i of mCheckItemList by position alone.
            valueMap.put("fitemId", mCheckItemList.get(i).fid);
            valueMap.put("fpass", fpass);
            valueMap.put("fnotpass", fnotpass);
            valueMap.put("fremark", remark);

            valueList.add(valueMap);

        }

        //检查项目明细被转换成json格式的字符串
        Gson gson = new Gson();
        // Example: two rows give a JSON array such as
        // [{"fitemId":"a","fpass":"1","fnotpass":"0","fremark":""},{...}]; the key order inside
        // each object follows HashMap iteration and is not fixed.
        String data = gson.toJson(valueList);
        System.out.println("-------------------------->检查项目明细数据：" + data);
        String deptNo = sp.getString("fdeptNo", "");
        System.out.println("------------------->deptNo:" + deptNo);
        // The deptNo check comes after the rows are read but before anything is sent; an empty
        // value aborts the save with a toast shown directly, since onClick runs on the main
        // thread.
        if (TextUtils.isEmpty(deptNo)) {
            Toast.makeText(this, "数据异常，无法保存！", Toast.LENGTH_SHORT).show();
            return;
        }

        // uploadPics, uploadAudios and uploadVideos are not declared in this class; whatever they
        // hold is serialized to JSON and sent as the three attachment fields.
        String fattachImages = gson.toJson(uploadPics);
        Log.i(this.getClass().getSimpleName(), "fattachImages = " + fattachImages);
        String fattachVoices = gson.toJson(uploadAudios);
        Log.i(this.getClass().getSimpleName(), "fattachVoices = " + fattachVoices);
        String fattachVedios = gson.toJson(uploadVideos);
        Log.i(this.getClass().getSimpleName(), "fattachVedios = " + fattachVedios);

        // The body is key=value pairs joined by &, and every value passes through Uri.encode so
        // spaces, ampersands and JSON braces do not break the pairs; for example "A & B" becomes
        // "A%20%26%20B".
        final String paramStr = "deptNo=" + Uri.encode(deptNo) + "&fcheckDept=" + Uri.encode(checkDept)
                + "&fcheckTarget=" + Uri.encode(checkTarget) + "&fpermit=" + Uri.encode(permit)
                + "&faddress=" + Uri.encode(address) + "&fchkPersonResult="
                + Uri.encode(checkPersonResult) + "&fchkPersonOpinion="
                + Uri.encode(checkPersonOpinion) + "&fchkPerson=" + Uri.encode(checkPerson)
                + "&fchkPersonDate=" + Uri.encode(checkPersonDate) + "&fcheckMasId="
                + Uri.encode(mItemId) + "&data=" + Uri.encode(data) + "&fattachImages=" + Uri.encode(fattachImages)
                + "&fattachVoices=" + Uri.encode(fattachVoices) + "&fattachVedios=" + Uri.encode(fattachVedios);

        // The network check comes only after the body is built; with no connection the method
        // returns and nothing is posted.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }

        ThreadUtils.runInThread(new Runnable() {

            @Override
            public void run() {
                String urlPrefix = UrlPrefixUtil
                        .getUrlPrefix(mActivity);
                String urlStr = urlPrefix
                        + "/baseinfos/updateForAppMbCheckLog.gx";
                // Posted off the main thread; a non-empty reply is handed to parseJson2 on the
                // same worker thread.
                String result = HttpUtils.doPost(urlStr, paramStr);
                System.out.println("----------------->请求检查记录保存接口的result"
                        + result);
                if (!TextUtils.isEmpty(result)) {
                    parseJson2(result);
                } else {
                    ToastUtil.showShortToastInUIThread(
                            MobileCheckMainTableActivity.this, "请求异常！");
                }
            }

        });

    }

    /**
     * 解析保存检查记录接口的result，显示保存结果
     *
     * @param result
     */
    private void parseJson2(String result) {
        Gson gson = new Gson();
        // saveBean is replaced here on the worker thread before the UI runnable reads it.
        saveBean = gson.fromJson(result, SaveCheckRecordBean.class);
        System.out.println("-------------->success:" + saveBean.success);
        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                // On success the toolbar switches from save to print, so a later print request can
                // use the fid now in saveBean; a failed save leaves both buttons as they were.
                if ("true".equals(saveBean.success)) {
                    Toast.makeText(MobileCheckMainTableActivity.this, "保存成功！",
                            Toast.LENGTH_SHORT).show();
                    tvSave.setVisibility(View.GONE);
                    tvPrint.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(MobileCheckMainTableActivity.this, "保存失败！",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Binds every view field from the content layout; it must run after setContentView and before
     * onCreate touches any of these fields.
     */
    private void findView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvPrint = (TextView) findViewById(R.id.tv_print);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        llHead = (LinearLayout) findViewById(R.id.ll_head);
        llFoot = (LinearLayout) findViewById(R.id.ll_foot);

        tvTableTitle = (TextView) findViewById(R.id.tv_tableTitle);

        etCheckDept = (EditText) findViewById(R.id.et_checkDept);
        etCheckTarget = (EditText) findViewById(R.id.et_checkTarget);

        etPermit = (EditText) findViewById(R.id.et_permit);
        etAddress = (EditText) findViewById(R.id.et_address);

        etCheckPersonResult = (EditText) findViewById(R.id.et_checkPersonResult);
        etCheckPersonOpinion = (EditText) findViewById(R.id.et_checkPersonOpinion);
        etCheckPerson = (EditText) findViewById(R.id.et_checkPerson);
        etCheckPersonDate = (EditText) findViewById(R.id.et_checkPersonDate);
        btnImage = (Button) findViewById(R.id.btn_image);
        btnAudio = (Button) findViewById(R.id.btn_audio);
        btnVideo = (Button) findViewById(R.id.btn_video);
    }

    /**
     * Capture starts only when external storage reports MEDIA_MOUNTED; otherwise a long toast is
     * shown and nothing is launched.
     */
    @Override
    public void onTakeFileClick(DialogFragment dialog, int which) {
        //检查有没有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            switch (which) {
                case MyConstace.IMAGE:
                    takeImage();
                    break;
                case MyConstace.AUDIO:
                    takeAudio();
                    break;
                case MyConstace.VIDEO:
                    takeVideo();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 拍摄视频
     */
    private void takeVideo() {
        // The camera app writes the video to mVideoUri, given as EXTRA_OUTPUT; onActivityResult
        // falls back to that field when the result has no data URI.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mVideoUri = SavingMediaFiles.getOutputMediaFileUri(SavingMediaFiles.MEDIA_TYPE_VIDEO);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
        startActivityForResult(intent, SELECT_VIDEO_REQUEST_CODE);
    }

    /**
     * 录制语音
     */
    private void takeAudio() {
        // The target file is chosen before launch and passed to AudioRecordActivity as
        // "audioPath"; it is also kept in mAudioPath so the result can still be resolved if the
        // recorder returns no intent.
        Intent intent = new Intent(this, AudioRecordActivity.class);
        File audioFile = SavingMediaFiles.getOutputAudioFile();
        if (audioFile == null) {//无法创建音频文件
            Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
            return;
        }
        mAudioPath = audioFile.getAbsolutePath();
        intent.putExtra("audioPath", mAudioPath);
        startActivityForResult(intent, SELECT_AUDIO_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    private void takeImage() {
        // mImageFile must be set before launch because the result side reads it back when the
        // camera returns no URI; a null file stops here with a toast and no camera.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mImageFile = SavingMediaFiles.getOutputMediaFile(SavingMediaFiles.MEDIA_TYPE_IMAGE);
        if (mImageFile == null) {//无法创建照片文件
            Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
        startActivityForResult(intent, SELECT_IMAGE_REQUEST_CODE);
    }

    /**
     * Picking reuses the capture request codes; image and video use the system ACTION_PICK with a
     * MIME filter, while audio goes to AudioLibraryActivity, whose result is read from an
     * "audioPath" extra.
     */
    @Override
    public void onPickFileClick(DialogFragment dialog, int which) {
        switch (which) {
            case MyConstace.IMAGE:
                Intent imageIntent = new Intent(Intent.ACTION_PICK);
                imageIntent.setType("image/*");
                startActivityForResult(imageIntent, SELECT_IMAGE_REQUEST_CODE);
                break;
            case MyConstace.AUDIO:
                Intent audioIntent = new Intent(this, AudioLibraryActivity.class);
                startActivityForResult(audioIntent, SELECT_AUDIO_REQUEST_CODE);
                break;
            case MyConstace.VIDEO:
                Intent videoIntent = new Intent(Intent.ACTION_PICK);
                videoIntent.setType("video/*");
                startActivityForResult(videoIntent, SELECT_VIDEO_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the three pending capture targets; if the activity is destroyed while the camera or
     * recorder is in front, onCreate restores them before onActivityResult needs them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("imageFile", mImageFile);
        outState.putString("audioPath", mAudioPath);
        outState.putParcelable("videoUri", mVideoUri);
    }

    /**
     * 操作完拍照或选择后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent result) {
        // The three blocks are separate checks on requestCode, and at most one matches. In each,
        // RESULT_OK opens the matching preview dialog, RESULT_CANCELED only logs, and any other
        // code shows a failure toast.
        super.onActivityResult(requestCode, resultCode, result);

        //选取的图片
        if (requestCode == SELECT_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {//开始加载
                String imagePath;
                //如果是拍照，则得到的data或其Uri为null
                if (result != null && result.getData() != null) {
                    // A picked image arrives as a URI and is turned into a filesystem path,
                    // because the preview fragment takes an "imagePath" string.
                    imagePath = UriUtils.getFilePathByFileUri(this,result.getData());
                } else {
                    imagePath = mImageFile.getAbsolutePath();
                }

                PicPreviewDialogFragment picPreviewDialogFragment = new PicPreviewDialogFragment();
                Bundle args = new Bundle();
                args.putString("imagePath", imagePath);

                picPreviewDialogFragment.setArguments(args);

                picPreviewDialogFragment.show(getSupportFragmentManager(), "picPreviewDialog");
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("MainTableActivity", "用户取消获取图片！");
            } else {
                Toast.makeText(this, "获取图片失败！", Toast.LENGTH_SHORT).show();
            }
        }
        //拍摄的音频
        if (requestCode == SELECT_AUDIO_REQUEST_CODE) {
            Log.i("resultCode", resultCode + "");
            String audioPath = null;
            if (resultCode == RESULT_OK) {
                // Any returned intent is read for its "audioPath" extra; mAudioPath is used only
                // when the result intent itself is null.
                if (result != null) {
                    audioPath = result.getStringExtra("audioPath");
                } else {
                    audioPath = mAudioPath;
                }
                AudioPreviewDialogFragment audioPreviewDialogFragment = new AudioPreviewDialogFragment();
                Bundle args = new Bundle();
                args.putString("audioPath", audioPath);
                audioPreviewDialogFragment.setArguments(args);

                audioPreviewDialogFragment.show(getSupportFragmentManager(), "audioPreviewDialog");
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("MainTableActivity", "用户取消获取音频！");
            } else {
                Toast.makeText(this, "获取音频失败！", Toast.LENGTH_SHORT).show();
            }
        }
        //拍摄的视频
        if (requestCode == SELECT_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri;
                if (result != null && result.getData() != null) {
                    uri = result.getData();
                } else {
                    // With no picked URI, the URI passed as EXTRA_OUTPUT in takeVideo is used.
                    uri = mVideoUri;
                }
                VideoPreviewDialogFragment videoPreviewDialogFragment = new VideoPreviewDialogFragment();
                Bundle args = new Bundle();
                // The video preview takes a Uri rather than a path, so unlike the image case no
                // path conversion is done here.
                args.putParcelable("videoUri", uri);
                videoPreviewDialogFragment.setArguments(args);
                videoPreviewDialogFragment.show(getSupportFragmentManager(), "videoPreviewDialog");
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("MainTableActivity", "用户取消获取视频！");
            } else {
                Toast.makeText(this, "获取视频失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
