/*
 * Drives the hidden admin panel through the real activity. Each test starts on empty databases,
 * because FreshData runs before the compose rule launches MainActivity. A test then passes the
 * splash, opens the password dialog with ten taps on the disclaimer and logs in. The tests check
 * that a wrong password is refused, that saved sections reach the user screens, that non-numeric
 * numbers are rejected, and that maintenance mode shows an overlay that also leads to the dialog.
 */
package app.bravelor.com

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.bravelor.com.data.model.AppMaintenanceConfig
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// Default screen size: a size qualifier freezes a text field in a dialog (robolectric/robolectric#8460).
class AdminTest {
    @get:Rule(order = 0) val databases = FreshData()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val disclaimer = "अस्वीकरण (Disclaimer)"

    /**
     * Matches by substring and scrolls each node into view before clicking, so a target below the
     * visible part of a scrolling column can still be tapped.
     */
    private fun tap(times: Int, text: String) = repeat(times) { rule.onNodeWithText(text, substring = true).performScrollTo().performClick() }

    private fun logIn(password: String) {
        rule.onNodeWithText("पासवर्ड").performTextReplacement(password)
        rule.onNodeWithText("लॉगिन करें").performClick()
    }

    private fun openPanel() {
        rule.passSplash()
        tap(10, disclaimer)
        logIn("ADMIN_PASSWORD_PLACEHOLDER")
        rule.onNodeWithText("Admin Panel").assertIsDisplayed()
    }

    /**
     * Picks the index-th node with the label, since several fields can share one label; the
     * default 0 edits the first.
     */
    private fun edit(label: String, value: String, index: Int = 0) =
        rule.onAllNodesWithText(label)[index].performScrollTo().performTextReplacement(value)

    private fun click(text: String, index: Int = 0) = rule.onAllNodesWithText(text)[index].performScrollTo().performClick()

    @Test
    fun tenQuickTapsOnTheDisclaimerAndTheRightPasswordOpenThePanel() {
        rule.passSplash()
        // Nine taps leave the dialog closed; only the tenth opens it.
        tap(9, disclaimer)
        rule.onNodeWithText("एडमिन पासवर्ड").assertDoesNotExist()
        tap(1, disclaimer)
        rule.onNodeWithText("एडमिन पासवर्ड").assertIsDisplayed()

        // A wrong password shows the error and keeps the panel closed; the right one then closes
        // the dialog and opens the panel.
        logIn("admin")
        rule.onNodeWithText("गलत पासवर्ड").assertIsDisplayed()
        rule.onNodeWithText("Admin Panel").assertDoesNotExist()

        logIn("ADMIN_PASSWORD_PLACEHOLDER")
        rule.onNodeWithText("एडमिन पासवर्ड").assertDoesNotExist()
        rule.onNodeWithText("Admin Panel").assertIsDisplayed()
    }

    @Test
    fun savedSectionsChangeWhatUsersSee() {
        openPanel()
        // Edits the first market's new result, then the single jodi. The back arrow is pressed
        // only once the jodi's save message has appeared.
        edit("New result", "77")
        click("Save market")
        edit("Jodi number", "42")
        click("Save Single Jodi")
        rule.waitForText("Single Jodi saved")
        rule.onNodeWithContentDescription("Back").performClick()

        rule.onNodeWithText("आज के परिणाम").performScrollTo().performClick()
        rule.waitForText("77")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("आज की सिंगल जोड़ी").performScrollTo().performClick()
        rule.waitForText("42")
    }

    @Test
    fun numbersThatAreNotNumbersAreNotSaved() {
        openPanel()
        edit("Order", "पहला")
        click("Save all markets")
        rule.onNodeWithText("Order must be a number: nothing saved").assertIsDisplayed()
        edit("Version code", "two")
        click("Save App Version")
        rule.onNodeWithText("Version code must be a number: nothing saved").assertIsDisplayed()
        // The rejected version code must not reach the app, so no update prompt appears.
        rule.onNodeWithText("नया अपडेट उपलब्ध").assertDoesNotExist()
    }

    @Test
    fun maintenanceShowsTheOverlayWhoseTapsOpenThePasswordDialog() {
        openPanel()
        click("Maintenance active")
        click("Save Maintenance")
        rule.onNodeWithContentDescription("Back").performClick()
        // The overlay shows the default title of AppMaintenanceConfig, since only the active
        // switch was changed.
        rule.waitForText(AppMaintenanceConfig().title)

        repeat(10) { rule.onNodeWithContentDescription("Maintenance").performClick() }
        rule.onNodeWithText("एडमिन पासवर्ड").assertIsDisplayed()
    }
}
