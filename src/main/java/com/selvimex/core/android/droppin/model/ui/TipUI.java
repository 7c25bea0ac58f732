/*
 * Concrete PropositionUI with no fields or behaviour of its own.
 */
package com.selvimex.core.android.droppin.model.ui;

public class TipUI extends PropositionUI {

}
