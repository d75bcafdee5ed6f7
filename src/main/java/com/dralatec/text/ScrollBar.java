package com.dralatec.text;

/**
 * Scroll bar handed to TextPainter.drawText; not drawn yet.
 */
public class ScrollBar {
}
