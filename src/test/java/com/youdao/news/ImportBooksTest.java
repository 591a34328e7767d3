/*
 * Exercises the import screen reached from the local shelf, with the stores emptied before each
 * test. One test scans storage holding a text file and an image and imports the selected book.
 * Another feeds a picked PDF back through the scan fragment's result callback and checks that it
 * never reaches the store. The third checks that a file's selected mark survives its row being
 * rebound. write creates the files on disk, and importScreen opens the screen and checks its type.
 */
package com.youdao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.youdao.sw.database.AppDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendRule;

/** Importing books from the local shelf's import screen, by scanning storage or by picking a file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImportBooksTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void forgetStores() throws Exception {
        // Emptying the stores first keeps books from earlier tests off the shelf and the import
        // lists.
        BookScreens.freshStores();
    }

    /**
     * Creates any missing folders, fills the file with size bytes of 'a' (overwriting an existing
     * file) and returns it.
     */
    static File write(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        byte[] text = new byte[size];
        Arrays.fill(text, (byte) 'a');
        out.write(text);
        out.close();
        return file;
    }

    static Activity importScreen() throws Exception {
        Tabhome home = BookScreens.localShelf();
        home.findViewById(R.id.localImportBtn).performClick();
        Activity screen = BookScreens.next(home);
        assertTrue(screen instanceof LoadLocalBookActivity);
        return screen;
    }

    @Test
    public void scanFindsBooksInStorageAndImportsTheSelectedOne() throws Exception {
        File books = new File(Environment.getExternalStorageDirectory(), "Books");
        File sea = write(books, "Sea Tales.txt", 12000);
        write(books, "holiday.jpg", 12000);
        Activity screen = importScreen();
        assertNull(BookScreens.shown(screen.getWindow().getDecorView(), "test"));
        BookScreens.tap(screen, "开始扫描");
        BookScreens.awaitText(screen, "共扫描");
        // The scan result lists the text file but must leave the jpg out.
        assertNull(BookScreens.shown(screen.getWindow().getDecorView(), "holiday"));

        screen.findViewById(R.id.saveIV).performClick();
        // The label carries the number of selected books, so "(1)" shows the single tap selected
        // exactly one.
        BookScreens.tap(screen, "导入图书(1)");
        BookScreens.confirm();
        // The store keys local books by file path, so the import is found through the scanned
        // file's path.
        assertNotNull(AppDataStore.getInstance().findLocalBook(sea.getPath()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPickedFileThatIsNoBookStaysOffTheShelf() throws Exception {
        File notes = write(new File(Environment.getExternalStorageDirectory(), "Docs"), "notes.pdf", 200);
        Activity screen = importScreen();
        BookScreens.tap(screen, "导入书架");
        // The pick label starts a content-picking activity for a result instead of scanning.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        Fragment scan = ((LoadLocalBookActivity) screen).pagerAdapter.getItem(0);
        // The picked result is delivered by calling the scan fragment's callback directly, with
        // request code 1 and the file's URI.
        scan.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        BookScreens.awaitText(screen, "notes.pdf");

        screen.findViewById(R.id.saveIV).performClick();
        BookScreens.tap(screen, "导入图书(1)");
        BookScreens.confirm();
        // The PDF shows in the list but is never stored as a book.
        assertNull(AppDataStore.getInstance().findLocalBook(notes.getPath()));
    }

    @Test
    public void aFileChosenInTheFolderListStaysChosenWhenItsRowIsShownAgain() throws Exception {
        File sea = write(new File(Environment.getExternalStorageDirectory(), "Shelf"), "Sea Tales.txt", 1200);
        importScreen();
        LocalDirectoryFragment folders = LoadLocalBookActivity.manualAddFragment;
        ListView list = (ListView) folders.getView().findViewById(R.id.fileList);
        // Clicking the folder's row opens it; its index comes from the fragment's own file list,
        // so the folder must appear there.
        list.performItemClick(null, folders.files.indexOf(sea.getParentFile()), 0);
        ListAdapter files = list.getAdapter();
        View row = files.getView(0, null, list);
        row.findViewById(R.id.saveIV).performClick();
        // Passing the old row back as convertView makes the adapter rebind it, which is where a
        // lost selection would show.
        row = files.getView(0, row, list);
        ImageView choose = (ImageView) row.findViewById(R.id.saveIV);
        // getCreatedFromResId tells which drawable the choose icon was last given.
        assertEquals(R.drawable.ic_selected, shadowOf(choose.getDrawable()).getCreatedFromResId());
    }
}
