package com.dorbedor.app.filepicker;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.piker_doc).performClick();
        RecyclerView list = a.findViewById(R.id.picker_file);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("WORD", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
