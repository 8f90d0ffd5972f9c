package com.newland.pospp.openapi.services;

import android.os.IInterface;

/**
 * A card reader handed out by INewlandCardReaderService.getCardReader.
 */
public interface IReader extends IInterface {
}
