/*
 * Builds an Idiom from a map of field values, converting each value to text by appending an empty
 * string. Text fields whose key is absent or null become an empty string, and the int fields fav,
 * buwaibihua and zongbihua become 0.
 */
package com.telsaria.chengyudicttw.util;

import com.telsaria.chengyudicttw.bean.Idiom;

import java.util.Map;

public class MapBeanConverter {

    /***
     * @description map转Idiom对象返回对象实体
     * @param map:
     * @return: com.telsaria.chengyudicttw.bean.Idiom
     * @throws'Exception'
     */
    public static Idiom map2Bean(Map<String, Object> map) {
        Idiom idiom = new Idiom();
        // id and name have no null default: id must be present with integer text, otherwise
        // Integer.parseInt throws NumberFormatException.
        idiom.setId(Integer.parseInt(map.get("id") + ""));
        idiom.setName("" + map.get("name"));
        idiom.setPhonetic(map.get("phonetic") == null ? "" : (map.get("phonetic") + ""));
        idiom.setSpell(map.get("spell") == null ? "" : (map.get("spell") + ""));
        idiom.setSimple_spell(map.get("simple_spell") == null ? "" : (map.get("simple_spell") + ""));
        idiom.setExp(map.get("exp") == null ? "" : (map.get("exp") + ""));
        idiom.setFrom(map.get("from") == null ? "" : (map.get("from") + ""));
        // The map key is sample, while the setter is setSamples.
        idiom.setSamples(map.get("sample") == null ? "" : (map.get("sample") + ""));
        idiom.setSimilar(map.get("similar") == null ? "" : (map.get("similar") + ""));
        idiom.setOpposite(map.get("opposite") == null ? "" : (map.get("opposite") + ""));
        idiom.setGrammar(map.get("grammar") == null ? "" : (map.get("grammar") + ""));
        idiom.setEnglish(map.get("english") == null ? "" : (map.get("english") + ""));
        idiom.setStory(map.get("story") == null ? "" : (map.get("story") + ""));
        idiom.setNote(map.get("note") == null ? "" : (map.get("note") + ""));
        // Numeric fields parse the value's text, so a value such as 3.0 makes Integer.parseInt
        // throw NumberFormatException.
        idiom.setFav(map.get("fav") == null ? 0 : Integer.parseInt(map.get("fav") + ""));
        idiom.setPinyinqushengdiao(map.get("pinyinqushengdiao") == null ? "" : (map.get("pinyinqushengdiao") + ""));
        idiom.setBushou(map.get("bushou") == null ? "" : (map.get("bushou") + ""));
        idiom.setBuwaibihua(map.get("buwaibihua") == null ? 0 : (Integer.parseInt((map.get("buwaibihua")) + "")));
        idiom.setBishun(map.get("bishun") == null ? "" : (map.get("bishun") + ""));
        idiom.setZongbihua((map.get("zongbihua") != null ? Integer.parseInt(map.get("zongbihua") + "") : 0));

        return idiom;
    }

}
