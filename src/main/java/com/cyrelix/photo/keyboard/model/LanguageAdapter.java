/*
 * Lists languages as single-choice rows, where a check image marks the row at checkedPosition; the
 * index starts at 0, so the first row begins checked. A tap on another row moves the check,
 * sometimes after an interstitial StartAppAd, gated by the same shared click counter and threshold
 * in Ads_Manager_PhotoKeyboard that HomeAdapter uses. getSelected reports the current choice.
 */
package com.cyrelix.photo.keyboard.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.AdsImplimentation.Ads_Manager_PhotoKeyboard;
import com.cyrelix.photo.keyboard.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.SingleViewHolder> {

    private Context context ;
    private ArrayList<LanguageModel> languages ;
    /**
     * Index of the checked row; -1 hides every check image, and the value is kept across
     * setLanguages calls.
     */
    private int checkedPosition = 0;
    /**
     * Held per adapter, so it goes with its screen.
     */
    private StartAppAd startAppAd ;
    public LanguageAdapter(Context context , ArrayList<LanguageModel> languages) {
        this.context = context ;
        startAppAd= new StartAppAd(this.context);
        startAppAd.loadAd();
        this.languages = languages ;
    }

    /**
     * Replaces the whole list and rebinds every row; checkedPosition is not reset, so the same
     * index stays checked.
     */
    public void setLanguages(ArrayList<LanguageModel> languages) {
        this.languages = languages ;
        notifyDataSetChanged();
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, int position) {
        holder.bind(languages.get(position));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView ;
        private ImageView imageView ;

        SingleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        void bind(final LanguageModel language){
            // With -1, GONE removes the image from every row; otherwise INVISIBLE keeps the
            // image's space in unchecked rows.
            if(checkedPosition == -1) {
                imageView.setVisibility(View.GONE);
            } else {
                if(checkedPosition == getAdapterPosition()) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            textView.setText(language.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row shows its check at once, even when the move of
                    // checkedPosition is delayed until an ad closes.
                    imageView.setVisibility(View.VISIBLE);
                    if(checkedPosition != getAdapterPosition()){

                        if(Ads_Manager_PhotoKeyboard.AdCount >= Ads_Manager_PhotoKeyboard.Interstitial_Click && startAppAd.isReady())
                        {
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                    // The old row is notified before checkedPosition changes, so
                                    // the right index is rebound; by the time it rebinds,
                                    // checkedPosition holds the new row and the old row's check
                                    // turns invisible.
                                    notifyItemChanged(checkedPosition);
                                    checkedPosition = getAdapterPosition();
                                }

                                @Override
                                public void adDisplayed(Ad ad) {
                                    Ads_Manager_PhotoKeyboard.AdCount=0;
                                }

                                @Override
                                public void adClicked(Ad ad) {

                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {
                                    notifyItemChanged(checkedPosition);
                                    checkedPosition = getAdapterPosition();
                                }
                            });
                        }else {
                            if(! startAppAd.isReady())
                            {
                                startAppAd.loadAd();
                            }
                            // Without an ad, the count rises by one and the check moves at once.
                            // For example, moving from row 0 to row 2 rebinds row 0 unchecked and
                            // sets checkedPosition to 2.
                            Ads_Manager_PhotoKeyboard.AdCount++;
                            notifyItemChanged(checkedPosition);
                            checkedPosition = getAdapterPosition();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns checkedPosition, or 0 when it is -1, so the result is never negative.
     */
    public int getSelected(){
        if(checkedPosition != -1) {
            return checkedPosition;
        }
        return 0;
    }
}
