/*
 * Holds a product's firmware version, model type, product code and five target HR zones, each kept
 * as a lower and an upper int bound, for JSON mapping through JSONIC and for Java serialization.
 * Each getter and its matching setter carry the same JSONHint name, so a field is read from and
 * written to the same JSON key. Setters store values exactly as given with no checks, so nothing
 * keeps a lower bound at or below its upper bound or keeps the zones in order. Unset strings stay
 * null and unset bounds stay 0.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Workout製品情報クラス
 *
 */
public class WorkoutProductInfo implements Serializable{

	/** シリアルUID */
	private static final long serialVersionUID = 1L;

	/** ファームウェアVersion */
	private String mFwVersion;
	/** モデルType */
	private String mModelType;
	/** Product番号 */
	private String mProductCode;
	/** TargetHRZone1Lower */
	private int mTargetHRZone1Lower;
	/** TargetHRZone1Upper */
	private int mTargetHRZone1Upper;
	/** TargetHRZone2Lower */
	private int mTargetHRZone2Lower;
	/** TargetHRZone2Upper */
	private int mTargetHRZone2Upper;
	/** TargetHRZone3Lower */
	private int mTargetHRZone3Lower;
	/** TargetHRZone3Upper */
	private int mTargetHRZone3Upper;
	/** TargetHRZone4Lower */
	private int mTargetHRZone4Lower;
	/** TargetHRZone4Upper */
	private int mTargetHRZone4Upper;
	/** TargetHRZone5Lower */
	private int mTargetHRZone5Lower;
	/** TargetHRZone5Upper */
	private int mTargetHRZone5Upper;

	/**
	 * ファームウェアVersionの取得
	 * @return ファームウェアVersion
	 */
	@JSONHint(name = "fwVersion")
	public String getFwVersion() {
	    // Returns null until setFwVersion is called or a fwVersion key is mapped into this object.
	    return mFwVersion;
	}

	/**
     * モデルTypeの取得
     * @return モデルType
     */
    @JSONHint(name = "modelType")
    public String getModelType() {
        return mModelType;
    }

	/**
     * Product番号の取得
     * @return Product番号
     */
    @JSONHint(name = "productCode")
    public String getProductCode() {
        return mProductCode;
    }

    /**
     * The zone accessors from here on have no Javadoc; each maps to the JSON key in its hint, for
     * example zone 1 lower to "targetHRZone1Lower".
     */
    @JSONHint(name = "targetHRZone1Lower")
    public int getTargetHRZone1Lower() {
        // Returns 0 when the bound was never set, which looks the same as a bound that was set to
        // 0.
        return mTargetHRZone1Lower;
    }

    @JSONHint(name = "targetHRZone1Upper")
    public int getTargetHRZone1Upper() {
        return mTargetHRZone1Upper;
    }

    @JSONHint(name = "targetHRZone2Lower")
    public int getTargetHRZone2Lower() {
        return mTargetHRZone2Lower;
    }

    @JSONHint(name = "targetHRZone2Upper")
    public int getTargetHRZone2Upper() {
        return mTargetHRZone2Upper;
    }

    @JSONHint(name = "targetHRZone3Lower")
    public int getTargetHRZone3Lower() {
        return mTargetHRZone3Lower;
    }

    @JSONHint(name = "targetHRZone3Upper")
    public int getTargetHRZone3Upper() {
        return mTargetHRZone3Upper;
    }

    @JSONHint(name = "targetHRZone4Lower")
    public int getTargetHRZone4Lower() {
        return mTargetHRZone4Lower;
    }

    @JSONHint(name = "targetHRZone4Upper")
    public int getTargetHRZone4Upper() {
        return mTargetHRZone4Upper;
    }

    @JSONHint(name = "targetHRZone5Lower")
    public int getTargetHRZone5Lower() {
        return mTargetHRZone5Lower;
    }

    @JSONHint(name = "targetHRZone5Upper")
    public int getTargetHRZone5Upper() {
        // No method here checks a heart rate against the zones; a caller must compare it to both
        // bounds of each zone itself.
        return mTargetHRZone5Upper;
    }

	/**
	 * ファームウェアVersion の設定
	 * @param fwVersion ファームウェアVersion
	 */
    @JSONHint(name = "fwVersion")
	public void setFwVersion(String fwVersion) {
		// Stored as given, so a null or an empty string is kept as it is.
		mFwVersion = fwVersion;
	}
	/**
     * モデルType の設定
     * @param modelType モデルType
     */
	@JSONHint(name = "modelType")
    public void setModelType(String modelType) {
        mModelType = modelType;
    }
	/**
	 * Product 番号 の設定
	 * @param productCode Product 番号
	 */
	@JSONHint(name = "productCode")
	public void setProductCode(String productCode) {
		mProductCode = productCode;
	}

	/**
	 * This hint must equal the getter's key "targetHRZone1Lower", or a value written out would not
	 * be read back into this field.
	 */
	@JSONHint(name = "targetHRZone1Lower")
	public void setTargetHRZone1Lower(int targetHRZone1Lower) {
	    // No range check: a negative value, or one above the zone's upper bound, is stored
	    // unchanged.
	    this.mTargetHRZone1Lower = targetHRZone1Lower;
	}

	@JSONHint(name = "targetHRZone1Upper")
	public void setTargetHRZone1Upper(int targetHRZone1Upper) {
	    this.mTargetHRZone1Upper = targetHRZone1Upper;
	}

	@JSONHint(name = "targetHRZone2Lower")
	public void setTargetHRZone2Lower(int targetHRZone2Lower) {
	    this.mTargetHRZone2Lower = targetHRZone2Lower;
	}

	@JSONHint(name = "targetHRZone2Upper")
	public void setTargetHRZone2Upper(int targetHRZone2Upper) {
	    this.mTargetHRZone2Upper = targetHRZone2Upper;
	}

	@JSONHint(name = "targetHRZone3Lower")
	public void setTargetHRZone3Lower(int targetHRZone3Lower) {
	    this.mTargetHRZone3Lower = targetHRZone3Lower;
	}

	@JSONHint(name = "targetHRZone3Upper")
	public void setTargetHRZone3Upper(int targetHRZone3Upper) {
	    this.mTargetHRZone3Upper = targetHRZone3Upper;
	}

	@JSONHint(name = "targetHRZone4Lower")
	public void setTargetHRZone4Lower(int targetHRZone4Lower) {
	    this.mTargetHRZone4Lower = targetHRZone4Lower;
	}

	@JSONHint(name = "targetHRZone4Upper")
	public void setTargetHRZone4Upper(int targetHRZone4Upper) {
	    this.mTargetHRZone4Upper = targetHRZone4Upper;
	}

	@JSONHint(name = "targetHRZone5Lower")
	public void setTargetHRZone5Lower(int targetHRZone5Lower) {
	    this.mTargetHRZone5Lower = targetHRZone5Lower;
	}

	@JSONHint(name = "targetHRZone5Upper")
	public void setTargetHRZone5Upper(int targetHRZone5Upper) {
	    // Renaming this hint apart from getTargetHRZone5Upper's would break the round trip between
	    // writing and reading JSON.
	    this.mTargetHRZone5Upper = targetHRZone5Upper;
	}
}
