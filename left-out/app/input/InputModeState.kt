/*
 * Holds the current input mode as Compose state and reports each actual change to a callback given
 * at construction.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.InputMode

class InputModeState(
    inputMode: InputMode,
    private val onChange: (InputMode) -> Unit
) : InputModeSource {
    /**
     * Compose state, so readers of inputMode see each value set by setInputMode.
     */
    private val inputModeHolder: MutableState<InputMode> = mutableStateOf(inputMode)

    override val inputMode: InputMode get() = inputModeHolder.value

    fun setInputMode(mode: InputMode) {
        // Setting the same mode again returns early, so onChange never fires for a repeated value.
        if (inputModeHolder.value == mode) return
        inputModeHolder.value = mode
        // Runs after the update, so a callback reading inputMode sees the new mode.
        onChange(mode)
    }
}
