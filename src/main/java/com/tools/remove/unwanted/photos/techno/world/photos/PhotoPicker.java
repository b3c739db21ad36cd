/*
 * Gets a photo either from the camera or from a given image Uri, turns it into a local file path
 * plus orientation, and reports the outcome through PhotoPickerCallback. setCallback must be
 * called first, since the activity is taken from the callback. openCamera must come before
 * handleResult, since it sets cameraFile and mCapturedImageURI, which handleResult reads. The
 * camera result arrives in the activity's onActivityResult for REQUEST_CAMERA, and that intent is
 * what handleResult expects. Each success carries a RESULT_ code telling the caller how the path
 * was produced.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.tools.remove.unwanted.photos.techno.world.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoPicker {

	/**
	 * Values passed as photoType to onPhotoReady. RESULT_PHOTO is a camera or result-intent photo,
	 * RESULT_PHOTO_FILE an existing file found for a Uri, and RESULT_SHARE a bitmap re-encoded
	 * into the share directory.
	 */
	public static final int RESULT_PHOTO_FILE = 701;
	public static final int RESULT_PHOTO = 702;
	public static final int RESULT_SHARE = 703;

	/**
	 * Request code used for the camera intent with startActivityForResult.
	 */
	public static final int REQUEST_CAMERA = 303;

	public static final int REQUEST_GALLERY = 301;

	File cameraFile;
	Activity activity;
	PhotoPickerCallback callback;

	public PhotoPicker() {
	}

	/**
	 * The callback must also be an Activity; otherwise the cast throws ClassCastException.
	 */
	public void setCallback(PhotoPickerCallback callback) {
		this.callback = callback;
		this.activity = (Activity)callback;
	}

	/**
	 * Content Uri of the empty MediaStore row inserted by openCamera; handleResult falls back to
	 * it when the result intent is null.
	 */
	private Uri mCapturedImageURI;

	private void deleteFile(File path) {
		if (!path.delete())
			Log.e("Remove Unwanted Photo", "Can't delete temp photo file!");
	}

	public void openCamera() {
		try {
			MediaUtils.logWarning("Remove Unwanted Photo", "OnCameraSelected");
			// The file name carries the current time in milliseconds, as camera_temp_<millis>.jpg,
			// inside the share directory.
			cameraFile = new File(MediaUtils.getShareDirectory(), "camera_temp_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

			if (cameraFile.exists())
				deleteFile(cameraFile);

			MediaUtils.logWarning("Remove Unwanted Photo", "m_photo init");

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, cameraFile.getName());
			// Inserts a titled, empty image row so the camera app has a MediaStore Uri to write
			// the picture to.
			mCapturedImageURI = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			MediaUtils.logWarning("Remove Unwanted Photo", "mCapturedImageURI = " + mCapturedImageURI.toString());
			MediaUtils.logWarning("Remove Unwanted Photo", "m_photo.getAbsolutePath() = " + cameraFile.getAbsolutePath());

			Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// HTC devices get the file path string as EXTRA_OUTPUT, others get the content Uri; so
			// on other devices the picture may go to the MediaStore row and cameraFile may never
			// exist, which handleResult checks.
			if (MediaUtils.isHtcDevice()) {
				MediaUtils.logWarning("Remove Unwanted Photo", "Device is htc");
				intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, cameraFile.getAbsolutePath());
			} else {
				MediaUtils.logWarning("Remove Unwanted Photo", "Device is not htc");
				intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
			}

			MediaUtils.logWarning("Remove Unwanted Photo", "Start activity for result");
			activity.startActivityForResult(intentPicture, REQUEST_CAMERA);
		} catch (UnsupportedOperationException e) {
			callback.onCameraError(activity.getString(R.string.text_error));
		} catch (Exception e) {
			callback.onCameraError(activity.getString(R.string.text_error));
		}
	}

	/**
	 * Handles the camera result in one of three ways: the temp file exists; there is no intent, so
	 * the inserted row is used; or the Uri carried by the intent is used.
	 */
	public void handleResult(Intent data) {
		if (cameraFile.exists()) {
			MediaUtils.logWarning("Remove Unwanted Photo", "m_photo exists... " + cameraFile.getAbsolutePath());
			// The orientation comes from the intent's Uri when there is one, and otherwise from
			// the inserted MediaStore row.
			callback.onPhotoReady(cameraFile.getAbsolutePath(), MediaUtils.queryOrientationByUri(data == null ? mCapturedImageURI : data.getData(), activity), RESULT_PHOTO);
		} else {
			MediaUtils.logWarning("Remove Unwanted Photo", "m_photo doesn't exist... take data");
			if (data == null) {
				MediaUtils.logWarning("Remove Unwanted Photo", "It's a motorola Xoom gues");
				String path = MediaUtils.getRealPathFromUri(mCapturedImageURI, activity);
				MediaUtils.logWarning("Remove Unwanted Photo", "path for picture is = " + path);
				String orientation = MediaUtils.queryOrientationByUri(mCapturedImageURI, activity);
				// Stays "0" only if ExifInterface throws IOException; otherwise getRotation sets
				// it, and it may become null.
				String rotation = "0";
				try {
					ExifInterface exif = new ExifInterface(path);
					String attr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
					MediaUtils.logWarning("Remove Unwanted Photo", "exif attr = " + attr);
					rotation = MediaUtils.getRotation(attr, orientation);
				} catch (IOException e) {

				}
				callback.onPhotoReady(path, rotation, RESULT_PHOTO);
			} else {
				MediaUtils.logWarning("Remove Unwanted Photo", "no one variant has been chosed");
				// When the intent carries no Uri, no callback is made at all.
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					try {
						String realPath = MediaUtils.getRealPathFromUri(selectedImage, activity);
						String orient = MediaUtils.queryOrientationByUri(selectedImage, activity);
						MediaUtils.logWarning("Remove Unwanted Photo", "orient = " + orient);
						MediaUtils.logWarning("Remove Unwanted Photo", "realPath = " + realPath);
						// A null realPath makes the File constructor throw, which the catch below
						// turns into onError.
						File file = new File(realPath);
						if (file.exists()) {
							callback.onPhotoReady(file.getAbsolutePath(), orient, RESULT_PHOTO);
						} else {
							MediaUtils.logWarning("Remove Unwanted Photo", "file not exist, can't load photo file");
							callback.onError(activity.getString(R.string.text_error));
						}
					} catch (Exception e) {
						callback.onError(activity.getString(R.string.text_error));
					}
				}
			}
		}
	}

	/**
	 * Turns a picked image Uri into a photo. An empty Uri is reported as an error. If a real file
	 * path is found, it is checked to be decodable and returned as RESULT_PHOTO_FILE. Otherwise
	 * the bitmap is read through the content resolver, saved as a JPEG and returned as
	 * RESULT_SHARE.
	 */
	public void handleImageUri(Uri data) {
		Uri selectedImage;

		MediaUtils.logWarning("Remove Unwanted Photo", "Activity.RESULT_OK");
		selectedImage = data;
		MediaUtils.logWarning("Remove Unwanted Photo", "uri = " + selectedImage.toString());
		if (selectedImage.equals(Uri.EMPTY)) {
			callback.onError(activity.getString(R.string.text_error));
		} else {
			// Orientation is looked up before the path and is null for androzip Uris; it is not
			// passed on in the RESULT_SHARE case.
			String orient = MediaUtils.getOrientationFromUri(selectedImage, activity);
			MediaUtils.logWarning("Remove Unwanted Photo", "Got the orientation");
			String realPath = MediaUtils.getRealPathFromUri(selectedImage, activity);
			MediaUtils.logWarning("Remove Unwanted Photo", "Got the path!!! = " + realPath);
			if (realPath == null) {
				try {
					Bitmap bmp = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
					if (bmp == null) {
						MediaUtils.logWarning("Remove Unwanted Photo", "bmp = null");
						callback.onError(activity.getString(R.string.text_error));
					} else {
						MediaUtils.logWarning("Remove Unwanted Photo", "bmp w = " + bmp.getWidth() + ", h = " + bmp.getHeight());
						// A fixed file name, so each shared bitmap overwrites the previous
						// share_t.jpg.
						String filePath = MediaUtils.getShareDirectory() + File.separator + "share_t" + ".jpg";
						FileOutputStream fOut = new FileOutputStream(filePath);
						boolean result = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.close();
						// A failed compress is only logged; onPhotoReady is still called with
						// filePath.
						if (!result)
							MediaUtils.logWarning("Remove Unwanted Photo", "haven't saved");
						callback.onPhotoReady(filePath, null, RESULT_SHARE);
					}
				} catch (FileNotFoundException e) {
					MediaUtils.logWarning("Remove Unwanted Photo", "FileNotFoundException");
					e.printStackTrace();
					callback.onError(activity.getString(R.string.text_error));
				} catch (IOException e) {
					MediaUtils.logWarning("Remove Unwanted Photo", "IOException");
					e.printStackTrace();
					callback.onError(activity.getString(R.string.text_error));
				}
			} else {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inPreferredConfig = Bitmap.Config.ARGB_8888;
				o.inSampleSize = 1;

				// Decodes only the header, with no pixel memory; outMimeType stays null when the
				// file cannot be decoded as an image, which is what the next check relies on.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(realPath, o);
				if (o.outMimeType == null) {
					callback.onError(activity.getString(R.string.text_error));
				} else {
					callback.onPhotoReady(realPath, orient, RESULT_PHOTO_FILE);
				}
			}
		}
	}
}
