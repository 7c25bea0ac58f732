/*
 * Immutable message carrying a block-list entry and whether that entry should be stored or
 * removed.
 */
package com.selvimex.core.android.block.event;

import com.selvimex.core.android.block.model.BlockedCaller;

/**
 * Posted on the bus when the user blocks (block true) or unblocks a caller.
 */
public class BlockedCallEvent {

	public final boolean block;
	public final BlockedCaller entry;

	public BlockedCallEvent(boolean block, BlockedCaller entry) {
		this.block = block;
		this.entry = entry;
	}
}
