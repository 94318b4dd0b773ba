/*
 * List adapter for the audio library: backs a ListView with the given list of Audio and shows each
 * entry's name and its duration as text from TimeFormat. Rows are recycled, and a ViewHolder kept
 * in each row view's tag saves the findViewById lookups when a row is reused.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.model.Audio;
import com.soldeza.sunmess_H.util.TimeFormat;

import java.util.List;

/**
 * 音频库列表：音频名称和时长
 */
public class AudioLibraryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Audio> audioList;

    public AudioLibraryAdapter(Context context, List<Audio> audioList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, not copied, so later changes to it appear only after
        // notifyDataSetChanged is called on this adapter.
        this.audioList = audioList;
    }

    @Override
    public int getCount() {
        return audioList.size();
    }

    @Override
    public Audio getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so a new one is inflated with parent
        // for layout params but not attached to it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_audio_library, parent, false);
            holder = new ViewHolder();
            holder.tvAudioName = (TextView) convertView.findViewById(R.id.tv_audioName);
            holder.tvAudioDur = (TextView) convertView.findViewById(R.id.tv_audioDur);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Audio audio = getItem(position);
        holder.tvAudioName.setText(audio.getName());
        holder.tvAudioDur.setText(TimeFormat.format(audio.getDuration()));
        return convertView;
    }

    private class ViewHolder {
        private TextView tvAudioName;
        private TextView tvAudioDur;
    }
}
