/*
 * Checks that the shared VoTableHolder refuses a registration once MAXIMUM_REGISTERED_VOTABLES
 * keys are held, and accepts one again after a key is released, giving back the same table and
 * attachment for the new key.
 */
package org.callalin.lam.cesam.vo.dnd;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cds.savot.model.SavotVOTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class VoTableHolderTest {

    @Test
    void refusesWhenFullAndTakesAgainAfterRelease() throws Exception {
        VoTableHolder holder = VoTableHolder.getInstance();
        SavotVOTable voTable = new SavotVOTable();
        // Every key taken is kept here so the finally block can release it; the holder comes from
        // getInstance, so keys left registered would count against its limit for later users of
        // the same instance.
        List<VoTableHolder.Key> keys = new ArrayList<VoTableHolder.Key>();
        try {
            for (int i = 0; i < VoTableHolder.MAXIMUM_REGISTERED_VOTABLES; i++) {
                keys.add(holder.register(voTable, null, "attachment " + i));
            }
            // With the holder full, even a registration with a null attachment must throw.
            assertThrows(MaximumRegisteredVoTablesReachedException.class, () -> holder.register(voTable, null, null));

            VoTableHolder.Key released = keys.remove(0);
            holder.release(released);
            // A released key no longer resolves to a table.
            assertNull(holder.getVoTable(released));
            VoTableHolder.Key key = holder.register(voTable, null, "again");
            keys.add(key);
            assertNotNull(key);
            assertSame(voTable, holder.getVoTable(key));
            // assertSame: the test expects the very attachment object back.
            assertSame("again", holder.getAttachment(key));
        } finally {
            for (VoTableHolder.Key key : keys) {
                holder.release(key);
            }
        }
    }
}
