/*
 * Callback that GLText notifies each time it renders a string to a bitmap.
 */
package com.dralatec.text;

public interface IGLTextStatistic {
    public void createStringImage();
}
