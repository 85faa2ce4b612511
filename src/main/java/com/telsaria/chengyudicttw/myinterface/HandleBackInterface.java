package com.telsaria.chengyudicttw.myinterface;

/*
 * @ClassName {@link com.telsaria.chengyudicttw.myinterface.HandleBackInterface}
 * @Description 用来处理当用户点击返回键后，当前碎片的回到前一个页面
 */
public interface HandleBackInterface {

    /**
     * Returns true if the fragment consumed the back press, so the host should not handle it
     * further.
     */
    boolean onBackPressed();

}
