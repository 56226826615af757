package com.draneria.jbzy.doctor.home.patient.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.base.utils.SPUtil
import com.draneria.base.utils.f2y
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.home.entity.MutexMapEntity

/**
 * Adds herbs to an herbal prescription. Without "shopId" the pharmacy is picked first; then its
 * herbs are picked (those already in "drugs" are marked and not returned again), each with the
 * grams typed above the list. Returns "items" (the new herbs), "shopId", "shopName" and
 * "mutexMapEntity" (picked skuId -> names of the herbs it must not be combined with).
 */
class AddDrugsChineseActivity : PickerActivity() {

    /** A pharmacy's herb, with the names of the herbs it must not be combined with. */
    private data class ShopSku(
        val skuId: String = "",
        val skuName: String? = null,
        val herbId: String? = null,
        val pkUnit: String? = null,
        val pkUnitId: String? = null,
        val price: Int = 0,
        val mutex: List<String>? = null
    )

    private val drugs by lazy { intent.getParcelableArrayListExtra<HerbalDetailEntity>("drugs").orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shopId = intent.getStringExtra("shopId").orEmpty()
        if (shopId.isNotEmpty()) return showHerbs(shopId, intent.getStringExtra("shopName").orEmpty())
        tvTitle.text = "选择药房"
        load("shop/list", emptyMap(), IdAndNameEntity::class.java, { it.name.orEmpty() }) { picked ->
            showHerbs(picked[0].id.orEmpty(), picked[0].name.orEmpty())
        }
    }

    private fun showHerbs(shopId: String, shopName: String) {
        tvTitle.text = "添加中药"
        // The shop list's tap handler must not answer taps on herbs.
        listView.onItemClickListener = null
        val numEdit = addField("每味克数", 10, number = true)
        val present = drugs.map { it.skuId }.toSet()
        load("drug/herbal/list", mapOf("shopId" to shopId), ShopSku::class.java, {
            "${it.skuName.orEmpty()} ${it.price.f2y()}元/${it.pkUnit.orEmpty()}" + if (it.skuId in present) "（已添加）" else ""
        }, multiple = true) { checked ->
            val picked = checked.filter { it.skuId !in present }
            val num = numEdit.text.toString().toIntOrNull() ?: 0
            val names = picked.map { it.skuName } + drugs.map { it.skuName }
            val signature = SPUtil.getUserInfoEntity()?.name
            val items = picked.map { sku ->
                // Incompatible with another picked or present herb: its own list names one of
                // them, or another picked herb's list names it. The doctor signs that combination.
                val mutex = sku.mutex.orEmpty().any { it != sku.skuName && it in names } ||
                    picked.any { it !== sku && sku.skuName in it.mutex.orEmpty() }
                HerbalDetailEntity(
                    doctorMutexSignature = if (mutex) signature else null,
                    num = num, pkUnit = sku.pkUnit, pkUnitId = sku.pkUnitId,
                    skuId = sku.skuId, skuName = sku.skuName, price = sku.price
                )
            }
            val map = HashMap<String, ArrayList<String>>()
            picked.filter { !it.mutex.isNullOrEmpty() }.forEach { map[it.skuId] = ArrayList(it.mutex!!) }
            pick {
                putParcelableArrayListExtra("items", ArrayList(items))
                putExtra("shopId", shopId)
                putExtra("shopName", shopName)
                putExtra("mutexMapEntity", MutexMapEntity(map))
            }
        }
    }
}
