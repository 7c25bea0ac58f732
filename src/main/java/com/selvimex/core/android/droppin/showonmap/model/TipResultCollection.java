/*
 * Groups tip results with an id-to-TipUI lookup and a label, taking all of its behaviour from
 * PropositionResultCollection with the types fixed to tips.
 */
package com.selvimex.core.android.droppin.showonmap.model;

import com.selvimex.core.android.droppin.model.ui.TipUI;

import java.util.List;
import java.util.Map;

public class TipResultCollection extends PropositionResultCollection<TipUI, TipResult> {
	public TipResultCollection(Map<String, TipUI> tipsById, List<TipResult> tipResults, String label) {
		super(tipsById, tipResults, label);
	}
}
