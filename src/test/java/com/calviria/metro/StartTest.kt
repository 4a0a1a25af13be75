/*
 * Starts the main activity with location granted and a fix in 无锡. It waits for nearby stations,
 * the temperature text and arrival estimates, then checks the header city. Finally it prints every
 * shown text and saves a screenshot of the whole window.
 */
package com.calviria.metro

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.calviria.metro.module.home.HomeLocationedFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the launcher under Robolectric with a simulated fix in 无锡; prints what the home
 * screen shows (README: the start command runs this test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun launcherShowsHomeScreen() {
        grantLocation()
        simulateFix(31.5700, 120.3000, "无锡")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments.single() as HomeLocationedFragment
        val stations = home.binding.root.findViewById<RecyclerView>(R.id.recently_routines_head_log)
        // A second wait follows, because station rows can exist before any text in them contains
        // 分钟.
        waitUntil("nearby stations") { (stations.adapter?.itemCount ?: 0) > 0 && home.binding.tempetureTv.text.isNotEmpty() }
        waitUntil("arrival estimates") { texts(stations).any { it.contains("分钟") } }

        assertEquals("无锡", home.binding.headerTitle.text.toString())
        println("=== home screen ===")
        texts(home.binding.root).forEach { println(it) }
        val screen = activity.window.decorView
        // Native graphics mode, set on the class, is what makes this draw produce real pixels for
        // the saved image.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and each run overwrites the file.
        File("target/home-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/home-screen.png")
    }
}
