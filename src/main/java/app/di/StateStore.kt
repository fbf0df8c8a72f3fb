/*
 * Holds the current card form state and pushes changes to registered CardEntryListener instances.
 * updateState logs each changed StateField, fires only the callbacks whose aspect differs from the
 * stored state, always fires onCardStateChanged, and then stores the new state. applyState
 * replaces the state and fires every callback regardless of change.
 */
package app.di

import app.events.CardFlowEvent
import app.events.EventLogger
import java.util.Locale

class StateStore(val eventLogger: EventLogger) {
    val listeners = mutableListOf<CardEntryListener>()

    var state = CardFormState()

    fun addListener(listener: CardEntryListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    // Replaces the state and notifies every listener of every aspect, changed or not.
    fun applyState(value: CardFormState) {
        state = value
        listeners.forEach { listener ->
            listener.onBrandChanged(value.brand)
            listener.onPostalStateChanged(value)
            listener.onCvvStateChanged(value)
            listener.onSubmitEnabledChanged(value.submitEnabled)
            listener.onCardStateChanged(value)
        }
    }

    /**
     * Any one of the four CVV properties differing counts as a change.
     */
    fun hasCvvStateChanged(newState: CardFormState): Boolean {
        return newState.cvvStatus != state.cvvStatus ||
            newState.cvvLength != state.cvvLength ||
            newState.cvvFocused != state.cvvFocused ||
            newState.cvvError != state.cvvError
    }

    fun logStateChanges(newState: CardFormState) {
        CardFormState.StateField.values().forEach { field ->
            if (newState.isFieldChanged(state, field))
                // Field names are lowercased with Locale.US so event names do not vary with the
                // device locale.
                eventLogger.log(CardFlowEvent.CardEntryEvent.CardFieldEvent(field.name.lowercase(Locale.US)))
        }
    }

    fun updateState(newState: CardFormState) {
        logStateChanges(newState)

        if (newState.brand != state.brand) {
            listeners.forEach { it.onBrandChanged(newState.brand) }
        }

        if (newState.focusAndStatuses != state.focusAndStatuses) {
            listeners.forEach { it.onPostalStateChanged(newState) }
        }

        if (hasCvvStateChanged(newState)) {
            listeners.forEach { it.onCvvStateChanged(newState) }
        }

        if (newState.submitEnabled != state.submitEnabled) {
            listeners.forEach { it.onSubmitEnabledChanged(newState.submitEnabled) }
        }

        listeners.forEach { it.onCardStateChanged(newState) }
        // Stored only after notifying, since every comparison above reads the previous state;
        // assigning earlier would make nothing look changed.
        state = newState
    }
}
