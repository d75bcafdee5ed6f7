/*
 * Callback that receives a widget and an EventType for it.
 */
package com.dralatec.ui.tools;

import com.dralatec.pub.E.EventType;
import com.dralatec.ui.DCWidget;

public interface IEventable {
	public void actionWidget(DCWidget bt, EventType type);
}
