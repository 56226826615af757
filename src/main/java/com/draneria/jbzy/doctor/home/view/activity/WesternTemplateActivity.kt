/*
 * Lists the user's templates of the requested type and returns the tapped one through pick. Both
 * the row text and the returned list switch on type: 0 reads the child drugs, and any other value
 * reads the herbal items.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import android.os.Parcelable
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity

/**
 * Picks a prescription template of "type" (0 western, 1 herbal); a tap returns "type", "list"
 * (its drugs: Info[] for western, HerbalDetailEntity[] for herbal), "shopId", "shopName" and its
 * diagnosis as "name" and "code".
 */
class WesternTemplateActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type extra reads as 0, so the screen then lists western templates.
        val type = intent.getIntExtra("type", 0)
        tvTitle.text = if (type == 0) "西药处方模板" else "中药处方模板"
        // Each row reads as the name, a full-width colon, then the drug names joined by 、, e.g.
        // "感冒：A、B".
        load(
            "template/list",
            mapOf("type" to type, "userId" to intent.getStringExtra("userId").orEmpty()),
            TemplateListEntity::class.java,
            { t ->
                val drugs = if (type == 0) t.child.orEmpty().map { it.drugName } else t.herbalChildList.orEmpty().map { it.skuName }
                "${t.name.orEmpty()}：${drugs.joinToString("、")}"
            }
        ) { picked ->
            val t = picked[0]
            // Typed as Array<Parcelable> so that one putExtra carries either item class. A
            // template without items sends an empty array.
            val list: Array<Parcelable> =
                if (type == 0) t.child.orEmpty().toTypedArray() else t.herbalChildList.orEmpty().toTypedArray()
            pick {
                putExtra("type", type)
                putExtra("list", list)
                putExtra("shopId", t.shopId.orEmpty())
                putExtra("shopName", t.shopName.orEmpty())
                putExtra("name", t.name.orEmpty())
                putExtra("code", t.code.orEmpty())
            }
        }
    }
}
