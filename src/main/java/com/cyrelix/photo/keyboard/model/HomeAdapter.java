/*
 * Drives the home menu list, where each row shows an icon resource and a title from a
 * HomeitemModel and a tap acts on the row's position. Positions 0 to 5 open one of six settings
 * screens, first showing an interstitial StartAppAd once a click counter shared through
 * Ads_Manager_PhotoKeyboard has reached its threshold. Position 6 opens a share chooser, 7 the
 * app's store page and 8 the privacy-policy link. The target screen is written to ad_string before
 * any ad, and PassActivity reads it back either at once or from the ad's hidden or not-displayed
 * callback.
 */
package com.cyrelix.photo.keyboard.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.AdsImplimentation.Ads_Manager_PhotoKeyboard;
import com.cyrelix.photo.keyboard.R;
import com.cyrelix.photo.keyboard.activity.KeyDesignActivity;
import com.cyrelix.photo.keyboard.activity.KeySoundActivity;
import com.cyrelix.photo.keyboard.activity.KeyTextStyleActivity;
import com.cyrelix.photo.keyboard.activity.LaunguagesActivity;
import com.cyrelix.photo.keyboard.activity.TextEditorActivity;
import com.cyrelix.photo.keyboard.activity.ThemesActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.FlowerViewHolder> {

    /**
     * Held per adapter, so the holder and PassActivity() reach them through it and they go with
     * its screen.
     */
    private Context mContext;
    private List<HomeitemModel> mItemList;
    /**
     * Created and loading in the constructor, so an ad can be ready by the first tap; a click that
     * skips the ad reloads it if it is not ready.
     */
    private StartAppAd startAppAd;
    /**
     * Static, so it is shared by every HomeAdapter instance; it carries the chosen screen from the
     * click to PassActivity, which may run later from an ad callback.
     */
    static String ad_string = "";

    public class FlowerViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTitle;

        FlowerViewHolder(View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.ivImage);
            mTitle = itemView.findViewById(R.id.tvTitle);

            // Set once per holder; getAdapterPosition() is read at click time, so the action
            // follows whatever row the holder is currently bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() == 0 || getAdapterPosition() == 1 ||
                                getAdapterPosition() == 2 || getAdapterPosition() == 3
                                || getAdapterPosition() == 4 || getAdapterPosition() == 5) {
                            // Position n maps to a name here, and PassActivity maps that name back
                            // to the same n. For example, a tap on row 3 stores KeyDesignActivity
                            // and ends by starting KeyDesignActivity.
                            if (getAdapterPosition() == 0) {
                                ad_string = "TextEditorActivity";
                            } else if (getAdapterPosition() == 1) {
                                ad_string = "LaunguagesActivity";
                            } else if (getAdapterPosition() == 2) {
                                ad_string = "ThemesActivity";
                            } else if (getAdapterPosition() == 3) {
                                ad_string = "KeyDesignActivity";
                            } else if (getAdapterPosition() == 4) {
                                ad_string = "KeyTextStyleActivity";
                            } else if (getAdapterPosition() == 5) {
                                ad_string = "KeySoundActivity";

                            }
                            // An ad is shown only when the counter has reached the threshold and
                            // an ad is loaded; otherwise navigation is immediate. If the threshold
                            // were 2, taps seeing counts 0 and 1 would navigate directly and raise
                            // the count to 2, and the third tap would show the ad.
                            if (Ads_Manager_PhotoKeyboard.AdCount >= Ads_Manager_PhotoKeyboard.Interstitial_Click && startAppAd.isReady()) {
                                startAppAd.showAd(new AdDisplayListener() {
                                    @Override
                                    public void adDisplayed(Ad ad) {
                                        // The counter resets only when an ad is really shown, so
                                        // an ad that is not displayed leaves the count at the
                                        // threshold for the next tap.
                                        Ads_Manager_PhotoKeyboard.AdCount = 0;
                                    }

                                    @Override
                                    public void adHidden(Ad ad) {
                                        // Navigation waits until the ad is closed, so the chosen
                                        // screen opens once the ad is gone.
                                        PassActivity();
                                    }

                                    @Override
                                    public void adClicked(Ad ad) {

                                    }

                                    @Override
                                    public void adNotDisplayed(Ad ad) {
                                        // Navigation still happens when the ad fails to show, so
                                        // the tap still reaches its screen.
                                        PassActivity();
                                    }
                                });
                            } else {
                                if (!startAppAd.isReady()) {
                                    startAppAd.loadAd();
                                }
                                Ads_Manager_PhotoKeyboard.AdCount++;
                                PassActivity();


                            }
                        } else if (getAdapterPosition() == 6) {
                            try {
                                // Any exception from building or launching the share chooser is
                                // caught and ignored, so the tap then does nothing.
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                String shareBody = "\nLet me recommend you this application\n\n";
                                share.putExtra(Intent.EXTRA_SUBJECT, "keyboard");
                                share.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                                mContext.startActivity(Intent.createChooser(share, "choose one"));
                            } catch (Exception e) {
                            }

                        } else if (getAdapterPosition() == 7) {

                            final String appPackageName = mContext.getPackageName();// getPackageName() from Context or Activity object
                            try {
                                // The market: URI opens an installed store app; when no activity
                                // handles it, the same details page is opened as a web address
                                // instead.
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }

                        } else if (getAdapterPosition() == 8) {
                            // The address comes from the string resource Privacy_Policy and is
                            // opened with a plain ACTION_VIEW intent.
                            String url = mContext.getString(R.string.Privacy_Policy);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    }

            });
        }
    }

    public HomeAdapter(Context context, List<HomeitemModel> itemList) {
        mContext = context;
        startAppAd = new StartAppAd(mContext);
        startAppAd.loadAd();
        mItemList = itemList;
    }

    @Override
    public HomeAdapter.FlowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home, parent, false);

        return new FlowerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlowerViewHolder holder, int i) {
        // The model's getId() is passed as a drawable resource id, so it must name an image
        // resource.
        holder.mImage.setImageResource(mItemList.get(i).getId());
        holder.mTitle.setText(mItemList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
    /**
     * Turns the name in ad_string into a key and starts the matching screen from mContext. A name
     * that matches none of the six cases leaves the key at -1 and starts nothing. Because
     * ad_string is static, the value read is the last one written by any instance.
     */
    public void PassActivity(){
        int key = -1;
        switch (ad_string) {
            case "TextEditorActivity":
                key = 0;
                break;
            case "LaunguagesActivity":
                key = 1;
                break;
            case "ThemesActivity":
                key = 2;
                break;
            case "KeyDesignActivity":
                key = 3;
                break;
            case "KeyTextStyleActivity":
                key = 4;
                break;
            case "KeySoundActivity":
                key = 5;
                break;

        }
        switch (key) {
            case 0:
                mContext.startActivity(new Intent(mContext, TextEditorActivity.class));
                break;
            case 1:
                mContext.startActivity(new Intent(mContext, LaunguagesActivity.class));
                break;
            case 2:
                mContext.startActivity(new Intent(mContext, ThemesActivity.class));
                break;
            case 3:
                mContext.startActivity(new Intent(mContext, KeyDesignActivity.class));
                break;
            case 4:
                mContext.startActivity(new Intent(mContext, KeyTextStyleActivity.class));
                break;
            case 5:
                mContext.startActivity(new Intent(mContext, KeySoundActivity.class));
                break;
        }
    }
}
