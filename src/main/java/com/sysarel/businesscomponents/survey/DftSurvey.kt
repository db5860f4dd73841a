/*
 * Stacks a web view that takes all leftover height, a help text and a next button. The two taps
 * only run the callbacks set by setOnClickHelp and setOnNext, which do nothing until set. load is
 * what fills the web view.
 */
package com.sysarel.businesscomponents.survey

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.businesscomponents.R
import com.sysarel.customcomponents.webview.FleetWebView

/**
 * The post-ride questionnaire: the survey page of one question set for the reservation, with a help
 * link and a button to go on.
 */
class DftSurvey @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The question sets a ride is asked about; each has its own survey page. */
    enum class QuestionSet(val id: String) {
        /**
         * Each id is put into the page address exactly as written.
         */
        SET_A("a"),
        SET_B("b"),
        SET_C("c")
    }

    private val webView = FleetWebView(context)
    private var onNext: () -> Unit = {}
    private var onClickHelp: () -> Unit = {}

    init {
        orientation = VERTICAL
        // Height 0 with weight 1 lets the web view take all the space the help text and button
        // leave.
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(TextView(context).apply {
            setText(R.string.dft_survey_help)
            setOnClickListener { onClickHelp() }
        })
        addView(Button(context).apply {
            setText(R.string.dft_survey_next)
            setOnClickListener { onNext() }
        })
    }

    /**
     * Every [QUESTION_SET] and [RESERVATION_ID] in the url_sub_dft_questionnaire string is
     * replaced; SET_B with reservation 42 turns ".../[QUESTION_SET]/[RESERVATION_ID]" into
     * ".../b/42".
     */
    fun load(questionSet: QuestionSet, reservationId: Long) {
        webView.loadUrl(
            context.getString(R.string.url_sub_dft_questionnaire)
                .replace(QUESTION_SET_TEMPLATE, questionSet.id)
                .replace(RESERVATION_TEMPLATE, reservationId.toString())
        )
    }

    fun setOnNext(onNext: () -> Unit) {
        this.onNext = onNext
    }

    fun setOnClickHelp(onClickHelp: () -> Unit) {
        this.onClickHelp = onClickHelp
    }

    private companion object {
        const val QUESTION_SET_TEMPLATE = "[QUESTION_SET]"
        const val RESERVATION_TEMPLATE = "[RESERVATION_ID]"
    }
}
