/*
 * Empty model that meets ArticlePublishContract.Model and adds no members of its own.
 */
package com.draneria.jbzy.doctor.home.model

import com.draneria.jbzy.doctor.home.contract.ArticlePublishContract

class ArticlePublishModel : ArticlePublishContract.Model
