/*
 * Wraps a KommunInformation attribute and exposes its label and the refs of its entries. It
 * returns null instead of failing when the attribute or its entries are absent.
 */
package com.selvimex.core.android.searchapi.infopage.products;

import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Entry;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.KommunInformation;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class LocalGovernmentInfo {

	private KommunInformation productAttribute;

	public String getLabel() {
		KommunInformation productAttribute = getProductAttribute();

		if (productAttribute != null) {
			return productAttribute.getLabel();
		} else {
			return null;
		}
	}

	public KommunInformation getProductAttribute() {
		return productAttribute;
	}

	/**
	 * Returns null, not an empty list, when the attribute is missing or its entries array is null
	 * or empty, so callers such as setupLocalGovernmentInfo must null-check the result.
	 */
	public List<Ref> getRefs() {
		KommunInformation productAttribute = getProductAttribute();

		if (productAttribute != null) {
			Entry[] entries = productAttribute.getEntries();

			if (ArrayUtils.isNotEmpty(entries)) {
				// maps every entry to its ref and collects them into a list
				return Stream.of(entries).map(Entry::getRef).collect(Collectors.toList());
			}
		}

		return null;
	}

	public void setProductAttribute(KommunInformation productAttribute) {
		this.productAttribute = productAttribute;
	}
}
