// Stand-in for the material colour picker library, which no registry serves: a dialog of colour
// swatches that reports the tapped colour to its ColorListener and closes.
package com.turkialkhateeb.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ColorChooserDialog extends Dialog {
    private static final int[] COLORS = { 0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0 };
    private ColorListener colorListener;

    public ColorChooserDialog(Context context) {
        super(context);
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        LinearLayout swatches = new LinearLayout(context);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorListener.OnColorClick(v, color);
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatches.addView(swatch, params);
        }
        setContentView(swatches);
    }

    public void setColorListener(ColorListener listener) {
        colorListener = listener;
    }
}
