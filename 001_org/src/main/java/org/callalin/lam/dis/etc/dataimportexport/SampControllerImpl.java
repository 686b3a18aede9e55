package org.callalin.lam.dis.etc.dataimportexport;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.SampUtils;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.ClientProfile;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.client.SampException;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubProfile;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardHubProfile;
import org.callalin.lam.cesam.vo.dnd.VoTable1DHelper;
import org.callalin.lam.dis.etc.datamodel.Dataset;

import cds.savot.model.SavotVOTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;
import cds.savot.writer.SavotWriter;

/**
 * SAMP client on JSAMP's Standard Profile. The hub is found through the standard lockfile: the
 * file named by the SAMP_HUB environment variable ("std-lockurl:file:///path"), otherwise
 * ".samp" in the user's home. The hub this class starts runs the Standard Profile only, on the
 * loopback address, with no window.
 */
public class SampControllerImpl implements SampController
{
    private static final Logger logger = Logger.getLogger(SampControllerImpl.class);

    /** The SAMP message type of a VOTable sent or received. */
    static final String VOTABLE_MTYPE = "table.load.votable";

    /**
     * The profile is read once, and both hubExists and every connector made by connect use it, so
     * they look at the same hub.
     */
    private final ClientProfile profile = DefaultClientProfile.getProfile();

    private HubConnector connector;

    private SampListener sampListener;

    @Override
    public boolean hubExists()
    {
	return profile.isHubRunning();
    }

    @Override
    public void createHub()
    {
	// A failure to start is only logged and never reaches the caller. Check hubExists afterwards
	// to know whether a hub runs.
	try
	{
	    // Only the Standard Profile: the Web Profile would ask for a window to authorise
	    // clients and open a further port.
	    Hub.runHub(HubServiceMode.NO_GUI,
		       new HubProfile[] { new StandardHubProfile() },
		       null);
	}
	catch (IOException e)
	{
	    logger.error("Failed to start a SAMP hub", e);
	}
    }

    @Override
    public void connect()
	throws SampException
    {
	// Each call replaces the connector, and disconnect deactivates only the current one.
	connector = new HubConnector(profile);

	final Metadata metadata = new Metadata();
	metadata.setName("ETC");
	metadata.setDescriptionText("Exposure time calculator");
	connector.declareMetadata(metadata);

	// The handler has to be added before computeSubscriptions, which collects the MTypes of the
	// handlers added so far. Without that order, table.load.votable would not be subscribed.
	connector.addMessageHandler(new VoTableHandler());
	connector.declareSubscriptions(connector.computeSubscriptions());
	// Activation tries to register with the hub at once. getConnection stays null when no hub
	// could be reached.
	connector.setActive(true);

	if (connector.getConnection() == null)
	{
	    throw new SampException("No SAMP hub to connect to");
	}
    }

    @Override
    public void disconnect()
	throws SampException
    {
	// Does nothing when not connected, so calling it twice or before connect has no effect.
	if (connector != null)
	{
	    connector.setActive(false);
	    connector = null;
	}
    }

    @Override
    public void setSampListener(final SampListener sampListener)
    {
	this.sampListener = sampListener;
    }

    @Override
    public List<String> getVoTableClients()
    {
	final List<String> clients = new ArrayList<String>();
	try
	{
	    // Without a connection the list comes back empty rather than as an error.
	    final HubConnection connection = connector == null ? null : connector.getConnection();
	    if (connection != null)
	    {
		// The keys of the raw map are the client ids, hence the cast.
		for (Object clientId : connection.getSubscribedClients(VOTABLE_MTYPE).keySet())
		{
		    clients.add((String) clientId);
		}
	    }
	}
	catch (SampException e)
	{
	    logger.error("Failed to get the VOTable clients from the SAMP hub", e);
	}
	return clients;
    }

    @Override
    public void sendVoTable(final String clientId,
			    final String datasetName,
			    final Map<? extends Number, ? extends Number> data,
			    final String xUnit,
			    final String yUnit)
	throws SampException
    {
	final HubConnection connection = connector == null ? null : connector.getConnection();
	if (connection == null)
	{
	    throw new SampException("Not connected to a SAMP hub");
	}

	final SavotVOTable voTable = VoTable1DHelper.createVoTable(datasetName,
								   "X", xUnit,
								   "Y", yUnit,
								   data);
	final File file;
	try
	{
	    // The message carries only a URL. The file is deleted when this JVM exits, so the receiver
	    // has to read it while this process still runs.
	    file = File.createTempFile("VOTable_", ".xml");
	    file.deleteOnExit();
	    new SavotWriter().generateDocument(voTable, file.getAbsolutePath());
	}
	catch (IOException e)
	{
	    throw new SampException("Failed to write the VOTable", e);
	}

	final Message message = new Message(VOTABLE_MTYPE);
	message.addParam("url", SampUtils.fileToUrl(file).toString());
	message.addParam("name", datasetName);
	// notify asks for no reply, so returning normally does not mean the receiver loaded the table.
	connection.notify(clientId, message);
    }

    /**
     * Reads the VOTable a table.load.votable message points to and hands it to the listener as a
     * Dataset, once the listener has confirmed the import. The message carries no dataset type,
     * so the dataset's type is null; units come from the table's two fields.
     */
    private class VoTableHandler extends AbstractMessageHandler
    {
	VoTableHandler()
	{
	    super(VOTABLE_MTYPE);
	}

	@Override
	public Map processCall(final HubConnection connection,
			       final String senderId,
			       final Message message)
	{
	    // Read once into a local, so a concurrent setSampListener cannot change the listener in
	    // the middle of one message.
	    final SampListener listener = sampListener;
	    // With no listener or a refused import, the message is dropped and the sender is told
	    // nothing.
	    if (listener == null || !listener.confirmImport())
	    {
		return null;
	    }

	    try
	    {
		final URL url = new URL((String) message.getParam("url"));
		final SavotVOTable voTable = new SavotPullParser(url, SavotPullEngine.FULL, null).getVOTable();

		// Keys of any Number type become doubles in x order. If two keys turn into the same
		// double, the later one wins.
		final Map<Double, Double> data = new TreeMap<Double, Double>();
		for (Map.Entry<Number, Number> entry : VoTable1DHelper.getDataFromVoTable(voTable).entrySet())
		{
		    data.put(entry.getKey().doubleValue(), entry.getValue().doubleValue());
		}

		final Dataset dataset = new DatasetImpl(listener.getNewDatasetInfo(),
							null,
							data,
							VoTable1DHelper.getXUnit(voTable),
							VoTable1DHelper.getYUnit(voTable),
							null,
							Dataset.DataType.FUNCTION);
		listener.datasetImported(dataset);
	    }
	    catch (Exception e)
	    {
		logger.error("Failed to import the VOTable received from " + senderId, e);
		listener.importFailed();
	    }
	    return null;
	}
    }
}
