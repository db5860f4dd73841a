/*
 * Hosts the map's floating controls as one full-screen Compose view, with navigation buttons laid
 * across the screen and a verification banner pinned to the top centre. The zoom flag comes from
 * outside through init, so init must run before the view is composed; otherwise reading the unset
 * lateinit field throws. The buttons navigate with the panel's nav host, which is found through
 * the activity's fragment manager. The banner reads the shared BannerVerificationQueue and reports
 * to the injected handler.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.R
import app.banner.map.BannerVerification
import app.banner.map.BannerVerificationQueue
import app.banner.map.VerificationHandler
import com.sysarel.feature_intercom.Intercom
import com.sysarel.uikit.UiKit
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MapControlsFragment : Hilt_MapControlsFragment() {

    @Inject
    lateinit var intercom: Intercom

    @Inject
    lateinit var verificationHandler: VerificationHandler

    @Inject
    lateinit var uiKit: UiKit

    /**
     * The caller of init owns this state. Because its value is read inside setContent, the buttons
     * recompose whenever the caller changes it.
     */
    private lateinit var isZoomClose: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setContent {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // The controller is looked up once and remembered for this composition. If the
                    // panel nav host is not found at that moment, the result stays null and the
                    // buttons are left out.
                    val navController = remember {
                        activity?.supportFragmentManager
                            ?.findFragmentById(R.id.nav_host_fragment_panel)?.findNavController()
                    }
                    navController?.let {
                        MapNavigationButtons(
                            navController = it,
                            isZoomClose = isZoomClose.value,
                            intercom = intercom,
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                        )
                    }
                    // Drawn after the buttons inside the Box, so the banner sits above them at the
                    // top centre.
                    BannerVerification(
                        uiKit = uiKit,
                        state = BannerVerificationQueue.state,
                        model = BannerVerificationQueue.currentModel.value,
                        handler = verificationHandler,
                        modifier = Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        }
    }

    /**
     * Call this before the fragment's view is created. The reference to the caller's state object
     * is stored as is.
     */
    fun init(isZoomClose: MutableState<Boolean>) {
        this.isZoomClose = isZoomClose
    }
}
