package com.epson.runsense.api.logic;

import com.epson.runsense.api.entity.runsensesmoothing.OutputData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in binding for the native method of RunsenseSmoother: under Robolectric (with the package
 * instrumented, see robolectric.properties) System.loadLibrary is skipped and getDataSmoothJNI
 * lands here, in the plain Java RunsenseSmootherLibrary.
 */
@Implements(RunsenseSmoother.class)
public class ShadowRunsenseSmoother {

    @Implementation
    protected OutputData getDataSmoothJNI(byte[] data, long dataLength, long resultType, long intervalTime) {
        return RunsenseSmootherLibrary.getDataSmooth(data, dataLength, resultType, intervalTime);
    }
}
