/*
 * Lets the user put text stickers over a photo, style them, and save the composed picture to
 * external storage. onCreate builds a list of ten asset fonts and wires a horizontal font strip,
 * an edit callback on the application object, the save button and the home button. init looks up
 * every view, then registers click handlers and sticker callbacks. The user picks a background by
 * camera or gallery, the result is fitted into a crop view, and the confirmed crop becomes the
 * backdrop. Adding, updating, styling and colouring text all act on stickerView's current sticker.
 * Saving may first show an interstitial ad, then screenshots the layout to a PNG and returns to
 * HomeActivity.
 */
package com.cyrelix.photo.keyboard.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;
import com.cyrelix.photo.keyboard.AdsImplimentation.Ads_Manager_PhotoKeyboard;
import com.cyrelix.photo.keyboard.Interface.EditListner;
import com.cyrelix.photo.keyboard.Interface.clicklistner;
import com.cyrelix.photo.keyboard.R;
import com.cyrelix.photo.keyboard.model.FontAdapter;
import com.cyrelix.photo.keyboard.model.fontModel;
import com.cyrelix.photo.keyboard.utils.CustomTextViewBold;
import com.cyrelix.photo.keyboard.utils.MyPhotoKeyboardApplication;
import com.cyrelix.photo.keyboard.utils.Screenshot;
import com.cyrelix.photo.keyboard.utils.Sticker;
import com.cyrelix.photo.keyboard.utils.StickerView;
import com.cyrelix.photo.keyboard.utils.TextStrView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles the editor's toolbar and panel buttons through one onClick switch on view id; the font
 * strip, colour dialog, image dialog and sticker view each use their own anonymous listeners.
 */
public class TextEditorActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnTxtOk, btnTxtCancel, btnSelectImage;
    private LinearLayout lnTextStyle, lnTextColor, lnAddText, lnBackground, cropLayout;
    private LinearLayout textLayout;
    EditText Edt_stker;
    RecyclerView recyclerViewFont;
    List< fontModel > fontModelList;
    fontModel[] fontModelObject;
    String[] fontStyle;
    /**
     * Public and static, so code outside this instance can reach it; init reassigns it on every
     * onCreate, so it points at the most recently created editor's view.
     */
    public static StickerView stickerView;
    private CropImageView ivCropImage;
    private Bitmap bitmap;
    Bitmap imageBitmap;
    private ImageView imageview;
    private InputStream inputStreamImg;
    private TextStrView sticker;
    private File destination = null;
    private String imgPath = null;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera capture from a gallery pick.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    private RelativeLayout screenShotLayout;
    CustomTextViewBold saveImg;

    private ImageView ivBack, ivDone;
    StartAppAd startAppAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        init();
        startAppAd=new StartAppAd(this);
        startAppAd.loadAd();

        fontModelList = new ArrayList<>();

        // Both arrays hold ten slots to match the ten paths below; the loop is bounded by
        // fontStyle.length, so adding a font means enlarging both arrays.
        fontModelObject = new fontModel[ 10 ];
        fontStyle = new String[ 10 ];

        fontStyle[ 0 ] = "fonts/Abel_Regular.ttf";
        fontStyle[ 1 ] = "fonts/Abraham_Lincoln.ttf";
        fontStyle[ 2 ] = "fonts/american_typewriter_bold_android.ttf";
        fontStyle[ 3 ] = "fonts/Bitter_Regular.ttf";
        fontStyle[ 4 ] = "fonts/Blackout_Midnight.ttf";
        fontStyle[ 5 ] = "fonts/Capsuula.ttf";
        fontStyle[ 6 ] = "fonts/DoppiaLinea.ttf";
        fontStyle[ 7 ] = "fonts/DroidSans.ttf";
        fontStyle[ 8 ] = "fonts/edo.ttf";
        fontStyle[ 9 ] = "fonts/FFF_Tusj_Bold.ttf";


        // Builds fontModelList so that list position i holds fontStyle[i]; setTypeface later uses
        // the adapter's click position as an index into this same list.
        for ( int i = 0; i < fontStyle.length; i++ ) {
            fontModelObject[ i ] = new fontModel();
            fontModelObject[ i ].setFontStyle( fontStyle[ i ] );
            fontModelList.add( fontModelObject[ i ] );
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
        recyclerViewFont.setLayoutManager( layoutManager );
        // The adapter reports only a position, and setTypeface turns it back into an asset path
        // through fontModelList.
        recyclerViewFont.setAdapter( new FontAdapter( this, fontModelList, new clicklistner() {
            @Override
            public void onclick(int position) {
                setTypeface( position );
            }
        } ) );



        ((MyPhotoKeyboardApplication)getApplicationContext()).setEditListner(new EditListner() {
            @Override
            public void onclickEdit() {
                textLayout.setVisibility(View.VISIBLE);
                Edt_stker.setText(((TextStrView) stickerView.getCurrentSticker()).getText());
                btnTxtOk.setText("Update");
            }
        });
      saveImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // The ad is shown only when the shared click counter has reached the configured
              // threshold and an ad is already loaded. In every branch saveShareImage still runs,
              // either after the ad closes, after it fails to show, or at once.
              if(Ads_Manager_PhotoKeyboard.AdCount>=Ads_Manager_PhotoKeyboard.Interstitial_Click && startAppAd.isReady()){
                  // Starts loading the next ad before this one is shown, so a later save can show
                  // another.
                  startAppAd.loadAd();
                  startAppAd.showAd(new AdDisplayListener() {
                      @Override
                      public void adHidden(Ad ad) {

                          // The counter is reset only when an ad was actually shown and closed; if
                          // it fails to display, the counter keeps its value and the next save
                          // tries again.
                          Ads_Manager_PhotoKeyboard.AdCount=0;
                          saveShareImage();
                      }

                      @Override
                      public void adDisplayed(Ad ad) {

                      }

                      @Override
                      public void adClicked(Ad ad) {

                      }

                      @Override
                      public void adNotDisplayed(Ad ad) {

                          saveShareImage();
                      }
                  });

              }
              else {
                  // Reloads only when no ad is ready, so a loaded ad isn't thrown away when the
                  // counter is still below the threshold.
                  if(!startAppAd.isReady()){
                      startAppAd.loadAd();
                  }

                  saveShareImage();
              }

          }
      });

        ImageView  ivHome= findViewById(R.id.ivHome);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens HomeActivity without calling finish, so this editor stays on the back
                // stack.
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            }
        });



    }

    /**
     * Must run after setContentView, since every lookup depends on the inflated layout; listner
     * and setStickerBorder come last because they use the views assigned here.
     */
    void init() {
        ivBack = findViewById(R.id.ivBack);
        ivDone = findViewById(R.id.ivDone);
        ivCropImage = findViewById(R.id.ivCropImage);
        screenShotLayout = findViewById(R.id.screenShotLayout);
       saveImg=findViewById(R.id.txtApply);
       saveImg.setText("Save");

        lnAddText = findViewById(R.id.lnAddText);
        textLayout = findViewById(R.id.textLayout);
        btnTxtOk = findViewById(R.id.btnTxtOk);
        btnTxtCancel = findViewById(R.id.btnTxtCancel);
        stickerView = findViewById(R.id.sticker_view);
        Edt_stker = findViewById(R.id.Edt_stker);
        lnTextStyle = findViewById(R.id.lnTextStyle);
        lnTextColor = findViewById(R.id.lnTextColor);
        lnBackground = findViewById(R.id.lnBackground);
        recyclerViewFont = findViewById(R.id.recyclerViewFont);
        imageview = findViewById(R.id.imgPhoto);
        cropLayout = findViewById(R.id.cropLayout);

        listner();
        setStickerBorder();


    }

    void listner() {
        lnAddText.setOnClickListener(this);
        btnTxtOk.setOnClickListener(this);
        btnTxtCancel.setOnClickListener(this);
        lnTextColor.setOnClickListener(this);
        lnTextStyle.setOnClickListener(this);
        lnBackground.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);

    }

    /**
     * Loads the chosen font from assets on each call and applies it only when the current sticker
     * is a TextStrView; with no sticker or an image sticker nothing changes. pos must be within
     * the ten entries of fontModelList.
     */
    void setTypeface(int pos) {

        if (stickerView.getCurrentSticker() instanceof TextStrView) {
            Typeface fontTypeface = Typeface.createFromAsset(getAssets(), fontModelList.get(pos).getFontStyle());
            (( TextStrView ) stickerView.getCurrentSticker()).setTypeface(fontTypeface);
            stickerView.replace( sticker);
            stickerView.invalidate();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the text panel in add mode; the "OK" label is what addText reads to decide
            // that a new sticker is wanted.
            case R.id.lnAddText:
                textLayout.setVisibility(View.VISIBLE);
                btnTxtOk.setText("OK");
                break;


            case R.id.btnTxtOk:
                // The panel is hidden before addText runs, and addText reads the input before
                // clearing it, so the typed text survives the hide.
                textLayout.setVisibility(View.INVISIBLE);
                addText();

                break;
            case R.id.btnTxtCancel:
                textLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.lnTextStyle:
                // The font strip toggles only when at least one sticker exists, so tapping style
                // on an empty canvas does nothing.
                if (stickerView.getStickerCount() > 0)
                    setRecyclerViewVisibilty();
                break;
            case R.id.lnBackground:
                selectImage();
                break;
            case R.id.ivBack:
                cropLayout.setVisibility(View.GONE);
                break;
            case R.id.lnTextColor:
                // The colour dialog opens only when the current sticker is text; the dialog's own
                // listener checks again when a colour is picked.
                if (stickerView.getStickerCount() > 0) {
                    if (stickerView.getCurrentSticker() instanceof TextStrView) {
                        colorPicker();
                    }
                }

                break;

            case R.id.ivDone:

                try {
                    // Any failure while cropping is swallowed, so the crop panel stays open and
                    // the backdrop keeps its previous image.
                    Bitmap bitmap = ivCropImage.getCroppedImage();
                    if (bitmap != null) {

                        cropLayout.setVisibility(View.GONE);

                        imageview.setImageBitmap(bitmap);
                        Toast.makeText(this, "Image Succcessfully Done", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

                break;

        }

    }

    /**
     * Sticker clicks and touch-downs call Toggle(true) on the view; a tap away from every sticker
     * hides the font strip, redraws and calls Toggle(false). The other callbacks only log.
     */
    void setStickerBorder() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                stickerView.Toggle( true );
                Log.d("ContentValues", "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onStickerTouchedDown");
                stickerView.Toggle( true );
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d("ContentValues", "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerNotClicked() {
                Log.d("ContentValues", "Non click");
                recyclerViewFont.setVisibility(View.GONE);
                stickerView.invalidate();
                stickerView.Toggle( false );
            }
        });
    }

    private void selectImage() {

        try {
            PackageManager pm = getPackageManager();
            // Checks the CAMERA permission through PackageManager without requesting it; without
            // the grant no dialog appears, even for the gallery option, and only a toast is shown.
            int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = { "Take Photo", "Choose From Gallery", "Cancel" };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Option");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Options are matched by their label text, so any change to a string in
                        // the options array must be made here too.
                        if (options[item].equals("Take Photo")) {
                            dialog.dismiss();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, PICK_IMAGE_CAMERA);
                        } else if (options[item].equals("Choose From Gallery")) {
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, PICK_IMAGE_GALLERY);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            } else
                Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cleared on each result; neither branch below checks resultCode, they rely on the intent
        // contents and the catch blocks instead.
        inputStreamImg = null;
        if (requestCode == PICK_IMAGE_CAMERA) {
            try {

                intent.getData();
                // The camera branch takes the bitmap from the result's "data" extra. Any exception
                // in this branch, such as a missing intent or extra, is caught at the end, and
                // then the crop panel is never shown.
                bitmap = (Bitmap) intent.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Writes the captured image as JPEG at quality 50 into the byte buffer that
                // becomes the saved file below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                Log.e("Activity", "Pick from Camera::>>> ");

                // The pattern "yyyyMMdd_HHmmss" yields file names of the form
                // IMG_<date>_<time>.jpg inside a folder named after the app's app_name string.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                        .format(new Date());
                destination = new File(Environment
                        .getExternalStorageDirectory() + "/" +getString(R.string.app_name), "IMG_"
                        + timeStamp + ".jpg");
                FileOutputStream fo;
                try {
                    // If the folder doesn't exist, createNewFile or the stream throws; the error
                    // is only logged and the flow goes on to cropping from the in-memory bitmap.
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    fo.write(bytes.toByteArray());
                    fo.close();

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();

                } catch (IOException e1) {
                    e1.printStackTrace();

                }


                // imgPath and destination record the file, but the crop that follows works from
                // the in-memory bitmap, not from this file.
                imgPath = destination.getAbsolutePath();
                cropLayout.setVisibility(View.VISIBLE);
                beginCrop(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_GALLERY && intent != null) {
            // Unlike the camera branch, this one is guarded against a null intent, so a cancelled
            // pick does nothing.
            Uri selectedImage = intent.getData();
            try {
                bitmap = MediaStore.Images.Media
                        .getBitmap(this.getContentResolver(),
                                selectedImage);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                Log.e("Activity", "Pick from Gallery::>>> ");

                // Looks up the file path through the media store; if that throws, the catch below
                // skips the crop panel even though the bitmap has loaded.
                imgPath = getRealPathFromURI(selectedImage);
                destination = new File(imgPath);
                // Both the camera and the gallery path show the crop panel before cropping.
                cropLayout.setVisibility(View.VISIBLE);
                beginCrop(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Queries the DATA column for the given content URI and returns the first row's value. If the
     * cursor has no rows, moveToFirst returns false and getString throws, and the caller's catch
     * handles it.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Flips the font strip between visible and gone; GONE and INVISIBLE both count as hidden, so
     * the next call shows it.
     */
    void setRecyclerViewVisibilty() {
        if (recyclerViewFont.getVisibility() == View.VISIBLE)
            recyclerViewFont.setVisibility(View.GONE);
        else recyclerViewFont.setVisibility(View.VISIBLE);
    }


    void colorPicker() {

        // The listener checks the current sticker again when a colour is picked, since the
        // selection can change while the dialog is open.
        ColorChooserDialog colorChooserDialog = new ColorChooserDialog(this);
        colorChooserDialog.setTitle("Select Text Color");
        colorChooserDialog.setColorListener(new ColorListener() {
            @Override
            public void OnColorClick(View v, int color) {
                if (stickerView.getCurrentSticker() instanceof TextStrView) {
                    (( TextStrView ) stickerView.getCurrentSticker()).setTextColor(color);
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }
        });
        colorChooserDialog.show();

    }

    void addText() {


       // The button label selects the mode: "OK", set by the add-text tool, creates a new sticker,
       // while "Update", set by the edit callback, replaces the selected one.
       if (btnTxtOk.getText().toString().equals("OK")) {
           TextStrView textStrView = new TextStrView(this);
           textStrView.setText(Edt_stker.getText().toString());
           textStrView.setTextAlign(Layout.Alignment.ALIGN_CENTER);
           textStrView.resizeText();
           // The cast requires sticker_transparent_background to be a shape drawable; its fill is
           // set to the transparent colour before it becomes the sticker's backing.
           GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.sticker_transparent_background);
           drawable.setColor(ContextCompat.getColor(this,R.color.transparent));
           textStrView.setDrawable(drawable);
           textStrView.setBackground(false);
           stickerView.addSticker(textStrView);
           stickerView.invalidate();
           // The input is cleared only in add mode; in update mode it keeps the text until the
           // edit callback fills it again.
           Edt_stker.setText("");
       }
       else
       {
           // Update mode builds a fresh TextStrView and copies the current sticker's typeface,
           // colour, drawable and background flag, so only the text changes when replace swaps it
           // in.
           if (stickerView.getCurrentSticker() instanceof TextStrView){
               TextStrView textStrView = new TextStrView(this);
               textStrView.setText(Edt_stker.getText().toString());
               textStrView.setTextAlign(Layout.Alignment.ALIGN_CENTER);
               textStrView.setTypeface((( TextStrView ) stickerView.getCurrentSticker()).getTypeface());
               textStrView.setTextColor(((TextStrView)stickerView.getCurrentSticker()).getTextColor());
               // resizeText runs after the text and typeface are set, the same order as the add
               // path, so the size is computed from the new content.
               textStrView.resizeText();
               textStrView.setDrawable(stickerView.getCurrentSticker().getDrawable());
               textStrView.setBackground(((TextStrView)stickerView.getCurrentSticker()).isBackground());
               stickerView.replace(textStrView);
               stickerView.invalidate();

           }
       }

    }

    private void saveShareImage() {
        // The font strip is hidden before screenShotLayout is captured.
        recyclerViewFont.setVisibility(View.GONE);
        bitmap= Screenshot.takescreenshot(screenShotLayout);
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + "PhotoKeyboar");
        if (!folder.exists()) {
            folder.mkdirs();

        }
        // The name is the current time in milliseconds with a .jpg extension, while the content is
        // written below as PNG; the quality of 100 has no effect for PNG.
        String timeStamp = String.format("%d.jpg", System.currentTimeMillis());
        File file = new File(folder, timeStamp);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.setHasAlpha(true);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The scan broadcast asks the media scanner to index the new file so gallery apps can
            // list it.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(file));
            sendBroadcast(i);

            Toast.makeText(this, "Image Save Succefully", Toast.LENGTH_SHORT).show();
            // Closes this editor and opens HomeActivity only after a successful write. On an I/O
            // error the user stays here and is told the image was not saved.
            finish();
            Intent intent=new Intent(TextEditorActivity.this,HomeActivity.class);
            startActivity(intent);

        } catch (IOException e) {
            // Also catches FileNotFoundException, an IOException, when the file can't be opened.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs after the close in the try as well; closing an already-closed FileOutputStream
            // does nothing, so the second close does no harm.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fits the image to the crop view's current on-screen size, keeping its aspect ratio. The
     * ratio comes from source, while the thumbnail is cut from the bitmap field, which both
     * callers have just set to that same image.
     */
    private void beginCrop(Bitmap source) {

        try {

            int srcHeight = source.getHeight();
            int srcWidth = source.getWidth();

            int dstHeight = ivCropImage.getHeight();
            int dstWidth = ivCropImage.getWidth();

            // scale one side of the crop view to follow the image's aspect ratio
            if ((float) srcHeight / srcWidth > 1) {
                // Example: a 1000 wide by 2000 high photo in a 600 by 800 view has ratio 2, so the
                // width becomes 1000*800/2000 = 400 and the height stays 800. A 2000 by 1000 photo
                // takes the other branch, where the height becomes 1000*600/2000 = 300. All of
                // this is integer arithmetic, so results round down.
                dstWidth = srcWidth * dstHeight / srcHeight;
            } else {
                dstHeight = srcHeight * dstWidth / srcWidth;
            }

            Log.d("ContentValues", "height " + dstHeight + " width " + dstWidth);

            // extractThumbnail scales the image and centre-crops it to exactly dstWidth by
            // dstHeight.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, dstWidth, dstHeight);
            ivCropImage.setImageBitmap(bitmap);

        } catch (Exception e) {
            // Any failure while measuring or scaling ends here with a toast, and the crop view
            // keeps whatever image it showed before.
            Toast.makeText(this, "Image was too large, select another image.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



}
