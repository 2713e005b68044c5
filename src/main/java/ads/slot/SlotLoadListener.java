/*
 * A slot config fetch ends in one of two ways: a list of Slot objects, or an error message string.
 */
package ads.slot;

import com.synovik.mediation.model.Slot;

import java.util.List;

/**
 * Told the outcome of fetching the slot config: its slots, or why there are none.
 */
public interface SlotLoadListener {
    void onSlotsLoaded(List<Slot> slots);

    void onError(String error);
}
