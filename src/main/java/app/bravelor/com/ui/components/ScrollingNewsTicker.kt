package app.bravelor.com.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.bravelor.com.data.model.TickerConfig

import kotlinx.coroutines.delay

/**
 * Scrolling ticker banner: bold yellow text sliding endlessly.
 *
 * Hidden if the ticker is disabled or has no active lines.
 */
@Composable
fun ScrollingNewsTicker(
    tickerConfig: TickerConfig,
    modifier: Modifier = Modifier
) {
    // Returning here skips every remember below, so the scroll position starts again from zero
    // whenever the ticker reappears.
    val activeLines = tickerConfig.lines.filter { it.enabled && it.text.isNotBlank() }
    if (!tickerConfig.isEnabled || activeLines.isEmpty()) return

    // Repeat the full set 3× to fill width with no visible gaps
    val separator = "   \u2726   "
    // The trailing separator also divides one copy from the next, e.g. lines "A" and "B" give "A
    // ✦   B   ✦   ".
    val single    = activeLines.joinToString(separator) { it.text.trim() } + separator
    val loopText  = (single + single + single)

    val scrollState = rememberScrollState()
    // Where the second copy starts in the text, in pixels: one copy's width
    var copyWidth by remember { mutableIntStateOf(0) }

    // Delay in milliseconds between scroll steps; smaller is faster
    val stepDelay = when (tickerConfig.speed.lowercase()) {
        "slow" -> 30L
        "fast" -> 10L
        else   -> 18L
    }

    // A new text or speed cancels this loop and starts another; leaving composition cancels it
    // too.
    LaunchedEffect(loopText, stepDelay) {
        while (true) {
            // 1.5 px per step gives about 83 px/s at the default 18 ms, 50 px/s slow and 150 px/s
            // fast.
            scrollState.dispatchRawDelta(1.5f)
            // Jump back once one copy of the repeated text has passed, so the loop looks
            // seamless, or at the end where a short text can't scroll that far
            if (scrollState.value >= minOf(copyWidth, scrollState.maxValue)) {
                scrollState.scrollTo(0)
            }
            delay(stepDelay)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp)
            .background(Color(0xFF1E1E24)),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // maxLines = 1 keeps the text on one line, wider than the row, so there is something
            // to scroll.
            Text(
                text = loopText,
                maxLines = 1,
                onTextLayout = { copyWidth = it.getHorizontalPosition(single.length, true).toInt() },
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color(0xFFFFD700),
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.5.sp
                )
            )
        }
    }
}
