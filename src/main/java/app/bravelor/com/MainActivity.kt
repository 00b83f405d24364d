/*
 * Entry activity that subscribes the device to two messaging topics, reads an optional "route"
 * extra from the launching intent, and hosts the Compose UI. The two view models are scoped to
 * this activity and handed to the navigation graph along with that route. The notification
 * permission request is started from inside composition, so the permission launcher, registered as
 * a field before the activity starts, is ready when it fires.
 */
package app.bravelor.com

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.navigation.compose.rememberNavController
import app.bravelor.com.ui.navigation.AppNavGraph
import app.bravelor.com.ui.theme.BraveLorTheme
import app.bravelor.com.viewmodel.AdminViewModel
import app.bravelor.com.viewmodel.SattaViewModel
import com.google.firebase.messaging.FirebaseMessaging

class MainActivity : ComponentActivity() {
    // ✅ ViewModel shared across app
    private val sattaViewModel: SattaViewModel by viewModels()
    /**
     * viewModels() ties both instances to this activity, so they outlive configuration changes and
     * every screen in the graph receives the same objects.
     */
    private val adminViewModel: AdminViewModel by viewModels()

    // ✅ Notification Permission Launcher
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            Log.d("NotificationPermission", "POST_NOTIFICATIONS granted: $isGranted")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ✅ Subscribe to FCM topics for notifications
        subscribeToFcmTopics()

        // Null when the intent carries no "route" extra; the value is passed through to
        // AppNavGraph unchanged.
        val startDestinationFromIntent = intent.getStringExtra("route")

        setContent {
            BraveLorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {

                    // ✅ Trigger permission request once when Compose starts
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) does not rerun on recomposition, only when this
                        // content enters composition again, for example after the activity is
                        // recreated.
                        askNotificationPermission()
                    }

                    val navController = rememberNavController()

                    AppNavGraph(
                        navController = navController,
                        sattaViewModel = sattaViewModel,
                        adminViewModel = adminViewModel,
                        initialRoute = startDestinationFromIntent
                    )
                }
            }
        }
    }

    // ✅ Request Notification Permission (Android 13+)
    fun askNotificationPermission() {

        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions nothing
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The result callback only logs the choice, so a denial does not change navigation
                // or topic subscriptions.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun subscribeToFcmTopics() {
        // The catch handles only exceptions thrown synchronously, such as from getInstance;
        // subscription failures arrive through the returned task instead.
        try {
            FirebaseMessaging.getInstance()
                .subscribeToTopic("all_users")
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d("FCMTopic", "Subscribed to all_users topic successfully")
                    }
                }
            // No listener is attached here, so the outcome of the "results" subscription is not
            // logged.
            FirebaseMessaging.getInstance().subscribeToTopic("results")
        } catch (e: Exception) {
            Log.e("FCMTopic", "Error subscribing to FCM topic: ${e.message}")
        }
    }

}
