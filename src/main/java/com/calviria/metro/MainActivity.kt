/*
 * Chooses the first home screen from the location permissions held at launch and adds it as the
 * whole content.
 */
package com.calviria.metro

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calviria.metro.module.home.HomeHeadTabFragment
import com.calviria.metro.module.home.HomeLocationedFragment

/**
 * The launcher: the un-located home tab when only the approximate location permission is held (it
 * locates and shows the city in its header), else the located home screen, which without any
 * permission shows its error panel and asks for the permission from there.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragment is kept, since adding again would duplicate it.
        if (savedInstanceState == null) {
            val granted = { permission: String ->
                ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            }
            // Coarse granted with fine denied gives the head-tab screen. Both granted, fine alone,
            // or neither gives the located screen.
            val coarseOnly = granted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !granted(Manifest.permission.ACCESS_FINE_LOCATION)
            val fragment = if (coarseOnly) HomeHeadTabFragment() else HomeLocationedFragment()
            // commitNow adds the fragment before onCreate returns.
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
