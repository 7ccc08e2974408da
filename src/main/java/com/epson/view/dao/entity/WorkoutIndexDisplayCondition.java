/*
 * A JSON bean for one index entry's number, display order and visibility; each getter and its
 * setter carry the same JSONHint name, so a value read from JSON is written back under the same
 * key.
 */
package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

public class WorkoutIndexDisplayCondition {
	/** インデックスNo. */
	private int index;

	/** 左上から表示される順 */
	private int order;
	/** 表示／非表示の設定 */
	private boolean isDisplay;

	public WorkoutIndexDisplayCondition() {

	}

	@JSONHint(name = "index")
	public int getIndex() {
		return this.index;
	}

	@JSONHint(name = "order")
	public int getOrder() {
		return this.order;
	}

	/**
	 * Without the hint, bean naming would turn isDisplay/setDisplay into a property called display
	 * instead of isDisplay.
	 */
	@JSONHint(name = "isDisplay")
	public boolean isDisplay() {
		return this.isDisplay;
	}

	@JSONHint(name = "isDisplay")
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	@JSONHint(name = "index")
	public void setIndex(int index) {
		this.index = index;
	}

	@JSONHint(name = "order")
	public void setOrder(int order) {
		this.order = order;
	}
}
