package com.aldevik.activity.units;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DataUtils {

    /** 当前时间，精确到秒（支付宝授权的 target_id 用） */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
