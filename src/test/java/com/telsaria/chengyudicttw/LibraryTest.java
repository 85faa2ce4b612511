/*
 * Runs three helpers under Robolectric with a Context from AppDriver's activity: SPUtil writes
 * values of several types to preferences and reads each back through a default of the matching
 * type, DateUtil counts whole days between two date strings, and IdiomDao looks idioms up in the
 * app's database by a list of ids or by one id.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.util.DateUtil;
import com.telsaria.chengyudicttw.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Context context = new AppDriver().activity;

    @Test
    public void spUtilStoresAndReadsEachTypeByItsDefault() {
        SPUtil.put(context, "s", "字");
        SPUtil.put(context, "i", 7);
        SPUtil.put(context, "b", true);
        SPUtil.put(context, "f", 1.5f);
        SPUtil.put(context, "l", 8L);
        // A list is not a preference type; the check below expects it read back as its toString
        // text, "[1, 2]".
        SPUtil.put(context, "o", Arrays.asList(1, 2));

        assertEquals("字", SPUtil.get(context, "s", ""));
        assertEquals(7, SPUtil.get(context, "i", 0));
        assertEquals(true, SPUtil.get(context, "b", false));
        assertEquals(1.5f, SPUtil.get(context, "f", 0f));
        assertEquals(8L, SPUtil.get(context, "l", 0L));
        assertEquals("[1, 2]", SPUtil.get(context, "o", ""));
        // With a null default the test expects null even for a stored key, so a typed default is
        // what reads a value back.
        assertNull(SPUtil.get(context, "s", null));
        assertEquals(6, SPUtil.getAll(context).size());

        SPUtil.remove(context, "s");
        assertFalse(SPUtil.contains(context, "s"));
        assertEquals("無", SPUtil.get(context, "s", "無"));
        SPUtil.clear(context);
        assertTrue(SPUtil.getAll(context).isEmpty());
    }

    @Test
    public void dateDiffIsWholeDaysEitherWayOr9999() {
        // From 1 January to 1 March 2026 is 31 days of January plus 28 of February, 59; swapping
        // the dates gives the same count.
        assertEquals(59, DateUtil.dateDiffDayAbs("2026-01-01", "2026-03-01", "yyyy-MM-dd"));
        assertEquals(59, DateUtil.dateDiffDayAbs("2026-03-01", "2026-01-01", "yyyy-MM-dd"));
        // A string the pattern cannot parse yields 9999, not an exception.
        assertEquals(9999, DateUtil.dateDiffDayAbs("2026-01-01", "明天", "yyyy-MM-dd"));
    }

    @Test
    public void idiomsAreFoundByIdsOrderedAndByIdOrNull() {
        IdiomDao dao = new IdiomDao();
        // The ids go in as 3 then 1 and the idioms come back in that order, not sorted by id.
        List<Idiom> idioms = dao.queryRecordsByIds(context, Arrays.asList(3, 1));
        assertEquals(2, idioms.size());
        assertEquals("阿鼻地獄", idioms.get(0).getName());
        assertEquals("一心一意", idioms.get(1).getName());

        Idiom idiom = dao.queryRecordByIdiomId(context, 2);
        assertEquals("一帆風順", idiom.getName());
        assertEquals("YFFS", idiom.getSimple_spell());
        // An id with no row gives null.
        assertNull(dao.queryRecordByIdiomId(context, 999));
    }
}
