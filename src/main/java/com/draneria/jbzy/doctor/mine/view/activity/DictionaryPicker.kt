package com.draneria.jbzy.doctor.mine.view.activity

import com.draneria.base.activity.PickerActivity
import com.draneria.base.entity.DictionaryEntity

/**
 * Lists the dictionary of key under title; a tap returns the item as "entity".
 */
internal fun PickerActivity.pickDictionary(title: String, key: String) {
    tvTitle.text = title
    load("base/dict/list", mapOf("key" to key), DictionaryEntity::class.java, { it.name ?: "" }) {
        pick { putExtra("entity", it[0]) }
    }
}
