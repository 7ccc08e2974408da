/*
 * Carries a few basic wellness settings for JSON exchange, keeping height as a float internally
 * but exposing it to JSON as a two-decimal BigDecimal.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

import net.arnx.jsonic.JSONHint;

public class WellnessBasicInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mPhysicalActivityLevel;
    private String mEtag;
    private float mHeight;


    @JSONHint(name = "physicalActivityLevel")
    public void setPhysicalActivityLevel(int physicalActivityLevel) {
        this.mPhysicalActivityLevel = physicalActivityLevel;
    }

    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        this.mEtag = etag;
    }

    @JSONHint(name = "height")
    public void setHeight(float height) {
        this.mHeight = height;
    }

    /**
     * Excluded from JSON so the "height" key is written only by getHeightAtJson, not twice.
     */
    @JSONHint(ignore = true)
    public float getHeight() {
        return this.mHeight;
    }

    @JSONHint(name = "height")
    public BigDecimal getHeightAtJson() {
        // Locale.US forces the dot that BigDecimal needs: 170.5f formats as "170.50" and yields
        // scale 2. A NaN or infinite height makes the constructor throw.
        return new BigDecimal(String.format(Locale.US, "%.2f", mHeight));
    }

    @JSONHint(name = "physicalActivityLevel")
    public int getPhysicalActivityLevel() {
        return this.mPhysicalActivityLevel;
    }

    @JSONHint(name = "etag")
    public String getEtag() {

        return this.mEtag;
    }

}
