/*
 * Holds shared constants: the list page size used for paging and string keys, several of which
 * carry their own comments.
 */
package com.draneria.base.http

object Constant {

    /**
     * list分页大小
     */
    const val LIMIT = 10

    /**
     * 访视状态
     */
    const val SFLX_KEY = "followup_status"

    const val YF_KEY = "yf"

    const val JF_KEY = "jf"

    const val DCYLDW_KEY = "dcyldw"

    /**
     * 方法
     */
    const val FF_KEY = "ff"

    const val ZLDW_KEY = "zldw"

    /**
     * 隐私政策
     */
    const val YSZC_KEY = "yszc"

    const val MBLX_KEY = "mblx"

    const val PD_KEY = "pd"

    /**
     * 药品剂型
     */
    const val YPJX_KEY = "ypjx"

}
