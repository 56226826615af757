package com.draneria.jbzy.doctor.home.entity

import java.io.Serializable

/**
 * For each picked herb's skuId, the names of the herbs it must not be combined with.
 */
data class MutexMapEntity(val map: HashMap<String, ArrayList<String>>? = null) : Serializable
