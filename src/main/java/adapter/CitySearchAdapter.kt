/*
 * Lists search results in a ListView from the list passed at construction. Each row shows one city
 * name, and a tap anywhere on the row hands that name to the listener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calviria.metro.R
import com.calviria.metro.data.net.response.rtbus.city.CityResult

/** The cities matching the search box; shows whatever the list handed in holds at the time. */
class CitySearchAdapter(private val context: Context?, private val results: List<CityResult>) : BaseAdapter() {

    var listener: OnSearchCityClickListener? = null

    interface OnSearchCityClickListener {
        fun onCitySelected(str: String?)
    }

    override fun getCount(): Int = results.size

    override fun getItem(position: Int): CityResult = results[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // There is only one view type, so any recycled view has city_name_tv.
        val view = convertView
            ?: LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_city_search, parent, false)
        val city = results[position]
        val nameTv = view.findViewById<TextView>(R.id.city_name_tv)
        nameTv.text = city.name
        // The handler is replaced on each bind, so a reused row reports its current city.
        view.setOnClickListener { listener?.onCitySelected(city.name) }
        return view
    }
}
