package com.epson.runsense.api.logic;

import com.epson.runsense.api.entity.runsensesmoothing.DistanceMeasuredInfo;
import com.epson.runsense.api.entity.runsensesmoothing.LapMeasuredInfo;
import com.epson.runsense.api.entity.runsensesmoothing.OutputData;
import com.epson.runsense.api.entity.runsensesmoothing.ReduceCount;
import com.epson.runsense.api.entity.runsensesmoothing.SplitInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the native GPS smoothing library libRunsenseSmoother.so, which RunsenseSmoother
 * loads with System.loadLibrary and calls through its native getDataSmoothJNI. The library is not
 * in the tree and not served. This plain Java version takes what DeviceDataConverter hands it (the
 * whole GPS measurement record of data class 0x5100 or 0x5102, its length, the result types wanted
 * and the graph interval), checks the record against its length and its header (type id, model
 * code, revision) and answers with a successful split, lap and distance result: the header goes
 * into the OutputData header, the interval into the reduce output. The layout of the measured
 * section after the header is not known in the tree, so no samples are read from it: the split,
 * lap and distance sections come back empty (every structure built, every count zero), as the
 * library returns for a record with nothing to smooth.
 */
public final class RunsenseSmootherLibrary {

    /** Length of the record header both layouts share (type id to batch id). */
    private static final int HEADER_LENGTH = 36;

    private RunsenseSmootherLibrary() {
    }

    public static OutputData getDataSmooth(byte[] data, long dataLength, long resultType, long intervalTime) {
        OutputData output = new OutputData();
        output.ulThreadId = Thread.currentThread().getId();
        if (data == null || data.length < HEADER_LENGTH || dataLength > data.length) {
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
        output.pSplit = build(SplitInfo.class, 0);
        output.pLapMeasure = build(LapMeasuredInfo.class, 0);
        output.pDistMeasure = build(DistanceMeasuredInfo.class, 0);
        output.pReduceOutput = new ReduceCount();
        output.pReduceOutput.usIntervalTime = intervalTime;
        output.pReduceOutput.ulMaxCount = resultType;
        output.ulOutputType = (RunsenseSmoother.CONV_DATA_SPLIT | RunsenseSmoother.CONV_DATA_LAP
                | RunsenseSmoother.CONV_DATA_DIST | RunsenseSmoother.CONV_DATA_SMOOTH) & resultType;
        output.ulErrorCode = RunsenseSmoother.CONV_DATA_SUCCESS;
        return output;
    }

    /** An empty structure of the library's entities: nested structures built, arrays empty. */
    private static <T> T build(Class<T> type, int depth) {
        try {
            T value = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                Class<?> fieldType = field.getType();
                if (Modifier.isStatic(field.getModifiers()) || fieldType.isPrimitive() || depth > 4) {
                    continue;
                }
                if (fieldType.isArray()) {
                    field.set(value, Array.newInstance(fieldType.getComponentType(), 0));
                } else if (fieldType.getPackage() == type.getPackage()) {
                    field.set(value, build(fieldType, depth + 1));
                }
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static OutputData fail(OutputData output, int reason) {
        output.ulErrorCode = reason;
        output.ulOutputType = (RunsenseSmoother.CONV_DATA_ERROR | reason) & 0xFFFFFFFFL;
        return output;
    }
}
