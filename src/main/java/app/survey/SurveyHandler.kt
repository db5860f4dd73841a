/*
 * Runs the survey flow inside an activity. show builds the intro sheet, registers its callbacks
 * and then calls load. From the intro, next leads to the demographics sheet, whose skip leads to
 * the questionnaire, while the intro's skip goes straight to the questionnaire. Every sheet is
 * shown on the activity's supportFragmentManager with no tag.
 */
package app.survey

import androidx.appcompat.app.AppCompatActivity
import app.R
import com.sysarel.businesscomponents.survey.SurveyIntroBottomSheet
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import timber.log.Timber

/**
 * Singleton responsible for managing the display of the survey flow.
 */
object SurveyHandler {

    /**
     * Initiates the intro BottomSheet, retrieve uuid from global model
     */
    fun show(activity: AppCompatActivity, reservationId: Long, uuid: String?) {

        SurveyIntroBottomSheet(activity).apply {
            setOnNextClick {
                // When uuid is null, an error banner is shown instead and the flow stops at the
                // intro.
                if (uuid != null) {
                    DemographicsSurveyBottomSheet(uuid).apply {
                        // The callback is set on this instance only, so a demographics sheet made
                        // again after a rotation does not open the questionnaire.
                        onNextClick = {
                            openQuestionnaire(reservationId, activity)
                        }
                    }.show(activity.supportFragmentManager, null)
                } else {
                    showDefaultErrorBanner(activity)
                }
            }

            // The exception and the error are handled on their own. An exception is only logged,
            // and the banner appears only when error is non-null.
            setErrorCallback { error, exception ->
                exception?.let {
                    Timber.e(it)
                }

                error?.let {
                    showDefaultErrorBanner(activity)
                }
            }

            setOnSkip {
                openQuestionnaire(reservationId, activity)
            }

            // load is called last, after every callback is in place.
            load()
        }
    }

    internal fun openQuestionnaire(reservationId: Long, activity: AppCompatActivity) {
        // The completion callback does nothing, so tapping done on the outro only closes the
        // sheet.
        PostRideQuestionnaireBottomSheet(
            reservationId = reservationId,
            completeCallback = {
                //No-Op
            }
        ).show(activity.supportFragmentManager, null)
    }

    /**
     * The banner is returned, but the callers in this object ignore it.
     */
    internal fun showDefaultErrorBanner(activity: AppCompatActivity): FleetBanner {
        return activity.showNotificationBanner(
            title = activity.getString(R.string.default_error_title),
            message = activity.getString(R.string.default_error_message),
            type = FleetBanner.BannerType.Error
        )
    }

}
