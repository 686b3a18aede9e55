package org.callalin.lam.dis.etc.ui.swing.generic;

import javax.swing.JComboBox;
import javax.swing.MutableComboBoxModel;

/**
 * Editable combo for a wavelength: the user types one or picks one of the wavelengths used
 * before. Every wavelength that is set or typed joins the list, which is kept in increasing
 * order.
 */
public class WavelengthComboBox extends JComboBox<Object> {

    public WavelengthComboBox() {
        setEditable(true);
    }

    /**
     * Text that is not a number is kept as typed and not added to the list; getWavelength then
     * gives 0, as DoubleTextField does.
     */
    @Override
    public void setSelectedItem(Object item) {
        Object toSelect = item;
        if (item != null) {
            try {
                Double wavelength = Double.valueOf(item.toString().trim());
                // The parsed Double replaces the text, so "500" and "500.0" select the same item.
                toSelect = wavelength;
                addToList(wavelength);
            } catch (NumberFormatException e) {
            }
        }
        super.setSelectedItem(toSelect);
    }

    private void addToList(Double wavelength) {
        @SuppressWarnings("unchecked")
        MutableComboBoxModel<Object> model = (MutableComboBoxModel<Object>) getModel();
        int index = 0;
        // The list holds only Doubles, since only parsed values are inserted; the cast relies on
        // that. The new value goes before the first element that is not smaller.
        while (index < model.getSize() && (Double) model.getElementAt(index) < wavelength) {
            index++;
        }
        // A value already listed is not added twice. For example, 500 goes into [400.0, 600.0] at
        // index 1, and a second 500 leaves the list as it is.
        if (index == model.getSize() || !wavelength.equals(model.getElementAt(index))) {
            model.insertElementAt(wavelength, index);
        }
    }

    public double getWavelength() {
        Object item = getSelectedItem();
        if (item instanceof Number) {
            return ((Number) item).doubleValue();
        }
        try {
            // With no selection, String.valueOf gives "null", which fails to parse and yields 0.
            return Double.parseDouble(String.valueOf(item));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setWavelength(double wavelength) {
        // The value is boxed and goes through setSelectedItem, so it joins the list.
        setSelectedItem(wavelength);
    }
}
