/*
 * Location permission helper: it checks both location permissions, and when neither is held, a
 * hidden child fragment asks the user and reports back.
 */
package com.ahzy.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

private val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Asks for the location permission: onGranted runs at once when it is held, else after the user
 * grants it; onDenied runs when the user refuses.
 */
fun Fragment.requestPermission(onDenied: () -> Unit, onGranted: () -> Unit) {
    val context = requireContext()
    // Holding either the fine or the coarse permission counts as granted.
    if (LOCATION.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        onGranted()
        return
    }
    val request = PermissionRequestFragment()
    request.onResult = { granted -> if (granted) onGranted() else onDenied() }
    // commitNow attaches the fragment before the request, which needs an attached fragment.
    childFragmentManager.beginTransaction().add(request, "permission_request").commitNow()
    request.requestPermissions(LOCATION, 1)
}

/**
 * A view-less fragment that receives the permission result for its parent.
 */
class PermissionRequestFragment : Fragment() {
    var onResult: ((Boolean) -> Unit)? = null

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Granting either permission counts; an empty result, as when the dialog is interrupted,
        // reports denial.
        onResult?.invoke(grantResults.any { it == PackageManager.PERMISSION_GRANTED })
        // State loss is allowed because the result can arrive after the parent has saved its
        // state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
