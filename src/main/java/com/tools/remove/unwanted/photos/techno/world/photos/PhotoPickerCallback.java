/*
 * Receives PhotoPicker outcomes: a photo path with an orientation string, which may be null, and
 * one of PhotoPicker's RESULT_ codes, or an error message for pick or camera failures.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

public interface PhotoPickerCallback {
	public void onPhotoReady(String photoPath, String orientation, int photoType);
	public void onError(String message);
	public void onCameraError(String error);
}
