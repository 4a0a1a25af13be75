/*
 * Shows the home screen for a located user: live weather in the header, and a list of nearby
 * stations, each with a grid of the bus lines that stop there. Startup, pull-to-refresh and the
 * location-retry clicks all go through initBinding, which registers the fragment as the view
 * model's city-list callback, shows an ad and starts a new location fix. The location listener
 * stores the fix in latLng. When the view model reports loaded cities, onCitiesLoaded matches the
 * header's city name, records currentCity and asks for stations near latLng. Each station row
 * binds its lines through setupNearbyBuses into a NearBusNameAdapter, while weather arrives
 * asynchronously in onWeatherResult after queryWeather.
 */
package com.calviria.metro.module.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.BaseAdapter
import com.ahzy.base.arch.list.adapter.BaseViewHolder
import com.ahzy.permission.requestPermission
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.calviria.metro.R
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearList
import com.calviria.metro.databinding.FragmentLocationedBinding
import com.calviria.metro.databinding.ItemNearbyBusBinding
import com.calviria.metro.databinding.ItemNearbyBusStationNameBinding
import com.calviria.metro.module.base.MYBaseFragment
import com.calviria.metro.module.home.HomeLocationedViewModel.CityListCallback
import location.LocationHelper
import refreshfooter.RefreshFooterView
import refreshheader.RefreshHeaderView
import statusbar.StatusBarUtil
import toast.ToastUtils
import weather.WeatherCallback
import weather.WeatherRequest
import weather.WeatherRequest.OnWeatherResultListener
import weatherresult.WeatherResult
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.indicator.IIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the view model's CityListCallback, the weather request's result listener and the click
 * handler for the two location views, so all these callbacks land on this one instance.
 */
class HomeLocationedFragment : MYBaseFragment<FragmentLocationedBinding, HomeLocationedViewModel>(),
    CityListCallback, OnWeatherResultListener, View.OnClickListener {

    /**
     * Resolved lazily through Koin; viewModel re-exposes the same instance to the base class.
     */
    private val homeViewModel: HomeLocationedViewModel by viewModel()
    override val viewModel: HomeLocationedViewModel get() = homeViewModel

    override fun usesStatusBar(): Boolean = false

    /**
     * Replaced on every startLocation call; onStop detaches the listener only from the helper held
     * here at that moment.
     */
    private var locationHelper: LocationHelper? = null

    var busAdapter: MyBaseAdapter? = null
    /**
     * Overwritten by each setupNearbyBuses call, so it refers to the adapter of whichever station
     * row was bound last.
     */
    private var busNameAdapter: NearBusNameAdapter? = null
    /**
     * Not created in this class; setupNearbyBuses only dismisses it if other code has set it.
     */
    var progressDialog: ProgressDialog? = null

    private var smoothRefreshLayout: SmoothRefreshLayout? = null
    /**
     * Starts as a placeholder rather than null so that currentCity!! in setupNearbyBuses holds
     * before any city has matched; onCitiesLoaded only ever replaces it with a non-null value.
     */
    var currentCity: CityList? = CityList("null", null)
    /**
     * One listener instance is kept so that startLocation registers, and onStop unregisters, the
     * same object.
     */
    private val locationListener = com.calviria.metro.module.home.HomeLocationedLocationListener(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setStatusBarDarkMode(requireActivity())
        StatusBarUtil.setStatusBarColor(activity)
        initBinding()

        binding.locationErrorTv.setOnClickListener(this)
        binding.bottomLocationActv.setOnClickListener(this)
        // Each new station list reruns the recycler setup and rewrites the count label; for
        // example, 4 stations give "共4个站台".
        homeViewModel.nearStations.observe(viewLifecycleOwner) {
            RecyclerSetupLambda(this)(it)
            binding.nearbyBusNumTv.text = "共" + it.size + "个站台"
        }
        homeViewModel.toastMessage.observe(viewLifecycleOwner) {
            it?.let {
                ToastUtils.showFragmentToast(this, it)
            }
        }
        // 初始化下拉刷新控件 SmoothRefreshLayout
        smoothRefreshLayout = binding.smoothRefresh
        val mRefreshHeaderView = RefreshHeaderView<IIndicator>(context)
        smoothRefreshLayout?.headerView = mRefreshHeaderView
        val footerView = RefreshFooterView<IIndicator>(context)
        smoothRefreshLayout?.footerView = footerView
        smoothRefreshLayout?.setOnRefreshListener(object : SmoothRefreshLayout.OnRefreshListener {
            // Refresh does not wait for data: the header is closed at once, and initBinding then
            // rebinds the layout and starts a new location fix.
            override fun onRefreshing() {
                ToastUtils.showFragmentToast(this@HomeLocationedFragment, "更新附近公交内容..")
                smoothRefreshLayout?.refreshComplete()
                initBinding()
            }

            // Load-more fetches nothing; it only shows a toast and closes the footer.
            override fun onLoadingMore() {
                ToastUtils.showFragmentToast(this@HomeLocationedFragment, "刷新完成！")
                smoothRefreshLayout?.refreshComplete()
            }

        })

    }

    /**
     * Kept from the last queryWeather call; each call replaces it.
     */
    private var cityRequest: WeatherCallback? = null
    /**
     * Starts a live-weather search for the given area name, with this fragment set as the result
     * listener before execute is called.
     */
    fun queryWeather(area: String?) {
        cityRequest = WeatherCallback(area, WeatherCallback.TYPE_LIVE)
        //异步天气搜索
        WeatherRequest(context).apply {
            setOnWeatherResultListener(this@HomeLocationedFragment)
            setCallback(cityRequest)
        }.execute()
    }

    override fun onWeatherResult(result: WeatherResult?, code: Int) {
        // 1000 is the success code. Any other code is a failed search and shows the no-result
        // toast.
        if (code == WeatherRequest.CODE_SUCCESS) {
            if (result != null) {
                result.liveResult?.let {
                    binding.run {
                        // reportTime is parsed with the full pattern and printed again without the
                        // year and seconds, followed by "更新". A reportTime that does not fit the
                        // pattern is rethrown as an unchecked exception, which nothing here
                        // catches.
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val format1: DateFormat = SimpleDateFormat("MM-dd HH:mm")
                        val date: Date? = try {
                            format.parse(it.reportTime)
                        } catch (e: ParseException) {
                            throw RuntimeException(e)
                        }
                        currentCityTimeTv.text = format1.format(date) + "更新"
                        weatherQingkuangTv.text = it.weather;//实时天气
                        tempetureTv.text = "${it.temperature}°C"
                        fengxiangTv.text = "风向${it.windDirection}风${it.windPower}级"
                        siduTv.text = "湿度/${it.humidity}%"
                        // Branches are tested in order and the first substring match wins, so
                        // "雷阵雨" must stay ahead of "雨", and "晴转多云" and "多云晴转" ahead of "多云".
                        when {
                            it.weather.contains("雷阵雨") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_thunder)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_thunder)
                            }
                            it.weather.contains("阴") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_overcast)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_overcast)
                            }
                            it.weather.contains("雪") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_snow)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_snow)
                            }
                            it.weather.contains("晴转多云") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_cloudy)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_cloudy)
                            }
                            it.weather.contains("多云晴转") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_sunny)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_sunny)
                            }
                            it.weather.contains("多云") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_cloudy)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_cloudy)
                            }
                            it.weather.contains("雨") ->{
                                headerWeatherBg.setBackgroundResource(R.mipmap.weather_bg_rain)
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_rain)
                            }
                            else->{
                                weatherIconQmui.setImageResource(R.mipmap.weather_icon_sunny)
                            }
                        }
                    }
                } ?: let {
                    ToastUtils.showFragmentToast(this, "无法查询到结果")
                }
            } else {
                ToastUtils.showFragmentToast(this, "无法查询到结果")
            }
        } else {
            // For a failed code, the toast goes through the activity, and it is skipped when the
            // fragment is detached.
            activity?.let {
                ToastUtils.showToast(it, "无法查询到结果")
            }
        }
    }
    /**
     * Runs at startup, on pull-to-refresh and in the location views' permission callback. Each
     * call rebinds the layout, shows the home interstitial ad and begins a new location fix, so
     * the ad request repeats on every refresh.
     */
    private fun initBinding() {
        homeViewModel.run {
            cityListCallback = this@HomeLocationedFragment
        }
        binding.run {
            page = this@HomeLocationedFragment
            viewModel = this@HomeLocationedFragment.homeViewModel
            lifecycleOwner = this@HomeLocationedFragment
        }
        showAd("interstitial_ad_home") {}
        startLocation()
    }
    /**
     * Creates a new helper on the main looper each time without touching the previous one; the !!
     * cannot fail because the field was assigned on the line before.
     */
    fun startLocation(){
        //高德地图定位
        locationHelper = LocationHelper(Looper.getMainLooper(), context)
        locationHelper!!.client?.setLocationListener(locationListener)
        locationHelper!!.start()
    }
    /**
     * Builds a new NearBusNameAdapter for one station's lines and attaches it to the grid;
     * collaspLineRecyclerView is only handed on to the adapter. With showAll false and 8 lines,
     * the first 5 are submitted, filling one row of the 5-column grid; with 3 lines, all 3 are
     * submitted either way. An empty list submits nothing, so the adapter stays empty.
     */
    fun setupNearbyBuses(
        collaspLineRecyclerView: RecyclerView,
        collaspRecycleView: RecyclerView,
        busList: List<String>,
        currentStationName: String,
        showAll: Boolean
    ){
        //站台经过的线路，未展开时只显示前5条
        collaspRecycleView.layoutManager = GridLayoutManager(context, 5)
        busNameAdapter = NearBusNameAdapter(
            collaspLineRecyclerView,
            collaspRecycleView,
            busList,
            currentStationName,
            showAll,
            homeViewModel,
            currentCity!!,
            this
        )
        val buspartList = mutableListOf<String>()
        if (busList.size > 0) {
            if (busList.size > 5) {
                buspartList.add(busList[0])
                buspartList.add(busList[1])
                buspartList.add(busList[2])
                buspartList.add(busList[3])
                buspartList.add(busList[4])
            } else {
                buspartList.addAll(busList)
            }
            if (showAll) {
                busNameAdapter?.submitList(busList)
            } else {
                busNameAdapter?.submitList(buspartList)
            }
        }
        collaspRecycleView.adapter = busNameAdapter
        // Any pending progress dialog is closed once the grid has an adapter, even when no lines
        // were submitted.
        progressDialog?.dismiss()
    }

    /**
     * A nested rather than inner class, so it reaches the fragment only through the reference
     * passed in.
     */
    class HomeLocationedLocationListener(private val fragment: HomeLocationedFragment):
        AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            if(location==null){
                ToastUtils.showFragmentToast(fragment,"无法获取定位信息")
            } else {
                // An errorCode of 0 is a clean fix: only latLng is stored, and both panels stay as
                // they are.
                if (location.errorCode==0){
                    location.apply {
                        fragment.latLng = LatLng(latitude,longitude)
                    }
                }else{
                    // With an error code, the fix is still used unless either coordinate is
                    // exactly 0.0. In that case it is stored and the error panel replaces the
                    // success panel. When a coordinate is 0.0, only a toast appears and latLng
                    // keeps its earlier value.
                    if(location.latitude==0.0||location.longitude==0.0){
                        Toast.makeText(fragment.context, "定位失败，请稍后重新试试", Toast.LENGTH_SHORT).show()
                    }else{
                        location.apply {
                            fragment.latLng = LatLng(latitude,longitude)
                        }
                        fragment.run {
                            binding.locationErrorLinear.visibility = View.VISIBLE
                            binding.locationSuccessLinear.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * Written only by the location listener. onCitiesLoaded needs it set beforehand, because its
     * !! throws otherwise, while NearBusNameAdapter reads it as nullable.
     */
    var latLng:LatLng? = null

    /**
     * Matches against the header title, which onActivityResult overwrites when a city name comes
     * back. An empty title stops with a toast and no station query, and a null list throws at
     * citys!!. The loop does not break, so with duplicate names the last match is kept.
     */
    override fun onCitiesLoaded(citys: List<CityList>?) {
        val currentCityName = binding.headerTitle.text.toString()
        if (currentCityName != ""){
            // The city name is matched exactly against the header title. If nothing matches,
            // cityList and currentCity keep their previous values (currentCity the placeholder
            // before any match).
            for (i in 0 until citys!!.size){
                if (currentCityName==citys[i].city){
                    //匹配到当前城市
                    homeViewModel.cityList.value = citys[i]
                }
            }
            currentCity = homeViewModel.cityList.value ?: currentCity
            homeViewModel.loadNearbyStations(latLng!!)
        }else{
            ToastUtils.showFragmentToast(this, "定位城市为空！")
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaches the listener from the current helper's client; the !! relies on startLocation
        // having already run through onActivityCreated.
        locationHelper!!.client?.unRegisterLocationListener(locationListener)
    }
    /**
     * Left empty, so this callback has no effect on the screen.
     */
    override fun onLocationEmpty() { }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1102 that has extras is handled. A returned city name
        // replaces both title views and starts a weather search for it. Without the name, only a
        // different interstitial ad is shown.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1102 && data != null && data.extras != null) {
                if(data.hasExtra("intent_city_name")) {
                    val cityName = data.getStringExtra("intent_city_name")
                    //选择切换城市
                    binding.headerTitle.text = cityName
                    binding.cityNameLeftTv.text = cityName
                    cityName?.let { queryWeather(it) }
                    showAd("interstitial_ad_city_item_tab") {
                    }
                }else{
                    showAd("interstitial_ad_city_back_tab") {
                    }
                }
            }
        }
    }
    companion object{
        const val DEFAULT_INDEX:Int = 0
    }

    /**
     * Binds one station row per position. Stations are read from the list passed to the
     * constructor, not from the list submitted to the base adapter, so positions index the
     * constructor list. Every row shows the total station count.
     */
    class MyBaseAdapter(
        val context: Context ,
        val homeFragment: HomeLocationedFragment,
        private val nearbyStations: List<PtnearList>?
    ) : BaseAdapter<PtnearList,ItemNearbyBusBinding>(
        6,
        diffCallback = ListHelper.getSimpleItemCallback()
    ) {
        override fun getResId(): Int {
            return R.layout.item_nearby_bus
        }
        override fun onBindViewHolder(
            holder: BaseViewHolder<ItemNearbyBusBinding>,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            // A position past the end of the constructor list throws here, and so does a null
            // list, through the !!.
            val nearStation = nearbyStations!![position] ?: kotlin.run{ return }
            val binding = holder.binding
            binding.totalBusTv.text = "共" + nearbyStations.size + "个站台"
            // When the station has lines, setupNearbyBuses replaces this manager with another
            // 5-column grid.
            binding.collaspBusNum.layoutManager = GridLayoutManager(context, 5)
            binding.nearbyBusCollasp.layoutManager = LinearLayoutManager(context)
            nearStation.buslist?.let {
                // Rows are always bound collapsed (showAll false), and a station whose buslist is
                // null gets no line grid.
                homeFragment.setupNearbyBuses(binding.nearbyBusCollasp,binding.collaspBusNum, it,nearStation.title.toString(),false)}
            binding.collaspTv.setOnClickListener(
                BusCollapseClickListener(
                    holder,
                    this,
                    nearStation
                )
            )
        }
    }

    /**
     * Each instance serves one station. lineName is taken from busList by position, which agrees
     * with the submitted list because the truncated list is always a prefix of busList.
     */
    class NearBusNameAdapter(
        val collaspLineRecyclerView: RecyclerView,
        collaspRecycleView: RecyclerView,
        private val busList: List<String>,
        val currentStationName: String,
        private val showAll: Boolean,
        val mViewModel: HomeLocationedViewModel,
        val cityModel: CityList,
        val homeLocationedFragment: HomeLocationedFragment
    ) : BaseAdapter<String, ItemNearbyBusStationNameBinding>(
        6,
        diffCallback = ListHelper.getSimpleItemCallback()
    ) {
        private val lineInfoList: ArrayList<String>? = ArrayList()

        override fun getResId(): Int {
            return R.layout.item_nearby_bus_station_name
        }

        @SuppressLint("SuspiciousIndentation")
        override fun onBindViewHolder(
            holder: BaseViewHolder<ItemNearbyBusStationNameBinding>,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            val lineName = busList[position]
            holder.binding.busStationName.text = lineName
            var stations = ArrayList<String>()
            var currentIndex: Int? = 0
            var stopCount: Int? = 0
            var arriveMinutes: Int? = 0
            // 随机的到站距离，范围 1~3
            var distance = Random().nextDouble() * 2 + 1
            var latitude: Double? = 0.0
            var longitude: Double? = 0.0
            var lineStations = ArrayList<String>()
            // viewModelScope dispatches on Dispatchers.Main.immediate, and this block has no
            // suspension point. When bound on the main thread, it therefore runs to completion
            // before processBuses below. The values it sets stay in these locals.
            mViewModel.viewModelScope.launch {
                // 按距离估算线路到达当前站的信息
                val minutes = (distance * 3).toInt()
                stations.add(lineName)
                currentIndex = stations.indexOf(lineName)
                lineStations.add(currentStationName)
                stopCount = lineStations.size
                arriveMinutes = minutes
                latitude = homeLocationedFragment.latLng?.latitude
                longitude = homeLocationedFragment.latLng?.longitude
            }
            // processBuses receives the line name, the same random distance in a box, and seven
            // new empty reference boxes.
            processBuses(lineName, Ref.DoubleRef().apply { element = distance }, Ref.ObjectRef(), Ref.ObjectRef(),
                Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef())
        }
    }

    /**
     * Both location views run the same flow: the trailing callback of requestPermission shows the
     * success panel, hides the error panel and reruns initBinding, while the first callback does
     * nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.location_error_tv ->{
                requestPermission({}) {
                    binding.locationSuccessLinear.visibility = View.VISIBLE
                    binding.locationErrorLinear.visibility = View.GONE
                    initBinding()
                }
            }
            R.id.bottomLocationActv -> requestPermission({}) {
                binding.locationSuccessLinear.visibility = View.VISIBLE
                binding.locationErrorLinear.visibility = View.GONE
                initBinding()
            }
        }
    }

}
