package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** A QR code drawn from its text, size pixels square with padding pixels of quiet zone. */
public class QRCodeSource extends Source {
    public String content;
    public int size;
    public int padding;

    public QRCodeSource() {
        super("qrcode");
    }

    @Override
    public String getKey() {
        return "qrcode:" + size + ":" + padding + ":" + content;
    }
}
