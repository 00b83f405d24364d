/*
 * Read-only display screens built from shared data values, each inside DataScreenScaffold with a
 * back action. They use a common InfoCard for content blocks and WideButton for actions. Taps
 * either build a URL and pass it to openWebUrl with the screen's context, or go straight to a
 * caller callback. Nothing here changes the data shown.
 */
package app.bravelor.com.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SmartDisplay
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bravelor.com.data.model.AppVersionInfo
import app.bravelor.com.data.model.KhaiwalInfo
import app.bravelor.com.data.model.YouTubeVideo
import app.bravelor.com.ui.theme.bhagwaPrimary
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.textPrimary
import app.bravelor.com.ui.theme.textRed
import app.bravelor.com.ui.theme.textSecondary

/** White rounded card of the info, tips and rating screens. */
@Composable
fun InfoCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier is applied before fillMaxWidth and padding. A clickable passed in, as
    // the video rows do, therefore also covers the 5dp vertical margin.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) { Column(Modifier.padding(14.dp)) { content() } }
}

/** One row per video; a tap opens its URL in YouTube or the browser. */
@Composable
fun YouTubeVideosScreen(videos: List<YouTubeVideo>, onBack: () -> Unit) {
    // The context is read during composition and captured by each row's click lambda.
    val context = LocalContext.current
    DataScreenScaffold(title = "यूट्यूब वीडियो", onBack = onBack) {
        // An empty list draws no rows and gives no empty-state text.
        videos.forEach { video ->
            InfoCard(Modifier.clickable { openWebUrl(context, video.url) }) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.SmartDisplay, contentDescription = null, modifier = Modifier.size(32.dp), tint = textRed)
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(video.title, style = MaterialTheme.typography.titleSmall.copy(color = textPrimary, fontWeight = FontWeight.Bold))
                        Text(video.date, style = MaterialTheme.typography.labelSmall.copy(color = textSecondary))
                    }
                }
            }
        }
    }
}

/** The khaiwal's offer, rates and timings, with a button that opens a WhatsApp chat. */
@Composable
fun KhaiwalScreen(khaiwalInfo: KhaiwalInfo, onBack: () -> Unit) {
    val context = LocalContext.current
    DataScreenScaffold(title = "गेम प्ले करने के लिए", onBack = onBack) {
        InfoCard {
            Text(khaiwalInfo.title, style = MaterialTheme.typography.titleMedium.copy(color = saffronDark, fontWeight = FontWeight.ExtraBold))
            Spacer(Modifier.height(8.dp))
            // The two rates and the payment guarantee are drawn as three lines in the same bold
            // style, even when one is empty.
            listOf(khaiwalInfo.jodiRate, khaiwalInfo.harufRate, khaiwalInfo.paymentGuarantee).forEach {
                Text(it, style = MaterialTheme.typography.bodyLarge.copy(color = textPrimary, fontWeight = FontWeight.Bold))
            }
            Spacer(Modifier.height(8.dp))
            // The number is shown exactly as stored, while the chat link below keeps only its
            // digits.
            Text("📞 WhatsApp: ${khaiwalInfo.whatsappNumber}", style = MaterialTheme.typography.bodyMedium.copy(color = textPrimary))
            Text(khaiwalInfo.warningNote, style = MaterialTheme.typography.bodyMedium.copy(color = textRed))
        }
        InfoCard {
            Text("⏰ TIMINGS", style = MaterialTheme.typography.titleSmall.copy(color = saffronDark, fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(6.dp))
            Text(khaiwalInfo.timingsText, style = MaterialTheme.typography.bodyMedium.copy(color = textPrimary))
        }
        Spacer(Modifier.height(8.dp))
        WideButton("WhatsApp पर चैट करें", Color(0xFF16A34A)) {
            openWebUrl(context, "https://wa.me/${khaiwalInfo.whatsappNumber.filter { it.isDigit() }}")
        }
    }
}

/** Rating and update: the latest version's notes, a button to the store page and one to update. */
@Composable
fun RatingUpdateScreen(versionInfo: AppVersionInfo, onDownloadClick: () -> Unit, onBack: () -> Unit) {
    // Used both for the store link and for the package name in it.
    val context = LocalContext.current
    DataScreenScaffold(title = "5 स्टार रेटिंग और अपडेट", onBack = onBack) {
        InfoCard {
            Text("नवीनतम संस्करण: v${versionInfo.latestVersionName}", style = MaterialTheme.typography.titleMedium.copy(color = saffronDark, fontWeight = FontWeight.ExtraBold))
            Spacer(Modifier.height(8.dp))
            Text(versionInfo.releaseNotes, style = MaterialTheme.typography.bodyMedium.copy(color = textPrimary))
        }
        Spacer(Modifier.height(8.dp))
        WideButton("⭐ 5 स्टार रेटिंग दें", Color(0xFFF59E0B)) {
            openWebUrl(context, "market://details?id=${context.packageName}")
        }
        Spacer(Modifier.height(8.dp))
        // The download itself is the caller's job; this button only forwards the tap.
        WideButton("ऐप अपडेट करें", bhagwaPrimary, onDownloadClick)
    }
}

/** A full-width 48dp action button in the given colour. */
@Composable
private fun WideButton(text: String, color: Color, onClick: () -> Unit) {
    // The fixed 48dp height keeps every action button on these screens the same size, whatever the
    // label length.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color)
    ) { Text(text) }
}
