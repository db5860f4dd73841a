/*
 * Keeps at most one bottom dialog showing, through a single queue shared by this file: showing a
 * dialog hides and drops the dialog at the head, and both hide calls empty the queue.
 */
package com.sysarel.businesscomponents.extension

import com.sysarel.customcomponents.bottomdialog.BottomDialogContainer

import java.util.Deque
import java.util.LinkedList
import java.util.UUID

private val queue: Deque<BottomDialogContainer> = LinkedList()

fun BottomDialogContainer.showDialogQueue(tag: String = UUID.randomUUID().toString()) {
    this.tag = tag
    val top = queue.peek()
    // Showing again with the head's own tag does nothing.
    if (top?.tag.toString() != tag) {
        top?.hide(animation = true)
        queue.clear()
        // The queue was just cleared, so this is always true and the new dialog is shown at once.
        val shouldShowAfterAdding = queue.isEmpty()
        queue.add(this)
        if (shouldShowAfterAdding) {
            showNextDialog()
        }
    }
}

fun BottomDialogContainer.hideDialogQueue() {
    hide(animation = true)
    queue.clear()
}

fun BottomDialogContainer.Companion.hideAll() {
    queue.peek()?.hide(animation = true)
    queue.clear()
}

private fun showNextDialog() {
    queue.peekFirst()?.show(animation = true) ?: kotlin.run { return }
}
