/*
 * Builds a one-off adapter over the given list, creating rows with item and binding them through
 * diffUtilCallback. The adapter reads the list as given and sends no change notifications, so
 * showing new data takes another setUp call.
 */
package com.sysarel.customcomponents.extension

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list in a vertical RecyclerView: item makes a row's view, diffUtilCallback binds an entry
 * (the receiver) to it, and onItemClickListener gets a tapped row with its position.
 */
fun <T> RecyclerView.setUp(
    list: List<T>,
    item: (ViewGroup) -> View,
    diffUtilCallback: T.(View, Int) -> Unit,
    onItemClickListener: (View, Int) -> Unit = { _, _ -> },
) {
    // A layout manager that is already set is kept; only a missing one gets the vertical default.
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(item(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            list[position].diffUtilCallback(holder.itemView, position)
            // The position is read when the row is tapped, so it reflects moves made after
            // binding. It is RecyclerView.NO_POSITION if the row has been removed.
            holder.itemView.setOnClickListener { onItemClickListener(it, holder.bindingAdapterPosition) }
        }
    }
}
