package com.cyrelix.photo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cyrelix.photo.keyboard.AdsImplimentation.Ads_Manager_PhotoKeyboard;
import com.cyrelix.photo.keyboard.activity.HomeActivity;
import com.cyrelix.photo.keyboard.activity.TextEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The editor's background photo (E6) and save (E7), reached from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndSaveTest {
    private TextEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        Ads_Manager_PhotoKeyboard.AdCount = 0;
        editor = TextEditorTest.openEditor();
    }

    /** Here the package manager grants each permission that the manifest asks for: ask for none. */
    void revokePermissions() {
        // With an empty list, the camera permission check fails.
        shadowOf(editor.getPackageManager()).getInternalMutablePackageInfo(editor.getPackageName()).requestedPermissions = new String[0];
    }

    /** Taps option i of the "Select Option" dialog that lnBackground opens. */
    void chooseOption(int i) {
        editor.findViewById(R.id.lnBackground).performClick();
        // The dialog must be the one shown last; performItemClick passes i as both position and
        // row id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, i, i);
    }

    @Test
    public void backgroundNeedsCameraPermission() {
        revokePermissions();
        editor.findViewById(R.id.lnBackground).performClick();
        assertEquals("Camera Permission error", ShadowToast.getTextOfLatestToast());
        // A missing permission stops before any dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Takes a red photo with the camera option; the crop panel is left open. */
    void takePhoto() {
        chooseOption(0);
        // The capture intent is started for result, so the shadow records it for receiveResult to
        // route the answer back.
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The photo comes back in the data extra as a 200x100 bitmap filled red, the colour
        // saveWritesPictureAndGoesHome later looks for.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Idling lets work posted after the result run before the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraPhotoIsCroppedIntoBackground() {
        takePhoto();
        View crop = editor.findViewById(R.id.cropLayout);
        assertEquals(View.VISIBLE, crop.getVisibility());

        // ivDone applies the crop: the panel goes from VISIBLE to GONE and the photo view gets a
        // drawable.
        editor.findViewById(R.id.ivDone).performClick();
        assertEquals(View.GONE, crop.getVisibility());
        assertNotNull(((ImageView) editor.findViewById(R.id.imgPhoto)).getDrawable());
        assertEquals("Image Succcessfully Done", ShadowToast.getTextOfLatestToast());
    }

    /** Plays the device's media store: one picture, its file path in the DATA column. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can set the file before Robolectric builds the provider, which only
         * reads it when queried.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its projection, selection or sort, gets the same single row
            // with the file path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { picture.getPath() });
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Serves the same file read-only to anyone who opens the URI as a stream.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPhotoOpensCropPanelAndBackClosesIt() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        MediaStoreProvider.picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(MediaStoreProvider.picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        chooseOption(2);
        // Option 2 is the third entry of the dialog and starts no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());
        chooseOption(1);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        View crop = editor.findViewById(R.id.cropLayout);
        // a gallery result with no intent changes nothing
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // INVISIBLE is the panel's state before any photo, different from the GONE that done and
        // back leave it in.
        assertEquals(View.INVISIBLE, crop.getVisibility());

        // The picked picture is 100x300, taller than it is wide.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(View.VISIBLE, crop.getVisibility());
        editor.findViewById(R.id.ivBack).performClick();
        assertEquals(View.GONE, crop.getVisibility());
        // Back discards the crop, so the photo view stays without a drawable.
        assertNull(((ImageView) editor.findViewById(R.id.imgPhoto)).getDrawable());
    }

    File[] saved() {
        // Lists the files in the PhotoKeyboar folder under external storage; a folder that does
        // not exist yet gives an empty array.
        File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoKeyboar").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesPictureAndGoesHome() throws Exception {
        takePhoto();
        editor.findViewById(R.id.ivDone).performClick();
        // Adds a text sticker reading Hi and confirms it before saving, so both the photo and the
        // text are on screen.
        editor.findViewById(R.id.lnAddText).performClick();
        ((EditText) editor.findViewById(R.id.Edt_stker)).setText("Hi");
        editor.findViewById(R.id.btnTxtOk).performClick();
        editor.findViewById(R.id.txtApply).performClick();

        assertEquals(1, saved().length);
        // Decodes the saved file; its width must equal screenShotLayout's, which shows the whole
        // layout was drawn into it.
        Bitmap picture = BitmapFactory.decodeByteArray(Files.readAllBytes(saved()[0].toPath()), 0, (int) saved()[0].length());
        View shot = editor.findViewById(R.id.screenShotLayout);
        assertEquals(shot.getWidth(), picture.getWidth());
        // Scans the middle pixel row: opaque pixels with red below 128 count as text, exact
        // Color.RED pixels as photo.
        int dark = 0, red = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            int pixel = picture.getPixel(x, picture.getHeight() / 2);
            if (Color.alpha(pixel) == 255 && Color.red(pixel) < 128) dark++;
            if (pixel == Color.RED) red++;
        }
        assertTrue("the sticker's text is drawn", dark > 0);
        assertTrue("the photo is drawn", red > 0);
        // The first broadcast asks the media scanner to index the saved file by its file URI.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved()[0]), scan.getData());
        assertEquals("Image Save Succefully", ShadowToast.getTextOfLatestToast());
        // After saving, the editor finishes and starts HomeActivity.
        assertTrue(editor.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAtThresholdRunsAfterAd() {
        // At the threshold the save runs after the ad: the counter resets, one file is still
        // written and the editor still finishes.
        Ads_Manager_PhotoKeyboard.AdCount = Ads_Manager_PhotoKeyboard.Interstitial_Click;
        editor.findViewById(R.id.txtApply).performClick();
        assertEquals(0, Ads_Manager_PhotoKeyboard.AdCount);
        assertEquals(1, saved().length);
        assertTrue(editor.isFinishing());
    }
}
