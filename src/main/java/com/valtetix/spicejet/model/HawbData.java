package com.valtetix.spicejet.model;

/** A house AWB under the master AWB being accepted. */
public class HawbData extends CheckedPiecesRow {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getLabel() {
		return id;
	}
}
