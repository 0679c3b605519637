/*
 * Keeps a list of stickers, draws them in list order so later ones lie on top, and turns
 * one-finger touches into changes of the current sticker's matrix. A down event picks a mode,
 * first a handle of the current sticker while its border shows, else the topmost sticker under the
 * finger for a drag. Move events rebuild the matrix from the copy saved at down, and the up event
 * reports the finished gesture through OnStickerOperationListener. Handles are drawn and
 * hit-tested at the same mapped corners, so what the user sees and what a touch hits agree.
 */
package com.cyrelix.photo.keyboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.cyrelix.photo.keyboard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers and moves them by touch. Toggle(true) shows the current sticker's border and its
 * handles: delete at the left-top corner, edit at the right-top, flip at the left-bottom and zoom
 * at the right-bottom.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerNotClicked();
    }

    /**
     * The handle modes DELETE to ZOOM run in the same order as the handles array, which lets
     * findHandle return DELETE plus the handle index.
     */
    private static final int NONE = 0, DRAG = 1, DELETE = 2, EDIT = 3, FLIP = 4, ZOOM = 5;
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Delete, edit, flip and zoom bitmaps; handle i belongs to corner i of getMappedCorners, at
     * c[2i], c[2i+1].
     */
    private final Bitmap[] handles;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current sticker's matrix as it was at ACTION_DOWN; every move starts again from it and
     * applies the whole offset since down, so offsets are never added twice.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * A click-and-release that moves no farther than this many pixels counts as a click, not a
     * drag.
     */
    private final int touchSlop;
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker currentSticker, lastClickedSticker;
    private boolean showBorder;
    private int mode = NONE;
    /**
     * midX and midY hold the sticker's centre on the view at down, the fixed point of a zoom.
     */
    private float downX, downY, midX, midY;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handles = new Bitmap[] { BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom) };
        borderPaint.setColor(Color.GRAY);
        // The stroke is 2dp, so on a density-2 screen the border is 4 pixels wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void addSticker(Sticker sticker) {
        // Centres the sticker on the view's current size: a 100x50 sticker on a 300x200 view lands
        // at 100, 75. Before layout the view measures 0x0, giving negative offsets.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        // Requires a listener set through setOnStickerOperationListener first; every callback in
        // this class is called on it without a check.
        onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the given sticker in the current one's place; does nothing for null. */
    public void replace(Sticker sticker) {
        if (sticker == null || currentSticker == null) return;
        // The new sticker takes over the old one's placement and its slot in the list, so its
        // drawing order stays the same.
        sticker.getMatrix().set(currentSticker.getMatrix());
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Shows or hides the current sticker's border and handles. */
    public void Toggle(boolean show) {
        showBorder = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) sticker.draw(canvas);
        // Stickers are drawn either way; only the frame and handles depend on showBorder and a
        // current sticker.
        if (!showBorder || currentSticker == null) return;
        // Corners come as left-top, right-top, left-bottom, right-bottom, so the four lines are
        // the top, left, right and bottom edges, following any rotation or flip in the matrix.
        float[] c = currentSticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        for (int i = 0; i < handles.length; i++) {
            // Centres handle i on corner i by subtracting half its bitmap size.
            canvas.drawBitmap(handles[i], c[2 * i] - handles[i].getWidth() / 2f, c[2 * i + 1] - handles[i].getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Only the first pointer's position is read; actions other than down, move and up go to
        // the superclass.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A handle under the finger wins over any sticker beneath it.
                mode = findHandle(x, y);
                if (mode == NONE) {
                    currentSticker = null;
                    // Scans from the end so the sticker drawn last, the topmost, takes the touch,
                    // stopping at the first hit. A touch on empty space leaves currentSticker
                    // null, which also hides the border.
                    for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                        if (stickers.get(i).contains(x, y)) currentSticker = stickers.get(i);
                    }
                    if (currentSticker != null) {
                        mode = DRAG;
                        onStickerOperationListener.onStickerTouchedDown(currentSticker);
                    }
                }
                // Runs for handle touches as well, so zoom works from the matrix and centre as
                // they were at down.
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.getMatrix());
                    float[] mid = { currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f };
                    downMatrix.mapPoints(mid);
                    midX = mid[0];
                    midY = mid[1];
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    // Scale is the finger's distance from the centre now over its distance at
                    // down: starting 50 px from the centre and moving to 100 px doubles the
                    // sticker about its centre.
                    float scale = (float) (Math.hypot(x - midX, y - midY) / Math.hypot(downX - midX, downY - midY));
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postScale(scale, scale, midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Called before mode resets, because onTouchUp branches on the mode chosen at
                // down.
                onTouchUp(x, y, event.getEventTime());
                mode = NONE;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTouchUp(float x, float y, long time) {
        Sticker sticker = currentSticker;
        switch (mode) {
            case NONE:
                onStickerOperationListener.onStickerNotClicked();
                break;
            case DRAG:
                // Movement beyond the slop ends a drag; anything shorter is treated as a click.
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    onStickerOperationListener.onStickerDragFinished(sticker);
                    break;
                }
                onStickerOperationListener.onStickerClicked(sticker);
                // A second click on the same sticker within the double-tap timeout reports a
                // double tap after the click; clearing lastClickedSticker then stops a third quick
                // click from counting as another double tap.
                if (sticker == lastClickedSticker && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    onStickerOperationListener.onStickerDoubleTapped(sticker);
                    sticker = null;
                }
                lastClickedSticker = sticker;
                lastClickTime = time;
                break;
            case DELETE:
                // The sticker is removed and deselected before the listener hears of it, so the
                // listener sees the list without it.
                stickers.remove(sticker);
                currentSticker = null;
                onStickerOperationListener.onStickerDeleted(sticker);
                break;
            case EDIT:
                // Only text stickers react to the edit handle, and the call needs the application
                // class to be MyPhotoKeyboardApplication with an EditListner already set.
                if (sticker instanceof TextStrView) {
                    ((MyPhotoKeyboardApplication) getContext().getApplicationContext()).getEditListner().onclickEdit();
                }
                break;
            case FLIP:
                // preScale mirrors in the sticker's own coordinates about its centre, so it flips
                // in place whatever move or zoom the matrix already holds.
                sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
                onStickerOperationListener.onStickerFlipped(sticker);
                break;
            case ZOOM:
                onStickerOperationListener.onStickerZoomFinished(sticker);
                break;
        }
    }

    /** The handle under the point while handles show, or NONE. */
    private int findHandle(float x, float y) {
        if (!showBorder || currentSticker == null) return NONE;
        float[] c = currentSticker.getMappedCorners();
        for (int i = 0; i < handles.length; i++) {
            // The hit radius is the handle's full bitmap width, not half, and corners are tried in
            // order, so on a sticker small enough for handles to overlap, delete wins.
            if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= handles[i].getWidth()) return DELETE + i;
        }
        return NONE;
    }
}
