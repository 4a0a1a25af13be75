/*
 * Feeds a ListView with two row types: position 0 is a grid of tappable hot-city labels, and every
 * later position is one city row with an optional letter header. The owner fills cities, sections,
 * hotCities and listener, then refreshes the list, and getView reads those fields on every call. A
 * tap in either row type ends in the same listener call with the city's name.
 */
package adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.calviria.metro.R
import com.calviria.metro.data.net.response.rtbus.city.CityResult

/**
 * All cities, sorted by pinyin: row 0 is the 热门 row with the hot cities as buttons, every other row
 * a city under its section letter (shown where a new letter starts). The fragment fills the fields.
 */
class CityListAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * getCount counts every entry, including index 0, which the hot row takes. So the city at
     * index 0 is never drawn as a city row.
     */
    var cities: List<CityResult> = emptyList()
    var inflater: LayoutInflater? = null
    var letterIndexes: HashMap<String?, Int?> = HashMap()
    /**
     * Indexed by list position: a non-null entry shows that letter above the row, and null hides
     * the header.
     */
    var sections: Array<String?> = arrayOf()
    val hotCities = ArrayList<CityResult>()
    var listener: OnCityClickListener? = null

    interface OnCityClickListener {
        fun onCitySelected(str: String?)
    }

    override fun getCount(): Int = cities.size

    override fun getItem(position: Int): CityResult = cities[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Two view types make the ListView recycle a hot-row view only into the hot row and a city
     * view only into city rows. That way each branch's convertView has the ids it looks up.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (position == HOT_ROW) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // An inflater set from outside wins; otherwise one is made from the given context, or from
        // the parent's when that is null.
        val layoutInflater = inflater ?: LayoutInflater.from(context ?: parent.context)
        return if (position == HOT_ROW) {
            hotRow(convertView ?: layoutInflater.inflate(R.layout.item_city_hot, parent, false))
        } else {
            cityRow(position, convertView ?: layoutInflater.inflate(R.layout.item_city_list, parent, false))
        }
    }

    private fun hotRow(view: View): View {
        val container = view.findViewById<LinearLayout>(R.id.hot_city_container)
        // A recycled hot row still holds the buttons from its last bind, and clearing first keeps
        // them from doubling.
        container.removeAllViews()
        var row: LinearLayout? = null
        for ((i, city) in hotCities.withIndex()) {
            // Every fourth city starts a new horizontal row, so six hot cities give a row of four
            // and a row of two, each cell a quarter wide. The first city always opens a row, so
            // row is set before addView.
            if (i % PER_ROW == 0) {
                row = LinearLayout(view.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // A short last row keeps the cell width of the full ones.
                    weightSum = PER_ROW.toFloat()
                }
                container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Eight dp in pixels, for example 16 at density 2.0.
            val padding = (8 * view.resources.displayMetrics.density).toInt()
            val button = TextView(view.context).apply {
                text = city.name
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener?.onCitySelected(city.name) }
            }
            row!!.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return view
    }

    private fun cityRow(position: Int, view: View): View {
        val city = cities[position]
        val letterTv = view.findViewById<TextView>(R.id.city_letter_tv)
        // A sections array shorter than the list reads as null here instead of throwing.
        val section = sections.getOrNull(position)
        if (section != null) {
            letterTv.visibility = View.VISIBLE
            letterTv.text = section
        } else {
            letterTv.visibility = View.GONE
        }
        val nameTv = view.findViewById<TextView>(R.id.city_name_tv)
        nameTv.text = city.name
        // The handler is set on every bind, so a recycled view reports the city it now shows.
        nameTv.setOnClickListener { listener?.onCitySelected(city.name) }
        return view
    }

    companion object {
        private const val HOT_ROW = 0
        private const val PER_ROW = 4
    }
}
