/*
 * Drives the index screen. The left list holds keys under group titles, and radio buttons switch
 * between four key modes. The right list shows the idioms of the selected key in titled, foldable
 * sections. The helpers read what each list shows, and assertHighlighted checks that the selected
 * key is drawn in red. The DAO's section query is checked directly for each mode. The last two
 * tests cover opening and closing group titles, and a key tapped while a mode switch is still
 * loading.
 */
package com.telsaria.chengyudicttw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.db.IdiomDao;
import com.telsaria.chengyudicttw.expand.ExpandGroupItemEntity;
import com.telsaria.chengyudicttw.expand.RecyclerExpandAdapter;
import com.telsaria.chengyudicttw.fragment.IdiomDetailFragment;
import com.telsaria.chengyudicttw.fragment.IndexFragment;
import com.telsaria.chengyudicttw.section.SectionGroupItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// Tall enough that the left list shows every row it lays out, whatever the machine's text heights.
@Config(qualifiers = "h2000dp")
public class IndexTest {

    private final AppDriver app = new AppDriver();

    /** Each section as "title: idiom, idiom". */
    static List<String> sections(List<SectionGroupItemEntity<String, Map<String, Object>>> groups) {
        List<String> sections = new ArrayList<>();
        for (SectionGroupItemEntity<String, Map<String, Object>> group : groups) {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> idiom : group.getChildList()) {
                names.add(String.valueOf(idiom.get("name")));
            }
            sections.add(group.getParent() + ": " + String.join(", ", names));
        }
        return sections;
    }

    private List<String> shownRight() {
        return AppDriver.texts(app.find(R.id.recv2));
    }

    private void assertHighlighted(String key) {
        RecyclerView left = app.find(R.id.recv1);
        for (int i = 0; i < left.getChildCount(); i++) {
            View row = left.getChildAt(i);
            // Only key cells count. Group title rows have another id, so a title with the same
            // text is skipped.
            if (row.getId() == R.id.tv_childListGridItem && ((TextView) row).getText().toString().equals(key)) {
                assertEquals(Color.parseColor("#FF0000"), ((TextView) row).getCurrentTextColor());
                return;
            }
        }
        throw new AssertionError(key + " is not shown in " + AppDriver.texts(left));
    }

    @Test
    public void eachModeListsItsKeysAndAKeyListsItsIdiomsGrouped() {
        app.click(R.id.action_index);
        assertTrue(app.top() instanceof IndexFragment);
        assertHighlighted("a");
        // Before any tap the first key is selected. The right list shows a section title with its
        // tone, a count, and then the name, zhuyin and pinyin of each idiom.
        assertEquals(Arrays.asList("ā", "1", "阿鼻地獄", "ㄚ ㄅㄧˊ ㄉㄧˋ ㄩˋ", "ā bí dì yù"), shownRight());

        app.tapRow(R.id.recv1, "an");
        assertHighlighted("an");
        // This follows SectionGroupItemEntity's order by code unit: à is U+00E0 and ā is U+0101,
        // so "àn" comes before "ān".
        assertEquals(Arrays.asList("àn", "2", "按部就班", "ㄢˋ ㄅㄨˋ ㄐㄧㄡˋ ㄅㄢ", "àn bù jiù bān",
                "暗箭傷人", "ㄢˋ ㄐㄧㄢˋ ㄕㄤ ㄖㄣˊ", "àn jiàn shāng rén",
                "ān", "1", "安居樂業", "ㄢ ㄐㄩ ㄌㄜˋ ㄧㄝˋ", "ān jū lè yè"), shownRight());

        // A section header folds its section and unfolds it again.
        app.tapRow(R.id.recv2, "àn");
        // Folding hides the section's idiom rows but keeps its header.
        assertFalse(shownRight().contains("按部就班"));
        app.tapRow(R.id.recv2, "àn");
        assertTrue(shownRight().contains("按部就班"));

        app.tapRow(R.id.recv1, "ai");
        // A key with no idioms shows the empty message and hides the list.
        assertEquals(View.VISIBLE, app.find(R.id.tv_index_no_idioms).getVisibility());
        assertEquals(View.GONE, app.find(R.id.recv2).getVisibility());

        app.click(R.id.rb_zhuyin);
        assertHighlighted("ㄚ");
        assertEquals("ㄚ", shownRight().get(0));
        app.click(R.id.rb_bushou);
        assertHighlighted("丨");
        // Index 5 is the second title: the first section takes its title at 0, its count at 1, and
        // one idiom's three texts at 2 to 4.
        assertEquals(Arrays.asList("丨 剩0至3畫", "丨 剩4至6畫"),
                Arrays.asList(shownRight().get(0), shownRight().get(5)));
        app.click(R.id.rb_bihua);
        assertHighlighted("起筆 一");
        assertEquals(Arrays.asList("一", "4"), shownRight().subList(0, 2));

        app.tapRow(R.id.recv2, "一帆風順");
        assertTrue(app.top() instanceof IdiomDetailFragment);
        assertEquals("一帆風順", ((TextView) app.find(R.id.tv_idiom_name)).getText().toString());
    }

    @Test
    public void eachModeGroupsTheIdiomsOfAKey() {
        IdiomDao dao = new IdiomDao();
        // ú is U+00FA and ǔ is U+01D4, so "wú" sorts before "wǔ".
        assertEquals(Arrays.asList("wú: 無中生有, 無微不至", "wǔ: 五光十色"),
                sections(dao.getSectionGroupItemList(app.activity, 0, "wu")));
        // By code unit, ˋ (U+02CB) comes before ㄡ (U+3121), which comes before ㄢ (U+3122).
        assertEquals(Arrays.asList("ㄕˋ: 世外桃源", "ㄕㄡˇ: 手舞足蹈", "ㄕㄢ: 山清水秀"),
                sections(dao.getSectionGroupItemList(app.activity, -1, "ㄕ")));
        assertEquals(Arrays.asList("日 剩4至6畫: 春暖花開", "日 剩7至10畫: 暗箭傷人"),
                sections(dao.getSectionGroupItemList(app.activity, 1, "日（四畫）")));
        // The key joins a stroke count and a starting stroke with "&".
        assertEquals(Arrays.asList("一 一: 天衣無縫, 天長地久", "一 丨: 五光十色", "一 丿: 不勞而獲, 不可思議"),
                sections(dao.getSectionGroupItemList(app.activity, 2, "四畫&起筆 一")));
        assertEquals(Arrays.asList("丿 一: 無中生有, 無微不至"),
                sections(dao.getSectionGroupItemList(app.activity, 2, "十二畫&起筆 丿")));
    }

    @Test
    public void tappingAGroupTitleOpensOnlyItAndTappingItAgainClosesIt() {
        app.click(R.id.action_index);
        RecyclerView left = app.find(R.id.recv1);
        RecyclerExpandAdapter adapter = (RecyclerExpandAdapter) left.getAdapter();
        // The test edits the adapter's own group list and hands it back, so the flags it asserts
        // on are the ones the adapter changes.
        List<ExpandGroupItemEntity<String, String>> groups = adapter.getData();
        // Groups A and B both open, so B's title row is not at B's group index.
        groups.get(1).setExpand(true);
        adapter.setData(groups);
        AppDriver.idle();

        app.tapRow(R.id.recv1, "B");
        // Tapping B, found by the row it shows rather than by its index, closes B and leaves A
        // closed too.
        assertFalse(groups.get(0).isExpand());
        assertFalse(groups.get(1).isExpand());

        app.tapRow(R.id.recv1, "C");
        assertFalse(groups.get(0).isExpand());
        // Opening C leaves the other groups closed.
        assertTrue(groups.get(2).isExpand());
        app.tapRow(R.id.recv1, "C");
        assertFalse(groups.get(2).isExpand());
    }

    @Test
    public void aKeyTappedWhileAModeSwitchLoadsIsReadFromItsOwnList() {
        app.click(R.id.action_index);
        app.tapRow(R.id.recv1, "C");
        // A row of the pinyin list, captured before the switch.
        View chun = app.row(R.id.recv1, "chun");
        // The zhuyin index has two groups; its load has run but not yet been handed to the screen.
        app.find(R.id.rb_zhuyin).performClick();
        // The pinyin row is tapped after the switch began. Once idle, the zhuyin screen still
        // shows its own first key, not chun.
        chun.performClick();
        AppDriver.idle();
        assertHighlighted("ㄚ");
        assertEquals("ㄚ", shownRight().get(0));
    }
}
