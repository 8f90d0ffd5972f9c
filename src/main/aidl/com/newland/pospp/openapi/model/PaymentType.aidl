package com.newland.pospp.openapi.model;

parcelable PaymentType;
