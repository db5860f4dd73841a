package app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The compiled resource table agrees with the R classes the first commit checks in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceTableTest {

    @Test
    fun checkedInIdsNameTheirResources() {
        val resources = ApplicationProvider.getApplicationContext<Application>().resources
        assertEquals("fastScrollEnabled", resources.getResourceEntryName(androidx.recyclerview.R.attr.fastScrollEnabled))
        assertEquals("view_tree_lifecycle_owner", resources.getResourceEntryName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner))
        assertEquals("coil_request_manager", resources.getResourceEntryName(coil.base.R.id.coil_request_manager))
        assertEquals("fastscroll_margin", resources.getResourceEntryName(androidx.recyclerview.R.dimen.fastscroll_margin))
    }
}
