/*
 * Parcelable value that pairs a sort order with a display type and compares by both fields. This
 * lets it serve as a map key or pass between Android components. Both fields travel through a
 * Parcel as Serializable objects, written and read in the same order.
 */
package com.selvimex.core.android.search.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;

public class UiSearchType implements Parcelable{

	private SortOrder sortOrder;
	private DisplayType displayType;
	/**
	 * Android rebuilds instances through this CREATOR. createFromParcel and newArray simply
	 * forward to the two helpers below.
	 */
	public static final Parcelable.Creator<UiSearchType> CREATOR = new Parcelable.Creator<UiSearchType>() {

		@Override
		public UiSearchType createFromParcel(Parcel source) {
			return createTyped(source);
		}

		@Override
		public UiSearchType[] newArray(int size) {
			return newTypedArray(size);
		}

		public UiSearchType createTyped(Parcel source) {
			return new UiSearchType(source);
		}

		public UiSearchType[] newTypedArray(int size) {
			return new UiSearchType[size];
		}
	};

	@Override
	public Object clone() {
		return copy();
	}

	public UiSearchType(SortOrder sort, DisplayType display){
		this.sortOrder=sort;
		this.displayType=display;
	}

	public UiSearchType(Parcel source) {
		// These reads must follow the write order in writeToParcel: sort order first, then display
		// type.
		this.sortOrder = (SortOrder) source.readSerializable();
		this.displayType=(DisplayType) source.readSerializable();
	}

	@Override
	public int hashCode(){
		// Combines both hashes. For example, a sort hash of 5 and a display hash of 2 give 5 + 62
		// = 67. This matches equals, which compares the same two fields.
		return this.sortOrder.hashCode()+this.displayType.hashCode()*31;
	}

	public UiSearchType copy(){
		return new UiSearchType(this.getSortOrder(),this.getDisplayType());
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	/**
	 * Only the sort order can change after construction; the display type is fixed once built.
	 */
	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public DisplayType getDisplayType() {
		return displayType;
	}

	@Override
	public boolean equals(Object searchType){
		boolean equals=false;
		if(searchType==null){
			return false;
		}

		if(this==searchType){
			return true;
		}

		if(searchType instanceof UiSearchType && ((UiSearchType) searchType).getDisplayType().equals(this.displayType) && ((UiSearchType) searchType).getSortOrder().equals(this.sortOrder)){
			equals=true;
		}
		return equals;
	}

	@Override
	public String toString() {
		// A null field is simply skipped. With only a display type set, the result starts with a
		// space; with both null, it is empty.
		String searchType = "";

		if (this.sortOrder != null) {
			searchType = "sort order = " + sortOrder.toString();
		}

		if (this.displayType != null) {
			searchType += " display type = " + displayType.toString();
		}

		return searchType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(sortOrder);
		dest.writeSerializable(displayType);
	}
}
