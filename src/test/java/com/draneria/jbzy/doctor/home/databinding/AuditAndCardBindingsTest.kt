package com.draneria.jbzy.doctor.home.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.draneria.jbzy.doctor.home.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuditAndCardBindingsTest {
    /** bind throws when a layout lacks a view the binding looks up, or holds it as another type. */
    @Test
    fun layoutsHoldTheViewsOfTheirBindings() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        ActivityAuditDetailBinding.inflate(inflater)
        ActivityAuditPageBinding.inflate(inflater)
        ActivityBusinessCardBinding.inflate(inflater)
    }
}
