/*
 * Checks a SAMP exchange between two controllers from the factory. The sender starts a hub if none
 * is running, and then both controllers connect. The sender sends a two-point VOTable to the one
 * client that the receiver does not also list. A listener that confirms gets a dataset with the
 * sent data, the sent units and its own info, while a refusing listener is asked twice and gets
 * nothing.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.junit.jupiter.api.Test;

class SampControllerTest
{
    /** Records what the controller asks and hands over. */
    private static class Listener implements SampListener
    {
	final boolean accept;
	/**
	 * Counts down once for each confirmation request, and the start value of 2 matches the two
	 * sends to the refusing listener.
	 */
	final CountDownLatch asked = new CountDownLatch(2);
	final BlockingQueue<Dataset> imported = new LinkedBlockingQueue<Dataset>();

	Listener(boolean accept)
	{
	    this.accept = accept;
	}

	@Override
	public boolean confirmImport()
	{
	    asked.countDown();
	    return accept;
	}

	@Override
	public DatasetInfo getNewDatasetInfo()
	{
	    // The test compares the imported dataset's info with this value, which shows that the
	    // receiver takes its info from the listener.
	    return new DatasetInfo("received", null, null);
	}

	@Override
	public void importFailed()
	{
	}

	@Override
	public void datasetImported(Dataset dataset)
	{
	    imported.add(dataset);
	}
    }

    @Test
    void sendsAVoTableThatTheOtherControllerImportsOnlyWhenConfirmed() throws Exception
    {
	final SampController sender = DataImportExportFactory.getSampController();
	final SampController receiver = DataImportExportFactory.getSampController();
	if (!sender.hubExists())
	{
	    sender.createHub();
	}
	assertTrue(sender.hubExists());

	final Listener accepting = new Listener(true);
	receiver.setSampListener(accepting);
	sender.connect();
	receiver.connect();
	try
	{
	    final List<String> clients = new ArrayList<String>(sender.getVoTableClients());
	    // Removing the clients the receiver also lists leaves those only the sender sees; exactly
	    // one must remain, and every send goes to it.
	    clients.removeAll(receiver.getVoTableClients());
	    assertEquals(1, clients.size());

	    final Map<Double, Double> data = new TreeMap<Double, Double>();
	    data.put(4000.0, 0.5);
	    data.put(5000.0, 0.75);
	    sender.sendVoTable(clients.get(0), "transmission", data, "Angstrom", "-");

	    // Waits up to ten seconds for the listener to get the dataset; a null after that fails the
	    // test.
	    final Dataset dataset = accepting.imported.poll(10, TimeUnit.SECONDS);
	    assertNotNull(dataset);
	    assertEquals(data, dataset.getData());
	    assertEquals("Angstrom", dataset.getXUnit());
	    assertEquals("-", dataset.getYUnit());
	    assertEquals(new DatasetInfo("received", null, null), dataset.getInfo());

	    final Listener refusing = new Listener(false);
	    receiver.setSampListener(refusing);
	    sender.sendVoTable(clients.get(0), "transmission", data, "Angstrom", "-");
	    sender.sendVoTable(clients.get(0), "transmission", data, "Angstrom", "-");
	    assertTrue(refusing.asked.await(10, TimeUnit.SECONDS));
	    // Once both requests were refused, an empty queue after half a second shows that no
	    // dataset was handed over.
	    assertNull(refusing.imported.poll(500, TimeUnit.MILLISECONDS));
	}
	finally
	{
	    // Runs even when an assertion fails, so neither controller stays connected.
	    sender.disconnect();
	    receiver.disconnect();
	}
    }
}
