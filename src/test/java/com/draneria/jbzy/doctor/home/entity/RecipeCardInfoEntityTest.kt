/*
 * Checks that RecipeCardInfoEntity comes back equal from a Parcel, once fully filled and once with
 * all defaults. The filled one holds two western drug Infos and a herbal prescription with one
 * herb. Equality of these nested lists and objects shows that they are written and read back as
 * well.
 */
package com.draneria.jbzy.doctor.home.entity

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeCardInfoEntityTest {
    @Test
    fun comesBackEqualFromAParcel() {
        // The second Info sets only drugName, so the defaults of its other fields also go through
        // the parcel.
        val infos = listOf(
            TemplateListEntity.Info("1", "3001", "奥美拉唑肠溶胶囊", "20mg*14粒", 2850, 0, 2, "每日一次", "201", "0.5", "粒", "口服", "1", 7),
            TemplateListEntity.Info(drugName = "阿莫西林胶囊")
        )
        val herbal = HistoryRecipeEntity.HerbalChild(
            listOf(HistoryRecipeEntity.Herbal(null, 10, "g", "1", "1002", "陈皮", "502", "后下", 8, 0)),
            1, 7, "每日两次", "202", "汤剂", "101", "代煎", "301", "温服", "401", "1", "济生堂中药房", 500
        )
        listOf(
            RecipeCardInfoEntity(500, "2024-05-21 10:00", "1968-03-12", 1, infos, herbal, "RX1", "2024-05-20 10:00",
                "胃痛", "http://127.0.0.1/a.png", "王秀英", "0", 2),
            RecipeCardInfoEntity()
        ).forEach { e ->
            val p = Parcel.obtain()
            e.writeToParcel(p, 0)
            p.setDataPosition(0)
            assertEquals(e, RecipeCardInfoEntity.createFromParcel(p))
            // No bytes are left unread, so reading used exactly what was written, nested parts
            // included.
            assertEquals(0, p.dataAvail())
            p.recycle()
        }
    }
}
