/*
 * Extends IScanner with identity queries and settings for an accessory scanner: string getters,
 * boolean-returning setters, and execute for an AccessoryCmd. Its DESCRIPTOR, distinct from
 * IScanner's, is the one AccessoryScannerStub attaches and looks up.
 */
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.AccessoryCmd;

public interface IAccessoryScanner extends IScanner {
    String DESCRIPTOR = "com.newland.pospp.openapi.services.IAccessoryScanner";

    boolean setAmount(String amount);

    String getSN();

    String getPN();

    String getCSN();

    boolean setCSN(String csn);

    String getPID();

    String getVID();

    String getAppVersion();

    String getMasterVersion();

    String getBootVersion();

    boolean setLED(boolean open);

    boolean setVolume(int volume);

    boolean setVoice(String voice);

    boolean setEndWithEnter(boolean state);

    boolean setPrefix(String prefix);

    boolean setSuffix(String suffix);

    boolean setPrompt(String prompt);

    boolean setEnable(boolean enable);

    boolean execute(AccessoryCmd cmd);
}
