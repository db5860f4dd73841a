package app.banner.global

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Where GlobalBanner shows its banners: on the main thread, for the app's lifetime.
 */
internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
