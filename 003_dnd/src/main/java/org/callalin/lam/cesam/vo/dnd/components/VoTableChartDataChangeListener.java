package org.callalin.lam.cesam.vo.dnd.components;

import cds.savot.model.SavotVOTable;

/**
 * The interface of classes interested in listening changes to the VOTables in a VOTable chart.
 */
public interface VoTableChartDataChangeListener {

    /**
     * Notifies that the specified VOTable has been added to the chart.
     *
     * @param voTable the VOTable that has been added.
     */
    public void voTableAdded(SavotVOTable voTable);

    /**
     * Notifies that the specified VOTable has been removed from the chart.
     *
     * @param voTable the VOTable that has been removed.
     */
    public void voTableRemoved(SavotVOTable voTable);

    /**
     * Notifies that the last VOTable has been removed from the chart.
     */
    public void lastVoTableRemoved();

    /**
     * Notifies that the specified VOTable's 1D set selection (i.e. the Z value that
     * is visible in the chart) has changed.
     *
     * @param voTable the VOTable whose selection has changed.
     * @param zValue the Z value related to the selection change.
     */
    public void voTableSetSelectionChanged(SavotVOTable voTable, Number zValue);
}
