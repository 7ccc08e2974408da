/*
 * Defines a generic listener for partial results of a data-class transfer: a data-class id, a
 * payload of type E, a flush flag and a Result. Caller delivers them through a Runnable posted to
 * HandlerThreadHelper.INSTANCE instead of by a direct call.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

public interface DataClassProgressCallback<E> {
    void onProgress(int dataClassId, E data, boolean flush, Result result);

    class Caller {
        public static <E> void post(final DataClassProgressCallback<E> callback, final int dataClassId, final E data, final boolean flush, final Result result) {
            // With no listener, the update is only logged and then dropped.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgress(dataClassId, data, flush, result);
                            }
                        }
                    }
            );
        }
    }

}
