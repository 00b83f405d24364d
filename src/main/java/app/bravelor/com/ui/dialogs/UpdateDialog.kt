/*
 * Shows a modal update prompt whose buttons and body are driven entirely by the caller-supplied
 * version info and download state. The caller owns all state: `onStartDownload` is expected to
 * advance `downloadState`, and each recomposition re-derives which buttons appear and which status
 * row is drawn. The forced-update flag and an in-progress download both make the dialog
 * non-dismissable.
 */
package app.bravelor.com.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.bravelor.com.data.model.AppVersionInfo
import app.bravelor.com.data.remote.DownloadState
import app.bravelor.com.ui.theme.bhagwaPrimary
import app.bravelor.com.ui.theme.bhagwaPrimaryDark
import app.bravelor.com.ui.theme.textRed
import app.bravelor.com.ui.theme.textSecondary

/**
 * Holds no state of its own, so closing the dialog takes effect only if the caller stops composing
 * it when `onDismiss` fires.
 */
@Composable
fun UpdateDialog(
    versionInfo: AppVersionInfo,
    downloadState: DownloadState,
    onStartDownload: () -> Unit,
    onDismiss: () -> Unit
) {
    // Outside taps and back presses reach `onDismissRequest`, which applies the same rule as the
    // dismiss button below. Change the two together, or the dialog could be closed in a state
    // where no dismiss button is shown.
    AlertDialog(
        onDismissRequest = { 
            // Do not close dialog if a force update is needed or downloading is in progress
            if (!versionInfo.forceUpdate && downloadState !is DownloadState.Progress) {
                onDismiss()
            }
        },
        confirmButton = {
            if (downloadState !is DownloadState.Progress && downloadState !is DownloadState.Completed) {
                // Shown in every state except `Progress` and `Completed`, including `Error`. That
                // keeps the button available so the user can start the download again after a
                // failure.
                Button(
                    onClick = onStartDownload,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = bhagwaPrimary)
                ) {
                    Text("अपडेट करें")
                }
            }
        },
        dismissButton = {
            if (!versionInfo.forceUpdate && downloadState !is DownloadState.Progress) {
                // In the `Completed` state of a forced update, neither this button nor the update
                // button is shown, so the dialog has no buttons at all.
                TextButton(onClick = onDismiss) {
                    Text("बाद में करें")
                }
            }
        },
        title = {
            Text("नया अपडेट उपलब्ध")
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "संस्करण v${versionInfo.latestVersionName} उपलब्ध है। कृपया बेहतर प्रदर्शन और नवीनतम परिणामों के लिए अभी अपडेट करें।",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp
                    )
                )

                // Only an exactly empty string hides this block. Whitespace-only notes still add
                // the spacer and the heading.
                if (versionInfo.releaseNotes.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "नया क्या है:\n${versionInfo.releaseNotes}",
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = textSecondary,
                            fontSize = 12.sp
                        )
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Only three states draw a status row. Any other state, such as the one before a
                // download starts, falls to `else` and leaves just the 16 dp spacer.
                when (downloadState) {
                    is DownloadState.Progress -> {
                        Column {
                            Text(
                                text = "डाउनलोड हो रहा है... ${downloadState.percentage}%",
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = bhagwaPrimary,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                            // Converts the integer percentage to the 0–1 fraction the indicator
                            // expects, so 45 becomes 0.45. The value is passed as a lambda, so it
                            // is read when the indicator draws.
                            LinearProgressIndicator(
                                progress = { downloadState.percentage / 100f },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                color = bhagwaPrimary,
                                trackColor = bhagwaPrimary.copy(alpha = 0.2f)
                            )
                        }
                    }
                    is DownloadState.Completed -> {
                        // This branch only renders text. Nothing in this function starts an
                        // install, so that action must come from whoever sets `Completed`.
                        Text(
                            text = "डाउनलोड पूर्ण! पैकेज इंस्टॉलर खोला जा रहा है...",
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = bhagwaPrimaryDark,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                    is DownloadState.Error -> {
                        // The message is shown exactly as the download layer supplied it. The
                        // update button stays visible in this state, so calling `onStartDownload`
                        // again is the retry path.
                        Text(
                            text = downloadState.message,
                            color = textRed,
                            style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp)
                        )
                    }
                    else -> {}
                }
            }
        },
        shape = RoundedCornerShape(16.dp)
    )
}
