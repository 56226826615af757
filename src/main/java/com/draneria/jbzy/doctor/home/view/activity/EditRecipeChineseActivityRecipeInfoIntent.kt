/*
 * Packs the activity's current drug list, chineseShopId and userId into an Intent, with "type"
 * fixed at 1.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.content.Intent
import com.draneria.jbzy.doctor.home.model.SelectShopEntity

class EditRecipeChineseActivityRecipeInfoIntent(private val activity: EditRecipeChineseActivity) :
    (Intent) -> Unit {

    override fun invoke(it: Intent) {
        // Each adapter row is reduced to its num and skuId in a SelectShopEntity, then wrapped in
        // an ArrayList because the parcelable list extra needs one.
        it.putParcelableArrayListExtra(
            "drugList", ArrayList(
                activity.mDrugsAdapter.data.map { item ->
                    SelectShopEntity(
                        item.num,
                        item.skuId
                    )
                }
            )
        )
        it.putExtra("shopId", activity.chineseShopId)
        it.putExtra("userId", activity.userId)
        it.putExtra("type", 1)
    }

}
