/*
 * Tests the update flow end to end against a local HTTP server that serves a fixed APK payload. A
 * version is published through FirebaseSyncManager and the prompt appears on screen. Tapping
 * update downloads the file through ApkDownloader and starts the installer, which Robolectric
 * records as the next started activity. Other cases check the progress stream, the HTTP error
 * message, dismissal and its reset on a newer version, an already installed version, and a forced
 * prompt.
 */
package app.bravelor.com

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.bravelor.com.data.model.AppVersionInfo
import app.bravelor.com.data.remote.ApkDownloader
import app.bravelor.com.data.remote.DownloadState
import app.bravelor.com.data.remote.FirebaseSyncManager
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule(order = 0) val databases = FreshData()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * 100 000 bytes cycling through every byte value, so a reordered or truncated download fails
     * the byte comparison.
     */
    private val apk = ByteArray(100_000) { it.toByte() }
    /**
     * Port 0 lets the system pick a free loopback port. The handler declares the full body length
     * in its headers before writing the bytes.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        start()
    }
    private val apkUrl = "http://127.0.0.1:${server.address.port}/app.apk"

    @After
    fun stopServer() = server.stop(0)

    private fun publish(version: AppVersionInfo) = FirebaseSyncManager().updateAppVersion(version) {}

    @Test
    fun downloaderReportsProgressThenTheFile() {
        val states = runBlocking { ApkDownloader(rule.activity).downloadApk(apkUrl).toList() }
        val percentages = states.filterIsInstance<DownloadState.Progress>().map { it.percentage }
        // Progress must never go down (sorting leaves the list unchanged), must come more than
        // twice and must end at 100. The last state must be the completed file holding the served
        // bytes.
        assertEquals(percentages.sorted(), percentages)
        assertTrue(percentages.size > 2 && percentages.last() == 100)
        assertArrayEquals(apk, (states.last() as DownloadState.Completed).file.readBytes())
    }

    @Test
    fun updateDownloadsTheApkAndStartsTheInstaller() {
        publish(AppVersionInfo(latestVersionCode = 2, latestVersionName = "2.0", apkUrl = apkUrl))
        rule.waitForText("नया अपडेट उपलब्ध")
        rule.onNodeWithText("अपडेट करें").performClick()
        rule.waitForText("डाउनलोड पूर्ण! पैकेज इंस्टॉलर खोला जा रहा है...")

        val install = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI from the app's file provider under the updates path,
        // with read permission granted, rather than a file path.
        assertEquals("content://app.bravelor.com.fileprovider/updates/update.apk", install.dataString)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(apk, File(rule.activity.cacheDir, "update.apk").readBytes())
    }

    @Test
    fun aPromptReopenedAfterADownloadCanUpdateAgain() {
        publish(AppVersionInfo(latestVersionCode = 2, apkUrl = apkUrl))
        rule.waitForText("नया अपडेट उपलब्ध")
        rule.onNodeWithText("अपडेट करें").performClick()
        rule.waitForText("डाउनलोड पूर्ण! पैकेज इंस्टॉलर खोला जा रहा है...")
        // After dismissing a completed download, reopening the prompt from the update screen must
        // show a fresh prompt, not the old completion message.
        rule.onNodeWithText("बाद में करें").performClick()

        rule.passSplash()
        rule.onNodeWithText("5 स्टार रेटिंग और अपडेट").performScrollTo().performClick()
        rule.onNodeWithText("ऐप अपडेट करें").performClick()
        rule.onNodeWithText("डाउनलोड पूर्ण! पैकेज इंस्टॉलर खोला जा रहा है...").assertDoesNotExist()
        // Started activities are cleared, so the next one read comes from the second download, not
        // the first.
        val started = shadowOf(rule.activity.application).apply { clearNextStartedActivities() }
        rule.onNodeWithText("अपडेट करें").performClick()
        rule.waitForText("डाउनलोड पूर्ण! पैकेज इंस्टॉलर खोला जा रहा है...")
        assertEquals(Intent.ACTION_VIEW, started.nextStartedActivity.action)
    }

    @Test
    fun aFailingUrlShowsTheError() {
        // No handler exists for missing.apk, so the server answers 404, and the message carries
        // that status.
        publish(AppVersionInfo(latestVersionCode = 2, apkUrl = apkUrl.replace("app.apk", "missing.apk")))
        rule.waitForText("नया अपडेट उपलब्ध")
        rule.onNodeWithText("अपडेट करें").performClick()
        rule.waitForText("डाउनलोड विफल: HTTP 404")
    }

    @Test
    fun laterClosesThePromptUntilTheLatestVersionChanges() {
        publish(AppVersionInfo(latestVersionCode = 2, apkUrl = apkUrl))
        rule.waitForText("नया अपडेट उपलब्ध")
        rule.onNodeWithText("बाद में करें").performClick()
        // Advancing past the splash time does not bring back the dismissed prompt for the same
        // version code.
        rule.passSplash()
        rule.onNodeWithText("नया अपडेट उपलब्ध").assertDoesNotExist()

        publish(AppVersionInfo(latestVersionCode = 3, latestVersionName = "3.0", apkUrl = apkUrl))
        // A higher version code reopens the prompt, showing the new version name.
        rule.waitForText("संस्करण v3.0", substring = true)
    }

    @Test
    fun theInstalledVersionIsNotPromptedOnlyNewerOnes() {
        // Sets the installed version code to 2 and recreates the activity before the version is
        // published.
        shadowOf(rule.activity.packageManager).getInternalMutablePackageInfo(rule.activity.packageName).longVersionCode = 2
        rule.activityRule.scenario.recreate()
        publish(AppVersionInfo(latestVersionCode = 2, latestVersionName = "2.0", apkUrl = apkUrl))
        rule.passSplash()
        rule.onNodeWithText("5 स्टार रेटिंग और अपडेट").performScrollTo().performClick()
        rule.waitForText("नवीनतम संस्करण: v2.0")
        rule.onNodeWithText("नया अपडेट उपलब्ध").assertDoesNotExist()

        publish(AppVersionInfo(latestVersionCode = 3, latestVersionName = "3.0", apkUrl = apkUrl))
        rule.waitForText("नया अपडेट उपलब्ध")
    }

    @Test
    fun aForcedPromptCannotBeDismissed() {
        publish(AppVersionInfo(latestVersionCode = 2, apkUrl = apkUrl, forceUpdate = true))
        rule.waitForText("नया अपडेट उपलब्ध")
        // A forced update offers no later button, only the update action.
        rule.onNodeWithText("बाद में करें").assertDoesNotExist()
        rule.onNodeWithText("अपडेट करें").assertIsDisplayed()
    }
}
