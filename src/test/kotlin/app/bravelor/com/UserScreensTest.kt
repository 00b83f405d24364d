/*
 * Drives MainActivity's Compose UI under Robolectric. Each test first calls passSplash, then taps
 * home menu cards by their Hindi titles, checks what each screen shows, and returns with the Back
 * button. Links are checked by reading the intents the activity started from Robolectric's shadow.
 * The exit dialog is reached through the back-press dispatcher. FreshData has the lower rule
 * order, so JUnit applies it around the activity rule and it takes effect before the activity
 * launches.
 */
package app.bravelor.com

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.bravelor.com.data.model.KhaiwalInfo
import app.bravelor.com.data.model.SingleHarup
import app.bravelor.com.data.model.SingleJodi
import app.bravelor.com.data.model.SolidJodis
import app.bravelor.com.data.model.SupportJodis
import app.bravelor.com.data.model.TipsData
import app.bravelor.com.data.model.defaultMarkets
import app.bravelor.com.data.model.defaultVideos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class UserScreensTest {
    @get:Rule(order = 0) val databases = FreshData()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Heading of the home screen. Whether it exists tells the tests if home is showing.
     */
    private val menu = "मुख्य सूचियाँ (MAIN MENU)"

    /**
     * A card may lie below the visible area, so it is scrolled to before the click. waitForIdle
     * lets navigation settle before the next assertion.
     */
    private fun open(card: String) {
        rule.onNodeWithText(card).performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun back() {
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForIdle()
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue and returns null when nothing
     * was started. Each launch is therefore read once, and a missing launch fails with a
     * NullPointerException at dataString.
     */
    private fun startedIntent(): Intent = shadowOf(rule.activity).nextStartedActivity

    @Test
    fun everyMenuCardOpensItsScreenWithTheStateAndBackReturnsHome() {
        rule.passSplash()
        // Pairs each card title with text its screen must show. For markets this is the last
        // default market, for videos the first default video, and most others use a field of a
        // default model object.
        val screens = listOf(
            "आज के परिणाम" to defaultMarkets().last().name,
            "आज की सिंगल जोड़ी" to SingleJodi().note,
            "आज की सॉलिड जोड़ियाँ" to SolidJodis().note,
            "आज की सपोर्ट जोड़ियाँ" to SupportJodis().note,
            "आज का सिंगल हरूप" to SingleHarup().note,
            "आज की टिप्स" to TipsData().title,
            "यूट्यूब वीडियो" to defaultVideos().first().title,
            "5 स्टार रेटिंग और अपडेट" to "नवीनतम संस्करण: v1.0",
            "गेम प्ले करने के लिए" to KhaiwalInfo().title
        )
        screens.forEach { (card, shown) ->
            open(card)
            // assertExists rather than assertIsDisplayed, since the text may sit off-screen.
            rule.onNodeWithText(shown).assertExists()
            // Proves the screen replaced home instead of drawing on top of it.
            rule.onNodeWithText(menu).assertDoesNotExist()
            back()
            rule.onNodeWithText(menu).assertIsDisplayed()
        }
    }

    @Test
    fun linksWhatsAppRatingAndShareStartTheirIntents() {
        rule.passSplash()
        rule.onNodeWithText("https://portal-one.example").performClick()
        assertEquals("https://portal-one.example", startedIntent().dataString)

        open("आज के परिणाम")
        rule.onNodeWithText("https://site-two.example").performClick()
        assertEquals("https://site-two.example", startedIntent().dataString)
        back()

        open("यूट्यूब वीडियो")
        rule.onNodeWithText(defaultVideos().first().title).performClick()
        assertEquals(defaultVideos().first().url, startedIntent().dataString)
        back()

        open("गेम प्ले करने के लिए")
        rule.onNodeWithText("WhatsApp पर चैट करें").performScrollTo().performClick()
        assertEquals("https://wa.me/910000000000", startedIntent().dataString)
        back()

        open("5 स्टार रेटिंग और अपडेट")
        rule.onNodeWithText("⭐ 5 स्टार रेटिंग दें").performClick()
        assertEquals("market://details?id=app.bravelor.com", startedIntent().dataString)
        back()

        open("आज की सिंगल जोड़ी")
        rule.onNodeWithText("शेयर करें").performScrollTo().performClick()
        // The share button starts a chooser, and the intent being shared travels inside it as
        // EXTRA_INTENT.
        val chooser = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the prefix is checked: the jodi line with 89, a newline, then the default note.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("आज की सिंगल जोड़ी: 89\n" + SingleJodi().note))
    }

    @Test
    fun backOnHomeAsksBeforeExiting() {
        rule.passSplash()
        val activity = rule.activity
        // Back presses must run on the UI thread, so they go through the dispatcher there.
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("ऐप से बाहर जाएं?").assertIsDisplayed()
        rule.onNodeWithText("नहीं, यहीं रहें").performClick()
        rule.onNodeWithText("ऐप से बाहर जाएं?").assertDoesNotExist()
        // Choosing to stay closes only the dialog. The activity keeps running.
        assertFalse(activity.isFinishing)

        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("हाँ, बाहर जाएं").performClick()
        assertTrue(activity.isFinishing)
    }
}
