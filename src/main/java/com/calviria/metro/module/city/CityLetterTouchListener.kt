/*
 * Moves the all-city list to the first row of a touched side-bar letter, using the adapter's
 * letterIndexes map. While the finger stays down, it also shows that letter in an overlay.
 */
package com.calviria.metro.module.city

import android.view.View
import com.calviria.metro.widget.LetterSideBar

class CityLetterTouchListener(private val parentFragment: CityListFragment) :
    LetterSideBar.OnLetterTouchListener {
    override fun onLetterTouched(letter: String, selected: Boolean) {
        var index = parentFragment.allCityAdapter!!.letterIndexes[letter.toString()]
        // A letter with no entry in the map falls back to -1 before it is passed to setSelection.
        if (index == null) {
            index = -1
        }
        val listviewAllCity = parentFragment.binding.listviewAllCity
        listviewAllCity.setSelection(index)
        // The overlay is visible only while selected is true, so it hides again once the bar
        // reports the touch as released.
        if (selected) {
            parentFragment.binding.tvLetterOverlay.visibility = View.VISIBLE
            parentFragment.binding.tvLetterOverlay.text = letter
        } else {
            parentFragment.binding.tvLetterOverlay.visibility = View.GONE
        }
    }
}
