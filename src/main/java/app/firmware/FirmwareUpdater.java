/*
 * Runs a firmware update over the device transport as a chain of asynchronous steps, where each
 * step is started from the callback of the previous read or send. setFirmware stores the two
 * images and the listeners in shared fields, then reads the device's primary version. Depending on
 * the comparison, the primary image is written in 2048-byte chunks from offset zero or from the
 * offset the device reports; mode 1 is then sent and the device checksum is read back. If the
 * primary checksum matches and secondary data is set, the same version, chunk, mode 2 and checksum
 * chain runs for the secondary image, followed by mode 0 and the completion listener. A checksum
 * mismatch or a device version that is already newer ends the chain through the error listener.
 */
package app.firmware;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import messages.ModeMessage;
import messages.PrimaryChecksumResponse;
import messages.PrimaryVersionMessage;
import messages.SecondaryChecksumResponse;
import messages.SecondaryVersionMessage;

import app.ipc.DataBodyCallback;
import app.ipc.DataChunk;
import app.ipc.DataUpdateProgressCallback;
import app.ipc.ErrorCallback;

import app.ble.transfer.PacketFactory;

import app.device.session.DeviceConnectionManager;
import app.device.session.DeviceErrorCode;

import app.log.DebugLog;

public class FirmwareUpdater
{
  /**
   * Size in bytes of each image chunk; it also scales the value passed to the progress listener.
   */
  private static final int UPDATE_PACKET_LEN = 1024*2;

  /**
   * Passed to every transport call, so it must be set by setFirmware before the first read.
   */
  public String deviceAddress;
  public PrimaryFirmware primaryFirmware = new PrimaryFirmware();
  public SecondaryFirmware secondaryFirmware = new SecondaryFirmware();
  /**
   * These listeners are called from inside transport callbacks, and errorListener is also handed
   * to each transport call for transport failures.
   */
  public CompletionListener completionListener;
  public ProgressListener progressListener;
  public ErrorCallback errorListener;

  public DeviceConnectionManager transport;

  public interface CompletionListener
  {
    void onComplete();
  }

  public interface ProgressListener
  {
    void onProgress(int progress);
  }

  /**
   * Only stores the transport; nothing is read or sent until setFirmware is called.
   */
  public FirmwareUpdater(DeviceConnectionManager m)
  {
    this.transport = m;
  }

  /**
   * Every field is assigned before the chain starts, because the first read is issued at the end.
   * data1 must be non-null, since the primary path reads its length. data2 may be null, in which
   * case the secondary update is skipped once the primary checksum matches.
   */
  public void setFirmware(String deviceAddress, String version1, byte[] data1, int checksum1, String version2, byte[] data2, int checksum2, CompletionListener cl, ProgressListener pl, ErrorCallback errl ) {
    this.deviceAddress = deviceAddress;
    this.primaryFirmware.version = version1;
    this.primaryFirmware.data = data1;
    this.primaryFirmware.checksum = checksum1;
    this.secondaryFirmware.version = version2;
    this.secondaryFirmware.data = data2;
    this.secondaryFirmware.checksum = checksum2;
    this.completionListener = cl;
    this.progressListener = pl;
    this.errorListener = errl;

    checkPrimaryVersion();
  }

  public class PrimaryFirmware
  {
    public String version;
    public int checksum;
    public  byte[] data;
  }

  public class SecondaryFirmware
  {
    public String version;
    public int checksum;
    public  byte[] data;
  }

  /**
   * Final step of every successful chain: writes mode 0 as a single chunk and reports completion
   * from that send's callback.
   */
  public final void sendModeZero()
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        completionListener.onComplete();
      }
    };

    ModeMessage modeMessage = new ModeMessage();
    modeMessage.mode = 0;
    List<DataChunk> dataList = new ArrayList<>();
    dataList.add(new DataChunk(5664, modeMessage.encode()));
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);

  }


  public final void checkPrimaryChecksum()
  {
    DataBodyCallback rc = new DataBodyCallback()
    {
      @Override
      public void onDataBody(int cmd, int index, byte[] body, int total, boolean done)
      {
        // Each body is parsed as it arrives, but only the message from the call with done set is
        // acted on.
        PrimaryChecksumResponse msg = (PrimaryChecksumResponse) PacketFactory.createPacketWithData(cmd, body);
        if (!done) { return; }

        int checksum = msg.checksum;
        DebugLog.log("firmwareUpdate", "device checksum = "+checksum);
        DebugLog.log("firmwareUpdate", "web checksum = "+primaryFirmware.checksum);
        // A match means the device holds the primary image as sent, so the chain moves on to the
        // secondary image or finishes.
        if (primaryFirmware.checksum == checksum) {

          if (secondaryFirmware.data != null) // if we have the secondary firmware, go to secondary update
          {
            checkSecondaryVersion();
          } else // otherwise send mode 0
          {
            sendModeZero();
          }

        } else
        {
          // On a mismatch, the stored version is written again with offset zero and the checksum
          // error is raised from that send's callback; no image data is resent here.
          sendPrimaryVersion();
        }

      }
    };

    transport.readDataBody(rc, errorListener, Looper.getMainLooper(), 5635, 0, false, deviceAddress);
  }


  public final void checkSecondaryChecksum()
  {
    DataBodyCallback rc = new DataBodyCallback()
    {
      @Override
      public void onDataBody(int cmd, int index, byte[] body, int total, boolean done)
      {
        SecondaryChecksumResponse msg = (SecondaryChecksumResponse)PacketFactory.createPacketWithData(cmd, body);
        if (!done) { return; }

        int checksum = msg.checksum;
        DebugLog.log("firmwareUpdate", "device checksum = "+checksum);
        DebugLog.log("firmwareUpdate", "web checksum = "+secondaryFirmware.checksum);
        // The secondary image is last, so a match goes straight to mode 0.
        if (secondaryFirmware.checksum == checksum) {

          sendModeZero();

        } else
        {
          sendSecondaryVersion();
        }

      }
    };

    transport.readDataBody(rc, errorListener, Looper.getMainLooper(), 5651, 0, false, deviceAddress);
  }


  public enum VersionComparison {
         OLDER, NEWER, SAME;
    };

    // OLDER: version2 (from the device) is lower than version1; unparsable version2 counts as -1
    public final VersionComparison compareVersions(String version1, String version2)
    {
      // Only digits are kept, so "1.2.3" becomes 123 and "1.2.10" becomes 1210, which gives NEWER:
      // versions compare as one joined number, not part by part.
      float a = Float.parseFloat(version1.replaceAll("[^0-9]", ""));
      float b = -1;
      try {
        b = Float.parseFloat(version2.replaceAll("[^0-9]", ""));
      } catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
      // OLDER means the local image (version1) is higher, so the device needs the update.
      if (a > b ) return VersionComparison.OLDER;
      if (a < b) return VersionComparison.NEWER;
      return VersionComparison.SAME;
    }

    public final void sendPrimaryVersion()
    {

      DataUpdateProgressCallback c = new DataUpdateProgressCallback()
      {
        @Override
        public void onProgress(int index, int total)
        {
          // Raised only after the version message has been sent, so the caller sees the checksum
          // failure once the device's stored version has been rewritten.
          errorListener.onError(DeviceErrorCode.DCLS_ERR_FIRMWARE_CHECKSUM);
        }
      };

      PrimaryVersionMessage versionMessage = new PrimaryVersionMessage();
      // "%-8s" pads with trailing spaces to at least eight characters: "1.2" becomes "1.2"
      // followed by five spaces. Longer strings are not cut.
      versionMessage.version = String.format(Locale.US, "%-8s", primaryFirmware.version);
      versionMessage.offset = 0;
      List<DataChunk> dataList = new ArrayList<>();
      dataList.add(new DataChunk(5636, versionMessage.encode()));
      transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
    }

    public final void sendSecondaryVersion()
    {
      DataUpdateProgressCallback c = new DataUpdateProgressCallback()
      {
        @Override
        public void onProgress(int index, int total)
        {
          errorListener.onError(DeviceErrorCode.DCLS_ERR_FIRMWARE_CHECKSUM);

        }
      };

      SecondaryVersionMessage versionMessage = new SecondaryVersionMessage();
      versionMessage.version = String.format(Locale.US, "%-8s", secondaryFirmware.version);
      versionMessage.offset = 0;
      List<DataChunk> dataList = new ArrayList<>();
      dataList.add(new DataChunk(5652, versionMessage.encode()));
      transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
    }


  public final void checkPrimaryVersion()
  {
    DataBodyCallback rc = new DataBodyCallback()
    {
      @Override
      public void onDataBody(int cmd, int index, byte[] body, int total, boolean done) {
        // The parsed offset is used below, in the SAME case, as the resume point.
        PrimaryVersionMessage msg = (PrimaryVersionMessage) PacketFactory.createPacketWithData(cmd, body);
        if (!done) {
          return;  // still reading
        }

        VersionComparison comparison = compareVersions(primaryFirmware.version, msg.version);
        switch (comparison) {
          case OLDER:
            // A full write from offset zero, because the device holds an older version.
            sendPrimaryStart(primaryFirmware.version, 0);
            break;
          case NEWER:
            // The device reports a higher version, so nothing is written and the chain stops here.
            errorListener.onError(DeviceErrorCode.DCLS_ERR_FIRMWARE_IS_UPTODATE);
            break;
          case SAME:

            // With the same version, an offset equal to the image length means the whole image is
            // already on the device, so only mode 1 and the checksum check remain. Any other
            // offset resumes the write from that byte.
            if (msg.offset == primaryFirmware.data.length) {
              sendModeOne();
            } else {
              sendPrimaryStart(primaryFirmware.version, msg.offset);
            }
        }

      }
    };

    transport.readDataBody(rc, errorListener, Looper.getMainLooper(), 5636, 0, false, deviceAddress);
  }

  public final void checkSecondaryVersion()
  {
    DataBodyCallback rc = new DataBodyCallback()
    {
      @Override
      public void onDataBody(int cmd, int index, byte[] body, int total, boolean done)
      {
        SecondaryVersionMessage msg = (SecondaryVersionMessage) PacketFactory.createPacketWithData(cmd, body);
        if (!done) {
          return;  // still reading
        }

        VersionComparison comparison = compareVersions(secondaryFirmware.version, msg.version );
        switch (comparison) {
          case OLDER:
            sendSecondaryStart(secondaryFirmware.version, 0);
            break;
          case NEWER:
            // Reaching this point requires a passed primary checksum, yet a newer secondary still
            // ends the chain as an error rather than with mode 0.
            errorListener.onError(DeviceErrorCode.DCLS_ERR_FIRMWARE_IS_UPTODATE);
            break;
          case SAME:

            // Same resume rule as the primary image, leading to mode 2 and the secondary checksum.
            if (msg.offset == secondaryFirmware.data.length) {
              sendModeTwo();
            } else {
              sendSecondaryStart(secondaryFirmware.version, msg.offset);
            }
        }

      }
    };

    transport.readDataBody(rc, errorListener, Looper.getMainLooper(), 5652, 0, false, deviceAddress);

  }




  public final List<DataChunk> splitChunks(int cmd, byte[] data, int offset)
  {
    List<DataChunk> dataList = new ArrayList<>();
    // Example: length 5000 and offset 0 give chunks 0–2048, 2048–4096 and 4096–5000, so three
    // chunks of 2048, 2048 and 904 bytes. An offset at or past the length gives an empty list.
    for (int start = offset; start < data.length; start += UPDATE_PACKET_LEN)
    {
      byte[] chunk;
      if (data.length < start + UPDATE_PACKET_LEN) {
        // The end index works out to data.length, so the last chunk holds only the remaining
        // bytes.
        chunk = Arrays.copyOfRange(data, start, start + (data.length - start));
      } else
      {
        chunk = Arrays.copyOfRange(data, start, start + UPDATE_PACKET_LEN);
      }
      dataList.add(new DataChunk(cmd, chunk));
    }

    return dataList;
  }

  /**
   * The chunks are sent only from this send's callback, so the device receives the version and
   * start offset before any data at that offset.
   */
  public final void sendPrimaryStart(final String version, final int offset)
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        // Uses the same offset that was announced in the version message, so the written data
        // lines up with it.
        sendPrimaryChunk(offset);
      }
    };

    PrimaryVersionMessage versionMessage = new PrimaryVersionMessage();
    versionMessage.version = String.format(Locale.US, "%-8s", version);
    versionMessage.offset = offset;
    List<DataChunk> dataList = new ArrayList<>();
    dataList.add(new DataChunk(5636, versionMessage.encode()));
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
  }

  public final void sendSecondaryStart(final String version, final int offset)
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        sendSecondaryChunk(offset);
      }
    };

    SecondaryVersionMessage versionMessage = new SecondaryVersionMessage();
    versionMessage.version = String.format(Locale.US, "%-8s", version);
    versionMessage.offset = offset;
    List<DataChunk> dataList = new ArrayList<>();
    dataList.add(new DataChunk(5652, versionMessage.encode()));
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
  }

  /**
   * After the primary data, mode 1 is written, and the primary checksum is read from its callback.
   */
  public final void sendModeOne()
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        checkPrimaryChecksum();
      }
    };

    ModeMessage modeMessage = new ModeMessage();
    modeMessage.mode = 1;
    List<DataChunk> dataList = new ArrayList<>();
    dataList.add(new DataChunk(5664, modeMessage.encode()));
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
  }

  /**
   * After the secondary data, mode 2 is written, and the secondary checksum is read from its
   * callback.
   */
  public final void sendModeTwo()
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        checkSecondaryChecksum();
      }
    };

    ModeMessage modeMessage = new ModeMessage();
    modeMessage.mode = 2;
    List<DataChunk> dataList = new ArrayList<>();
    dataList.add(new DataChunk(5664, modeMessage.encode()));
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
  }

  public final void sendPrimaryChunk(final int offset)
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        // The value reported is the offset plus total chunks times 2048: offset 4096 and total 3
        // give 4096 + 6144 = 10240.
        progressListener.onProgress(offset + total * UPDATE_PACKET_LEN);
        // Mode 1 is sent only from the callback whose index equals total.
        if (index == total) {
          sendModeOne();
        }
      }
    };
    List<DataChunk> dataList = splitChunks(5634, primaryFirmware.data.clone(), offset);
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
  }

  public final void sendSecondaryChunk(final int offset)
  {
    DataUpdateProgressCallback c = new DataUpdateProgressCallback()
    {
      @Override
      public void onProgress(int index, int total)
      {
        // Adding the primary image length makes secondary progress values continue on from the
        // primary ones, e.g. a 10000-byte primary with offset 0 and total 2 reports 14096.
        int primaryOffset = primaryFirmware.data.length;
        progressListener.onProgress(primaryOffset + offset + total * UPDATE_PACKET_LEN);
        // Mode 2 follows only on the callback where index equals total.
        if (index == total) {
          sendModeTwo();
        }
      }
    };
    List<DataChunk> dataList = splitChunks(5650, secondaryFirmware.data.clone(), offset);
    transport.sendDataList(c, errorListener, Looper.getMainLooper(), dataList, true, false, deviceAddress);
  }


}
