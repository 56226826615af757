package com.ylean.home_export.entity

/**
 * An uploaded file: its key on the file store, and the address it is shown from.
 */
data class OSSEntity(val key: String? = null, val url: String? = null)
