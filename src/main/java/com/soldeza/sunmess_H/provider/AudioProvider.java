package com.soldeza.sunmess_H.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.soldeza.sunmess_H.model.Audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's audio files from the media store.
 */
public class AudioProvider {

    private Context context;

    public AudioProvider(Context context) {
        this.context = context;
    }

    /**
     * The audio files, newest first; an empty list when there are none or the query fails.
     */
    public List<Audio> getList() {
        List<Audio> list = new ArrayList<Audio>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(new Audio(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
        }
        cursor.close();
        return list;
    }
}
