package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 打印管理
 *
 */
public interface INewlandPrinterManager extends ServiceManager {
    /**
     * 根据xml文件定义的格式打印数据
     *
     * @param identify  打印机标识
     * @param xmlPath   xml文件路径
     * @param data      xml中所有参数
     * @param listener  打印结果监听器
     */
    void print(PrinterIdentify identify, String xmlPath, HashMap<String, String> data, INewlandPrintCallback listener);

    /**
     * 打印图片
     *
     * @param identify       打印机标识
     * @param imageInfoList  打印信息列表, 重复执行, 每次打印一张图片
     * @param listener       打印结果监听
     */
    void print(PrinterIdentify identify, List<XmlInfo> imageInfoList, INewlandPrintCallback listener);

    /**
     * 根据xml文件定义的格式打印数据
     *
     * @param printerName   打印机名字
     * @param xmlPath       xml文件路径
     * @param data          xml中所有参数
     * @param listener      打印结果监听器
     */
    void print(String printerName, String xmlPath, HashMap<String, String> data, INewlandPrintCallback listener);

    /**
     * 打印图片
     *
     * @param printerName    打印机名字
     * @param imageInfoList  打印信息列表, 重复执行, 每次打印一张图片
     * @param listener       打印结果监听
     */
    void print(String printerName, List<XmlInfo> imageInfoList, INewlandPrintCallback listener);

    /**
     * 根据xml文件定义的格式打印数据
     *
     * @param printerName   打印机名字
     * @param data          xml中所有参数
     * @param listener      打印结果监听器
     */
    void print(String printerName, HashMap<String, String> data, INewlandPrintCallback listener);

    /**
     * 根据xml文件定义的格式打印数据
     *
     * @param imageInfoList   打印信息列表, 重复执行, 每次打印一张图片
     * @param listener        打印结果监听器
     */
    void print(List<XmlInfo> imageInfoList, INewlandPrintCallback listener);

    /**
     * 打印数据
     * 
     * @param identify    打印机标识
     * @param script      打印的数据
     * @param listener    打印结果监听器
     */
    void print(PrinterIdentify identify, PrinterScript script, INewlandPrintCallback listener);

    /**
     * 打印数据
     * 
     * @param identify  打印机标识
     * @param script    打印的图片(需要连续打印的图片放在同一个PrinterScript中，打印一次)
     * @param listener  打印结果监听器
     */
    void print(PrinterIdentify identify, ArrayList<PrinterScript> script, INewlandPrintCallback listener);

    /**
     * 打印数据
     * 
     * @param printerName  打印机名字
     * @param script       打印的数据
     * @param listener     打印结果监听器
     */
    void print(String printerName, PrinterScript script, INewlandPrintCallback listener);

    /**
     * 打印数据
     * 
     * @param printerName  打印机名字
     * @param script       打印的图片(需要连续打印的图片放在同一个PrinterScript中，打印一次)
     * @param listener     打印结果监听器
     */
    void print(String printerName, ArrayList<PrinterScript> script, INewlandPrintCallback listener);

    /**
     * 打印数据
     *
     * @param script      打印的数据
     * @param listener    打印结果监听器
     */
    void print(PrinterScript script, INewlandPrintCallback listener);

    /**
     * 打印数据
     *
     * @param script      打印的图片(需要连续打印的图片放在同一个PrinterScript中，打印一次)
     * @param listener    打印结果监听器
     */
    void print(ArrayList<PrinterScript> script, INewlandPrintCallback listener);

    /**
     * 获取可用打印机列表
     *
     * @param listener  打印机列表回调
     */
    void getSupportPrinters(INewlandSupportPrintersCallback listener);

    /**
     * 获取指定打印机的状态
     * 
     * @param identify  打印机标识
     * @param listener  状态回调
     */
    void getPrinterState(PrinterIdentify identify, INewlandPrinterStateCallback listener);

    /**
     * 打印机状态查询, 指定打印机
     * 
     * @param printerName  打印机名字
     * @param listener     打印机状态回调
     */
    void getPrinterState(String printerName, INewlandPrinterStateCallback listener);

    /**
     * 获取当前默认打印机状态
     *
     * @param listener  打印机状态回调
     */
    void getPrinterState(INewlandPrinterStateCallback listener);

    /**
     * 显示打印机管理界面
     * 
     * @param listener  打印机管理界面回调
     */
    void displayManageView(INewlandSupportPrintersCallback listener);

    /**
     * 打印文本内容
     *
     * @param identify  打印机标识
     * @param text      文本数据
     * @param listener  打印结果回调
     */
    void printText(PrinterIdentify identify, Text text, INewlandPrintCallback listener);

    /**
     * 打印文本内容
     *
     * @param printerName  打印机名
     * @param text         文本数据
     * @param listener     打印结果回调
     */
    void printText(String printerName, Text text, INewlandPrintCallback listener);

    /**
     * 打印文本内容
     *
     * @param text         文本数据
     * @param listener     打印结果回调
     */
    void printText(Text text, INewlandPrintCallback listener);

    /**
     * 打印图片
     *
     * @param identify 打印机标识
     * @param image    图片数据
     * @param listener 打印结果回调
     */
    void printImage(PrinterIdentify identify, Image image, INewlandPrintCallback listener);

    /**
     * 打印图片
     *
     * @param printerName 打印机名
     * @param image       图片数据
     * @param listener    打印结果回调
     */
    void printImage(String printerName, Image image, INewlandPrintCallback listener);

    /**
     * 打印图片
     *
     * @param image       图片数据
     * @param listener    打印结果回调
     */
    void printImage(Image image, INewlandPrintCallback listener);

    /**
     * 打印条码
     *
     * @param identify 打印机标识
     * @param barcode  条码信息
     * @param listener 打印结果回调
     */
    void printBarcode(PrinterIdentify identify, Barcode barcode, INewlandPrintCallback listener);

    /**
     * 打印条码
     *
     * @param printerName 打印机名
     * @param barcode     条码信息
     * @param listener    打印结果回调
     */
    void printBarcode(String printerName, Barcode barcode, INewlandPrintCallback listener);

    /**
     * 打印条码
     *
     * @param barcode     条码信息
     * @param listener    打印结果回调
     */
    void printBarcode(Barcode barcode, INewlandPrintCallback listener);

    /**
     * 打印二维码
     *
     * @param identify 打印机标识
     * @param qrcode   二维码数据
     * @param listener 打印结果回调
     */
    void printQrcode(PrinterIdentify identify, Qrcode qrcode, INewlandPrintCallback listener);

    /**
     * 打印二维码
     *
     * @param printerName 打印机名
     * @param qrcode      二维码数据
     * @param listener    打印结果回调
     */
    void printQrcode(String printerName, Qrcode qrcode, INewlandPrintCallback listener);

    /**
     * 打印二维码
     *
     * @param qrcode      二维码数据
     * @param listener    打印结果回调
     */
    void printQrcode(Qrcode qrcode, INewlandPrintCallback listener);

    /**
     * 走纸
     *
     * @param identify 打印机标识
     * @param lines    行数
     * @param listener 走纸结果回调
     */
    void feedLine(PrinterIdentify identify, int lines, INewlandPrintCallback listener);

    /**
     * 走纸
     *
     * @param printerName 打印机名
     * @param lines       行数
     * @param listener    走纸结果回调
     */
    void feedLine(String printerName, int lines, INewlandPrintCallback listener);

    /**
     * 走纸
     *
     * @param lines       行数
     * @param listener    走纸结果回调
     */
    void feedLine(int lines, INewlandPrintCallback listener);

    /**
     * 切纸
     *
     * @param identify 打印机标识
     * @param mode     切纸方式
     * @param listener 切纸结果回调
     */
    void cutpaper(PrinterIdentify identify, int mode, INewlandPrintCallback listener);

    /**
     * 切纸
     *
     * @param printerName 打印机名
     * @param mode        切纸方式
     * @param listener    切纸结果回调
     */
    void cutpaper(String printerName, int mode, INewlandPrintCallback listener);

    /**
     * 切纸
     *
     * @param mode        切纸方式
     * @param listener    切纸结果回调
     */
    void cutpaper(int mode, INewlandPrintCallback listener);
}
