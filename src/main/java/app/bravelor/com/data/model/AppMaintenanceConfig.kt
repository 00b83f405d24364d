package app.bravelor.com.data.model

import com.google.firebase.database.PropertyName

/**
 * Configuration for the app maintenance notice.
 */
data class AppMaintenanceConfig(
    @get:PropertyName("isMaintenanceActive")
    val isMaintenanceActive: Boolean = false,
    val title: String = "\u26a0\ufe0f \u0910\u092a \u0930\u0916\u0930\u0916\u093e\u0935 \u092e\u0947\u0902 \u0939\u0948! (Maintenance Mode)",
    val message: String = "\u0905\u092d\u0940 \u0910\u092a \u092e\u0947\u0902 \u0915\u0941\u091b \u0924\u0915\u0928\u0940\u0915\u0940 \u0938\u0941\u0927\u093e\u0930/\u0930\u0916\u0930\u0916\u093e\u0935 \u091a\u0932 \u0930\u0939\u093e \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u0915\u0941\u091b \u0926\u0947\u0930 \u092c\u093e\u0926 \u0935\u093e\u092a\u0938 \u0906\u0915\u0930 \u091a\u0947\u0915 \u0915\u0930\u0947\u0902!"
)
