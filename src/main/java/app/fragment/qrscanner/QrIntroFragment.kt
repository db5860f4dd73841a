/*
 * Shows the QR scanner introduction with a single button that moves on to the reader. It colours
 * the status bar with the secondary background and logs a screen view each time it is created.
 */
package app.fragment.qrscanner

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.R
import app.databinding.FragmentQrIntroBinding
import app.fragment.BasePanelFragment
import com.sysarel.common.extension.colorRes
import com.sysarel.common.util.navigation.safelyNavigate

class QrIntroFragment : BasePanelFragment(R.layout.fragment_qr_intro) {

    override fun getStatusBarColor(): Int? {
        return context?.colorRes(R.color.background_secondary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("QR Scanner Intro")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentQrIntroBinding.bind(view)

        binding.buttonNext.setOnClickListener {
            findNavController().safelyNavigate(R.id.action_qrIntroFragment_to_qrReaderFragment)
            // This pops this fragment's own child fragment manager, not the navigation back stack
            // that the navigate call above pushed onto.
            childFragmentManager.popBackStack()
        }
    }
}
