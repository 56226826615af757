package com.draneria.base.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.draneria.base.entity.UserInfoEntity

/**
 * The app's stored settings. Signing in stores the doctor's details as JSON under USER_INFO.
 */
object SPUtil {
    const val USER_INFO = "user_info"

    fun getUserInfoEntity(): UserInfoEntity? =
        SPUtils.getInstance().getString(USER_INFO, null)?.let { GsonUtils.fromJson(it, UserInfoEntity::class.java) }
}
