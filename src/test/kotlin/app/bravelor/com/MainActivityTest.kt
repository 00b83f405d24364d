/*
 * Checks that the splash is shown at launch and gives way to the home menu once the splash time
 * has passed. The splash is identified by its title, and the test runs on empty databases in a 411
 * × 2400 dp window.
 */
package app.bravelor.com

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class MainActivityTest {
    @get:Rule(order = 0) val databases = FreshData()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashGivesWayToHomeMenu() {
        rule.onNodeWithText("JACKPOT HUB").assertIsDisplayed()
        rule.passSplash()
        rule.onNodeWithText("JACKPOT HUB").assertDoesNotExist()
        rule.onNodeWithText("मुख्य सूचियाँ (MAIN MENU)").assertIsDisplayed()
        rule.onNodeWithText("गेम प्ले करने के लिए").assertIsDisplayed()
    }
}
