/*
 * Holds one idiom entry: an int id, many String fields of text about the idiom and its characters,
 * two further int fields and an int fav. Each field has a matching getter and setter that returns
 * or stores the value unchanged with no validation, so unset strings read back as null and unset
 * ints as 0. The list and search adapters read name, exp, spell and phonetic from it to fill their
 * rows. It implements Serializable so whole entries can be written and read with Java
 * serialization.
 */
package com.telsaria.chengyudicttw.bean;

import java.io.Serializable;

public class Idiom implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized entries readable after changes that leave
     * the fields compatible; changing it makes old serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 until set, and nothing here checks it for uniqueness.
     */
    private int id;
    private String name;
    private String spell;
    private String simple_spell;
    private String similar;
    private String opposite;
    private String samples;
    private String phonetic;
    private String pinyinqushengdiao;
    private String bushou;
    private int buwaibihua;
    private int zongbihua;
    private String bishun;
    private String grammar;
    private String exp;
    private String from;
    private String english;
    private String story;
    private String note;
    /**
     * Kept as an int rather than a boolean; nothing here limits its range, so callers decide what
     * each value means.
     */
    private int fav;

    public int getId() {
        return id;
    }

    /**
     * Setters overwrite the field as given, accepting null strings and any int value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSimple_spell() {
        return simple_spell;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setSimple_spell(String simple_spell) {
        this.simple_spell = simple_spell;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getOpposite() {
        return opposite;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSamples() {
        return samples;
    }

    public void setSamples(String samples) {
        this.samples = samples;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getPinyinqushengdiao() {
        return pinyinqushengdiao;
    }

    public void setPinyinqushengdiao(String pinyinqushengdiao) {
        this.pinyinqushengdiao = pinyinqushengdiao;
    }

    public String getBushou() {
        return bushou;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    public int getBuwaibihua() {
        return buwaibihua;
    }

    public void setBuwaibihua(int buwaibihua) {
        this.buwaibihua = buwaibihua;
    }

    public String getBishun() {
        return bishun;
    }

    public void setBishun(String bishun) {
        this.bishun = bishun;
    }

    public int getZongbihua() {
        return zongbihua;
    }

    public void setZongbihua(int zongbihua) {
        this.zongbihua = zongbihua;
    }

}
