package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;

import java.util.ArrayList;
import java.util.List;

public class PrinterScript implements Parcelable {
    private final List<Line> lines = new ArrayList<>();

    public PrinterScript() {
    }

    protected PrinterScript(Parcel in) {
        in.readTypedList(lines, Line.CREATOR);
    }

    public PrinterScript addText(Text text) {
        lines.add(new Line().setText(text));
        return this;
    }

    public PrinterScript addImage(Image image) {
        lines.add(new Line().setImage(image));
        return this;
    }

    public PrinterScript addBarcode(Barcode barcode) {
        lines.add(new Line().setBarcode(barcode));
        return this;
    }

    public PrinterScript addQrcode(Qrcode qrcode) {
        lines.add(new Line().setQrcode(qrcode));
        return this;
    }

    public PrinterScript addFeedLine(int lineCount) {
        lines.add(new Line().setFeedLine(lineCount));
        return this;
    }

    public PrinterScript addCutPaper(int mode) {
        lines.add(new Line().setCutPaper(mode));
        return this;
    }

    public int size() {
        return lines.size();
    }

    public Line getLine(int index) {
        return lines.get(index);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrinterScript> CREATOR = new Creator<PrinterScript>() {
        @Override
        public PrinterScript createFromParcel(Parcel in) {
            return new PrinterScript(in);
        }

        @Override
        public PrinterScript[] newArray(int size) {
            return new PrinterScript[size];
        }
    };
}
