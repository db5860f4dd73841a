/*
 * Data for checkpoint surveys: the survey the backend sends, parcelable so it fits in a Bundle,
 * and the option chosen in reply.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A short in-app survey the backend asks at a checkpoint: one question, answered with one of its
 * options.
 */
@Parcelize
data class CheckpointSurvey(
    val checkpointId: Long = 0L,
    val trigger: CheckpointTrigger? = null,
    val title: String? = null,
    val question: String? = null,
    val options: List<String> = emptyList()
) : Parcelable

data class CheckpointAnswer(val option: String)
