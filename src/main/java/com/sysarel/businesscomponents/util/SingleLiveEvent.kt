package com.sysarel.businesscomponents.util

/**
 * The same event LiveData as com.sysarel.common.util.SingleLiveEvent, under the name this
 * package's callers import.
 */
typealias SingleLiveEvent<T> = com.sysarel.common.util.SingleLiveEvent<T>
