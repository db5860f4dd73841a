/*
 * Walks the user through the verification steps listed in a string array, one camera image per
 * step. The current step starts from the model argument and lives in a local counter. Each tap of
 * the record button captures an image named after the step and adds that name to the model's file
 * list. It then shows the next step or, after the last, closes the panels.
 */
package app.fragment.videoverification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.core.os.BundleCompat
import app.R
import app.controller.VerificationController
import app.model.VideoVerificationModel
import app.util.camera.CameraX
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The video verification of the user's identity, which the deep link view/video-verification opens
 * once the camera may be used: the steps of the verification one after another, each recorded with
 * the camera into the model's files; after the last one the panel closes.
 */
@AndroidEntryPoint
class VideoVerificationFragment : Hilt_VideoVerificationFragment(R.layout.fragment_video_verification) {

    @Inject
    lateinit var verificationController: VerificationController

    private var recording: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Video Verification")
        // Without a model argument it starts at step 0 with an empty file list; a start step
        // outside the array makes steps[step] throw.
        val model = BundleCompat.getParcelable(requireArguments(), ARG_MODEL, VideoVerificationModel::class.java)
            ?: VideoVerificationModel(0, ArrayList())
        val steps = resources.getStringArray(R.array.video_verification_steps)
        val text = view.findViewById<TextView>(R.id.videoVerificationStep)
        val record = view.findViewById<Button>(R.id.videoVerificationButtonRecord)
        val camera = CameraX(requireActivity(), view.findViewById<PreviewView>(R.id.videoVerificationPreview), CameraX.UseCase.TAKE_IMAGE)
        var step = model.step
        text.text = steps[step]
        view.findViewById<View>(R.id.videoVerificationButtonBack).setOnClickListener { back() }
        record.setOnClickListener {
            // Disabled until the capture finishes, so one step cannot be captured twice at once.
            record.isEnabled = false
            recording = camera.takeImage("video_verification_$step").subscribe({ _ ->
                model.files.add("video_verification_$step")
                // With three steps lastIndex is 2: after saving step 2 the counter becomes 3 and
                // the panels close.
                if (++step > steps.lastIndex) {
                    closePanels()
                } else {
                    text.text = steps[step]
                    record.isEnabled = true
                }
            }, { error ->
                log.error(error)
                // The step is not advanced, so tapping again retries the same step.
                record.isEnabled = true
            })
        }
    }

    override fun onDestroyView() {
        recording?.dispose()
        super.onDestroyView()
    }

    private companion object {
        const val ARG_MODEL = "videoVerificationModel"
    }
}
