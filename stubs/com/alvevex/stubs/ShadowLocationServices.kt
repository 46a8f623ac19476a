package com.alvevex.stubs

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Play services location, a device service that Robolectric (this app's host here)
 * lacks: the real client fails at once there. Registered in robolectric.properties for the tests
 * and the start. Its client answers the one call the app makes, the last known position, from
 * android.location.LocationManager, which Robolectric feeds with simulateLocation.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return Proxy.newProxyInstance(
                FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java),
            ) { _, method, _ ->
                when (method.name) {
                    "getLastLocation" -> Tasks.forResult(
                        locationManager.getProviders(true).firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
                    )
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
        }
    }
}
