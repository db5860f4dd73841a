/*
 * Binds a preview and one frame use case to the activity's lifecycle once the camera provider is
 * ready, then either saves pictures on request or decodes each analysed frame as a QR code. One
 * background thread runs frame analysis and picture callbacks; results reach callers on the main
 * thread, barcodes through runOnUiThread and pictures through observeOn. Without a camera feature
 * nothing is bound, and both paths read the bitmap held by StillCamera instead.
 */
package app.util.camera

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors

/**
 * The app's camera: a preview in the given view of the back camera and, by use case, taking a
 * picture or reading QR codes from the frames. A device without a camera (Robolectric) sees the
 * still picture of [StillCamera] instead.
 */
class CameraX(
    private val activity: Activity,
    private val preview: PreviewView,
    private val useCase: UseCase,
) {

    enum class UseCase { TAKE_IMAGE, SCAN }

    /**
     * Checked once at construction; it picks between the camera path and the StillCamera path in
     * every method.
     */
    private val hasCamera = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    /**
     * A single thread, so frames are analysed one at a time and capture callbacks never run
     * alongside analysis.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Starts as a no-op, so a code delivered before setOnBarcode is called is dropped.
     */
    private var onBarcode: (String?) -> Unit = {}

    init {
        // Binding starts from the constructor, so activity must already be a LifecycleOwner; the
        // cast in start() throws otherwise.
        if (hasCamera) start()
    }

    private fun start() {
        val future = ProcessCameraProvider.getInstance(activity)
        // The listener runs on the main executor once the provider future has completed, so get()
        // inside it returns without blocking.
        future.addListener({
            val provider = future.get()
            val previewUseCase = Preview.Builder().build().also { it.surfaceProvider = preview.surfaceProvider }
            val frameUseCase = when (useCase) {
                // Only this branch sets imageCapture, so in SCAN mode takeImage always fails with
                // the not-ready error.
                UseCase.TAKE_IMAGE -> ImageCapture.Builder().build().also { imageCapture = it }
                // KEEP_ONLY_LATEST drops frames that arrive while analyze still holds one, so
                // decoding never falls behind the camera.
                UseCase.SCAN -> ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { it.setAnalyzer(executor, ::analyze) }
            }
            // Clears any use cases bound earlier on the process-wide provider, including by
            // another CameraX instance, so only these two stay bound.
            provider.unbindAll()
            // The binding follows the activity's lifecycle: the camera runs while the activity is
            // started and stops with it.
            camera = provider.bindToLifecycle(
                activity as LifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                previewUseCase,
                frameUseCase,
            )
        }, ContextCompat.getMainExecutor(activity))
    }

    private fun analyze(image: ImageProxy) {
        // Plane 0 of the YUV frame holds the luminance, the only part QR decoding needs.
        val plane = image.planes[0]
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
        // Rows are rowStride bytes apart, which can exceed the width; e.g. width 640 and rowStride
        // 704 give 704-byte rows, of which the crop reads the first 640.
        val code = decode(PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false))
        // Closing the frame lets ImageAnalysis hand over the next one; no further frames arrive
        // while it stays open.
        image.close()
        // Frames without a readable code send nothing; a code that stays in view is sent again for
        // each frame that decodes it.
        code?.let { activity.runOnUiThread { onBarcode(it) } }
    }

    /**
     * Called on the main thread with the text of each QR code the camera reads.
     */
    fun setOnBarcode(callback: (String?) -> Unit) {
        onBarcode = callback
        // Without a camera, setting the callback decodes the still picture once and delivers its
        // code, if any, through the view's message queue after this call returns.
        if (!hasCamera) {
            val picture = StillCamera.picture
            // getPixels fills one ARGB int per pixel, row by row, the layout RGBLuminanceSource
            // reads.
            val pixels = IntArray(picture.width * picture.height)
            picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
            decode(RGBLuminanceSource(picture.width, picture.height, pixels))?.let { code -> preview.post { onBarcode(code) } }
        }
    }

    fun setTorchEnabled(enabled: Boolean) {
        // Does nothing until the provider has bound the camera, and never does anything without a
        // camera.
        camera?.cameraControl?.enableTorch(enabled)
    }

    /**
     * Takes a picture, stores it as a JPEG file of the given name in the cache and emits its bytes
     * on the main thread.
     */
    fun takeImage(fileName: String): Single<ByteArray> {
        // The file is named now but written only when the Single is subscribed; each subscription
        // takes a new picture and overwrites the same file.
        val file = File(activity.cacheDir, fileName)
        return Single.create<ByteArray> { emitter ->
            val capture = imageCapture
            when {
                // The still picture is compressed at JPEG_QUALITY, written to the file and emitted
                // on the subscribing thread, before observeOn moves it.
                !hasCamera -> {
                    val out = ByteArrayOutputStream()
                    StillCamera.picture.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
                    file.writeBytes(out.toByteArray())
                    emitter.onSuccess(out.toByteArray())
                }
                // imageCapture is read at subscription, so a Single made before the provider was
                // ready can still succeed if subscribed later.
                capture == null -> emitter.onError(IllegalStateException("The camera is not ready"))
                else -> capture.takePicture(
                    ImageCapture.OutputFileOptions.Builder(file).build(),
                    executor,
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            // The callback runs on executor, so the file is read there; observeOn
                            // then moves the result to the main thread.
                            emitter.onSuccess(file.readBytes())
                        }

                        override fun onError(exception: ImageCaptureException) {
                            emitter.onError(exception)
                        }
                    },
                )
            }
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A fresh reader per call; ReaderException covers both no code found and codes that fail their
     * checks, and both return null.
     */
    private fun decode(source: LuminanceSource): String? = try {
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: ReaderException) {
        null
    }

    private companion object {
        /**
         * Quality on the 0 to 100 scale of Bitmap.compress.
         */
        const val JPEG_QUALITY = 90
    }
}
