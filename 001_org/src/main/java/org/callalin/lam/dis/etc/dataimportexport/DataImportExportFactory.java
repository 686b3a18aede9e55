package org.callalin.lam.dis.etc.dataimportexport;

/**
 * Utility factory class for streamlining dataimportexport services.
 */
public class DataImportExportFactory
{
    /**
     * Returns <code>{@link DataImporter}</code> service.
     * @return the service.
     */
    public static DataImporter getDataImporter()
    {
	// Each call builds a new implementation object, so callers never share importer state.
	return new DataImporterImpl();
    }

    /**
     * Returns <code>{@link DataExporter}</code> service.
     * @return the service.
     */
    public static DataExporter getDataExporter()
    {
	// Each call returns a new exporter instance.
	return new DataExporterImpl();
    }

    /**
     * Returns <code>{@link SampController}</code> service.
     * @return the service.
     */
    public static SampController getSampController()
    {
	// Each call returns a new controller, so hub connection state is per instance and not shared
	// between callers.
	return new SampControllerImpl();
    }
}
