package app.bravelor.com.data.model

/**
 * Model for Single Harup Prediction
 */
data class SingleHarup(
    val aandar: String = "8",        // अंदर के लिए
    val bahar: String = "9",         // बाहर के लिए
    val note: String = "100% अनकट हरूप गारंटी"
)
