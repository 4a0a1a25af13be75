/*
 * Shows a bus-line search screen. The user types a line name and pulls the list down to start the
 * search, which runs through the view model and reports back through the BusLineListener
 * callbacks. Results fill the main list. Tapping a result opens BusAmapFragment with request code
 * 1101, and a line returned from there is shown alone in a second list while the main list is
 * hidden. Both lists share one BusLineAdapter, which is created on first use and reattached to
 * whichever RecyclerView is being filled. onActivityCreated must set the listener and the refresh
 * layout before any search, since the callbacks end the pull through refreshLayout.
 */
package com.calviria.metro.module.busline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ui.ActivityHelper

import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.ahzy.base.util.IntentStarter
import com.calviria.metro.R
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianRes
import com.calviria.metro.databinding.FragmentBusLineBinding
import com.calviria.metro.module.amapbus.BusAmapFragment
import com.calviria.metro.module.base.MYBaseFragment

import click.OnItemClickListener

import refreshfooter.RefreshFooterView
import refreshheader.RefreshHeaderView

import toast.toastError

import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.indicator.IIndicator

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BusLineFragment : MYBaseFragment<FragmentBusLineBinding, BusLineViewModel>(), BusLineViewModel.BusLineListener {

    /**
     * The fragment's arguments go to the view model constructor, which reads city, position and
     * line from them and throws if city or position is absent.
     */
    override val viewModel: BusLineViewModel by viewModel { parametersOf(arguments) }
    private var adapter: BusLineAdapter? = null

    /**
     * Kept so the search callbacks and the empty-input check can end a pull; it stays null until
     * onActivityCreated runs.
     */
    private var refreshLayout: SmoothRefreshLayout? = null

    override fun isAdEnabled(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ActivityHelper.setup(requireActivity())
        // Registered before any search so that results and errors reach this fragment.
        viewModel.listener = this
        mViewBinding.run {
            page = this@BusLineFragment
            viewModel = this@BusLineFragment.viewModel
            lifecycleOwner = this@BusLineFragment

        }
        showInterstitialAd("interstitial_ad_bus_line") {}

        refreshLayout = mViewBinding.smoothRefresh
        val header = RefreshHeaderView<IIndicator>(context)
        refreshLayout?.setHeaderView(header)

        val footer = RefreshFooterView<IIndicator>(context)
        refreshLayout?.setFooterView(footer)
        refreshLayout?.setOnRefreshListener(object : SmoothRefreshLayout.OnRefreshListener {
            override fun onRefreshing() {
                searchBusLine()
            }

            // Load-more does nothing, so only a pull down starts a search.
            override fun onLoadingMore() {
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // 1101 is the request code set by the adapter's item click, so this branch handles a
            // line coming back from BusAmapFragment.
            if (requestCode == 1101) {
                if (data != null && data.extras != null) {

                    // If the extra is missing, an all-null LuXianBusRes is used instead, so the
                    // list still gets one row.
                    val busRes = data.getParcelableExtra<LuXianBusRes>(
                        "intent_out_rt_bus"
                    ) ?: LuXianBusRes(null, null, null, null, null)

                    val searchBusLineRv = mViewBinding.searchBusLineRv
                    val luXianBusRes = mutableListOf(busRes)

                    if (luXianBusRes.isNotEmpty()) {
                        mViewBinding.searchBusLineLl.visibility = View.VISIBLE
                        mViewBinding.recyclerView.visibility = View.GONE
                    } else {
                        mViewBinding.searchBusLineLl.visibility = View.GONE
                        mViewBinding.recyclerView.visibility = View.VISIBLE
                    }

                    updateBusLines(searchBusLineRv, luXianBusRes)
                }
            }
        }

    }

    /**
     * The adapter is built once, with the first view and list it is given. Later calls reuse it:
     * they replace dataList, attach it to the given view and submit the new list, so the two
     * RecyclerViews take turns holding the same adapter.
     */
    fun updateBusLines(view: RecyclerView, list: List<LuXianBusRes>) {
        if (adapter == null) {
            adapter = BusLineAdapter(this, view, list, viewModel)
        }
        adapter?.let {
            it.dataList = list
            view.adapter = it
            it.submitList(list)
        }
    }

    override fun onError(luXianRes: String) {
        toastError(luXianRes)
        // Ends a pull that started this search, as onBusLinesLoaded does.
        refreshLayout?.refreshComplete()
    }

    /**
     * Ends the pull first, then switches back from the returned-line list to the main list if the
     * main list is hidden.
     */
    override fun onBusLinesLoaded(luXianRes: LuXianRes) {
        refreshLayout?.refreshComplete()
        if (mViewBinding.recyclerView.visibility == View.GONE) {
            mViewBinding.recyclerView.visibility = View.VISIBLE
            mViewBinding.searchBusLineLl.visibility = View.GONE
        }
        val recyclerView = mViewBinding.recyclerView
        // returl_list is asserted non-null, so a reply without it throws here.
        updateBusLines(recyclerView, luXianRes.returl_list!!)
    }

    /**
     * Called by pull-to-refresh. Input that is empty after trimming shows an error toast and ends
     * the pull at once, because no callback will arrive to end it.
     */
    fun searchBusLine() {
        val inputContent = mViewBinding.inputContentEt.text.toString().trim()

        if (TextUtils.isEmpty(inputContent)) {
            toastError("请输入公交线路")
            refreshLayout?.refreshComplete()
            return
        }

        viewModel.searchBusLine(inputContent)

    }

    class BusLineAdapter(
        private val fragment: BusLineFragment,
        recyclerView: RecyclerView,
        val initialList: List<LuXianBusRes>?,
        private val viewModel: BusLineViewModel
    ) : CommonAdapter<LuXianBusRes>(
        6,
        508,
        ListHelper.getSimpleItemCallback(),
        null,
        null
    ) {

        /**
         * Replaced on each updateBusLines call, while initialList keeps only the list given at
         * construction.
         */
        var dataList: List<LuXianBusRes>? = null

        /**
         * Each click starts BusAmapFragment for a result with code 1101. It passes the tapped line
         * together with the view model's city and position, and onActivityResult reads the line
         * back under the same "intent_out_rt_bus" key.
         */
        override fun getOnItemClickListener(): OnItemClickListener<LuXianBusRes>? {

            return object : OnItemClickListener<LuXianBusRes>() {
                override fun onItemClick(itemView: View, view: View, item: LuXianBusRes) {
                    val intentStarter = IntentStarter(fragment)
                    intentStarter.requestCode = 1101
                    intentStarter.put("intent_out_rt_bus", item)
                    intentStarter.put("intent_city_list_params", viewModel.cityList)
                    intentStarter.put("intent_lu_xian_bus_lng", viewModel.latLng)
                    IntentStarter.start(intentStarter, BusAmapFragment::class.java)
                }
            }

        }

        override fun getLayoutId(): Int = R.layout.item_bus_line
    }
}
