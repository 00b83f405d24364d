package app.bravelor.com.data.model

/**
 * Model for Support Jodis (4 numbers)
 */
data class SupportJodis(
    val item1: String = "90",
    val item2: String = "11",
    val item3: String = "23",
    val item4: String = "45",
    val note: String = "आज की बैकअप सपोर्ट जोड़ियाँ"
)
