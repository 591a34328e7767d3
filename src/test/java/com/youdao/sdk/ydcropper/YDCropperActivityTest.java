/*
 * Runs the avatar cropper the way a caller starts it. YDCropper.crop fires a result-expecting
 * intent from a plain activity, and that intent builds YDCropperActivity. runUntil pumps the main
 * looper while polling, since loading, cropping and saving complete only as looper tasks run.
 * NATIVE graphics mode gives real bitmap encoding and decoding, so sizes survive the PNG round
 * trip. One test crops a 400 by 300 image and reads back the saved file; the other gives a missing
 * file and expects a cancelled result.
 */
package com.youdao.sdk.ydcropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The avatar cropper, as UserSettingActivity starts it through f: load, frame, crop, confirm, save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YDCropperActivityTest {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so about five
     * seconds at most. It then fails with timed out if the condition still does not hold.
     */
    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Takes the intent given to startActivityForResult from the caller's shadow and builds the
     * cropper with it, so its extras are exactly those YDCropper.crop sets.
     */
    private static YDCropperActivity start(String srcPath, File output) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        YDCropper.crop(caller, srcPath, output.getAbsolutePath(), 3);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(YDCropperActivity.class, intent).setup().get();
    }

    @Test
    public void squareFrameIsCentredAndAGivenFrameIsCroppedAndSavedAtItsSize() throws Exception {
        File dir = new File(YDCropper.getPhotoDir(RuntimeEnvironment.getApplication()));
        File source = new File(dir, "source.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File output = new File(dir, YDCropper.getPhotoName());
        // Deleting any earlier output ensures the file read at the end was written by this save.
        output.delete();
        final YDCropperActivity activity = start(source.getAbsolutePath(), output);
        // cropHighlight stays null until the image has loaded and a frame exists.
        runUntil(() -> activity.cropHighlight != null);

        // f asks for 1:1, so the frame is the largest centred square.
        assertEquals(new Rect(50, 0, 350, 300), activity.cropHighlight.getCropRect());
        // A drag past the image's edge stops at the edge.
        activity.cropHighlight.handleMotion(HighlightView.MOVE, -5000, 0);
        // Moving by -5000 in x would carry the square's left edge from 50 far below zero; it stops
        // at 0.
        assertEquals(0, activity.cropHighlight.getCropRect().left);

        // Sets the frame directly: 130 - 10 = 120 wide and 100 - 20 = 80 high.
        activity.cropHighlight.cropRect.set(10, 20, 130, 100);
        activity.onSaveClicked();
        // The confirm dialog appears once the cropped bitmap is ready, and that bitmap has exactly
        // the frame's size.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(120, activity.croppedBitmap.getWidth());
        assertEquals(80, activity.croppedBitmap.getHeight());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button the activity finishes with RESULT_OK, and the saved file
        // decodes to the same 120 by 80.
        runUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(output)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertNotNull(saved);
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }

    @Test
    public void anUnreadableImageFinishesCancelled() throws Exception {
        File dir = new File(YDCropper.getPhotoDir(RuntimeEnvironment.getApplication()));
        // missing.jpg is never written, so loading fails and the activity finishes with
        // RESULT_CANCELED.
        final YDCropperActivity activity = start(new File(dir, "missing.jpg").getAbsolutePath(), new File(dir, "out.jpg"));
        runUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
