package app.bravelor.com

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.database.FirebaseDatabase
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Empties the stand-in's databases, which live as long as the JVM. */
fun clearDatabases() {
    val instances = FirebaseDatabase::class.java.getDeclaredField("instances")
    instances.isAccessible = true
    (instances.get(null) as MutableMap<*, *>).clear()
}

/**
 * Empty databases for each test, and view models and file URIs built on that test's application:
 * the view model factory and FileProvider keep the first application's data folder for the life
 * of the JVM.
 */
class FreshData : ExternalResource() {
    override fun before() {
        clearDatabases()
        val factory = ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        factory.isAccessible = true
        factory.set(null, null)
        val fileRoots = FileProvider::class.java.getDeclaredField("sCache")
        fileRoots.isAccessible = true
        (fileRoots.get(null) as MutableMap<*, *>).clear()
    }
}

/** Lets the splash's 2.5 s pass, so Home shows. */
fun AndroidComposeTestRule<*, *>.passSplash() {
    mainClock.advanceTimeBy(2600)
    waitForIdle()
}

/** Waits for text that comes from the database through the repository's background collectors. */
fun AndroidComposeTestRule<*, *>.waitForText(text: String, substring: Boolean = false) =
    waitUntil(5000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Polls a condition that background coroutines and the main thread's write callbacks make true. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met within 5 s" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
