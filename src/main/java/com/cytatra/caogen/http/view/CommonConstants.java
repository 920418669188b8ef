package com.cytatra.caogen.http.view;

/**
 * Description: 公共常量
 */
public class CommonConstants {
    /**
     * Page size; a page holding exactly this many items is taken to mean more pages may follow.
     */
    public static final int RECORD_COUNT = 20;  // 分页每页条目数
}
