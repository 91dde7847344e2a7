/*
 * Declares the operations a map screen must provide: moving and reading the camera, showing
 * features, markers and places, drawing routes and polylines, starting and stopping navigation,
 * and driving the search bar, results sheet and loading state. It uses Tangram LngLat for
 * positions, Pelias Feature and SimpleFeature for places, and Valhalla Route and ValhallaLocation
 * for routing.
 */
package com.velrevan.search.eraserMap.controller

import com.peldelia.model.ValhallaLocation
import com.peldelia.pelias.SimpleFeature
import com.peldelia.pelias.gson.Feature
import com.peldelia.tangram.LngLat
import com.peldelia.valhalla.Route

/**
 * View operations used by the map controller.
 */
interface EraserMapView {

    /**
     * Animate the camera to a location and zoom level.
     *
     * @param position The geographical position to animate to.
     * @param zoom     Zoom level.
     */
    fun animateTo(position: LngLat, zoom: Float)

    fun clearFeatures()

    fun setFeatures(features: List<Feature>)

    fun showFeatures(features: List<Feature>)

    fun showFeature(feature: Feature)

    fun showPlace(feature: SimpleFeature)

    fun addMarker(position: LngLat, resId: Int)

    fun showMarkers()

    fun hideMarkers()

    fun setOrigin(position: LngLat)

    fun clearMarkers()

    fun clearRoute()

    fun showHome()

    fun hideHome()

    fun hideDirections()

    fun showMessage(message: String)

    fun onBackPressed()

    fun drawRoute(route: Route)

    /**
     * The colour is passed as a plain Int, and the points are drawn in list order.
     */
    fun drawPolyline(points: List<LngLat>, color: Int)

    fun setScale(scale: Float)

    fun getCenter(): LngLat

    /**
     * The result is nullable, so a caller that needs a zoom value must handle null.
     */
    fun getZoom(): Float?

    fun setTilt(tilt: Float)

    fun panBy(x: Float, y: Float)

    /**
     * Unlike setTilt and setZoom, this takes a duration along with the target value.
     */
    fun setRotation2(rotation: Float, duration: Int)

    fun setCompassVisible(visible: Boolean)

    fun setMapMode(mode: Int)

    fun reloadMap()

    /**
     * Takes an x and y and yields an LngLat or null, so callers must check the result before use.
     */
    fun toLngLat(x: Float, y: Float): LngLat?

    fun setMapCenter(center: LngLat)

    fun setZoom(zoom: Float)

    fun highlightFeature(feature: Feature, selected: Boolean)

    /**
     * Takes an array of ValhallaLocation, whereas the feature methods take a List of Feature.
     */
    fun showLocations(locations: Array<ValhallaLocation>)

    fun showMenu()

    fun hideMenu()

    fun showError()

    fun startNavigation()

    fun stopNavigation()

    fun showDirections()

    fun showRoute(route: Route)

    fun showCurrentLocation()

    fun hideCurrentLocation()

    fun show()

    fun open()

    fun close()

    fun reset()

    fun refresh()

    fun restoreState()

    fun showLoading()

    fun hideLoading()

    fun setSuggestions(featureList: List<Feature>)

    fun showAutocomplete(features: List<Feature>)

    fun showSearchResults(features: List<Feature>)

    fun showSearchView()

    fun showSearchBar()

    fun showNoResults()

    fun hideSearchBar()

    fun expandSheet()

    fun collapseSheet()

    fun clearSearch()

    fun hideSearchView()

    /**
     * Reports the selected position as an Int index.
     */
    fun getSelectedIndex(): Int

    fun showRouteLine()

    fun showRouteSummary()

    fun hideRouteSummary()

    fun hideMap()

    fun showMap()

    fun showSearchResultError()

    fun onBackPushed()
    fun hideSoftkeyboard()
    fun clearSearchText()
}
