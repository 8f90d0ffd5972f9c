package com.newland.pospp.openapi.model.printer;

parcelable PrinterIdentify;
