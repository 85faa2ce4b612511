package com.telsaria.chengyudicttw.util;

/*
 * @ClassName {@link FragmentArgs}
 */
public class FragmentArgs {

    /***
     * @description Fragment传值，键值对中的键
     ****************/
    public final static String FRAGMENT_ARG2 = "IDIOM_OBJECT";

}
