/*
 * Supplies placeholder colors for map pins and binds a lettered placeholder view. The palette is
 * parsed once from a string-array resource into a static array shared by all instances. Each
 * instance fills its own table with random picks from that palette, and getColor maps any index
 * onto that table.
 */
package com.selvimex.core.android.map.pin;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;

import app.resources.ArrayResources;

import java.util.Random;

public class DropPinColors {

    private static int[] palette;
    private int[] shuffledColors;

    public DropPinColors() {
        loadPalette();
        shuffleColors();
    }

    /**
     * Fills a table twice the palette's size with independent random picks, so colors can repeat;
     * a palette of 4 gives 8 entries. With an empty palette the table is empty, and getColor's
     * modulo by zero throws ArithmeticException.
     */
    private void shuffleColors() {
        Random random = new Random();
        shuffledColors = new int[palette.length * 2];
        for (int i = 0; i < shuffledColors.length; i++) {
            // The bound is the palette length, so every palette entry, including the last, can be picked.
            int index = random.nextInt(palette.length);
            shuffledColors[i] = palette[index];
        }
    }

    private void loadPalette() {
        if (palette != null) {
            return;
        }
        String[] strings = CoreApplication.getAppContext().getResources().getStringArray(ArrayResources.drop_pin_placeholder_colors);
        palette = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            palette[i] = Color.parseColor(strings[i]);
        }
    }

    /**
     * Wraps the index around the table: with 8 entries, index 10 returns entry 2.
     */
    public int getColor(int index) {
        return shuffledColors[index % shuffledColors.length];
    }

    public void bindPlaceholder(TextView title, ImageView imageView, String pinLetter, int index) {
        title.setText(pinLetter);

        int color = getColor(index);

        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(color);
        title.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }
}
