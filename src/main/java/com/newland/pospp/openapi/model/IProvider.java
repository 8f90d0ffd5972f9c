package com.newland.pospp.openapi.model;

public interface IProvider {
    String getAction();

    String getPackageName();

    String getClassName();
}
