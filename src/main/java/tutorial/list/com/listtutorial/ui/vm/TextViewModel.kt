/*
 * A plain class with no change notification. Setting the flag changes only the field, so the
 * layout shows a new value only after the binding reads the model again.
 */
package tutorial.list.com.listtutorial.ui.vm

/**
 * State of the text screen that its layout binds: while selectedSettingsButton is true the settings
 * button is tinted white, else toolbar_background_color. The other two flags are taken as given;
 * no binding reads them.
 */
class TextViewModel(
        private var selectedSettingsButton: Boolean,
        private var selectedZoomButton: Boolean,
        private var selectedDarkBackground: Boolean) {

    fun getSelectedSettingsButton(): Boolean = selectedSettingsButton

    fun setSelectedSettingsButton(selected: Boolean) {
        selectedSettingsButton = selected
    }
}
