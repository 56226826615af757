/*
 * Drives ArticlePublishActivity under Robolectric against the Host backend. The tests fill in
 * title, content and category, and pick a cover and pictures or a video by feeding the picture
 * selector's static result listener. They then publish or save a draft, check what the backend
 * stored and uploaded, and reopen the stored article to see it restored. After each pick or tap
 * that reaches the backend, the test polls with Host.waitFor and then calls settle. This lets the
 * grid rebind before any of its view holders are looked up.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.draneria.common_ui.PictureActivity
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.home.entity.SelectImgEntity
import com.draneria.jbzy.doctor.home.view.adapter.ArticlePhotoAdapter
import com.draneria.test.Host
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ArticlePublishActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Before
    fun setUp() {
        Host.start()
        // Storage and camera permissions are granted up front, so opening the picker never stops
        // at a permission request.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
    }

    /**
     * An empty articleId opens a blank article; a stored id reopens that article, as the last part
     * of publishesSavesDraftAndReopens does. The activity is made visible so RecyclerView rows get
     * laid out and holders exist.
     */
    private fun open(articleId: String = ""): ArticlePublishActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticlePublishActivity::class.java)
        return Robolectric.buildActivity(ArticlePublishActivity::class.java, intent.putExtras(ArticlePublishActivity.getParams(articleId)))
            .setup().visible().get().also { settle() }
    }

    /**
     * Advances the simulated main-looper clock by one second, running posted and delayed work such
     * as the grid's relayout after its data changes.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * This is the adapter's own data list, so it always reflects the grid's current state; an add
     * tile shows up in it as an entry with isAdd true and a null key.
     */
    private val ArticlePublishActivity.tiles get() = (binding.rvSelectImg.adapter as ArticlePhotoAdapter).data

    /**
     * With id 0 this returns the whole row; otherwise it returns the child with that id. The !!
     * fails the test when the position has no holder yet, which is why callers settle first.
     */
    private fun ArticlePublishActivity.tile(i: Int, id: Int = 0): View =
        binding.rvSelectImg.findViewHolderForAdapterPosition(i)!!.itemView.let { if (id == 0) it else it.findViewById<View>(id)!! }

    /** The picker ignores an opening within 800 ms (wall clock) of the last one, as a double tap. */
    private fun openPicker(view: View) {
        // The sleep is real rather than a looper idle, because simulated looper time does not move
        // the wall clock the guard reads.
        Thread.sleep(800)
        view.performClick()
    }

    /** Answers the open picker with these files (pictures of 2 by 2 pixels, or a video), as the picker delivers its result. */
    private fun pick(vararg names: String) = PictureSelectionConfig.listener.onResult(names.map { name ->
        val file = temp.newFile(name)
        // Pictures are written as real PNG data so they can be decoded. A video is plain text,
        // which is enough for the byte comparison against the backend's upload.
        if (name.endsWith(".mp4")) file.writeText("video $name") else ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", file)
        // The mime type alone marks the entry as a picture or a video; path and realPath both
        // point at the temp file.
        LocalMedia().apply { path = file.path; realPath = file.path; mimeType = if (name.endsWith(".mp4")) "video/mp4" else "image/png" }
    }.toMutableList())

    @Test
    fun publishesSavesDraftAndReopens() {
        val activity = open()
        activity.binding.editTitle.setText("春季养胃")
        activity.binding.editContent.setText("少食多餐，忌生冷。")
        // The category comes from SelectArticleCateActivity. The test takes the started intent and
        // answers it with an IdAndNameEntity under PARAM_ENTITY.
        activity.binding.tvSelectCate.performClick()
        val cate = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectArticleCateActivity::class.java.name, cate.intent.component!!.className)
        shadowOf(activity).receiveResult(cate.intent, Activity.RESULT_OK, Intent().putExtra("PARAM_ENTITY", IdAndNameEntity("2", "中医养生")))

        openPicker(activity.binding.ivCover)
        pick("cover.jpg")
        // The cover's content-id tag turns non-empty once its upload key is set; waiting also for
        // isLoading to clear means the request has finished.
        Host.waitFor { activity.binding.ivCover.getTag(R.id.tag_view_content_id) != "" && !activity.isLoading }
        settle()
        // In the empty grid, tile 0 is the add tile, and the picker then allows up to nine files.
        openPicker(activity.tile(0))
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum)
        pick("a.jpg", "b.jpg")
        // Two pictures plus the trailing add tile make three entries.
        Host.waitFor { activity.tiles.size == 3 && !activity.isLoading }
        settle()
        // Tile 2 is now the add tile.
        openPicker(activity.tile(2))
        assertEquals("pictures only once pictures are in", PictureMimeType.ofImage(), PictureSelectionConfig.getInstance().chooseMode)
        pick("c.jpg")
        // Three pictures plus the add tile make four entries.
        Host.waitFor { activity.tiles.size == 4 && !activity.isLoading }
        settle()
        activity.binding.btnPublish.performClick()
        Host.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The published article is found by its title, and its key is kept to reopen it later.
        val (id, stored) = Host.backend.articles.entries.single { it.value.get("name").asString == "春季养胃" }
        assertEquals("2", stored.get("cateId").asString)
        assertEquals("少食多餐，忌生冷。", stored.get("content").asString)
        // Type 1 marks a picture article (the video test expects 2), and isDraft 0 marks it as
        // published.
        assertEquals(1, stored.get("type").asInt)
        assertEquals(0, stored.get("isDraft").asInt)
        val cover = stored.get("imgUrl").asString
        val keys = stored.get("topUrl").asString.split(",")
        // Each stored key ends in "-" plus the original file name, so stripping up to the first
        // "-" recovers it. The cover sits in imgUrl and the pictures in comma-separated topUrl, in
        // pick order.
        assertEquals(listOf("cover.jpg", "a.jpg", "b.jpg", "c.jpg"), (listOf(cover) + keys).map { it.substringAfter("-") })
        (listOf(cover) + keys).forEach { assertArrayEquals(temp.root.resolve(it.substringAfter("-")).readBytes(), Host.backend.uploads[it]) }

        val draft = open()
        draft.binding.editTitle.setText("夏季祛湿")
        // The bar's right button saves instead of publishing, so this article is stored with
        // isDraft 1.
        draft.tvBarRight.performClick()
        Host.waitFor { draft.isFinishing }
        assertEquals(1, Host.backend.articles.values.single { it.get("name").asString == "夏季祛湿" }.get("isDraft").asInt)

        val again = open(id)
        // The reload is done once the title is back and loading has stopped.
        Host.waitFor { again.binding.editTitle.text.toString() == "春季养胃" && !again.isLoading }
        assertEquals("中医养生", again.binding.tvSelectCate.text.toString())
        assertEquals("少食多餐，忌生冷。", again.binding.editContent.text.toString())
        // With three pictures, fewer than nine, the reopened grid ends in an add tile, hence the
        // trailing null key.
        assertEquals(keys + null, again.tiles.map { it.key })
        assertEquals(true, again.tiles.last().isAdd)
        again.tile(1).performClick()
        // Tapping a picture starts PictureActivity. The test builds that activity from the started
        // intent and waits until page 1's image has a drawable.
        val preview = Robolectric.buildActivity(PictureActivity::class.java, shadowOf(again).nextStartedActivity).setup().visible().get()
        val page = { (preview.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView as? ImageView }
        Host.waitFor { page()?.drawable != null }
    }

    @Test
    fun publishesAVideoPickedIntoAnEmptyGrid() {
        val activity = open()
        activity.binding.editTitle.setText("八段锦教学")
        openPicker(activity.tile(0))
        // An empty grid lets the picker offer both pictures and video.
        assertEquals("pictures or a video into an empty grid", PictureMimeType.ofAll(), PictureSelectionConfig.getInstance().chooseMode)
        pick("move.mp4")
        Host.waitFor { activity.tiles.firstOrNull()?.type == 2 && !activity.isLoading }
        settle()
        // A video fills the grid alone, with no add tile after it.
        assertEquals(1, activity.tiles.size)
        activity.binding.btnPublish.performClick()
        Host.waitFor { activity.isFinishing }
        val (id, stored) = Host.backend.articles.entries.single { it.value.get("name").asString == "八段锦教学" }
        // The stored type is 2, and topUrl holds the single video key.
        assertEquals("2 move.mp4", "${stored.get("type").asInt} ${stored.get("topUrl").asString.substringAfter("-")}")
        assertEquals("video move.mp4", String(Host.backend.uploads.getValue(stored.get("topUrl").asString)))

        val again = open(id)
        // Reopening restores the single video tile.
        Host.waitFor { again.tiles.firstOrNull()?.type == 2 && !again.isLoading }
        assertEquals(1, again.tiles.size)
    }

    @Test
    fun gridKeepsNineImagesOrOneVideo() {
        val activity = open()
        // Builds non-add picture entries (type 1) whose url is "u" plus the key.
        fun images(vararg keys: String) = keys.map { SelectImgEntity(false, "u$it", it, 1) }.toMutableList()
        activity.selectContentImgSuccess(images("1", "2", "3"))
        // Three plus six reaches the limit of nine, so no add tile follows the ninth picture.
        activity.selectContentImgSuccess(images("4", "5", "6", "7", "8", "9"))
        settle()
        assertEquals((1..9).map { "$it" }, activity.tiles.map { it.key })

        // Removing any picture from a full grid brings back the add tile at the end.
        activity.tile(0, R.id.itemIvbClose).performClick()
        settle()
        assertEquals((2..9).map { "$it" } + null, activity.tiles.map { it.key })
        activity.tile(0, R.id.itemIvbClose).performClick()
        settle()
        assertEquals((3..9).map { "$it" } + null, activity.tiles.map { it.key })

        // A video result replaces all of the pictures.
        activity.selectContentImgSuccess(mutableListOf(SelectImgEntity(false, "uv", "v", 2)))
        settle()
        assertEquals(listOf("v"), activity.tiles.map { it.key })
        assertEquals(View.VISIBLE, activity.tile(0, R.id.itemIvbPlay).visibility)
        activity.tile(0, R.id.itemIvbClose).performClick()
        settle()
        // Closing the video leaves just a single add tile.
        assertEquals(listOf(SelectImgEntity(true)), activity.tiles)
    }
}
