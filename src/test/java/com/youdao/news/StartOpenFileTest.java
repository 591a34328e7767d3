/*
 * Writes a two-line UTF-8 text file into the app's files directory, launches MainActivity with a
 * VIEW intent for its file URI and follows the one activity it starts. The checks are that
 * MainActivity finished, that the reader's WebView got the file's first line and that AppDataStore
 * holds a local book under the file's path.
 */
package com.youdao.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.youdao.sw.database.AppDataStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app hands the launcher a .txt file; it opens in the local book reader and joins the
 * local shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOpenFileTest {
    @Test
    public void viewIntentWithATextFileOpensItInTheLocalReader() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Harbour Story.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("The boat left the harbour at dawn.\nGulls followed it out to sea.\n".getBytes("UTF-8"));
        out.close();

        Activity main = StartAppTest.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity reader = StartAppTest.startNext(main);

        assertTrue(reader instanceof LocalBookBrowserActivity);
        assertTrue(main.isFinishing());
        // This reads the data last passed to loadDataWithBaseURL, which is the built HTML rather
        // than a rendered page.
        String page = shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("The boat left the harbour at dawn."));
        assertNotNull(AppDataStore.getInstance().findLocalBook(file.getPath()));
    }
}
