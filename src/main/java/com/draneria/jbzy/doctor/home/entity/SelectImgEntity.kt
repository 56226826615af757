package com.draneria.jbzy.doctor.home.entity

/**
 * A tile of the article's content grid: an uploaded file (imgUrl to show, key to send; type 1 a
 * picture, 2 a video) or, with isAdd, the plus that adds more (type 0 while it stands alone: a
 * picture or a video may be added).
 */
data class SelectImgEntity(val isAdd: Boolean, val imgUrl: String? = null, val key: String? = null, val type: Int = 0)
