/*
 * Reads and updates rows of the idiom table dict, and of the classify table, in a SQLCipher
 * database fetched from DBUtil.getSQLiteDatabase on every call. The whole-row queries copy each
 * column of each cursor row as a string into a map and pass it to MapBeanConverter.map2Bean to
 * build an Idiom. The section methods instead build SectionGroupItemEntity groups whose children
 * are maps with name, phonetic and spell keys, for grouped list display. The class keeps no state
 * of its own, and every query closes its cursor after reading it.
 */
package com.telsaria.chengyudicttw.db;

import android.content.Context;

import com.telsaria.chengyudicttw.bean.Idiom;
import com.telsaria.chengyudicttw.section.SectionGroupItemEntity;
import com.telsaria.chengyudicttw.util.LogUtils;
import com.telsaria.chengyudicttw.util.MapBeanConverter;
import com.telsaria.chengyudicttw.util.NumberUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class IdiomDao {

    /**
     * Values for the type argument of getSectionGroupItemList; each selects one of its four
     * independent if-blocks, and any other value leaves the result list empty.
     */
    public static final int MODE_ZHUYIN = -1;
    public static final int MODE_PINYIN = 0;
    public static final int MODE_BUSHOU = 1;
    public static final int MODE_BIHUA = 2;

    /**
     * 随机查询10条数据
     * @param context
     * @return
     */
    public List<Idiom> queryTenRandomRecords(Context context) {

        List<Idiom> idiomList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        // ORDER BY RANDOM() shuffles the whole table before the limit, so a table with fewer than
        // 10 rows yields all of them.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM dict ORDER BY RANDOM() limit 10", null);
        while (cursor.moveToNext()) {
            Map<String,Object> dataMap = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                // Every column is read with getString, so numeric columns reach map2Bean as text
                // rather than numbers.
                dataMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
            Idiom idiom = MapBeanConverter.map2Bean(dataMap);
            idiomList.add(idiom);
        }
        cursor.close();
        return idiomList;
    }

    public List<Idiom> queryRecordsByIds(Context context, List<Integer> ids) {

        List<Idiom> idiomList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        // The list text is reshaped into an SQL IN list: [3, 7, 12] loses its spaces to become
        // [3,7,12] and then (3,7,12). Rows come back ordered by id, not in the order of ids, and a
        // repeated id still matches its row only once.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE id IN " +
                ids.toString().replace(" ", "").replace("[", "(").replace("]", ")") +
                " ORDER BY ID", null);
        while (cursor.moveToNext()) {
            Map<String,Object> dataMap = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                dataMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
            Idiom idiom = MapBeanConverter.map2Bean(dataMap);
            idiomList.add(idiom);
        }
        cursor.close();
        return idiomList;
    }

    /**
     * 获取所有已经收藏的成语
     * @param context
     * @return
     */
    public List<Idiom> queryFavorIdioms(Context context) {

        List<Idiom> idiomList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        // Only rows whose fav flag is exactly 1 count as favourites; updateDictFav is what writes
        // this flag.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE fav=1 ORDER BY id", null);
        while (cursor.moveToNext()) {
            Map<String,Object> dataMap = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                dataMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
            Idiom idiom = MapBeanConverter.map2Bean(dataMap);
            idiomList.add(idiom);
        }
        cursor.close();
        return idiomList;
    }



    /**
     * Replaces only the final occurrence of target, found as plain text with lastIndexOf. If the
     * text does not contain it, the text is returned unchanged.
     */
    private String replaceLast(String text, String target, String replacement) {

        // Example: replaceLast("ab#cd#", "#", "") finds i = 5, keeps header "ab#cd" and trailer
        // "", and returns "ab#cd".
        int i = text.lastIndexOf(target);

        if (i > -1) {
            String header = text.substring(0, i);
            String trailer = text.substring(i + target.length(), text.length());
            return header + replacement + trailer;
        }

        return text;
    }

    /**
     * 查询所有符合条件的成语
     * @param context
     * @param searchedWord
     * @return
     * @throws SQLiteException
     * @throws SQLException
     */
    public List<Idiom> querySearchedIdioms(Context context, String searchedWord) throws SQLiteException, SQLException {

        List<Idiom> idiomList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context.getApplicationContext());
        // A ? in the user's text becomes the SQL LIKE single-character wildcard _; replaceAll
        // takes a regex, so the ? must be escaped.
        if (searchedWord.contains("?")) {
            searchedWord = searchedWord.replaceAll("\\?", "_");
        }
        // A leading # anchors the match to the start of the text, so no % is put in front; without
        // it the pattern may match anywhere.
        if (searchedWord.startsWith("#")) {
            searchedWord = searchedWord.replaceFirst("#", "");
        } else {
            searchedWord = "%"+searchedWord;
        }
        // A trailing # anchors the match to the end in the same way; replaceLast removes only that
        // final #.
        if (searchedWord.endsWith("#")) {
            searchedWord = replaceLast(searchedWord, "#", "");
        } else {
            searchedWord = searchedWord+"%";
        }
        // Any # left inside the text is dropped. Traces: "#一?" becomes "一_%", "馬#" becomes "%馬",
        // plain "abc" becomes "%abc%", and an empty word becomes "%%", which matches every
        // non-null name.
        searchedWord = searchedWord.replaceAll("#", "");

        // The same pattern is tried on the idiom name and, uppercased, on simple_spell, so
        // lowercase initials typed by the user still match; a row matching either column is
        // returned once.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE " +
                "name LIKE ? OR " +
                "simple_spell LIKE ? " +
                "ORDER BY id", new String[]{searchedWord, searchedWord.toUpperCase()});

        while (cursor.moveToNext()) {
            Map<String,Object> dataMap = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                dataMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
            Idiom idiom = MapBeanConverter.map2Bean(dataMap);
            idiomList.add(idiom);
        }
        cursor.close();
        return idiomList;
    }

    public Idiom queryRecordByIdiomName(Context context, String searchedWord) {

        Map<String,Object> dataMap = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE name=?", new String[]{searchedWord});

        // Each matching row writes into the same map, so if several rows share the name the last
        // row read wins.
        while (cursor.moveToNext()) {
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                dataMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
        }
        cursor.close();
        // An empty map means no row matched, and the caller gets null instead of an Idiom.
        if (dataMap.isEmpty()) {
            return null;
        } else {
            return MapBeanConverter.map2Bean(dataMap);
        }
    }

    public Idiom queryRecordByIdiomId(Context context, int idiomId) {

        Map<String,Object> dataMap = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        // The int id is concatenated into the SQL, so no quoting is needed; a missing id leaves
        // the map empty and returns null.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM dict WHERE id=" + idiomId, null);

        while (cursor.moveToNext()) {
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                dataMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
        }
        cursor.close();
        if (dataMap.isEmpty()) {
            return null;
        } else {
            return MapBeanConverter.map2Bean(dataMap);
        }
    }

    /**
     * 更新收藏状态
     * @param context
     * @param fav
     * @param id
     */
    public void updateDictFav(Context context, int fav, int id) {
        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        // fav is stored as given; queryFavorIdioms treats only the value 1 as a favourite.
        sqLiteDatabase.execSQL("update dict set fav="+fav+" where id='"+id+"'");
    }

    /**
     * 更新标注
     * @param context
     * @param note
     * @param id
     */
    public void updateDictNote(Context context, String note, int id) {
        SQLiteDatabase sqLiteDatabase = DBUtil.getSQLiteDatabase(context);
        // The note is bound as a parameter, so any text, quotes included, is stored as it was
        // typed.
        sqLiteDatabase.execSQL("update dict set note=? where id='"+id+"'", new Object[]{note});
    }

    /**
     * Builds expandable groups for one browse mode; type must be one of the MODE_ constants and
     * keyword is the value picked in that mode.
     */
    public List<SectionGroupItemEntity<String,Map<String,Object>>> getSectionGroupItemList(Context context,int type,String keyword){

        List<SectionGroupItemEntity<String,Map<String,Object>>> resultList = new ArrayList<>();
        SQLiteDatabase database = DBUtil.getSQLiteDatabase(context);

        SectionGroupItemEntity<String,Map<String,Object>> sectionGroupItem = null;

        // Zhuyin mode picks rows whose phonetic_index equals keyword and groups them by the first
        // syllable of phonetic, the text before its first space.
        if (type == MODE_ZHUYIN){

            List<Map<String,Object>> wordList= new ArrayList<>();
            Set<String> syllabaryTypes = new HashSet<String>();
            String sql = "select name,phonetic,spell from dict where phonetic_index=? ";
            LogUtils.w("sql:" + sql);
            Cursor cursor = database.rawQuery(sql,new String[]{keyword});

            while (cursor.moveToNext()){

                String str = cursor.getString(cursor.getColumnIndex("phonetic"));
                // A phonetic value with no space gives indexOf -1, so substring throws
                // StringIndexOutOfBoundsException and the whole call fails.
                str = str.substring(0,str.indexOf(" "));

                Map<String,Object> map = new HashMap<String,Object>();
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("phonetic", cursor.getString(cursor.getColumnIndex("phonetic")));
                map.put("spell", cursor.getString(cursor.getColumnIndex("spell")));

                wordList.add(map);
                syllabaryTypes.add(str);
            }

            cursor.close();

            // HashSet iteration order is arbitrary, so groups are built in no fixed order and rely
            // on the sort that follows.
            Iterator<String> iterator = syllabaryTypes.iterator();
            while (iterator.hasNext()){
                String str = iterator.next();

                sectionGroupItem = new SectionGroupItemEntity<>();
                sectionGroupItem.setParent(str);
                sectionGroupItem.setExpand(true);

                sectionGroupItem.setChildList(new ArrayList<Map<String,Object>>());

                // Each group rescans all collected words and takes those with the same first
                // syllable, keeping query order; every group has at least one child because its
                // key came from a row.
                for (int i = 0; i<wordList.size(); i++){
                    String s = wordList.get(i).get("phonetic") + "";
                    String ss = s.substring(0,s.indexOf(" "));
                    if (str.equals(ss)){
                        sectionGroupItem.getChildList().add(wordList.get(i));
                    }
                }
                resultList.add(sectionGroupItem);
            }

            // Orders the groups by the natural ordering that SectionGroupItemEntity defines.
            Collections.sort(resultList);
        }

        // Pinyin mode works the same way but filters on pinyinqushengdiao and groups by the first
        // syllable of spell instead of phonetic.
        if (type == MODE_PINYIN){

            List<Map<String,Object>> wordList= new ArrayList<>();
            Set<String> syllabaryTypes = new HashSet<String>();
            String sql = "select name,phonetic,spell from dict where pinyinqushengdiao=? ";

            Cursor cursor = database.rawQuery(sql,new String[]{keyword});

            while (cursor.moveToNext()){

                String str = cursor.getString(cursor.getColumnIndex("spell"));
                str = str.substring(0,str.indexOf(" "));

                Map<String,Object> map = new HashMap<String,Object>();
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("phonetic", cursor.getString(cursor.getColumnIndex("phonetic")));
                map.put("spell", cursor.getString(cursor.getColumnIndex("spell")));

                wordList.add(map);
                syllabaryTypes.add(str);
            }

            cursor.close();

            Iterator<String> iterator = syllabaryTypes.iterator();
            while (iterator.hasNext()){
                String str = iterator.next();

                sectionGroupItem = new SectionGroupItemEntity<>();
                sectionGroupItem.setParent(str);
                sectionGroupItem.setExpand(true);

                sectionGroupItem.setChildList(new ArrayList<Map<String,Object>>());

                for (int i = 0; i<wordList.size(); i++){
                    String s = wordList.get(i).get("spell") + "";
                    String ss = s.substring(0,s.indexOf(" "));
                    if (str.equals(ss)){
                        sectionGroupItem.getChildList().add(wordList.get(i));
                    }
                }
                resultList.add(sectionGroupItem);
            }

            Collections.sort(resultList);
        }

        if (type == MODE_BUSHOU){

            String s = keyword;

            // A keyword may carry a bracketed suffix starting with a full-width "（"; only the text
            // before it is used as the radical, both in the queries and in the group titles.
            if (keyword.contains("（")){
                s = keyword.substring(0,keyword.indexOf("（"));
                LogUtils.w("===============" + s);
            }

            List<Map<String,Object>> wordList= new ArrayList<>();
            String [] sql = new String[4];

            // The four queries split the radical's characters by buwaibihua into the ranges 0–3,
            // 4–6, 7–10 and 11 or more, each sorted by that count; a negative value falls in no
            // range.
            sql[0] = "select name,phonetic,spell from dict where bushou=? and buwaibihua>=0 and buwaibihua<=3 order by buwaibihua";
            sql[1] = "select name,phonetic,spell from dict where bushou=? and buwaibihua>=4 and buwaibihua<=6 order by buwaibihua";
            sql[2] = "select name,phonetic,spell from dict where bushou=? and buwaibihua>=7 and buwaibihua<=10 order by buwaibihua";
            sql[3] = "select name,phonetic,spell from dict where bushou=? and buwaibihua>=11 order by buwaibihua";

            // These labels line up by index with sql, and each group title is the radical followed
            // by a space and the label.
            String[] bushouStrs = new String[]{"剩0至3畫","剩4至6畫","剩7至10畫","剩11畫及以上"};

            for (int i = 0; i<4; i++){

                // wordList is reused for every bucket, which is safe only because its items are
                // copied into a fresh child list before the next clear.
                wordList.clear();
                sectionGroupItem = new SectionGroupItemEntity<String,Map<String,Object>>();
                sectionGroupItem.setParent(s + " " + bushouStrs[i]);
                Cursor cursor = database.rawQuery(sql[i],new String[]{s});

                while (cursor.moveToNext()){

                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    map.put("phonetic", cursor.getString(cursor.getColumnIndex("phonetic")));
                    map.put("spell", cursor.getString(cursor.getColumnIndex("spell")));

                    wordList.add(map);

                }
                cursor.close();

                sectionGroupItem.setChildList(new ArrayList<Map<String,Object>>());
                for (int j = 0; j<wordList.size(); j++){
                    sectionGroupItem.getChildList().add(wordList.get(j));
                }
                sectionGroupItem.setExpand(true);
                // Empty buckets are dropped, so this mode yields zero to four groups in bucket
                // order, without sorting.
                if (sectionGroupItem.getChildList().size()>0) {
                    resultList.add(sectionGroupItem);
                }
            }
        }

        // Bihua mode expects a keyword holding a stroke count before 畫 and a first-stroke
        // character after the marker 起筆 followed by a space.
        if (type == MODE_BIHUA){
            List<Map<String,Object>> wordList = new ArrayList<>();
            int bihua = 1;
            // If 畫 is missing or the text before it does not parse, the exception is caught and
            // bihua stays at 1, so the query still runs with one stroke.
            try {
                bihua = Integer.parseInt(NumberUtils.parse(keyword.substring(0,keyword.indexOf("畫"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The marker 起筆 plus its space is three characters, hence the +3 that skips past it to
            // the first-stroke character.
            String bs = keyword.substring(keyword.indexOf("起筆 ") + 3 );

            // First strokes map to digit codes 一=1, 丨=2, 丿=3, 丶=4, 乛=5; any other character keeps
            // the default 1.
            int firstStroke = 1;
            if ("丨".equals(bs)){
                firstStroke = 2;
            }
            if ("丿".equals(bs)){
                firstStroke = 3;
            }
            if ("丶".equals(bs)){
                firstStroke = 4;
            }
            if ("乛".equals(bs)){
                firstStroke = 5;
            }

            String [] sql = new String[6];
            // sql[0] matches a bishun made only of the first-stroke digit, while sql[1] to sql[5]
            // match bishun starting with that digit followed by second stroke 1 to 5. Example:
            // bihua 5 and bs "丿" give firstStroke 3, and sql[2] matches zongbihua=5 and bishun
            // like '32%'.
            sql[0] = "select name,phonetic,spell from dict where zongbihua=" + bihua + " and bishun='" + firstStroke+"'";
            sql[1] = "select name,phonetic,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke+"1%'";
            sql[2] = "select name,phonetic,spell from dict where zongbihua=" + bihua + " and  bishun like '" + firstStroke+"2%'";
            sql[3] = "select name,phonetic,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke+"3%'";
            sql[4] = "select name,phonetic,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke+"4%'";
            sql[5] = "select name,phonetic,spell from dict where zongbihua=" + bihua + " and bishun like '" + firstStroke+"5%'";

            // Titles line up by index with sql: the first stroke alone, then the first stroke
            // followed by each possible second stroke.
            String[] title = new String[]{bs, bs + " 一", bs + " 丨", bs + " 丿", bs + " 丶", bs + " 乛"};

            // As in radical mode, each of the six queries makes one group, its rows are copied out
            // of the reused wordList, and empty groups are left out.
            for (int i = 0; i<6; i++){

                wordList.clear();
                sectionGroupItem = new SectionGroupItemEntity<>();
                sectionGroupItem.setParent(title[i]);
                Cursor cursor = database.rawQuery(sql[i],null);

                while (cursor.moveToNext()){
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    map.put("phonetic", cursor.getString(cursor.getColumnIndex("phonetic")));
                    map.put("spell", cursor.getString(cursor.getColumnIndex("spell")));

                    wordList.add(map);
                }
                cursor.close();

                sectionGroupItem.setChildList(new ArrayList<Map<String,Object>>());
                for (int j = 0; j<wordList.size(); j++){
                    sectionGroupItem.getChildList().add(wordList.get(j));
                }
                sectionGroupItem.setExpand(true);
                if (sectionGroupItem.getChildList().size()>0) {
                    resultList.add(sectionGroupItem);
                }
            }
        }

        return resultList;
    }


    /**
     * Builds at most one group, titled with keyword, from the classify table entries whose
     * FParentName equals keyword.
     */
    public List<SectionGroupItemEntity<String, Map<String, Object>>>
    getClassifySectionGroupItemList(Context context, String keyword) {

        List<SectionGroupItemEntity<String,Map<String,Object>>> resultList = new ArrayList<>();
        SQLiteDatabase database = DBUtil.getSQLiteDatabase(context);
        SectionGroupItemEntity<String,Map<String,Object>> sectionGroupItem = null;

        List<Map<String,Object>> wordList= new ArrayList<>();
        String sql = "";

        // The category 成語之最 lists entries that hold text straight in FName; every other category
        // joins classify to dict by idiom name and sorts the children by spell.
        if ("成語之最".equals(keyword)) {
            sql = "select FName from classify where FParentName=?";
            sectionGroupItem = new SectionGroupItemEntity<String,Map<String,Object>>();
            sectionGroupItem.setParent(keyword);
        } else {
            sql = "select b.name,b.phonetic,b.spell from classify a,dict b where a.FName=b.name and a.FParentName=? order by b.spell";
            sectionGroupItem = new SectionGroupItemEntity<String,Map<String,Object>>();
            sectionGroupItem.setParent(keyword);
        }

        Cursor cursor = database.rawQuery(sql,new String[]{keyword});

        while (cursor.moveToNext()){

            Map<String,Object> map = new HashMap<>();
            if (!"成語之最".equals(keyword)) {
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("phonetic", cursor.getString(cursor.getColumnIndex("phonetic")));
                map.put("spell", cursor.getString(cursor.getColumnIndex("spell")));
            } else {
                // FName holds "spell——name"
                String fName = cursor.getString(cursor.getColumnIndex("FName"));
                // The separator —— is two characters long, hence the +2; children in this branch
                // have only name and spell, with no phonetic key.
                map.put("name", fName.substring(fName.indexOf("——") + 2));
                map.put("spell", fName.substring(0, fName.indexOf("——")));
            }
            wordList.add(map);
        }

        cursor.close();

        sectionGroupItem.setChildList(new ArrayList<Map<String,Object>>());

        for (int i = 0; i<wordList.size(); i++){
            sectionGroupItem.getChildList().add(wordList.get(i));
        }
        sectionGroupItem.setExpand(true);
        // A category with no rows gives an empty list rather than an empty group.
        if (sectionGroupItem.getChildList().size()>0){
            resultList.add(sectionGroupItem);
        }

        return resultList;
    }
}
