package com.draneria.jbzy.doctor.home.entity

/**
 * An article as published or saved as a draft. topUrl holds the content files' keys joined by
 * ","; type tells them apart (1 images, 2 one video); isDraft is 1 for a draft, 0 published.
 */
data class ArticleEntity(
    val cateId: String? = null,
    val content: String? = null,
    val id: String? = null,
    val imgUrl: String? = null,
    val isDraft: Int = 0,
    val name: String? = null,
    val topUrl: String = "",
    val type: Int? = 1,
    val cateName: String? = null
)
