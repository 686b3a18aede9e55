package org.callalin.lam.dis.etc.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the configuration dialog saves is read again by the next run of the program, which builds
 * a new configuration on the same file.
 */
class PropertiesConfigTest
{
	@TempDir
	File dataFolder;

	@Test
	void savedValuesSurviveARestart()
	{
		File file = new File(dataFolder, "config.properties");
		// The file does not exist yet in the fresh folder, so this is a first run that falls back
		// to the defaults.
		Config config = new PropertiesConfig(file);
		// The defaults of a first run: final results only, no orders
		assertEquals("FINAL", config.getResultLevel());
		assertEquals(List.of(), config.getResultOrderFinal());

		// No save call follows these setters, so each setter has to write the file itself for the
		// second instance to see the values.
		config.setImportUrlList(List.of("http://a.example.org/list.html", "https://b.example.org/"));
		config.setResultLevel("INTERMEDIATE_IMPORTANT");
		config.setResultOrderFinal(List.of("CALCULATED_SNR", "CALCULATED_EXPOSURE_TIME"));
		config.setResultOrderIntermediateImportant(List.of("CALCULATED_TOTAL_BACKGROUND"));
		config.setResultOrderIntermediateUnimportant(List.of("APERTURE_DIAMETER"));
		config.setResultOrderDebug(List.of("SEEING", "AIR_MASS"));

		// A second instance on the same file stands for the next run. It can only see what reached
		// the file.
		Config restarted = new PropertiesConfig(file);
		// The URL list keeps its order across the restart.
		assertEquals(List.of("http://a.example.org/list.html", "https://b.example.org/"), restarted.getImportUrlList());
		assertEquals("INTERMEDIATE_IMPORTANT", restarted.getResultLevel());
		assertEquals(List.of("CALCULATED_SNR", "CALCULATED_EXPOSURE_TIME"), restarted.getResultOrderFinal());
		assertEquals(List.of("CALCULATED_TOTAL_BACKGROUND"), restarted.getResultOrderIntermediateImportant());
		assertEquals(List.of("APERTURE_DIAMETER"), restarted.getResultOrderIntermediateUnimportant());
		assertEquals(List.of("SEEING", "AIR_MASS"), restarted.getResultOrderDebug());
	}
}
