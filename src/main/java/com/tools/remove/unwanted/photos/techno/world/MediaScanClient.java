/*
 * Registers one saved file with the system media scanner. The constructor connects, the connected
 * callback starts a scan of the file's absolute path, and the completion callback disconnects.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	final TouchRetouchRenderer renderer;
	private MediaScannerConnection scanner;
	private File file;

	public MediaScanClient(TouchRetouchRenderer r, Context context, File file) {
			this.renderer = r;
			this.file = file;
			this.scanner = new MediaScannerConnection(context, this);
			this.scanner.connect();
	}

	@Override
	public void onMediaScannerConnected() {
			// A null MIME type lets the scanner infer the type from the file extension.
			this.scanner.scanFile(this.file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
			this.scanner.disconnect();
	}
}
