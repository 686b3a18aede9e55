package org.callalin.lam.cesam.vo.dnd;

import cds.savot.model.SavotVOTable;
import cds.savot.writer.SavotWriter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.javatuples.Pair;

/**
 * This class represents the data for a drag & drop of a VOTable.
 * It implements the {@link java.awt.datatransfer.Transferable} interface in order to support the
 * needed Java drag & drop features. It can be constructed from an existing VOTable file,
 * the object representation of such a VOTable file or both.
 * <p>
 * <em>Supported formats</em>: The data of this transferable is available in the following formats:
 * <ul>
 * <li>A key to a VOTable holder. The key is of type {@link VoTableHolder.Key}. It is null
 * if the table could not be registered in the {@link VoTableHolder}.
 * <li>{@link VoDataFlavors#voTableXmlFlavor}: In this case the data is returned in the form of an
 * input stream from the VOTable's file.
 * <li>{@link VoDataFlavors#voTableUriFlavor}: In this case the data is returned in the form of an
 * input stream from the VOTable's file URI. The offered flavor carries the table's type, ID and name
 * as parameters.
 * <li>{@link DataFlavor#javaFileListFlavor}: In this case the data is returned in the form of a list of files
 * with one element in it (the VOTable file).
 * <li>{@link VoDataFlavors#fileFlavor}: In this case the data is returned in the form of an
 * input stream from the VOTable's file URI (not the VOTable's contents).
 * <li>{@link DataFlavor#stringFlavor}: In this case the data is returned in the form of a
 * string with the URI of the VOTable's file.
 * </ul>
 */
public class VoTableTransferable implements Transferable {

    /** The logger. */
    private static final Logger logger = Logger.getLogger( VoTableTransferable.class );

    /** The object representation of the VOTable. */
    private final SavotVOTable voTable;

    /** The VOTable's file. */
    private final File voTableFile;

    /** The supported data flavors. */
    private final DataFlavor[] supportedFlavors;


    /**
     * Creates a new instance with a given table's object representation and its file (the file must be
     * just the file of the object representation).
     * If the given file is null, a temporary file is created (and deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param voTableFile the VOTable's file. It must be just the file of the given
     * object representation. Can be null.
     * @param dataType the data type of the table, added as a parameter of the URI flavor. Can be null.
     * @param tableId the table's ID, added as a parameter of the URI flavor. Can be null.
     * @param name the table's name, added as a parameter of the URI flavor. Can be null.
     * @param otherParams URI-based parameters to be added to the URI. Only needed in special cases.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(
            final SavotVOTable voTable,
            final File voTableFile,
            final VoDataFlavors.VoTableDataType dataType,
            final String tableId,
            final String name,
            final Pair<String, String>... otherParams
            ) throws IOException {

        // voTable is a mandatory parameter.
        if (voTable == null) {
            // Checked before any other work, so a null table fails without writing a temporary
            // file.
            throw new NullPointerException("The voTable parameter cannot be null");
        }

        // If the file is not null, check that it exists.
        if (voTableFile != null) {
            // Check that the File exists.
            if (!voTableFile.exists()) {
                // These checks run only on a file the caller gives. A null file skips them and
                // gets a freshly written temporary file instead. The file's contents are never
                // compared with the table.
                throw new IOException("The VOTable file does not exist");
            }

            // Check that it is a file (and not a directory).
            if (!voTableFile.isFile()) {
                throw new IOException("The VOTable file is not a file");
            }
        }

        this.voTable = voTable;

        // If the File is null, create a temporal file.
        this.voTableFile = voTableFile == null ? createTempVoTableFile(voTable) : voTableFile;

        // Initialize the list of supported data flavors.
        this.supportedFlavors = new DataFlavor[]{
            VoDataFlavors.voTableHolderKeyFlavor,
            VoDataFlavors.voTableXmlFlavor,
            VoDataFlavors.createVoTableUriFlavorWithParameters(dataType, tableId, name, otherParams),
            DataFlavor.javaFileListFlavor,
            VoDataFlavors.fileFlavor,
            DataFlavor.stringFlavor
        };
    }

    /**
     * Creates a new instance with a given table's object representation and its file (the file must be
     * just the file of the object representation).
     * If the given file is null, a temporal file is created (and deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param voTableFile the VOTable's file. It must be just the file of the given
     * object representation. Can be null.
     * @param dataType the data type of the table, added as a parameter of the URI flavor. Can be null.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(
            final SavotVOTable voTable,
            final File voTableFile,
            final VoDataFlavors.VoTableDataType dataType
            ) throws IOException {
        // Resolves to the varargs constructor with null ID and name and an empty otherParams
        // array.
        this(voTable, voTableFile, dataType, null, null);
    }

    /**
     * Creates a new instance with a given table's object representation and its file (the file must be
     * just the file of the object representation).
     * If the given file is null, a temporal file is created (and deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param voTableFile the VOTable's file. It must be just the file of the given
     * object representation. Can be null.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(final SavotVOTable voTable, final File voTableFile) throws IOException {
        // Passes null for the data type, ID and name, with an empty otherParams array.
        this(voTable, voTableFile, null, null, null);
    }

    /**
     * Creates a new instance with a given table's object representation.
     * <p>
     * A copy of the passed VOTable's object representation
     * is saved as a temporal file (the temporal file is automatically deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param dataType the data type of the table, added as a parameter of the URI flavor. Can be null.
     * @param tableId the table's ID, added as a parameter of the URI flavor. Can be null.
     * @param name the table's name, added as a parameter of the URI flavor. Can be null.
     * @param otherParams URI-based parameters to be added to the URI. Only needed in special cases.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(
            final SavotVOTable voTable,
            final VoDataFlavors.VoTableDataType dataType,
            final String tableId,
            final String name,
            final Pair<String, String>... otherParams
            ) throws IOException {
        // A null file makes the main constructor write the table to a temporary file.
        this(voTable, null, dataType, tableId, name, otherParams);
    }

    /**
     * Creates a new instance with a given table's object representation.
     * A copy of the passed VOTable's object representation
     * is saved as a temporal file (the temporal file is automatically deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param dataType the data type of the table, added as a parameter of the URI flavor. Can be null.
     * @param tableId the table's ID, added as a parameter of the URI flavor. Can be null.
     * @param name the table's name, added as a parameter of the URI flavor. Can be null.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(
            final SavotVOTable voTable,
            final VoDataFlavors.VoTableDataType dataType,
            final String tableId,
            final String name
            ) throws IOException {
        // Five arguments select the main constructor through its varargs form, with a null file
        // and no extra parameters.
        this(voTable, null, dataType, tableId, name);
    }

    /**
     * Creates a new instance with a given table's object representation.
     * A copy of the passed VOTable's object representation
     * is saved as a temporal file (the temporal file is automatically deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @param dataType the data type of the table, added as a parameter of the URI flavor. Can be null.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(final SavotVOTable voTable, final VoDataFlavors.VoTableDataType dataType) throws IOException {
        // Reaches the four-argument constructor, which then passes a null file to the main one.
        this(voTable, dataType, null, null);
    }

    /**
     * Creates a new instance with a given table's object representation.
     * A copy of the passed VOTable's object representation
     * is saved as a temporal file (the temporal file is automatically deleted when the JVM exits).
     *
     * @param voTable the VOTable's object representation. Cannot be null.
     * @throws NullPointerException when the object representation is null.
     * @throws IOException when a problem occurs. For example, if the file doesn't exists.
     */
    public VoTableTransferable(final SavotVOTable voTable) throws IOException {
        // Also reaches the four-argument constructor, so the data type, ID and name are all null.
        this(voTable, null, null, null);
    }

    /**
     * Creates a temporary VOTable file from a object representation
     * The temporal file is automatically deleted when the JVM exits.
     *
     * @param voTable the object representation of the VOTable. Cannot be null.
     * @return a temporal file that contains the VOTable. The temporal file is automatically deleted when the JVM exits.
     * @throws IOException when a problem occurs
     */
    private static File createTempVoTableFile(final SavotVOTable voTable) throws IOException {

        // Creates an empty file in the default temporary directory, named with the "VOTable_"
        // prefix and the ".xml" suffix.
        final File tempFile = File.createTempFile("VOTable_", ".xml");

        // Delete the temporal file when the JVM exits
        tempFile.deleteOnExit();

        // Use a SavotWriter to store the VOTable in the file.
        final SavotWriter writer = new SavotWriter();
        // Removal at exit is already registered here, so the file is scheduled for deletion even
        // if writing throws.
        writer.generateDocument(voTable, tempFile.getAbsolutePath());

        return tempFile;
    }

    /** {@inheritDoc} */
    public DataFlavor[] getTransferDataFlavors() {
        // The internal array is handed out as is. Callers must not modify it, or the offered
        // flavors change for every later caller.
        return supportedFlavors;
    }

    /** {@inheritDoc} */
    public boolean isDataFlavorSupported(final DataFlavor flavor) {
        // Matching compares only the MIME primary and sub type. The URI flavor's table parameters
        // and the representation class do not need to match.
        for (final DataFlavor dataFlavor : supportedFlavors) {
            if (dataFlavor.isMimeTypeEqual(flavor)) {
                return true;
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {

        // Branches are tried in this order and also match on MIME type only, so a flavor is served
        // by the first branch whose type it shares. Each request for the key flavor registers the
        // table again. It can block the calling thread for about a second while the holder stays
        // full.
        if (VoDataFlavors.voTableHolderKeyFlavor.isMimeTypeEqual(flavor)) {
            // A key to the VOTable holder
            // May be null when every registration attempt found the holder full.
            return registerTableInHolder(10);
        } else if (VoDataFlavors.voTableXmlFlavor.isMimeTypeEqual(flavor)) {
            // An input stream from the VOTable's file.
            return new FileInputStream(voTableFile);
        } else if (VoDataFlavors.voTableUriFlavor.isMimeTypeEqual(flavor) || VoDataFlavors.fileFlavor.isMimeTypeEqual(flavor)) {
            // An input stream from the VOTable's file's URI
            return new ByteArrayInputStream(voTableFile.toURI().toString().getBytes());
        } else if (DataFlavor.javaFileListFlavor.isMimeTypeEqual(flavor)) {
            // A list of files with one element in it (the VOTable file)
            final List<File> fileList = new ArrayList<File>();
            // A new list is built on each call, so a receiver changing it does not affect this
            // transferable.
            fileList.add(voTableFile);
            return fileList;
        } else if (DataFlavor.stringFlavor.isMimeTypeEqual(flavor)) {
            // A String representing the file's URI
            return voTableFile.toURI().toString();
        } else {
            // Reached for any MIME type outside the supported set.
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * Registers this instance's table in the VOTable holder.
     *
     * @param retryTimes the maximum times that the registration will be retried before giving up
     * @return the registration key or null if the VOTable holder stayed full
     */
    private VoTableHolder.Key registerTableInHolder(final int retryTimes) {
        // Each call either returns the holder's key or, when the holder is full, recurses with one
        // retry fewer. With 10 this gives at most 11 attempts and 10 waits of 100 ms.
        try {
            return VoTableHolder.getInstance().register(voTable, voTableFile, null);
        } catch (MaximumRegisteredVoTablesReachedException ex) {

            // The logged count is the number of retries left, so the last attempt logs 0.
            logger.info("VOTable holder was full. Will retry " + retryTimes + " more times");

            if (retryTimes > 0) {
                // Wait 100 ms. before retrying
                try {
                    // An interrupt only ends the wait early; the retry still runs.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                // Retry
                return registerTableInHolder(retryTimes - 1);
            } else {
                // We have spent all the retry times.
                logger.warn("Failed to register the VOTable in the VoTableHolder during DnD "
                        + "because the holder was full");
                // Only the full-holder exception leads here; other exceptions are not caught in
                // this method.
                return null;
            }
        }
    }

    /**
     * Returns the file of the VOTable.
     *
     * @return the VOTable file. Cannot be null.
     */
    public File getVoTableFile() {
        // Never null: the constructor replaces a null file with a temporary one.
        return voTableFile;
    }

    /**
     * Returns the object representation of the VOTable.
     *
     * @return the VOTable's object representation. Cannot be null.
     */
    public SavotVOTable getVoTable() {
        return voTable;
    }
}
