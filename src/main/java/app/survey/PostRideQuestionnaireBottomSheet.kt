/*
 * Shows the post-ride questionnaire: the survey component loads one question set picked at random,
 * together with the reservation id kept in the arguments. Both finishing the questionnaire and
 * tapping skip open OutroBottomSheet and close this sheet. The completion callback is handed on to
 * that sheet, so it runs only when the outro's done button is tapped. A sheet made again by the
 * system gets the default no-op callback.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.R
import app.global.ReservationDataProvider
import com.sysarel.businesscomponents.extension.showWebPage
import com.sysarel.businesscomponents.survey.DftSurvey
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import java.util.Random

class PostRideQuestionnaireBottomSheet(
    private val completeCallback: () -> Unit = {}
) : FullscreenBottomSheet() {

    /** The reservation id is kept in the arguments, so the sheet made again after a rotation has it. */
    constructor(reservationId: Long, completeCallback: () -> Unit) : this(completeCallback) {
        arguments = bundleOf(RESERVATION_ID to reservationId)
    }

    // Bundle.getLong gives 0 when the key is missing, as with a sheet built through the primary
    // constructor.
    private val reservationId: Long get() = requireArguments().getLong(RESERVATION_ID)

    lateinit var reservationDataProvider: ReservationDataProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = requireActivity().layoutInflater.inflate(R.layout.post_ride_survey, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All values of the enum take part in the draw, each with the same chance.
        val questionSets = DftSurvey.QuestionSet.values().asList()

        // nextInt(size) gives an index from 0 to size - 1, so with three sets the index is 0, 1 or
        // 2. nextInt throws IllegalArgumentException if the enum is empty.
        requireView().findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent)
            .load(questionSets[Random().nextInt(questionSets.size)],
                reservationId)

        // The component's next action opens the outro before this sheet is dismissed. Skip does
        // the same two steps in the opposite order.
        requireView().findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent).setOnNext {
            OutroBottomSheet(completeCallback).show(requireActivity().supportFragmentManager, null)
            dismiss()
        }

        requireView().findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent).setOnClickHelp {
            // Help opens the privacy page from the string resource, without leaving the
            // questionnaire.
            requireActivity().showWebPage(getString(R.string.url_sub_dft_privacy))
        }

        requireView().findViewById<TextView>(R.id.skipButton).setOnClickListener {
            dismiss()
            OutroBottomSheet(completeCallback).show(requireActivity().supportFragmentManager, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    companion object {
        private const val RESERVATION_ID = "reservationId"
    }
}
