/*
 * Shows a confirmation dialog before leaving the app; it keeps no state of its own and only
 * reports the user's choice through its two callbacks, so the caller decides whether to hide the
 * dialog or actually exit.
 */
package app.bravelor.com.ui.dialogs

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.bravelor.com.ui.theme.bhagwaPrimary

@Composable
fun ExitDialog(onDismiss: () -> Unit, onConfirmExit: () -> Unit) {
    // Tapping outside the dialog or pressing back also calls onDismiss, so the caller cannot tell
    // these apart from the stay button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onConfirmExit,
                colors = ButtonDefaults.buttonColors(containerColor = bhagwaPrimary),
                shape = RoundedCornerShape(8.dp)
            ) { Text("हाँ, बाहर जाएं") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("नहीं, यहीं रहें") }
        },
        title = { Text("ऐप से बाहर जाएं?") },
        text = { Text("क्या आप वास्तव में Satta Solutions से बाहर निकलना चाहते हैं?") },
        shape = RoundedCornerShape(16.dp)
    )
}
