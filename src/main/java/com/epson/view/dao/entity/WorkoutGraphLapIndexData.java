/*
 * Pairs a lap number with an index into the graph series; WorkoutGraphData keeps a list of these.
 * Both ints default to 0, and JSONIC maps each getter and setter pair through the same hinted key.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 
 * グラフのラップインデックス情報を格納します。<br>
 * 
 */
public class WorkoutGraphLapIndexData implements Serializable{
	/** 種別：long SerialVersion ID */
	private static final long serialVersionUID = 1L;
	/** 種別：int グラフの配列インデックス */
	private int mGraphIndex;
	/** 種別：int ラップ番号 */
	private int mLapNumber;

    @JSONHint(name="graphIndex")
	public int getGraphIndex() {
		return mGraphIndex;
	}

    @JSONHint(name="lapNumber")
	public int getLapNumber() {
		return mLapNumber;
	}

    @JSONHint(name="graphIndex")
	public void setGraphIndex(int aGraphIndex) {
		this.mGraphIndex = aGraphIndex;
	}

    @JSONHint(name="lapNumber")
	public void setLapNumber(int aLapNumber) {
		this.mLapNumber = aLapNumber;
	}
}
