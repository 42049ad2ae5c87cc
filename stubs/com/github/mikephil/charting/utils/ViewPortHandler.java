// Stand-in for the view port handler of the MPAndroidChart library, which no registry here
// serves: only a type for ValueFormatter's parameter.
package com.github.mikephil.charting.utils;

/**
 * Empty; it only names a parameter type.
 */
public class ViewPortHandler {
}
