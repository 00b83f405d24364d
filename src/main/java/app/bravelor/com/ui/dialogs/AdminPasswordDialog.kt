/*
 * A modal password prompt that holds the typed text and an error flag in its own remembered state.
 * Checking is left entirely to the caller through onConfirm. Editing the field clears the error.
 */
package app.bravelor.com.ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.bravelor.com.ui.theme.bhagwaPrimary
import app.bravelor.com.ui.theme.textRed

/**
 * Asks for the admin password. onConfirm checks it; only a true answer calls onSuccess, a false one
 * keeps the dialog open with an error line.
 */
@Composable
fun AdminPasswordDialog(onDismiss: () -> Unit, onConfirm: (String) -> Boolean, onSuccess: () -> Unit) {
    // The typed password is held only while the dialog stays composed. Reopening the dialog starts
    // empty.
    var password by remember { mutableStateOf("") }
    // Set when onConfirm returns false, and cleared on the next edit of the field.
    var wrongPassword by remember { mutableStateOf(false) }

    // Tapping outside, pressing back and the cancel button all go to the same onDismiss, which
    // leaves closing the dialog to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { if (onConfirm(password)) onSuccess() else wrongPassword = true },
                colors = ButtonDefaults.buttonColors(containerColor = bhagwaPrimary),
                shape = RoundedCornerShape(8.dp)
            ) { Text("लॉगिन करें") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("रद्द करें") }
        },
        title = { Text("एडमिन पासवर्ड") },
        text = {
            Column {
                // PasswordVisualTransformation only masks what is drawn; the state holds the plain
                // text passed to onConfirm.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it; wrongPassword = false },
                    label = { Text("पासवर्ड") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation()
                )
                // Stays visible until the user types again, even if the same wrong password is
                // resubmitted.
                if (wrongPassword) Text("गलत पासवर्ड", color = textRed)
            }
        },
        shape = RoundedCornerShape(16.dp)
    )
}
