package com.draneria.utils

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.Utils

/**
 * The object's non-null properties by name, nested objects and lists as maps and lists.
 */
fun dataToMap(any: Any): Map<String, Any> = JSON.parseObject(JSON.toJSONString(any))

object ScreenUtils {
    fun dp2px(dp: Float): Int = (dp * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()
}
