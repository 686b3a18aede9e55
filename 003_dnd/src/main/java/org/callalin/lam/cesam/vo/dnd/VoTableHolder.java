package org.callalin.lam.cesam.vo.dnd;

import cds.savot.model.SavotVOTable;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds VOTables handed over inside the JVM, so a drop target of the same program can take the
 * table's object representation without parsing its file again. The sender registers a table and
 * passes the returned {@link Key} (see {@link VoDataFlavors#voTableHolderKeyFlavor}); the receiver
 * reads the table with the key and releases it.
 * <p>
 * The holder keeps at most {@link #MAXIMUM_REGISTERED_VOTABLES} tables. A table not released is
 * dropped {@link #EXPIRATION_MILLIS} ms after its registration, so a receiver that never releases
 * its key cannot keep the holder full for long.
 */
public final class VoTableHolder {

    private static final Logger logger = Logger.getLogger(VoTableHolder.class);

    /** The maximum number of tables held at once. */
    public static final int MAXIMUM_REGISTERED_VOTABLES = 10;

    /** The time after which a registered table is dropped, in milliseconds. */
    public static final long EXPIRATION_MILLIS = 30000;

    /**
     * The single holder is shared by every sender and receiver in the JVM.
     */
    private static final VoTableHolder instance = new VoTableHolder();

    /** The registered entries, oldest first. */
    private final Map<Key, Entry> entries = new LinkedHashMap<Key, Entry>();

    private long lastKeyId = 0;

    private VoTableHolder() {
    }

    public static VoTableHolder getInstance() {
        return instance;
    }

    /**
     * Registers a table.
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param voTableFile the file of the VOTable, which the holder does not keep. Can be null.
     * @param attachment any object the sender wants to hand over with the table. Can be null.
     * @return the key to read the table back with
     * @throws MaximumRegisteredVoTablesReachedException when the holder already keeps
     * {@link #MAXIMUM_REGISTERED_VOTABLES} tables
     */
    public synchronized Key register(SavotVOTable voTable, File voTableFile, Object attachment)
            throws MaximumRegisteredVoTablesReachedException {
        // Expired entries are removed first, so they do not count toward the limit of ten.
        removeExpired();
        if (entries.size() >= MAXIMUM_REGISTERED_VOTABLES) {
            throw new MaximumRegisteredVoTablesReachedException("The VOTable holder already holds "
                    + MAXIMUM_REGISTERED_VOTABLES + " tables");
        }
        // Key ids start at 1 and are used only in toString. Keys are equal only when they are the
        // same object.
        Key key = new Key(++lastKeyId);
        // The file is not stored; only the table, the attachment and the registration time are
        // kept.
        entries.put(key, new Entry(voTable, attachment, System.currentTimeMillis()));
        return key;
    }

    /**
     * Returns the table registered with the key, or null if it was released or has expired.
     */
    public synchronized SavotVOTable getVoTable(Key key) {
        Entry entry = getEntry(key);
        return entry == null ? null : entry.voTable;
    }

    /**
     * Returns the attachment registered with the key, or null.
     */
    public synchronized Object getAttachment(Key key) {
        Entry entry = getEntry(key);
        return entry == null ? null : entry.attachment;
    }

    /**
     * Frees the key's place. Releasing an unknown or already released key does nothing.
     */
    public synchronized void release(Key key) {
        entries.remove(key);
    }

    private Entry getEntry(Key key) {
        // Expiry is checked on every read. A key read 30 s or more after registration gives null
        // even if it was never released.
        removeExpired();
        return entries.get(key);
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<Key, Entry>> it = entries.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Key, Entry> mapEntry = it.next();
            // An entry expires once it is exactly EXPIRATION_MILLIS old, e.g. a table registered
            // 30000 ms earlier.
            if (now - mapEntry.getValue().registrationTime >= EXPIRATION_MILLIS) {
                logger.debug("VOTable " + mapEntry.getKey() + " expired without being released");
                it.remove();
            }
        }
    }

    /**
     * What the holder keeps for one key.
     */
    private static class Entry {
        private final SavotVOTable voTable;
        private final Object attachment;
        private final long registrationTime;

        Entry(SavotVOTable voTable, Object attachment, long registrationTime) {
            this.voTable = voTable;
            this.attachment = attachment;
            this.registrationTime = registrationTime;
        }
    }

    /**
     * The handle of a registered table. Only the holder creates keys; two keys are equal only when
     * they are the same object.
     */
    public static final class Key {
        private final long id;

        private Key(long id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "VoTableHolder.Key#" + id;
        }
    }
}
