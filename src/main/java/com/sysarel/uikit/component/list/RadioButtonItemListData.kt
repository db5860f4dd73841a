/*
 * Immutable data for one radio-button row; id keys its selection, radioButtonSelected only seeds
 * it.
 */
package com.sysarel.uikit.component.list

data class RadioButtonItemListData(
    val id: Long,
    val subline: String,
    val label: String? = null,
    val radioButtonSelected: Boolean = false
)
