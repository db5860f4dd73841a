/*
 * Fragment that hosts the checkpoint survey screen in a ComposeView. It reads the survey from its
 * arguments, shares its InAppCheckpointViewModel with the screen, and navigates up when the screen
 * reports it is done.
 */
package com.sysarel.feature_in_app_checkpoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.sysarel.fleetapi.model.CheckpointSurvey
import dagger.hilt.android.AndroidEntryPoint

/**
 * The screen the panel navigates to with a pending checkpoint survey (argument "checkpointSurvey");
 * it goes back once the survey is answered or skipped.
 */
@AndroidEntryPoint
class InAppCheckpointFragment : Hilt_InAppCheckpointFragment() {

    private val viewModel: InAppCheckpointViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or wrongly typed argument fails here with IllegalStateException, before any
        // view is built.
        val survey = checkNotNull(BundleCompat.getParcelable(requireArguments(), ARG_SURVEY, CheckpointSurvey::class.java))
        return ComposeView(requireContext()).apply {
            setContent {
                // The view model is passed explicitly, so the screen uses the instance held by
                // this fragment's viewModels delegate.
                InAppCheckpointScreen(survey, onDone = { findNavController().navigateUp() }, viewModel = viewModel)
            }
        }
    }

    companion object {
        const val ARG_SURVEY = "checkpointSurvey"
    }
}
