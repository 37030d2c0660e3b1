/*
 * Drives CreateTeamActivity through each step of creating a team. The name comes back as an
 * activity result, and the head image comes back as a gallery result that is then uploaded. The
 * service district comes from a popup whose one proListView lists provinces, then cities, then
 * counties as each is picked. The popup is not reached through the activity, so areaPopup finds it
 * among the window manager's root views. The test calls pause before each new kind of click,
 * because a click that follows another too closely is dropped.
 */
package com.dorbedor.app.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.dorbedor.app.TapSupport.tapOn;
import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G9: a team is created with a name, a head image and a service district picked from the server's city and district lists; the team shows it by name. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamActivityTest {

    private static void pick(ListView list, int position) {
        // Builds a fresh, unattached row view from the adapter and clicks its areaLayout. This
        // works only because getView puts the click handling on areaLayout itself, not through the
        // ListView's item click.
        list.getAdapter().getView(position, null, list).findViewById(R.id.areaLayout).performClick();
    }

    @Test
    public void teamIsCreatedAndJoined() throws Exception {
        userWithJoin("20009", "2001", "3", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class).putExtra("company", company("20009", "2001"));
        final CreateTeamActivity a = Robolectric.buildActivity(CreateTeamActivity.class, i).setup().get();
        a.findViewById(R.id.rl_team_name).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // Answers the name editor with RESULT_OK and the new name in the info extra. The team is
        // later looked up in the Store by this name.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("info", "海淀新队"));

        pause();
        a.findViewById(R.id.rl_add_headimage).performClick();
        // The album button in the latest popup starts the gallery, and the intent it starts is the
        // one answered below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photoAlbumText).performClick();
        java.io.File head = new java.io.File(a.getCacheDir(), "head.jpg");
        // The file only has to exist at a real path. The stored headImgUrl is later expected to
        // end in _head.jpg, taken from this file's name.
        java.nio.file.Files.write(head.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(head)));
        // Waits for the upload toast, so the head image URL is in place before the team is
        // created.
        await(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        pause();
        a.findViewById(R.id.rl_service_area).performClick();
        View popup = areaPopup();
        final ListView areas = popup.findViewById(R.id.proListView);
        // Picking a province reloads the same list with that province's cities, so the list's
        // contents change under the same ListView.
        pick(areas, 2);  // 北京
        // The getCount check keeps text from asking for row 0 of a list that is empty while the
        // cities load.
        await(() -> "北京市".equals(areas.getAdapter().getCount() > 0 ? text(areas, 0) : null));
        pick(areas, 0);
        // Three counties are expected, with 海淀区 at position 2, before that position is picked.
        await(() -> areas.getAdapter().getCount() == 3 && "海淀区".equals(text(areas, 2)));
        pick(areas, 2);
        pause();
        // okText is expected to write the province, city and county names into tv_service_area
        // with no separator between them.
        popup.findViewById(R.id.okText).performClick();
        assertEquals("北京北京市海淀区", ((TextView) a.findViewById(R.id.tv_service_area)).getText().toString());

        pause();
        a.findViewById(R.id.rl_create_team).performClick();
        await(a::isFinishing);
        com.alibaba.fastjson.JSONObject team = Store.find("teams", "name", "海淀新队");
        assertEquals("20009", team.getString("adminUserId"));
        // The county is stored by its area code as the first entry of teamServiceDistrictArr, not
        // by its name.
        assertEquals("110108", team.getJSONArray("teamServiceDistrictArr").getJSONObject(0).getString("areaCode"));
        // The creator is expected to get a team_members row with applyState "1" without applying
        // separately.
        assertEquals("1", Store.where("team_members", "userId", "20009").get(0).getString("applyState"));
        assertTrue(team.getString("headImgUrl").endsWith("_head.jpg"));
        // Opens MyTeamActivity for the new team to check that the stored district is shown by name
        // again, with the text ending in a newline.
        MyTeamActivity m = Robolectric.buildActivity(MyTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("team", team("20009", "2001"))).setup().get();
        assertEquals("北京北京市海淀区\n", ((TextView) m.findViewById(R.id.tv_service_area)).getText().toString());
    }

    /** The window of the area popup, the last one shown that holds the province list. */
    private static View areaPopup() {
        View popup = null;
        // Reads WindowManagerGlobal's private mViews list by reflection to get every window's root
        // view. The loop keeps overwriting popup, so the last matching window wins, and the result
        // is null if no window holds proListView.
        for (View root : (java.util.List<View>) org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
            if (root.findViewById(R.id.proListView) != null) {
                popup = root;
            }
        }
        return popup;
    }

    private static String text(ListView list, int position) {
        // Reads a row's label from a freshly built view, so the text reflects the adapter's
        // current data rather than what is laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.areaText)).getText().toString();
    }

    /**
     * Unlike the other tests, this one acts on a row the ListView has laid out, and the extra
     * screen height leaves room for at least three such rows.
     */
    @Test
    @Config(qualifiers = "h1200dp") // room for the popup's list below its tabs
    public void tappingAProvinceNamePicksIt() throws Exception {
        userWithJoin("20009", "2001", "3", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class).putExtra("company", company("20009", "2001"));
        CreateTeamActivity a = Robolectric.buildActivity(CreateTeamActivity.class, i).setup().get();
        pause();
        a.findViewById(R.id.rl_service_area).performClick();
        View popup = areaPopup();
        final ListView areas = popup.findViewById(R.id.proListView);
        // getChildAt(2) is null until the list has laid out three rows, so the test waits for that
        // first.
        await(() -> areas.getChildCount() > 2);
        // Taps the label of the third laid-out row, not the areaLayout row view that pick clicks.
        tapOn(areas.getChildAt(2).findViewById(R.id.areaText));  // 北京
        await(() -> "北京市".equals(areas.getAdapter().getCount() > 0 ? text(areas, 0) : null));
        assertEquals("北京市", text(areas, 0));
    }

    /** Going back to the city tab and then to the county tab lists the counties again. */
    @Test
    public void countyTabListsCountiesAgainAfterTheCityTab() throws Exception {
        userWithJoin("20029", "2001", "3", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class).putExtra("company", company("20029", "2001"));
        CreateTeamActivity a = Robolectric.buildActivity(CreateTeamActivity.class, i).setup().get();
        pause();
        a.findViewById(R.id.rl_service_area).performClick();
        View popup = areaPopup();
        final ListView areas = popup.findViewById(R.id.proListView);
        pick(areas, 2);  // 北京
        await(() -> "北京市".equals(areas.getAdapter().getCount() > 0 ? text(areas, 0) : null));
        pick(areas, 0);
        await(() -> areas.getAdapter().getCount() == 3 && "海淀区".equals(text(areas, 2)));
        // Going back to the city tab is expected to show the cities again, and the county tab must
        // then list the same three counties.
        popup.findViewById(R.id.cityText).performClick();
        await(() -> "北京市".equals(text(areas, 0)));
        popup.findViewById(R.id.countyText).performClick();
        await(() -> areas.getAdapter().getCount() == 3 && "海淀区".equals(text(areas, 2)));
        assertEquals(3, areas.getAdapter().getCount());
        assertEquals("海淀区", text(areas, 2));
    }

    @Test
    public void galleryHeadWithoutAPathIsRefusedWithAMessage() throws Exception {
        userWithJoin("20019", "2001", "3", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class).putExtra("company", company("20019", "2001"));
        final CreateTeamActivity a = Robolectric.buildActivity(CreateTeamActivity.class, i).setup().get();
        pause();
        a.findViewById(R.id.rl_add_headimage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photoAlbumText).performClick();
        // a picture from a provider that gives no file path
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://com.example.photos/picture/7")));
        // The toast is read right after receiveResult with no await, so the refusal is expected to
        // happen at once, without a server call.
        assertEquals("获取图片失败，请重新选择。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
