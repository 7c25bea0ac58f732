/*
 * Immutable bus message holding the uri of the tapped row.
 */
package com.selvimex.core.android.block.event;

import android.net.Uri;

/**
 * Posted when a row of the blocked-caller list is tapped; uri is the caller's tel: uri.
 */
public class BlockedCallerClickedEvent {

	public final Uri uri;

	public BlockedCallerClickedEvent(Uri uri) {
		this.uri = uri;
	}
}
