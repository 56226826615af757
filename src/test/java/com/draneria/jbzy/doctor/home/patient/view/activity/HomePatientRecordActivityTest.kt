/*
 * Tests HomePatientRecordActivity's paged visit record list against Host's backend. It covers
 * loading more by dragging up, refreshing by dragging down, expanding and folding a record, and
 * the empty view for a patient without records. Real touch sequences go through
 * SmartRefreshLayout, and noMoreData reads the layout's private footer flag to tell whether more
 * pages can load. Resources are Chinese, so the footer and empty-view texts match.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.SurveyAdapter
import com.draneria.test.Host
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh")
class HomePatientRecordActivityTest {

    @Before
    fun setUp() = Host.start()

    /**
     * Returns after the first page has loaded and the list has settled, so the rows can be read at
     * once.
     */
    private fun open(patientId: String): HomePatientRecordActivity {
        val extras = Bundle().apply { putString("title", "就诊记录"); putString("patientId", patientId) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomePatientRecordActivity::class.java)
        val activity = Robolectric.buildActivity(HomePatientRecordActivity::class.java, intent.putExtras(extras))
            .setup().visible().get()
        Host.waitFor { !activity.isLoading }
        settle()
        return activity
    }

    /** Runs the posted frames, animations and delayed finishes of the list. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The refresh layout's own flag that stops it from calling onLoadMore. */
    private val HomePatientRecordActivity.noMoreData
        get() = SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData")
            .apply { isAccessible = true }.getBoolean(rootRefresh)

    /** A finger drag of dy pixels down (up when negative) across the middle of the view, in short moves. */
    private fun drag(view: View, dy: Float) {
        // Drags start near the bottom when going up and near the top when going down, to keep the
        // finger inside the view. There are 40 moves 16 ms apart, each dy/40 further on; for
        // example, -2000 makes steps of 50 px.
        val x = view.width / 2f
        val y = if (dy < 0) view.height * 0.9f else view.height * 0.1f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, i: Int) = MotionEvent.obtain(start, start + i * 16L, action, x, y + dy * i / 40, 0)
            .also { view.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..40).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 40)
        settle()
    }

    /**
     * Throws if row i has no view holder, so the row must be laid out first.
     */
    private fun HomePatientRecordActivity.row(i: Int, id: Int): View =
        recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)!!

    @Test
    fun pagesRefreshesAndExpandsRecords() {
        val activity = open("p1")
        val adapter = activity.recyclerView.adapter as SurveyAdapter
        assertEquals("就诊记录", activity.tvBarTitle.text)
        // The first page holds 10 records, newest first, from r13 down to r4.
        assertEquals((13 downTo 4).map { "r$it" }, adapter.data.map { it.id })

        assertFalse(activity.noMoreData)
        // A long upward drag pulls up the footer and loads the next page.
        drag(activity.rootRefresh, -2000f)
        Host.waitFor { adapter.data.size == 13 && !activity.isLoading }
        settle()
        // The second page held only 3 records; a page shorter than the first marks the end, and
        // the footer says there is no more data.
        assertEquals((13 downTo 1).map { "r$it" }, adapter.data.map { it.id })
        assertTrue("no more pages after a short one", activity.noMoreData)
        assertEquals("没有更多数据了", activity.rootRefresh.refreshFooter!!.view.findViewById<TextView>(
            com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title)!!.text)

        // A downward drag refreshes, and the list goes back to the first page of 10 ending at r4.
        drag(activity.rootRefresh, 4000f)
        Host.waitFor { adapter.data.size == 10 && !activity.isLoading }
        settle()
        assertEquals("r4", adapter.data.last().id)
        assertEquals(RefreshState.None, activity.rootRefresh.state)
        // A full first page after the refresh clears the no-more flag.
        assertFalse("a full first page lets loading more again", activity.noMoreData)
        drag(activity.rootRefresh, -2000f)
        Host.waitFor { adapter.data.size == 13 && !activity.isLoading }
        settle()
        // Scrolling to the top puts rows 0 and 1 on screen, so row() finds their view holders.
        activity.recyclerView.scrollToPosition(0)
        settle()

        // Expanding row 0 shows its details with the diagnosis, while row 1 stays folded.
        activity.row(0, R.id.itemTvAn).performClick()
        settle()
        assertEquals(View.VISIBLE, activity.row(0, R.id.itemLlRecordMore).visibility)
        assertEquals("诊断：慢性胃炎", (activity.row(0, R.id.itemTvRecordDiagnosis) as TextView).text)
        assertEquals(View.GONE, activity.row(1, R.id.itemLlRecordMore).visibility)
        // Folding hides the details again and shows the expand button once more.
        activity.row(0, R.id.itemTvPackUp).performClick()
        settle()
        assertEquals(View.GONE, activity.row(0, R.id.itemLlRecordMore).visibility)
        assertEquals(View.VISIBLE, activity.row(0, R.id.itemTvAn).visibility)
    }

    @Test
    fun patientWithoutRecordsShowsEmptyView() {
        val activity = open("p2")
        // The empty view is the list's first child, either a TextView itself or a group whose
        // first child is one.
        val shown = activity.recyclerView.getChildAt(0).let { it as? TextView ?: (it as ViewGroup).getChildAt(0) }
        assertEquals("暂无数据", (shown as TextView).text)
        // With no records at all, the footer marks that there is nothing more to load.
        assertTrue(activity.noMoreData)
    }
}
