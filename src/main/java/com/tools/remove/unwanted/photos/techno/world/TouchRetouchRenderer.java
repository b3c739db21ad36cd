/*
 * OpenGL renderer that feeds images, commands and touches from the activity into the native
 * retouch library. On surface creation it hands over shader sources, panel margins and clone brush
 * textures, then applies the activity's preferences and last tool. On a surface change it passes
 * the screen size and margins. Each frame drains the activity's queues in a fixed order: a decoded
 * bitmap or a file path, then actions, then touches, and finally it advances library time. Image
 * size, tile counts, orientation, sample size, start time and the pixel buffer are static fields
 * on Techno_TouchRetouch1, which this class reads and writes.
 */
package com.tools.remove.unwanted.photos.techno.world;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.View;

import com.advasoft.touchretouch.TouchRetouchLib;
import com.tools.remove.unwanted.photos.techno.world.photos.MediaUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TouchRetouchRenderer implements GLSurfaceView.Renderer {
    private Techno_TouchRetouch1 activity;

    public TouchRetouchRenderer(Techno_TouchRetouch1 tr) {
        this.activity = tr;
    }

    /**
     * Turns a square tileSize-by-tileSize block a quarter turn clockwise in place (new[r][c] =
     * old[size-1-c][r]), cycling four pixels per step through the backing array. With tileSize 4
     * and i=0, j=1, index 8 moves to 1, 14 to 8, 7 to 14 and 1 to 7. Every pixel is covered when
     * tileSize is even, as is the 512 passed by splitBitmapIntoTiles.
     */
    private void rotateSquareBuffer(IntBuffer intBuf, int tileSize) {
        for (int i = 0; i < tileSize / 2; i++) {
            for (int j = 0; j < tileSize / 2; j++) {
                final int indexLeftTop = i * tileSize + j;
                final int indexRightTop = j * tileSize + (tileSize - 1 - i);
                final int indexLeftBottom = (tileSize - 1 - j) * tileSize + i;
                final int indexRightBottom = (tileSize - 1 - i) * tileSize + (tileSize - 1 - j);
                final int temp = intBuf.array()[indexLeftTop];
                intBuf.array()[indexLeftTop] = intBuf.array()[indexLeftBottom];
                intBuf.array()[indexLeftBottom] = intBuf.array()[indexRightBottom];
                intBuf.array()[indexRightBottom] = intBuf.array()[indexRightTop];
                intBuf.array()[indexRightTop] = temp;

            }
        }
    }

    /**
     * Takes a queued file path, if any, and divides the stored image size by sampleSize through
     * divideRoundUp. The native library then loads and tiles the file itself at that sample size
     * and orientation index. The size is divided in place, so each queued path divides it again.
     */
    private void uploadSplitImage(GL10 gl) {
        String pathName = activity.pollString();
        if (pathName != null) {
            MediaUtils.logWarning("Remove Unwanted Photo", "orient = " + Techno_TouchRetouch1.imageOrientation);
            MediaUtils.logWarning("Remove Unwanted Photo", "scale = " + Techno_TouchRetouch1.sampleSize);

            Techno_TouchRetouch1.imageWidth = Techno_TouchRetouch1.divideRoundUp(Techno_TouchRetouch1.imageWidth, Techno_TouchRetouch1.sampleSize);
            Techno_TouchRetouch1.imageHeight = Techno_TouchRetouch1.divideRoundUp(Techno_TouchRetouch1.imageHeight, Techno_TouchRetouch1.sampleSize);

            int orient = Techno_TouchRetouch1.orientationIndex(Techno_TouchRetouch1.imageOrientation);
            MediaUtils.logWarning("Remove Unwanted Photo", "GetOrientation");

            TouchRetouchLib.splitImage3(pathName, Techno_TouchRetouch1.sampleSize, orient);

            activity.requestRedraw();
            activity.imageLoaded = true;
        }
    }

    /**
     * Takes a queued bitmap, if any, and copies it into 512-pixel textures; the bitmap is recycled
     * here, so it must not be used after polling.
     */
    private void uploadCurrentBitmap(GL10 gl) {
        Bitmap bmp = activity.pollBitmap();

        if (bmp != null) {
            splitBitmapIntoTiles(gl, bmp, 512);
            bmp.recycle();

            activity.requestRedraw();
            activity.imageLoaded = true;
        }
    }

    /**
     * Passes the time since the previous frame in seconds and makes now the new reference; a frame
     * 16 ms after the last one calls step(0.016).
     */
    private void updateTimeStep() {
        final long currentTime = System.currentTimeMillis();
        final long timeStep = currentTime - Techno_TouchRetouch1.startTime;
        Techno_TouchRetouch1.startTime = currentTime;
        TouchRetouchLib.step((float) (timeStep / 1000.0));
    }

    /**
     * Decodes the five clone brush masks and the clone source as ARGB_8888 and turns each into a
     * GL texture. One buffer sized from the first mask is reused, so no later resource may have
     * more pixels than that mask. clear() only resets the position; old pixels stay until they are
     * overwritten.
     */
    private void loadCloneBrushTextures(GL10 gl) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        int clone_tex[] = new int[5];

        Bitmap bmp;

        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask00, opts);
        IntBuffer intBuf1 = IntBuffer.allocate(bmp.getWidth() * bmp.getHeight());
        bmp.getPixels(intBuf1.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        clone_tex[0] = createTexture(gl, intBuf1, bmp.getWidth(), bmp.getHeight());
        bmp.recycle();
        intBuf1.clear();

        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask01, opts);
        bmp.getPixels(intBuf1.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        clone_tex[1] = createTexture(gl, intBuf1, bmp.getWidth(), bmp.getHeight());
        bmp.recycle();
        intBuf1.clear();

        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask02, opts);
        bmp.getPixels(intBuf1.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        clone_tex[2] = createTexture(gl, intBuf1, bmp.getWidth(), bmp.getHeight());
        bmp.recycle();
        intBuf1.clear();

        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask03, opts);
        bmp.getPixels(intBuf1.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        clone_tex[3] = createTexture(gl, intBuf1, bmp.getWidth(), bmp.getHeight());
        bmp.recycle();
        intBuf1.clear();

        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask04, opts);
        bmp.getPixels(intBuf1.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        clone_tex[4] = createTexture(gl, intBuf1, bmp.getWidth(), bmp.getHeight());
        bmp.recycle();
        intBuf1.clear();

        int clone_source;

        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonesource, opts);
        bmp.getPixels(intBuf1.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        clone_source = createTexture(gl, intBuf1, bmp.getWidth(), bmp.getHeight());
        bmp.recycle();

        TouchRetouchLib.setCloneTextures(clone_tex, clone_source);
    }

    /**
     * Runs every queued action until the queue is empty and requests a redraw after each one;
     * unknown codes are skipped. A failed go step is reported by queueing error 1 rather than by
     * throwing.
     */
    private void processUndoRedoCommands() {
        ActionCode action = activity.pollAction();
        while (action != null) {
            switch (action.action) {
                case ActionCode.ACTION_CLEAR_ALL:
                    TouchRetouchLib.OnClearAllSelected();
                    activity.requestRedraw();
                    break;
                case ActionCode.ACTION_UNDO:
                    TouchRetouchLib.OnUndoSelected();
                    activity.requestRedraw();
                    break;
                case ActionCode.ACTION_REDO:
                    TouchRetouchLib.OnRedoSelected();
                    activity.requestRedraw();
                    break;
                case ActionCode.ACTION_SAVE:
                    saveImageToFile();
                    activity.requestRedraw();
                    break;
                case ActionCode.ACTION_GO:
                    if (!TouchRetouchLib.OnGoSelected()) activity.addErrorMessage(new Integer(1));

                    activity.requestRedraw();
                    break;
            }
            action = activity.pollAction();
        }
    }

    /**
     * Reads one event ahead to tell whether the next event continues a run of originY 2 events.
     * Such an event is forwarded when it is the first of this pass, every 15th of the pass, or the
     * last of its run; the rest are dropped. With five such events queued, the first and fifth are
     * sent. The counter restarts on each call.
     */
    private void dispatchTouchEvents() {
        CropRegion touch = activity.pollTouchEvent();
        int prevTouch = 0;
        while (touch != null) {
            CropRegion prev = activity.pollTouchEvent();
            ++prevTouch;
            // Consecutive move events are thinned out: only every 15th one is forwarded
            if (prevTouch < 2 || prevTouch % 15 == 0 || touch.originY != 2 || prev == null || prev.originY != 2)
                TouchRetouchLib.nativeTouch(touch.sizeX, touch.sizeY, touch.originY, touch.originX);
            touch = prev;
        }
    }

    /**
     * Creates a repeating 2D texture from w*h pixels and returns its id; the buffer is converted
     * in place, so the caller gets it back changed.
     */
    public int createTexture(GL10 gl, IntBuffer pixels, int w, int h) {
        int textureIds[] = new int[1];

        gl.glGenTextures(1, textureIds, 0);

        int textureId = textureIds[0];

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_NEAREST);
        // This replaces the previous MIN_FILTER setting, so LINEAR_MIPMAP_LINEAR is the one in
        // effect.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);


        // Swaps red and blue in every int of the backing array, not just the first w*h. For
        // example, 0xFF112233 becomes 0xFF332211, which on a little-endian device reads as bytes
        // R, G, B, A for the GL_RGBA upload.
        for (int i = 0; i < pixels.array().length; i++) {
            int a = (pixels.get(i) >>> 24) & 0xFF;
            int b = (pixels.get(i) & 0xFF) << 16;
            int g = ((pixels.get(i) >>> 8) & 0xFF) << 8;
            int r = (pixels.get(i) >>> 16) & 0xFF;

            int abgr = a << 24 | b | g | r;
            pixels.put(i, abgr);
        }

        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);

        return textureId;
    }

    /**
     * Saves the current result under fileName, registers it with the media scanner and
     * notifies the UI.
     */
    public void saveImageToFile() {

        // fileName must be non-null, because File rejects a null child name.
        File file = new File(MediaUtils.getAppDirectory(), activity.fileName);

        MediaUtils.logWarning("Remove Unwanted Photo", "Saving to folder " + file.getAbsolutePath());

        int orient = Techno_TouchRetouch1.orientationIndex(Techno_TouchRetouch1.imageOrientation);

        // An odd orientation index swaps width and height, so a stored 3000x2000 image with an odd
        // index is saved as 2000x3000.
        int imagewidth = ((orient % 2) == 1) ? Techno_TouchRetouch1.imageHeight : Techno_TouchRetouch1.imageWidth;
        int imageheight = ((orient % 2) == 1) ? Techno_TouchRetouch1.imageWidth : Techno_TouchRetouch1.imageHeight;
        MediaUtils.logWarning("Remove Unwanted Photo", "save image func");
        TouchRetouchLib.SaveImage(file.getAbsolutePath(), imagewidth, imageheight);
        MediaUtils.logWarning("Remove Unwanted Photo", "before save func");
        MediaScanHelper client = new MediaScanHelper(this, activity, file);
        activity.addSavedMessage(new Integer(1));
        TouchRetouchLib.ImageSaved();
        activity.requestRedraw();
    }

    /**
     * Cuts the bitmap into tileSize square textures that overlap their neighbours by one pixel,
     * stepping by tileSize-1. The count per axis rounds up: a 1200-pixel width with tileSize 512
     * gives 1200/511 = 2 plus 1 for the remainder, so 3 tiles, while 1022 gives exactly 2. Pixels
     * are read into the shared pixelBuffer with a fixed row stride of 512, so tileSize must not
     * exceed 512 and the buffer must hold a full tile.
     */
    public void splitBitmapIntoTiles(GL10 gl, Bitmap srcbm, int tileSize) {
        int PIXEL_BUFFER_SIZE = 512;

        int srcbmsizex = srcbm.getWidth();
        int srcbmsizey = srcbm.getHeight();
        Techno_TouchRetouch1.imageWidth = srcbmsizex;
        Techno_TouchRetouch1.imageHeight = srcbmsizey;

        if (srcbmsizex % (tileSize - 1) > 0)
            Techno_TouchRetouch1.tilesX = srcbmsizex / (tileSize - 1) + 1;
        else
            Techno_TouchRetouch1.tilesX = srcbmsizex / (tileSize - 1);


        if (srcbmsizey % (tileSize - 1) > 0)
            Techno_TouchRetouch1.tilesY = srcbmsizey / (tileSize - 1) + 1;
        else
            Techno_TouchRetouch1.tilesY = srcbmsizey / (tileSize - 1);

        int[] texIds = new int[Techno_TouchRetouch1.tilesX * Techno_TouchRetouch1.tilesY];
        IntBuffer intBuf = Techno_TouchRetouch1.pixelBuffer;


        // For a 90-degree image, each column of source tiles is read bottom to top and each tile
        // is turned clockwise. texIds therefore end up in row-major order of the turned picture,
        // which is why the sizes and tile counts are swapped in the splitImage2 call.
        if (Techno_TouchRetouch1.imageOrientation == 90) {
            MediaUtils.logWarning("Remove Unwanted Photo", "Orientation is vertical!!!");

            int offset_x = tileSize - ((Techno_TouchRetouch1.tilesX) * (tileSize - 1) - srcbmsizex + 1);
            // Height of the partial top tile: for height 1200, offset_y = 512 - (3*511 - 1200 + 1)
            // = 178.
            int offset_y = tileSize - ((Techno_TouchRetouch1.tilesY) * (tileSize - 1) - srcbmsizey + 1);

            MediaUtils.logWarning("Remove Unwanted Photo", "offset_x = " + offset_x + ", offset_y = " + offset_y);


            int index = 0;
            int draw_picture_size_x;
            int draw_picture_size_y;
            for (int i = 0; i < Techno_TouchRetouch1.tilesX; i++)
                for (int j = Techno_TouchRetouch1.tilesY - 1; j >= 0; j--) {


                    int start_x = i * (tileSize - 1);
                    int start_y;
                    // The short tile sits at the top (rows 0 to 177 in that example), and the full
                    // tiles keep a one-row overlap: j = 1 starts at 177, and j = 2 starts at 688
                    // and ends at row 1199.
                    if (j == 0) start_y = 0;
                    else start_y = (j - 1) * (tileSize - 1) + offset_y - 1;

                    int start_index = 0;

                    // The top tile's rows are written into the bottom of the buffer, so after the
                    // clockwise turn they sit at the tile's left edge.
                    if (j == 0)
                        start_index = (tileSize - offset_y) * tileSize;


                    // Partial width of the last column: for width 1200, column 2 starts at 1022
                    // and reads 178 pixels.
                    draw_picture_size_x = ((i + 1) * (tileSize - 1) >= srcbmsizex) ?
                            (tileSize - ((i + 1) * (tileSize - 1) - srcbmsizex + 1)) : tileSize;

                    draw_picture_size_y = (j == 0) ? (offset_y) : tileSize;

                    intBuf.clear();
                    MediaUtils.logWarning("Remove Unwanted Photo", "j = " + j + ", i = " + i + "width = " + srcbmsizex + "height = " + srcbmsizey);
                    MediaUtils.logWarning("Remove Unwanted Photo", "start_x = " + start_x + " start_y = " + start_y +
                            " draw_picture_size_x = " + draw_picture_size_x +
                            " draw_picture_size_y = " + draw_picture_size_y);
                    srcbm.getPixels(intBuf.array(), 0, PIXEL_BUFFER_SIZE, start_x, start_y,
                            draw_picture_size_x, draw_picture_size_y);
                    intBuf.clear();
                    MediaUtils.logWarning("Remove Unwanted Photo", "start_x = " + start_x + " start_y = " + start_y +
                            " draw_picture_size_x = " + draw_picture_size_x +
                            " draw_picture_size_y = " + draw_picture_size_y);

                    srcbm.getPixels(intBuf.array(), start_index, PIXEL_BUFFER_SIZE, start_x, start_y,
                            draw_picture_size_x, draw_picture_size_y);

                    rotateSquareBuffer(intBuf, tileSize);

                    texIds[index] = createTexture(gl, intBuf, tileSize, tileSize);
                    index++;

                }

            TouchRetouchLib.splitImage2(texIds, srcbmsizey, srcbmsizex, Techno_TouchRetouch1.tilesY, Techno_TouchRetouch1.tilesX, tileSize);

        } else {
            // Row-major order: tile (i, j) starts at (i*511, j*511) and is stored in
            // texIds[j*tilesX + i].
            for (int j = 0; j < Techno_TouchRetouch1.tilesY; j++)
                for (int i = 0; i < Techno_TouchRetouch1.tilesX; i++) {

                    int start_x = i * (tileSize - 1);
                    int start_y = j * (tileSize - 1);

                    int draw_picture_size_x = ((i + 1) * (tileSize - 1) >= srcbmsizex) ?
                            (tileSize - ((i + 1) * (tileSize - 1) - srcbmsizex + 1)) : tileSize;
                    int draw_picture_size_y = ((j + 1) * (tileSize - 1) >= srcbmsizey) ?
                            (tileSize - ((j + 1) * (tileSize - 1) - srcbmsizey + 1)) : tileSize;

                    intBuf.clear();
                    MediaUtils.logWarning("Remove Unwanted Photo", "start_x = " + start_x + " start_y = " + start_y +
                            " draw_picture_size_x = " + draw_picture_size_x +
                            " draw_picture_size_y = " + draw_picture_size_y);
                    srcbm.getPixels(intBuf.array(), 0, PIXEL_BUFFER_SIZE, start_x, start_y,
                            draw_picture_size_x, draw_picture_size_y);

                    int index = j * Techno_TouchRetouch1.tilesX + i;
                    texIds[index] = createTexture(gl, intBuf, tileSize, tileSize);

                }
            TouchRetouchLib.splitImage2(texIds, srcbmsizex, srcbmsizey, Techno_TouchRetouch1.tilesX, Techno_TouchRetouch1.tilesY, tileSize);

        }
    }

    /**
     * Reads six raw shader sources, fragment then vertex for each of the double-, no- and
     * single-texture programs, and hands the text to the library. onSurfaceCreated calls this
     * before initResources.
     */
    public void loadShaderResources() {
        TouchRetouchLib.loadResourcesDoubleTexFrag(MediaUtils.readRawResource(R.raw.double_tex_frag, activity));
        TouchRetouchLib.loadResourcesDoubleTexVert(MediaUtils.readRawResource(R.raw.double_tex_vert, activity));

        TouchRetouchLib.loadResourcesNoTexFrag(MediaUtils.readRawResource(R.raw.no_tex_frag, activity));
        TouchRetouchLib.loadResourcesNoTexVert(MediaUtils.readRawResource(R.raw.no_tex_vert, activity));

        TouchRetouchLib.loadResourcesSingleTexFrag(MediaUtils.readRawResource(R.raw.single_tex_frag, activity));
        TouchRetouchLib.loadResourcesSingleTexVert(MediaUtils.readRawResource(R.raw.single_tex_vert, activity));
    }

    /**
     * In each frame, pending image uploads are handled before queued actions and touches, and the
     * time step comes last.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        uploadCurrentBitmap(gl);
        uploadSplitImage(gl);

        processUndoRedoCommands();
        dispatchTouchEvents();
        updateTimeStep();

    }

    /**
     * For rotations 90 and 270, the layout's width and height are passed swapped, so a 1920x1080
     * layout under ROTATION_90 gives SetScreenSize(1080, 1920).
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        MediaUtils.logWarning("Remove Unwanted Photo", "Surface changed");
        TouchRetouchLib.surfaceChanged(activity.getWindowManager().getDefaultDisplay().getOrientation());
        MediaUtils.logWarning("Remove Unwanted Photo", "orientation = " + activity.getWindowManager().getDefaultDisplay().getOrientation());


        View topPanel = activity.findViewById(R.id.topPanel);
        View bottomPanel = activity.findViewById(R.id.bottomPanel);
        View mainScreenLayout = activity.findViewById(R.id.mainScreenLayout);

        switch (activity.getWindowManager().getDefaultDisplay().getOrientation()) {

            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                TouchRetouchLib.SetScreenSize(mainScreenLayout.getWidth(), mainScreenLayout.getHeight());
            break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                TouchRetouchLib.SetScreenSize(mainScreenLayout.getHeight(), mainScreenLayout.getWidth());
            break;

        }

        TouchRetouchLib.SetMargins(topPanel.getHeight(), bottomPanel.getHeight());
    }

    /**
     * GL textures belong to the context, so this recreates all of them, clone brushes included,
     * each time a context is created.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        MediaUtils.logWarning("Remove Unwanted Photo", "Surface created");

        loadShaderResources();

        View topPanel = activity.findViewById(R.id.topPanel);
        View bottomPanel = activity.findViewById(R.id.bottomPanel);

        TouchRetouchLib.SetMargins(topPanel.getHeight(), bottomPanel.getHeight());
        TouchRetouchLib.initResources(activity.getWindowManager().getDefaultDisplay().getOrientation());
        loadCloneBrushTextures(gl);

        activity.applyPreferences();
        activity.applyLastTool();
    }
}
