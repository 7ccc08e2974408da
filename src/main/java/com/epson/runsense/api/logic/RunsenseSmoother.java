package com.epson.runsense.api.logic;

import com.epson.runsense.api.entity.runsensesmoothing.OutputData;

/**
 * Single entry point to the native smoothing library. The static block loads the library before
 * the instance exists, so the native method can be bound when it is first called.
 */
public class RunsenseSmoother {
    static {
        // Fails class initialisation if the native library cannot be loaded, so no instance is
        // ever created in that case.
        System.loadLibrary("RunsenseSmoother");
        instance = new RunsenseSmoother();
    }

    private static RunsenseSmoother instance;

    private RunsenseSmoother() {
    }

    public static RunsenseSmoother getInstance() {
        return instance;
    }

    /**
     * Passes the raw byte buffer and the three section lengths straight to native code; the
     * lengths are expected to describe how the buffer splits into meta, measurement and track
     * sections.
     */
    public static OutputData getDataSmooth(byte[] data, long metaLength, long measLength, long trackLength) {
        return getInstance().getDataSmoothJNI(data, metaLength, measLength, trackLength);
    }

    /**
     * Synchronized on the single instance, so only one smoothing call runs at a time across all
     * threads.
     */
    private synchronized native OutputData getDataSmoothJNI(byte[] data, long metaLength, long measLength, long trackLength);


    /**
     * The CONV_DATA values are single bit flags that can be ORed together to describe which
     * results are present.
     */
    public static final int CONV_DATA_SPLIT = 1;                /* Smoothing result lap data*/
    public static final int CONV_DATA_LAP = 2;                 /* Smoothing result lap time*/
    public static final int CONV_DATA_DIST = 4;                /* Smoothing result lap distance*/
    public static final int CONV_DATA_HR = 8;                  /* Smoothing result lap HR*/
    public static final int CONV_DATA_GPS = 16;                /* Smoothing result lap GPS*/
    public static final int CONV_DATA_MEAS = 32;               /* Measurement data*/
    public static final int CONV_DATA_TPACE = 64;              /* Target pace*/
    public static final int CONV_DATA_TRACK = 128;             /* Tracking data*/
    public static final int CONV_DATA_EVENT = 256;             /* FW Event data*/
    public static final int CONV_DATA_TRACKPOS = 512;          /* Tracking posision data*/
    public static final int CONV_DATA_DAYTIME = 1024;          /* Day Time data*/
    public static final int CONV_DATA_BAROM = 2048;            /* Barometric data*/
    public static final int CONV_DATA_EVTARRV = 4096;          /* FW Event Arrive data*/
    public static final int CONV_DATA_SPLIT_SWIM = 8192;       /* Smoothing result lap data (swimming)*/
    public static final int CONV_DATA_LAP_SWIM = 16384;        /* Smoothing result lap time (swimming)*/
    public static final int CONV_DATA_MULTI = 32768;           /* Smoothing result multiple measurement data*/
    public static final int CONV_DATA_SMOOTH = 65536;          /* Smoothing result measurement data*/
    public static final int CONV_DATA_REDUCE = 1048576;        /* Lap reduce data*/
    public static final int CONV_DATA_SIMPLE = 16777216;       /* Lap reduce data(simple)*/
    public static final int CONV_DATA_INDOOR = 33554432;       /* Smoothing result other measurement data*/
    public static final int CONV_DATA_LOGGER = 67108864;       /* Logger datta*/
    /**
     * The ERR values are also bit flags; several of them share numbers with CONV_DATA flags, so a
     * value has to be read together with whether it is an error or a conversion result.
     */
    public static final int ERR_META_DATA = 64;                /* Meta data error*/
    public static final int ERR_SPLIT_DATA = 128;              /* Lap data error*/
    public static final int ERR_LAP_DATA = 256;                /* Lap data error*/
    public static final int ERR_MEAS_DATA = 512;               /* Measurement data error*/
    public static final int ERR_LOGGER_DATA = 1024;            /* Logger data error*/
    public static final int ERR_SMOOTHING = 2048;              /* Smoothing error*/
    public static final int ERR_INVALID_ACC = 536870912;       /* Invalid flash access*/
    public static final int ERR_BROKEN_DATA = 1073741824;      /* Broken data error*/
    /**
     * The value is 1<<31, the sign bit of an int, and it equals CONV_DATA_ERROR, so any error
     * result is a negative number.
     */
    public static final int ERR_MEMORY = -2147483648;          /* Memory change error*/

    public static final int CONV_DATA_ERROR = -2147483648;     /* Error*/
    /**
     * Zero means no flags are set.
     */
    public static final int CONV_DATA_SUCCESS = 0;             /* Success*/

    /**
     * The low bits 1 to 32 hold size and version errors and overlap the CONV_DATA flags with the
     * same values.
     */
    public static final int ERR_ILLEGAL_VER = 1;               /* Illegal data version error (whether it is smoothable or not)*/
    public static final int ERR_DATA_LENGTH = 2;               /* Data length error*/
    public static final int ERR_META_SIZE = 4;                 /* Meta data size error*/
    public static final int ERR_SPLIT_SIZE = 8;                /* Lap data size error*/
    public static final int ERR_LAP_SIZE = 16;                 /* Lap data size error*/
    public static final int ERR_MEAS_SIZE = 32;                /* Measurement data size error*/

    /**
     * Scale factors for fixed-point values: 64 is 2^6 and 4194304 is 2^22. Dividing a raw value by
     * COEF_LSB_22 turns it into units.
     */
    public static final long COEF_LSB_6 = 64;      //	(1<<6)
    public static final long COEF_LSB_22 = 4194304;    //	(1<<22)
}
