/*
 * Shows a fullscreen sheet whose web view loads the demographics survey page, with the given uuid
 * put into the URL taken from a string resource. The skip button closes the sheet and then runs
 * onNextClick, which the caller sets after building the sheet. A sheet the system makes again
 * keeps the uuid through its arguments but gets the default no-op callback.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.R
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import com.sysarel.customcomponents.webview.FleetWebView

/**
 * BottomSheet responsible for embedding the Demographics survey
 */
class DemographicsSurveyBottomSheet() : FullscreenBottomSheet() {

    /**
     * The uuid is kept in the arguments, so the sheet that the system makes again (after a
     * rotation) still has it.
     */
    constructor(uuid: String) : this() {
        arguments = bundleOf(UUID to uuid)
    }

    private val uuid: String get() = requireArguments().getString(UUID).orEmpty()

    var onNextClick: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = requireActivity().layoutInflater.inflate(R.layout.demographics_survey, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every "[GUID]" in the resource URL is replaced by the uuid, so a URL ending in id=[GUID]
        // with uuid "abc" becomes id=abc.
        val url = getString(R.string.url_sub_demographic_survey).replace(GUID_TEMPLATE, uuid)

        requireView().findViewById<FleetWebView>(R.id.webClient).loadUrl(url)
        // The sheet is dismissed before onNextClick runs, so the next sheet that SurveyHandler
        // opens is shown after this one is closing.
        requireView().findViewById<TextView>(R.id.skipButton).setOnClickListener {
            dismiss()
            onNextClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, and that happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    companion object {
        @Deprecated("")
        private const val GUID_TEMPLATE = "[GUID]"
        private const val UUID = "uuid"
    }

}
