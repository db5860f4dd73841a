package com.sysarel.businesscomponents.survey

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by SurveyViewModel_HiltModules; nothing asks it for anything yet.
 */
class SurveyViewModel @Inject constructor() : ViewModel()
