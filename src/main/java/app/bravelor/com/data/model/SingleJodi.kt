package app.bravelor.com.data.model

/**
 * Model for Single Jodi Number Prediction
 */
data class SingleJodi(
    val number: String = "89",        
    val date: String = "",            
    val note: String = "100% अनकट लीक जोड़ी"
)
