package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What the video-verification screen starts from: the step and the files recorded so far.
 */
@Parcelize
data class VideoVerificationModel(
    val step: Int,
    val files: ArrayList<@RawValue Any>,
) : Parcelable
