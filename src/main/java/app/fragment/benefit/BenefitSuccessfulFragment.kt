/*
 * Shows the success panel after a subscription, building its message from the benefit title in the
 * activity-scoped view model shared with the overview screen.
 */
package app.fragment.benefit

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import app.R
import app.databinding.FragmentBenefitSuccessfulBinding
import app.fragment.BasePanelFragment

class BenefitSuccessfulFragment : BasePanelFragment(R.layout.fragment_benefit_successful) {

    private val viewModel: BenefitViewModel by lazy {
        ViewModelProvider(requireActivity())[BenefitViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscription Success Feedback")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentBenefitSuccessfulBinding.bind(view).apply {
            subscriptionSuccessfulCloseButton.setOnClickListener {
                closePanels()
            }
            // Replaces every "[SUBSCRIPTION]" in the message with the title; when the title is
            // null, the text is set to null.
            messageText.text = viewModel.benefit.title?.let {
                getString(R.string.subscription_succcess_message).replace(SUBSCRIPTION_PLACEHOLDER, it)
            }
            // Tied to the view lifecycle, so the callback is dropped when the view is destroyed;
            // back, close and confirm all lead to closePanels.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                closePanels()
            }
            confirmButton.setOnClickListener {
                closePanels()
            }
        }
    }

    private companion object {
        const val SUBSCRIPTION_PLACEHOLDER = "[SUBSCRIPTION]"
    }
}
