/*
 * Bridges calls from the Cordova web layer to the native DaoException singleton. execute matches
 * the action string and hands the CallbackContext to one handler. The set handlers store that
 * context under a key and answer with a kept-open OK, so the same JavaScript callback can receive
 * later results. The clear handlers remove the key and close the call with one success. Device
 * settings are read from the first argument object and applied by the device manager on the UI
 * thread.
 */
package com.epson.view.CordovaBridge;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bridge.DaoException;

/**
 * CordovaからのAPI呼び出し
 */
public class CordovaBridgeAppControl extends CordovaPlugin {

	/**
	 * Returns true only when a known action ran without a JSONException; each failure path has
	 * already reported an error on the context before returning false.
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("DEVICE_SETTING")) {
			try {
				// getJSONObject(0) throws JSONException when args is empty or its first entry is
				// not an object, and that lands in the catch below.
				setDeviceSetting(callbackContext, args.getJSONObject(0));
			} catch (JSONException e) {
				JSONObject result = new JSONObject();
				result.put("status", "ERRROR");
				result.put("errorId", "appGenericError");
				callbackContext.error(result);

				return false;
			}
		} else if (action.equals("AUTH_SET_CALLBACK")) {
			try {
				setAuthCallback(callbackContext);
			} catch (JSONException e) {
				JSONObject result = new JSONObject();
				result.put("status", "ERRROR");
				result.put("errorId", "appGenericError");
				callbackContext.error(result);

				return false;
			}
		} else if (action.equals("AUTH_CLEAR_CALLBACK")) {
			try {
				clearAuthCallback(callbackContext);
			} catch (JSONException e) {
				JSONObject result = new JSONObject();
				result.put("status", "ERRROR");
				result.put("errorId", "appGenericError");
				callbackContext.error(result);

				return false;
			}
		} else if (action.equals("LINKEDAPP_SET_CALLBACK")) {
			try {
				setLinkedAppCallback(callbackContext);
			} catch (JSONException e) {
				JSONObject result = new JSONObject();
				result.put("status", "ERRROR");
				result.put("errorId", "appGenericError");
				callbackContext.error(result);

				return false;
			}
		} else if (action.equals("LINKEDAPP_CLEAR_CALLBACK")) {
			try {
				clearLinkedAppCallback(callbackContext);
			} catch (JSONException e) {
				JSONObject result = new JSONObject();
				result.put("status", "ERRROR");
				result.put("errorId", "appGenericError");
				callbackContext.error(result);

				return false;
			}
		} else {
			// Unknown actions get a plain string error, unlike the JSON object that the catch
			// blocks send.
			callbackContext.error("appGenericError");
			return false;
		}

		return true;
	}

	public final void setDeviceSetting(final CallbackContext callbackContext, JSONObject json) throws JSONException {
		final DaoException dao = DaoException.getInstance();
		// The context is stored and acknowledged before any field is read, so a missing key throws
		// out to the catch in execute after this registration.
		dao.setCallback("DEVICE_SETTING", callbackContext);
		this.sendKeepCallbackStatus(callbackContext);

		// 設定情報
		final HashMap<String, Object> params = new HashMap<>();
		// The advertisementId value is passed on under the key macAddr; getString throws
		// JSONException if a key is absent.
		params.put("macAddr", json.getString("advertisementId"));
		params.put("productName", json.getString("productName"));
		params.put("firmwareVersion", json.getString("firmwareVersion"));
		params.put("unitSystem", json.getString("unitSystem"));
		params.put("language", json.getString("language"));

		// Captured because this inside the anonymous Runnable would refer to the Runnable, not the
		// plugin.
		final CordovaBridgeAppControl plugin = this;
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dao.getDeviceManager().applyDeviceSetting(plugin, params);
			}
		});
	}

	public final void setAuthCallback(CallbackContext callbackContext) throws JSONException {
		DaoException.getInstance().setCallback("AUTH_SET_CALLBACK", callbackContext);
		this.sendKeepCallbackStatus(callbackContext);
	}

	public final void clearAuthCallback(CallbackContext callbackContext) throws JSONException {
		// Removes the key written by setAuthCallback; nothing is ever stored under
		// AUTH_CLEAR_CALLBACK.
		DaoException.getInstance().clearCallback("AUTH_SET_CALLBACK");
		JSONObject result = new JSONObject();
		result.put("status", "OK");
		callbackContext.success(result);
	}

	public final void setLinkedAppCallback(CallbackContext callbackContext) throws JSONException {
		DaoException.getInstance().setCallback("LINKEDAPP_SET_CALLBACK", callbackContext);
		this.sendKeepCallbackStatus(callbackContext);
	}

	public final void clearLinkedAppCallback(CallbackContext callbackContext) throws JSONException {
		// Clears the entry stored by setLinkedAppCallback under the same key.
		DaoException.getInstance().clearCallback("LINKEDAPP_SET_CALLBACK");
		JSONObject result = new JSONObject();
		result.put("status", "OK");
		callbackContext.success(result);
	}

	/**
	 * setKeepCallback(true) leaves the JavaScript callback registered after this first OK, so
	 * {"async": false, "status": "OK"} only acknowledges the call and later results can still
	 * arrive on it.
	 */
	public final void sendKeepCallbackStatus(CallbackContext callbackContext) throws JSONException {
		JSONObject result = new JSONObject();
		result.put("async", false);
		result.put("status", "OK");
		PluginResult result2 = new PluginResult(PluginResult.Status.OK, result);
		result2.setKeepCallback(true);
		callbackContext.sendPluginResult(result2);
	}
}
