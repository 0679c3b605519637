// Stand-in for the material colour picker library, which no registry serves: told the picked colour.
package com.turkialkhateeb.materialcolorpicker;

import android.view.View;

public interface ColorListener {
    void OnColorClick(View v, int color);
}
