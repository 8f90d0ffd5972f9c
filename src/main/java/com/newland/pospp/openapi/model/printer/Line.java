/*
 * Describes one printer line built from optional text, image, barcode and QR code parts plus two
 * integer settings, set through chained setters. The parts are parcelled in a fixed order, the
 * four nested Parcelables first and then feedLine and cutPaper, and the protected constructor
 * reads them back in exactly that order. isImage is the only test the class makes, and it looks at
 * the image alone.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class Line implements Parcelable {
    private Text text;
    private Image image;
    private Barcode barcode;
    private Qrcode qrcode;
    private int feedLine;
    /**
     * Starts at -1 while feedLine starts at 0; the -1 survives parcelling because it is written as
     * a plain int.
     */
    private int cutPaper = -1;

    public Line() {
    }

    protected Line(Parcel in) {
        // Each part is read with its own class loader; writeParcelable records null for an absent
        // part, so any mix of parts may be unset.
        text = in.readParcelable(Text.class.getClassLoader());
        image = in.readParcelable(Image.class.getClassLoader());
        barcode = in.readParcelable(Barcode.class.getClassLoader());
        qrcode = in.readParcelable(Qrcode.class.getClassLoader());
        feedLine = in.readInt();
        cutPaper = in.readInt();
    }

    public boolean isImage() {
        return image != null;
    }

    public Text getText() {
        return text;
    }

    public Line setText(Text text) {
        this.text = text;
        return this;
    }

    public Image getImage() {
        return image;
    }

    public Line setImage(Image image) {
        this.image = image;
        return this;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public Line setBarcode(Barcode barcode) {
        this.barcode = barcode;
        return this;
    }

    public Qrcode getQrcode() {
        return qrcode;
    }

    public Line setQrcode(Qrcode qrcode) {
        this.qrcode = qrcode;
        return this;
    }

    public int getFeedLine() {
        return feedLine;
    }

    public Line setFeedLine(int feedLine) {
        this.feedLine = feedLine;
        return this;
    }

    public int getCutPaper() {
        return cutPaper;
    }

    public Line setCutPaper(int cutPaper) {
        this.cutPaper = cutPaper;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(text, flags);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(barcode, flags);
        dest.writeParcelable(qrcode, flags);
        dest.writeInt(feedLine);
        dest.writeInt(cutPaper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Line> CREATOR = new Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel in) {
            return new Line(in);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };
}
