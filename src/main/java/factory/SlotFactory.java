/*
 * Returns a new Slot on each call, built with its no-argument constructor.
 */
package factory;

import com.synovik.mediation.model.Slot;

public class SlotFactory {

    public Slot newSlot(){
        return new Slot();
    }

}
