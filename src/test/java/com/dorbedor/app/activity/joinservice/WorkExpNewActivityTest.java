/*
 * Checks that a work entry with an empty end time can be opened from WorkExpNewActivity's list,
 * and that WorkExpAddNewActivity then shows its start time and an empty end time. The entry
 * reaches the list through a parcelable list extra named workList.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.WorkExpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An entry without an end time opens for editing. */
@RunWith(RobolectricTestRunner.class)
public class WorkExpNewActivityTest {

    @Test
    public void entryWithoutEndTimeOpensForEditing() {
        WorkExpModel exp = new WorkExpModel();
        exp.company = "民安公估";
        exp.jobPost = "定损员";
        exp.startTime = "2015/03/01";
        // The end time is an empty string rather than null, and that is the case under test; the
        // edit screen must show it as empty text.
        exp.endTime = "";
        ArrayList<WorkExpModel> list = new ArrayList<>();
        list.add(exp);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WorkExpNewActivity.class).putParcelableArrayListExtra("workList", list);
        WorkExpNewActivity w = Robolectric.buildActivity(WorkExpNewActivity.class, i).setup().get();
        // Idling the main looper lets the ListView lay out its rows, so getChildAt(0) returns a
        // row view instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = w.findViewById(R.id.workListView);
        rows.getChildAt(0).findViewById(R.id.modifyWorkText).performClick();
        // The Intent started by the row's modify tap is used to build the edit screen, so it
        // receives the same entry data that the list passed.
        WorkExpAddNewActivity edit = Robolectric.buildActivity(WorkExpAddNewActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        assertEquals("2015/03/01", ((TextView) edit.findViewById(R.id.startTimeText)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.endTimeText)).getText().toString());
    }
}
