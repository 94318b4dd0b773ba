/*
 * Records microphone audio as AMR-NB into the file path passed in the "audioPath" extra, with one
 * button to start and stop. onClick alternates between startRecording and stopRecording through
 * the isRecording flag. onPause releases the recorder, so startRecording builds a fresh
 * MediaRecorder whenever the field is null. RESULT_OK is set only once recording has actually
 * started.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.soldeza.sunmess_H.R;

import java.io.IOException;

public class AudioRecordActivity extends Activity implements OnClickListener{
	//组件规范：TextView以tv开头，EditText以et开头，Button以btn开头，ImageView以iv开头，RadioButton以rb开头，
	//RelativeLayout以rl开头，LinearLayout以ll开头，CustView以cv开头，ListView以lv开头
	private Button btnRecord;
	private Button btnExit;
	private MediaRecorder mRecorder;
	private boolean isRecording = false;
	private String audioPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_audio_record);
		Intent intent = getIntent();
		audioPath = intent.getStringExtra("audioPath");
		mRecorder = new MediaRecorder();
		btnRecord = (Button) findViewById(R.id.btn_record);
		btnExit = (Button) findViewById(R.id.btn_exit);
		btnRecord.setOnClickListener(this);
		btnExit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_record:
			if (isRecording) {
				stopRecording();
				btnRecord.setText("重新录音");
			} else {
				startRecording();
				btnRecord.setText("结束录音");
			}
			// The flag flips after the call. A recorder that onPause released or that failed to
			// prepare is gone, and the stop tap then only resets the button.
			isRecording = !isRecording;
			break;
		case R.id.btn_exit:
			finish();
			break;
		}
	}
	
	private void startRecording() {
		if (mRecorder == null) {
			mRecorder = new MediaRecorder();
		}
		// MediaRecorder needs this order: source, then output format, then file and encoder, then
		// prepare, and only then start.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(audioPath);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			mRecorder.release();
			mRecorder = null;
			return;
		}
		mRecorder.start();
		setResult(RESULT_OK);
	}
	
	private void stopRecording() {
		// The recorder is stopped but not released, and a later start reconfigures this same
		// instance.
		if (mRecorder != null) {
			mRecorder.stop();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releasing on pause frees the microphone, and nulling the field lets both start and stop
		// see that the recorder is gone.
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}
	
}
