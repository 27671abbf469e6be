/*
 * Robolectric run with native graphics that launches MainActivity through AppTestSupport. It draws
 * the window's decor view into a bitmap the size it was laid out at and writes it as PNG, then
 * walks the view tree and prints each visible, non-empty text. It asserts nothing, so it fails
 * only if launching, drawing or writing the file throws.
 */
package com.fenvania.bettingtips;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvania.bettingtips.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): MainActivity under Robolectric against the backend stand-in. Saves
 * the first screen as target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        View root = activity.getWindow().getDecorView();
        // Relies on setup() having measured and laid out the decor view; a width or height of zero
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so only text actually on
        // screen is printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first, with children in index order, so texts print in the order the layout holds
        // them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
