package com.newland.pospp.openapi.model.cardreader;

parcelable ReaderType;
