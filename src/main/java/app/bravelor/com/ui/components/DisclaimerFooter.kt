/*
 * A small disclaimer line that doubles as a hidden trigger. It counts rapid taps in remembered
 * state and fires onTriggerAdmin once the run reaches ten. It then starts counting again from
 * zero.
 */
package app.bravelor.com.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.bravelor.com.ui.theme.textSecondary

/**
 * Disclaimer text at the foot of Home. Like the maintenance screen's icon, ten taps on it, each
 * within 2.5 s of the previous one, call onTriggerAdmin; it shows no ripple.
 */
@Composable
fun DisclaimerFooter(onTriggerAdmin: () -> Unit) {
    // Length of the current run of quick taps. It lives in remember, so it resets whenever the
    // footer leaves composition.
    var tapCount by remember { mutableIntStateOf(0) }
    // Time of the previous tap in epoch milliseconds. It starts at 0, so the first tap always
    // begins a new run at 1.
    var lastTapTime by remember { mutableLongStateOf(0L) }
    // Remembered so the same source is passed on every recomposition, since clickable needs one
    // when indication is set to null.
    val source = remember { MutableInteractionSource() }

    Text(
        text = "अस्वीकरण (Disclaimer): यह ऐप केवल मनोरंजन एवं सूचना के लिए है। हम किसी भी प्रकार के सट्टे या जुए का समर्थन नहीं करते।",
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = source, indication = null) {
                val currentTime = System.currentTimeMillis()
                // Taps at 1000 and 3000 ms are 2000 apart, under 2500, so the count goes to 2. A
                // next tap at 6000 ms is 3000 apart, so the count resets to 1.
                tapCount = if (currentTime - lastTapTime < 2500) tapCount + 1 else 1
                lastTapTime = currentTime
                if (tapCount >= 10) {
                    // Clearing the count before the callback means another full run of ten taps is
                    // needed to fire again.
                    tapCount = 0
                    onTriggerAdmin()
                }
            }
            .padding(vertical = 12.dp),
        style = MaterialTheme.typography.bodySmall.copy(
            color = textSecondary,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )
    )
}
