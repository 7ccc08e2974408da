/*
 * Serves as the public entry point for talking to a wrist device over Bluetooth. Each instance
 * owns one Bluetooth link, one CommandController and one Configuration, which create wires
 * together and destroy releases. Most operations are posted as a Runnable to
 * HandlerThreadHelper.INSTANCE, so they run later on that helper's thread and report through a
 * callback rather than a return value. Data-command methods pair a Command with a controller
 * callback that carries the data class id, build a fresh WristableDataStream, and pass both
 * through sendCommand. Most posted tasks read the fields when they run, so after destroy they
 * report BluetoothUnavailable.
 */
package com.epson.pulsenseview.wellnesscommunication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Bluetooth;
import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.callback.CompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.ConnectCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.DataClassProgressCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.DataClassResultCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.DisconnectCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.NotificationCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.ReadResultCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.WriteCompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.CommandConfiguration;
import com.epson.pulsenseview.wellnesscommunication.constant.Configuration;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.IndexTableFilter;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.constant.UploadFlag;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;
import com.epson.pulsenseview.wellnesscommunication.utility.LoggerInterface;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.CommandControllerCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.DefaultCommandControllerCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.GetDataClassBodyCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.GetDataClassIndexTableCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.GetDataClassSizeCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.GetMetaDataCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.SetDataClassBodyCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.callback.SetUploadFlagCallback;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.Command;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.ConnectCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.DisconnectCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetDataClassBodyCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetDataClassIndexTableCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetDataClassSizeCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.GetMetaDataCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.ResetCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.SetDataClassBodyCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.command.SetDataClassUploadFlagCommand;
import com.epson.pulsenseview.wellnesscommunication.wristabledatacommand.controller.CommandController;
import com.epson.pulsenseview.wellnesscommunication.wristabledatastream.WristableDataStream;

import java.util.List;
import java.util.Set;

public class WellnessCommunication {
   /**
    * Set once by create and cleared by destroy. Posted tasks re-read it when they run, and a null
    * value is how they detect a destroyed instance.
    */
   private Bluetooth bluetooth;
   /**
    * Runs device commands. sendCommand asks it getIsBusy before handing over a new command, and
    * cancelCommand and disconnectPeripheral abort work through it.
    */
   private CommandController commandController;
   /**
    * The same instance is given to Bluetooth at creation and to every WristableDataStream this
    * class builds.
    */
   private Configuration configuration;

   /**
    * Builds the three collaborators and hands the same Configuration to Bluetooth. When
    * Bluetooth.create yields null it returns null rather than a half-built instance, so callers
    * must check the result before use.
    */
   public static WellnessCommunication create(Context context) {
      WellnessCommunication communication = new WellnessCommunication();
      communication.configuration = new Configuration();
      communication.commandController = new CommandController();
      communication.bluetooth = Bluetooth.create(context, communication.configuration);
      if(communication.bluetooth == null) {
         communication = null;
      }

      return communication;
   }

   /**
    * The call is static, so the logger is set on Logger as a whole rather than on this instance.
    */
   public static void setLogger(LoggerInterface logger) {
      Logger.setLogger(logger);
   }

   /**
    * Runs synchronously on the caller's thread, unlike most methods here, and does nothing once
    * destroy has cleared the controller.
    */
   public void cancelCommand() {
      if(this.commandController != null) {
         this.commandController.cancelCommand();
      }

   }

   public void connectPeripheral(final Peripheral peripheral, final ConnectCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            // The null check runs inside the posted task, so if destroy runs first the callback
            // still gets an answer: a null first argument and BluetoothUnavailable.
            if(WellnessCommunication.this.bluetooth == null) {
               callback.onConnect(null, new Result(ErrorCode.BluetoothUnavailable));
            } else {
               WellnessCommunication.this.bluetooth.connectPeripheral(peripheral, callback);
            }

         }
      });
   }

   /**
    * Destroys the controller before the link, then clears all three fields so that later posted
    * tasks fail with BluetoothUnavailable. It dereferences both fields without checks, so it needs
    * an instance that has not been destroyed yet.
    */
   public void destroy() {
      this.commandController.destroy();
      this.bluetooth.destroy();
      this.bluetooth = null;
      this.commandController = null;
      this.configuration = null;
   }

   public void disableBluetooth(final CompletionCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null) {
               callback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
            } else {
               WellnessCommunication.this.bluetooth.disable(callback);
            }

         }
      });
   }

   public void disableDataEvent(final CompletionCallback completionCallback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            // Building the stream and running the controller need all three fields, so a null in
            // any of them means the instance was destroyed.
            if(WellnessCommunication.this.bluetooth == null || WellnessCommunication.this.commandController == null || WellnessCommunication.this.configuration == null) {
               completionCallback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
               return;
            }

            // Adapts the plain completion callback to the controller's callback type. A new stream
            // is built for each request from the current link and configuration.
            DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(completionCallback);
            WristableDataStream stream = WristableDataStream.create(WellnessCommunication.this.bluetooth, WellnessCommunication.this.configuration);
            WellnessCommunication.this.commandController.disableDataEvent(controllerCallback, stream);
         }
      });
   }

   public void disconnectPeripheral(final CompletionCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            // Cancels first, so any running command is aborted before the link is dropped.
            if(WellnessCommunication.this.commandController != null) {
               WellnessCommunication.this.commandController.cancelCommand();
            }

            if(WellnessCommunication.this.bluetooth != null) {
               WellnessCommunication.this.bluetooth.disconnectPeripheral();
            }

            // Unlike the other methods, the callback is optional here. It receives NoError even
            // when the instance was already destroyed and nothing was disconnected.
            if(callback != null) {
               callback.onComplete(new Result(ErrorCode.NoError));
            }

         }
      });
   }

   public void enableBluetooth(final CompletionCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null) {
               callback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
            } else {
               WellnessCommunication.this.bluetooth.enable(callback);
            }

         }
      });
   }

   public void enableDataEvent(final NotificationCallback notificationCallback, final CompletionCallback completionCallback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null || WellnessCommunication.this.commandController == null || WellnessCommunication.this.configuration == null) {
               completionCallback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
               return;
            }

            DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(completionCallback);
            WristableDataStream stream = WristableDataStream.create(WellnessCommunication.this.bluetooth, WellnessCommunication.this.configuration);
            // The notification callback goes to the controller unchanged; only the completion
            // callback is wrapped.
            WellnessCommunication.this.commandController.enableDataEvent(notificationCallback, controllerCallback, stream);
         }
      });
   }

   public void forceDisconnectPeripheral(final CompletionCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null || WellnessCommunication.this.commandController == null || WellnessCommunication.this.configuration == null) {
               callback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
               return;
            }

            DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(callback);
            WristableDataStream stream = WristableDataStream.create(WellnessCommunication.this.bluetooth, WellnessCommunication.this.configuration);
            // Goes through the controller rather than Bluetooth.disconnectPeripheral, so it needs
            // the controller and a stream and reports through the wrapped callback.
            WellnessCommunication.this.commandController.forceDisconnect(controllerCallback, stream);
         }
      });
   }

   /**
    * Synchronous and unguarded: it dereferences bluetooth directly, so it must not be called after
    * destroy.
    */
   public BluetoothDevice getRemoteDevice(String address) {
      return this.bluetooth.getRemoteDevice(address);
   }

   /**
    * Returns false instead of failing once the instance has been destroyed. isConnected follows
    * the same pattern.
    */
   public boolean isBluetoothEnabled() {
      boolean enabled;
      if(this.bluetooth == null) {
         enabled = false;
      } else {
         enabled = this.bluetooth.isEnabled();
      }

      return enabled;
   }

   public boolean isConnected() {
      boolean connected;
      if(this.bluetooth == null) {
         connected = false;
      } else {
         connected = this.bluetooth.isConnected();
      }

      return connected;
   }

   /**
    * Sends MUTEX_LOCK through setCommandConfiguration, and unlockMutex sends MUTEX_UNLOCK the same
    * way, so both share its posting and error handling.
    */
   public void lockMutex(CompletionCallback callback) {
      this.setCommandConfiguration(CommandConfiguration.MUTEX_LOCK, callback);
   }

   public void readCharacteristic(final String serviceUuid, final String characteristicUuid, final ReadResultCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null) {
               callback.onRead(null, new Result(ErrorCode.BluetoothUnavailable));
            } else {
               WellnessCommunication.this.bluetooth.readCharacteristic(serviceUuid, characteristicUuid, callback);
            }

         }
      });
   }

   /**
    * Reads the data status characteristic of WristableDataStream's service through
    * readCharacteristic, so it shares that method's threading and error reporting.
    */
   public void readDataStatus(ReadResultCallback callback) {
      this.readCharacteristic(WristableDataStream.getServiceUuid(), WristableDataStream.getDataStatusUuid(), callback);
   }

   /**
    * The command, its callback and the stream are built on the caller's thread from the fields as
    * they are now. sendCommand then rejects a null stream or cleared fields with
    * BluetoothUnavailable.
    */
   public void requestDataClassBody(int dataClassId, int index, int offset, int length, DataClassProgressCallback<byte[]> callback) {
      GetDataClassBodyCommand command = GetDataClassBodyCommand.create(dataClassId, index, offset, length);
      // The controller callback carries dataClassId so the result is reported together with the
      // class it belongs to.
      GetDataClassBodyCallback controllerCallback = GetDataClassBodyCallback.create(dataClassId, callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void requestDataClassIndexTable(int dataClassId, IndexTableFilter filter, DataClassResultCallback<List<Integer>> callback) {
      GetDataClassIndexTableCommand command = GetDataClassIndexTableCommand.create(dataClassId, filter);
      GetDataClassIndexTableCallback controllerCallback = GetDataClassIndexTableCallback.create(dataClassId, callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void requestDataClassSize(int dataClassId, int index, DataClassResultCallback<Integer> callback) {
      GetDataClassSizeCommand command = GetDataClassSizeCommand.create(dataClassId, index);
      GetDataClassSizeCallback controllerCallback = GetDataClassSizeCallback.create(dataClassId, callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void requestMetaData(int dataClassId, int index, final DataClassResultCallback<byte[]> callback) {
      GetMetaDataCommand command = GetMetaDataCommand.create(dataClassId, index);
      // The anonymous wrapper passes the data class id, data and result unchanged to the caller's
      // callback.
      GetMetaDataCallback controllerCallback = GetMetaDataCallback.create(dataClassId, new DataClassResultCallback<byte[]>() {
         public void onComplete(int resultDataClassId, byte[] data, Result result) {
            callback.onComplete(resultDataClassId, data, result);
         }
      });
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   /**
    * Returns null, not an empty set, once the instance is destroyed, so callers must check before
    * iterating. The other retrieve methods behave the same way.
    */
   public Set<Peripheral> retrieveBondedPeripherals() {
      Set<Peripheral> peripherals;
      if(this.bluetooth != null) {
         peripherals = this.bluetooth.retrieveBondedPeripherals();
      } else {
         peripherals = null;
      }

      return peripherals;
   }

   public Set<Peripheral> retrieveConnectedPeripherals() {
      Set<Peripheral> peripherals;
      if(this.bluetooth != null) {
         peripherals = this.bluetooth.retrieveConnectedPeripherals();
      } else {
         peripherals = null;
      }

      return peripherals;
   }

   public Peripheral retrievePeripheral(String address) {
      Peripheral peripheral;
      if(this.bluetooth != null) {
         peripheral = this.bluetooth.retrievePeripheral(address);
      } else {
         peripheral = null;
      }

      return peripheral;
   }

   public void scanPeripherals(final String[] serviceUuids, final String[] productNames, final ScanCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null) {
               // On failure both leading arguments are null and the result is
               // BluetoothUnavailable.
               callback.onScan(null, null, new Result(ErrorCode.BluetoothUnavailable));
            } else {
               WellnessCommunication.this.bluetooth.scanPeripherals(serviceUuids, productNames, callback);
            }

         }
      });
   }

   /**
    * This is the shared path for every device data command. Its errors go to notifyError on the
    * controller callback rather than to the caller's own callback type.
    */
   public void sendCommand(final Command command, final CommandControllerCallback callback, final WristableDataStream stream) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            // Availability is checked before busyness, so when the stream is null and the
            // controller is busy, the reported error is BluetoothUnavailable, not IsBusy.
            if(WellnessCommunication.this.bluetooth == null || WellnessCommunication.this.commandController == null || stream == null) {
               callback.notifyError(new Result(ErrorCode.BluetoothUnavailable));
               return;
            }

            // A busy controller makes the new command fail with IsBusy instead of queueing it, so
            // the caller has to wait for the earlier command's callback before sending again.
            if(WellnessCommunication.this.commandController.getIsBusy()) {
               callback.notifyError(new Result(ErrorCode.IsBusy));
               return;
            }

            WellnessCommunication.this.commandController.sendCommand(command, callback, stream);
         }
      });
   }

   /**
    * The connect, disconnect and reset commands are created without arguments and report only
    * completion through DefaultCommandControllerCallback.
    */
   public void sendConnectCommand(CompletionCallback callback) {
      ConnectCommand command = ConnectCommand.create();
      DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void sendDisconnectCommand(CompletionCallback callback) {
      DisconnectCommand command = DisconnectCommand.create();
      DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void sendResetCommand(CompletionCallback callback) {
      ResetCommand command = ResetCommand.create();
      DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void setCharacteristicNotification(final String serviceUuid, final String characteristicUuid, final boolean enabled, final NotificationCallback notificationCallback, final CompletionCallback completionCallback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null) {
               completionCallback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
            } else {
               // The notification callback is registered for the characteristic before the
               // notification state is changed, so it is in place before the request is issued;
               // the same order is used when disabling.
               WellnessCommunication.this.bluetooth.setCharacteristicNotificationCallback(characteristicUuid, notificationCallback);
               WellnessCommunication.this.bluetooth.setCharacteristicNotification(serviceUuid, characteristicUuid, enabled, completionCallback);
            }

         }
      });
   }

   public void setCommandConfiguration(final CommandConfiguration commandConfiguration, final CompletionCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            // Unlike the other posted methods, it builds the callback and stream before checking
            // anything. It checks only the controller and the stream, not bluetooth directly.
            DefaultCommandControllerCallback controllerCallback = DefaultCommandControllerCallback.create(callback);
            WristableDataStream stream = WristableDataStream.create(WellnessCommunication.this.bluetooth, WellnessCommunication.this.configuration);
            if(WellnessCommunication.this.commandController == null || stream == null) {
               callback.onComplete(new Result(ErrorCode.BluetoothUnavailable));
               return;
            }

            WellnessCommunication.this.commandController.setConfiguration(commandConfiguration, controllerCallback, stream);
         }
      });
   }

   public void setDisconnectObserver(final DisconnectCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth != null) {
               // Registers under the fixed key "WellnessSDK_USER". If the instance was destroyed,
               // the callback is dropped without any reply.
               WellnessCommunication.this.bluetooth.setDisconnectObserver("WellnessSDK_USER", callback);
            }

         }
      });
   }

   /**
    * Checks bluetooth twice: once before posting, to skip the post when already destroyed, and
    * again inside the task, because destroy may run between the post and the task.
    */
   public void stopScan() {
      if(this.bluetooth != null) {
         HandlerThreadHelper.INSTANCE.post(new Runnable() {
            public void run() {
               if(WellnessCommunication.this.bluetooth != null) {
                  WellnessCommunication.this.bluetooth.stopScan();
               }

            }
         });
      }

   }

   public void unlockMutex(CompletionCallback callback) {
      this.setCommandConfiguration(CommandConfiguration.MUTEX_UNLOCK, callback);
   }

   public void updateDataClassBody(int dataClassId, int index, byte[] data, int offset, int length, DataClassProgressCallback<Integer> callback) {
      // The command is built from dataClassId, index, offset and the data array, and progress
      // comes back as an Integer through SetDataClassBodyCallback.
      SetDataClassBodyCommand command = SetDataClassBodyCommand.create(dataClassId, index, offset, data);
      SetDataClassBodyCallback controllerCallback = SetDataClassBodyCallback.create(dataClassId, callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void updateUploadFlag(int dataClassId, int index, UploadFlag flag, DataClassResultCallback<Void> callback) {
      SetDataClassUploadFlagCommand command = SetDataClassUploadFlagCommand.create(dataClassId, index, flag);
      // This callback carries a Void payload, so the caller learns only the data class id and the
      // Result.
      SetUploadFlagCallback controllerCallback = SetUploadFlagCallback.create(dataClassId, callback);
      WristableDataStream stream = WristableDataStream.create(this.bluetooth, this.configuration);
      this.sendCommand(command, controllerCallback, stream);
   }

   public void writeCharacteristic(final String serviceUuid, final String characteristicUuid, final byte[] value, final boolean response, final WriteCompletionCallback callback) {
      HandlerThreadHelper.INSTANCE.post(new Runnable() {
         public void run() {
            if(WellnessCommunication.this.bluetooth == null) {
               // On failure the callback receives the requested characteristicUuid with
               // BluetoothUnavailable. Otherwise the response flag is passed unchanged to
               // Bluetooth.writeCharacteristic.
               callback.onWrite(characteristicUuid, new Result(ErrorCode.BluetoothUnavailable));
            } else {
               WellnessCommunication.this.bluetooth.writeCharacteristic(serviceUuid, characteristicUuid, value, response, callback);
            }

         }
      });
   }
}
