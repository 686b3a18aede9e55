package org.callalin.lam.dis.etc.dataimportexport;

import java.util.List;
import java.util.Map;

import org.astrogrid.samp.client.SampException;

/**
 * Specifies service for communication with other applications through SAMP HUB in a form of VOTable.
 */
public interface SampController
{
    /**
     * Checks is SAMP HUB already running.
     * @return true if it's running, otherwise false.
     */
    boolean hubExists();

    /**
     * Programmatically creates SAMP HUB.
     */
    void createHub();

    /**
     * Connects to the HUB as a client.
     * @throws SampException
     */
    void connect()
	throws SampException;

    /**
     * Disconnects from the HUB.
     * @throws SampException
     */
    void disconnect()
	throws SampException;

    /**
     * Sets listener for incomming data from the HUB.
     * @param sampListener the listener.
     */
    void setSampListener(SampListener sampListener);

    /**
     * Returns all the VOTable receiver clients that are currently available.
     * @return list of clients.
     */
    List<String> getVoTableClients();

    /**
     * Creates VOTable from given model data map and send it to the given client.
     * @param clientId SAMP HUB id for the client.
     * @param datasetName the name of the dataset.
     * @param data the model data.
     * @param xUnit the x unit.
     * @param yUnit the y unit.
     * @throws SampException
     */
    void sendVoTable(String clientId,
		     String datasetName,
		     Map<? extends Number, ? extends Number> data,
		     String xUnit,
		     String yUnit)
	throws SampException;
}
