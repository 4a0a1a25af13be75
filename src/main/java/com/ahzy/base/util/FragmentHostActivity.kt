/*
 * Activity that creates a fragment from a class name in its intent and adds it as the whole
 * content.
 */
package com.ahzy.base.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the fragment class that IntentStarter names, with the intent's extras as its arguments.
 */
class FragmentHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, and adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing class-name extra throws here.
            val name = intent.getStringExtra(IntentStarter.EXTRA_FRAGMENT)!!
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
