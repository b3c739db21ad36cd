/*
 * Asks the system media scanner to index one file, in three steps driven by callbacks. The
 * constructor opens the connection. The connected callback starts the scan of the saved file, and
 * the completion callback closes the connection.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import java.io.File;

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    final GLSurfaceView.Renderer owner;
    private MediaScannerConnection connection;
    private File file;

    public MediaScanHelper(GLSurfaceView.Renderer owner, Context ctx, File f) {
        this.owner = owner;
        file = f;
        connection = new MediaScannerConnection(ctx, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // Passing null as the MIME type leaves the scanner to infer it from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
