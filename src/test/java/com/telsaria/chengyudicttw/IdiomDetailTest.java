/*
 * Opens an idiom from home and checks its detail screen: the labelled fields, the favourite toggle
 * as the favourites list sees it, and a note that survives leaving and reopening. Each test starts
 * a fresh app through AppDriver.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.fragment.FavorFragment;
import com.telsaria.chengyudicttw.fragment.HomeFragment;
import com.telsaria.chengyudicttw.fragment.IdiomDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdiomDetailTest {

    private final AppDriver app = new AppDriver();

    /** Opens the first idiom of the home list and returns its name. */
    private String openFirstHomeIdiom() {
        RecyclerView list = app.find(R.id.recyclerview_idoms);
        // Index 2 of a home row's texts is the idiom's name.
        String name = AppDriver.texts(list.getChildAt(0)).get(2);
        app.tapRow(R.id.recyclerview_idoms, name);
        return name;
    }

    @Test
    public void tappingAnIdiomOnHomeShowsItsFields() {
        RecyclerView list = app.find(R.id.recyclerview_idoms);
        List<String> row = AppDriver.texts(list.getChildAt(0));

        openFirstHomeIdiom();

        assertTrue(app.top() instanceof IdiomDetailFragment);
        List<String> shown = AppDriver.texts(app.top().requireView());
        assertTrue(shown.contains(row.get(2)));
        // Each field is shown with its label in front, such as "注音：".
        assertTrue(shown.contains("注音：" + row.get(0)));
        assertTrue(shown.contains("拼音：" + row.get(1)));
        assertTrue(shown.contains("釋義：" + row.get(3)));
    }

    @Test
    public void aMarkedFavouriteIsListedUntilItIsUnmarked() {
        String name = openFirstHomeIdiom();
        app.click(R.id.btn_favor);
        // The button label flips once the reload has read the new flag.
        assertEquals("取消收藏", ((TextView) app.find(R.id.btn_favor)).getText().toString());
        app.back();

        app.drawer(R.id.nav_favor);
        assertTrue(app.top() instanceof FavorFragment);
        // With one favourite, the empty-list message is hidden.
        assertEquals(View.GONE, app.find(R.id.tv_no_favor_added).getVisibility());
        app.tapRow(R.id.recyclerview_idoms, name);
        app.click(R.id.btn_favor);
        assertEquals("加入收藏", ((TextView) app.find(R.id.btn_favor)).getText().toString());
        app.back();

        assertTrue(app.top() instanceof FavorFragment);
        // On returning after the last favourite is removed, the list is empty and its empty
        // message is shown again.
        assertEquals(View.VISIBLE, app.find(R.id.tv_no_favor_added).getVisibility());
        assertEquals(0, ((RecyclerView) app.find(R.id.recyclerview_idoms)).getAdapter().getItemCount());
    }

    @Test
    public void aSavedNoteIsShownWhenTheIdiomIsReopened() {
        String name = openFirstHomeIdiom();
        ((EditText) app.find(R.id.et_note)).setText("考試常考");
        app.click(R.id.btn_save_note);
        app.back();
        assertTrue(app.top() instanceof HomeFragment);

        app.tapRow(R.id.recyclerview_idoms, name);
        // The note is read back from the database when the idiom is reopened.
        assertEquals("考試常考", ((EditText) app.find(R.id.et_note)).getText().toString());
    }
}
