/*
 * Checks single parts in isolation: the Room city DAO, the classes that animate a picture preview
 * open and closed on a MagicalView, small handler and lambda classes used by the home screen, and
 * sample helper classes invoked by reflection. preview() builds a host activity and adds a
 * PictureSelectorPreviewFragment showing three items. It then ties a MagicalView to that fragment
 * with fixed origin and target boxes, which the animation tests interpolate between and snap to.
 */
package com.calviria.metro.parts

import android.animation.ValueAnimator
import android.database.sqlite.SQLiteConstraintException
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import app.preview.*
import com.amap.api.maps.model.LatLng
import com.calviria.metro.*
import com.calviria.metro.data.db.CityListDataBase
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.module.home.*
import com.calviria.metro.module.sample.*
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.luck.picture.lib.magical.MagicalView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import selector.PreviewFragmentWrapper
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class PartsTest : AppTest() {

    @Test
    fun cityDao() = runBlocking {
        // A file-backed database named "database_city_list", not an in-memory one.
        val dao = Room.databaseBuilder(app, CityListDataBase::class.java, "database_city_list").allowMainThreadQueries().build().cityDao()
        assertEquals(emptyList<CityList>(), dao.getAll())
        dao.insert(listOf(CityList("2", "苏州"), CityList("1", "无锡")))
        // The batch fails on the duplicate id 1, and 南京 from the same batch is not kept either, as
        // the next getAll shows.
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { dao.insert(listOf(CityList("3", "南京"), CityList("1", "x"))) } }
        // Updating an absent id, 9, changes nothing; only id 1 is renamed.
        dao.update(listOf(CityList("1", "无锡市"), CityList("9", "x")))
        // Deletion matches on id alone, so a null name still removes 苏州.
        dao.delete(listOf(CityList("2", null)))
        assertEquals(listOf(CityList("1", "无锡市")), dao.getAll())
        dao.insert(listOf(CityList("3", "南京"), CityList("2", "苏州")))
        // Rows come back in id order even though 3 was inserted before 2.
        assertEquals(listOf("1", "2", "3"), dao.getAll()!!.map { it.cityid })
    }

    // A preview fragment on page curPosition of three, hosted by the given activity, tied to a MagicalView.
    private fun preview(host: Class<out AppCompatActivity>, externalPreview: Boolean = true, position: Int = 1, showCamera: Boolean = false): Pair<MagicalView, PictureSelectorPreviewFragment> {
        val activity = Robolectric.buildActivity(host).setup().get()
        // Position, camera flag and items are set before the fragment is added, so its views start
        // on that page.
        val f = PictureSelectorPreviewFragment().apply { isExternalPreview = externalPreview; curPosition = position; isShowCamera = showCamera; viewPageAdapter.setItems(listOf("a", "b", "c")) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The origin box is 100×50 at left 20, top 10; the target is 300×600 at 0, 0.
        val v = MagicalView(activity).apply {
            onMagicalViewCallback = PreviewFragmentWrapper(f)
            mOriginTop = 10; targetImageTop = 0; mOriginLeft = 20; targetEndLeft = 0; mOriginWidth = 100; targetImageWidth = 300; mOriginHeight = 50; targetImageHeight = 600
        }
        return v to f
    }

    @Test
    fun previewOpensAndCloses() {
        val (v, f) = preview(PictureSelectorSupporterActivity::class.java)
        fun box() = v.magicalWrapper.layoutParams.run { listOf(width, height, topMargin, leftMargin) }
        val anim = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener(MagicalAnimationUpdater(v)); addListener(MagicalEndListener(v)); setCurrentFraction(0.5f) }
        // At fraction 0.5 each value is halfway: width (100+300)/2=200, height (50+600)/2=325, top
        // 10/2=5, left 20/2=10.
        assertEquals(listOf(200, 325, 5, 10), box())
        anim.start()
        // Cancelling also ends the animator, and the end listener snaps the box to the target.
        anim.cancel()
        assertEquals(listOf(300, 600, 0, 0), box())
        // Registry entries hold a width and height for each page.
        PreviewItemRegistry.items.run { clear(); addAll(listOf(PreviewItemInfo(1, 2), PreviewItemInfo(3, 4), PreviewItemInfo(5, 6))) }
        PreviewTransitionRunnable(v).run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val image = f.viewPageAdapter.getCurrentHolder(1).coverImageView
        // Page 1 takes the size of registry item 1, which is 3×4.
        assertEquals(listOf(3, 4), listOf(image.layoutParams.width, image.layoutParams.height))
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.scaleType)
        // After the transition the box is back at the origin, and the fragment records it was
        // closed by the activity.
        assertEquals(listOf(100, 50, 10, 20), box())
        assertEquals(PictureSelectorPreviewFragment.CLOSED_BY_ACTIVITY, f.closedBy)
        // isShowCamera shifts the registry index by one; past its end the image keeps its size.
        preview(PictureSelectorSupporterActivity::class.java, showCamera = true).let { (v, f) ->
            PreviewTransitionRunnable(v).run(); assertEquals(5, f.viewPageAdapter.getCurrentHolder(1).coverImageView.layoutParams.width)
        }
        // With position 2 and the camera shift, the index falls past the registry's end.
        preview(PictureSelectorSupporterActivity::class.java, position = 2, showCamera = true).let { (v, f) ->
            PreviewTransitionRunnable(v).run(); assertNotEquals(5, f.viewPageAdapter.getCurrentHolder(2).coverImageView.layoutParams.width)
        }
        val helper = ViewLayoutHelper(FrameLayout(app).apply { layoutParams = LinearLayout.LayoutParams(0, 0) })
        helper.setHeight(10.5f)
        // A height of 10.5 rounds to 11, and gravity is set to START.
        assertEquals(listOf(11, android.view.Gravity.START), (helper.layoutParams as LinearLayout.LayoutParams).run { listOf(height, gravity) })
    }

    @Test
    fun previewExitPicksHowToClose() {
        // With stacked true, a second preview fragment is pushed on the back stack before the exit
        // runs.
        fun closedBy(host: Class<out AppCompatActivity>, externalPreview: Boolean = true, stacked: Boolean = false) = preview(host, externalPreview).let { (v, f) ->
            if (stacked) f.parentFragmentManager.beginTransaction().add(android.R.id.content, PictureSelectorPreviewFragment()).addToBackStack(null).commit()
            shadowOf(Looper.getMainLooper()).idle()
            // Calls the exit listener's end directly, with no real animation.
            PreviewExitListener(v).onAnimationEnd(ValueAnimator())
            f.closedBy
        }
        // Only the transparent host with an external preview and no stacked fragment closes the
        // activity; every other case closes the fragment.
        assertEquals("activity", closedBy(PictureSelectorTransparentActivity::class.java))
        assertEquals("fragment", closedBy(PictureSelectorSupporterActivity::class.java, externalPreview = false))
        assertEquals("fragment", closedBy(AppCompatActivity::class.java))
        assertEquals("fragment", closedBy(PictureSelectorSupporterActivity::class.java, stacked = true))
    }

    @Test
    fun smallHandlers() {
        grantLocation()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager.fragments.single() as HomeLocationedFragment
        // A plain view takes no touch of its own: only the listener can consume it.
        assertTrue(View(app).apply { setOnTouchListener(TouchBlocker()) }.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)))
        // Invoking the lambda shows its text as a toast.
        ToastLambda(home)("提示")
        assertEquals("提示", getTextOfLatestToast())
        RefreshHandler(home).onRefreshing()
        // Two rounds of idling and sleeping give any request time to finish; with no coordinate
        // set, no stations must load.
        repeat(2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(500) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.viewModel.nearStations.value)
        home.viewModel.currentLatLng = LatLng(31.57, 120.30)
        RefreshHandler(home).onRefreshing()
        // With a coordinate set, the same refresh must load 三阳广场 first.
        waitUntil { home.viewModel.nearStations.value?.firstOrNull()?.title == "三阳广场" }
        // Resolving through these lambdas must yield the very view model the home already uses.
        assertSame(home.viewModel, KoinViewModelLambda(home, null, ViewModelStoreLambda(home), null)())
        listOf(UnitLambdaA, UnitLambdaB, UnitLambdaC, UnitLambdaD, UnitLambdaF).forEach { assertEquals(Unit, it()) }
    }

    @Test
    fun sampleHelpers() {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Autoflush puts each print into the buffer before it is read.
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            for (c in listOf(SampleHelperOne::class.java, SampleHelperTwo::class.java, SampleHelperThree::class.java)) for (m in c.declaredMethods) {
                out.reset()
                // A new instance per method with all-null arguments; runCatching keeps the
                // reflective wrapper, so .cause reaches the helper's own exception.
                val r = runCatching { m.invoke(c.newInstance(), *arrayOfNulls(m.parameterCount)) }
                // Trailing digits are trimmed so numbered variants share a check; methods with
                // other names are invoked but not checked.
                when (m.name.trimEnd { it.isDigit() }) {
                    "sayHello" -> assertEquals("Hello\n", out.toString())
                    "currentDate" -> assertTrue(Math.abs((r.getOrThrow() as java.util.Date).time - System.currentTimeMillis()) < 1000)
                    "throwWrappedFailure" -> assertEquals("Failed", (r.exceptionOrNull()?.cause as RuntimeException).cause!!.message)
                    "reportTimeDirection" -> assertTrue(out.toString().trim() in listOf("Time travelling, woo hoo!", "Time stood still!", "Ok, time still moving forward"))
                }
            }
        } finally {
            // Restores the console even when an assertion fails.
            System.setOut(console)
        }
    }
}
