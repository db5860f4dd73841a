package com.sysarel.uikit.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sysarel.uikit.component.listitem.WunderListItemControl

/**
 *
 * **Description:** [WunderListRadioButton] composable can either be used in LazyColumn or without LazyColum
 * by setting [scrollableList] to false.
 * [WunderListRadioButton] composable uses [data] list of [RadioButtonItemListData] to render a column
 * of [WunderListItemControl] composable along with user selectable [RadioButton] on the end of them.
 * A callback [onRadioItemSelected] should store the [RadioButtonItemListData.id] of the [RadioButton] which has
 * been selected.
 * In case the list used by [WunderListRadioButton] is to be scrollable then this composable will
 * internally set-up a [LazyColumn].
 *
 * @param data the list of [RadioButtonItemListData] to show
 * @param onRadioItemSelected a callback to store the [RadioButtonItemListData.id] of the selected
 * [WunderListItemControl]
 * @param modifier the [Modifier] to be applied to this [WunderListRadioButton]
 * @param isEnabled boolean to change the layout to show disabled state
 * @param isLoading boolean to change the state into loading state
 * @param scrollableList boolean to decide whether the list would be scrollable or not
 *
 */
@Composable
fun WunderListRadioButton(
    data: List<RadioButtonItemListData>,
    onRadioItemSelected: (Long) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    scrollableList: Boolean = true
) {
    // One map per list, keyed by item id, kept while the list shows the same data and seeded
    // again from new data.
    val isSelectedMap = remember(data) { mutableMapOf<Long, MutableState<Boolean>>() }
    if (scrollableList) {
        LazyColumn {
            items(data.size) { index ->
                val item = data[index]
                // Held by the list, not by the item's slot, so a selection survives scrolling off
                // screen; radioButtonSelected seeds it once per item. Registered in the map so any
                // item's callback can clear it.
                isSelectedMap.getOrPut(item.id) { mutableStateOf(item.radioButtonSelected) }
                ListItem(modifier, item, isEnabled, isLoading, onRadioItemSelected, isSelectedMap)
            }
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            data.forEach { item ->
                isSelectedMap.getOrPut(item.id) { mutableStateOf(item.radioButtonSelected) }
                ListItem(modifier, item, isEnabled, isLoading, onRadioItemSelected, isSelectedMap)
            }
        }
    }
}

@Composable
private fun ListItem(
    modifier: Modifier,
    data: RadioButtonItemListData,
    isEnabled: Boolean,
    isLoading: Boolean,
    onRadioItemSelected: (Long) -> Unit,
    isSelectedMap: MutableMap<Long, MutableState<Boolean>>,
) {
    // Rebuilt only when the item, callback or list's map changes.
    val callback = remember(data, onRadioItemSelected, isSelectedMap) {
        { isChecked: Boolean ->
            isSelectedMap.forEach { _, value ->
                value.value = false
            }
            // All states are cleared first, then this one set, so at most one stays selected.
            isSelectedMap[data.id]?.value = isChecked
            // Receives the id whatever isChecked was.
            onRadioItemSelected(data.id)
        }
    }

    // Reading the state from the map subscribes this item to recomposition when any callback
    // changes it.
    WunderListItemControl(
        modifier = modifier,
        text = data.label,
        subline = data.subline,
        isEnabled = isEnabled,
        isLoading = isLoading,
        onRadioButtonChecked = callback,
        isRadioButtonChecked = isSelectedMap[data.id]?.value
    )
}
