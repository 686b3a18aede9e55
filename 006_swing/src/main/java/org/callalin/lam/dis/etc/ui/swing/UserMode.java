package org.callalin.lam.dis.etc.ui.swing;

/**
 * How much a panel lets the user edit: BEGINNER locks the advanced controls, EXPERT opens all.
 */
public enum UserMode {
    BEGINNER,
    EXPERT
}
