/*
 * Keeps one DamageReportHandler from the arguments as the report being built: photo taps append
 * cached image files to it, and the send button writes the description into it and passes it to
 * ApiAdapter.sendDamageReport. The camera exists only once permission is granted, either at view
 * creation or in the permission result, and the photo button is shown with it. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroyView clears along with the
 * camera.
 */
package app.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import app.R
import app.api.ApiAdapter
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.handler.DamageReportHandler
import app.util.camera.CameraX
import com.sysarel.customcomponents.extension.show
import com.sysarel.fleetapi.api.FleetAPI
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

/**
 * The damage report of a vehicle, which the vehicle sheet and the support prompt open with a DamageReportHandler: the
 * user describes the damage and, once the camera may be used, takes photos of it; sending creates the report on the
 * backend and uploads the photos (ApiAdapter.sendDamageReport), then the screen goes back.
 */
@AndroidEntryPoint
class DamageReportFragment : Hilt_DamageReportFragment(R.layout.fragment_damage_report) {

    @Inject
    lateinit var apiAdapter: ApiAdapter

    @Inject
    lateinit var fleetAPI: FleetAPI

    /**
     * clear() rather than dispose(), so the same container still accepts subscriptions if the view
     * is created again.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Null until startCamera and again after onDestroyView; photo taps do nothing then because of
     * the safe calls.
     */
    private var camera: CameraX? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Damage Report")
        // Throws if the arguments lack the handler; the key is the one BasePanelFragmentDirections
        // writes.
        val report = BundleCompat.getParcelable(requireArguments(), ARG_HANDLER, DamageReportHandler::class.java)!!
        val photos = view.findViewById<TextView>(R.id.damageReportPhotos)
        val send = view.findViewById<Button>(R.id.damageReportButtonSend)
        // Counts files already on the handler too, so a recreated view shows the photos taken
        // before.
        photos.text = getString(R.string.damage_report_photos, report.imageCacheFiles.size)
        view.findViewById<View>(R.id.damageReportButtonBack).setOnClickListener { back() }
        view.findViewById<View>(R.id.damageReportButtonPhoto).setOnClickListener {
            // Named by the count before the shot: with two photos taken, the next is
            // damage_report_2.jpg.
            val name = "damage_report_${report.imageCacheFiles.size}.jpg"
            camera?.takeImage(name)?.subscribe({ _ ->
                report.imageCacheFiles.add(File(requireContext().cacheDir, name))
                photos.text = getString(R.string.damage_report_photos, report.imageCacheFiles.size)
            }, { log.error(it) })?.let(subscriptions::add)
        }
        send.setOnClickListener {
            report.damageDescription = view.findViewById<EditText>(R.id.damageReportDescription).text.toString()
            // Keeps a second tap from sending the report again while the request runs; onSent
            // turns it back on only on failure.
            send.isEnabled = false
            // An error is logged and then handled like an unsent report.
            subscriptions.add(apiAdapter.sendDamageReport(report, fleetAPI).subscribe({ sent -> onSent(sent, send) }, {
                log.error(it)
                onSent(false, send)
            }))
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera(view)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without the camera the report goes with its description alone.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
            // The view may be gone by the time the result arrives.
            view?.let(::startCamera)
        }
    }

    override fun onDestroyView() {
        subscriptions.clear()
        camera = null
        super.onDestroyView()
    }

    private fun startCamera(view: View) {
        camera = CameraX(requireActivity(), view.findViewById<PreviewView>(R.id.damageReportPreview), CameraX.UseCase.TAKE_IMAGE)
        view.findViewById<View>(R.id.damageReportButtonPhoto).show()
    }

    private fun onSent(sent: Boolean, send: Button) {
        if (sent) {
            GlobalBanner.showGlobalBanner(
                subline = getString(R.string.damage_report_sent_message),
                label = getString(R.string.damage_report_sent_title),
                type = GlobalBannerType.SUCCESS
            )
            back()
        } else {
            GlobalBanner.showGlobalBanner(
                subline = getString(R.string.damage_report_error_message),
                label = getString(R.string.damage_report_error_title),
                type = GlobalBannerType.ERROR
            )
            // The description and photos stay on the handler, so a retry sends them again.
            send.isEnabled = true
        }
    }

    private companion object {
        const val ARG_HANDLER = "damageReportHandler"
        const val PERMISSION_REQUEST_CODE = 4568
    }
}
