/*
 * A city picker screen that reads cities from the Room database, gives each one a pinyin key,
 * sorts them and binds a sectioned list, a side letter bar and a search list. loadCities is the
 * single build path, run once on creation and again on each pull-to-refresh, and it rebuilds
 * allCities in place. Typed text filters allCities into searchResults, which CitySearchAdapter
 * shares. Location starts in onStart and its listener is removed in onStop, and choosing a city
 * returns the name to the activity.
 */
package com.calviria.metro.module.city

import adapter.CityListAdapter
import adapter.CitySearchAdapter
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.ahzy.base.arch.BaseViewModel
import com.calviria.metro.data.db.CityListDataBase
import com.calviria.metro.data.net.response.rtbus.city.CityResult
import com.calviria.metro.databinding.FragmentCityListBinding
import com.calviria.metro.module.base.MYBaseFragment
import refreshfooter.RefreshFooterView
import refreshheader.RefreshHeaderView
import java.util.Collections
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import kotlinx.coroutines.launch
import logging.util.Logger
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.indicator.IIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import statusbar.StatusBarUtil
import toast.ToastUtils
import location.LocationHelper
import util.PinyinUtils

class CityListFragment : MYBaseFragment<FragmentCityListBinding, BaseViewModel>(), CityListAdapter.OnCityClickListener,
    CitySearchAdapter.OnSearchCityClickListener {
    private val cityListViewModel by viewModel<CityListViewModel>()
    var locationHelper: LocationHelper? = null
    var allCityAdapter: CityListAdapter? = null
    var searchAdapter: CitySearchAdapter? = null
    var smoothRefreshLayout: SmoothRefreshLayout? = null
    /**
     * Both lists are cleared and refilled rather than reassigned, because the adapters hold these
     * same instances.
     */
    val searchResults = ArrayList<CityResult>()
    val allCities = ArrayList<CityResult>()
    /**
     * A single instance is kept so that onStop removes exactly the listener that startLocation
     * registered.
     */
    private val locationListener = CityLocationListener(this)

    override fun onCitySelected(str: String?) {
        str?.let { ToastUtils.show(this, it) }
        val bundle = Bundle()
        bundle.putString("intent_city_name", str)
        // The name is returned under "intent_city_name" with RESULT_OK and the activity finishes;
        // a missing or finishing activity only gets a log line.
        activity?.takeUnless { it.isFinishing }?.also {
            val intent = Intent()
            intent.putExtras(bundle)
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        } ?: Logger.log("IntentUtils activity is null or is finishing")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTranslucent(requireActivity())
        StatusBarUtil.setLightMode(activity)
        binding.setPage(this)
        binding.viewModel = cityListViewModel
        binding.lifecycleOwner = this
        loadCities()
        // smoothRefreshLayout is assigned after loadCities is launched, so a first load that runs
        // straight through sees null and its refreshComplete safe call does nothing.
        smoothRefreshLayout = binding.smoothRefresh
        smoothRefreshLayout?.headerView = RefreshHeaderView<IIndicator>(context)
        smoothRefreshLayout?.footerView = RefreshFooterView<IIndicator>(context)
        smoothRefreshLayout?.setOnRefreshListener(CityRefreshListener(this))
        binding.searchCityEt.doAfterTextChanged { searchCities(it.toString().trim()) }
    }

    /**
     * Cities whose name or pinyin holds the text replace the full list while there is text.
     */
    fun searchCities(text: String) {
        searchResults.clear()
        if (text.isNotEmpty()) {
            // The id -1 header row is excluded. Names match case-sensitively and pinyin matches
            // the lowercased text, so "Bei" finds pinyin "beijing".
            allCities.filterTo(searchResults) { it.id != -1 && (it.name!!.contains(text) || it.pinyin!!.contains(text.lowercase())) }
        }
        binding.listviewSearchCity.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        binding.listviewAllCity.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
        searchAdapter?.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
        // onStart always runs before onStop, so locationHelper is already set here.
        locationHelper!!.client?.unRegisterLocationListener(locationListener)
    }

    fun startLocation() {
        locationHelper = LocationHelper(Looper.getMainLooper(), context)
        locationHelper!!.client?.setLocationListener(locationListener)
        locationHelper!!.start()
    }

    override fun onStart() {
        super.onStart()
        startLocation()
    }

    override val hasToolbar: Boolean
        get() = false
    override val viewModel: BaseViewModel
        get() = cityListViewModel

    internal fun loadCities() {
        cityListViewModel.viewModelScope.launch {
            // Lazily create the shared database instance
            if (CityListDataBase.instance == null) {
                synchronized(CityListDataBase::class.java) {
                    if (CityListDataBase.instance == null) {
                        CityListDataBase.instance = Room.databaseBuilder(
                            KoinJavaComponent.inject<Application>(Application::class.java).value,
                            CityListDataBase::class.java,
                            "database_city_list"
                        ).allowMainThreadQueries().build()
                    }
                }
            }
            val cityEntities = CityListDataBase.instance!!.cityDao().getAll()
            // This ends the spinner when CityRefreshListener triggers the reload.
            smoothRefreshLayout?.refreshComplete()
            // The HashSet drops duplicates as CityResult equality defines them; the order it loses
            // is restored by the sort below.
            val set = HashSet<CityResult>()
            if (cityEntities != null) {
                for (city in cityEntities.toList()) {
                    // The full-width space is removed from the name, and a cityid that is not
                    // numeric makes parseInt throw.
                    val simpleName = city.city!!.replace("　", "")
                    val cityId = Integer.parseInt(city.cityid!!)
                    // Convert the city name to pinyin, keeping non-Chinese characters as they are
                    val buffer = PinyinUtils.buffer
                    buffer.setLength(0)
                    val chars = simpleName.toCharArray()
                    val format = HanyuPinyinOutputFormat()
                    format.caseType = HanyuPinyinCaseType.LOWERCASE
                    format.toneType = HanyuPinyinToneType.WITHOUT_TONE
                    for (ch in chars) {
                        // Characters above U+0080 take their first toneless lowercase reading, so
                        // "北京" becomes "beijing". A character with no reading throws, the throw is
                        // caught and the character is left out, and ASCII is copied as it is.
                        if (ch > '\u0080') {
                            try {
                                buffer.append(PinyinHelper.toHanyuPinyinStringArray(ch, format)[0])
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            buffer.append(ch)
                        }
                    }
                    set.add(CityResult(cityId, simpleName, buffer.toString()))
                }
            }
            val list = allCities
            list.clear()
            list.addAll(set)
            // PinyinComparator throws on a null pinyin, so every entry must have one.
            Collections.sort(list, PinyinComparator())
            allCityAdapter = CityListAdapter(context).apply {
                cities = list
                inflater = LayoutInflater.from(context)
                // The header row is inserted after the sort so that it stays at DEFAULT_INDEX, and
                // its id -1 lets searchCities skip it.
                list.add(DEFAULT_INDEX, CityResult(-1, "热门", "0"))
                val length = list.size
                letterIndexes = HashMap<String?, Int?>()
                sections = arrayOfNulls(length)
                // A section starts wherever the first letter differs from the row before. If rows
                // 1 to 3 give A, A, B, then letterIndexes gets A→1 and B→3, and sections gets
                // entries only at 1 and 3.
                for (index in 0 until length) {
                    val letter = PinyinUtils.getFirstLetter(list[index].pinyin)
                    val previousLetter = if (index >= 1) PinyinUtils.getFirstLetter(list[index - 1].pinyin) else ""
                    if (!TextUtils.equals(letter, previousLetter)) {
                        letterIndexes[letter] = index
                        sections[index] = letter
                    }
                    if (list[index].isHot) {
                        hotCities.add(list[index])
                    }
                }
            }
            allCityAdapter?.notifyDataSetChanged()
            val sideLetterBar = binding.sideLetterBar
            // The letter bar is wired only now, because CityLetterTouchListener dereferences
            // allCityAdapter with !!.
            sideLetterBar.setOnLetterTouchListener(CityLetterTouchListener(this@CityListFragment))
            val listviewAllCity = binding.listviewAllCity
            listviewAllCity.setAdapter(allCityAdapter)
            allCityAdapter?.listener = this@CityListFragment
            // The adapter receives searchResults itself, so searchCities only has to call
            // notifyDataSetChanged.
            searchAdapter = CitySearchAdapter(context, searchResults).also {
                it.listener = this@CityListFragment
            }
            val listviewSearchCity = binding.listviewSearchCity
            listviewSearchCity.setAdapter(searchAdapter)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
