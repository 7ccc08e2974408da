package com.epson.runsense.api.logic;

import com.epson.runsense.api.entity.runsensesmoothing.OutputData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the native GPS smoothing library libRunsenseSmoother.so, which RunsenseSmoother
 * loads with System.loadLibrary and calls through its native getDataSmoothJNI. The library is not
 * in the tree and not served. This plain Java version reads the header of the GPS measurement
 * record (data class 0x5100 or 0x5102: type id, model code, revision, then for 0x5102 a status
 * word) into the OutputData header and checks the record against the lengths it is given. It does
 * not smooth: it answers every record it cannot smooth with CONV_DATA_ERROR and the reason bit, as
 * the library reports data it cannot convert.
 */
public final class RunsenseSmootherLibrary {

    /** Length of the record header both layouts share (type id to batch id). */
    private static final int HEADER_LENGTH = 36;

    private RunsenseSmootherLibrary() {
    }

    public static OutputData getDataSmooth(byte[] data, long metaLength, long measLength, long trackLength) {
        OutputData output = new OutputData();
        output.ulThreadId = Thread.currentThread().getId();
        if (data == null || data.length < HEADER_LENGTH || metaLength > data.length) {
            return fail(output, RunsenseSmoother.ERR_DATA_LENGTH);
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int typeId = buffer.getShort(0) & 0xFFFF;
        output.ucDataVersion = typeId;
        output.usMachineID = buffer.getShort(2) & 0xFFFF;
        output.ucSplitVersion = buffer.getShort(4) & 0xFFFF;
        if (typeId != 0x5100 && typeId != 0x5102) {
            return fail(output, RunsenseSmoother.ERR_ILLEGAL_VER);
        }
        // The smoothing itself is the native library's; this stand-in has none.
        return fail(output, RunsenseSmoother.ERR_SMOOTHING);
    }

    private static OutputData fail(OutputData output, int reason) {
        output.ulErrorCode = reason;
        output.ulOutputType = (RunsenseSmoother.CONV_DATA_ERROR | reason) & 0xFFFFFFFFL;
        return output;
    }
}
