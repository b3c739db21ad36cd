/*
 * Static helpers for image handling: reading raw text resources, resolving image Uris to file
 * paths and orientation through MediaStore, creating the app's folders on external storage, and
 * logging warnings. Path and orientation lookups branch on the Uri scheme. A "file" Uri is matched
 * with a LIKE "%path" search on the DATA column, while a "content" Uri is queried directly. Below
 * API 11 the queries use managedQuery; otherwise CursorLoader.loadInBackground runs them
 * synchronously on the calling thread. The static fields are shared state: currentLine is reused
 * by every readRawResource call, and logWriter is only closed here, by closeLog.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MediaUtils {
    /**
     * Writer that closeLog flushes and closes; it must be non-null before closeLog runs, because
     * only IOException is caught there.
     */
    static FileWriter logWriter = null;

    /**
     * Holds the line most recently read by readRawResource; being static, it is shared by every
     * call.
     */
    static String currentLine;

    // Loads a text file from the raw resources directory
    public static String readRawResource(int resourceId, Context input){
        // Opens the raw resource stream; a missing id makes the Resources call throw before any
        // reading starts.
        InputStream guts=input.getResources().openRawResource(resourceId);
        BufferedReader buffer=new BufferedReader(new InputStreamReader(guts));
        StringBuilder text=new StringBuilder();
        while (true) {
            try {
                currentLine=buffer.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // readLine returns null at end of stream, which is the only exit from the loop.
            if (currentLine == null)
                break;

            text.append(currentLine);
            // A newline is appended after every line, so the lines "a" and "b" come back as
            // "a\nb\n" even if the resource had no final newline.
            text.append("\n");
        }
        try {
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return(text.substring(0));
    }
    
    /**
     * Returns the MediaStore orientation string for a file or content Uri, and null for Uris
     * containing "androzip" or having any other scheme.
     */
    public static String getOrientationFromUri(Uri imageUri, Activity activity) {
    	String orientation = null;
    	
    	if(imageUri.toString().contains("androzip")) {
    		// URIs from androzip are skipped
    		return orientation;
    	}
    	
    	try {
			 if (imageUri.getScheme().equalsIgnoreCase("file")) {
				 orientation = MediaUtils.queryOrientationByPath(imageUri.getPath(), activity);
			 } else if (imageUri.getScheme().equalsIgnoreCase("content")) {
				 orientation = MediaUtils.queryOrientationByUri(imageUri, activity);
			 }
		} catch (IllegalArgumentException e) {
		}
    	
    	return orientation;
    }
    
    /**
     * Cuts at the last dot anywhere in the string: "photo.v2.jpg" gives "photo.v2", "a.b/c" gives
     * "a", a string with no dot is returned unchanged, and null gives null.
     */
    public static String removeExtension(String s) {

    	String filename;

    	if (s == null) {
    		filename = null;
    	} else {
    		filename = s;
    		int extensionIndex = s.lastIndexOf(".");
    		if(extensionIndex != -1) {
    			filename = s.substring(0, extensionIndex);
    		}
    	}

    	return filename;
    }
    
    /**
     * Returns the orientation of the first MediaStore image whose DATA ends with the given path,
     * or "0" when the query throws (including an empty cursor, where getString fails after
     * moveToFirst returns false).
     */
    public static String queryOrientationByPath(final String path, final Activity activity) {
    	String orientation = "0";
    	int col_orient_index = 0;
    	try {
    		String[] projection = {MediaStore.Images.Media.ORIENTATION};
    		// The leading "%" makes this a suffix match, so "/DCIM/a.jpg" matches any stored path
    		// ending with it; if several rows match, only the first is used.
    		String[] selectionArgs = {"%" + path};


    		// managedQuery is used only below API 11, where CursorLoader is not available.
    		if(Build.VERSION.SDK_INT < 11) {
    			@SuppressWarnings("deprecation")
    			Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs, null);
    			col_orient_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
    			MediaUtils.logWarning("Remove Unwanted Photo", "col_orient_index = " + col_orient_index);
    			cursor.moveToFirst();
    			orientation = cursor.getString(col_orient_index);
    			cursor.close();
    		}
    		else {
    			CursorLoader cursorLoader = new CursorLoader(activity,
    					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs, null);
    			// loadInBackground runs the query right here on the caller's thread, so this
    			// method blocks until MediaStore answers.
    			Cursor cursor =cursorLoader.loadInBackground();

    			cursor.moveToFirst();
    			orientation = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
    			cursor.close();
    		}
    	}
    	catch (Exception e) {
    		MediaUtils.logWarning("Remove Unwanted Photo", "Can't take image orientation");
    	}
    	return orientation;
    }
    

    /**
     * Flushes and closes the shared logWriter; only an IOException from these calls is caught.
     */
    public static void closeLog() {
        try {
            logWriter.flush();
            logWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logWarning(final String tag, final String message) {
        Log.w(tag, message);
    }

    /**
     * Builds <external storage>/Remove Unwanted Photo/.temp/.cache and returns it as a File; the
     * result of mkdirs is not checked, so the folder may still be absent.
     */
    public static File getCacheDirectory() {
        final String cachePath = Environment.getExternalStorageDirectory().toString() +
                File.separatorChar + "Remove Unwanted Photo" + File.separatorChar + ".temp" + File.separatorChar + ".cache";

        File cacheDirectory = new File(cachePath);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }
    
    public static String getRealPathFromUri(final Uri imageUri, final Activity activity) {
        String path;
        try {
            if (imageUri.getScheme().equalsIgnoreCase("file")) {
                path = MediaUtils.queryDataPathByPath(imageUri.getPath(), activity);
                if(path == null && imageUri.toString().contains("/sdcard")) {
                	path = imageUri.toString().substring(imageUri.toString().indexOf("/sdcard"));
                }
            } else if (imageUri.getScheme().equalsIgnoreCase("content")) {
                if (imageUri.toString().contains("content://media/external/images/media/")) {
                	path = MediaUtils.queryDataPathByUri(imageUri, activity);
                	MediaUtils.logWarning("Remove Unwanted Photo", "path = " + path);
                } else if (imageUri.toString().contains("/sdcard")) {
                    path = imageUri.toString().substring(imageUri.toString().indexOf("/sdcard"));
                    MediaUtils.logWarning("Remove Unwanted Photo", "looking for a path = " + path);
                    // The MediaStore path replaces the cut string only when a row matches;
                    // otherwise the "/sdcard..." substring is returned as is.
                    String temp = queryDataPathByPath(path, activity);
                	if(temp != null) {
                		path = temp;
                	}
                    
                } else {
                    path = null;
                }
            } else {
                path = null;
            }
        } 
        catch (IllegalArgumentException e) {
            path = null;
        }
        catch(Exception e) {
            path = null;
        }
        return path;
    }
    
    /**
     * Returns the stored DATA path of the first MediaStore image whose path ends with the
     * argument, or null on any exception, which includes finding no match.
     */
    private static String queryDataPathByPath(final String path, final Activity activity) {
    	String[] projection = {MediaStore.Images.Media.DATA};
    	String[] selectionArgs = {"%" + path};
    	String resultPath;
    	int col_orient_index = 0;
    	try {
    		if(Build.VERSION.SDK_INT < 11) {
    			@SuppressWarnings("deprecation")
    			Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs, null);
    			col_orient_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    			MediaUtils.logWarning("Remove Unwanted Photo", "col_orient_index = " + col_orient_index);
    			cursor.moveToFirst();
    			resultPath = cursor.getString(col_orient_index);
    			cursor.close();
    		}
    		else {
    			CursorLoader cursorLoader = new CursorLoader(activity,
    					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs, null);
    			Cursor cursor =cursorLoader.loadInBackground();

    			cursor.moveToFirst();
    			resultPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
    			cursor.close();
    		}
    	}
    	catch (Exception e) {
    		MediaUtils.logWarning("Remove Unwanted Photo", "Catched exception");
    		resultPath = null;
    	}
    	return resultPath;
    }
    
    /**
     * Maps an EXIF orientation attribute to degrees, but only when MediaStore gave no orientation.
     * For example, attr "6" (ORIENTATION_ROTATE_90) with a null orientation gives "90". Any other
     * attribute, or a non-null orientation, gives null.
     */
    public static String getRotation(String attr, String orientation) {
    	// rotation by exif degree if exists otherwise by media store
    	if (attr.equals("" + ExifInterface.ORIENTATION_ROTATE_90) && orientation == null)
    	{
    		return "90";
    	} else if (attr.equals("" + ExifInterface.ORIENTATION_ROTATE_180) && orientation == null)
    	{
    		return "180";
    	} else if (attr.equals("" + ExifInterface.ORIENTATION_ROTATE_270) && orientation == null)
    	{
    		return "270";
    	}
    	
    	return null;
    }

    /**
     * Same layout as getCacheDirectory but ending in ".share"; it returns the path string rather
     * than a File.
     */
    public static String getShareDirectory() {
        final String cachePath = Environment.getExternalStorageDirectory().toString() +
                File.separatorChar + "Remove Unwanted Photo" + File.separatorChar + ".temp" + File.separatorChar + ".share";

        File cacheDirectory = new File(cachePath);

        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        return cachePath;
    }
    
    public static boolean isHtcDevice() {
    	// The check is case-sensitive, so a brand reported as "HTC" does not match.
    	return Build.BRAND.contains("htc");
    }
    
    /**
     * Returns the DATA path of the image at a content Uri. It has no try block, so failures such
     * as an empty cursor propagate to the caller; getRealPathFromUri catches them.
     */
    public static String queryDataPathByUri(final Uri uri, final Activity activity) {
    	String[] projection = {MediaStore.Images.Media.DATA};
    	String resultPath;
    	int col_orient_index = 0;
    	if(Build.VERSION.SDK_INT < 11) {
    		@SuppressWarnings("deprecation")
    		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
    		col_orient_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    		cursor.moveToFirst();
    		resultPath = cursor.getString(col_orient_index);
    		cursor.close();
    	}
    	else {

    		CursorLoader cursorLoader = new CursorLoader(activity,
    				uri, projection, null, null, null);
    		Cursor cursor =cursorLoader.loadInBackground();

    		cursor.moveToFirst();
    		resultPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
    		cursor.close();
    	}

    	return resultPath;
    }

    /**
     * Creates the app's root folder on external storage if needed and returns its path.
     */
    public static String getAppDirectory() {
        final String cachePath = Environment.getExternalStorageDirectory().toString() +
                File.separatorChar + "Remove Unwanted Photo";

        File cacheDirectory = new File(cachePath);

        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        return cachePath;
    }

    /**
     * Orientation of the image at a content Uri, or "0" when the query throws; the exception is
     * dropped without logging.
     */
    public static String queryOrientationByUri(final Uri uri, final Activity activity) {
    	String orientation = "0";
    	int col_orient_index = 0;
    	try {
    		String[] projection = {MediaStore.Images.Media.ORIENTATION};

    		if(Build.VERSION.SDK_INT < 11) {
    			@SuppressWarnings("deprecation")
    			Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
    			col_orient_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
    			cursor.moveToFirst();
    			orientation = cursor.getString(col_orient_index);
    			cursor.close();
    		}
    		else {

    			CursorLoader cursorLoader = new CursorLoader(activity,
    					uri, projection, null, null, null);
    			Cursor cursor =cursorLoader.loadInBackground();

    			cursor.moveToFirst();
    			orientation = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
    			cursor.close();
    		}

    	} catch (Exception e) {
    	}
    	return orientation;
    }
}
