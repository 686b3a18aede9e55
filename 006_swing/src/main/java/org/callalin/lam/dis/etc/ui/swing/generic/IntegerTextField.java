/*
 * Text field that checks whether its text parses as an int and shows the result in its text
 * colour: the normal colour while the text parses, the error colour otherwise. Key release, Enter
 * and focus loss each run the parse check. The check flips the shared valid flag and repaints only
 * when the state changes. The colour setters and the overridden setForeground read that flag, so
 * they never paint over the current state. getValue parses on demand and falls back to the default
 * value; setValue writes a number and marks the field valid.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class IntegerTextField extends JTextField{

    /**
     * Checks run on Enter, on focus loss and on every key release; text put in with setText
     * directly is rechecked only at the next of these events.
     */
    public IntegerTextField() {
        this.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                checkIfInteger();
            }
        });
        this.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                checkIfInteger();
            }
        });
        this.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                checkIfInteger();
            }

        });
        // The field starts empty, which does not parse, so it opens invalid in the error colour;
        // super.setForeground is used because the override below would only store the colour.
        super.setForeground(errorForeground);
    }
    
    private boolean currentValueValid = false;
    public boolean isCurrentValueValid(){
        return currentValueValid;
    }
    
    private Color normalForeground = this.getForeground();

    /**
     * @return the normalForeground
     */
    public Color getNormalForeground() {
        return normalForeground;
    }

    /**
     * @param normalForeground the normalForeground to set
     */
    public void setNormalForeground(Color normalForeground) {
        this.normalForeground = normalForeground;
        if (currentValueValid){
            super.setForeground(normalForeground);
        }
    }

    /**
     * The caller's colour becomes the normal colour; while the text is invalid it is only stored
     * and appears once the text parses, so the error colour stays visible.
     */
    @Override
    public void setForeground(Color fg) {
        this.normalForeground = fg;
        if (currentValueValid){
            super.setForeground(fg);
        }
    }
    
    
    private Color errorForeground = Color.RED;

    /**
     * @return the errorForeground
     */
    public Color getErrorForeground() {
        return errorForeground;
    }

    /**
     * @param errorForeground the errorForeground to set
     */
    public void setErrorForeground(Color errorForeground) {
        this.errorForeground = errorForeground;
        if (!currentValueValid){
            super.setForeground(errorForeground);
        }
    }
    
    
    private int defaultValue = 0;

    /**
     * @return the defaultValue
     */
    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * @param defaultValue the defaultValue to set
     */
    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
    
    /**
     * Sets the valid state directly, because setText fires none of the listeners that run the
     * check.
     */
    public void setValue(int value){
        this.setText(Integer.toString(value));
        if (!this.currentValueValid){
            this.currentValueValid = true;
            super.setForeground(this.normalForeground);
        }
    }
    
    /**
     * Parses again on each call and leaves the colour state alone; "3000000000" is out of int
     * range and " 12" has a space that Integer.parseInt rejects, so with default 0 both return 0.
     */
    public int getValue(){
        int value = this.defaultValue;
        try{
            value = Integer.parseInt(this.getText());
        }catch (NumberFormatException e){}
        return value;
    }
    
    /**
     * Repaints only when the state changes; empty text, a decimal point or an out-of-range number
     * all throw and count as invalid.
     */
    private boolean checkIfInteger(){
        try{
            Integer.parseInt(this.getText());
            if (!this.currentValueValid){
                this.currentValueValid = true;
                super.setForeground(this.normalForeground);
            }
            return true;
        }catch (NumberFormatException e){
            if (this.currentValueValid){
                this.currentValueValid = false;
                super.setForeground(errorForeground);
            }
            return false;
        }
        
    }
}
