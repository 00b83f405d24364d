/*
 * Renders a full-screen maintenance notice from an AppMaintenanceConfig as a centered white card
 * with a red warning icon, the config's title and message, and a Refresh button. The button only
 * forwards to onRefreshClick, so reloading or leaving this screen is up to the caller. The icon is
 * also a hidden tap target. Two remembered values, the running tap count and the time of the last
 * tap, persist across recompositions. Once the streak reaches the threshold, the count resets and
 * onTriggerAdmin is invoked.
 */
package app.bravelor.com.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bravelor.com.data.model.AppMaintenanceConfig
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.saffronPrimary

/**
 * Title and message are shown exactly as given, with no fallback text, so the caller must supply
 * display-ready strings; the only internal state is the tap streak.
 */
@Composable
fun MaintenanceScreen(
    maintenanceConfig: AppMaintenanceConfig,
    onRefreshClick: () -> Unit,
    onTriggerAdmin: () -> Unit
) {
    // Both values are held by remember, so they survive recomposition but start again from zero
    // whenever this composable leaves the composition and is later shown anew.
    var tapCount by remember { mutableIntStateOf(0) }
    // Starting at 0 makes the first tap's gap equal to the current epoch time, far above 2500 ms,
    // so the first tap always opens a fresh streak at 1.
    var lastTapTime by remember { mutableLongStateOf(0L) }

    Scaffold(
        topBar = {},
        containerColor = Color(0xFFF1F5F9)
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The border uses the same 20 dp rounded shape as the card, so the outline follows the
            // rounded corners instead of drawing a square frame.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.5.dp, saffronPrimary, RoundedCornerShape(20.dp)),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A dedicated interaction source combined with indication = null lets the
                    // circle accept clicks without any ripple, so it looks like a plain icon.
                    val source = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .size(76.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFFEF2F2))
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = {
                                    // Ten taps, each within 2.5 s of the previous one, open the admin entry
                                    val currentTime = System.currentTimeMillis()
                                    if (currentTime - lastTapTime < 2500) {
                                        // Example: taps at 0 ms, 2000 ms and 4000 ms give counts
                                        // 1, 2 and 3, since each gap is 2000 ms and below the
                                        // limit.
                                        tapCount++
                                    } else {
                                        // A gap of 2500 ms or more breaks the streak, and this tap
                                        // counts as the first of a new one rather than as zero.
                                        tapCount = 1
                                    }
                                    lastTapTime = currentTime
                                    if (tapCount >= 10) {
                                        // Clearing the count before the callback means the next
                                        // quick tap counts as 1, so another full set of ten taps
                                        // is needed to fire again.
                                        tapCount = 0
                                        onTriggerAdmin()
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The content description gives accessibility services a label for the
                        // icon that carries the hidden click handler.
                        Icon(
                            imageVector = Icons.Filled.Warning,
                            contentDescription = "Maintenance",
                            modifier = Modifier.size(46.dp),
                            tint = Color(0xFFDC2626)
                        )
                    }
                    Spacer(Modifier.height(18.dp))

                    Text(
                        text = maintenanceConfig.title,
                        style = MaterialTheme.typography.titleLarge.copy(
                            color = saffronDark,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center
                        )
                    )

                    Spacer(Modifier.height(12.dp))

                    Text(
                        text = maintenanceConfig.message,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color(0xFF475569),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp
                        )
                    )

                    Spacer(Modifier.height(24.dp))

                    // Each press goes straight to onRefreshClick with no debounce or loading state
                    // here, so repeated presses each invoke the callback.
                    Button(
                        onClick = onRefreshClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = saffronPrimary)
                    ) {
                        Text(
                            text = "Refresh",
                            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                            color = Color(0xFF3A2105)
                        )
                    }
                }
            }
        }
    }
}
