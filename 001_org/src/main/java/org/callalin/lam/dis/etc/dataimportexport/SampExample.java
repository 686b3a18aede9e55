package org.callalin.lam.dis.etc.dataimportexport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

/**
 * Sends a small dataset from one SAMP controller to another through the hub, starting a hub if
 * none runs, and prints what was sent and what arrived.
 */
public class SampExample
{
    /** JSAMP logs each step of the hub at INFO; kept here so that the level holds. */
    private static final Logger SAMP_LOGGER = Logger.getLogger("org.astrogrid.samp");

    public static void main(final String[] args)
	throws Exception
    {
	// This runs before createHub, so that hub start-up is not logged at INFO.
	SAMP_LOGGER.setLevel(Level.WARNING);

	final SampController sender = DataImportExportFactory.getSampController();
	final SampController receiver = DataImportExportFactory.getSampController();

	if (!sender.hubExists())
	{
	    System.out.println("No SAMP hub is running: starting one");
	    sender.createHub();
	}

	// The capacity is 1, so add throws IllegalStateException if a second dataset arrives before
	// poll takes the first.
	final BlockingQueue<Dataset> arrived = new ArrayBlockingQueue<Dataset>(1);
	receiver.setSampListener(new SampListener()
	{
	    @Override
	    public boolean confirmImport()
	    {
		return true;
	    }

	    @Override
	    public DatasetInfo getNewDatasetInfo()
	    {
		return new DatasetInfo("received", null, "received through SAMP");
	    }

	    @Override
	    public void importFailed()
	    {
		System.out.println("The import failed");
	    }

	    @Override
	    public void datasetImported(final Dataset dataset)
	    {
		arrived.add(dataset);
	    }
	});

	// The listener is set before connect because the handler reads it when a message arrives. A
	// table that came in with no listener would be dropped.
	sender.connect();
	receiver.connect();
	try
	{
	    // Each controller lists the VOTable clients but itself: the receiver is the one the
	    // sender sees and the receiver does not.
	    final List<String> clients = new ArrayList<String>(sender.getVoTableClients());
	    clients.removeAll(receiver.getVoTableClients());
	    // Throws IndexOutOfBoundsException if the receiver is not yet listed as subscribed.
	    final String receiverId = clients.get(0);

	    final Map<Double, Double> data = new TreeMap<Double, Double>();
	    // Keys and values are Doubles, so the final equals compares like with like against the
	    // received TreeMap, for example 4000.0 -> 0.52.
	    data.put(4000.0, 0.52);
	    data.put(5000.0, 0.75);
	    data.put(6000.0, 0.81);
	    System.out.println("Sent to " + receiverId + ": " + data + " x [Angstrom] y [-]");
	    sender.sendVoTable(receiverId, "transmission", data, "Angstrom", "-");

	    // Waits up to 10 seconds for the handler, and null means the time ran out.
	    final Dataset dataset = arrived.poll(10, TimeUnit.SECONDS);
	    if (dataset == null)
	    {
		System.out.println("Nothing arrived");
		// System.exit does not return, so the disconnects in the finally block are skipped on this
		// path.
		System.exit(1);
	    }
	    System.out.println("Arrived as " + dataset.getInfo() + ": " + dataset.getData()
			       + " x [" + dataset.getXUnit() + "] y [" + dataset.getYUnit() + "]");
	    // Keys and values are compared exactly, so any rounding on the way through the VOTable
	    // shows up as a change.
	    System.out.println(data.equals(dataset.getData()) ? "The data arrived unchanged" : "The data changed on the way");
	}
	finally
	{
	    sender.disconnect();
	    receiver.disconnect();
	}
	System.exit(0);
    }
}
