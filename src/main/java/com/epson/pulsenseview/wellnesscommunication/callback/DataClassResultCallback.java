/*
 * Defines the generic listener for the final outcome of a data-class operation: a data-class id, a
 * payload of type E and a Result. Caller wraps the onComplete call in a Runnable and hands it to
 * HandlerThreadHelper.INSTANCE.
 */
package com.epson.pulsenseview.wellnesscommunication.callback;

import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.HandlerThreadHelper;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

public interface DataClassResultCallback<E> {
    void onComplete(int dataClassId, E data, Result result);

    class Caller {
        public static <E> void post(final DataClassResultCallback<E> callback, final int dataClassId, final E data, final Result result) {
            // With no listener, the result is only logged and never posted.
            if (callback == null) {
                Logger.v(Logger.m() + ": callback is null");
                return;
            }

            HandlerThreadHelper.INSTANCE.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(dataClassId, data, result);
                            }
                        }
                    }
            );
        }
    }

}
