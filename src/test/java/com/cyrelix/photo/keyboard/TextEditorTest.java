/*
 * Drives the text editor activity under Robolectric by clicking its buttons and sending synthetic
 * touch gestures to the sticker view. The editor is opened through the home menu's first row. Each
 * test starts from a fresh editor built in setUp and adds text stickers through the add-text
 * panel. It then checks visibility, sticker count, style and geometry. Gestures are aimed at
 * points read from getMappedCorners, whose eight floats are four x,y pairs. Sticker callbacks are
 * checked through ShadowLog messages under the ContentValues tag, which pile up over a test.
 */
package com.cyrelix.photo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.activity.HomeActivity;
import com.cyrelix.photo.keyboard.activity.TextEditorActivity;
import com.cyrelix.photo.keyboard.utils.Sticker;
import com.cyrelix.photo.keyboard.utils.StickerView;
import com.cyrelix.photo.keyboard.utils.TextStrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The text editor's stickers (E1-E5) and its home button (E8), reached from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {
    private TextEditorActivity editor;
    private StickerView stickers;
    /**
     * Event clock in milliseconds. touch() advances it by 100 after each gesture, so gestures
     * never overlap in time, and two taps in a row are close enough together to be read as a
     * double tap.
     */
    private long time = 1000;

    /** Opens the editor from the home menu's first row. */
    static TextEditorActivity openEditor() throws Exception {
        // The intent produced by clicking home's first row starts the editor. setup() takes the
        // activity through create, start and resume, so its views are ready when a test begins.
        return Robolectric.buildActivity(TextEditorActivity.class, HomeTest.clickRow(HomeTest.launch(), 0)).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        editor = openEditor();
        stickers = editor.findViewById(R.id.sticker_view);
    }

    /**
     * Opens the text panel, types the text and confirms. The result is whichever sticker is
     * current afterwards, so this relies on confirming to select the new sticker, and the cast
     * fails if that sticker is not a TextStrView.
     */
    TextStrView addText(String text) {
        editor.findViewById(R.id.lnAddText).performClick();
        ((EditText) editor.findViewById(R.id.Edt_stker)).setText(text);
        editor.findViewById(R.id.btnTxtOk).performClick();
        return (TextStrView) stickers.getCurrentSticker();
    }

    /** A touch on the sticker view: a down at (x, y), a move to (toX, toY), an up there. */
    void touch(float x, float y, float toX, float toY) {
        // All three events share the same down time. The move and the up come 20 and 40 ms later,
        // with one pointer and no meta state.
        stickers.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, toY, 0));
        time += 100;
    }

    void tap(float[] point, int i) {
        // A touch that does not move. i is the x index into a point array, with y at i + 1, so the
        // same call taps a centre (i = 0) or a corner from getMappedCorners (0, 2, 4 or 6).
        touch(point[i], point[i + 1], point[i], point[i + 1]);
    }

    static float[] center(Sticker sticker) {
        float[] c = sticker.getMappedCorners();
        // Midpoint of the first and fourth corner pairs, which lie on a diagonal. For example,
        // corners (10, 20) and (110, 70) give (60, 45).
        return new float[] { (c[0] + c[6]) / 2, (c[1] + c[7]) / 2 };
    }

    List<String> log() {
        List<String> messages = new ArrayList<>();
        // Holds every message logged under the ContentValues tag since the test began. A
        // contains() check therefore passes if the callback was logged at any earlier step, not
        // only the latest one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContentValues")) messages.add(item.msg);
        return messages;
    }

    @Test
    public void addTextPutsTypedTextSticker() {
        View panel = editor.findViewById(R.id.textLayout);
        editor.findViewById(R.id.lnAddText).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("OK", ((Button) editor.findViewById(R.id.btnTxtOk)).getText().toString());
        // Cancel closes the panel without adding a sticker.
        editor.findViewById(R.id.btnTxtCancel).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(0, stickers.getStickerCount());

        TextStrView sticker = addText("Hello");
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(1, stickers.getStickerCount());
        assertEquals("Hello", sticker.getText());
        assertTrue(log().contains("onStickerAdded"));
    }

    @Test
    public void editHandleUpdatesTextKeepingStyleAndPlace() {
        TextStrView old = addText("Old");
        old.setTextColor(0xFF2196F3);
        old.setTypeface(Typeface.MONOSPACE);
        // The first tap selects the sticker. The second hits its right-top corner (index 2), which
        // opens the panel in edit mode with the old text and the button relabelled.
        tap(center(old), 0);
        tap(old.getMappedCorners(), 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textLayout).getVisibility());
        assertEquals("Old", ((EditText) editor.findViewById(R.id.Edt_stker)).getText().toString());
        assertEquals("Update", ((Button) editor.findViewById(R.id.btnTxtOk)).getText().toString());

        ((EditText) editor.findViewById(R.id.Edt_stker)).setText("New");
        editor.findViewById(R.id.btnTxtOk).performClick();
        TextStrView updated = (TextStrView) stickers.getCurrentSticker();
        // Updating replaces the sticker object instead of changing it in place. Even so, the count
        // stays at one, and colour, typeface, drawable and matrix all carry over.
        assertNotSame(old, updated);
        assertEquals(1, stickers.getStickerCount());
        assertEquals("New", updated.getText());
        assertEquals(0xFF2196F3, updated.getTextColor());
        assertSame(Typeface.MONOSPACE, updated.getTypeface());
        assertSame(old.getDrawable(), updated.getDrawable());
        assertEquals(old.getMatrix(), updated.getMatrix());
    }

    @Test
    public void fontListTogglesWithStickerAndSetsTypeface() {
        RecyclerView fonts = editor.findViewById(R.id.recyclerViewFont);
        editor.findViewById(R.id.lnTextStyle).performClick();
        // With no sticker, the style button leaves the font list hidden.
        assertEquals(View.GONE, fonts.getVisibility());

        TextStrView sticker = addText("Font");
        editor.findViewById(R.id.lnTextStyle).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(10, fonts.getAdapter().getItemCount());
        fonts.scrollToPosition(9);
        // Running the pending main-looper work lets the RecyclerView lay out after the scroll.
        // Without it, the holder for position 9 may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        fonts.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertNotNull(sticker.getTypeface());
        // replace(null) leaves the styled sticker in place
        assertSame(sticker, stickers.getCurrentSticker());
        assertEquals(1, stickers.getStickerCount());
        editor.findViewById(R.id.lnTextStyle).performClick();
        assertEquals(View.GONE, fonts.getVisibility());
    }

    @Test
    public void colorChooserSetsTextColor() {
        editor.findViewById(R.id.lnTextColor).performClick();
        // With no sticker, the colour button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        TextStrView sticker = addText("Color");
        editor.findViewById(R.id.lnTextColor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View swatch = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog content's first child is the row of swatches. The third swatch is clicked,
        // and its background colour must become the sticker's text colour.
        swatch = ((ViewGroup) swatch).getChildAt(2);
        swatch.performClick();
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), sticker.getTextColor());
        assertSame(sticker, stickers.getCurrentSticker());
    }

    @Test
    public void touchSelectsDragsAndHandlesAct() {
        TextStrView sticker = addText("Touch");
        float[] mid = center(sticker);
        // a drag moves the sticker by the finger's offset
        touch(mid[0], mid[1], mid[0] + 30, mid[1] + 20);
        // The half-pixel tolerance allows for float rounding in the mapped corners.
        assertEquals(mid[0] + 30, center(sticker)[0], 0.5f);
        assertEquals(mid[1] + 20, center(sticker)[1], 0.5f);
        assertTrue(log().contains("onStickerDragFinished"));

        // a double tap; the border and handles now show
        tap(center(sticker), 0);
        tap(center(sticker), 0);
        assertTrue(log().contains("onDoubleTapped: double tap will be with two click"));

        // zoom handle (right-bottom): dragging it away from the centre scales up
        float[] c = sticker.getMappedCorners();
        float[] before = center(sticker);
        // The target pushes the corner as far again from the centre, which doubles its distance.
        // With centre x 60 and corner x 110 the finger goes to 160, so a width of 100 should
        // become 200, within 1 pixel.
        touch(c[6], c[7], c[6] + (c[6] - before[0]), c[7] + (c[7] - before[1]));
        assertEquals(2 * (c[6] - c[0]), sticker.getMappedCorners()[6] - sticker.getMappedCorners()[0], 1f);
        assertTrue(log().contains("onStickerZoomFinished"));

        // flip handle (left-bottom) mirrors it
        c = sticker.getMappedCorners();
        tap(c, 4);
        // After mirroring, the first corner's x lies to the right of the second's, the reverse of
        // the unflipped order.
        assertTrue(sticker.getMappedCorners()[0] > sticker.getMappedCorners()[2]);
        assertTrue(log().contains("onStickerFlipped"));

        // a tap on empty space leaves none current and hides the font list and the handles
        editor.findViewById(R.id.lnTextStyle).performClick();
        // The top-left pixel is taken to be outside the sticker.
        touch(1, 1, 1, 1);
        assertNull(stickers.getCurrentSticker());
        assertEquals(View.GONE, editor.findViewById(R.id.recyclerViewFont).getVisibility());
        assertTrue(log().contains("Non click"));

        // select it again, then its delete handle (at the mirrored left-top corner) removes it
        tap(center(sticker), 0);
        c = sticker.getMappedCorners();
        tap(c, 0);
        assertEquals(0, stickers.getStickerCount());
        assertTrue(log().contains("onStickerDeleted"));
    }

    @Test
    public void homeButtonOpensHome() {
        editor.findViewById(R.id.ivHome).performClick();
        // Robolectric records the intent instead of launching it, and the intent's component names
        // the activity that would start.
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
