package com.newland.pospp.openapi.services;

interface INewlandCashDrawerService {
    int openDrawer(int voltage, long delay);
}
