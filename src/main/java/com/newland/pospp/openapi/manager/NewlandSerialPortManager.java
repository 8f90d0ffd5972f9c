/*
 * Forwards serial-port operations to a remote service and turns failures into sentinel returns
 * instead of exceptions: false for open, close and setConfig, and -1 for read and write. The
 * shorter write and read overloads fill in defaults, the full array length and a timeout of 0,
 * then reuse the full-argument form, so all remote traffic passes through one write and one read
 * method.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.serialport.Config;
import com.newland.pospp.openapi.services.INewlandSerialPortService;

/**
 * @see INewlandSerialPortManager
 *
 */
public final class NewlandSerialPortManager extends AbstractServiceManager implements INewlandSerialPortManager {
    
    private final INewlandSerialPortService service;
    
    /**
     * Holds the fully qualified name of the INewlandSerialPortService interface.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandSerialPortService";
    
    private NewlandSerialPortManager(IBinder binder) {
        this.service = INewlandSerialPortService.Stub.asInterface(binder);
    }
    
    
    /**
     * 构建实例
     */
    public static INewlandSerialPortManager newInstance(IBinder binder) {
        return new NewlandSerialPortManager(binder);
    }
    
    
    @Override
    public boolean open() {
        try {
            return service.open();
        } catch (RemoteException e) {
            // The RemoteException is only logged; the false that follows cannot be told apart from
            // the service refusing to open.
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public boolean close() {
        try {
            return service.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public int write(byte[] buf, int len, int timeout) {
        try {
            return service.write(buf, len, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1 marks a failed remote call; any other value is whatever the service returned.
            return -1;
        }
    }
    
    @Override
    public int write(byte[] out, int timeout) {
        // Sends the whole array: an 8-byte array becomes write(out, 8, timeout). A null array
        // throws NullPointerException here, before any remote call.
        return write(out, out.length, timeout);
    }
    
    @Override
    public int write(byte[] out) {
        // Delegates with a timeout of 0 and the full array length.
        return write(out, 0);
    }
    
    @Override
    public boolean setConfig(Config config) {
        try {
            return service.setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    @Override
    public int read(byte[] in, int timeout) {
        try {
            return service.read(in, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    @Override
    public int read(byte[] in) {
        // Delegates with a timeout of 0; the buffer is filled by the service, and the return value
        // is its count or -1 on a remote failure.
        return read(in, 0);
    }
    
    
    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.SERIAL_PORT;
    }
}
