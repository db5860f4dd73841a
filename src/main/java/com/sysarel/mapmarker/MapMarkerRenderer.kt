/*
 * Renders vehicle map markers and clusters by drawing one shared MapMarkerView into a bitmap
 * through an IconGenerator. Single items and clusters both go through the same steps: resolve the
 * icon, set the view's content, then make the icon bitmap and anchor. When an icon is still a
 * Placeholder, its images load on the IO dispatcher and are merged into normal, active and cluster
 * bitmaps. These are stored in an LRU cache keyed by the icon, and the placeholder is drawn until
 * an entry exists. The first time an icon's entry is stored, the Callback receives the marker.
 */
package com.sysarel.mapmarker

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.sysarel.common.extension.getBitmapFromURLBlocking
import com.sysarel.common.extension.getDrawableFromResources
import com.sysarel.common.extension.mergeWith
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.mapmarker.MapMarker.Icon
import com.sysarel.mapmarker.MapMarkerView.MarkerContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

public class MapMarkerRenderer(
  map: GoogleMap,
  clusterManager: ClusterManager<MapMarker>,
  private val context: Context,
  private val callback: Callback,
  private val customerConfiguration: CustomerConfiguration
) : DefaultClusterRenderer<MapMarker>(context, map, clusterManager) {
  /**
   * Holds at most MAX_MARKER_PER_TYPE entries. Each Triple is ordered as (normal, active,
   * cluster), matching how handleLoadedDrawable writes it and how the icon getters read first,
   * second and third. It is written from IO coroutines and read during rendering;
   * android.util.LruCache synchronizes get and put.
   */
  private val loadedImages = LruCache<Icon, Triple<Bitmap, Bitmap, Bitmap>>(MAX_MARKER_PER_TYPE)
  /**
   * One view serves every render, so each getter must call setContent and then makeIcon with
   * nothing in between.
   */
  internal val view = MapMarkerView(context)
  private val markerIconGenerator = IconGenerator(context)
  /**
   * Image loads use blocking calls, so they run here rather than on the rendering thread.
   */
  private val scope = CoroutineScope(Dispatchers.IO)

  init {
    // With no background, the bitmap shows only the view's own drawing, not IconGenerator's
    // default bubble frame.
    markerIconGenerator.setBackground(null)
    markerIconGenerator.setContentView(view)
  }

  override fun onBeforeClusterItemRendered(item: MapMarker, markerOptions: MarkerOptions) {
    val icon = getItemIcon(item)
    // The title is the string resource followed directly by the car id, with no separator.
    markerOptions.icon(icon.bitmapDescriptor).anchor(icon.anchorU, icon.anchorV).title(
      "${context.resources.getString(
        R.string.landingPageVehicleMarker)}${item.vehicle.carId}"
    )
  }

  override fun onClusterItemUpdated(clusterItem: MapMarker, marker: Marker) {
    val icon = getItemIcon(clusterItem)
    marker.setIcon(icon.bitmapDescriptor)
    marker.setAnchor(icon.anchorU, icon.anchorV)
  }

  override fun onBeforeClusterRendered(cluster: Cluster<MapMarker>, markerOptions: MarkerOptions) {
    val clusterIcon = getClusterIcon(cluster)
    markerOptions.icon(clusterIcon.bitmapDescriptor).anchor(clusterIcon.anchorU, clusterIcon.anchorV)
  }

  override fun onClusterUpdated(cluster: Cluster<MapMarker>, marker: Marker) {
    val clusterIcon = getClusterIcon(cluster)
    marker.setIcon(clusterIcon.bitmapDescriptor)
    marker.setAnchor(clusterIcon.anchorU, clusterIcon.anchorV)
  }

  /**
   * Groups of two or more are drawn as clusters, so getClusterIcon never sees an empty cluster
   * through onBeforeClusterRendered.
   */
  override fun shouldRenderAsCluster(cluster: Cluster<MapMarker>) = cluster.size > 1


  private fun getItemIcon(marker: MapMarker): IconData {
    val icon = if (marker.icon is Icon.Placeholder) {
      // This is read before loading starts, so a miss always renders the placeholder on this call.
      // Every call that misses launches another load until an entry is stored.
      val loadedDrawable = loadedImages[marker.icon]
      if (loadedDrawable == null) loadBitmapImage(marker)
      if (loadedDrawable != null) {
        Icon.BitmapIcon(
          clusterUrl = marker.icon.clusterUrl,
          backgroundDefaultUrl = marker.icon.backgroundDefaultUrl,
          backgroundActiveUrl = marker.icon.backgroundActiveUrl,
          iconUrl = marker.icon.iconUrl,
          batteryUrl = marker.icon.batteryUrl,
          clusterPin = loadedDrawable.third,
          normalPin = loadedDrawable.first,
          activePin = loadedDrawable.second
        )
      } else {
        marker.icon
      }
    } else marker.icon

    view.setContent(MarkerContent.Marker(
      mapMarkerIcon = icon, isInRide = marker.isInRide, vehicle = marker.vehicle
    ), customerConfiguration.remoteConfig.map.clusterCount)
    val bitmap = markerIconGenerator.makeIcon()
    val iconWidth = view.context.resources.getDimension(R.dimen.marker_width)

    // The U anchor is half the marker_width dimension divided by the bitmap width, and V is the
    // bottom edge. For example, marker_width 48px and a 96px bitmap give U = 24/96 = 0.25, which
    // is the centre of a marker-wide strip at the bitmap's left.
    return IconData(BitmapDescriptorFactory.fromBitmap(bitmap), iconWidth / 2 / bitmap.width, 1f)
  }

  private fun getClusterIcon(cluster: Cluster<MapMarker>): IconData {
    // The whole cluster is drawn with its first item's icon images.
    val firstMarker = cluster.items.first()
    val icon = if (firstMarker.icon is Icon.Placeholder) {
      val loadedDrawable = loadedImages[firstMarker.icon]
      if (loadedDrawable == null) loadBitmapImage(firstMarker)
      if (loadedDrawable != null) {
        Icon.BitmapIcon(
          clusterUrl = firstMarker.icon.clusterUrl,
          backgroundDefaultUrl = firstMarker.icon.backgroundDefaultUrl,
          backgroundActiveUrl = firstMarker.icon.backgroundActiveUrl,
          clusterPin = loadedDrawable.third,
          normalPin = loadedDrawable.first,
          activePin = loadedDrawable.second,
          iconUrl = firstMarker.icon.iconUrl,
          batteryUrl = null
        )
      } else {
        firstMarker.icon
      }
    } else firstMarker.icon

    view.setContent(MarkerContent.Cluster(
      count = cluster.size, mapMarkerIcon = icon
    ), customerConfiguration.remoteConfig.map.clusterCount)

    val bitmap = markerIconGenerator.makeIcon()
    val iconWidth = view.context.resources.getDimension(R.dimen.marker_width)

    return IconData(BitmapDescriptorFactory.fromBitmap(bitmap), iconWidth / 2 / bitmap.width, 1f)
  }

  private fun loadBitmapImage(marker: MapMarker) {
    // Sizes are read and rounded to whole pixels on the calling thread, then passed as a (height,
    // width) pair to each download.
    val markerHeight = view.context.resources.getDimension(R.dimen.marker_height).roundToInt()
    val markerWidth = view.context.resources.getDimension(R.dimen.marker_width).roundToInt()
    scope.launch {
      // Each of the five downloads falls back to the fallback_vehicle_marker drawable.
      val clusterBitmap = getBitmapFromURLBlocking(
        url = marker.icon.clusterUrl,
        context = view.context,
        fallbackDrawable = getDrawableFromResources(
          view.context, R.drawable.fallback_vehicle_marker
        ),
        targetPx = markerHeight to markerWidth
      )

      val backgroundDefaultBitmap = getBitmapFromURLBlocking(
        url = marker.icon.backgroundDefaultUrl,
        context = view.context,
        fallbackDrawable = getDrawableFromResources(
          context = view.context,
          id = R.drawable.fallback_vehicle_marker
        ),
        targetPx = markerHeight to markerWidth
      )

      val backgroundActiveBitmap = getBitmapFromURLBlocking(
        url = marker.icon.backgroundActiveUrl,
        context = view.context,
        fallbackDrawable = getDrawableFromResources(
          context = view.context,
          id = R.drawable.fallback_vehicle_marker
        ),
        targetPx = markerHeight to markerWidth
      )

      val markerIconBitmap = getBitmapFromURLBlocking(
        url = marker.icon.iconUrl, context = view.context, fallbackDrawable = getDrawableFromResources(
          context = view.context, id = R.drawable.fallback_vehicle_marker
        ), targetPx = markerHeight to markerWidth
      )

      // The battery image is fetched only when a URL exists; otherwise null is passed into the
      // merges.
      val batteryIconBitmap = marker.icon.batteryUrl?.let {
        getBitmapFromURLBlocking(
          url = it, context = view.context, fallbackDrawable = getDrawableFromResources(
            context = view.context, id = R.drawable.fallback_vehicle_marker
          ), targetPx = markerHeight to markerWidth
        )
      }

      // merge bitmaps
      val defaultBitmap = backgroundDefaultBitmap?.mergeWith(markerIconBitmap, batteryIconBitmap)
      val activeBitmap = backgroundActiveBitmap?.mergeWith(markerIconBitmap, batteryIconBitmap)
      // The cluster bitmap merges only the vehicle icon, without the battery.
      val mergedClusterBitmap = clusterBitmap?.mergeWith(markerIconBitmap)

      // Nothing is stored unless all three merged bitmaps exist. In that case the next render
      // misses the cache and starts a new load.
      if (mergedClusterBitmap != null && defaultBitmap != null && activeBitmap != null) {
        handleLoadedDrawable(marker, defaultBitmap, activeBitmap, mergedClusterBitmap)
      }
    }
  }

  internal fun handleLoadedDrawable(
    marker: MapMarker,
    normalBitmap: Bitmap,
    activeBitmap: Bitmap,
    clusterBitmap: Bitmap
  ) {
    // put returns the previous entry for this key. The callback therefore fires only when the key
    // was absent, which includes after the LRU evicted it, but not when an existing entry is
    // replaced.
    val oldValue =
      loadedImages.put(marker.icon, Triple(normalBitmap, activeBitmap, clusterBitmap))
    if (oldValue == null) {
      callback.onImageLoaded(marker)
    }
  }

  /**
   * Receives the marker whose icon bitmaps were just cached. It is called from the IO coroutine,
   * not the main thread.
   */
  public interface Callback {
    public fun onImageLoaded(loadedMarker: MapMarker)
  }

  private data class IconData(
    val bitmapDescriptor: BitmapDescriptor, val anchorU: Float, val anchorV: Float
  )

  private companion object {
    /**
     * This is the cache capacity counted in entries, one per distinct Icon key.
     */
    private const val MAX_MARKER_PER_TYPE = 9
  }
}
