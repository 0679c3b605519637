/*
 * Shows a list of buttons in a RecyclerView. Every button carries the same fixed label but is
 * drawn in a font loaded from the app's assets, at the path held by its fontModel. A tap hands the
 * row's position to the supplied clicklistner, so the caller maps it back into its own list.
 */
package com.cyrelix.photo.keyboard.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.Interface.clicklistner;
import com.cyrelix.photo.keyboard.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private Context context;
    private List<fontModel> fontModelList;
    clicklistner clicklistner;
    public static  class ViewHolder extends RecyclerView.ViewHolder {

        public Button text;

        public ViewHolder(View itemView) {
            super(itemView);
            text=itemView.findViewById(R.id.btnfontitem);
        }


    }
    public FontAdapter (Context context, List<fontModel> fontModelList, clicklistner clicklistner){
        this.clicklistner=clicklistner;
        this.fontModelList=fontModelList;
        this.context=context;
    }


    @Override
    public FontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new Typeface is built from the asset path on every bind, including when a recycled
        // holder is rebound, and the path must name an existing asset file.
        Typeface face = Typeface.createFromAsset(context.getAssets(), fontModelList.get(position).getFontStyle());
        holder.text.setTypeface(face);


        holder.text.setText("Custom Font --- ");
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured at bind time, and the same position
                // is also written to the log under the CLICK tag.
                clicklistner.onclick(position);
                Log.d("CLICK",String.valueOf(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return fontModelList.size();
    }
}
