/*
 * Drives the post-ride survey from SurveyHandler.show through the intro dialog, the demographics
 * sheet, the questionnaire sheet and the outro sheet. Each step clicks the button that advances it
 * and then idles the main looper so the next sheet's fragment transaction runs. Each sheet is
 * found with shown, which requires exactly one DialogFragment in the fragment manager, so the
 * steps must replace one another rather than stack. The second test recreates the activity between
 * steps to check that each sheet is restored and still carries the user id and reservation id.
 * Both tests end by checking that no dialog fragment is left.
 */
package app.survey

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.R
import com.sysarel.businesscomponents.survey.DftSurvey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper

/** The post-ride survey: intro, demographics (with the user's id), questionnaire, outro. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyFlowTest {

    @Test
    fun theSurveyGoesFromTheIntroThroughTheQuestionnaireToTheOutro() {
        // setup() brings the activity to the resumed state, so the fragment transactions
        // SurveyHandler starts can commit.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SurveyHandler.show(activity, 7L, "user-1")
        // The intro is a plain dialog, not a fragment, so it is read through ShadowDialog and its
        // button is matched by its localized text.
        val intro = ShadowDialog.getLatestDialog()
        intro.findViewById<View>(android.R.id.content).all<Button>()
            .single { it.text == activity.getString(R.string.survey_intro_next) }.performClick()
        // Posted work and fragment transactions run only when the looper is idled; without this,
        // shown would still see the intro or nothing.
        idle()

        val demographics = shown<DemographicsSurveyBottomSheet>(activity)
        // The user id passed to show, "user-1", must reach the URL the demographics web view
        // loads.
        assertTrue(shadowOf(demographics.requireView().findViewById<android.webkit.WebView>(R.id.webClient)).lastLoadedUrl.contains("user-1"))
        demographics.requireView().findViewById<TextView>(R.id.skipButton).performClick()
        idle()

        val questionnaire = shown<PostRideQuestionnaireBottomSheet>(activity)
        val survey = questionnaire.requireView().findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent)
        // Reservation id 7 from show must appear as "reservation=7" in the questionnaire's URL.
        assertTrue(shadowOf(survey.all<android.webkit.WebView>().single()).lastLoadedUrl.contains("reservation=7"))
        survey.all<Button>().single().performClick()
        idle()

        val outro = shown<OutroBottomSheet>(activity)
        outro.requireView().findViewById<View>(R.id.btnDone).performClick()
        idle()
        assertEquals(emptyList<DialogFragment>(), activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }

    @Test
    fun theSurveySheetsOutliveARotation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        SurveyHandler.show(controller.get(), 7L, "user-1")
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).all<Button>()
            .single { it.text == controller.get().getString(R.string.survey_intro_next) }.performClick()
        idle()
        // recreate destroys and rebuilds the activity, so controller.get() must be called again
        // for the new instance instead of reusing the old one.
        controller.recreate()
        val demographics = shown<DemographicsSurveyBottomSheet>(controller.get())
        assertTrue(shadowOf(demographics.requireView().findViewById<android.webkit.WebView>(R.id.webClient)).lastLoadedUrl.contains("user-1"))
        // Dismissing the sheet directly, then calling openQuestionnaire, enters the questionnaire
        // without the demographics skip button.
        demographics.dismiss()
        idle()

        SurveyHandler.openQuestionnaire(7L, controller.get())
        idle()
        controller.recreate()
        val survey = shown<PostRideQuestionnaireBottomSheet>(controller.get()).requireView().findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent)
        assertTrue(shadowOf(survey.all<android.webkit.WebView>().single()).lastLoadedUrl.contains("reservation=7"))
        survey.all<Button>().single().performClick()
        idle()
        controller.recreate()
        shown<OutroBottomSheet>(controller.get()).requireView().findViewById<View>(R.id.btnDone).performClick()
        idle()
        assertEquals(emptyList<DialogFragment>(), controller.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }

    /**
     * single() fails on zero or several dialog fragments, and the reified cast fails if the wrong
     * sheet is showing.
     */
    private inline fun <reified T : DialogFragment> shown(activity: AppCompatActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single() as T

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

    /**
     * Depth-first and pre-order, with the view itself first, so all() also matches the root.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())
}
