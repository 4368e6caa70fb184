/*
 * Starts the app's main activity, prints each visible text on its screen depth first, and renders
 * the window to a 480 by 800 PNG under target. Native graphics mode is what lets draw put real
 * pixels into the bitmap.
 */
package com.dorvilix.shareall.filetransfer.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app from its launcher activity under Robolectric, prints the texts of the
 * main screen and writes a picture of it to target/main-screen.png. Run it with
 * mvn -q test -Dtest=Luko_Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Luko_Start {

    @Test
    public void start() throws Exception {
        Luko_MainActivity main = AppHost.launch();
        View screen = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        printTexts(screen);

        // EXACTLY specs force the decor view to the bitmap's size; a view that was never measured
        // and laid out would draw nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so the file lands under target in the directory the test runs from; PNG
        // is lossless, so the quality of 100 is ignored.
        File png = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Visits children in order; only the TextView branch checks visibility, so the children of a
     * hidden group are still visited.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
