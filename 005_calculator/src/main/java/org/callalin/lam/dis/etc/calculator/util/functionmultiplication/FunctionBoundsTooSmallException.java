/*
 * Checked exception that carries an integer function index, stored once at construction and read
 * back through its getter.
 */
package org.callalin.lam.dis.etc.calculator.util.functionmultiplication;

public class FunctionBoundsTooSmallException extends Exception
{
    private int functionIndex;

    public FunctionBoundsTooSmallException(int functionIndex)
    {
        this.functionIndex = functionIndex;
    }

    public int getFunctionIndex()
    {
        return functionIndex;
    }
}
