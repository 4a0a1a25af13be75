package com.calviria.metro

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calviria.metro.module.home.HomeHeadTabFragment
import com.calviria.metro.module.home.HomeLocationedFragment

/**
 * The launcher: the located home screen once the precise location permission is held, else the
 * un-located home tab, which still locates with the approximate permission alone and shows the
 * city in its header.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val located = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            val fragment = if (located) HomeLocationedFragment() else HomeHeadTabFragment()
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
