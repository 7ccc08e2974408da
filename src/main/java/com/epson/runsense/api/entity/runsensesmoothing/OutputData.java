package com.epson.runsense.api.entity.runsensesmoothing;

/** Log record information structure. */
public class OutputData {
    /** Log output filter */
	public long ulOutputType;
	/**
	 * Version and machine identifiers, an error code and the thread id of this log record;
	 * toString prints all but usMachineID in hex.
	 */
	public long ucSplitVersion;
	public long ucDataVersion;
	public long usMachineID;
	public long ulErrorCode;
	public long ulThreadId;
	/**
	 * Event that triggered this output data.
	 */
	public long ucEvent;

   /** Split information. */
    public SplitInfo pSplit;
    /** Address of structure storing the run application logging information.*/
    public TrackInfoMeasuredInfo pTrackMeasure;
    /** Address of structure storing the time measurement information. */
    public DayTimeMeasuredInfo pDayTimeMeasure;
    /** Address of structure storing the distance measurement information */
    public DistanceMeasuredInfo pDistMeasure;
    /** Address of structure storing the GPS tracking measurement information */
    public GpsMeasuredInfo   pGpsMeasure;
    /** Address of structure storing the lap interval measurement information */
    public LapMeasuredInfo   pLapMeasure;
    /** Address of structure storing the barometer measurement information */
    public BarometerMeasuredInfo pBarometerMeasure;

    /** Activity status change measurement information */
    public MeasureStatusMeasuredInfo pMeasStatusInfo;
    /** Address of structure storing the swim split information */
    public SplitSwimInfo pSplitSwim;
    /**
     * Address of structure storing the multi-mode activity information
     */
    public MultiSportsMeasuredInfo pMultiSportsMeasured;
    /** Address of structure storing the target pace measurement information */
    public TargetPaceMeasuredInfo pTargetPaceInfo;

	/** Storage area for reduced distance measurement information */
	public DistanceMeasuredInfo pDistMeasureReduce;
    /** Swimming measurement information */
    public LapSwimMeasuredInfo pLapSwimMeasure;
    /** Address of structure storing the course and satellite information */
    public TrackSatInfo pTrackSat;
    /** Event information. */
    public EventInfoMeasuredInfo pEventMeasure;
    /**
     * Second GPS measurement set kept apart from pGpsMeasure, with its own ulMeasuredNum.
     */
    public GpsMeasuredInfo pGpsMeasureSmooth;

    /**
     * Barometer measurement set kept apart from pBarometerMeasure, paired the same way
     * pDistMeasureReduce pairs with pDistMeasure.
     */
    public BarometerMeasuredInfo pBarometerMeasureReduce;


	/** Calculation count reduction information. */
	public ReduceCount pReduceOutput;
	/** Point that reached destination */
	public EventArrivedMeasuredInfo pEventArrivedMeasure;


	/**
	 * Prints only the scalar header fields, so the nested measurement structures never show up in
	 * log text and a null nested field cannot fail here.
	 */
	@Override public String toString() {
		StringBuilder stringBuilder = new StringBuilder(OutputData.class.getSimpleName());
		stringBuilder.append("[\n");
		stringBuilder.append("ulOutputType=");
		stringBuilder.append("0x");
		stringBuilder.append(Long.toHexString(ulOutputType));
		stringBuilder.append("\n");
		stringBuilder.append("ucSplitVersion=");
		stringBuilder.append("0x");
		stringBuilder.append(Long.toHexString(ucSplitVersion));
		stringBuilder.append("\n");
		stringBuilder.append("ucDataVersion=");
		stringBuilder.append("0x");
		stringBuilder.append(Long.toHexString(ucDataVersion));
		stringBuilder.append("\n");
		stringBuilder.append("usMachineID=");
		stringBuilder.append(usMachineID);
		stringBuilder.append("\n");
		stringBuilder.append("ulErrorCode=");
		stringBuilder.append("0x");
		stringBuilder.append(Long.toHexString(ulErrorCode));
		stringBuilder.append("\n");
		// Unlike the other hex lines, "0x" is part of the label string here; the output looks the
		// same.
		stringBuilder.append("ulThreadId=0x");
		stringBuilder.append(Long.toHexString(ulThreadId));
		// A blank line is left before the closing marker, where the nested structures would be
		// printed if they were ever added.
		stringBuilder.append("\n\n");
		stringBuilder.append("] end ");
		stringBuilder.append(OutputData.class.getSimpleName());
		return stringBuilder.toString();
	}
}
