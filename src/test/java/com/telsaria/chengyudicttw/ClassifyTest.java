/*
 * Checks the category screen reached from the drawer. The left list picks a category. The right
 * list shows it as one section with a count and its idioms, and a tapped idiom opens its detail.
 * The DAO's category query is also checked directly.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.fragment.ClassifyFragment;
import com.telsaria.chengyudicttw.fragment.IdiomDetailFragment;
import com.telsaria.chengyudicttw.section.SectionGroupItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void categoriesListTheirIdiomsWhichOpenTheirDetail() {
        app.drawer(R.id.nav_classify);
        assertTrue(app.top() instanceof ClassifyFragment);
        List<String> shown = AppDriver.texts(app.find(R.id.recv2));
        // Before any tap the first category is shown: its title, its count, and then its first
        // idiom.
        assertEquals(Arrays.asList("描寫人物神態", "6", "大驚失色"), shown.subList(0, 3));

        app.tapRow(R.id.recv1, "成語之最");
        shown = AppDriver.texts(app.find(R.id.recv2));
        assertEquals(Arrays.asList("成語之最", "4", "頂天立地"), shown.subList(0, 3));
        // Superlative rows show a description next to each name.
        assertTrue(shown.contains("最高的人"));

        app.tapRow(R.id.recv2, "頂天立地");
        assertTrue(app.top() instanceof IdiomDetailFragment);
        assertEquals("頂天立地", ((TextView) app.find(R.id.tv_idiom_name)).getText().toString());
    }

    @Test
    public void aCategoryIsOneSectionAndTheSuperlativesSplitTheirDescription() {
        IdiomDao dao = new IdiomDao();
        assertEquals(Arrays.asList("描寫景色: 春暖花開, 世外桃源, 山清水秀, 五光十色"),
                IndexTest.sections(dao.getClassifySectionGroupItemList(app.activity, "描寫景色")));

        List<SectionGroupItemEntity<String, Map<String, Object>>> best =
                dao.getClassifySectionGroupItemList(app.activity, "成語之最");
        assertEquals(Arrays.asList("成語之最: 頂天立地, 度日如年, 一日千里, 天衣無縫"), IndexTest.sections(best));
        // For superlatives the description sits under "spell" in each child map.
        assertEquals("最長的日子", best.get(0).getChildList().get(1).get("spell"));

        // A category with no idioms gives no section, not an empty one.
        assertTrue(dao.getClassifySectionGroupItemList(app.activity, "描寫天氣").isEmpty());
    }
}
