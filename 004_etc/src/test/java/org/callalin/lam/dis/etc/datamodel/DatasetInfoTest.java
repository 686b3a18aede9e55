package org.callalin.lam.dis.etc.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The dataset tool rebuilds infos without their description and the store looks datasets up by
 * info, so an info must find its dataset by name and namespace alone.
 */
class DatasetInfoTest
{
	@Test
	void storedDatasetIsFoundByNameAndNamespaceOnly()
	{
		Map<DatasetInfo, String> store = new HashMap<DatasetInfo, String>();
		// Both entries share the name but not the namespace (one is null), so both stay in the
		// map.
		store.put(new DatasetInfo("vega", "myInstrument", "Vega spectrum"), "instrument copy");
		store.put(new DatasetInfo("vega", null, "generic Vega"), "generic copy");

		// A null description still finds the entry stored with one, so the description takes no
		// part in the lookup.
		assertEquals("instrument copy", store.get(new DatasetInfo("vega", "myInstrument", null)));
		assertEquals("generic copy", store.get(new DatasetInfo("vega", null, "another description")));
		// Same name and description but another namespace is a different key.
		assertNull(store.get(new DatasetInfo("vega", "otherInstrument", "Vega spectrum")));
	}
}
