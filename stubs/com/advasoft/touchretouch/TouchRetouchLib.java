/*
 * Stand-in for the maker's native image engine and GL renderer, which cannot be had. It keeps only
 * the state the app reads back: the edit tool, the selection, undo/redo steps, need-to-save, the
 * zoom and the path of the picture loaded by path. It verifies no licence, so init never reports
 * one valid, and it lets no review code pass. GL calls and the other setters do nothing.
 */
package com.advasoft.touchretouch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public final class TouchRetouchLib {

    private static final int TOOL_MOVE = 3;
    private static final int TOOL_CLONE = 5;
    private static final float ZOOM_STEP = 1.25f;

    private static int editTool;
    private static boolean selected;
    private static int undoSteps;
    private static int redoSteps;
    private static boolean needToSave;
    private static float zoom = 1f;
    private static String imagePath;

    private TouchRetouchLib() {
    }

    /** Answers 2: not licensed (no licence is verified here). */
    public static int init(int screenWidth, int screenHeight, int rotation, int sdk) {
        return 2;
    }

    public static boolean CheckReviewCode(int value1, int value2) {
        return false;
    }

    public static boolean CompareValues(int value) {
        return false;
    }

    /** A fresh non-zero challenge value for the online code check. */
    public static int GenValue1() {
        return new Random().nextInt(Integer.MAX_VALUE) + 1;
    }

    public static boolean compare(String a, String b) {
        return a.equals(b);
    }

    public static void splitImage2(int[] texIds, int width, int height, int tilesX, int tilesY, int tileSize) {
        newPicture(null);
    }

    public static void splitImage3(String path, int sampleSize, int rotation) {
        newPicture(path);
    }

    private static void newPicture(String path) {
        imagePath = path;
        selected = false;
        undoSteps = 0;
        redoSteps = 0;
        needToSave = false;
    }

    private static void recordStep() {
        undoSteps++;
        redoSteps = 0;
        needToSave = true;
    }

    /** action as MotionEvent's: 0 down, 1 up, 2 move. */
    public static void nativeTouch(int x, int y, int action, int pointer) {
        if (editTool == TOOL_MOVE) {
            return;
        }
        if (editTool == TOOL_CLONE) {
            if (action == 1) {
                recordStep();
            }
        } else {
            selected = true;
        }
    }

    public static boolean CheckSmthWasSelected() {
        return selected;
    }

    public static boolean OnGoSelected() {
        if (!selected) {
            return false;
        }
        recordStep();
        selected = false;
        return true;
    }

    public static void OnClearAllSelected() {
        selected = false;
    }

    public static void OnUndoSelected() {
        if (undoSteps > 0) {
            undoSteps--;
            redoSteps++;
        }
    }

    public static void OnRedoSelected() {
        if (redoSteps > 0) {
            redoSteps--;
            undoSteps++;
        }
    }

    public static int getUndoState() {
        return undoSteps > 0 ? 1 : 0;
    }

    public static int getRedoState() {
        return redoSteps > 0 ? 1 : 0;
    }

    public static boolean NeedToSave() {
        return needToSave;
    }

    public static void ImageSaved() {
        needToSave = false;
    }

    public static void ZoomPicture(boolean zoomIn) {
        zoom = zoomIn ? zoom * ZOOM_STEP : zoom / ZOOM_STEP;
    }

    public static float GetZoom() {
        return zoom;
    }

    public static int getPanelsVisible() {
        return 1;
    }

    /** Writes a w x h JPEG at path: the picture loaded by path, scaled, else a plain white fill. */
    public static void SaveImage(String path, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap src = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        Bitmap out;
        if (src != null) {
            out = Bitmap.createScaledBitmap(src, w, h, true);
        } else {
            out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.eraseColor(Color.WHITE);
        }
        try (FileOutputStream fos = new FileOutputStream(path)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void SetEditTool(int tool, int brushSize) {
        editTool = tool;
    }

    public static void SetBrushSize(int size) {
    }

    public static void SetCloneStampType(int cloneMode, int flipMode) {
    }

    public static void SetFingerMoveHintMode(int mode) {
    }

    public static void SetRetouchAnimation(boolean show) {
    }

    public static void SetScreenSize(int width, int height) {
    }

    public static void SetMargins(int top, int bottom) {
    }

    public static void setUndoPath(String path) {
    }

    public static void initResources(int orientation) {
    }

    public static void surfaceChanged(int orientation) {
    }

    public static void step(float seconds) {
    }

    public static void setCloneTextures(int[] cloneTextures, int cloneSource) {
    }

    public static void destroyResources() {
    }

    public static void loadResourcesDoubleTexFrag(String source) {
    }

    public static void loadResourcesDoubleTexVert(String source) {
    }

    public static void loadResourcesNoTexFrag(String source) {
    }

    public static void loadResourcesNoTexVert(String source) {
    }

    public static void loadResourcesSingleTexFrag(String source) {
    }

    public static void loadResourcesSingleTexVert(String source) {
    }
}
