/*
 * The setters store callbacks that are read only when a button is tapped or showing fails, so they
 * can be set before or after load. load builds the sheet's content afresh and shows it.
 */
package com.sysarel.businesscomponents.survey

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysarel.businesscomponents.R

/**
 * Asks after a ride whether the user takes part in the survey: next starts it, skip goes straight to
 * the questionnaire. load shows the sheet; a failure to show it reaches the error callback.
 */
class SurveyIntroBottomSheet(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    private var onNextClick: () -> Unit = {}
    private var onSkip: () -> Unit = {}
    /**
     * Does nothing until setErrorCallback is called.
     */
    private var errorCallback: (String?, Exception?) -> Unit = { _, _ -> }

    fun setOnNextClick(onNextClick: () -> Unit) {
        this.onNextClick = onNextClick
    }

    fun setOnSkip(onSkip: () -> Unit) {
        this.onSkip = onSkip
    }

    fun setErrorCallback(errorCallback: (String?, Exception?) -> Unit) {
        this.errorCallback = errorCallback
    }

    fun load() {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.survey_intro_title) })
            addView(TextView(context).apply { setText(R.string.survey_intro_message) })
            addView(Button(context).apply {
                setText(R.string.survey_intro_next)
                // The sheet is dismissed before the callback runs, so whatever the callback opens
                // is not covered by it.
                setOnClickListener { dismiss(); onNextClick() }
            })
            addView(Button(context).apply {
                setText(R.string.survey_intro_skip)
                setOnClickListener { dismiss(); onSkip() }
            })
        })
        // show can throw, for example when the activity's window is already gone; the error then
        // goes to errorCallback instead of crashing the app.
        try {
            show()
        } catch (e: Exception) {
            // The message may be null.
            errorCallback(e.message, e)
        }
    }
}
