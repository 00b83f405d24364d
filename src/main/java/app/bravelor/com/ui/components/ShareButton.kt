/*
 * Renders a full-width themed button that, when tapped, hands the given text to the Android share
 * sheet through shareAppOrContent. The helper builds a plain-text ACTION_SEND intent whose body is
 * the caller's text followed by a fixed download message, then launches it wrapped in a chooser so
 * the user picks the receiving app.
 */
package app.bravelor.com.ui.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.bravelor.com.ui.theme.bhagwaPrimary

@Composable
fun QuickShareButton(shareText: String, modifier: Modifier = Modifier) {
    // The context is read during composition so that the click lambda, which runs later outside
    // composition, can still start the share activity.
    val context = LocalContext.current
    Button(
        onClick = { shareAppOrContent(context, shareText) },
        modifier = modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = bhagwaPrimary, contentColor = Color.White)
    ) {
        Text("शेयर करें")
    }
}

fun shareAppOrContent(context: Context, text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, "$text\n\nसट्टा सॉल्यूशंस ऐप डाउनलोड करें:\nhttps://download.example")
    }
    context.startActivity(Intent.createChooser(shareIntent, "शेयर करें..."))
}
