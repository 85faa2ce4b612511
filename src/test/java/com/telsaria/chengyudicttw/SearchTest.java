/*
 * Drives the search screen through AppDriver and also queries IdiomDao directly. The UI tests open
 * the search action, type or submit a query into its SearchView, let time pass with
 * AppDriver.idleFor, and then read the visibility of the progress bar, tips, list and no-result
 * text and the names on the list's laid-out rows. One test taps a row to reach the detail
 * fragment. The DAO test pins the query syntax: ? for one character, # as a start or end anchor,
 * and Latin initials.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.fragment.IdiomDetailFragment;
import com.telsaria.chengyudicttw.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final AppDriver app = new AppDriver();

    /**
     * The search menu item opens SearchFragment, and the same id is then looked up to get the
     * SearchView that it shows.
     */
    private SearchView openSearch() {
        app.click(R.id.action_search);
        assertTrue(app.top() instanceof SearchFragment);
        return app.find(R.id.action_search);
    }

    /**
     * Reads the first text of each child the RecyclerView has laid out, so only attached rows are
     * counted, not every item of the adapter.
     */
    private List<String> resultNames() {
        List<String> names = new ArrayList<>();
        RecyclerView list = app.find(R.id.recyclerview_idoms);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(AppDriver.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    private int visibility(int id) {
        return app.find(id).getVisibility();
    }

    @Test
    public void typingOrSubmittingListsMatchesThatOpenTheirDetail() {
        SearchView searchView = openSearch();

        // Passing false only sets the text; the full-width ？ stands for one character here, as the
        // match 一帆風順 shows, and the spinner shows while the tips hide at once.
        searchView.setQuery("一？風順", false);
        assertEquals(View.VISIBLE, visibility(R.id.pb_search));
        assertEquals(View.GONE, visibility(R.id.ll_search_tips));
        // At 900 ms the list is still hidden and by 1000 ms it holds results, so the search runs
        // between 900 and 1000 ms after the text changes.
        AppDriver.idleFor(900);
        assertEquals(View.GONE, visibility(R.id.recyclerview_idoms));
        AppDriver.idleFor(100);
        assertEquals(Arrays.asList("一帆風順"), resultNames());
        assertEquals(View.GONE, visibility(R.id.pb_search));

        // Passing true submits the query; # anchors 天 to the start, so 頂天立地 is left out.
        searchView.setQuery("#天", true);
        AppDriver.idleFor(500);
        assertEquals(Arrays.asList("天衣無縫", "天長地久"), resultNames());

        // Tapping a row opens its detail, which shows the tapped idiom's name.
        app.tapRow(R.id.recyclerview_idoms, "天長地久");
        assertTrue(app.top() instanceof IdiomDetailFragment);
        assertEquals("天長地久", ((TextView) app.find(R.id.tv_idiom_name)).getText().toString());
    }

    /**
     * Calls the DAO directly, with no view or delay, to check the query syntax alone.
     */
    private List<String> search(String query) throws Exception {
        List<String> names = new ArrayList<>();
        for (Idiom idiom : new IdiomDao().querySearchedIdioms(app.activity, query)) {
            names.add(idiom.getName());
        }
        return names;
    }

    @Test
    public void wildcardsAnchorsAndInitialsSelectTheRightIdioms() throws Exception {
        assertEquals(Arrays.asList("天衣無縫", "天長地久", "頂天立地"), search("天"));
        assertEquals(Arrays.asList("天衣無縫", "天長地久"), search("#天"));
        // A trailing # anchors to the end: only 頂天立地 ends in 地.
        assertEquals(Arrays.asList("頂天立地"), search("地#"));
        assertEquals(Arrays.asList("天長地久"), search("天?地?"));
        // Anchors at both ends with ? between them fix the length at four characters.
        assertEquals(Arrays.asList("一心一意"), search("#一?一?#"));
        // Lowercase initials match the stored simple spelling YFFS.
        assertEquals(Arrays.asList("一帆風順"), search("yffs"));
        // No match gives an empty list, not null.
        assertEquals(new ArrayList<String>(), search("龍飛鳳舞"));
    }

    @Test
    public void noMatchIgnoredInputAndClearedTextEachShowTheirState() {
        SearchView searchView = openSearch();

        // A submitted query that matches nothing shows the no-result message.
        searchView.setQuery("龍飛鳳舞", true);
        AppDriver.idleFor(500);
        assertEquals(View.VISIBLE, visibility(R.id.tv_no_search_result));
        assertEquals("找不到符合的成語", ((TextView) app.find(R.id.tv_no_search_result)).getText().toString());

        // A matching query hides the message again and shows the list.
        searchView.setQuery("天", false);
        AppDriver.idleFor(1000);
        assertEquals(View.GONE, visibility(R.id.tv_no_search_result));
        assertEquals(View.VISIBLE, visibility(R.id.recyclerview_idoms));

        // Input of only ? % # searches nothing: the last results stay.
        searchView.setQuery("?#%", false);
        AppDriver.idleFor(1000);
        assertEquals(View.GONE, visibility(R.id.pb_search));
        assertEquals(Arrays.asList("天衣無縫", "天長地久", "頂天立地"), resultNames());

        // Clearing the text brings back the tips and hides the list.
        searchView.setQuery("", false);
        AppDriver.idleFor(1000);
        assertEquals(View.VISIBLE, visibility(R.id.ll_search_tips));
        assertEquals(View.GONE, visibility(R.id.recyclerview_idoms));
    }
}
