/*
 * Builds a vertical dialog in this order: title, message, one check box per question, a progress
 * bar, the primary button, then the secondary button. The Builder collects texts and actions, and
 * create() assembles a fresh prompt from them, so one Builder can create several prompts.
 */
package app.view

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import app.model.Questionnaire

/**
 * A prompt with a title, a message and up to two actions; each action gets the prompt, which it
 * dismisses itself. The primary button can show that its action is running.
 */
class InfoPrompt private constructor(activity: Activity) : Dialog(activity) {

    /**
     * A fun interface, so Kotlin callers can pass a lambda that takes the prompt.
     */
    fun interface Action {
        fun onAction(dialog: InfoPrompt)
    }

    private val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Hidden until setPrimaryButtonLoading(true); it sits just above the primary button.
     */
    private val progress = ProgressBar(activity).apply { visibility = ProgressBar.GONE }
    /**
     * Null when no primary action was set.
     */
    private var primaryButton: Button? = null

    /**
     * Loading disables the primary button while the progress bar shows; without a primary action
     * only the progress bar changes.
     */
    fun setPrimaryButtonLoading(loading: Boolean) {
        primaryButton?.isEnabled = !loading
        progress.visibility = if (loading) ProgressBar.VISIBLE else ProgressBar.GONE
    }

    class Builder(private val activity: Activity, @StringRes private val title: Int, @StringRes private val message: Int) {
        private var cancelable = true
        private var primary: Pair<Int, Action>? = null
        private var secondary: Pair<Int, Action>? = null
        private var onDismiss: Action? = null
        /**
         * Empty means no check boxes, and the primary button then starts enabled.
         */
        private var questions = emptyList<Questionnaire.Question>()

        /** Asks the questions as check boxes; the primary action waits until each has its correct answer. */
        fun setDialogQuestions(questionnaire: Questionnaire? = null) = apply { questions = questionnaire?.questions.orEmpty() }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setPrimaryAction(@StringRes text: Int, action: Action) = apply { primary = text to action }

        fun setSecondaryAction(@StringRes text: Int, action: Action) = apply { secondary = text to action }

        fun setOnDismiss(action: Action) = apply { onDismiss = action }

        /**
         * Reads the Builder's state at call time, so setters called after one create() affect only
         * later prompts.
         */
        fun create(): InfoPrompt = InfoPrompt(activity).apply {
            layout.addView(TextView(activity).apply { setText(title) })
            layout.addView(TextView(activity).apply { setText(message) })
            // Each box starts at its question's defaultAnswer.
            val boxes = questions.map { question ->
                CheckBox(activity).apply { text = question.questionText; isChecked = question.defaultAnswer }.also { layout.addView(it) }
            }
            layout.addView(progress)
            primary?.let { (text, action) ->
                primaryButton = button(text, action).also { layout.addView(it) }
            }
            // all over an empty list is true; e.g. correct answers true and false, with both
            // defaults false, leave the button disabled until the first box is checked.
            val answered = { boxes.zip(questions).all { (box, question) -> box.isChecked == question.correctAnswer } }
            primaryButton?.isEnabled = answered()
            // Every toggle rechecks all boxes, so unchecking a correct box disables the button
            // again.
            boxes.forEach { box -> box.setOnCheckedChangeListener { _, _ -> primaryButton?.isEnabled = answered() } }
            secondary?.let { (text, action) -> layout.addView(button(text, action)) }
            setContentView(layout)
            setCancelable(cancelable)
            // Set only when given; the action gets this prompt on every dismissal, whether by a
            // button, the back key or a touch outside when cancelable.
            onDismiss?.let { action -> setOnDismissListener { action.onAction(this) } }
        }

        private fun InfoPrompt.button(@StringRes text: Int, action: Action) = Button(activity).apply {
            setText(text)
            // this@button names the InfoPrompt receiver, so the action gets the prompt rather than
            // the clicked Button.
            setOnClickListener { action.onAction(this@button) }
        }
    }
}
