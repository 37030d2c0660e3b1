/*
 * Drives FilePickerActivity under Robolectric through its file-type popup, its image folder loader
 * and its file list. MediaIndex and DocumentIndex are content providers registered under
 * MediaStore.AUTHORITY by the tests that need them, and they answer with fixed rows built in the
 * caller's projection. The files named by photo() and document() are written to external storage
 * first, so those rows point at real files. Each check waits through waitFor until the
 * RecyclerView has the expected number of children, since rows appear only after loading.
 */
package com.dorbedor.app.filepicker;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbedor.app.MediaIndexProvider;
import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R5: the document picker opens and, switched to documents, lists its five groups. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    @Test
    public void opensAndListsDocumentGroups() throws Exception {
        FilePickerActivity a = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        TextView type = a.findViewById(R.id.rightText);
        assertEquals("文件类型", type.getText().toString());
        type.performClick();
        // The type menu opens as a popup window, reached through the application's shadow;
        // piker_doc is its document entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.piker_doc).performClick();
        RecyclerView list = a.findViewById(R.id.picker_file);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("WORD", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** An image folder loader given another id than 1 still makes its images query. */
    @Test
    public void imageFolderLoaderWithAnotherIdMakesItsQuery() throws Exception {
        FilePickerActivity a = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        // The folder callback does nothing, because only the loader's registration is checked.
        new ImageFolderLoader(a, 2).loadImageFolders(folders -> { });
        // A loader asked for with id 2 must be registered under that id and be a CursorLoader.
        assertTrue((Object) a.getSupportLoaderManager().getLoader(2) instanceof android.support.v4.content.CursorLoader);
    }

    static File photo() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
    }

    /** The system media index, holding one photo. */
    public static class MediaIndex extends MediaIndexProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row holds four values, so the picker's projection must have four columns or
            // MatrixCursor rejects the row; the first value is the path of photo().
            cursor.addRow(new Object[]{photo().getPath(), "a.jpg", "1700000000", "1"});
            return cursor;
        }
    }

    /** The system media index, holding a row without a path and one document. */
    public static class DocumentIndex extends MediaIndexProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only queries whose URI path ends in /file get rows; every other query gets an empty
            // cursor with the same columns.
            if (uri.getPath().endsWith("/file")) {
                // This row's path column is null, and the picker must skip the row without losing
                // the one after it.
                cursor.addRow(new Object[]{"1", null, "lost", "1700000000"});
                cursor.addRow(new Object[]{"2", document().getPath(), "a", "1700000000"});
            }
            return cursor;
        }
    }

    static File document() {
        return new File(Environment.getExternalStorageDirectory(), "Documents/a.pdf");
    }

    /** A media row without a path is skipped and the documents still load. */
    @Test
    public void rowWithoutPathLeavesTheDocumentsListed() throws Exception {
        // A three-byte file is written so the second row's path names an existing, non-empty file.
        document().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(document())) {
            out.write(new byte[]{1, 2, 3});
        }
        Robolectric.setupContentProvider(DocumentIndex.class, MediaStore.AUTHORITY);
        FilePickerActivity a = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        a.findViewById(R.id.rightText).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.piker_doc).performClick();
        RecyclerView list = a.findViewById(R.id.picker_file);
        waitFor(() -> list.getChildCount() == 5);
        // Child 2 is the PDF group; its count of (1) shows that only the row with a path was
        // counted.
        assertEquals("PDF", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("(1)", ((TextView) list.getChildAt(2).findViewById(R.id.tv_count)).getText().toString());
    }

    /** A tap on a row's checkbox chooses the file, as a tap elsewhere on the row does. */
    @Test
    public void tapOnTheCheckboxChoosesTheFile() throws Exception {
        photo().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo())) {
            out.write(new byte[]{1, 2, 3});
        }
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        FilePickerActivity a = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.picker_file);
        waitFor(() -> list.getChildCount() == 1);
        // The first list holds one folder row; after the click, the list has two children and the
        // photo's row is child 1.
        list.getChildAt(0).performClick(); // opens the folder
        waitFor(() -> list.getChildCount() == 2);
        CheckBox box = list.getChildAt(1).findViewById(R.id.cb_file);
        int[] at = new int[2];
        int[] in = new int[2];
        box.getLocationInWindow(at);
        list.getLocationInWindow(in);
        // Touch coordinates are relative to the list, so the box centre is its window position
        // minus the list's plus half its size; a box at x 300 with width 40 in a list at x 20
        // gives 300 - 20 + 20 = 300.
        float x = at[0] - in[0] + box.getWidth() / 2f;
        float y = at[1] - in[1] + box.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go to the list, not the box, so the tap travels through the RecyclerView's
        // touch handling as a real one would.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TextView send = a.findViewById(R.id.tv_send);
        // The send label counts the chosen files, so 发送(1) shows the tap chose the one photo.
        waitFor(() -> "发送(1)".contentEquals(send.getText()));
        assertEquals("发送(1)", send.getText().toString());
        assertTrue(box.isChecked());
    }
}
