/*
 * Hands a list of slots to an emitter, either at once or later.
 */
package slots;

import com.synovik.mediation.model.Slot;

import java.util.List;

import ads.emitter.Emitter;

/**
 * Supplies a slot list to the emitter, now or later.
 */
public interface SlotSource {
    void fetchSlots(Emitter<List<Slot>> emitter);
}
