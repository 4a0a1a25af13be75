/*
 * Collects extras through chained put calls; start then sends them, along with the fragment class
 * name, to FragmentHostActivity.
 */
package com.ahzy.base.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Opens a fragment class in FragmentHostActivity with the collected extras as its arguments,
 * started for a result so the caller's onActivityResult sees what the fragment hands back.
 */
class IntentStarter(private val fragment: Fragment) {

    /**
     * Stays -1 unless set, and a negative code starts the activity without delivering a result.
     */
    var requestCode: Int = -1
    val extras = Bundle()

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, value: Any?): IntentStarter {
        // Only strings, parcelables and lists are stored; null or any other type removes the key.
        // List elements are cast to Parcelable without a check.
        when (value) {
            is String -> extras.putString(key, value)
            is Parcelable -> extras.putParcelable(key, value)
            is List<*> -> extras.putParcelableArrayList(key, ArrayList(value as List<Parcelable>))
            else -> extras.remove(key)
        }
        return this
    }

    companion object {
        const val EXTRA_FRAGMENT = "intent_fragment_class"

        @JvmStatic
        fun start(starter: IntentStarter, fragmentClass: Class<out Fragment>) {
            val intent = Intent(starter.fragment.requireContext(), FragmentHostActivity::class.java)
            intent.putExtras(starter.extras)
            // Put after the extras, so it overrides any extra that uses the same key.
            intent.putExtra(EXTRA_FRAGMENT, fragmentClass.name)
            starter.fragment.startActivityForResult(intent, starter.requestCode)
        }
    }
}
