package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import com.sysarel.customcomponents.button.FleetButton

/**
 * Last sheet of the survey flow. completeCallback runs only after the user taps done and the sheet
 * is dismissed; the sheet made again after a rotation has none.
 */
class OutroBottomSheet(private val completeCallback: () -> Unit = {}) : FullscreenBottomSheet() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = requireActivity().layoutInflater.inflate(R.layout.survey_conclusion, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FleetButton>(R.id.btnDone).setOnClickListener {
            dismiss()
            completeCallback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate so the theme is applied before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

}
