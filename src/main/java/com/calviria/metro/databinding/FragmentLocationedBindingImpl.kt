/*
 * Binds the located home screen layout to a HomeLocationedFragment page and a
 * HomeLocationedViewModel, tracking changed inputs as bits in a dirty mask. setPage, setViewModel,
 * LiveData change notices and invalidateAll set those bits under a lock. executeBindings takes and
 * clears the mask, then rebinds only the groups whose bits are set: three click listeners wrapping
 * the page, and the visibility of a view driven by the view model's isNeedShowRefresh LiveData.
 * The page listeners open the city list or bus line screens or restart location, while one
 * callback reloads nearby stations from the view model's current position.
 */
package com.calviria.metro.databinding

import adapter.ViewAdapters
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.CallbackClickListener
import com.ahzy.base.util.IntentStarter
import com.calviria.metro.R
import com.calviria.metro.module.busline.BusLineFragment
import com.calviria.metro.module.city.CityListFragment
import com.calviria.metro.module.home.HomeLocationedFragment
import com.calviria.metro.module.home.HomeLocationedViewModel
import toast.ToastUtils

/**
 * Slots 5 to 24 of the bindings array are found by id through sViewsWithIds, and slots 0 to 4 hold
 * the views with bound expressions. The 1 passed to the base class is the count of observed
 * fields, matching the single LiveData registration slot 0.
 */
class FragmentLocationedBindingImpl private constructor(
    component: androidx.databinding.DataBindingComponent?, view: View,
    bindings: Array<Any?>
) : FragmentLocationedBinding(component, view, 1
    , bindings[22] as android.widget.FrameLayout?
    , bindings[8] as android.widget.TextView?
    , bindings[2] as android.widget.TextView?
    , bindings[12] as android.widget.TextView?
    , bindings[0] as android.widget.LinearLayout?
    , bindings[13] as android.widget.TextView?
    , bindings[18] as android.widget.TextView?
    , bindings[1] as android.widget.TextView?
    , bindings[10] as android.widget.RelativeLayout?
    , bindings[20] as android.widget.TextView?
    , bindings[5] as android.widget.LinearLayout?
    , bindings[7] as android.widget.TextView?
    , bindings[9] as android.widget.LinearLayout?
    , bindings[6] as android.widget.TextView?
    , bindings[21] as androidx.appcompat.widget.AppCompatImageView?
    , bindings[24] as androidx.recyclerview.widget.RecyclerView?
    , bindings[17] as android.widget.TextView?
    , bindings[23] as me.dkzwm.widget.srl.SmoothRefreshLayout?
    , bindings[15] as android.widget.TextView?
    , bindings[14] as android.widget.TextView?
    , bindings[19] as android.widget.ImageView?
    , bindings[11] as android.widget.LinearLayout?
    , bindings[16] as android.widget.TextView?
), CallbackClickListener.Listener {

    /**
     * Walks the view tree once into a 25-slot array, sized to cover slot indices 0 through 24,
     * before the private constructor casts each slot.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 25, sIncludes, sViewsWithIds)
    )

    /**
     * Bit 0x1 marks an isNeedShowRefresh change, 0x2 the page, 0x4 the view model and 0x8 a full
     * invalidation. It starts with every bit set until init's invalidateAll replaces it with 0x8.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView3: android.widget.TextView
    private val mboundView4: android.widget.TextView
    /**
     * These cached listeners are created on first use and then only re-pointed through setValue on
     * later passes, so no new objects are allocated on each rebind.
     */
    private var mPageChangeCitysAndroidViewViewOnClickListener: com.calviria.metro.databinding.FragmentLocationedBindingImpl.OnClickListenerImpl? = null
    private var mPageOnClickHeaderLocationAndroidViewViewOnClickListener: com.calviria.metro.databinding.FragmentLocationedBindingImpl.OnClickListenerImpl1? = null
    private var mPageSearchNearBusLineAndroidViewViewOnClickListener: com.calviria.metro.databinding.FragmentLocationedBindingImpl.OnClickListenerImpl2? = null
    /**
     * Sends clicks to _internalCallbackOnClick. It is attached only on a pass that carries the 0x8
     * bit.
     */
    private val mCallback1: android.view.View.OnClickListener?

    init {
        // Clearing the tags that mapBindings used to find these views.
        this.changeCityTv.setTag(null)
        this.containFl.setTag(null)
        this.headerTitle.setTag(null)
        this.mboundView3 = bindings[3] as android.widget.TextView
        this.mboundView3.setTag(null)
        this.mboundView4 = bindings[4] as android.widget.TextView
        this.mboundView4.setTag(null)
        setRootTag(view)
        // listeners
        mCallback1 = CallbackClickListener(this)
        // invalidate all
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Because 0x8 is inside both the 0xa and 0xd masks, the next
            // pass rebinds every group.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any dirty bit remains.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Ids 4 and 6 select the page and the view model. Any other id returns false so the caller
     * knows this binding ignored it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (4 == variableId) {
            setPage(variable as com.calviria.metro.module.home.HomeLocationedFragment?)
        } else if (6 == variableId) {
            setViewModel(variable as com.calviria.metro.module.home.HomeLocationedViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setPage(Page: com.calviria.metro.module.home.HomeLocationedFragment?) {
        this.mPage = Page
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        // Sets bit 0x2, announces property 4 to observers of this binding, and schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    override fun setViewModel(ViewModel: com.calviria.metro.module.home.HomeLocationedViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        // Sets bit 0x4. The next pass re-reads isNeedShowRefresh from the new view model and moves
        // the LiveData registration to it.
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // Local field 0 is the slot that executeBindings registers the isNeedShowRefresh
                // LiveData under.
                return onChangeViewModelOIsNeedShowRefresh(`object` as MutableLiveData<Boolean>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelOIsNeedShowRefresh(ViewModelOIsNeedShowRefresh: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            // For a field id of 0, the handler sets bit 0x1 and returns true so the base class
            // schedules a rebind. Any other field id is ignored.
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // The mask is copied and zeroed in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val Page = this.mPage
        val ViewModel = this.mViewModel
        var pageChangeCitysAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var pageOnClickHeaderLocationAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var pageSearchNearBusLineAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var viewModelOIsNeedShowRefreshGet = false

        // Mask 0xa is page (0x2) or full (0x8). Example: after setPage alone the flags are 0x2, so
        // 0x2 and 0xa gives 0x2 and the listeners are rebuilt, while 0x2 and 0xd gives 0 and the
        // LiveData read is skipped. If the page is null, the listeners stay null and null is
        // handed to the click adapters.
        if ((dirtyFlags and 0xaL) != 0L && Page != null) {
            pageChangeCitysAndroidViewViewOnClickListener = ((mPageChangeCitysAndroidViewViewOnClickListener) ?: (OnClickListenerImpl().also { mPageChangeCitysAndroidViewViewOnClickListener = it })).setValue(Page)
            pageOnClickHeaderLocationAndroidViewViewOnClickListener = ((mPageOnClickHeaderLocationAndroidViewViewOnClickListener) ?: (OnClickListenerImpl1().also { mPageOnClickHeaderLocationAndroidViewViewOnClickListener = it })).setValue(Page)
            pageSearchNearBusLineAndroidViewViewOnClickListener = ((mPageSearchNearBusLineAndroidViewViewOnClickListener) ?: (OnClickListenerImpl2().also { mPageSearchNearBusLineAndroidViewViewOnClickListener = it })).setValue(Page)
        }

        if ((dirtyFlags and 0xdL) != 0L) {
            // read ViewModel.isNeedShowRefresh
            val viewModelOIsNeedShowRefresh: LiveData<Boolean>? = if (ViewModel != null) ViewModel.isNeedShowRefresh else null
            // Re-registering slot 0 moves observation to the current LiveData, or drops it when
            // the view model is null.
            updateLiveDataRegistration(0, viewModelOIsNeedShowRefresh)
            // A null LiveData or a null value unboxes to false.
            viewModelOIsNeedShowRefreshGet = ViewDataBinding.safeUnbox(viewModelOIsNeedShowRefresh?.value)
        }

        // batch finished
        if ((dirtyFlags and 0xaL) != 0L) {
            ViewAdapters.setClickListener(changeCityTv, (pageChangeCitysAndroidViewViewOnClickListener))
            ViewAdapters.setClickListener(headerTitle, (pageOnClickHeaderLocationAndroidViewViewOnClickListener))
            ViewAdapters.setClickListener(mboundView3, (pageSearchNearBusLineAndroidViewViewOnClickListener))
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            ViewAdapters.setVisible(mboundView4, viewModelOIsNeedShowRefreshGet)
        }
        // Mask 0x8 alone makes this fixed callback bind only on a full invalidation, since it does
        // not depend on any variable.
        if ((dirtyFlags and 0x8L) != 0L) {
            ViewAdapters.setClickListener(mboundView4, (mCallback1))
        }
    }
    // callback impls
    override fun _internalCallbackOnClick(sourceId: Int, view: android.view.View?) {
        // sourceId is not checked, because mCallback1 is the only callback this binding creates.
        // The click does nothing when the view model or its currentLatLng is null.
        val ViewModel = this.mViewModel
        if (ViewModel != null) {
            val viewModelCurrentLatLng = ViewModel.currentLatLng
            if (viewModelCurrentLatLng != null) {
                // reload the stations around the current position
                ViewModel.loadNearbyStations(viewModelCurrentLatLng)
            }
        }
    }
    /**
     * Holds the page that the last setValue gave it. setValue returns null for a null page, so
     * executeBindings only attaches an instance holding a page.
     */
    class OnClickListenerImpl1 : android.view.View.OnClickListener{
        private var value: com.calviria.metro.module.home.HomeLocationedFragment? = null
        fun setValue(value: com.calviria.metro.module.home.HomeLocationedFragment?) : OnClickListenerImpl1? {
            this.value = value
            return if (value == null) null else this
        }
        /**
         * Asks the page to start locating again when the header title is clicked.
         */
        override fun onClick(view: android.view.View) {
            value!!.startLocation()
        }
    }
    /**
     * A click first checks the page's header title text. If it is empty, a toast is shown.
     * Otherwise the page's currentCity and latLng are sent to BusLineFragment.
     */
    class OnClickListenerImpl2 : android.view.View.OnClickListener{
        private var value: com.calviria.metro.module.home.HomeLocationedFragment? = null
        fun setValue(value: com.calviria.metro.module.home.HomeLocationedFragment?) : OnClickListenerImpl2? {
            this.value = value
            return if (value == null) null else this
        }
        override fun onClick(view: android.view.View) {
            value!!.let {
                val headerTitleEmpty = TextUtils.isEmpty(it.binding.headerTitle.text.toString())
                if (headerTitleEmpty) {
                    ToastUtils.show(it, "当前城市信息为空")
                } else {
                    // Both values are asserted non-null once the title has text. An empty title is
                    // the only case that is guarded.
                    val city = it.currentCity!!
                    val lng = it.latLng!!
                    IntentStarter(it).apply {
                        // Request code 1101 differs from the 1102 used by the city list listener,
                        // so the two screen requests can be told apart.
                        requestCode = 1101
                        this.put("intent_lu_xian_bus_params", city)
                        this.put("intent_lu_xian_bus_lng", lng)
                        IntentStarter.start(this, BusLineFragment::class.java)
                    }
                }
            }
        }
    }
    /**
     * Follows the same empty-title guard as OnClickListenerImpl2, but sends only currentCity, to
     * CityListFragment.
     */
    class OnClickListenerImpl : android.view.View.OnClickListener{
        private var value: com.calviria.metro.module.home.HomeLocationedFragment? = null
        fun setValue(value: com.calviria.metro.module.home.HomeLocationedFragment?) : OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
        override fun onClick(view: android.view.View) {
            value!!.let {
                val headerTitleEmpty = TextUtils.isEmpty(it.binding.headerTitle.text.toString())
                if (headerTitleEmpty) {
                    ToastUtils.show(it, "当前城市信息为空")
                } else {
                    val city = it.currentCity!!
                    IntentStarter(it).apply {
                        // Request code 1102 differs from the bus line listener's 1101.
                        requestCode = 1102
                        this.put("intent_city_list_params", city)
                        IntentStarter.start(this, CityListFragment::class.java)
                    }
                }
            }
        }
    }
    companion object {
        // Included layouts
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps each view id to its slot in the bindings array, from 5 to 24, right after the five
         * bound slots 0 to 4.
         */
        private val sViewsWithIds = android.util.SparseIntArray()
        init {
            sViewsWithIds.put(R.id.ll_bus_exchange_log, 5)
            sViewsWithIds.put(R.id.ll_histories_list, 6)
            sViewsWithIds.put(R.id.ll_metro_open_city_log, 7)
            sViewsWithIds.put(R.id.bottomLocationActv, 8)
            sViewsWithIds.put(R.id.ll_nearby_station_list, 9)
            sViewsWithIds.put(R.id.nearby_station_rv, 10)
            sViewsWithIds.put(R.id.ll_quick_travel, 11)
            sViewsWithIds.put(R.id.line_units, 12)
            sViewsWithIds.put(R.id.linehead, 13)
            sViewsWithIds.put(R.id.linehead_history, 14)
            sViewsWithIds.put(R.id.linehead_history_logo, 15)
            sViewsWithIds.put(R.id.linehead_info_credits, 16)
            sViewsWithIds.put(R.id.linehead_interchanges, 17)
            sViewsWithIds.put(R.id.linehead_travel_time, 18)
            sViewsWithIds.put(R.id.linehead_welcome, 19)
            sViewsWithIds.put(R.id.location_error_tv, 20)
            sViewsWithIds.put(R.id.nearby_station_title, 21)
            sViewsWithIds.put(R.id.more_small_logo, 22)
            sViewsWithIds.put(R.id.nearby_station_refresh, 23)
            sViewsWithIds.put(R.id.recently_routines_head_log, 24)
        }
    }
}
