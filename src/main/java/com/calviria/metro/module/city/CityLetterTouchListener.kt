package com.calviria.metro.module.city

import android.view.View
import com.calviria.metro.databinding.FragmentCityListBinding
import com.calviria.metro.widget.LetterSideBar

class CityLetterTouchListener(private val parentFragment: CityListFragment) :
    LetterSideBar.OnLetterTouchListener {
    override fun onLetterTouched(letter: String, selected: Boolean) {
        // Needs allCityAdapter to be built by loadCities first, or !! throws.
        var index = parentFragment.allCityAdapter!!.letterIndexes[letter.toString()]
        // A letter with no section becomes -1, which is passed to setSelection unchanged.
        if (index == null) {
            index = -1
        }
        val listviewAllCity = parentFragment.getBinding<FragmentCityListBinding>().listviewAllCity
        listviewAllCity.setSelection(index)
        // The overlay shows the letter only while selected is true and is hidden otherwise.
        if (selected) {
            parentFragment.getBinding<FragmentCityListBinding>().tvLetterOverlay.visibility = View.VISIBLE
            parentFragment.getBinding<FragmentCityListBinding>().tvLetterOverlay.text = letter
        } else {
            parentFragment.getBinding<FragmentCityListBinding>().tvLetterOverlay.visibility = View.GONE
        }
    }
}
