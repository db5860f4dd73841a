/*
 * Renders one map pin as either a cluster with a count badge or a single vehicle marker.
 * setContent reads the sealed MarkerContent to set the badge and pick the icon, then
 * getIconDrawable turns it into the pin image. The binding is created lazily and attached in init,
 * so its views exist before any setContent call.
 */
package com.sysarel.mapmarker

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.mapmarker.databinding.ViewMapMarkerBinding
import javax.inject.Inject

class MapMarkerView @Inject constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is inflated without a parent, so init must add its root to this layout.
     */
    private val binding by lazy { ViewMapMarkerBinding.inflate(LayoutInflater.from(context)) }

    init {
        addView(binding.root)
    }

    fun setContent(
        content: MarkerContent,
        showClusterBadge: Boolean
    ) {
        val isCluster = content is MarkerContent.Cluster
        val markerIcon = when (content) {
            is MarkerContent.Cluster -> {
                // The badge shows only for a bitmap cluster when asked for; a placeholder cluster
                // hides it even if showClusterBadge is true.
                binding.mapMarkerViewClusterText.visibility =
                    if (content.mapMarkerIcon is MapMarker.Icon.BitmapIcon && showClusterBadge) VISIBLE else GONE
                binding.mapMarkerViewClusterText.text = content.count.toString()
                content.mapMarkerIcon
            }
            is MarkerContent.Marker -> {
                binding.mapMarkerViewClusterText.visibility = GONE
                content.mapMarkerIcon
            }
        }

        val iconDrawable =
            getIconDrawable(markerIcon, isCluster, !isCluster && (content as MarkerContent.Marker).isInRide)
        binding.mapMarkerViewPin.setImageDrawable(iconDrawable)
    }

    private fun getIconDrawable(markerIcon: MapMarker.Icon, isCluster: Boolean, isActive: Boolean): Drawable? =
        when (markerIcon) {
            is MapMarker.Icon.Placeholder -> null
            is MapMarker.Icon.BitmapIcon -> {
                // A cluster always gets clusterPin; a Marker in a ride gets activePin, otherwise
                // normalPin.
                when {
                    isCluster -> BitmapDrawable(resources, markerIcon.clusterPin)
                    isActive -> BitmapDrawable(resources, markerIcon.activePin)
                    else -> BitmapDrawable(resources, markerIcon.normalPin)
                }
            }
        }

    sealed interface MarkerContent {
        data class Cluster(
            val count: Int,
            val mapMarkerIcon: MapMarker.Icon
        ) : MarkerContent

        data class Marker(
            val mapMarkerIcon: MapMarker.Icon,
            val isInRide: Boolean,
            val vehicle: Vehicle,
        ) : MarkerContent
    }
}
