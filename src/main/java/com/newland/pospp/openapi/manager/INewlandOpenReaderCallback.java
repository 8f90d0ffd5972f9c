/*
 * Callback for openCardReader: onSuccess receives a ReaderType, onError a NewlandError.
 */
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;

public interface INewlandOpenReaderCallback extends ICallback{

    void onSuccess(ReaderType type);

    void onError(NewlandError error);
}
