package app.bravelor.com.data.model

/**
 * Model for Solid Jodis (4 numbers)
 */
data class SolidJodis(
    val item1: String = "12",
    val item2: String = "34",
    val item3: String = "56",
    val item4: String = "78",
    val note: String = "आज की सॉलिड सुपरजोड़ियाँ"
)
