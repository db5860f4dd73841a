/*
 * Shows a debug screen where the backend base URL can be replaced or reset, then restarts the app.
 * onCreateView inflates a layout and fills its ComposeView with a text field, a Save button and a
 * Reset button. The text field starts with the stored custom URL, or the default if there is none.
 * Both buttons log the user out, store a URL (an empty string for Reset) and open a confirmation
 * dialog whose button restarts the process. onViewCreated then binds the same layout to wire the
 * back button.
 */
package app.fragment.debugmenu

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.databinding.FragmentChangeBaseUrlBinding
import com.jakewharton.processphoenix.ProcessPhoenix
import com.sysarel.common.alert.WunderAlert
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.uikit.UiKit
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChangeBaseUrlFragment : Hilt_ChangeBaseUrlFragment() {

    @Inject
    lateinit var application: Application
    /**
     * Handed to WunderAlert for the restart dialog.
     */
    @Inject
    lateinit var uiKit: UiKit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val projectView =  inflater.inflate(R.layout.fragment_change_base_url, container, false)
        val composeView = projectView.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            val context = projectView.context
            // Seeded on first composition and kept across recompositions. If getCustomUrl returns
            // null, the field shows the default base URL instead, so edits start from whichever
            // URL is in effect.
            val urlText =
                remember {mutableStateOf(UrlChangeHandler.getCustomUrl(context) ?: UrlChangeHandler.getBaseUrl(
                    "backend.service.example"
                )
                )}
            val defaultUrl = remember {  mutableStateOf(UrlChangeHandler.getBaseUrl("backend.service.example")) }
            // Set to true only after setUrl has run, which opens WunderAlert below, so the restart
            // can only follow the write.
            val successDialogOpened = remember { mutableStateOf(false) }

            // IntrinsicSize.Max sizes the column to its widest child, and the fillMaxWidth
            // children then stretch to that width.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append("Default url:")
                        }
                        append(" ${defaultUrl.value}")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 10.dp))
                TextField(
                    value = urlText.value,
                    onValueChange = {
                        urlText.value = it
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 10.dp),
                    label = { Text(text = "Url") })

                // SpaceBetween puts Save at the start and Reset at the end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top) {
                    // Enabled only when the text differs from the default base URL and passes
                    // URLUtil.isValidUrl. For example, the unchanged default or a bare word like
                    // abc leaves it disabled. In the logout callback the steps run only once
                    // logoutHandler calls back: the session is cleared first, then the new URL is
                    // stored, then the dialog opens.
                    Button(
                        onClick = {
                            // Without an attached activity the user is logged out directly
                            activity?.let { activity ->
                                logoutHandler.logout(activity) {
                                    userDataProvider.logOut()
                                    UrlChangeHandler.setUrl(urlText.value, projectView.context)
                                    successDialogOpened.value = true
                                }
                            } ?: run {
                                userDataProvider.logOut()
                                UrlChangeHandler.setUrl(urlText.value, projectView.context)
                                successDialogOpened.value = true
                            }
                        },
                        enabled = urlText.value != UrlChangeHandler.getBaseUrl("backend.service.example")
                                && URLUtil.isValidUrl(urlText.value)
                    ) {
                        androidx.compose.material.Text(text = "Save")
                    }

                    // Reset stores an empty string rather than a URL. It is enabled only when
                    // getUrl() returns a non-blank value, so it stays disabled when that value is
                    // null or blank.
                    Button(onClick = {
                                activity?.let { activity ->
                                    logoutHandler.logout(activity) {
                                        userDataProvider.logOut()
                                        UrlChangeHandler.setUrl("", projectView.context)
                                        successDialogOpened.value = true
                                    }
                                } ?: run {
                                    userDataProvider.logOut()
                                    UrlChangeHandler.setUrl("", projectView.context)
                                    successDialogOpened.value = true
                                }
                            },
                           enabled = UrlChangeHandler.getUrl()?.isNotBlank() == true) {
                        Text(text = "Reset")
                    }
                }
            }


            // Shown while successDialogOpened is true. Confirming calls
            // ProcessPhoenix.triggerRebirth, which ends the process and launches the app again, so
            // every component starts fresh after the URL change.
            WunderAlert(
                openDialog = successDialogOpened,
                uiKit = uiKit,
                title = "Restarting the app",
                message = "We will now restart the app",
                confirmButtonText = "Okay",
                confirmButtonOnClick = {
                    ProcessPhoenix.triggerRebirth(projectView.context)
                },
            )
        }
        return projectView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the view returned by onCreateView, so the ComposeView and the back button come
        // from one inflated layout.
        val binding = FragmentChangeBaseUrlBinding.bind(view)
        binding.apply {
            baseUrlButtonBack.setOnClickListener { back() }
        }
    }
}
