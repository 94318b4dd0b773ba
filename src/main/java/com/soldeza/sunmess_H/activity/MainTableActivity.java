/*
 * Keeps three lists of UploadFile for pending pictures, audio and video, with add, remove and get
 * methods for each list.
 */
package com.soldeza.sunmess_H.activity;

import android.support.v4.app.FragmentActivity;

import com.soldeza.sunmess_H.model.UploadFile;

import java.util.ArrayList;
import java.util.List;

public class MainTableActivity extends FragmentActivity {
	public List<UploadFile> uploadPics=new ArrayList<UploadFile>();
	public List<UploadFile> uploadAudios=new ArrayList<UploadFile>();
	public List<UploadFile> uploadVideos=new ArrayList<UploadFile>();
	
	public void addUploadPics(UploadFile file){
		uploadPics.add(file);
	}
	
	public void removeUploadPic(int index){
		// Removes by position; an index outside the list throws IndexOutOfBoundsException.
		uploadPics.remove(index);
	}
	
	/**
	 * Returns the live list, so anything the caller adds or removes changes this activity's state.
	 */
	public List<UploadFile> getUploadPics(){
		return uploadPics;
	}
	
	
	public void addUploadAudios(UploadFile file){
		uploadAudios.add(file);
	}
	
	public void removeUploadAudio(int index){
		uploadAudios.remove(index);
	}
	
	public List<UploadFile> getUploadAudios(){
		return uploadAudios;
	}
	
	
	public void addUploadVideos(UploadFile file){
		uploadVideos.add(file);
	}
	
	public void removeUploadVideo(int index){
		uploadVideos.remove(index);
	}
	
	public List<UploadFile> getUploadVideos(){
		return uploadVideos;
	}
	
	

}
