package org.callalin.lam.dis.etc.ui.swing.config;

import java.util.ResourceBundle;

/**
 * Dialog holding the configuration panels, one tab each: the import URLs, the result level and the
 * per-level result order. Each panel closes the dialog with its own close button.
 */
public class ConfigurationDialogTool extends javax.swing.JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Creates new form ConfigurationDialogTool
     * @param parent The parent frame
     * @param modal True for modal
     */
    public ConfigurationDialogTool(java.awt.Frame parent, boolean modal) {
        // When modal is true, setVisible(true) returns only once the dialog is closed.
        super(parent, modal);
        // The panels read the configuration while they are built, so a new dialog shows what is
        // saved now.
        initComponents();
        // pack has already run in initComponents, so the size is known when the dialog is centred.
        setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbedPane = new javax.swing.JTabbedPane();
        // Each panel gets the dialog so that its own close button can close it. The order of
        // addTab below sets the tab order.
        importUrlConfigPanel = new ImportUrlConfigPanel(this);
        resultLevelPanel = new ResultLevelPanel(this);
        resultOrderPanel = new ResultOrderPanel(this);

        // Closing disposes the dialog instead of hiding it, so it is not reused. The next one is
        // built anew and reads the configuration again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages"); // NOI18N
        setTitle(bundle.getString("CONFIGURATION_DIALOG_TITLE")); // NOI18N

        tabbedPane.setName("tabbedPane"); // NOI18N

        importUrlConfigPanel.setName("importUrlConfigPanel"); // NOI18N
        tabbedPane.addTab(bundle.getString("CONFIGURATION_IMPORT_URLS_TAB"), importUrlConfigPanel); // NOI18N

        resultLevelPanel.setName("resultLevelPanel"); // NOI18N
        tabbedPane.addTab(bundle.getString("CONFIGURATION_RESULT_LEVEL_TAB"), resultLevelPanel); // NOI18N

        resultOrderPanel.setName("resultOrderPanel"); // NOI18N
        tabbedPane.addTab(bundle.getString("CONFIGURATION_RESULT_ORDER_TAB"), resultOrderPanel); // NOI18N

        getContentPane().add(tabbedPane, java.awt.BorderLayout.CENTER);

        // The tabbed pane is as large as its largest tab, so every tab fits without resizing.
        pack();
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private ImportUrlConfigPanel importUrlConfigPanel;
    private ResultLevelPanel resultLevelPanel;
    private ResultOrderPanel resultOrderPanel;
    private javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration//GEN-END:variables

}
