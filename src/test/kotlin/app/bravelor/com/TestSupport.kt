package app.bravelor.com

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.google.firebase.database.FirebaseDatabase
import org.junit.rules.ExternalResource

/** Empty databases for each test: the stand-in keeps its databases for the life of the JVM. */
class FreshDatabases : ExternalResource() {
    override fun before() {
        val instances = FirebaseDatabase::class.java.getDeclaredField("instances")
        instances.isAccessible = true
        (instances.get(null) as MutableMap<*, *>).clear()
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
