package app.bravelor.com.data.model

import com.google.firebase.database.PropertyName

/**
 * Configuration for the latest app version code and forced update indicator.
 */
data class AppVersionInfo(
    val latestVersionCode: Int = 1,
    val latestVersionName: String = "1.0",
    val apkUrl: String = "https://downloads.example/app-release.apk",
    val releaseNotes: String = "\u0928\u092f\u093e \u0924\u0947\u091c\u093c \u092a\u0930\u093f\u0923\u093e\u092e \u0905\u092a\u0921\u0947\u091f \u0914\u0930 \u092c\u0917 \u092b\u093f\u0915\u094d\u0938!",
    @get:PropertyName("forceUpdate")
    val forceUpdate: Boolean = false
)
