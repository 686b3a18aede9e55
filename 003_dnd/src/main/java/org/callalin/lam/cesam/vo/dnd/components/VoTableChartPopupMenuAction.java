package org.callalin.lam.cesam.vo.dnd.components;

import cds.savot.model.SavotVOTable;

import java.util.Set;

import org.callalin.lam.cesam.vo.dnd.VoDataFlavors;

/**
 * The interface of classes that allow adding new menu items to the pop-up menu
 * of a VOTable chart panel.
 */
public interface VoTableChartPopupMenuAction {

    /**
     * Returns the action's name to be presented in the menu user interface.
     *
     * @param actionId the ID of the action whose name is needed. It's an ID
     * of the action itself (not its text in the user interface).
     * @param voTable the VOTable that it is used to determine what name returned.
     * It is selected by the user when she/he clicks on the menu.
     * @return the action's name.
     */
    public String getActionName(String actionId, SavotVOTable voTable);

    /**
     * @return the table types that this handler can treat.
     */
    public Set<VoDataFlavors.VoTableDataType> supportedTypes();

    /**
     * Executes an action based on the specified parameters.
     *
     * @param actionId the action's ID that together with the VO table defines the action that
     * should be performed.
     * @param voTable the VO table used to determine the action to execute. It is
     * the table chosen by the user when she/he clicks on the menu.
     */
    public void performAction(String actionId, SavotVOTable voTable);
}
