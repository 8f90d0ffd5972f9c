package com.newland.pospp.openapi.model.serialport;

parcelable Config;
