/*
 * Drives the city picker under Robolectric. FromHomeTest launches MainActivity with a simulated
 * fix and keeps its single HomeLocationedFragment. It can also rebuild any screen the home starts
 * for a result inside a new FragmentHostActivity, using the captured intent. CityListTest reaches
 * CityListFragment either from home or by hosting it directly over an in-memory Room database
 * placed in CityListDataBase.instance. In both cases it waits for allCityAdapter before checking
 * order, sections, the letter bar, search, location and the result handed back to home.
 */
package com.calviria.metro.city

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.room.Room
import com.ahzy.base.util.FragmentHostActivity
import com.ahzy.base.util.IntentStarter.Companion.EXTRA_FRAGMENT
import com.calviria.metro.AppTest
import com.calviria.metro.CityGeocoder
import com.calviria.metro.MainActivity
import com.calviria.metro.data.db.CityListDataBase
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.module.city.CityListFragment
import com.calviria.metro.module.home.HomeLocationedFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

/** The home screen as the launcher shows it, and the screens it opens in FragmentHostActivity. */
abstract class FromHomeTest : AppTest() {
    lateinit var main: MainActivity
    lateinit var home: HomeLocationedFragment

    /**
     * The fix is simulated before either branch runs, so the location request that follows sees
     * it. The first call grants permission and builds the activity; later calls reuse the same
     * home and restart location on it.
     */
    fun locate(city: String?) {
        simulateFix(31.5700, 120.3000, city)
        if (::main.isInitialized) home.startLocation() else {
            grantLocation()
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            home = main.supportFragmentManager.fragments.single() as HomeLocationedFragment
        }
        // With a null city the condition is true at once, so the call returns without waiting for
        // any city to appear.
        waitUntil("home") { city == null || home.currentCity?.city == city }
    }

    /**
     * Runs every task queued on the main looper, so clicks and posted UI updates land before the
     * next assertion.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds and resumes a FragmentHostActivity from the intent and returns its only fragment.
     * Because the cast to T is unchecked, a wrong type surfaces as a ClassCastException where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> host(intent: Intent) = Robolectric.buildActivity(FragmentHostActivity::class.java, intent)
        .setup().get().supportFragmentManager.fragments.single() as T

    /**
     * Clicks the view, then hosts the intent the activity started for a result in response to that
     * click.
     */
    fun <T : Fragment> open(from: Activity, click: View): T = click.performClick().let { host(shadowOf(from).nextStartedActivityForResult.intent) }

    /**
     * FragmentHostActivity picks the fragment to show from the class name stored under
     * EXTRA_FRAGMENT.
     */
    fun hostIntent(fragment: Class<*>) = Intent(app, FragmentHostActivity::class.java).putExtra(EXTRA_FRAGMENT, fragment.name)

    /**
     * Uses the platform text search, which matches any descendant whose text contains s, ignoring
     * case.
     */
    fun View.withText(s: String) = ArrayList<View>().also { findViewsWithText(it, s, View.FIND_VIEWS_WITH_TEXT) }

    /**
     * Every event shares one timestamp and x stays at 5, so only the y values shape the gesture;
     * the looper is idled once after all events.
     */
    fun touch(v: View, vararg events: Pair<Int, Float>) {
        val t = SystemClock.uptimeMillis()
        events.forEach { (action, y) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5f, y, 0)) }
        idle()
    }

    /**
     * Down at y 10, then move and up at 300: a 290-pixel drag downward, which the refresh test
     * relies on to start a reload.
     */
    fun pull(v: View) = touch(v, MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class CityListTest : FromHomeTest() {

    /**
     * A non-null allCityAdapter means the cities are loaded and bound; the extra idle lets the
     * list lay out its rows.
     */
    private fun loaded(f: CityListFragment) = f.also { waitUntil("cities") { it.allCityAdapter != null }; idle() }

    /**
     * Locating first gives home a current city; without one the click only shows a toast, as the
     * first test shows.
     */
    private fun fromHome(): CityListFragment = locate("无锡").let { loaded(open(main, home.binding.changeCityTv)) }

    private fun withCities(vararg names: String): CityListFragment {
        val db = Room.inMemoryDatabaseBuilder(app, CityListDataBase::class.java).allowMainThreadQueries().build()
        runBlocking { db.cityDao().insert(names.map { CityList(it.substringBefore(':'), it.substringAfter(':')) }) }
        // Swapping the singleton before hosting makes the fragment read these rows instead of a
        // file-backed database.
        CityListDataBase.instance = db
        return loaded(host(hostIntent(CityListFragment::class.java)))
    }

    @Test
    fun changeCityNeedsATitleThenOpensWithTheCity() {
        // A null city leaves home without a current city, so the click must toast and start
        // nothing.
        locate(null)
        home.binding.changeCityTv.performClick()
        assertEquals("当前城市信息为空", toast())
        assertNull(shadowOf(main).nextStartedActivityForResult)
        locate("无锡")
        home.binding.changeCityTv.performClick()
        val extras = shadowOf(main).nextStartedActivityForResult.intent.extras!!
        assertEquals(CityListFragment::class.java.name, extras.getString(EXTRA_FRAGMENT))
        assertEquals("无锡", extras.getParcelable<CityList>("intent_city_list_params")!!.city)
    }

    @Test
    fun showsTheSavedCitiesAndPullLoadsAgain() {
        val f = fromHome()
        // The hot-city block comes first, then each letter's header followed by its cities.
        assertEquals(listOf("热门城市", "南京", "苏州", "无锡", "N", "南京", "S", "苏州", "W", "无锡"), texts(f.binding.listviewAllCity))
        val before = f.allCityAdapter
        pull(f.binding.smoothRefresh)
        // A new adapter instance proves the pull reloaded the list rather than only animating.
        waitUntil("reload") { f.allCityAdapter !== before }
        assertFalse(f.binding.smoothRefresh.isRefreshing)
    }

    @Test
    fun sortsByPinyinDropsDuplicatesAndStartsSectionsWhereTheLetterChanges() {
        // The last entry differs from 北京 only by an inner full-width space and its id, yet only
        // one 北京 may remain.
        val f = withCities("1:西安", "2:鞍山", "3:安庆", "4:北京", "04:北　京")
        // The 热门 entry has pinyin "0", which sorts before any letter. 安庆 comes before 鞍山 because
        // "anqing" < "anshan" at q versus s.
        assertEquals(listOf("热门", "安庆", "鞍山", "北京", "西安"), f.allCities.map { it.name })
        assertEquals(listOf("0", "anqing", "anshan", "beijing", "xian"), f.allCities.map { it.pinyin })
        // A label appears only where the initial changes: 安庆 opens A, 鞍山 shares it and gets null,
        // and the "0" entry gets "#".
        assertEquals(listOf("#", "A", null, "B", "X"), f.allCityAdapter!!.sections.toList())
        // The first list row is the hot-city block, which among these cities shows only 北京.
        assertEquals(listOf("热门城市", "北京"), texts(f.binding.listviewAllCity.getChildAt(0)))
    }

    @Test
    fun letterBarScrollsToTheSectionAndShowsTheLetterWhileTouched() {
        // Each character becomes a city whose id is its own char code, giving one city per initial
        // from A to Z.
        val f = withCities(*"安北成德鄂福广海吉开兰马宁盘青日三太乌西延张".map { "${it.code}:$it" }.toTypedArray())
        val bar = f.binding.sideLetterBar
        // 10.5/27 of the bar's height is the middle of slot 10 out of 27 equal slots, the one
        // marked J.
        touch(bar, MotionEvent.ACTION_DOWN to bar.height * 10.5f / 27) // J
        // Row 0 is the hot-city block and 吉 is the ninth city, so it sits at position 9.
        assertEquals(9, f.binding.listviewAllCity.firstVisiblePosition) // 吉
        assertEquals(listOf("J"), texts(f.binding.tvLetterOverlay))
        touch(bar, MotionEvent.ACTION_UP to bar.height * 10.5f / 27)
        assertEquals(View.GONE, f.binding.tvLetterOverlay.visibility)
    }

    @Test
    fun locatingShowsTheCityAndAnErrorIsOnlyLogged() {
        val f = withCities("1:无锡") // no permission: the client answers an error code
        // The location error leaves the name empty and shows no toast.
        assertEquals("", f.binding.locationCityNameTv.text.toString())
        assertNull(toast())
        grantLocation()
        simulateFix(31.5700, 120.3000, "无锡")
        f.startLocation()
        waitUntil("fix") { f.binding.locationCityNameTv.text.toString() == "无锡" }
        assertEquals("定位成功!", toast())
    }

    @Test
    fun searchMatchesNameOrPinyinInPlaceOfTheList() {
        val b = withCities("1:无锡", "2:苏州", "3:南京").binding
        // Sets the text, idles so the filter runs, and returns what the search list shows.
        fun search(text: String) = b.searchCityEt.setText(text).let { idle(); texts(b.listviewSearchCity) }
        // Upper-case "SU" still finds 苏州, so pinyin matching ignores case.
        assertEquals(listOf("苏州"), search("SU"))
        assertEquals(View.GONE, b.listviewAllCity.visibility)
        assertEquals(listOf("南京"), search("京"))
        assertEquals(emptyList<String>(), search("xyz"))
        assertEquals(View.VISIBLE, b.listviewSearchCity.visibility)
        // Clearing the text must bring the full list back.
        search("")
        assertEquals(View.VISIBLE, b.listviewAllCity.visibility)
    }

    @Test
    fun pickedCityGoesBackToHomeWithItsWeather() {
        locate("无锡")
        home.binding.changeCityTv.performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // Each pick hosts a fresh picker from the same captured intent, so every pick starts with
        // 无锡 as the current city.
        fun pick(choose: CityListFragment.() -> View): Intent {
            val f = loaded(host<CityListFragment>(started.intent))
            f.choose().performClick()
            assertTrue(f.requireActivity().isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(f.requireActivity()).resultCode)
            return shadowOf(f.requireActivity()).resultIntent
        }
        assertEquals("南京", pick { binding.listviewAllCity.withText("南京").first() }.getStringExtra("intent_city_name"))
        assertEquals("无锡", pick { binding.searchCityEt.setText("wu"); idle(); binding.listviewSearchCity.getChildAt(0) }.getStringExtra("intent_city_name"))
        // 苏州 appears in the hot block and again under S; last() clicks the one under S.
        val data = pick { binding.listviewAllCity.withText("苏州").last() }
        // Hands the picked result to MainActivity as if the host had finished, which makes home
        // switch city and query its weather.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data)
        waitUntil("weather") { home.binding.weatherQingkuangTv.text.toString() == "晴转多云" }
        assertEquals("苏州", home.binding.headerTitle.text.toString())
        assertEquals("苏州", home.binding.cityNameLeftTv.text.toString())
    }
}
