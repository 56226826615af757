package com.draneria.base.entity

/**
 * The backend's plain answer: code 200 is success, data a text value, message the reason of a
 * failure.
 */
class BaseEntity {
    var code: Int = 0
    var data: String? = null
    var message: String? = null
}

/**
 * The backend's answer whose data is a T.
 */
class BaseEntity2<T> {
    var code: Int = 0
    var data: T? = null
    var message: String? = null
}
