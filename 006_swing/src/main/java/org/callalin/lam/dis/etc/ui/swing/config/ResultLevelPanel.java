/*
 * Shows one radio button per CalculationResults.Level constant, only one of which can be on at a
 * time, and stores the chosen level name in the configuration. The constructor builds the buttons
 * once the generated layout exists, and loadConfig then selects the button for the configured
 * level. The field resultLevelSelected holds the pending choice: button clicks and loadConfig both
 * update it, save writes it to the configuration, and reset restores it from the configuration.
 */
package org.callalin.lam.dis.etc.ui.swing.config;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.callalin.lam.dis.etc.configuration.ConfigFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Selects the level of results shown at the end of each calculation.
 */
public class ResultLevelPanel extends javax.swing.JPanel {

    /**
     * Owning dialog, disposed by the close button.
     */
    private ConfigurationDialogTool configurationDialogTool;

    /** ResourceBundle with the HMI messages used. */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    /**
     * Makes the radio buttons mutually exclusive.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Maps each level to its button so loadConfig can select the button for the configured level.
     */
    private EnumMap<CalculationResults.Level, JRadioButton> enumMap = new EnumMap<CalculationResults.Level, JRadioButton>(CalculationResults.Level.class);
    /**
     * Pending choice as the upper-cased level name; save writes it whether it was set by a click
     * or by loadConfig.
     */
    private String resultLevelSelected;

    /**
     * Constructor.
     * @param configurationDialogTool
     */
    public ResultLevelPanel(ConfigurationDialogTool configurationDialogTool) {
        this.configurationDialogTool = configurationDialogTool; 
        // Must run first, because the loop below adds buttons into the radioButtonPanel it
        // creates.
        initComponents();

        // Create the radio buttons for all results level
        for (final CalculationResults.Level enumLevel : CalculationResults.Level.values()) {
            JRadioButton radioButton = new JRadioButton();
            radioButtonPanel.add(radioButton);
            // The label key is MENU_RESULT_LEVEL_ followed by the constant name; a missing key
            // makes getString throw, and the constructor fails.
            radioButton.setText(bundle.getString("MENU_RESULT_LEVEL_" + enumLevel.name()));
            // The action command is what the listener below copies into resultLevelSelected.
            radioButton.setActionCommand(enumLevel.name().toUpperCase());
            // Remember the level chosen by the user
            radioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    resultLevelSelected = ae.getActionCommand();
                }
            });
            enumMap.put(enumLevel, radioButton);
            buttonGroup.add(radioButton);
        }

        // Runs only after every level has a button; otherwise enumMap.get would return null.
        loadConfig();
    }

    /**
     * Init panel structure and events.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        closeButton = new JButton();
        resetButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        radioButtonPanel = new JPanel();

        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages"); // NOI18N
        closeButton.setText(bundle.getString("CLOSE_BUTTON")); // NOI18N
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        resetButton.setText(bundle.getString("RESET_BUTTON")); // NOI18N
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        saveButton.setText(bundle.getString("SAVE_BUTTON")); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);

        radioButtonPanel.setBorder(null);
        // PAGE_AXIS stacks the radio buttons vertically inside the scroll pane.
        radioButtonPanel.setLayout(new BoxLayout(radioButtonPanel, BoxLayout.PAGE_AXIS));
        jScrollPane1.setViewportView(radioButtonPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(saveButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(resetButton)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(closeButton))
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE))
                .addContainerGap())
        );

        // This swing-layout GroupLayout takes the components first and the axis second, unlike
        // javax.swing.GroupLayout.
        layout.linkSize(new Component[] {closeButton, resetButton, saveButton}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(closeButton)
                    .add(resetButton)
                    .add(saveButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Executed on close button action.
     * @param evt
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        configurationDialogTool.dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Executed on reset button action.
     * @param evt
     */
    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        // Reselects the configured level and resets the pending choice to it.
        loadConfig();
    }//GEN-LAST:event_resetButtonActionPerformed

    /**
     * Executed on save button action.
     * @param evt
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Writes the pending level name; no confirmation dialog is shown here.
        ConfigFactory.getConfig().setResultLevel(resultLevelSelected);
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Reads the current level selected in the config.
     *
     */
    private void loadConfig() {
        String resultLevelConfig = ConfigFactory.getConfig().getResultLevel();
        // Enum.valueOf needs the exact constant name; any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        CalculationResults.Level enumLevel = CalculationResults.Level.valueOf(resultLevelConfig);
        // Select the button and keep the level as the one to save
        enumMap.get(enumLevel).setSelected(true);        
        // Set directly because setSelected does not fire the button's ActionListener.
        resultLevelSelected = enumLevel.name().toUpperCase();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private JButton closeButton;
    private JScrollPane jScrollPane1;
    private JPanel radioButtonPanel;
    private JButton resetButton;
    private JButton saveButton;
    // End of variables declaration//GEN-END:variables
}
