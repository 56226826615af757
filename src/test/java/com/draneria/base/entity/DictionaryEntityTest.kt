/*
 * Checks that DictionaryEntity comes back equal from a Parcel, both with every field set and with
 * every field null.
 */
package com.draneria.base.entity

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictionaryEntityTest {
    @Test
    fun comesBackEqualFromAParcel() {
        listOf(
            DictionaryEntity("hz", "民族", "601", 2, "汉族", "6", "1", 1, "1", isSelect = true, isSelected = true),
            DictionaryEntity(null, null, null, null, null, null, null, null, null)
        ).forEach { e ->
            val p = Parcel.obtain()
            e.writeToParcel(p, 0)
            // Rewinds the parcel so that reading starts at the first byte written.
            p.setDataPosition(0)
            assertEquals(e, DictionaryEntity.createFromParcel(p))
            // Zero bytes left means createFromParcel reads exactly as much as writeToParcel wrote.
            assertEquals(0, p.dataAvail())
            p.recycle()
        }
    }
}
