/*
 * Shows a map together with an address-entry fragment for the coordinates passed in the launching
 * intent. onCreate requests the map asynchronously and reads the "lat" and "lng" doubles, which
 * default to 0.0. It then adds GoogleAddressFragment with those coordinates as strings, the
 * changeAddress flag, and frmmap set to true. When the map is ready, onMapReady builds camera
 * updates around the same coordinates and keeps latitude and longitude following the camera target
 * as the user pans.
 */
package com.velrevan.search.marketplace

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velrevan.search.R
import com.velrevan.search.marketplace.ui.AddressFormFragment

class GoogleMapAddressSelectionActivity : AppCompatActivity(), OnMapReadyCallback {
    private var map: GoogleMap? = null
    private var longitude = 0.0
    private var latitude = 0.0
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val south = LatLng(23.63936, 68.14712)
        val north = LatLng(28.20453, 97.34466)
        val bounds = LatLngBounds(south, north)
        // getMapAsync is called before onCreate reads the extras. This point therefore uses the
        // intent coordinates only if the callback arrives after onCreate has stored them;
        // otherwise both values are still 0.0.
        val latLng = LatLng(latitude, longitude)
        map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        CameraUpdateFactory.newLatLngBounds(bounds, 0)
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        map?.uiSettings?.setZoomControlsEnabled(true)
        // Each camera change overwrites the fields with the new target. The strings given to the
        // fragment in onCreate are not refreshed by this listener.
        map?.setOnCameraChangeListener { cameraPosition ->
            latitude = cameraPosition.target.latitude
            longitude = cameraPosition.target.longitude
        }
        map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9f))
        map!!.uiSettings.setZoomControlsEnabled(true)
        map!!.uiSettings.setMyLocationButtonEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_google_map_address)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapMarket) as SupportMapFragment
        mapFragment.getMapAsync(this)
        latitude = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("lng", 0.0)
        val fm: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        val frgAddress: Fragment = AddressFormFragment()
        var bundle = Bundle()
        // Double.toString formats the values, so 19.07 becomes "19.07" and a missing extra becomes
        // "0.0".
        bundle.putString("lat", latitude.toString())
        bundle.putString("lng", longitude.toString())
        bundle.putBoolean("changeAddress", intent.getBooleanExtra("changeAddress", false))
        bundle.putBoolean("frmmap", true)
        frgAddress.arguments = bundle
        fragmentTransaction.add(R.id.googleMapContainer, frgAddress, "GoogleAddressFragment").addToBackStack(null)
        fragmentTransaction.commit()
    }
}
