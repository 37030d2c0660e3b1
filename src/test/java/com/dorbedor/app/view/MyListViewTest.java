package com.dorbedor.app.view;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Paged lists load the next page from the footer once at a time, and only while there is one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListViewTest {

    private int loads;

    @Test
    public void footerLoadsNextPageOnlyWhenEnabledAndNotLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyListView list = new MyListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setXListViewListener(new MyListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        View footer = footerOf(list);

        list.setGoneFooter(true);
        list.setPullLoadEnable(true);
        footer.performClick();
        assertEquals(0, loads);          // no next page shown yet

        list.setGoneFooter(false);
        footer.performClick();
        footer.performClick();
        assertEquals(1, loads);          // second tap while loading is ignored

        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);

        list.stopLoadMore();
        list.setPullLoadEnable(false);   // last page reached
        footer.performClick();
        assertEquals(2, loads);
    }

    private static View footerOf(ListView list) {
        // the footer is the last row of the list's adapter
        int last = list.getAdapter().getCount() - 1;
        return list.getAdapter().getView(last, null, list);
    }
}
