/*
 * Checks that the app opens on the home screen and that its list rows come from the shipped
 * database.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsToHomeListingTenIdiomsFromTheShippedData() {
        AppDriver app = new AppDriver();

        assertEquals("首頁", ((Toolbar) app.find(R.id.toolbar)).getTitle().toString());
        RecyclerView list = app.find(R.id.recyclerview_idoms);
        // The adapter's count includes rows not laid out on screen.
        assertEquals(10, list.getAdapter().getItemCount());
        // A row shows zhuyin, pinyin, name and explanation of an idiom in the database.
        List<String> row = AppDriver.texts(list.getChildAt(0));
        // Looks the idiom up by the shown name at index 2, so the other three texts can be
        // compared with its stored fields.
        Idiom idiom = new IdiomDao().queryRecordByIdiomName(app.activity, row.get(2));
        assertEquals(idiom.getPhonetic(), row.get(0));
        assertEquals(idiom.getSpell(), row.get(1));
        assertEquals(idiom.getExp(), row.get(3));
    }
}
