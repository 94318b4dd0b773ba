/*
 * Shows one saved inspection record so it can be edited, saved and printed. On creation it fills
 * the header fields from the record in the Intent, then starts two loads at once: the check items
 * and the record's detail rows. A shared progress counter makes whichever load finishes second
 * build the item pager into flContent. Saving reads every item row back by position, turns rows
 * and attachment lists into JSON and posts them as a form; a successful save swaps the save button
 * for print. Print asks the server for a PDF, downloads it and hands it to a Bluetooth printer,
 * while attachments go through a chooser, a capture or pick activity and a preview dialog.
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
import android.view.Window;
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
import com.soldeza.sunmess_H.bean.CheckRecordBean;
import com.soldeza.sunmess_H.bean.CheckTableDetailItem;
import com.soldeza.sunmess_H.bean.PrintedImageBean;
import com.soldeza.sunmess_H.bean.SaveCheckRecordBean;
import com.soldeza.sunmess_H.btprinter.BluetoothPrinter;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.fragment.AudioPreviewDialogFragment;
import com.soldeza.sunmess_H.fragment.PicPreviewDialogFragment;
import com.soldeza.sunmess_H.fragment.SelectFileDialogFragment;
import com.soldeza.sunmess_H.fragment.VideoPreviewDialogFragment;
import com.soldeza.sunmess_H.model.UploadFile;
import com.soldeza.sunmess_H.pager.CheckItemListPager;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Needs the checkRecord Intent extra and the userInfo preferences (districtName, fdeptNo); the
 * uploadPics, uploadAudios and uploadVideos lists it seeds and sends are inherited.
 */
public class CheckRecordMainTableActivity extends MainTableActivity
		implements View.OnClickListener,SelectFileDialogFragment.OnClickListener {
	private String TAG;
	private TextView tvSave, tvPrint;
	private RelativeLayout rlBack;
	private FrameLayout flContent;
	private LinearLayout llHead, llFoot;// 表头,表尾
	private EditText etCheckTarget, etPermit, etCheckPersonResult,
			 etCheckPersonOpinion, etCheckPerson, etCheckPersonDate,etCheckDept,
			 etAddress;
	private TextView tvTableTitle;

	private SharedPreferences sp;
	/**
	 * Sent as flogId when loading detail rows and as fid when saving.
	 */
	private String mRecordId;// 检查记录id
	/**
	 * Sent as fmasId when loading items and as fcheckMasId when saving.
	 */
	private String mItemId;	// 检查项目id

	/**
	 * Entry i must describe row i of the pager view, because saveData pairs them by position to
	 * fill fitemId.
	 */
	private ArrayList<CheckItemBean> mCheckItemList;	// 检查项目表格
	private ArrayList<CheckTableDetailItem> mCheckTableDetail;	// 检查表明细
	private Activity mActivity;
	/**
	 * Counts finished loads out of two; it reaches 2 once both the item load and the detail load
	 * have reported, whatever their order.
	 */
	private int progress = 0;
	private ProgressDialog printDialog;
	/**
	 * Set only by a save response; print reads its fid, so printing needs a prior save.
	 */
	private SaveCheckRecordBean saveBean;
	private com.soldeza.sunmess_H.custom.ProgressDialog progressDialog;
	private Button btnImage, btnAudio, btnVideo;
	public File mImageFile;	// 拍摄的照片文件
	public String mAudioPath;	// 录音的文件路径
	public Uri mVideoUri;
	/**
	 * Capture and pick of the same media type share one code, so onActivityResult tells them apart
	 * by what the result Intent carries.
	 */
	private static final int SELECT_IMAGE_REQUEST_CODE = 201, SELECT_AUDIO_REQUEST_CODE = 202,
			SELECT_VIDEO_REQUEST_CODE = 203;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_record_main_table);
		TAG = getClass().getSimpleName();
		mActivity = this;
		if (savedInstanceState != null) {	// 拍摄或录音时被重建，取回交给它的文件
			mImageFile = (File) savedInstanceState.getSerializable("imageFile");
			mAudioPath = savedInstanceState.getString("audioPath");
			mVideoUri = savedInstanceState.getParcelable("videoUri");
		}

		findView();

		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		rlBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvPrint.setOnClickListener(this);
		btnImage.setOnClickListener(this);
		btnAudio.setOnClickListener(this);
		btnVideo.setOnClickListener(this);

		progressDialog = com.soldeza.sunmess_H.custom.ProgressDialog.create(mActivity, "");
		Intent intent = getIntent();
		// Read below with no null test once the network check passes, so callers must always put
		// this extra.
		CheckRecordBean.CheckRecord checkRecord = (CheckRecordBean.CheckRecord) intent.getSerializableExtra("checkRecord");

		// 访问网络获取数据
		if (!RemoteDataUtils.checkNetworkConnection(this)) {
			// Offline, nothing is requested and no header field is filled, leaving the screen
			// empty.
			return;
		}

		progressDialog.show();
		// Reset before both loads start, since each one adds one when it finishes.
		this.progress = 0;

		mItemId = checkRecord.fcheckMasId;	// 获取检查项目id
		// Runs on a worker thread, while the detail request below goes through OkHttpUtils, so the
		// two loads overlap.
		requestCheckItemInterface();	// 请求检查项目接口

		mRecordId = checkRecord.fid;
		requestCheckTableDetailData(mRecordId);

		// 设置主表格中各元素的值
		String districtName = sp.getString("districtName", "");
		tvTableTitle.setText(TableTitleUtil.generateTableTitle(districtName));	// 设置表的名称
		etCheckDept.setText(checkRecord.fcheckDept);
		etCheckTarget.setText(checkRecord.fcheckTarget);
		etAddress.setText(checkRecord.faddress);

		etCheckPersonResult.setText(checkRecord.fchkPersonResult);
		etCheckPersonOpinion.setText(checkRecord.fchkPersonOpinion);
		etCheckPerson.setText(checkRecord.fchkPerson);
		etCheckPersonDate.setText(checkRecord.fchkPersonDate);

		// Each attachment field is expected to hold a JSON array of UploadFile. The parsed entries
		// seed the upload lists, so a later save sends them again along with any new files. An empty
		// or missing field parses to null and adds nothing.
		Type listType = new TypeToken<ArrayList<UploadFile>>(){}.getType();
		Gson gson = new Gson();
		ArrayList<UploadFile> imageList = gson.fromJson(checkRecord.fattachImages, listType);
		ArrayList<UploadFile> videoList = gson.fromJson(checkRecord.fattachVedios, listType);
		ArrayList<UploadFile> audioList = gson.fromJson(checkRecord.fattachVoices, listType);
		if (imageList != null) uploadPics.addAll(imageList);
		if (videoList != null) uploadVideos.addAll(videoList);
		if (audioList != null) uploadAudios.addAll(audioList);
	}

	/**
	 * 请求检查项目接口
	 */
	private void requestCheckItemInterface() {
		ThreadUtils.runInThread(new Runnable() {
					@Override
					public void run() {
						String url = UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/itemsForAppMbCheckLog.gx";
						String param = "fmasId=" + mItemId;
						String result =HttpUtils.doGet(url + "?" + param);

						if(!TextUtils.isEmpty(result)) {
							// 分段输出日志，避免单条日志过长被截断
							for (int i = 0; i < result.length(); i += 2500) {
								// For a 6000-character result, i takes 0, 2500 and 5000, and end
								// is 2500, 2500 and 1000, giving three log lines.
								int end = Math.min(2500, result.length() - i);
								String part = result.substring(i, i + end);
								Log.i(TAG, "检查项目：result = " + part);
							}
						}else{
							ToastUtil.showShortToastInUIThread(mActivity, "网络连接错误");
						}
						// An empty result is counted too, with no list, so the other load can
						// still close the dialog.
						parseCheckItem(result);
					}
				});
	}

	/**
	 * 解析检查项目表格
	 */
	private void parseCheckItem(String json) {
		Gson gson = new Gson();
		try {
			// On malformed JSON the list keeps its earlier value, null on the first load, so
			// replaceCenterContent then shows the failure toast.
			mCheckItemList = gson.fromJson(json, new TypeToken<ArrayList<CheckItemBean>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Parsing happens on the worker thread; counting and building the view are posted to the
		// UI thread, where the detail load counts too.
		ThreadUtils.runInUIThread( new Runnable() {
			@Override
			public void run() {
				// Trace: if the detail load counted first, this makes 2, closes the dialog and
				// builds the view; if this runs first, it makes 1 and the detail callback finishes
				// the job.
				progress++;
				if(progress >= 2) {
					progressDialog.cancel();
					replaceCenterContent();
				}
			}
		});
	}

	/**
	 * 获取检查表内容
	 * @param id 检查记录id
	 */
	private void requestCheckTableDetailData(String id){
		String url = UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/dtlForAppMbCheckLog.gx";
		OkHttpUtils.post()
				.url(url)
				.addParams("flogId", id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						Toast.makeText(mActivity, "网络连接错误", Toast.LENGTH_SHORT).show();
						// An error still counts toward two, so onAfter can close the dialog; no
						// view is built from this path.
						progress++;
					}

					@Override
					public void onResponse(String response, int id) {
						Log.i(TAG, "检查表明细：response = " + response);
						// Counted before processing so processCheckTableDetail sees the new total
						// when deciding whether to build.
						progress++;
						processCheckTableDetail(response);
					}

					@Override
					public void onAfter(int id) {
						// Called after either onResponse or onError, so the dialog closes here
						// when this load is the second to finish.
						if (progress >= 2) {
							progressDialog.cancel();
						}
					}
				});
	}

	/**
	 * 解析检查表明细接口,并显示在界面上
	 */
	private void processCheckTableDetail(String json) {
		Gson gson =  new Gson();
		mCheckTableDetail = gson.fromJson(json, new TypeToken<ArrayList<CheckTableDetailItem>>(){}.getType());

		// Builds only if the item load has already counted; otherwise parseCheckItem builds when
		// it reaches 2.
		if(progress >= 2) {
			replaceCenterContent();
		}
	}

	/**
	 * 用检查项目管理页面来替换FrameLayout，并显示在FrameLayout中，即代替中心的内容
	 */
	public void replaceCenterContent() {
		// Both lists must have parsed; a null from either failed or empty load ends in the toast
		// below.
		if(mCheckItemList != null && mCheckTableDetail != null){
			llFoot.setVisibility(View.VISIBLE);
			CheckItemListPager checkItemListPager = new CheckItemListPager(mActivity, mCheckItemList, mCheckTableDetail);
			checkItemListPager.initData();		// 初始化检查项目主页面

			// saveData later reads this root back as flContent's first child, cast to
			// LinearLayout, with one child per check item.
			flContent.addView(checkItemListPager.mRootView);

			tvSave.setVisibility(View.VISIBLE);		// 显示保存按钮
		}else {
			Toast.makeText(mActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_audio:	// 音频
				// The dialog passes the same file type back to onTakeFileClick and onPickFileClick.
				showSelectDialog(MyConstace.AUDIO);
				break;
			case R.id.btn_image:	// 图片
				showSelectDialog(MyConstace.IMAGE);
				break;

			case R.id.btn_video:	// 视频
				showSelectDialog(MyConstace.VIDEO);
				break;
			case R.id.tv_save:
				saveData();
				break;
			case R.id.tv_print:
				print();
				break;
			case R.id.rl_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The chooser reads the type from the fileType argument.
	 */
	private void showSelectDialog(int requestType) {
		SelectFileDialogFragment selectFileDialog = new SelectFileDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("fileType", requestType);
		selectFileDialog.setArguments(bundle);
		selectFileDialog.show(getSupportFragmentManager(), "selectFileDialog");
	}

	/**
	 * 打印
	 */
	private void print() {
		requestPrintedFile();
	}

	/**
	 * 请求后台生成打印文件，成功时返回的path为PDF文件的相对路径
	 */
	private void requestPrintedFile() {
		// Created before the network check so the later cancel calls always have a dialog object.
		printDialog = DialogUtils.createProgressDialog(this, "", "正在准备打印内容...");
		if(!RemoteDataUtils.checkNetworkConnection(this)) {
			return;
		}
		printDialog.show();
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				String url = UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/pdfForAppMbCheckLog.gx";
				// saveBean exists only after a save response, and the print button becomes visible
				// only after a successful save.
				String param = "fid=" + saveBean.fid;
				String result = HttpUtils.doGet(url + "?" + param);
				System.out.println("-------------------->获取打印文件接口返回：" + result);
				if(!TextUtils.isEmpty(result)) {
					parseJson3(result);
				}else {
					printDialog.cancel();
					ToastUtil.showShortToastInUIThread(CheckRecordMainTableActivity.this, "请求异常！");
				}
			}
		});
	}

	/**
	 * 解析打印文件接口，下载PDF文件后在主线程中进行打印
	 * @param result
	 */
	private void parseJson3(String result) {

		// Runs on the worker thread, so the download below blocks that thread and not the UI; only
		// the printing step is posted back.
		PrintedImageBean printedImageBean = new Gson().fromJson(result, PrintedImageBean.class);
		// The success flag is compared as the string "true", so any other value, or null, takes
		// the failure branch.
		if("true".equals(printedImageBean.success)) {
			String path = UrlPrefixUtil.getUrlPrefix(mActivity) + printedImageBean.path;
			System.out.println("-------------->要打印的文件url:"+path);

			String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartMess_H_cache";
			File cacheFolder = new File(cachePath);
			if (!cacheFolder.exists() || !cacheFolder.isDirectory()) {
				cacheFolder.mkdirs();// 创建缓存目录
			}

			// A fixed file name, so each print overwrites the PDF from the previous one.
			File printedFile = new File(cacheFolder, "to_print.pdf");
			// 下载打印文件到本地
			boolean isSuccess = HttpUtils.downloadFileToLocal(path, printedFile);
			// Closed before the outcome is known, so the dialog ends on both the success and
			// failure paths.
			printDialog.cancel();	// 隐藏对话框
			if (isSuccess) {		// 下载是否成功
				ThreadUtils.runInUIThread(new Runnable() {
					@Override
					public void run() {
						// 获取打印管理对象
						BluetoothPrinter btPrinter = new BluetoothPrinter(
								CheckRecordMainTableActivity.this);
						btPrinter.printPdf(printedFile);
					}
				});
			} else {
				ToastUtil.showShortToastInUIThread(CheckRecordMainTableActivity.this, "获取打印内容失败！");
			}
		}else {
			printDialog.cancel();
			ToastUtil.showShortToastInUIThread(CheckRecordMainTableActivity.this, "未能获取到打印内容！");
		}
	}

	/*
	 * 请求检查记录保存接口
	 */
	private void saveData() {

		// Expects the pager root added by replaceCenterContent to be the only, first child of
		// flContent.
		LinearLayout checkItemList = (LinearLayout) flContent.getChildAt(0);

		String checkDept = etCheckDept.getText().toString();	// 检查部门
		String checkTarget = etCheckTarget.getText().toString();	// 核查对象
		String permit = etPermit.getText().toString();	// 发证
		String address = etAddress.getText().toString();	// 被核查地址
		String checkPersonResult = etCheckPersonResult.getText().toString();	// 总的检查结果
		String checkPersonOpinion = etCheckPersonOpinion.getText().toString();	// 总的检查意见
		String checkPerson = etCheckPerson.getText().toString();	// 检查人
		String checkPersonDate = etCheckPersonDate.getText().toString();	// 检查日期
		List<Map<String, String>> checkTableDetailList = new ArrayList<Map<String, String>>();
		// Position i of the view is matched to mCheckItemList.get(i), so row order and list order
		// must agree.
		for(int i=0;i<checkItemList.getChildCount();i++) {
			View checkItemView = checkItemList.getChildAt(i);
			RadioButton rb_pass = (RadioButton) checkItemView.findViewById(R.id.rb_pass);
			RadioButton rb_notPass = (RadioButton) checkItemView.findViewById(R.id.rb_notPass);
			// Flags are strings: a row with pass checked sends fpass 1 and fnotpass 0; a row with
			// neither checked sends 0 for both.
			String fpass = "0";	// 是否合格
			String fnotpass = "0";	// 是否不合格
			if(rb_pass.isChecked()) {
				fpass = "1";
			}
			if(rb_notPass.isChecked()) {
				fnotpass = "1";
			}

			EditText et_remark = (EditText) checkItemView.findViewById(R.id.et_remark);
			String fremark = et_remark.getText().toString();	// 备注
			Map<String, String> map = new HashMap<String, String>();
			map.put("fitemId", mCheckItemList.get(i).fid);	// 检查项目详细id
			map.put("fpass", fpass);	// 是否合格
			map.put("fnotpass", fnotpass);	// 是否不合格
			map.put("fremark", fremark);	// 备注
			checkTableDetailList.add(map);
		}

		// Becomes a JSON array of objects with the four keys fitemId, fpass, fnotpass and fremark,
		// sent as the data field.
		String checkTableDetailString = new Gson().toJson(checkTableDetailList);
		System.out.println("-------------------------->检查项目明细数据："+checkTableDetailString);

		String deptNo = sp.getString("fdeptNo", "");
		System.out.println("------------------->deptNo:"+ deptNo);
		// The department number comes from userInfo preferences; without it the request is never
		// built or sent.
		if(TextUtils.isEmpty(deptNo)) {	// 没有部门id，不能请求保存接口
			Toast.makeText(CheckRecordMainTableActivity.this, "数据异常，无法保存！", Toast.LENGTH_SHORT).show();
			return;
		}

		Gson gson = new Gson();
		// Serialized in the same JSON array form onCreate parses, so attachments loaded with the
		// record are sent back together with newly added ones.
		String fattachImages = gson.toJson(uploadPics);
		Log.i(getClass().getSimpleName(), "fattachImages = " + fattachImages);
		String fattachVoices = gson.toJson(uploadAudios);
		Log.i(getClass().getSimpleName(), "fattachVoices = " + fattachVoices);
		String fattachVedios = gson.toJson(uploadVideos);
		Log.i(getClass().getSimpleName(), "fattachVedios = " + fattachVedios);

		// Each value is passed through Uri.encode so characters such as & or = inside a field
		// cannot split the form body.
		final String param = "deptNo=" + Uri.encode(deptNo) + "&fid=" + Uri.encode(mRecordId)
				+ "&fcheckDept=" + Uri.encode(checkDept)
				+ "&fcheckTarget="+ Uri.encode(checkTarget)
				+ "&fpermit=" + Uri.encode(permit)
				+ "&faddress=" + Uri.encode(address)
				+ "&fchkPersonResult="
				+ Uri.encode(checkPersonResult)
				+ "&fchkPersonOpinion=" + Uri.encode(checkPersonOpinion)
				+ "&fchkPerson=" + Uri.encode(checkPerson)
				+ "&fchkPersonDate=" + Uri.encode(checkPersonDate)
				+ "&fcheckMasId=" + Uri.encode(mItemId)
				+ "&data=" + Uri.encode(checkTableDetailString)
				+ "&fattachImages=" + Uri.encode(fattachImages)
				+ "&fattachVoices=" + Uri.encode(fattachVoices)
				+ "&fattachVedios=" + Uri.encode(fattachVedios);

		// Checked only after the body is built; offline, nothing is sent and the inputs stay as
		// typed.
		if(!RemoteDataUtils.checkNetworkConnection(this)) {
			return;
		}
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				String url = UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/updateForAppMbCheckLog.gx";
				String result = HttpUtils.doPost(url, param);
				System.out.println("----------------->请求检查记录保存接口的result" + result);
				if(!TextUtils.isEmpty(result)) {
					parseJson2(result);
				}else {
					ToastUtil.showShortToastInUIThread(CheckRecordMainTableActivity.this, "请求异常！");
				}
			}
		});
	}

	private void parseJson2(String result) {
		// Parsed on the worker thread; the result is kept in a field so print can reuse its fid.
		saveBean = new Gson().fromJson(result, SaveCheckRecordBean.class);
		System.out.println("-------------->success:" + saveBean.success);
		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				if("true".equals(saveBean.success)) {
					Toast.makeText(CheckRecordMainTableActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
					// Hiding save after success allows one save per opening of the screen and
					// exposes print only once a record id exists.
					tvSave.setVisibility(View.GONE);	// 隐藏保存按钮
					tvPrint.setVisibility(View.VISIBLE);	// 显示打印按钮
				}else {
					Toast.makeText(CheckRecordMainTableActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Must run after setContentView and before onCreate attaches listeners or fills text, or the
	 * lookups find nothing.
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
	 * 拍摄或录制资料文件
	 */
	@Override
	public void onTakeFileClick(DialogFragment dialogFragment, int requestType) {
		// Capture starts only with mounted external storage; a type matching none of the three
		// cases does nothing.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {	// 内存卡可用的时候才能进行拍照
			switch (requestType) {
				case MyConstace.IMAGE:	// 图片
					takeImage();
					break;
				case MyConstace.AUDIO:	// 音频
					takeAudio();
					break;
				case MyConstace.VIDEO:	// 视频
					takeVideo();
					break;
			}
		}else {
			Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
		}
	}

	private void takeVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// create a file to save the video
		mVideoUri = SavingMediaFiles.getOutputMediaFileUri(SavingMediaFiles.MEDIA_TYPE_VIDEO);
		// set the video file name
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
		// start the Video Capture Intent
		startActivityForResult(intent, SELECT_VIDEO_REQUEST_CODE);
	}

	private void takeAudio() {
		Intent intent = new Intent(this, AudioRecordActivity.class);
		// create a file to save the audio
		File audioFile = SavingMediaFiles.getOutputAudioFile();
		if (audioFile == null) {	// 无法创建音频文件
			Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
			return;
		}
		// The same path goes to the recorder as an extra and stays here as the default when the
		// result brings no Intent.
		mAudioPath = audioFile.getAbsolutePath();
		intent.putExtra("audioPath", mAudioPath);
		// start the AudioRecord Intent
		startActivityForResult(intent, SELECT_AUDIO_REQUEST_CODE);
	}

	private void takeImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Kept for the result. A camera result without a data Uri is taken to mean this file was
		// written.
		mImageFile = SavingMediaFiles.getOutputMediaFile(SavingMediaFiles.MEDIA_TYPE_IMAGE);
		if (mImageFile == null) {	// 无法创建照片文件
			Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
			return;
		}
		Uri imageUri = Uri.fromFile(mImageFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, SELECT_IMAGE_REQUEST_CODE);
	}

	/**
	 * 从本地文件选择之后的操作
	 */
	@Override
	public void onPickFileClick(DialogFragment dialogFragment, int requestType) {
		switch (requestType) {
			case MyConstace.IMAGE:	// 图片
				// Uses the same request code as the camera path; a result Intent with a data Uri
				// marks it as a pick.
				Intent i = new Intent(Intent.ACTION_PICK);
				i.setType("image/*");
				startActivityForResult(i, SELECT_IMAGE_REQUEST_CODE);
				break;
			case MyConstace.AUDIO:	// 音频
				// The library activity is expected to answer with an audioPath extra, which
				// onActivityResult prefers over the recorded path.
				Intent intent = new Intent(this, AudioLibraryActivity.class);
				startActivityForResult(intent, SELECT_AUDIO_REQUEST_CODE);
				break;
			case MyConstace.VIDEO:	// 视频
				Intent intent1 = new Intent(Intent.ACTION_PICK);
				intent1.setType("video/*");
				startActivityForResult(intent1, SELECT_VIDEO_REQUEST_CODE);
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onCreate, or a capture that recreates the activity loses
		// its target file.
		outState.putSerializable("imageFile", mImageFile);
		outState.putString("audioPath", mAudioPath);
		outState.putParcelable("videoUri", mVideoUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == SELECT_IMAGE_REQUEST_CODE){
			if (resultCode == RESULT_OK) {	// 用户选择了照片
				String path;
				// Data with a Uri is treated as a gallery pick; anything else is treated as a camera
				// capture.
				if(data != null && data.getData() != null){	// 从相册选择照片
					Uri uri = data.getData();
					// Turns the picked content Uri into a file path so the preview receives a
					// path, as it does for camera shots.
					path = UriUtils.getFilePathByFileUri(this, uri);
				}else{	// 拍照
					// Relies on mImageFile set by takeImage or restored in onCreate after
					// recreation.
					path = mImageFile.getAbsolutePath();
				}
				PicPreviewDialogFragment picPreviewDialog = new PicPreviewDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("imagePath", path);
				picPreviewDialog.setArguments(bundle);
				picPreviewDialog.show(getSupportFragmentManager(), "picPreviewDialog");
			}else if(resultCode == RESULT_CANCELED){
				Log.i("MainTableActivity", "用户取消获取图片！");
			}else{
				Toast.makeText(this, "获取图片失败！", Toast.LENGTH_SHORT).show();
			}
		}

		if(requestCode == SELECT_AUDIO_REQUEST_CODE){
			Log.i("resultCode", resultCode+"");
			if (resultCode == RESULT_OK) {	// 用户选择了音频
				// Defaults to the recording path; any returned Intent replaces it with its
				// audioPath extra, so both sources must answer through that key or with no Intent.
				String path = mAudioPath;
				if(data != null){	// 从音频库选择音频
					path = data.getStringExtra("audioPath");
				}
				AudioPreviewDialogFragment audioPreviewDialog = new AudioPreviewDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("audioPath", path);
				audioPreviewDialog.setArguments(bundle);
				audioPreviewDialog.show(getSupportFragmentManager(), "audioPreviewDialog");
			}else if(resultCode == RESULT_CANCELED){
				Log.i("MainTableActivity", "用户取消获取音频！");
			}else{
				Toast.makeText(this, "获取音频失败！", Toast.LENGTH_SHORT).show();
			}
		}

		if(requestCode == SELECT_VIDEO_REQUEST_CODE){
			if (resultCode == RESULT_OK) {	// 用户选择了视频
				// Defaults to the capture URI; it is replaced by the picked URI when data holds
				// one.
				Uri videoUri = mVideoUri;
				if(data != null && data.getData() != null){	// 从相册选择视频
					videoUri = data.getData();
				}
				VideoPreviewDialogFragment videoPreviewDialog = new VideoPreviewDialogFragment();
				Bundle bundle = new Bundle();
				// Both capture and pick pass the preview a Uri, unlike images and audio, which
				// pass a path.
				bundle.putParcelable("videoUri", videoUri);
				videoPreviewDialog.setArguments(bundle);
				videoPreviewDialog.show(getSupportFragmentManager(), "videoPreviewDialog");
			}else if(resultCode == RESULT_CANCELED){
				Log.i("MainTableActivity", "用户取消获取视频！");
			}else{
				Toast.makeText(this, "获取视频失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
