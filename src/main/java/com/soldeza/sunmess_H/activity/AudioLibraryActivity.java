/*
 * Lists the audio entries from AudioProvider and returns the path of the tapped one to the calling
 * activity. The list is read once in onCreate and held in a final local, so the click handler
 * reads the same entries the adapter shows. A tap puts that entry's path under the "audioPath"
 * extra, sets RESULT_OK and finishes.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.AudioLibraryAdapter;
import com.soldeza.sunmess_H.model.Audio;
import com.soldeza.sunmess_H.provider.AudioProvider;

import java.util.List;

public class AudioLibraryActivity extends Activity{
	//组件规范：TextView以tv开头，EditText以et开头，Button以btn开头，ImageView以iv开头，RadioButton以rb开头，
	//RelativeLayout以rl开头，LinearLayout以ll开头，CustView以cv开头，ListView以lv开头
	private ListView lvAudioLib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_audio_library);
		lvAudioLib = (ListView) findViewById(R.id.lv_audioLib);
		AudioProvider provider = new AudioProvider(this);
		final List<Audio> audioList = provider.getList();
		AudioLibraryAdapter adapter = new AudioLibraryAdapter(this, audioList);
		lvAudioLib.setAdapter(adapter);
		lvAudioLib.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes audioList directly because the adapter was built from that
				// same list.
				Audio audio = audioList.get(position);
				Intent intent = new Intent();
				intent.putExtra("audioPath", audio.getPath());
				setResult(Activity.RESULT_OK, intent);
				AudioLibraryActivity.this.finish();
			}
		});
	}


}
