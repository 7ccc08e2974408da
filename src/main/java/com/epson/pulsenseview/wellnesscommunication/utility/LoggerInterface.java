/*
 * Contract for a log sink that Logger forwards its messages to, in place of android Log, once
 * installed.
 */
package com.epson.pulsenseview.wellnesscommunication.utility;

/**
 * ライブラリ内部で使うロガーのインターフェイス。 必ずこれを実装したクラスを使用して、SDKで発生したログを出力する。
 *
 */

public interface LoggerInterface {

	public void d(String data);

	public void e(String data);

	public void w(String data);

	public void i(String data);

	public void v(String data);
}
