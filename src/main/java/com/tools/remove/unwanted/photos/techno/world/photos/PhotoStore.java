/*
 * Keeps the photo and thumbnail lists in static fields shared by the whole process, next to
 * per-instance metadata for one photo: title, file path, thumbnail path and description, each
 * starting as an empty string. The static setters replace the list references, so anyone still
 * holding the old list does not see the new one.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import java.util.ArrayList;

public class PhotoStore {
	/**
	 * Raw ArrayLists, so nothing checks the type of the elements added.
	 */
	public static ArrayList photos = new ArrayList();
	public static ArrayList thumbs = new ArrayList();
	String title = "";
	String filePath = "";
	String thumbnailPath = "";
	String description = "";
	
	public PhotoStore(){}
	
	public static ArrayList getPhotos(){
		return photos;
	}
	
	public static void setPhotos(ArrayList input){
		photos = input;
	}
	
	public static ArrayList getThumbs(){
		return thumbs;
	}
	
	public static void setThumbs(ArrayList input){
		thumbs = input;
	}
	
	public void setTitle(String input){
		title = input;
	}
	
	public void setDescription(String input){
		description = input;
	}
	
	public String getTitle(){
		return title;
	}

	public void setFilePath(String input){
		filePath = input;
	}
	
	public String getDescription(){
		return description;
	}
	public void setThumbnailPath(String input){
		thumbnailPath = input;
	}
	
	public String getFilePath(){
		return filePath;
	}
	
	public String getThumbnailPath(){
		return thumbnailPath;
	}
	
}
