/*
 * Builds the app's navigation host and the dialogs shown over it, all driven by state collected
 * from the view models. Each screen reads its own slice of one collected state object. Three local
 * flags decide which of the password, exit and update dialogs are composed. Home raises the exit
 * dialog on back and the password dialog through its admin trigger, and a successful password
 * check is the only path into the admin panel. That panel's save callbacks go to the admin view
 * model, and a maintenance screen is drawn over the host when the collected configuration turns it
 * on.
 */
package app.bravelor.com.ui.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.pm.PackageInfoCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import app.bravelor.com.ui.dialogs.AdminPasswordDialog
import app.bravelor.com.ui.dialogs.ExitDialog
import app.bravelor.com.ui.dialogs.UpdateDialog
import app.bravelor.com.ui.screens.AdminPanelScreen
import app.bravelor.com.ui.screens.HomeScreen
import app.bravelor.com.ui.screens.KhaiwalScreen
import app.bravelor.com.ui.screens.MaintenanceScreen
import app.bravelor.com.ui.screens.RatingUpdateScreen
import app.bravelor.com.ui.screens.SingleHarupScreen
import app.bravelor.com.ui.screens.SingleJodiScreen
import app.bravelor.com.ui.screens.SolidJodisScreen
import app.bravelor.com.ui.screens.SplashScreen
import app.bravelor.com.ui.screens.SupportJodisScreen
import app.bravelor.com.ui.screens.TipsScreen
import app.bravelor.com.ui.screens.TodaysResultsScreen
import app.bravelor.com.ui.screens.YouTubeVideosScreen
import app.bravelor.com.viewmodel.AdminViewModel
import app.bravelor.com.viewmodel.SattaViewModel

/**
 * The caller owns navController. initialRoute only chooses the first destination, and the admin
 * route and empty values fall back to the splash screen.
 */
@Composable
fun AppNavGraph(
    navController: NavHostController,
    sattaViewModel: SattaViewModel,
    adminViewModel: AdminViewModel,
    initialRoute: String? = null
) {
    // collectAsState triggers recomposition on every emission, so each screen lambda below reads
    // the latest sattaState without collecting the flow itself.
    val sattaState by sattaViewModel.sattaState.collectAsState()
    val downloadState by sattaViewModel.downloadState.collectAsState()

    // Each flag is remembered, so it survives recomposition but resets if AppNavGraph leaves
    // composition. Each flag guards exactly one dialog block below.
    var showPasswordDialog by remember { mutableStateOf(false) }
    var showExitDialog by remember { mutableStateOf(false) }
    var showUpdateDialog by remember { mutableStateOf(false) }
    // The latest version code whose prompt the user dismissed; it is not raised again for it.
    var dismissedVersionCode by remember { mutableStateOf<Int?>(null) }

    // The back stack entry is observable state, so every navigation recomputes currentRoute and
    // re-checks the maintenance overlay condition. Before the host has a destination, currentRoute
    // is null, which matches neither excluded route.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // The context is used both to read the installed package version and, in the exit dialog, as
    // the Activity to finish.
    val context = LocalContext.current

    // Auto-show update dialog when an update is detected
    val installedVersionCode = remember {
        // Flags 0 request only basic package info. Because of remember, the installed version code
        // is read once per time this composable enters composition, not on each recomposition.
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    }
    // The flag is written during composition. The !showUpdateDialog guard limits this to a
    // false-to-true change, and a dismissed prompt stays closed until the latest version changes.
    if (sattaState.appVersion.latestVersionCode > installedVersionCode && !showUpdateDialog &&
        sattaState.appVersion.latestVersionCode != dismissedVersionCode) {
        // For example, with installed version 12, latest 13 and nothing dismissed, the flag turns
        // true. After dismissal, dismissedVersionCode is 13, so the dialog stays closed until
        // latest becomes 14. A latest version of 12 or lower never opens it.
        showUpdateDialog = true
    }

    // onConfirm hands the typed password to the view model's check. onSuccess closes the dialog
    // first and then pushes the admin panel on top of the current entry, so back returns to the
    // screen it was opened from.
    if (showPasswordDialog) {
        AdminPasswordDialog(
            onDismiss = { showPasswordDialog = false },
            onConfirm = { pwd -> sattaViewModel.checkAdminPassword(pwd) },
            onSuccess = {
                showPasswordDialog = false
                navController.navigate(Screen.AdminPanel.route)
            }
        )
    }

    // The safe cast means confirming finishes the host only when the context is an Activity.
    // Otherwise the dialog just closes.
    if (showExitDialog) {
        ExitDialog(
            onDismiss = { showExitDialog = false },
            onConfirmExit = {
                showExitDialog = false
                (context as? Activity)?.finish()
            }
        )
    }

    // apkUrl is read when the download button is pressed, not when the dialog opens. Dismissing
    // records the version for the auto-show check and resets the download state, so a later
    // opening starts with a fresh download.
    if (showUpdateDialog) {
        UpdateDialog(
            versionInfo = sattaState.appVersion,
            downloadState = downloadState,
            onStartDownload = { sattaViewModel.startApkDownload(sattaState.appVersion.apkUrl) },
            onDismiss = {
                showUpdateDialog = false
                dismissedVersionCode = sattaState.appVersion.latestVersionCode
                sattaViewModel.resetDownloadState()
            }
        )
    }

    // Start at the given initial route if there is one, otherwise at the splash screen.
    // The admin panel is only reached through the password dialog.
    val startDest = if (initialRoute.isNullOrEmpty() || initialRoute == Screen.AdminPanel.route) {
        // For example, a null or empty initialRoute, or the admin route, starts at splash, while
        // the tips route starts directly at tips, with no splash on the stack.
        Screen.Splash.route
    } else {
        initialRoute
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The NavHost keeps its back stack in navController, and each destination lambda
        // recomposes whenever sattaState changes.
        NavHost(
            navController = navController,
            startDestination = startDest
        ) {
            composable(Screen.Splash.route) {
                SplashScreen(
                    onSplashFinished = {
                        navController.navigate(Screen.Home.route) {
                            // Popping splash inclusively leaves Home as the root, so back on Home
                            // never returns to the splash screen.
                            popUpTo(Screen.Splash.route) { inclusive = true }
                        }
                    }
                )
            }

            composable(Screen.Home.route) {
                // This handler exists only while Home is shown. It replaces the default back
                // action there with the exit prompt, while other screens keep default back
                // handling.
                BackHandler { showExitDialog = true }
                HomeScreen(
                    onNavigateToResults = { navController.navigate(Screen.TodaysResults.route) },
                    onNavigateToSingleJodi = { navController.navigate(Screen.SingleJodi.route) },
                    onNavigateToSolidJodis = { navController.navigate(Screen.SolidJodis.route) },
                    onNavigateToSupportJodis = { navController.navigate(Screen.SupportJodis.route) },
                    onNavigateToSingleHarup = { navController.navigate(Screen.SingleHarup.route) },
                    onNavigateToTips = { navController.navigate(Screen.Tips.route) },
                    onNavigateToYouTube = { navController.navigate(Screen.YouTube.route) },
                    onNavigateToRatingUpdate = { navController.navigate(Screen.RatingUpdate.route) },
                    onNavigateToKhaiwal = { navController.navigate(Screen.Khaiwal.route) },
                    onTriggerAdmin = { showPasswordDialog = true }
                )
            }

            // Each content screen gets only the fields it shows. Its onBack pops a single entry,
            // which returns to Home when the screen was opened from there.
            composable(Screen.TodaysResults.route) {
                TodaysResultsScreen(
                    markets = sattaState.markets,
                    bannerInfo = sattaState.bannerInfo,
                    tickerConfig = sattaState.tickerConfig,
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.SingleJodi.route) {
                SingleJodiScreen(
                    singleJodi = sattaState.singleJodi,
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.SolidJodis.route) {
                SolidJodisScreen(
                    solidJodis = sattaState.solidJodis,
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.SupportJodis.route) {
                SupportJodisScreen(
                    supportJodis = sattaState.supportJodis,
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.SingleHarup.route) {
                SingleHarupScreen(
                    singleHarup = sattaState.singleHarup,
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.Tips.route) {
                TipsScreen(
                    tips = sattaState.tips,
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.YouTube.route) {
                YouTubeVideosScreen(
                    videos = sattaState.videos,
                    onBack = { navController.popBackStack() }
                )
            }

            // Setting the flag here skips the dismissed-version and newer-version checks, so the
            // dialog opens even for a version already dismissed.
            composable(Screen.RatingUpdate.route) {
                // This button only opens the update dialog. The download itself always starts from
                // the dialog's onStartDownload.
                RatingUpdateScreen(
                    versionInfo = sattaState.appVersion,
                    onDownloadClick = { showUpdateDialog = true },
                    onBack = { navController.popBackStack() }
                )
            }

            composable(Screen.Khaiwal.route) {
                KhaiwalScreen(
                    khaiwalInfo = sattaState.khaiwalInfo,
                    onBack = { navController.popBackStack() }
                )
            }

            // The panel receives the whole state so it can edit every section. Each save passes an
            // empty lambda as the second argument, so nothing in this graph reacts when it is
            // invoked.
            composable(Screen.AdminPanel.route) {
                AdminPanelScreen(
                    sattaState = sattaState,
                    onSaveMarkets = { adminViewModel.saveMarkets(it) {} },
                    onSaveSingleMarket = { adminViewModel.saveSingleMarket(it) {} },
                    onSaveSingleJodi = { adminViewModel.saveSingleJodi(it) {} },
                    onSaveSolidJodis = { adminViewModel.saveSolidJodis(it) {} },
                    onSaveSupportJodis = { adminViewModel.saveSupportJodis(it) {} },
                    onSaveSingleHarup = { adminViewModel.saveSingleHarup(it) {} },
                    onSaveTips = { adminViewModel.saveTips(it) {} },
                    onSaveVideos = { adminViewModel.saveVideos(it) {} },
                    onSaveKhaiwal = { adminViewModel.saveKhaiwalInfo(it) {} },
                    onSaveBannerInfo = { adminViewModel.saveBannerInfo(it) {} },
                    onSaveTickerConfig = { adminViewModel.saveTickerConfig(it) {} },
                    onSaveMaintenanceConfig = { adminViewModel.saveMaintenanceConfig(it) {} },
                    onSaveVersion = { adminViewModel.saveAppVersion(it) {} },
                    onBack = { navController.popBackStack() }
                )
            }
        }

        // Draw Maintenance Screen as overlay if active, except if on Admin Panel or Splash
        if (sattaState.maintenanceConfig.isMaintenanceActive && 
            currentRoute != Screen.AdminPanel.route &&
            currentRoute != Screen.Splash.route) {
            // Being composed after the NavHost inside the same Box, the overlay covers the current
            // screen. Its admin trigger opens the password dialog, and once the admin panel is
            // current, the condition above hides the overlay.
            MaintenanceScreen(
                maintenanceConfig = sattaState.maintenanceConfig,
                onRefreshClick = {},
                onTriggerAdmin = { showPasswordDialog = true }
            )
        }
    }
}
