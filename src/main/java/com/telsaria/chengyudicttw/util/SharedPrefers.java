/*
 * Holds string constants: preference keys for privacy consent, open count, splash ad platform and
 * version code, plus names for the privacy policy and user agreement pages.
 */
package com.telsaria.chengyudicttw.util;

public class SharedPrefers {

    //记录是否已同意隐私政策sp字段
    public static final String SP_PRIVACY = "sp_privacy";

    //记录打开次数的sp字段
    public static final String SP_OPEN_COUNTS = "sp_open_counts";

    //记录当前广告平台的sp
    public static final String SP_SPLASH_ADPT = "splashAdPlatform";

    //记录当前版本号
    public static final String SP_VERSION_CODE = "sp_version_code";

    //隐私政策WEB地址网址
    public static final String WEB_PRIVACY_DETAIL = "privacy_detail";

    //用户协议(使用服务许可)WEB地址网址
    public static final String WEB_CONTRACT_DETAIL = "contract_detail";

}
